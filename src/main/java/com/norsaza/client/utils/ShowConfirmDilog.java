/*
 * Abstract base for one-off dialogs whose buttons call overridable hooks: confirm buttons run
 * OnDo, cancel buttons run OnNotToDo, and showMoreWay's middle button runs OnDownload. All three
 * hooks do nothing unless a subclass overrides them. Most methods build an SEAlertDialog through
 * its Builder and show it at once. initDialog instead fills the dialog_tip_pay layout into a plain
 * Dialog that cannot be cancelled. In these dialogs the click dismisses before the hook runs;
 * showMoreWay alone can leave its dialog open.
 */
package com.norsaza.client.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.view.SEAlertDialog;
import com.norsaza.client.view.SEAlertDialog.OnClickListener;

public abstract class ShowConfirmDilog {

	/**
	 * Hook for positive and single buttons; a subclass overrides it to act on confirmation.
	 */
	public void OnDo(){
	}
	/**
	 * Reached only from showMoreWay's neutral button.
	 */
	public void OnDownload(){

	}
	/**
	 * Hook for negative buttons, left empty so declining just closes the dialog.
	 */
	public void OnNotToDo(){
	}

	/**
	 * Two buttons labelled with the app_ok and app_cancel string resources; the tap dismisses
	 * first, then calls OnDo or OnNotToDo.
	 */
	public void showDilogView(Context context, String strtitle, String msg) {
		new SEAlertDialog.Builder(context).setTitle(strtitle)
				.setMessage(msg)
				.setPositiveButton(context.getResources().getString(R.string.app_ok),new OnClickListener() {
					public void onClick(DialogInterface dialogInterface,int pos) {
						dialogInterface.dismiss();
						OnDo();
					}
				}).setNegativeButton(context.getResources().getString(R.string.app_cancel),
				new OnClickListener() {
					public void onClick(DialogInterface dialogInterface,
							int paramAnonymousInt) {
						dialogInterface.dismiss();
						OnNotToDo();
					}
				}).create().show();
	}

	public void initDialog(Context context,String content){
		// The dialog is local, so only the confirm button's listener below can close it.
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_tip_pay);
		((TextView)dialog.findViewById(R.id.txt_content)).setText(content);
		TextView tvContent = (TextView) dialog.findViewById(R.id.txt_content);
		TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
		Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
		// The title is fixed whatever content is passed, and the content is set left-aligned.
		txt_title.setText("支付结果");
		tvContent.setText(content);
		tvContent.setGravity(Gravity.LEFT);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Reports the click to the Sensors Data SDK before the dialog closes and OnDo
				// runs.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				dialog.dismiss();
				OnDo();
			}
		});
		// With both flags off, neither the back key nor a tap outside closes the dialog, so
		// btn_confirm is the way out and OnDo runs when it closes.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Same flow as the first showDilogView, but the caller supplies both button labels.
	 */
	public void showDilogView(Context context, String strtitle, String msg, String pos, String nav) {
		new SEAlertDialog.Builder(context).setTitle(strtitle)
				.setMessage(msg)
				.setPositiveButton(pos,new OnClickListener() {
					public void onClick(DialogInterface dialogInterface,int pos) {
						dialogInterface.dismiss();
						OnDo();
					}
				}).setNegativeButton(nav, new OnClickListener() {
					public void onClick(DialogInterface dialogInterface,
										int paramAnonymousInt) {
						dialogInterface.dismiss();
						OnNotToDo();
					}
				})
				.create().show();
	}

	/**
	 * Untitled variant with caller-chosen labels for the OnDo and OnNotToDo buttons.
	 */
	public void showDilogView(Context context, String msg, String pos, String nav ) {
		new SEAlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton(pos,new OnClickListener() {
					public void onClick(DialogInterface dialogInterface,int pos) {
						dialogInterface.dismiss();
						OnDo();
					}
				}).setNegativeButton(nav, new OnClickListener() {
					public void onClick(DialogInterface dialogInterface,
										int paramAnonymousInt) {
						dialogInterface.dismiss();
						OnNotToDo();
					}
				})
				.create().show();
	}

	/**
	 * One button with the app_ok label; this dialog has no path to OnNotToDo.
	 */
	public void showDilogViewWithOneButton(Context context, String strtitle,
			String msg) {
		new SEAlertDialog.Builder(context).setTitle(strtitle)
				.setMessage(msg)
				.setPositiveButton(context.getResources().getString(R.string.app_ok), new OnClickListener() {
					public void onClick(DialogInterface dialogInterface,int pos) {
						dialogInterface.dismiss();
						OnDo();
					}
				})
				.create().show();
	}

	/**
	 * Differs from the three-argument overload only in its fixed "我知道了" button label.
	 */
	public void showDilogViewWithOneButton(Context context, String strtitle,
										   String msg,String state) {
		new SEAlertDialog.Builder(context).setTitle(strtitle)
				.setMessage(msg)
				.setPositiveButton("我知道了",new OnClickListener() {
					public void onClick(DialogInterface dialogInterface,int pos) {
						dialogInterface.dismiss();
						OnDo();
					}
				})
				.create().show();
	}

	/**
	 * Untitled single-button dialog with the app_ok label that runs OnDo.
	 */
	public void showDilogViewWithOneButtonNoTitle(Context context,
												  String msg) {
		new SEAlertDialog.Builder(context)
				.setMessage(msg)
				.setPositiveButton(context.getResources().getString(R.string.app_ok), new OnClickListener() {
					public void onClick(DialogInterface dialogInterface,int pos) {
						dialogInterface.dismiss();
						OnDo();
					}
				})
				.create().show();
	}

	/**
	 * Untitled single-button dialog with the fixed "我知道了" label.
	 */
	public void showDilogViewWithOneButtonNoTitle(Context context,
												  String msg,String state) {
		new SEAlertDialog.Builder(context)
				.setMessage(msg)
				.setPositiveButton("我知道了",new OnClickListener() {
					public void onClick(DialogInterface dialogInterface,int pos) {
						dialogInterface.dismiss();
						OnDo();
					}
				})
				.create().show();
	}

	/**
	 * 显示带三个按钮的对话框

	 * @param context   调用处的activity
	 * @param title		标题
	 * @param msg		信息
	 * @param btn1Text	按钮1的文字
	 * @param btn2Text	按钮2的文字
	 * @param btn3Text	按钮3的文字
	 * @param isTrue	是否点不消失
	 */
	public void showMoreWay(Context context, String title, String msg, String btn1Text, String btn2Text, String btn3Text, final boolean isTrue) {
		// Positive btn1Text runs OnDo, neutral btn2Text runs OnDownload, negative btn3Text runs
		// OnNotToDo.
		new SEAlertDialog.Builder(context).setTitle(title)
				.setMessage(msg)
				.setPositiveButton(btn1Text, new OnClickListener() {
					public void onClick(DialogInterface dialogInterface,
										int pos) {
						// When isTrue is true the dialog stays open after the click, so each
						// further tap calls the hook again until something else dismisses it.
						if(!isTrue){
							dialogInterface.dismiss();
						}
						OnDo();
					}
				}).setNeutralButton(btn2Text, new SEAlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialogInterface,
										int pos) {
						if(!isTrue){
							dialogInterface.dismiss();
						}
						OnDownload();
					}
				}) .setNegativeButton(btn3Text,new OnClickListener() {
					public void onClick(DialogInterface dialogInterface,
										int paramAnonymousInt) {
						if(!isTrue){
							dialogInterface.dismiss();
						}
						OnNotToDo();
					}
				}).create().show();

	}

}
