/*
 * Builds its whole view in the constructor: a ViewPager whose adapter creates a zoomable image per
 * list entry on demand, a current/total counter, and a save button. A page-change listener keeps
 * the counter in step. The counter is also written once after setCurrentItem, so it is right even
 * when no selection event fires, for example for start position 0.
 */
package com.norsaza.client.activity.home.gooddetail;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.widgt.ZoomImageView;

import java.util.List;

/**
 * Full-screen pager over the detail's banner images, opened at the tapped one. A tap on an image
 * closes it; "保存图片" (shown only when a listener is set) hands the save back to the screen.
 */
public class PicShowDialog extends Dialog {
    /**
     * A raw List whose entries go straight to Glide's load, so any model Glide accepts can be
     * used, such as a URL string.
     */
    private List mList;
    private ViewPager vp_pic;
    private TextView tv_pic_num;
    private TextView tv_pic_save;
    private OnItemClickListener mListener;

    public PicShowDialog(Context context, List list, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mList = list;
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_pic_show, null);
        vp_pic = layout.findViewById(R.id.vp_pic);
        tv_pic_num = layout.findViewById(R.id.tv_pic_num);
        tv_pic_save = layout.findViewById(R.id.tv_pic_save);
        vp_pic.setAdapter(new PicAdapter());
        vp_pic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based index, so page 0 of 5 reads 1/5.
                tv_pic_num.setText((position + 1) + "/" + mList.size());
            }
        });
        vp_pic.setCurrentItem(position);
        tv_pic_num.setText((position + 1) + "/" + mList.size());
        tv_pic_save.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The listener is called without a null check, so setOnItemsClickListener has to
                // be called before the save button can be tapped.
                mListener.onItemClick();
            }
        });
        setContentView(layout);
    }

    /**
     * Stores the save callback and also makes the save button visible.
     */
    public void setOnItemsClickListener(OnItemClickListener listener) {
        mListener = listener;
        tv_pic_save.setVisibility(View.VISIBLE);
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    private class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pages are the image views themselves, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is made each time the pager instantiates a page, and destroyItem removes
            // it once it leaves the pager's kept range, so an image loads again when its page
            // comes back.
            ZoomImageView iv = new ZoomImageView(getContext());
            Glide.with(getContext()).load(mList.get(position)).error(R.drawable.default_product).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    dismiss();
                }
            });
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
