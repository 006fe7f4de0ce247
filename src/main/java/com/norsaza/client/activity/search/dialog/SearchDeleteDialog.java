/*
 * Shows a dialog with OK and Cancel: OK reports to the registered onSelectListener and closes, and
 * Cancel only closes. The listener is stored by setOnSelectListener and read only in onClick.
 */
package com.norsaza.client.activity.search.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;

public class SearchDeleteDialog extends Dialog implements View.OnClickListener {
    public Button btChargeSelect;
    private TextView tvCancel;
    private TextView tvOk;
    private Context context;
    public View view;
    /**
     * Read only in the OK branch of onClick, which does not check it for null, so it must be set
     * before OK can be tapped.
     */
    private onSelectListener listener;

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public SearchDeleteDialog(Context context) {
        // The content view is set before the findViewById calls because they look up the two text
        // views inside this layout.
        super(context, R.style.Theme_TranslucentDlg);
        setContentView(R.layout.search_delete_dialog);
        this.context = context;
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.tvOk:
                // Always passes an empty string, so receivers learn only that OK was chosen, not
                // any value.
                listener.onSelect("");
                dismiss();
                break;
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }


    public interface onSelectListener {
        void onSelect(String pent);
    }
}
