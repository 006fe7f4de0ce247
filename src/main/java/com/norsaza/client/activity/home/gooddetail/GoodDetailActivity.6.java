package com.norsaza.client.activity.home.gooddetail;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.githang.statusbar.StatusBarCompat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.GoodDetailData;
import com.norsaza.client.activity.bean.ItemGroupInfoData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.person.news.NewsActivity;
import com.norsaza.client.utils.DateTool;
import com.norsaza.client.utils.ImgUtils;
import com.norsaza.client.utils.MobileInfoUtil;

import sylavo.BaseHttpActivity;
import sylavo.appTools.ACache;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Product detail screen. It reports page-view timing to analytics, saves images to the gallery
 * once storage permission is held, shows a countdown to the group end time, and styles the
 * carousel pages.
 */
public class GoodDetailActivity extends BaseHttpActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.ll_dot)
    LinearLayout mLlDot;
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.nav_left_text)
    ImageView btn_left;

    @BindView(R.id.nav_right_text_button)
    ImageView btn_right;

    @BindView(R.id.nav_right_text_edit)
    ImageView nav_right_text_edit;
    @BindView(R.id.tv_information_red)
    TextView tv_information_red;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.ll_top_title)
    LinearLayout ll_top_title;
    @BindView(R.id.ll_xq_new)
    LinearLayout ll_xq_new;
    @BindView(R.id.tv_miaosha_minter)
    TextView tv_miaosha_minter;
    @BindView(R.id.tv_miaosha_second)
    TextView tv_miaosha_second;
    @BindView(R.id.tv_miaosha_shi)
    TextView tv_miaosha_shi;
    @BindView(R.id.tv_miaosha_tian)
    TextView tv_miaosha_tian;
    private ItemGroupInfoData itemGroupInfoData;
    private GoodDetailData mData;
    private List list = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Set true when the last URL of a batch is handed to saveImage. An empty batch never sets it.
     */
    private boolean isLast = false;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * onResume starts a "$pageview" timer and this closes it, so every resume is paired with one
     * end event. The first event carries "args" as a JSON string, not a nested object.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //商品详情页——sensors
        try {
            JSONObject properties = new JSONObject();
            JSONObject propertiesArgs = new JSONObject();
            propertiesArgs.put("sourceStyle","1");
            propertiesArgs.put("preseatID","");
            propertiesArgs.put("sourceStoreID","");
            propertiesArgs.put("keyWord","");
            // Product fields are added only when the whole chain is non-null. Otherwise "args"
            // holds just the four source fields.
            if(mData != null && mData!= null && mData.getData() != null && mData.getData().getProduct() != null){
                propertiesArgs.put("commodityID",mData.getData().getProduct().getId()+"");
                propertiesArgs.put("pricePerCommodity",mData.getData().getProduct().getMinPrice()+"");
                propertiesArgs.put("storeID",mData.getData().getProduct().getShopId()+"");
            }
            properties.put("args", propertiesArgs.toString());
            properties.put("page_name","productDetail");
            properties.put("Platform","1005");
            properties.put("Client","android");
            properties.put("Imei",MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi",MobileInfoUtil.getIMSI(getActivity()));

            if(NorsaZaApplication.getInstance().getUserData()!=null && NorsaZaApplication.getInstance().getUserData().getData() != null){
                properties.put("$user_id",NorsaZaApplication.getInstance().getUserData().getData().getUserId()+"");
                properties.put("$phone",NorsaZaApplication.getInstance().getUserData().getData().getPhone()+"");
            }


            // "spm" is sent only when a non-empty id is cached under KENGWEIID.
            if(ACache.get(this).getAsString(HomeFragment.KENGWEIID) == null || ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")){

            }else {
                properties.put("spm",ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().track("$pageview",properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same base properties as above, without "args". This ends the timer started in onResume.
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name","productDetail");
            properties.put("Platform","1005");
            properties.put("Client","android");
            properties.put("Imei",MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi",MobileInfoUtil.getIMSI(getActivity()));
            if(NorsaZaApplication.getInstance().getUserData()!=null && NorsaZaApplication.getInstance().getUserData().getData() != null){
                properties.put("$user_id",NorsaZaApplication.getInstance().getUserData().getData().getUserId()+"");
                properties.put("$phone",NorsaZaApplication.getInstance().getUserData().getData().getPhone()+"");
            }

            if(ACache.get(this).getAsString(HomeFragment.KENGWEIID) == null || ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")){

            }else {
                properties.put("spm",ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the count is refreshed after returning from another screen.
        loadGoodDetailCountCartItemData();
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    private int dip2px(float dipValue) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 3dp at density 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int) (dipValue * density + 0.5f);
    }


    private void scrollToPosition() {
        // Posted to the handler so getTop and getHeight are read on a later turn of the main
        // looper, not during the current call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int p = ll_xq_new.getTop();
                center_title.setVisibility(View.VISIBLE);
                center_title.setText("商品详情");
                toolbar.setBackground(getResources().getDrawable(R.drawable.draw_bottom_line));
                btn_right.setBackground(getResources().getDrawable(R.drawable.icon_notification_detail));
                nav_right_text_edit.setBackground(getResources().getDrawable(R.drawable.icon_detail_share));
                btn_left.setBackground(getResources().getDrawable(R.drawable.icon_good_back_new));

                StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
                iv_bg.setVisibility(View.GONE);
                ll_top_title.setBackgroundColor(getResources().getColor(R.color.white));
                // Alpha follows the scroll offset, capped at 255. A scroll of 120 gives 120, and
                // 400 gives 255.
                ll_top_title.getBackground().setAlpha(scrollView.getScrollY() < 255 ? scrollView.getScrollY() : 255);
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay();

                // The title bar sits over the content, so its height is subtracted. With a top of
                // 1800 and a bar of 150, the view scrolls to 1650 and the section starts just
                // below the bar.
                p = p - ll_top_title.getHeight();
                scrollView.scrollTo(0, p);
            }
        });
    }


    private ArrayList<String> mListUrl = new ArrayList<>();

    /**
     * 申请读写存储动态权限后保存图片
     */
    private void requestPermission(List<String> mListUrl) {
        // Below API 23, storage permissions are granted at install, so saving starts at once. On
        // newer versions a missing grant is requested with code 10. Saving then resumes in
        // onPermissionsGranted from the field mListUrl, not from this argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(getApplicationContext(), mPermissionList)) {
                isLast = false;
                for (int i = 0; i < mListUrl.size(); i++) {
                    // Only the last URL is passed true, so the success toast appears once per
                    // batch. A failure toast can still appear for each image.
                    if (i == mListUrl.size() - 1) {
                        isLast = true;
                        saveImage(mListUrl.get(i), true);
                        Log.e("GoodDetailLoad", "isLast2----"+i+"=====mListUrl.size()==="+mListUrl.size());
                    } else {
                        saveImage(mListUrl.get(i), false);
                    }
                }
            } else {
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限", 10, mPermissionList);
            }
        } else {
            for (int i = 0; i < mListUrl.size(); i++) {
                if (i == mListUrl.size() - 1) {
                    isLast = true;
                    saveImage(mListUrl.get(i), true);
                    Log.e("GoodDetailLoad", "isLast3----"+i+"=====mListUrl.size()==="+mListUrl.size());
                } else {
                    saveImage(mListUrl.get(i), false);
                }
            }
        }
    }

    private void saveImage(String url, final boolean isLase) {
        final String urls = url;
        // A new pool is built for every image and runs that image's single task.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(10, 100, 10,
                TimeUnit.MINUTES, new LinkedBlockingDeque());

        Runnable runnable = new Runnable() {
            Bitmap bitmap = null;

            @Override
            public void run() {
                URL url;

                try {
                    url = new URL(urls);
                    try {
                        InputStream is = url.openConnection().getInputStream();
                        BufferedInputStream bis = new BufferedInputStream(is);
                        // decodeStream returns null for data it cannot decode. That null is passed
                        // on to saveImageToGallery.
                        bitmap = BitmapFactory.decodeStream(bis);
                        boolean isSaveSuccess = ImgUtils.saveImageToGallery(getApplicationContext(), bitmap);
                        if (isSaveSuccess) {
                            // A Toast needs a Looper on the calling thread. loop() then runs this
                            // worker thread's queue and does not return while that looper runs.
                            Looper.prepare();
                            if (isLase) {
                                Log.e("GoodDetailLoad", "保存图片成功");
                                Toast.makeText(getApplicationContext(), "保存图片成功", Toast.LENGTH_SHORT).show();
                            }
                            Looper.loop();
                        } else {
                            Looper.prepare();
                            Toast.makeText(getApplicationContext(), "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            Looper.loop();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

            }
        };

        pool.execute(runnable);
    }

    private Bitmap decodeUriAsBitmapFromNet(String url) {
        // Blocking network call, so it must run off the main thread. Returns null for a malformed
        // URL, an I/O error or undecodable data.
        URL fileUrl = null;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return bitmap;
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //权限
    @Override
    public void onRequestPermissionsResult(int permISsionsCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permISsionsCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(permISsionsCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        for (int i = 0; i < mListUrl.size(); i++) {
            if (i == mListUrl.size() - 1) {
                isLast = true;
                saveImage(mListUrl.get(i), true);
                Log.e("GoodDetailLoad", "isLast4----"+i+"=====mListUrl.size()==="+mListUrl.size());
            } else {
                saveImage(mListUrl.get(i), false);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog opens only after a permanent denial. A plain denial ends the save
        // with no retry.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //AppSettingsDialog通过startActivityForResult启动，设置界面finish之后会回到这里
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE && mListUrl.size() > 0) {
            for (int i = 0; i < mListUrl.size(); i++) {
                if (i == mListUrl.size() - 1) {
                    isLast = true;
                    saveImage(mListUrl.get(i), true);
                    Log.e("GoodDetailLoad", "isLast5----"+i+"=====mListUrl.size()==="+mListUrl.size());
                } else {
                    saveImage(mListUrl.get(i), false);
                }
            }
        }

    }


    /**
     * Returns null, not an empty array, when no image tag matches. Group 1 is the optional quote.
     * An unquoted value runs on to the next space, so it is cut at the first whitespace: <img
     * src=b.jpg width=1> yields "b.jpg", while a quoted "a b.png" is kept whole.
     */
    public static String[] returnImageUrlsFromHtml(String content) {
        List<String> imageSrcList = new ArrayList<String>();


        String htmlCode = content;

        Pattern p = Pattern.compile
                ("<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>",
                        Pattern.CASE_INSENSITIVE);

        Matcher m = p.matcher(htmlCode);

        while (m.find()) {

            String quote = m.group(1);
            String src = (quote == null || quote.trim().length() == 0) ? m.group(2).split("\\s+")[0] : m.group(2);
            imageSrcList.add(src);
        }

        return (imageSrcList == null || imageSrcList.size() == 0) ? null
                : (String[]) imageSrcList.toArray(new String[imageSrcList.size()]);
    }

    /**
     * Appends to any existing children. The group needs at least two children, because
     * getChildAt(1) is dereferenced. Padding is 20 raw pixels.
     */
    private void initRadioButton(int length) {
        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.rg_selector);
            imageView.setPadding(20, 0, 0, 0);
            radioGroup.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        radioGroup.getChildAt(0).setEnabled(true);
        radioGroup.getChildAt(1).setEnabled(false);
    }


    /**
     * Rebuilds one dot per page and marks the first as selected. With length 0, getChildAt(0) is
     * null and the resulting exception is swallowed by the catch.
     */
    public void setOvalLayout(int length) {
        mLlDot.removeAllViews();
        for (int i = 0; i < length; i++) {
            mLlDot.addView(LayoutInflater.from(this).inflate(R.layout.dot, null));
        }
        // 默认显示第一页
        try {
            mLlDot.getChildAt(0).findViewById(R.id.v_dot_select)
                    .setVisibility(View.VISIBLE);
            mLlDot.getChildAt(0).findViewById(R.id.v_dot)
                    .setVisibility(View.GONE);
            mLlDot.getChildAt(0)
                    .findViewById(R.id.v_dot_select)
                    .setBackgroundResource(
                            R.drawable.dot_selected);
        } catch (Exception e) {

        }


    }

    boolean isStart = false;
    long startTime;
    long endTime;

    /**
     * Both parameters are ignored. Remaining time is the end time of itemGroupInfoData minus now,
     * in milliseconds, so itemGroupInfoData must be set. For example, 90,061,000 ms shows as 1
     * day, "01", "01", "01".
     */
    private void countDown(long datetimes, String enTime) {
        startTime = DateTool.getCurrentTime();
        endTime = itemGroupInfoData.getData().getEndTime();
        long datetime = endTime - startTime;
        long days = datetime / (1000 * 3600 * 24);
        long hours = datetime / (1000 * 60 * 60) - days * 24;
        long minutes = datetime / (1000 * 60) - days * 24 * 60 - hours * 60;
        long seconds = datetime / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;

        tv_miaosha_tian.setText(days + "");
        // Hours, minutes and seconds are zero-padded to two digits. Days are not.
        if (hours >= 10) {
            tv_miaosha_shi.setText(hours + "");
        } else {
            tv_miaosha_shi.setText("0" + hours);
        }

        if (minutes >= 10) {
            tv_miaosha_minter.setText(minutes + "");
        } else {
            tv_miaosha_minter.setText("0" + minutes);
        }

        if (seconds >= 10) {
            tv_miaosha_second.setText(seconds + "");
        } else {
            tv_miaosha_second.setText("0" + seconds);
        }
    }


    long mSeconds = 0;
    private Handler handlerTime;
    private String enTime;

    /**
     * handlerTime must be assigned before this runs. Message 1 starts the ticking.
     */
    private void startCountDown(long second, String enTime) {
        mSeconds = second;
        this.enTime = enTime;
        isStart = true;
        handlerTime.sendEmptyMessage(1);
    }



    /**
     * 设置消息红点
     *
     * @param isShow
     */
    public void setInformationRed(boolean isShow) {
        if (isShow) {
            tv_information_red.setVisibility(View.VISIBLE);
        } else {
            tv_information_red.setVisibility(View.GONE);
        }
    }

    /**
     * 已登录时打开消息页，否则跳转登录
     */
    private void selectCustom() {
        try {
            // A null or empty cached token counts as logged out.
            if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) == null || ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                Intent intent1 = new Intent(this, LoginActivity.class);
                startActivity(intent1);
            } else {
                Intent intentNews = new Intent(this, NewsActivity.class);
                this.startActivity(intentNews);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public  class PageTransform implements ViewPager.PageTransformer {

        /**
         * position is the page offset from the current one: -1 fully left, 0 centred, 1 fully
         * right. Pages pivot on their bottom edge, so they fan out as they slide.
         */
        @Override
        public void transformPage(View page, float position) {

            // [-Infinity,-1)
            // page滑出屏幕左侧，不可见
            if (position < -1) {
                // 保持page不动，并使其透明度为最小值
                page.setAlpha(mMinAlpha);
                page.setRotation(-1 * mMaxRotate);
                page.setPivotX(page.getWidth());
                page.setPivotY(page.getHeight());
                // [-1,1]
                // page滑入屏幕或者滑出屏幕
            } else if (position <= 1) {
                // 当前页
                if (position < 0) {
                    // 计算出适合当前的透明度
                    float factor = mMinAlpha + (1 - mMinAlpha) * (1 + position);
                    page.setAlpha(factor);
                    page.setRotation(mMaxRotate * position);
                    // The pivot moves from half width at 0 to full width at -1 and zero at +1,
                    // matching the fixed pivots of the off-screen branches.
                    page.setPivotX(page.getWidth() * 0.5f * (1 - position));
                    page.setPivotY(page.getHeight());
                    // 下一页
                } else {
                    // 计算出适合下一页的透明度
                    float factor = mMinAlpha + (1 - mMinAlpha) * (1 - position);
                    page.setAlpha(factor);
                    page.setRotation(mMaxRotate * position);
                    page.setPivotX(page.getWidth() * 0.5f * (1 - position));
                    page.setPivotY(page.getHeight());
                }
                // (1,+Infinity]
                // page滑出屏幕右侧，不可见
            } else {
                // 保持page不动，并使其透明度为最小值
                page.setAlpha(mMinAlpha);
                page.setRotation(mMaxRotate);
                page.setPivotX(0);
                page.setPivotY(page.getHeight());
            }
        }
    }

    /**
     * Read by PageTransform. Alpha is in 0 to 1, and rotation is in degrees.
     */
    private float mMinAlpha = 0.3f;// 最低透明度
    private float mMaxRotate = 15.0f;// 最大旋转角度


}
