package com.norsaza.client.activity.home.gooddetail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.githang.statusbar.StatusBarCompat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.AddCartData;
import com.norsaza.client.activity.bean.CollectData;
import com.norsaza.client.activity.bean.CollectionCommData;
import com.norsaza.client.activity.bean.ConfirmOrderData;
import com.norsaza.client.activity.bean.CouponConfigData;
import com.norsaza.client.activity.bean.GoodDetailCountCartItemData;
import com.norsaza.client.activity.bean.GoodDetailData;
import com.norsaza.client.activity.bean.GoodDetailGridData;
import com.norsaza.client.activity.bean.ItemGroupInfoData;
import com.norsaza.client.activity.bean.ListCouponByItemData;
import com.norsaza.client.activity.bean.ReceiveCouponData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.home.adapter.XskdData;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.search.bean.UploadData;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.config.WechatShareManager;

import sylavo.BaseHttpActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.appTools.StatusBarUtil;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.QBadgeView;

public class GoodDetailActivity extends BaseHttpActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    QBadgeView qb1;

    private boolean istofl = false;

    private List list = new ArrayList();

    /*商品id*/
    private String productId = "";

    boolean detailFirst = false;


    private GoodDetailData mData;

    @BindView(R.id.btn_play)
    ImageView btn_play;


    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;

    @BindView(R.id.ll_gg)
    LinearLayout ll_gg;

    @BindView(R.id.ll_webview)
    WebView ll_webview;
    @BindView(R.id.center_title)
    TextView center_title;

    @BindView(R.id.nav_left_text)
    ImageView btn_left;

    @BindView(R.id.nav_right_text_button)
    ImageView btn_right;

    @BindView(R.id.nav_right_text_edit)
    ImageView nav_right_text_edit;


    @BindView(R.id.ll_top_title)
    LinearLayout ll_top_title;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_recommand_title)
    TextView tv_recommand_title;

    @BindView(R.id.ll_gwc)
    LinearLayout ll_gwc;


    @BindView(R.id.goto_top)
    ImageView goto_top;


    @BindView(R.id.ll_sc)
    LinearLayout ll_sc;

    @BindView(R.id.ll_ph)
    LinearLayout ll_ph;

    @BindView(R.id.ll_jhc)
    LinearLayout ll_jhc;

    @BindView(R.id.ll_xdzf_info)
    LinearLayout ll_xdzf_info;

    @BindView(R.id.ll_mscg_info)
    LinearLayout ll_mscg_info;

    @BindView(R.id.ll_pdcg_info)
    LinearLayout ll_pdcg_info;


    @BindView(R.id.ll_new_gg)
    LinearLayout ll_new_gg;

    @BindView(R.id.ll_ydzj_info)
    LinearLayout ll_ydzj_info;

    @BindView(R.id.iv_ad_image)
    ImageView iv_ad_image;


    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.ll_fw)
    LinearLayout ll_fw;


    @BindView(R.id.ll_pdft)
    LinearLayout ll_pdft;

    @BindView(R.id.ll_zx)
    LinearLayout ll_zx;


    @BindView(R.id.ll_right_new)
    RelativeLayout ll_right_new;

    @BindView(R.id.ll_xh)
    LinearLayout ll_xh;

    @BindView(R.id.ll_ddgm)
    LinearLayout ll_ddgm;

    //优惠券
    @BindView(R.id.ll_quan)
    LinearLayout ll_quan;

    @BindView(R.id.ll_quan_info)
    LinearLayout ll_quan_info;


    @BindView(R.id.tv_quan_1)
    TextView tv_quan_1;

    @BindView(R.id.tv_quan_2)
    TextView tv_quan_2;

    @BindView(R.id.tv_quan_3)
    TextView tv_quan_3;


    @BindView(R.id.ll_goto_pruchase_dialog)
    LinearLayout ll_goto_pruchase_dialog;


    @BindView(R.id.ll_share_detail)
    LinearLayout ll_share_detail;


    @BindView(R.id.ll_spfh_info)
    LinearLayout ll_spfh_info;


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ll_cs)
    LinearLayout ll_cs;

    private WechatShareManager mShareManager;

    private List<ImageView> imgList;

    @BindView(R.id.iv_detail_vectoring)
    ImageView iv_detail_vectoring;


    @BindView(R.id.viewPagerDes)
    ViewPager mViewPager;



    private int[] images = {R.drawable.img1, R.drawable.img2};


    int result;

    int defaultVal;

    PagerAdapter pagerAdapter;

    ViewPager.OnPageChangeListener onPageChangeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        // Binding must come after setContentView and before any bound view is used. The WebView
        // settings just below depend on it.
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarDarkMode(getActivity(), 1);
        WebSettings settings = ll_webview.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        //将图片调整到适合webView的大小
        settings.setUseWideViewPort(true);
        //将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);

        // Returning true means the WebView never follows links tapped inside the description; it
        // stays on the content it was given.
        ll_webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

        });

        //小米刘海屏判断
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            // SystemProperties is hidden API, so it is reached by reflection. getInt is static, so
            // the receiver passed to invoke is ignored. Any failure leaves defaultVal at 0, which
            // skips the notch branch below.
            defaultVal = (int) (get.invoke(c, "ro.miui.notch", 0));

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (defaultVal == 1) {
            tv_content.setVisibility(View.VISIBLE);
            int resourceId = getResources().getIdentifier("notch_height", "dimen", "android");

            // A zero id means the dimen is absent. result then keeps its default 0.
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }

        }

        setInformationRed(NorsaZaApplication.getInstance().isInformationRed());
        // productId is null if the extra is missing. It is still stored on the application and
        // sent with every request below.
        productId = getIntent().getStringExtra("productId");
        istofl = getIntent().getBooleanExtra("istofl", false);
        mShareManager = WechatShareManager.getInstance(this);
        NorsaZaApplication.getInstance().setProductId(productId);
        ListenerHelper.bindOnCLickListener(this, goto_top, ll_sc, ll_ph, ll_jhc, ll_xdzf_info, ll_mscg_info, ll_pdcg_info, ll_new_gg, ll_ydzj_info, iv_ad_image, ll_fw, ll_pdft, ll_zx, ll_right_new, ll_xh, ll_ddgm, ll_quan, ll_quan_info, ll_goto_pruchase_dialog, ll_spfh_info,
                btn_left, nav_right_text_edit, btn_right, ll_gg, ll_cs, tv_quan_1, tv_quan_2, tv_quan_3, ll_gwc, btn_play, ll_share_detail);

        // These requests are sent one after another without waiting, so their responses may arrive
        // in any order.
        loadGoodDetailData(productId);
        loadGoodDetailForCollectionData(productId);
        // Coupon config type 4 is requested only when no login token is cached or it is empty.
        if (ACache.get(GoodDetailActivity.this).getAsString(LoginActivity.LOGIN_TOKEN) == null || ACache.get(GoodDetailActivity.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
            getCouponConfig(4);
        }
        //   1在详情界面 获取可以领取的优惠券
        getListCouponByItem(productId);
        loadGoodDetailCountCartItemData();

        qb1 = new QBadgeView(this);

        scrollView.setOnScrollListener(new RecycerScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Header fades in steps as the page scrolls. 100–349 gives alpha 40 to 100, and
                // 350 and above gives full white with the title shown. scrollY of 0 or less falls
                // into the final else, which restores the transparent bar and background image.
                if (scrollY > 0 && scrollY < 100) {
                    iv_bg.setVisibility(View.GONE);
                    ll_top_title.setBackgroundColor(getResources().getColor(R.color.transparent));
                    ll_top_title.getBackground().setAlpha(0);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    StatusBarUtil.transparencyBar(GoodDetailActivity.this.getActivity());
                    StatusBarUtil.statusBarDarkMode(GoodDetailActivity.this.getActivity(), 1);
                } else if (scrollY >= 100 && scrollY < 150) {
                    StatusBarCompat.setStatusBarColor(GoodDetailActivity.this.getActivity(), getResources().getColor(R.color.white));
                    iv_bg.setVisibility(View.GONE);
                    ll_top_title.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_top_title.getBackground().setAlpha(40);
                } else if (scrollY >= 150 && scrollY < 200) {
                    StatusBarCompat.setStatusBarColor(GoodDetailActivity.this.getActivity(), getResources().getColor(R.color.white));
                    ll_top_title.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_bg.setVisibility(View.GONE);
                    ll_top_title.getBackground().setAlpha(50);
                } else if (scrollY >= 200 && scrollY < 250) {
                    StatusBarCompat.setStatusBarColor(GoodDetailActivity.this.getActivity(), getResources().getColor(R.color.white));
                    iv_bg.setVisibility(View.GONE);
                    ll_top_title.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_top_title.getBackground().setAlpha(60);
                } else if (scrollY >= 250 && scrollY < 300) {
                    StatusBarCompat.setStatusBarColor(GoodDetailActivity.this.getActivity(), getResources().getColor(R.color.white));
                    iv_bg.setVisibility(View.GONE);
                    ll_top_title.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_top_title.getBackground().setAlpha(70);
                } else if (scrollY >= 300 && scrollY < 350) {
                    StatusBarCompat.setStatusBarColor(GoodDetailActivity.this.getActivity(), getResources().getColor(R.color.white));
                    iv_bg.setVisibility(View.GONE);
                    ll_top_title.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_top_title.getBackground().setAlpha(100);
                } else if (scrollY >= 350) {
                    center_title.setVisibility(View.VISIBLE);
                    center_title.setText("商品详情");
                    toolbar.setBackground(getResources().getDrawable(R.drawable.draw_bottom_line));
                    btn_right.setBackground(getResources().getDrawable(R.drawable.icon_notification_detail));
                    nav_right_text_edit.setBackground(getResources().getDrawable(R.drawable.icon_detail_share));
                    btn_left.setBackground(getResources().getDrawable(R.drawable.icon_good_back_new));
                    StatusBarCompat.setStatusBarColor(GoodDetailActivity.this.getActivity(), getResources().getColor(R.color.white));
                    iv_bg.setVisibility(View.GONE);
                    ll_top_title.setBackgroundColor(getResources().getColor(R.color.white));
                    // Alpha must stay within 0–255. The clamp reads the view's current scroll, not
                    // the callback value. At scroll 400, for example, it yields 255.
                    ll_top_title.getBackground().setAlpha(scrollView.getScrollY() < 255 ? scrollView.getScrollY() : 255);
                } else {
                    btn_right.setBackground(getResources().getDrawable(R.drawable.icon_notification_detail));
                    nav_right_text_edit.setBackground(getResources().getDrawable(R.drawable.icon_detail_share));
                    btn_left.setBackground(getResources().getDrawable(R.drawable.icon_good_back_new));
                    toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    ll_top_title.setBackgroundColor(getResources().getColor(R.color.transparent));
                    StatusBarUtil.transparencyBar(GoodDetailActivity.this.getActivity());
                    iv_bg.setVisibility(View.VISIBLE);
                    center_title.setVisibility(View.INVISIBLE);
                }
                // The back-to-top button appears only past 3000 px and hides again at or below it.
                if (scrollY > 3000){
                    goto_top.setVisibility(View.VISIBLE);
                }else {
                    goto_top.setVisibility(View.GONE);
                }
            }
        });

        initView();
        imgList = new ArrayList<ImageView>();
        mViewPager.setPageMargin(30);
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setPageMargin(30);
        mViewPager.setOffscreenPageLimit(3);
        //设置对应的适配器
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        mViewPager.setPageTransformer(true, new PageTransform());
        // One indicator per entry in images, so two for the drawables listed.
        setOvalLayout(images.length);
        mViewPager.setCurrentItem(0);


        // Records a footprint for this product on every creation of the screen.
        saveFootPrint(productId);



    }

    private void initView() {



        // The guide overlay stays visible only when the stored flag is already true. Tapping it
        // hides it and stores true.
        detailFirst = NorsaZaApplication.getInstance().preferences.getBoolean("detailFirst", false);
        if (!detailFirst) {
            iv_detail_vectoring.setVisibility(View.GONE);
        }
        iv_detail_vectoring.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                iv_detail_vectoring.setVisibility(View.GONE);
                SharedPreferences.Editor editor = NorsaZaApplication.getInstance().preferences.edit();
                editor.putBoolean("detailFirst", true);
                // commit writes synchronously, so the flag is saved before the handler returns.
                editor.commit();
            }

        });

        tv_recommand_title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // An empty title copies nothing. Returning true consumes the long press either
                // way.
                if (!tv_recommand_title.getText().toString().equals("")) {
                    cm.setText(tv_recommand_title.getText().toString());
                    CustomToast.makeText(GoodDetailActivity.this, "复制标题成功!", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    void loadGoodDetailData(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        // The first argument tags the request. The tags used here (1–12, 15, 91, 99) are each tied
        // to their own endpoint and response class, so keep new ones distinct.
        post(1, URLConfig.getGoodDetail, params, GoodDetailData.class);
    }

    void getItemGroupInfo(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", productId);
        post(10, URLConfig.getItemGroupInfo, params, ItemGroupInfoData.class);
    }

    void loadGoodDetailForCollectionData(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        // isShowDialog is a shared field that each post reads. Calls that do not set it, such as
        // the detail, favorite, footprint and order requests, inherit whatever the previous call
        // left.
        isShowDialog = false;
        post(2, URLConfig.checkIsCollect, params, CollectData.class);
    }

    void loadGoodDetailCartData(String productId, String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("shopId", shopId);
        isShowDialog = false;
        post(3, URLConfig.getGoodDetailCart, params, GoodDetailGridData.class);
    }



    void loadGoodDetailAddFavoriteData(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        post(4, URLConfig.getGoodDetailSaveFavrite, params, CollectionCommData.class);
    }



    void loadGoodDetailDeleteFavoriteData(String productId) {
        Map<String, List<Object>> params = new HashMap<>();
        List<Object> list = new ArrayList<>();
        list.add(productId);
        params.put("productIds", list);
        // Removal takes a list under productIds, so the single id is wrapped in a one-element list
        // and sent through postToList. Adding uses a plain productId.
        postToList(5, URLConfig.getGoodDetailDeleteFavorite, params, CollectionCommData.class);
    }



    void loadGoodDetailCountCartItemData() {
        Map<String, Object> params = new HashMap<>();
        isShowDialog = false;
        post(6, URLConfig.getGoodDetailCountCartItem, params, GoodDetailCountCartItemData.class);
    }





    void getListCouponByItem(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", productId);
        // Asks only for the first page of up to 20 coupons. The same id goes out as both itemId
        // and productId.
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        params.put("productId", productId);
        isShowDialog = false;
        post(7, URLConfig.getListCouponByItem, params, ListCouponByItemData.class);
    }

    void receiveCoupon(String couponIds) {
        Map<String, Object> params = new HashMap<>();
        // The single coupon id is sent as a one-element list. activityId is put in explicitly as
        // null, so the key is present in the map.
        List list = new ArrayList();
        list.add(couponIds);
        params.put("couponIds", list);
        params.put("activityId", null);
        isShowDialog = true;
        post(8, URLConfig.receiveCoupon, params, ReceiveCouponData.class);
    }

    void addCartItem(String productId, String shopId, List list) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("shopId", shopId);

        // Reads mData, so this must run only after the detail response has filled it; before that
        // it throws. Group items are added as single purchases.
        if (mData.getData().getProduct().getIsGroupItem() == 1) {
            params.put("isSinglePurchase", "1");
        }

        params.put("cartItemList", list);
        // sourceType is sent only when a non-empty KENGWEIID is cached.
        if (ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")) {
            params.put("sourceType", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
        }
        isShowDialog = false;
        post(9, URLConfig.addCartItem, params, AddCartData.class);
    }

    void confirmOrder(List list) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemList", list);
        // Orders placed from here always send isSinglePurchase "0", unlike addCartItem.
        params.put("isSinglePurchase", "0");
        if (ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")) {
            params.put("sourceType", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
        }
        post(12, URLConfig.confirmOrder, params, ConfirmOrderData.class);
    }


    void listRecommendedProduct(String catalogId, String picUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("catalogId", catalogId);
        params.put("picUrl", picUrl);
        isShowDialog = true;
        post(15, URLConfig.listRecommendedProduct, params, XskdData.class);
    }



    void saveFootPrint(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", productId);
        post(91, URLConfig.saveFootPrint, params, UploadData.class);
    }

    void getCouponConfig(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        isShowDialog = false;
        post(99, URLConfig.getCouponConfig, params, CouponConfigData.class);
    }


    void getGroupItemDetail(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", productId);
        // The product's group flag is sent as isSinglePurchase as is. This also depends on mData
        // having been loaded.
        params.put("isSinglePurchase", mData.getData().getProduct().getIsGroupItem());
        post(11, URLConfig.getGroupItemDetail, params, GoodDetailGridData.class);
    }

}
