/*
 * Contract for receiving edit mode, a selection list and select-all state together.
 */
package com.norsaza.client.activity.person.collection;

import java.util.List;

public interface UpdateView {
       public void  update(boolean edit,List<String> selectList,boolean selectAll);
}
