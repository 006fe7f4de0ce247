/*
 * Shows a bottom popup with a wheel of company names taken from the given list, and reports the
 * chosen entry to a registered listener. Each showPopup call inflates a fresh view and a new
 * PopupWindow, which resets the selection to the first entry. Scrolling the wheel updates the
 * shared dataBean field, and the confirm button passes that field to the listener. Nothing is
 * shown unless the context is an Activity.
 */
package com.norsaza.client.activity.widgt;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.person.customer.bean.LogisticslData;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义弹框
 *
 */
public class SelectCompaniesWindow {
    public List<LogisticslData.DataBean> list = new ArrayList<>();
    public LogisticslData.DataBean dataBean;
    private PopupWindow mPopupWindow;
    private Context context;
    private onSelectListener listener;
    /**
     * Screen width in pixels and display density are read once in the constructor and passed to
     * the wheel's setOffset when the view is built.
     */
    private int width = 0;
    private float scale = 0;

    public SelectCompaniesWindow(Context context, List<LogisticslData.DataBean> list) {
        this.context = context;
        this.list = list;
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        scale = context.getResources().getDisplayMetrics().density;
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow() {
        showPopup();
    }

    /**
     * 显示 PopupWindow
     */
    public void showPopup() {
        if (context instanceof Activity) {
            View view = initPopupView();
            // The final true makes the popup focusable. A new window is created on every call and
            // replaces the reference to any earlier one.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setAnimationStyle(R.style.popupwindow_animation_style);
            // 设置外部可点击
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            // 设置点击其他区域窗口消失
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置窗口出现位置
            mPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 初始化弹框视图
     *
     * @return view
     */
    private View initPopupView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_comanies, null);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        MyWheelView wv_list_companies = (MyWheelView) view.findViewById(R.id.wv_list_companies);
        List<String> listCompanies = new ArrayList<>();
        // Names are added in list order, so wheel positions line up with list indices apart from
        // the offset that onSelected removes.
        for (int i = 0; i < list.size(); i++) {
            listCompanies.add(list.get(i).getName());
        }
        wv_list_companies.setOffset(1, width, scale);//在设置之前调用
        wv_list_companies.setItems(listCompanies);
        // 未滚动时确定取滚轮当前显示的第一家
        if (list.size() > 0) {
            dataBean = list.get(0);
        }
        wv_list_companies.setOnWheelViewListener(new MyWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The index is shifted down by the offset of 1 given to setOffset, so a reported
                // index of 3 reads list entry 2.
                dataBean = list.get(selectedIndex - 1);
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // One listener serves both buttons and tells them apart by identity. Confirm
                // passes dataBean, which may be null if the list is empty, and then closes the
                // popup. Cancel only closes it.
                if (v.equals(tv_sure)) {
                    if (SelectCompaniesWindow.this.listener != null) {
                        SelectCompaniesWindow.this.listener.onSelect(dataBean);
                    }
                    mPopupWindow.dismiss();
                } else if (v.equals(tvCancel)) {
                    mPopupWindow.dismiss();
                }
            }
        };
        tvCancel.setOnClickListener(listener);
        tv_sure.setOnClickListener(listener);

        return view;
    }

    public interface onSelectListener {
        /**
         * select
         */
        void onSelect(LogisticslData.DataBean b);
    }
}
