/*
 * Keeps, for each login token, a comma-joined string of the tutorial codes already shown, stored
 * in AppPreferences. saveGuideData runs submitTutorialParams and then appends the code with
 * saveUserGuideData. isCurrentTutorialHasShow splits the stored string to look for a code, and
 * resetData clears it. Every read and write needs a non-null token, which is turned into a string
 * and used as the key.
 */
package com.norsaza.client.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.data.AppPreferences;

public class UserGuideUtil {
	
	private static final String TAG = UserGuideUtil.class.getSimpleName();

	public static void saveGuideData(Context context,String tutorialCode){
		submitTutorialParams(context,tutorialCode);
		saveUserGuideData(tutorialCode);
	}
	
	/**
	 * 将新的教程参数追加到本地保存的值后面，参数之间以逗号分隔
	 * @param guideData 用户新教育参数值
	 */
	private static void saveUserGuideData(String guideData){
		// Example: stored "a,b" plus code "c" saves "a,b,c", and an empty store saves just "c".
		// The code is appended whether or not it is already present.
		if(NorsaZaApplication.getInstance().getToken() != null){
			String userGuideData = getUserGuideData();
			if (!TextUtils.isEmpty(userGuideData)) {
				guideData = userGuideData + "," +guideData;
			}
			AppPreferences.setTutorialParams(NorsaZaApplication.getInstance().getToken()+"", guideData);
		}
	}
	/**
	 * 用给定值覆盖本地保存的教程参数
	 * @param guideData
	 */
	public static void saveUserGuideDataFull(String guideData){
		if(NorsaZaApplication.getInstance().getToken() != null){
			AppPreferences.setTutorialParams(NorsaZaApplication.getInstance().getToken()+"", guideData);
		}
	}
	
	/**
	 * 获取用户存储在本地的教程参数值
	 * @return 以逗号分隔的教程参数字符串，没有 token 时为 null
	 */
	public static String getUserGuideData(){
		return NorsaZaApplication.getInstance().getToken() != null?AppPreferences.getTutorialParams(NorsaZaApplication.getInstance().getToken()+""):null;
	}

	/**
	 * 检测当前的某一条教程程序是否已经显示过了
	 * @param curretTutorialCode 当前的的某一条教育参数作为判断条件
	 *  
	 * @return true 已经显示  false 未显示
	 */
	public static boolean isCurrentTutorialHasShow(String curretTutorialCode){
	    String guideData = getUserGuideData();
	    // Whole segments are matched, ignoring case. With stored "intro,Map", code "map" gives
	    // true and "ma" gives false; an empty store or an empty code gives false.
	    if(!TextUtils.isEmpty(guideData)&&!TextUtils.isEmpty(curretTutorialCode)){
	    	String[] strArr = getStringArray(guideData);
	    	if (strArr != null && strArr.length > 0) {
	    		for (String str : strArr) {
					if(str.equalsIgnoreCase(curretTutorialCode)){
						return true;
					}
				}//教程变量包含教育参数则显示过不再显示
			}else{
				return false;
			}  
	    }else{
	    	return false;
	    }
		return false;
	}
	
	/**
	 * 按逗号分割字符串
	 * @param guideData
	 * @return
	 */
	public static String[] getStringArray(String guideData){
		String[] strArr = null;
		// Null or empty input returns null rather than an empty array, and split drops trailing
		// empty segments.
		if(!TextUtils.isEmpty(guideData))
			strArr = guideData.split(",");
		return strArr;
	}
	
	/**
	 * 拼接新的教程参数值（拼接结果不会被使用）
	 * @param context
	 * @param tutorialCode
	 */
	private static void submitTutorialParams(Context context,String tutorialCode)
	{
		if(NorsaZaApplication.getApplication().isIslogin()&&!isCurrentTutorialHasShow(tutorialCode)){
			String tutorialValue = getUserGuideData();
			if(!TextUtils.isEmpty(tutorialValue)){
				String s = tutorialValue + "," + tutorialCode;
			}
		}	
	}
	
	public static void resetData(Context context)
	{
		// Writes an empty string, so later checks report every tutorial as not shown.
		if(NorsaZaApplication.getApplication().isIslogin()&&NorsaZaApplication.getInstance().getToken() != null){
			AppPreferences.setTutorialParams(NorsaZaApplication.getInstance().getToken()+"", "");
		}
	}
}
