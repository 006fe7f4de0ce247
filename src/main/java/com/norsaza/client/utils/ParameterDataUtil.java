package com.norsaza.client.utils;

public class ParameterDataUtil {
	public static final String PAY_ACTION = "com.pay";
	public static final String PAYORDER_ACTION = "com.orderpay";
	// Held by this app alone (signature): the pay-result receivers ask it of senders below API 33
	public static final String PAY_PERMISSION = "com.norsaza.client.permission.PAY_RESULT";
	public static final String CARDATA = "car.nodata";
	public static final String AUTO_ACTION = "auto.getaction";
	/**
	 * Page indices start at zero: MSG_PAGE1 is 0, up to MSG_PAGE5 at 4.
	 */
	public static final int MSG_PAGE1 = 0;
	public static final int MSG_PAGE2 = 1;
	public static final int MSG_PAGE3 = 2;
	public static final int MSG_PAGE4 = 3;
	public static final int MSG_PAGE5 = 4;

}
