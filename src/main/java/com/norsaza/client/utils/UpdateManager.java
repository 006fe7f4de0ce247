/*
 * Checks the server for a newer app version, compares it segment by segment with the installed
 * versionName, and shows an update dialog with three buttons. CheckUpdate posts the request, and
 * its success callback calls CompareVerSion, then showUpdateDialog, then saveAppVersionData.
 * Records for each version are kept as one JSON AppVersion string in AppPreferences: a list of
 * versions seen, and a show list holding whether the dialog appeared and what the user picked.
 * Each save method rereads that JSON through getVersionObj, changes it and writes the whole object
 * back with saveAppVersion, so calls made one after another see each other's changes.
 */
package com.norsaza.client.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.OkHttpClientManager;
import com.norsaza.client.activity.Result;
import com.norsaza.client.activity.bean.AppUpdateData;
import com.norsaza.client.activity.bean.AppVersion;
import com.norsaza.client.activity.bean.AppVersionData;
import com.norsaza.client.activity.bean.AppVersionShowData;
import com.norsaza.client.activity.bean.UpdateDialogBean;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.config.ConfigData;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.data.AppPreferences;
import com.norsaza.client.service.DownloadService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 检查应用版本更新，并显示更新提示框
 */
public class UpdateManager {
	 /**
	  * Created lazily by getInstance, which checks it once outside and once inside the lock, so
	  * the synchronized block is entered only while it is still null.
	  */
	 private static UpdateManager updateManager = null;
	    /**
	     * Zero-length array used only as the monitor for getInstance.
	     */
	    private static byte[] lock = new byte[0];
	    private String TAG = UpdateManager.class.getSimpleName();
	    /**
	     * Non-null while an update dialog is open. showUpdateDialog opens a new one only when it
	     * is null, and each button callback sets it back to null.
	     */
	    private ShowConfirmDilog updateDialog = null;

	    /**
	     * 单例模式
	     * @return
	     */
	    public static UpdateManager getInstance(){
	        if(updateManager == null){
	            synchronized(lock){  
	                if(updateManager == null){  
	                	updateManager = new UpdateManager();
	                }  
	            } 
	        }
	        return updateManager;
	    }
	    

	    /**
	     * 获取版本号
	     * @param pContext
	     * @return
	     */
	    public String getCurrentVersionName(Context pContext){
	        // Stays "" when the package lookup fails. CompareVerSion then skips that empty first
	        // segment and compares the server's later segments with 0.
	        String versionName = "";
	        try {
	        	versionName = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_PERMISSIONS).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	        return versionName;
	    }
	    
