/*
 * Stores app-wide settings in one private SharedPreferences file, with a setter and getter pair
 * for each key. init must run before any accessor, because every getter and setter reads the
 * static prefs field that init assigns. delete clears the same named file through the Application.
 * Setters go through put, which chooses the typed editor call from the value's runtime class and
 * commits synchronously. The login user info is encrypted with AESEncryptor on write and decrypted
 * on read, so the file holds only the encrypted text.
 */
package com.norsaza.client.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.norsaza.client.utils.AESEncryptor;

/**
 * 方法描述：公共配置信息
 */
public class AppPreferences {

	public static final String TUTORIAL_PARAMS = "tutorial_params";

    public static final String SYS_CONFIG_FEETIMES = "fee_times";//费用类型
	private static final String PREF_PREFIX = "my_pref";
	/**
	 * Assigned by init and null until then, so any getter or setter called earlier fails with a
	 * NullPointerException.
	 */
	private static SharedPreferences prefs;

	public static void init(Application app) {
		prefs = app.getSharedPreferences(PREF_PREFIX, Context.MODE_PRIVATE);
	}
	
	/**
	 * Removes every key in the same named file and commits at once, so later reads through prefs
	 * return each getter's default.
	 */
	public static void delete(Application app) {
		app.getSharedPreferences(PREF_PREFIX, Context.MODE_PRIVATE).edit().clear().commit();
	}
	
	
	/**
	 * A null value is skipped, so no setter here can remove a key. A value whose class is not
	 * exactly Boolean, String, Integer, Float or Long matches no branch, and the commit then
	 * writes nothing. Primitive arguments such as an int or boolean arrive boxed as Integer or
	 * Boolean.
	 */
	private static void put(String name, Object value) {
		if (value != null) {
			Editor editor = prefs.edit();
			if(value.getClass()==Boolean.class){
				editor.putBoolean(name, (Boolean) value);
			}
			if(value.getClass()==String.class){
				editor.putString(name,(String)value);
			}
			if(value.getClass()==Integer.class){
				editor.putInt(name,(Integer)value);
			}
			if(value.getClass()==Float.class){
				editor.putFloat(name,(Float)value);
			}
			if(value.getClass()==Long.class){
				editor.putLong(name,(Long)value);
			}
			// commit blocks until the change is written, so a getter called right afterwards sees
			// the new value.
			editor.commit();
		}
	}
	/**
	 * 活动list信息
	 */
	public static final String PREF_ADS = "app_ads_list";

	public static void setAdsInfo(String adsInfo){
		put(AppPreferences.PREF_ADS, adsInfo);
	}
	public static String getAdsInfo(){
		// Returns an empty string when no ads info has been stored.
		return prefs.getString(AppPreferences.PREF_ADS, "");
	}

	/**
	 * 用户信息
	 */
	public static final String PREF_LOGINUSERINFO = "login_userinfo";
	/**
	 * If encryption throws, the empty string is stored, which replaces any earlier value.
	 */
	public static void setLoginUserInfo(String userInfo) {
		String strLoginUserInfo = "";
		try {
			strLoginUserInfo = AESEncryptor.encrypt("1111111111111111", userInfo);
		}catch (Exception e){
		}
		put(AppPreferences.PREF_LOGINUSERINFO, strLoginUserInfo);
	}

	public static String getLoginUserInfo(){
		String enToStrUsername="";
		try {
			prefs.getString(AppPreferences.PREF_LOGINUSERINFO, "");
			// When the key is missing, an empty string is passed to decrypt. Any exception leaves
			// the result as the empty string.
			enToStrUsername = AESEncryptor.decrypt("1111111111111111", prefs.getString(AppPreferences.PREF_LOGINUSERINFO, ""));
		}catch (Exception e){
		}
		return enToStrUsername;
	}

