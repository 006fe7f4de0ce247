/*
 * Shows a full-screen list of tickets built by TicketListAdapter, with two image buttons. Either
 * button first calls the registered onSelectListener and then dismisses. OK additionally starts
 * YhqAactivity between those two steps. Because both paths call the listener, setOnSelectListener
 * must be called before the dialog is shown.
 */
package com.norsaza.client.activity.person.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.person.adapter.TicketListAdapter;
import com.norsaza.client.activity.person.bean.TicketList;
import com.norsaza.client.activity.person.yhq.YhqAactivity;

import java.util.List;

public class UserNewsDialog extends Dialog implements View.OnClickListener {
    public View view;
    private ImageView tvOk;
    private ImageView tvCancel;
    private Context context;
    public ListView lvGoodsTagList;
    public List<TicketList.DataBean> list;
    public TicketListAdapter adapter;
    private onSelectListener listener;

    /**
     * Fired by both buttons, so the caller is notified whenever the dialog is closed through them.
     */
    public interface onSelectListener {
        void onSelect();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public UserNewsDialog(Context context, List<TicketList.DataBean> list) {
        super(context, R.style.Theme_DialogFullscreen);
        // The layout is set before any findViewById, which only searches the inflated content.
        setContentView(R.layout.user_news_dialog);
        this.context = context;
        lvGoodsTagList = (ListView) findViewById(R.id.lvGoodsTagList);
        // The list goes directly to the adapter, and a null divider removes the lines between
        // ticket rows.
        adapter = new TicketListAdapter(context, list);
        lvGoodsTagList.setAdapter(adapter);
        lvGoodsTagList.setDivider(null);
        // Despite their names, both controls are ImageViews in this layout.
        tvOk = (ImageView) findViewById(R.id.tvOk);
        tvCancel = (ImageView) findViewById(R.id.tvCancel);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.tvCancel:
                // The listener is notified before dismissing on the cancel path as well, not only
                // on OK.
                listener.onSelect();
                dismiss();

                break;
            case R.id.tvOk:
                listener.onSelect();
                // The activity is started with the dialog's context, and the dialog is dismissed
                // only after the start request.
                intent = new Intent(context, YhqAactivity.class);
                context.startActivity(intent);
                dismiss();

                break;
        }

    }
}