	    /**
	     * 比对版本
	     * @param pContext
	     * @param pVersionName
	     * @return true有最新版本需要升级，否则false
	     */
		public boolean CompareVerSion(Context pContext, String pVersionName) {
			// Both strings are split on literal dots; the backslash escape is needed because split
			// takes a regular expression.
			String[] nowS = getCurrentVersionName(pContext).split("\\.");
			String[] gS = pVersionName.split("\\.");
			// Example: local "1.10" against server "1.9". The first segments are 1 and 1, then 9 <
			// 10 returns false, because segments are compared as integers, not as text.
			try {
				// A missing segment counts as 0: local "1.2" against server "1.2.1" returns true.
				for (int i = 0; i < Math.max(nowS.length, gS.length); i++) {
					String g = i < gS.length ? gS[i] : "0";
					String n = i < nowS.length ? nowS[i] : "0";
					// 跳过为空的版本段
					if (g.equals("") || n.equals(""))
						continue;
					// A non-numeric segment throws. The exception is swallowed and the result is
					// false.
					if (Integer.parseInt(g) > Integer.parseInt(n))
						return true;
					else if (Integer.parseInt(g) < Integer.parseInt(n))
						return false;
				}
			} catch (Exception e) {
			}
			// Also reached when all segments are equal. With "2.0" against "2.0.0", the padded
			// third segment is 0 on both sides, so the result is false.
			return false;
		}
	    /**
	     * 检查是否有版本更新
	     * @param context
	     * @param isShowNotice
	     */
	    public void CheckUpdate(final Context context, final boolean isShowNotice,final boolean isAutoCheckUpdate){
	    	if(ConfigData.isDebug) Log.e(TAG, "CheckUpdate");
	        // A toast is shown only when offline and the caller wants notices. In every other
	        // case, including offline with isShowNotice false, the request is still sent.
	        if (!CommonUtil.isNetAvaliable(context) && isShowNotice) {
				CustomToast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
			} else {
		        Map<String, String> map = new HashMap<String, String>();
		        // The request body is the JSON {"appType":"2"}, and the reply is parsed into
		        // AppUpdateData and handed to the callback as result data.
		        map.put("appType", "2");
				OkHttpClientManager.getInstance().doPostJsonRequest(1,URLConfig.APPUpdateUrl,new Gson().toJson(map),AppUpdateData.class,new OkHttpClientManager.RequestCallback() {
					@Override
					public void onSuccess(int requestId, Result result) {
						  // A reply with no data or no appVersion ends here without any toast or
						  // dialog.
						  final AppUpdateData data= (AppUpdateData) result.getDataFormat();
						  if(data.getData() != null && data.getData().getAppVersion() != null){
								// The dialog is shown before the version is added to the saved
								// list. saveAppVersionShowData appends the first record for a
								// version to the show list, and later ones replace it.
								if (data.getData() != null&&UpdateManager.this.CompareVerSion(context, data.getData().getAppVersion())) {
									if(ConfigData.isDebug) Log.e(TAG, "data = " + data);
									UpdateManager.this.showUpdateDialog(context, data,isAutoCheckUpdate);
									AppVersionData versionData = new AppVersionData();
									versionData.setVersion(data.getData().getAppVersion());
									saveAppVersionData(versionData);
								} else if (isShowNotice) {
									// Reached when the server version is not newer; only checks
									// with isShowNotice report it, so automatic checks stay
									// silent.
									if(ConfigData.isDebug) Log.e(TAG, "Not showUpdateDialog");
									CustomToast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
									return;
								}
						  }
					}

					@Override
					public void onFail(int requestId, Result result) {
						// The progress indicator is closed only for checks that show notices, but
						// the failure description is toasted for every check through the
						// application context.
						if(isShowNotice){
							ShareCarProgress.closeProgress();
						}
						CustomToast.makeText(NorsaZaApplication.getContext(), result.getDesc(),Toast.LENGTH_SHORT).show();
					}
				});
			}	       
	    }
	    
