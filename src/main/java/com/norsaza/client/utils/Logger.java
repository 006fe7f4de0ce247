package com.norsaza.client.utils;

import android.util.Log;

/**
 * 日志打印
 *
 */
@SuppressWarnings("unused")
public class Logger {
	
	// 消息标记
	public static class Tags {
		/**
		 * These are shared tags, so order and chat output can be filtered as groups.
		 */
		public static final String ORDER = "order";
		public static final String CHAT = "chat";
	}

	/**
	 * 打印v消息
	 * 
	 * @param Tag
	 * @param msg
	 */
	public static void v(String Tag, String msg) {
		// A null tag or message is dropped silently, and every level below has the same guard. No
		// debug flag is checked, so output appears in every environment.
		if (Tag == null || msg == null) {
			return;
		}
		Log.v(Tag, msg);
	}

	/**
	 * 打印d消息
	 * 
	 * @param Tag
	 * @param msg
	 */
	public static void d(String Tag, String msg) {
		if (Tag == null || msg == null) {
			return;
		}
		Log.d(Tag, msg);
	}

	/**
	 * 打印i消息
	 * 
	 * @param Tag
	 * @param msg
	 */
	public static void i(String Tag, String msg) {
		if (Tag == null || msg == null) {
			return;
		}
		Log.i(Tag, msg);
	}

	/**
	 * 打印w消息
	 * 
	 * @param Tag
	 * @param msg
	 */
	public static void w(String Tag, String msg) {
		if (Tag == null || msg == null) {
			return;
		}
		Log.w(Tag, msg);
	}

	/**
	 * 打印e消息
	 * 
	 * @param Tag
	 * @param msg
	 */
	public static void e(String Tag, String msg) {
		if (Tag == null || msg == null) {
			return;
		}
		Log.e(Tag, msg);
	}

}
