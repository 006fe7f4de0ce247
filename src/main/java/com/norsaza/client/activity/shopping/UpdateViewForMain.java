/*
 * Callback receiving a success flag, a code, a price and a list of maps.
 */
package com.norsaza.client.activity.shopping;

import java.util.List;
import java.util.Map;

public interface UpdateViewForMain {
	void update(boolean sucess,int code,double price, List<Map> listS);
}
