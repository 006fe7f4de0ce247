/*
 * Callback receiving a position, type, change, list of maps, number and promotion flag.
 */
package com.norsaza.client.activity.shopping;

import java.util.List;
import java.util.Map;

public interface UpdateViewForMainNew {
	void update(int position, String type, String change,List<Map> listS,int number,boolean isPromotion);
}