	    /** 设置标题 */
		private UpdateDialogBean setUpdateDialogBean(final AppUpdateData data,final int compulsoryFlag){
			UpdateDialogBean updateDlgBean = new UpdateDialogBean();
			// Flag 0 means optional and 1 means forced. buildUpdateDlgBean passes only these two
			// values, so any other value would return a bean with no fields set.
			if (0 == compulsoryFlag) {// 非强制更新
				updateDlgBean.setTitle("更新 ");
				updateDlgBean.setMessage(data.getData().getUpdateContext());
				updateDlgBean.setConfirm("现在更新");
				updateDlgBean.setCancel(" 稍后更新");
			} else if (1 == compulsoryFlag) {// 强制更新
				updateDlgBean.setTitle("更新");
				updateDlgBean.setMessage(data.getData().getUpdateContext());
				updateDlgBean.setConfirm("更新");
				updateDlgBean.setCancel("退出应用");
			}
			return updateDlgBean;
		}
	    /**
	     * 显示更新框
	     * @param context
	     */
	    private void showUpdateDialog(final Context context, final AppUpdateData data,final boolean isAutoCheckUpdate){
	        // Only the title and message of this bean are used below; the button labels are passed
	        // to showMoreWay as literals.
	        final UpdateDialogBean updateDlgBean = buildUpdateDlgBean(data);
	        boolean isShow = true;
	        // Under automatic checks, updateType 2 suppresses the dialog and every other branch
	        // keeps isShow true. Manual checks always go on to the null check below.
	        if (isAutoCheckUpdate) {// 自动检查更新时根据更新类型决定是否弹出
				if (2 == data.getData().getUpdateType()) {
					isShow = false;
				} else if (1 == data.getData().getUpdateType()) {// 如果是强制更新，强行弹出
					isShow = true;
				} else if (!getVersionIsShow(data.getData().getAppVersion())) {// 之前没弹出过，则弹出
					isShow = true;
				} else {// 之前弹出过，也照样弹出
					isShow = true;
				}
			}
	       
	        // If a dialog is already open, this call does nothing, so repeated checks don't stack
	        // dialogs.
	        if(isShow && updateDialog == null){
	        	if(ConfigData.isDebug) Log.e(TAG, "showUpdateDialog");
	            updateDialog = new ShowConfirmDilog(){
	                public void OnDo()
	                {
	                	// Cleared first so that a later check can open a new dialog.
	                	updateDialog = null;
	                	// The choice is recorded before the URL is validated, so it is kept even
	                	// when the address is rejected.
	                	if(isAutoCheckUpdate){
							// 记录用户选择了更新
							AppVersionShowData appVersionShowData = new AppVersionShowData();
							appVersionShowData.setUserSelect(true);
							appVersionShowData.setVersion(data.getData().getAppVersion());
							// 只保存用户选择，保留之前是否显示过
							saveAppVersionShowData(appVersionShowData, false);
						}
	                	// A URL is accepted when it is non-empty and starts with "http", which
	                	// also admits https addresses.
	                	if(!TextUtils.isEmpty(data.getData().getDownloadUrl()) && data.getData().getDownloadUrl().startsWith("http")){
	                		// In-app download: DownloadService gets the URL as downloadUrl and the
	                		// version string as title.
	                		Intent intent = new Intent(context, DownloadService.class);
			            	intent.putExtra("downloadUrl", data.getData().getDownloadUrl());
			            	intent.putExtra("title", data.getData().getAppVersion());
			                context.startService(intent);
			                CustomToast.makeText(context, "正在为您下载...", Toast.LENGTH_SHORT).show();
	                	}else{
	                		CustomToast.makeText(context, "非法下载地址", Toast.LENGTH_SHORT).show();
	                	}

	                }
	                
	                // Opens the URL in an external app through ACTION_VIEW instead of the download
	                // service. Unlike OnDo, it saves the choice only after the URL passes the
	                // check.
	                public void OnDownload(){
	                	super.OnDownload();
	                	updateDialog = null;
	                	if(!TextUtils.isEmpty(data.getData().getDownloadUrl()) && data.getData().getDownloadUrl().startsWith("http")){
	                		if(isAutoCheckUpdate){
								// 记录用户选择了更新
								AppVersionShowData appVersionShowData = new AppVersionShowData();
								appVersionShowData.setUserSelect(true);
								appVersionShowData.setVersion(data.getData().getAppVersion());
								// 只保存用户选择，保留之前是否显示过
								saveAppVersionShowData(appVersionShowData, false);
							}
		                	 // If no activity can handle ACTION_VIEW, a toast says so; any other
		                	 // failure to start gets a generic toast.
		                	 try{
		                		 Intent intentDownload = new Intent();
			                     intentDownload.setAction("android.intent.action.VIEW");      
			                     intentDownload.setData(Uri.parse(data.getData().getDownloadUrl()));      
			                     context.startActivity(intentDownload);
		                	 }catch(ActivityNotFoundException an){
		                		 CustomToast.makeText(context, "没有找到浏览器下载", Toast.LENGTH_SHORT).show();
		                	 }catch(Exception e){
		                		 CustomToast.makeText(context, "下载异常", Toast.LENGTH_SHORT).show();
		                	 }
	               
	                	}else{
	                		CustomToast.makeText(context, "非法下载地址", Toast.LENGTH_SHORT).show();
	                	}
	                }
	                
	                // Cancel button. Its label is "退出应用" for forced updates and "稍后更新" otherwise.
	                public void OnNotToDo(){
	                	updateDialog = null;
	                	if(isAutoCheckUpdate){
							// 记录用户选择了不更新
							AppVersionShowData appVersionShowData = new AppVersionShowData();
							appVersionShowData.setUserSelect(false);
							appVersionShowData.setVersion(data.getData().getAppVersion());
							// 只保存用户选择，保留之前是否显示过
							saveAppVersionShowData(appVersionShowData, false);
						}
	                	if (1 == data.getData().getUpdateType()) {// 如果是强制更新，用户点“退出应用”时发送结束广播
	                		// The broadcast is local to this process, so only receivers registered
	                		// with LocalBroadcastManager for this action get it.
	                		Intent intent = new Intent("com.norsaza.client.activity.new_main.Finish");
        					NorsaZaApplication.getInstance().setShowToast(true);
        		            intent.putExtra("change", "yes");
        		            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
						} else if(data.getData().getUpdateType() == 0)
	                	{
	                		// Only logs. Any updateType other than 0 and 1 takes neither branch.
	                		if(ConfigData.isDebug) Log.e(TAG, "Not compusory and select not update, do nothing");
	                	}
	                }
	            };
	            
	            // The last showMoreWay argument is true only for forced updates, and both calls
	            // choose the cancel label with the same updateType test.
	            if(1 == data.getData().getUpdateType()){//强制更新
	            	updateDialog.showMoreWay(context, updateDlgBean.getTitle(), updateDlgBean.getMessage(), "直接更新", "浏览器下载", 1 == data.getData().getUpdateType() ? "退出应用" : "稍后更新",true);
	            }else{
	            	updateDialog.showMoreWay(context, updateDlgBean.getTitle(), updateDlgBean.getMessage(), "直接更新", "浏览器下载", 1 == data.getData().getUpdateType() ? "退出应用" : "稍后更新",false);
	            }
	            
	            // Runs right after the dialog is shown, for manual and automatic checks alike, and
	            // saves hasShow true for this version.
	            AppVersionShowData appVersionShowData = new AppVersionShowData();
				appVersionShowData.setHasShow(true);
				appVersionShowData.setVersion(data.getData().getAppVersion());
				// 记录已经弹出过，保留用户之前的选择
				saveAppVersionShowData(appVersionShowData, true);
	        }else{
	        	 if(ConfigData.isDebug) Log.e(TAG, "Not showUpdateDialog");
	        }
	       
	    }
	    
