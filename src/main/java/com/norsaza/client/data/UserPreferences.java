/*
 * Keeps per-user values in a separate private preferences file. It uses the same pattern as the
 * app-wide store: call init first, then the typed put helper writes each value. The access token
 * and the default account are encrypted with AESEncryptor before they are stored and decrypted
 * when read back. Each getter returns an empty string if decryption throws.
 */
package com.norsaza.client.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.norsaza.client.utils.AESEncryptor;

/**
 * 方法描述：用户的配置信息
 */
public class UserPreferences {
	
	private static final String PREF_PREFIX = "user_info";  
	/**
	 * Assigned by init. Any accessor called before init fails with a NullPointerException.
	 */
	private static SharedPreferences prefs;
	
	public static void init(Application app) {
		prefs = app.getSharedPreferences(PREF_PREFIX, Context.MODE_PRIVATE);
	}
	
	/**
	 * Clears only this user file. The app-wide file is left unchanged.
	 */
	public static void delete(Application app) {
		app.getSharedPreferences(PREF_PREFIX, Context.MODE_PRIVATE).edit().clear().commit();
	}
	
	
	/**
	 * Works the same way as the app-wide helper: null is skipped, and only the five wrapper types
	 * reach the editor.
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
			editor.commit();
		}
	}
	/**
	 * 支付渠道方式
	 */
	public static final String PREF_APP_PAYWAY = "app_pay_way";


    // 用户令牌
	public static final String PREF_ACCESSTOKEN = "app_access_token";

	public static void setAccessToken(String accessToken){
		String strAccessToken = "";
		try {
			// If encryption throws, an empty string is stored, which overwrites any earlier token.
			strAccessToken = AESEncryptor.encrypt("1111111111111111", accessToken);
		}catch (Exception e){
		}
		put(UserPreferences.PREF_ACCESSTOKEN, strAccessToken);
	}

	public static String getAccessToken(){
		String enToStrAccessToken = "";
		try{
			// A missing key passes an empty string to decrypt. Any exception returns the empty
			// string.
			enToStrAccessToken = AESEncryptor.decrypt("1111111111111111", prefs.getString(UserPreferences.PREF_ACCESSTOKEN, ""));
		}catch (Exception e){
		}
		return enToStrAccessToken;
	}
    //默认缺省账号
    public static final String PREF_APP_DEFOULTNACCOUNT= "app_defaultaccount";

    public static void setDefaultAccount(String account){
        String strLoginUserInfo = "";
        try {
            // If encryption fails, an empty string overwrites the stored account.
            strLoginUserInfo = AESEncryptor.encrypt("1111111111111111", account);
        }catch (Exception e){
        }
        put(PREF_APP_DEFOULTNACCOUNT, strLoginUserInfo);
    }

    public static String getDefaultAccount(){
        String enToStrUsername="";
        try {
            // Decryption failures return the empty string, not the stored text.
            enToStrUsername = AESEncryptor.decrypt("1111111111111111", prefs.getString(PREF_APP_DEFOULTNACCOUNT, ""));
        }catch (Exception e){
        }
        return enToStrUsername;
    }
}
