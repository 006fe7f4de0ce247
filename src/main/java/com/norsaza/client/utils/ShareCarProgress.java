/*
 * Static wrappers around LoadingDialog. Closing and disabling cancel swallow any exception, while
 * showing and the state query pass straight through, so their exceptions reach the caller.
 */
package com.norsaza.client.utils;

import android.content.Context;

import com.norsaza.client.view.LoadingDialog;

/**
 * 等待进度框工具类
 *
 */
public class ShareCarProgress {

	/**
	 * 关闭进度框
	 */
	public static void closeProgress() {
		try {
			LoadingDialog.closeDialog();
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * 显示进度框
	 *
	 * @param context
	 * @param msg
	 */
	public static void showProgress(Context context, CharSequence msg) {
		// 显示进度框
		LoadingDialog.showDialog(context, msg);
	}

	/**
	 * 设置进度框
	 *
	 */
	public static void setDisableCancel() {
		try {
			LoadingDialog.SetDialog();
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * 获取进度框的显示状态
	 *
	 * @return
	 */
	public static boolean isShowing() {
		return LoadingDialog.isDialogShowing();
	}
}
