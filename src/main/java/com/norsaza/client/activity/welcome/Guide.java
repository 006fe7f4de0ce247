/*
 * Shows a three-page swipeable introduction before the main screen. Each page is inflated from its
 * own layout, filled with an image decoded from a drawable, and handed to a ViewPager through
 * GuideViewPagerAdapter. A tap on the first or second page's button, or on the third page's
 * container or button, opens MainActivity with single-top and clear-top flags, plays a slide
 * transition and finishes this activity. The activity is its own page listener, so onPageSelected
 * can mark the matching indicator dot and hide the dot row on the last page.
 */
package com.norsaza.client.activity.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.main.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导界面
 */

public class Guide extends Activity implements ViewPager.OnPageChangeListener {
    /**
     * vp and mDotsLayout come from the activity layout, while the buttons are found inside the
     * page views held in views.
     */
    private ViewPager vp;
    private GuideViewPagerAdapter vpAdapter;
    private List<View> views;
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;

    // 底部小点图片
    private LinearLayout mDotsLayout;

    /**
     * setContentView must come before initViews, because initViews looks up viewPager and
     * guide_dots in R.layout.guide.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);

        initViews();
    }

    /**
     * 大量级图片的加载操作
     */
    public static Bitmap readBitMap(Context context, int resId) {
        // On older Android versions these two flags let decoded pixels live in memory the system
        // may reclaim and rebuild from the shared input. Newer versions ignore them.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // decodeStream returns null when the resource cannot be decoded, and that null is passed
        // on to setImageBitmap.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            // The stream is closed whether decoding returns or throws. A failure while closing is
            // swallowed so it cannot replace the decoded result or the original exception.
            try {
                is.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        views = new ArrayList<View>();
        // 初始化引导页视图列表
        View view1 = inflater.inflate(R.layout.guide_one, null);

        // Pages are inflated with a null parent, so this lookup has to run on each page's own root
        // rather than through the activity.
        ImageView guide_img1 = (ImageView) view1.findViewById(R.id.guide_img1);
        // CENTER_CROP scales the image to cover the whole view and trims whatever overflows.
        guide_img1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Bitmap bitmap = readBitMap(this, R.drawable.guide1);
        guide_img1.setImageBitmap(bitmap);

        View view2 = inflater.inflate(R.layout.guide_two, null);
        ImageView guide_img2 = (ImageView) view2.findViewById(R.id.guide_img2);
        guide_img2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        bitmap = readBitMap(this, R.drawable.guide2);
        guide_img2.setImageBitmap(bitmap);

        View view3 = inflater.inflate(R.layout.guide_three, null);
        ImageView guide_img3 = (ImageView) view3.findViewById(R.id.guide_img3);
        guide_img3.setScaleType(ImageView.ScaleType.CENTER_CROP);

        bitmap = readBitMap(this, R.drawable.guide3);
        guide_img3.setImageBitmap(bitmap);

        // The order of adds fixes the page positions 0, 1 and 2. The get(0..2) lookups below and
        // the dot indices in onPageSelected rely on that order.
        views.add(view1);
        views.add(view2);
        views.add(view3);

        // 初始化Adapter
        vpAdapter = new GuideViewPagerAdapter(views, this);
        vp = (ViewPager) findViewById(R.id.viewPager);
        vp.setAdapter(vpAdapter);
        // 绑定回调
        vp.setOnPageChangeListener(this);

        button1 = (Button) views.get(0).findViewById(R.id.btn1);
        button2 = (Button) views.get(1).findViewById(R.id.btn2);
        // On the last page, both the whole rl_three container and btn3 inside it lead to the main
        // screen.
        RelativeLayout rl_four = (RelativeLayout) views.get(2).findViewById(R.id.rl_three);
        button3 = (Button) views.get(2).findViewById(R.id.btn3);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is reported to the analytics SDK first, before the activity is
                // finished.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intent = new Intent(Guide.this, MainActivity.class);
                // The combined SINGLE_TOP and CLEAR_TOP flags make an existing MainActivity in the
                // task come forward, with the activities above it removed, instead of stacking a
                // second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // This call applies to the startActivity just made, so it has to follow it
                // directly.
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                // Finishing removes the guide from the back stack, so Back from the main screen
                // does not return here.
                finish();

            }
        });
        // The second page's button does exactly the same as button1.
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intent = new Intent(Guide.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                finish();

            }
        });
        // The third page's container also does exactly the same as button1.
        rl_four.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intent = new Intent(Guide.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                finish();
            }
        });
        // button3 does the same as well, so a tap on it reaches MainActivity even if the
        // container's listener does not receive the tap.
        button3.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intent = new Intent(Guide.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                finish();
            }
        });

        // 底部小点图片
        mDotsLayout = (LinearLayout) this.findViewById(R.id.guide_dots);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Exactly one dot is selected: the child whose index equals the new page. With 3 dots and
        // arg0 = 1, dot 1 is selected and dots 0 and 2 are cleared. If the layout has no children,
        // nothing runs and the visibility stays unchanged.
        for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
            if (i == arg0) {
                mDotsLayout.getChildAt(i).setSelected(true);
            } else {
                mDotsLayout.getChildAt(i).setSelected(false);
            }

            // The row hides only on the last position. With 3 dots, arg0 = 2 equals 3 - 1, so the
            // row becomes GONE. Swiping back to 1 makes it VISIBLE again. This check repeats on
            // every pass of the loop with the same outcome.
            if(arg0 == mDotsLayout.getChildCount()-1){
                mDotsLayout.setVisibility(View.GONE);
            }else {
                mDotsLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
