/*
 * Displays logistics detail entries in a full-screen dialog whose two buttons both just close it.
 * The constructor inflates the layout, builds a LogisticsDetailAdapter over the supplied list and
 * attaches it to the ListView. onClick reports the tap to analytics and dismisses on either
 * button.
 */
package com.norsaza.client.activity.person.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.person.customer.adapter.LogisticsDetailAdapter;
import com.norsaza.client.activity.person.customer.bean.LogisticslDetail;

import java.util.List;

public class LogisticsListDialog extends Dialog implements View.OnClickListener {
    public View view;
    private Context context;
    private TextView tvOk;
    private TextView tvCancel;
    public ListView lvGoodsTagList;
    public List<LogisticslDetail.DataBean> list;
    public LogisticsDetailAdapter adapter;

    public LogisticsListDialog(Context context, List<LogisticslDetail.DataBean> list) {
        super(context, R.style.Theme_DialogFullscreen);
        // The layout has to be set first, since every findViewById below looks inside it.
        setContentView(R.layout.logistics_list_dialog);
        this.context = context;
        lvGoodsTagList = (ListView) findViewById(R.id.lvGoodsTagList);
        // Row content comes entirely from the adapter, built from the constructor argument; the
        // null divider removes the separator lines between rows.
        adapter = new LogisticsDetailAdapter(context, list);
        lvGoodsTagList.setAdapter(adapter);
        lvGoodsTagList.setDivider(null);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click is recorded before the switch, so taps on either button are tracked even
        // though both only dismiss.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvOk:
                dismiss();
                break;
        }

    }
}
