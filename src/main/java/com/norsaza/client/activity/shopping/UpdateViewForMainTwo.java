/*
 * Callback receiving counts, a list of maps, a success flag and a position.
 */
package com.norsaza.client.activity.shopping;

import java.util.List;
import java.util.Map;

public interface UpdateViewForMainTwo {
	void update(int number,List<Map> listS,int allNumber,int sum,boolean sucess,int position);
}
