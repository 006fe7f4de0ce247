/*
 * Shows a dimmed modal dialog containing an image that is 80% of the screen width. It has a close
 * button and a second button that reports through the PerformClick callback. The constructor
 * inflates the layout, wires both click listeners and turns off dismissal by outside taps. It then
 * sizes the window and the image before setting the content view.
 */
package com.norsaza.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;

public class RollViewDialog extends Dialog {


    private Context mContext;
    private PerformClick mPerformClick;
    private ImageView ivClose, mViewPager;
    private ImageView iv_sub;

    public RollViewDialog(Context context, PerformClick pc) {
        super(context, R.style.Dialog);
        mContext = context;
        this.mPerformClick = pc;
        LayoutInflater minflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = minflater.inflate(R.layout.dialog_roll_layout, null);
        mViewPager = (ImageView) layout.findViewById(R.id.viewPager);
        ivClose = (ImageView) layout.findViewById(R.id.iv_close);
        iv_sub = (ImageView) layout.findViewById(R.id.iv_sub);

        // Both listeners report the tap to the Sensors Data tracker before they act.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                dismiss();
            }
        });

        iv_sub.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // With no callback set, this tap leaves the dialog open. With a callback, the
                // callback receives true and the dialog closes.
                if (mPerformClick != null) {
                    mPerformClick.click(true);
                    dismiss();
                }
            }
        });
        setCanceledOnTouchOutside(false);
        // Runs before setContentView, using the layout params the image got from its parent when
        // it was inflated. The cast inside setParams holds only if that parent is a FrameLayout.
        setParams();
        setContentView(layout);
    }

    private void setParams() {
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        // On a display 1080 pixels wide, this gives a window width of 864 pixels.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        p.alpha = 1.0f; // 设置本身透明度
        p.dimAmount = 0.7f; // 设置黑暗度
        getWindow().setAttributes(p); // 设置生效
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        params.width = (int) (d.getWidth() * 0.8);
        // The height is one and a half times the width: a width of 864 gives a height of 2592 / 2
        // = 1296. Integer division drops any half pixel.
        params.height = (params.width * 3 / 2);
        mViewPager.setLayoutParams(params);

    }

    public interface PerformClick {
        /**
         * This dialog only ever passes true.
         */
        void click(boolean shareType);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