	    /**
		 * 保存检查到的最新版本，已保存过的版本不重复添加
		 * @param appVersionData 联网检查到的最新版本
		 */
		private void saveAppVersionData(AppVersionData appVersionData){
			// Adds the version only once; if it is already stored, the object is still written
			// back unchanged.
			AppVersion appVersion = getVersionObj();
			if (!containsVersion(appVersion, appVersionData.getVersion())) {// 如果没有包含，则插入
				List<AppVersionData> listVersionData = appVersion.getListVersion();
				// A fresh AppVersion may have no list yet, so one is created on first use.
				if (listVersionData == null) {
					listVersionData = new ArrayList<AppVersionData>();
				}
				appVersion.setListVersion(listVersionData);
				listVersionData.add(appVersionData);
			}
			saveAppVersion(appVersion);
		}
		
		/**
		 * 保存版本的弹出状态：hasShow 代表是否已经弹出过，UserSelect 代表用户是否选择了更新
		 * @param appVersionShowData 要保存的弹出状态
		 * @param isSetShow true 时保留之前的用户选择，false 时保留之前的是否弹出过
		 */
		private void saveAppVersionShowData(AppVersionShowData appVersionShowData,boolean isSetShow){
			// For a new version the incoming record is stored as it is. For a known version it
			// replaces the stored record, after copying over the one field this call isn't
			// setting.
			AppVersion appVersion = getVersionObj();
				// Membership is checked against the show list (listShowVersion).
				if (!containsShowVersion(appVersion, appVersionShowData.getVersion())) {// 如果没有包含，则插入
					List<AppVersionShowData> listVersionShowData = appVersion.getListShowVersion();
					if (listVersionShowData == null) {
						listVersionShowData = new ArrayList<AppVersionShowData>();
					}
					appVersion.setListShowVersion(listVersionShowData);
					listVersionShowData.add(appVersionShowData);
				}else{
					List<AppVersionShowData> listVersionShowData = appVersion.getListShowVersion();
					// Any exception during the scan is swallowed, leaving the stored record
					// unchanged, and the object is still saved below.
					try{
						AppVersionShowData tempShowData;
						// Example: the stored record is {hasShow true, userSelect false}, and a
						// call brings userSelect true with isSetShow false. The saved record
						// becomes {hasShow true, userSelect true}.
						for(int i = 0;i<listVersionShowData.size();i++){
							tempShowData = listVersionShowData.get(i);
							if (tempShowData.getVersion().equals(appVersionShowData.getVersion())) {
								// 根据标记决定是单独设置是否显示，还是设置用户选择
								if(isSetShow){
									appVersionShowData.setUserSelect(tempShowData.isUserSelect());
								}else{
									appVersionShowData.setHasShow(tempShowData.isHasShow());
								}
								listVersionShowData.set(i, appVersionShowData);
								break;
							}
						}
					}catch(Exception e){
					}
				}
			saveAppVersion(appVersion);
		}
		
		/**
		 * 保存版本设置变化，到本地
		 * @param appVersion
		 */
		private void saveAppVersion(AppVersion appVersion){
			// The whole AppVersion object is serialized into the single preference string that
			// getVersionObj reads back.
			Gson gson = new Gson();
			AppPreferences.setUpdateVersion(gson.toJson(appVersion));
		}
		
		/**
		 * 判断版本内容列表里是否包含指定版本
		 * @param appVersion
		 * @param version
		 * @return
		 */
		private boolean containsVersion(AppVersion appVersion,String version){
			List<AppVersionData> listVersionData = appVersion.getListVersion();
			if (listVersionData != null && listVersionData.size() > 0) {
				for (AppVersionData versionData : listVersionData) {
					// Versions match by exact string equality, so "1.2" and "1.2.0" count as
					// different entries.
					if (versionData.getVersion().equals(version)) {
						return true;
					}
				}
			}
			return false;
		}
		