	/**
	 * 广告图状态（是否存在）
	 */
	public static final String PREF_APP_ISEXIST = "fee_adimgisexist";
	public static void setAdImgIsExist(boolean isExist){
		put(PREF_APP_ISEXIST, isExist);
	}
	public static boolean getAdImgIsExist(){
		return prefs.getBoolean(PREF_APP_ISEXIST, false);
	}

	/**
	 * 广告图状态（是否显示）
	 */
	public static final String PREF_APP_ADISSHOW = "fee_adisshow";
	public static void setAdIsShow(int isdisplay){
		// The int is boxed to Integer, so put stores it with putInt; reads default to 0.
		put(PREF_APP_ADISSHOW, isdisplay);
	}
	public static int getAdIsShow(){
		return prefs.getInt(PREF_APP_ADISSHOW, 0);
	}

	/**
	 * 广告图地址
	 */
	public static final String PREF_APP_ADIMG= "fee_adimg";
	public static void setAppAdImgUrl(String adImgUrl){
		put(PREF_APP_ADIMG, adImgUrl);
	}
	public static String getAppAdImgUrl(){
		return prefs.getString(PREF_APP_ADIMG,"");
	}




	public static final String PREF_DATE = "updata_date";
	public static void setDate(String adImgUrl){
		put(PREF_DATE, adImgUrl);
	}
	public static String getDate(){
		return prefs.getString(PREF_DATE,"");
	}

	// y用户手机号码（缓存）
	public static final String PREF_CELLPHONE = "cellphone";
	public static void setCellphone(String cellphone){
		put(PREF_CELLPHONE, cellphone);
	}
	public static String getCellphone(){
		// The default here is null rather than an empty string, so callers must check for null
		// before using the result.
		return prefs.getString(PREF_CELLPHONE, null);
	}

	public static final String PREF_UPDATE_VERISON="UpdateVersionInfo";
	public static void setUpdateVersion(String versionName){
		put(PREF_UPDATE_VERISON,versionName);
	}

	public static String getUpdateVersion(){
		// Returns null until a version string has been stored.
		return prefs.getString(PREF_UPDATE_VERISON,null);
	}

	// 是否显示过引导页
	public static final String PREF_HAS_SHOW_DIRECTION = "has_show_direction";
	public static void setShowDirection(boolean hasShown) {
		put(PREF_HAS_SHOW_DIRECTION, hasShown);
	}
	public static boolean getShowDirection() {
		return prefs.getBoolean(PREF_HAS_SHOW_DIRECTION, false);
	}
	//教程参数
	public static String getTutorialParams(String userId) {
		// Each user id gets its own key: user id "42" reads and writes tutorial_params_42. A user
		// with nothing stored gets null.
		return prefs.getString(TUTORIAL_PARAMS + "_" + userId, null) ;
	}
	public static void setTutorialParams(String userId, String params) {
		put(TUTORIAL_PARAMS + "_" + userId, params);
	}
    /**
     * 支付渠道方式
     */
    public static final String PREF_APP_CHARGEWAY = "app_charge_way";
    //APP系统数据的状态
	public static final String PREF_SYS_DATA_STATUS = "SysDataStatus";
	public static int getSysDataStatus() {
		// Returns -1 when no status has been stored yet. This lets -1 be told apart from any
		// status a caller has saved.
		return prefs.getInt(PREF_SYS_DATA_STATUS, -1);
	}
	public static void setSysDataStatus(int status) {
		put(PREF_SYS_DATA_STATUS, status);
	}
	//城市服务数据的状态
	public static final String PREF_CITY_SERVICE_DATA_STATUS = "CityServiceDataStatus";
	public static int getCityServiceDataStatus() {
		// Like the system data status, this uses -1 as the value when nothing has been stored.
		return prefs.getInt(PREF_CITY_SERVICE_DATA_STATUS, -1);
	}
	public static void setCityServiceDataStatus(int status) {
		put(PREF_CITY_SERVICE_DATA_STATUS, status);
	}
}
