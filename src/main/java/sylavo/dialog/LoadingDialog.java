/*
 * Shows at most one loading dialog app-wide through the static mDialog: showDialog creates and
 * shows it only when none is showing, and closeDialog cancels it and clears the field so a later
 * showDialog can build a new one. The constructor inflates the progress layout, positions the
 * window and hides the message text.
 */
package sylavo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norsaza.client.R;

public class LoadingDialog extends Dialog {

	private Context mContext;
	View layout;
	private WindowManager.LayoutParams lp;
	
	private static LoadingDialog mDialog;
	private LayoutInflater inflater;

	public LoadingDialog(Context context, String content) {
		super(context, R.style.Dialog);
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.layout_progress_page, null);
		setCanceledOnTouchOutside(false);
		setParams();
		setContentView(layout);
		initView(content);
	}

	public void initView(String content) {
		TextView textView = (TextView) layout.findViewById(R.id.text_text);
		textView.setText(content);
		// The text is stored but the view is hidden, so only the progress part of the layout is
		// visible.
		textView.setVisibility(View.GONE);
	}

	private void setParams() {
		lp = this.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;// 位置
		lp.dimAmount = 0.7f;// 透明度
		lp.alpha = 1.0f;// 设置本身透明度
		this.getWindow().setAttributes(lp);
		// Called after setAttributes, so the 0.7 written into lp is replaced and the window ends
		// with no dimming behind it.
		this.getWindow().setDimAmount(0.0f);
	}

	public static void showDialog(Context context, String content, boolean isCanceledOnTouchOutside, boolean isCancelable) {
		// A dialog that is still showing blocks a second one, so repeated calls do not stack
		// dialogs.
		if (context == null || (mDialog != null && mDialog.isShowing())){
                return;
            }
		// The context must be an Activity; any other Context throws ClassCastException here.
		Activity activity = (Activity)context;
		if(activity.isFinishing())
			return;

		mDialog = new LoadingDialog(context,content);
		mDialog.show();

		// Applied after show, so these flags override the constructor's
		// setCanceledOnTouchOutside(false).
		mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		mDialog.setCancelable(isCancelable);
	}

	public static void closeDialog() {
		try {
			if (mDialog != null && mDialog.isShowing()) {
				// run() is called directly, so this executes at once on the calling thread, not on
				// a new one.
				new Runnable(){
					@Override
					public void run() {
						try {
							if(mDialog != null && mDialog.isShowing()){
								mDialog.cancel();
								mDialog = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}.run();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
