/*
 * Callback receiving a left flag, two strings, a promot flag and a list.
 */
package com.norsaza.client.activity.shopping;

import java.util.List;

public interface UpdateViewForMainL {
	void update(boolean left,String fenlei,String type,boolean promot,List listS);
}
