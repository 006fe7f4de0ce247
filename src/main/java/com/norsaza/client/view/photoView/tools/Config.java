/*
 * Holds one process-wide save path, "/temp" by default, which any caller can read or replace.
 */
package com.norsaza.client.view.photoView.tools;

public class Config {
	 static String savePathString = "/temp";

	public static void setSavePath(String savePathString) {
		Config.savePathString = savePathString;
	}
	
	public static String getSavePath() {
		return savePathString;
	}
}
