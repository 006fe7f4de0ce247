/*
 * Shows a full-screen promotional image that opens a web page when tapped. The constructor
 * inflates the layout, wires both image views to this listener and starts an asynchronous Glide
 * load of the image. onClick then either just closes the dialog, or stores the link on the
 * application object, launches the web activity with that link and closes.
 */
package com.norsaza.client.activity.person.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.web.CommonWebViewActivityForMain;

public class ExerciseDialog extends Dialog implements View.OnClickListener {
    public View view;

    /**
     * Both fields are ImageViews; tvCancel is bound to the ivCancel view and acts as the close
     * control.
     */
    private ImageView iv_exercise,tvCancel;
    private Context context;
    public String linkUrl;
    public ExerciseDialog(Context context, String imageUrl, String linkUrl) {
        // setContentView must run before the findViewById calls below, because those lookups
        // search the content view set here.
        super(context, R.style.Theme_DialogFullscreen);
        setContentView(R.layout.exercise_dialog);
        this.context=context;
        this.linkUrl=linkUrl;
        iv_exercise=(ImageView)findViewById(R.id.iv_exercise);
        tvCancel=(ImageView)findViewById(R.id.ivCancel);
        iv_exercise.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // The load completes asynchronously; if it fails, the default_product drawable is shown,
        // and RESULT caches the decoded, resized image on disk rather than the source data.
        Glide.with(context)
                .load(imageUrl)
                .error(R.drawable.default_product)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(iv_exercise);


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.ivCancel:
                dismiss();
                break;
            case R.id.iv_exercise:
                intent = new Intent(context, CommonWebViewActivityForMain.class);
                // The link is stored on the application singleton and also passed as the url
                // extra, with title and id as empty strings and from_now as true.
                NorsaZaApplication.getApplication().setReturnToCJUrl(linkUrl);
                intent.putExtra("url", linkUrl);
                intent.putExtra("title", "");
                intent.putExtra("from_now", true);
                intent.putExtra("id", "");
                context.startActivity(intent);
                // Dismissing right after startActivity keeps the dialog from still covering the
                // caller when the user comes back.
                dismiss();
                break;
        }

    }
}