		/**
		 * Same exact-match test as containsVersion, but against the show list. A null list returns
		 * false, and an empty list falls through the loop to false.
		 */
		private boolean containsShowVersion(AppVersion appVersion,String version){
			List<AppVersionShowData> listVersionShowData = appVersion.getListShowVersion();
			if (listVersionShowData != null) {
				for (AppVersionShowData versionShowData : listVersionShowData) {
					if (versionShowData.getVersion().equals(version)) {
						return true;
					}
				}
			}
			return false;
		}
		
		/**
		 * 根据指定版本判断是否有显示过
		 * @param verison
		 * @return
		 */
		private boolean getVersionIsShow(String verison){
			// Returns the hasShow flag of the first matching record, or false when the version was
			// never recorded.
			AppVersion appVersion = getVersionObj();
			List<AppVersionShowData> listVersionShowData = appVersion.getListShowVersion();
			if (listVersionShowData != null && listVersionShowData.size() > 0) {
				for (AppVersionShowData versionShowData : listVersionShowData) {
					if (versionShowData.getVersion().equals(verison)) {
						return versionShowData.isHasShow();
					}
				}
			}
			return false;
		}
		
		/**
		 * 根据指定版本获取用户之前选择
		 * @param verison
		 * @return
		 */
		private boolean getPrevUserSelect(String verison){
			// Returns the userSelect flag of the first matching record, or false when the version
			// has no record.
			AppVersion appVersion = getVersionObj();
			List<AppVersionShowData> listVersionShowData = appVersion.getListShowVersion();
			if (listVersionShowData != null && listVersionShowData.size() > 0) {
				for (AppVersionShowData versionShowData : listVersionShowData) {
					if (versionShowData.getVersion().equals(verison)) {
						return versionShowData.isUserSelect();
					}
				}
			}
			return false;
		}
		
		/**
		 * 获取本地保存的版本更新记录信息对象
		 * @return
		 */
		private AppVersion getVersionObj(){
			// An empty or missing preference gives a new AppVersion; otherwise Gson rebuilds the
			// stored object. Each caller gets a freshly built object and has to pass it to
			// saveAppVersion for changes to last.
			String versionString = AppPreferences.getUpdateVersion();
			Gson gson = new Gson();
			Type type = new TypeToken<AppVersion>() {
			}.getType();
			AppVersion appVersion = null;
			if (!TextUtils.isEmpty(versionString)) {
				appVersion = (AppVersion) gson.fromJson(versionString, type);
			} else {
				appVersion = new AppVersion();
			}
			return appVersion;
		}
		
		/**
		 * 根据更新状态获取UpdateDialogBean实例
		 * @param data
		 * @return
		 */
		private UpdateDialogBean buildUpdateDlgBean(final AppUpdateData data){
			UpdateDialogBean updateDlgBean;
			// Every updateType other than 1, including 2, is treated as optional here.
			if (1 == data.getData().getUpdateType()) {// 强制更新
				updateDlgBean = setUpdateDialogBean(data, 1);
			} else {// 非强制更新
				updateDlgBean = setUpdateDialogBean(data, 0);
			}
			return updateDlgBean;
		}
		
		/**
		 * 把所有版本的弹出状态和用户选择设为指定值并保存
		 * @param isUserSelectUpdate 用户选择
		 * @param hasShow 是否已经显示过
		 */
		private void saveUpdateUserSelect(boolean hasShow,boolean isUserSelectUpdate){
			// Overwrites both flags on every record in the show list and leaves the list of
			// versions seen alone.
			AppVersion appVersion = getVersionObj();
			List<AppVersionShowData> listVersionShowData = appVersion.getListShowVersion();
			if (listVersionShowData != null && listVersionShowData.size() > 0) {
				for (AppVersionShowData versionShowData : listVersionShowData) {
					versionShowData.setHasShow(hasShow);
					versionShowData.setUserSelect(isUserSelectUpdate);
				}
			}
			saveAppVersion(appVersion);
		}
		
		/**
		 * 重置所有版本为未显示过、用户选择更新
		 */
		public void resetUpdateInfo(){
			if(ConfigData.isDebug) Log.e(TAG, "resetUpdateInfo");
			// Marks every recorded version as not yet shown, with the user choice set to update.
			saveUpdateUserSelect(false,true);
		}

}
