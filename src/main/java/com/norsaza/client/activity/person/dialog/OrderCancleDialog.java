/*
 * Asks the user to confirm cancelling an order, with a message and OK/cancel buttons. Either
 * constructor picks a layout, stores the message and optional button labels, then calls initView,
 * which binds the views and applies the text. OK calls the registered onSelectListener with an
 * empty string before dismissing, while cancel only dismisses. setOnSelectListener therefore has
 * to be called before the dialog can be confirmed.
 */
package com.norsaza.client.activity.person.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.utils.StringHelper;

public class OrderCancleDialog extends Dialog implements View.OnClickListener {
    public View view;
    private TextView tvOk;
    private TextView tvCancel;
    public Button btChargeSelect;
    private TextView tv_content;
    private Context context;
    private onSelectListener listener;
    /**
     * Null unless the four-argument constructor supplies it, which leaves the layout's own label
     * in place.
     */
    private String strOk = null;
    private String strCancel = null;
    private String contentStr;

    /**
     * Callback for the confirm button; this dialog always passes an empty string as the argument.
     */
    public interface onSelectListener {
        void onSelect(String CorpUid);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public OrderCancleDialog(Context context, String str) {
        super(context, R.style.Theme_TranslucentDlg);
        // This constructor uses the cancel layout with no custom labels; the four-argument one
        // uses the delete layout instead.
        setContentView(R.layout.search_cancle_dialog);
        this.context = context;
        this.contentStr = str;
        initView();
    }

    public OrderCancleDialog(Context context, String str, String ok, String cancel) {
        super(context, R.style.Theme_TranslucentDlg);
        setContentView(R.layout.search_delete_dialog);
        this.context = context;
        this.contentStr = str;
        this.strOk = ok;
        this.strCancel = cancel;
        initView();
    }

    /**
     * Must run after setContentView and after the label fields are assigned, because it looks the
     * views up in the content and reads strOk and strCancel once.
     */
    void initView() {
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        // A label is overridden only when StringHelper reports it non-empty; otherwise the text
        // from the layout stays.
        if (!StringHelper.isEmpty(strOk)) {
            tvOk.setText(strOk);
        }
        if (!StringHelper.isEmpty(strCancel)) {
            tvCancel.setText(strCancel);
        }
        tv_content = (TextView) findViewById(R.id.tv_content);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        tv_content.setText(contentStr);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvOk:
                // The listener is called before dismiss, so the caller acts while the dialog is
                // still showing.
                listener.onSelect("");
                dismiss();
                break;
        }

    }
}
