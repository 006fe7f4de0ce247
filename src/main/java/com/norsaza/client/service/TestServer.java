/*
 * Test-environment settings behind IServerUrl, with getFormalOrTest false and both update
 * connection and debug logging on. getMainUrl reads the app_debug string resource through
 * NorsaZaApplication's context, so that context must exist before the call; the other getters
 * return constants.
 */
package com.norsaza.client.service;

import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;

public class TestServer implements IServerUrl {

	@Override
	public String getMainUrl() {
		String strRtn = "https://m.client-service.example";
		if(NorsaZaApplication.getContext().getResources().getString(R.string.app_debug).equals("true")){
		}
		return strRtn;
	}

	@Override
	public String getGisUrl() {
		return "http://testgis.xxx.com";
	}

	@Override
	public String getSFUrl() {
		return "https://testminibus.xxx.com";
	}

	@Override
	public String getFrontUrl() {
		return "https://teststatictoken.xxx.com";
	}

	@Override
	public boolean getFormalOrTest() {
		return false;
	}

	@Override
	public boolean getUpdateConnect() {
		return true;
	}

	@Override
	public boolean getDebugLog() {
		return true;
	}

}
