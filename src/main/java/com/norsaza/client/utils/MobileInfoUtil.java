/*
 * Reads the device and subscriber identifiers from TelephonyManager. Both getters turn a null
 * reply or any exception, such as one from a null context, into an empty string, printing the
 * stack trace for exceptions.
 */
package com.norsaza.client.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class MobileInfoUtil {
	public static final String getIMEI(Context context) {
		String IMEI = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = tm.getDeviceId();
			if (IMEI == null)
				IMEI = "";

		} catch (Exception e) {
			e.printStackTrace();
		}
		return IMEI;
	}

	/**
	 * @description 获取IMSI号
	 * @param context
	 * @return 无则返回空字符串
	 */
	public static String getIMSI(Context context) {
		String IMSI = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			IMSI = tm.getSubscriberId();
			if (IMSI == null)
				IMSI = "";
			} catch (Exception e) {
				e.printStackTrace();
				}
			return IMSI;
		}
	}
