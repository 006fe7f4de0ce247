/*
 * Shows the detail screen for one product, whose id comes from the "productId" intent extra.
 * onCreate fires several requests, and onSuccess dispatches on the request id to fill the views:
 * detail (1), collection state (2), cart count (6), coupons (7), footprint (91), and coupon config
 * (99) when no login token is cached. The detail reply picks group-buy or plain mode, which then
 * asks for group info (10), group sku data (11), plain sku data (3) and recommendations (15). Most
 * buttons route through onClick, which checks the cached login token and opens sheets whose
 * selections call addCartItem (9) or confirmOrder (12). mData, the two grid-data objects,
 * listDatas, the image lists and the countdown fields are shared across these callbacks.
 */
package com.norsaza.client.activity.home.gooddetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.CollectData;
import com.norsaza.client.activity.bean.ConfirmOrderData;
import com.norsaza.client.activity.bean.GoodDetailData;
import com.norsaza.client.activity.bean.GoodDetailGridData;
import com.norsaza.client.activity.bean.GroupItemDetailData;
import com.norsaza.client.activity.bean.ItemGroupInfoData;
import com.norsaza.client.activity.bean.ListCouponByItemData;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.home.adapter.GoodDetailListAdapter;
import com.norsaza.client.activity.home.adapter.GoodDetailListYHQAdapter;
import com.norsaza.client.activity.home.adapter.MyGridViewAdpter;
import com.norsaza.client.activity.home.adapter.MyGridViewJTJAdpter;
import com.norsaza.client.activity.home.adapter.MyGridViewNewAdpter;
import com.norsaza.client.activity.home.adapter.XskdData;
import com.norsaza.client.activity.widgt.ButtomDialogGGView;
import com.norsaza.client.activity.widgt.ButtomDialogNewView;
import com.norsaza.client.activity.widgt.GoodeDetailProgressBar;
import com.norsaza.client.config.WechatShareManager;
import com.norsaza.client.view.HomeMiddleViewForGoodDetail;
import com.norsaza.client.web.CommonWebViewActivityForMain;
import com.youth.banner.Banner;

import sylavo.BaseHttpActivity;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.QBadgeView;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Toast;
import butterknife.ButterKnife;
import com.githang.statusbar.StatusBarCompat;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.AddCartData;
import com.norsaza.client.activity.bean.CollectionCommData;
import com.norsaza.client.activity.bean.CouponConfigData;
import com.norsaza.client.activity.bean.GoodDetailCountCartItemData;
import com.norsaza.client.activity.bean.ReceiveCouponData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.search.bean.UploadData;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.config.URLConfig;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.appTools.StatusBarUtil;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import android.graphics.Paint;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.norsaza.client.activity.shopping.CommitOrderActivity;
import com.norsaza.client.utils.DateTool;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.GlideLoadUtils;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.TimeFormatUtil;
import sylavo.http.Result;
import java.io.Serializable;
import java.text.ParseException;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.norsaza.client.activity.cart.CartActivity;
import com.norsaza.client.activity.home.adapter.GoodDetailListXHAdapter;
import com.norsaza.client.activity.person.widget.AddCartPopPTWindow;
import com.norsaza.client.activity.person.widget.AddCartPopWindow;
import com.norsaza.client.activity.video.VideoPlayActivity;
import com.norsaza.client.utils.NetworkUtil;
import com.norsaza.client.web.CommonWebViewActivityForKF;
import android.text.Html;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import com.norsaza.client.activity.widgt.RoundImageViewForDetail;
import com.norsaza.client.utils.DensityUtil;
import java.text.DecimalFormat;
import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Looper;
import com.norsaza.client.activity.person.news.NewsActivity;
import com.norsaza.client.utils.ImgUtils;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import pub.devrel.easypermissions.AppSettingsDialog;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Serves as the click listener for every view bound in onCreate, and as the permission callback
 * target for EasyPermissions when detail images are saved to the gallery.
 */
public class GoodDetailActivity extends BaseHttpActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * What value of the countdown message on handlerTime; startCountDown sends the literal 1,
     * which matches this constant.
     */
    private static final int START_TIME = 1;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.ll_cs)
    LinearLayout ll_cs;
    @BindView(R.id.ll_web)
    TextView ll_web;
    @BindView(R.id.ll_jhc)
    LinearLayout ll_jhc;
    @BindView(R.id.tv_jhc_go)
    TextView tv_jhc_go;
    @BindView(R.id.rel_price)
    LinearLayout rel_price;
    @BindView(R.id.tv_jhc_go_price)
    TextView tv_jhc_go_price;
    /**
     * Not bound by ButterKnife; initGG assigns this field and tv_jhc_price from the spec popup
     * layout, so both are null until that popup has been built once.
     */
    TextView tv_jhc_number;
    TextView tv_jhc_price;
    @BindView(R.id.tv_quan_1)
    TextView tv_quan_1;
    @BindView(R.id.tv_quan_2)
    TextView tv_quan_2;
    @BindView(R.id.tv_quan_3)
    TextView tv_quan_3;
    @BindView(R.id.tv_ph)
    TextView tv_ph;
    @BindView(R.id.tv_ph_go)
    TextView tv_ph_go;
    @BindView(R.id.ll_mscg_info)
    LinearLayout ll_mscg_info;
    @BindView(R.id.ll_pdcg_info)
    LinearLayout ll_pdcg_info;
    @BindView(R.id.ll_pd_time)
    LinearLayout ll_pd_time;
    @BindView(R.id.tv_pd_price)
    TextView tv_pd_price;
    @BindView(R.id.tv_pd_price_old)
    TextView tv_pd_price_old;
    @BindView(R.id.tv_miaosha_tian)
    TextView tv_miaosha_tian;
    @BindView(R.id.tv_miaosha_shi)
    TextView tv_miaosha_shi;
    @BindView(R.id.tv_miaosha_minter)
    TextView tv_miaosha_minter;
    @BindView(R.id.tv_miaosha_second)
    TextView tv_miaosha_second;
    @BindView(R.id.ll_pd_time_info)
    LinearLayout ll_pd_time_info;
    @BindView(R.id.ll_ddgm)
    LinearLayout ll_ddgm;
    @BindView(R.id.tv_ddgm)
    TextView tv_ddgm;
    @BindView(R.id.tv_ddgm_price)
    TextView tv_ddgm_price;
    @BindView(R.id.ll_ph)
    LinearLayout ll_ph;
    @BindView(R.id.ll_xh)
    LinearLayout ll_xh;
    @BindView(R.id.ll_quan_info)
    LinearLayout ll_quan_info;
    @BindView(R.id.xstj)
    LinearLayout xstj;
    @BindView(R.id.ll_xq_new)
    LinearLayout ll_xq_new;
    @BindView(R.id.progressBar)
    GoodeDetailProgressBar progressBar;
    @BindView(R.id.nav_left_text)
    ImageView btn_left;
    @BindView(R.id.coupon)
    TextView coupon;
    @BindView(R.id.nav_right_text_button)
    ImageView btn_right;
    @BindView(R.id.nav_right_text_edit)
    ImageView nav_right_text_edit;
    //返回顶部
    @BindView(R.id.goto_top)
    ImageView goto_top;
    @BindView(R.id.tv_cs_info)
    TextView tv_cs_info;
    /**
     * Recreated on every detail reply (request 1); ViewPagerOnPageChangeListener reads its
     * arrowImage and slideText fields to animate the trailing "more" page.
     */
    private ImageAdapter imageAdapter;
    @BindView(R.id.ll_gwc)
    LinearLayout ll_gwc;
    @BindView(R.id.ll_gg)
    LinearLayout ll_gg;
    @BindView(R.id.ll_new_gg)
    LinearLayout ll_new_gg;
    @BindView(R.id.ll_share_detail)
    LinearLayout ll_share_detail;
    @BindView(R.id.ll_spfh_info)
    LinearLayout ll_spfh_info;
    @BindView(R.id.ll_quan)
    LinearLayout ll_quan;
    @BindView(R.id.ll_ydzj_info)
    LinearLayout ll_ydzj_info;
    @BindView(R.id.ll_pp_info)
    LinearLayout ll_pp_info;
    @BindView(R.id.ll_webview)
    WebView ll_webview;
    @BindView(R.id.ll_top_title)
    LinearLayout ll_top_title;
    @BindView(R.id.ll_tp)
    LinearLayout ll_tp;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_detail_vectoring)
    ImageView iv_detail_vectoring;
    @BindView(R.id.line_yhq)
    View line_yhq;
    @BindView(R.id.tv_kd_price)
    TextView tv_kd_price;
    private ListView lv_gg;
    private List<View> viewPagerList;
    private List<ImageView> imgList;
    @BindView(R.id.view_pager)
    ViewPager viewpager;
    @BindView(R.id.view_pager_content)
    Banner banner;
    private ViewPager viewPager;
    ////////////////////轮播图↓//////////////////////////
    @BindView(R.id.ll_dot)
    LinearLayout mLlDot;
    @BindView(R.id.tv_pager_title)
    TextView mTvPagerTitle;
    @BindView(R.id.viewPagerDes)
    ViewPager mViewPager;
    @BindView(R.id.lineLayout_dot)
    LinearLayout mLineLayoutDot;
    ////////////////////轮播图↑/////////////////////////
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_normal)
    TextView tv_normal;
    @BindView(R.id.tv_normal_price)
    TextView tv_normal_price;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.tv_sale_price)
    TextView tv_sale_price;
    @BindView(R.id.tv_sale_price_max)
    TextView tv_sale_price_max;
    @BindView(R.id.tv_sale_tj)
    TextView tv_sale_tj;
    @BindView(R.id.tv_color)
    TextView tv_color;
    @BindView(R.id.tv_lb_new)
    TextView tv_lb_new;
    @BindView(R.id.tv_information_red)
    TextView tv_information_red;
    @BindView(R.id.tv_purchase_info)
    TextView tv_purchase_info;
    @BindView(R.id.tv_gg_info)
    TextView tv_gg_info;
    @BindView(R.id.tv_zyml)
    TextView tv_zyml;
    @BindView(R.id.ll_info_zyml)
    LinearLayout ll_info_zyml;
    @BindView(R.id.tv_pp_new)
    TextView tv_pp_new;
    @BindView(R.id.ll_info_lb)
    LinearLayout ll_info_lb;
    @BindView(R.id.tv_kh_new)
    TextView tv_kh_new;
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;
    @BindView(R.id.tv_category_ml)
    TextView tv_category_ml;
    @BindView(R.id.tv_category_lb)
    TextView tv_category_lb;
    @BindView(R.id.tv_recommand_title)
    TextView tv_recommand_title;
    @BindView(R.id.tv_ypd)
    TextView tv_ypd;
    @BindView(R.id.tv_jj)
    TextView tv_jj;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.ll_scrollView_top)
    LinearLayout ll_scrollView_top;
    @BindView(R.id.ll_info_jj)
    LinearLayout ll_info_jj;
    @BindView(R.id.tv_month_num)
    TextView tv_month_num;
    @BindView(R.id.ll_fw)
    LinearLayout ll_fw;
    @BindView(R.id.tv_jhq)
    TextView tv_jhq;
    @BindView(R.id.tv_lq_yhq)
    TextView tv_lq_yhq;
    @BindView(R.id.ll_zx)
    LinearLayout ll_zx;
    @BindView(R.id.ll_sc)
    LinearLayout ll_sc;
    @BindView(R.id.imv_sc)
    ImageView imv_sc;
    @BindView(R.id.tv_sc)
    TextView tv_sc;
    @BindView(R.id.imv_gwc)
    ImageView imv_gwc;
    @BindView(R.id.ll_xdzf_info)
    LinearLayout ll_xdzf_info;
    @BindView(R.id.homeMiddleView)
    HomeMiddleViewForGoodDetail homeMiddleView;
    @BindView(R.id.btn_play)
    ImageView btn_play;
    private GoodDetailListYHQAdapter goodDetailListYHQAdapter;
    @BindView(R.id.ll_pdft)
    LinearLayout ll_pdft;

    private GoodDetailListAdapter mAdapter;
    /**
     * Holds the selection list from the group-buy sheet; reply 12 passes it to CommitOrderActivity
     * as the "list" extra.
     */
    List listCart = new ArrayList();//购物车里的数据
    private XskdData mXskdData;
    /**
     * Index of the coupon the user tapped in the coupon sheet, stored before receiveCoupon so the
     * success branch of reply 8 can log that coupon's id, name and amount.
     */
    int CouponPosition = 0;//优惠券位置

    @BindView(R.id.iv_ad_image)
    ImageView iv_ad_image;

    @BindView(R.id.ll_right_new)
    RelativeLayout ll_right_new;
    /**
     * Rebuilt each time the parameters sheet (ll_cs) opens, holding only the attributes whose
     * value text is non-empty and whose value is non-null.
     */
    private List<GoodDetailData.DataBean.ProductAttributeValueListBean> mListData;
    private CollectData mCollectData;
    /**
     * Reply of request 1. Most click paths reach into mData.getData().getProduct() without checks,
     * so they expect this reply to have arrived first.
     */
    private GoodDetailData mData;
    private ItemGroupInfoData itemGroupInfoData;
    /**
     * 0 for normal goods; reply 1 sets it to 1 when the product's isFutures flag is 1, which makes
     * the buy buttons show the consult label or open the support page instead of a spec sheet.
     */
    private int clickType = 0;
    private ConfirmOrderData mConfirmOrderData;
    private boolean isScrolled = false;
    private boolean istofl = false;
    private ButtomDialogNewView mButtomDialogView;
    private List<GoodDetailGridData.DataBean.GoodsListBean> mGoodDetailGridDataNew;

    /**
     * Plain sku data from reply 3 and group sku data from reply 11. Both start as empty objects,
     * so the getCode() checks in onClick can run before any reply arrives.
     */
    private GoodDetailGridData mGoodDetailGridData = new GoodDetailGridData();
    private GoodDetailGridData mPtGoodDetailGridData = new GoodDetailGridData();
    private ListCouponByItemData mListCouponByItemData;

    /**
     * Text of the selected first sell attribute (such as a colour); initGG filters the goods list
     * by comparing it with each goods entry's first main attribute value.
     */
    private String colorText = "";
    /**
     * Number of goods entries matching colorText; passed to GoodDetailListAdapter together with
     * the filtered list.
     */
    int countBum = 0;
    /**
     * Mirrors the collect icon; set by replies 2, 4 and 5, and read by the ll_sc click to choose
     * between adding and removing the favourite.
     */
    boolean isCollection = false;
    private String productId = "";//商品ID
    private int gridPosition = 0;
    private int mPageSize = 3;
    private int amountNum = 0;
    /**
     * Running total of the quantity callback in initGG; both it and amountNum are reset to zero at
     * the start of each callback.
     */
    private Double totalPrice = 0.0;
    int pp = -1;
    private WechatShareManager mShareManager;//微信分享
    private int amountPsition = 0;
    private Bitmap thumbBmp = null;
    /**
     * Filled by the Glide callbacks in reply 1 with 50x50 bitmaps, one per group image; it is
     * appended to on each detail reply and not cleared.
     */
    private List<Bitmap> thumbBmpList = new ArrayList<>();
    /**
     * Cart line maps built by the confirm button in initGG, each holding goodsId and quantity;
     * cleared before each build.
     */
    private List list = new ArrayList();
    private ButtomDialogGGView mButtomDialogGGView;
    /**
     * In banner mode (ispicList true) the pager shows listBanner, up to 5 images with the banner
     * style suffix. mListUrl holds the urls saved to the gallery, and picList holds the pager
     * images when ispicList is false.
     */
    private List listBanner = new ArrayList();
    private String url = "";
    private ArrayList<String> mListUrl = new ArrayList<>();
    private List picList = new ArrayList();
    private int shareType = 0;//记录分享的类型

    /**
     * Values of the first sell attribute, rebuilt by replies 3 and 11; whichever of the two
     * arrives last is what the spec grid in initGG shows.
     */
    private List<GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean> listDatas;
    @BindView(R.id.ll_gmtj)
    LinearLayout ll_gmtj;
    @BindView(R.id.ll_goto_pruchase_dialog)
    LinearLayout ll_goto_pruchase_dialog;

    /**
     * Set while the save loops run; only the last url is saved with isLase true, so only it shows
     * the success toast.
     */
    private boolean isLast = false;
    boolean detailFirst = false;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * Read from a system property in onCreate; 1 shows tv_content and loads the notch height into
     * result.
     */
    int defaultVal = 0;
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    private GroupItemDetailData groupItemDetailData = null;

    /**
     * Cart count badge; reply 6 binds it to ll_1 and sets the number, or hides it when the count
     * is zero or missing.
     */
    QBadgeView qb1;

    MyGridViewAdpter myGridViewAdpter;

    //倒计时剩余秒数
    long mSeconds = 0;

    MyGridViewJTJAdpter myGridViewJTJAdpter;
    MyGridViewNewAdpter myGridViewNewAdpter;
    /**
     * Keeps the handlerTime chain alive; startCountDown sets it, and a tick that finds mSeconds at
     * zero clears it.
     */
    private boolean isStart = false;

    /**
     * Seconds per 30 days (30 × 86400), per day, per hour and per minute.
     */
    private final long M_FOR_S = 2592000L;
    private final long DAY_FOR_S = 86400L;
    private final long HOUR_FOR_S = 3600L;
    private final long MIN_FOR_S = 60L;
    /**
     * Epoch milliseconds; reply 10 and every countDown tick refresh both from the clock and the
     * group info end time.
     */
    private long startTime = 0L;
    private long endTime = 0L;
    private String enTime = "";
    /**
     * Counts goods entries with stock 0; reply 1 recounts it in three places, and a count equal to
     * the list size marks the product as sold out.
     */
    int sCount = 0;
    /**
     * Stock count of the group-buy offer from reply 10; 0 greys out ll_jhc for group items.
     */
    int ptCount = 0;
    /**
     * Notch height in pixels, read from the platform dimen resource when defaultVal is 1; stays 0
     * when that resource is missing.
     */
    int result = 0;

    private static int PAGER_TIOME = 5000;
    private LinearLayout ll_person;
    private LinearLayout ll_home;
    private LinearLayout ll_kf;
    private LinearLayout ll_jhc_dialog;
    private LinearLayout ll_share;

    /**
     * Bounds used by PageTransform: off-screen pages fade to alpha 0.3 and tilt by 15 degrees.
     */
    private static final float DEFAULT_MIN_ALPHA = 0.3f;
    private static final float DEFAULT_MAX_ROTATE = 15.0f;//设置图片旋转角度
    private float mMinAlpha = DEFAULT_MIN_ALPHA;
    private float mMaxRotate = DEFAULT_MAX_ROTATE;
    /**
     * Chooses the pager data source: true uses listBanner (the sold-out path in reply 1), false
     * uses picList. ImageAdapter and the page listener both read it on every call.
     */
    private boolean ispicList = true;
    private List<String> colorList = new ArrayList<>();
    private List<String> sizeList = new ArrayList<>();
    private List<String> checkImgs = new ArrayList<>();
    private int pdtjNum = 0;
    private int pageSize = 3;
    /**
     * Last selected page of mViewPager, written by onPageChangeListener.
     */
    private int index;
    private int pageCount;
    private int preIndex;
    private int totalPage;
    private Handler handler = new Handler();
    private boolean isStop = false;

    // 当前轮播页
    private int curIndex = 0;
    /**
     * Two fixed drawables shown by pagerAdapter in mViewPager; their count also sets how many
     * indicator dots setOvalLayout builds.
     */
    private int[] images = {R.drawable.img1, R.drawable.img2};
    private Integer[] img = {R.drawable.img1, R.drawable.img2};

    // Ticks the countdown once per second while isStart holds
    private Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the START_TIME message drives the countdown; other message ids reaching this
            // handler are ignored.
            if (msg.what == START_TIME) {
                if (mSeconds == 0L) {
                    isStart = false;
                }
                Log.e("defferenttime", "" + mSeconds);
                // The post-decrement passes the current value and then lowers mSeconds by one.
                // Starting at 2, ticks run with 2, 1 and 0; the tick that sees 0 clears isStart
                // first, so no further message is queued. countDown recomputes the display from
                // the clock rather than from this argument.
                countDown(mSeconds--, enTime);
                if (isStart) {
                    // A new message is queued only while isStart is true. Once it turns false the
                    // chain ends; onDestroy removes the one still queued when the screen closes.
                    sendEmptyMessageDelayed(START_TIME, 1000L);
                }
            }
        }
    };

    /**
     * Two-page adapter for mViewPager built from the images array; each page is a centre-cropped
     * ImageView that opens CommonWebViewActivityForMain with a fixed activity page url and empty
     * title and id.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView per instantiate call; destroyItem removes it again, so at most the
            // pages within the offscreen limit stay attached.
            ImageView imageView = new ImageView(GoodDetailActivity.this);
            imageView.setImageResource(images[position]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                    intent.putExtra("url", "https://m.store.example/#/activityTemplate/181228");
                    intent.putExtra("title", "");
                    intent.putExtra("id", "");
                    startActivity(intent);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added; isViewFromObject relies on the object
            // being the view itself.
            container.removeView((View) object);
        }
    };

    // Moves the selected dot of the banner indicator to the shown page
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every dot is first reset to the unselected look, then the dot at position gets the
            // selected view and drawable; curIndex remembers the previous page so its dot can be
            // reset again on the next change.
            index = position;
            for (int i = 0; i < mLlDot.getChildCount(); i++) {
                mLlDot.getChildAt(i).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                mLlDot.getChildAt(i).findViewById(R.id.v_dot_select).setVisibility(View.GONE);
                mLlDot.getChildAt(i).findViewById(R.id.v_dot).setVisibility(View.VISIBLE);
            }
            mLlDot.getChildAt(position).findViewById(R.id.v_dot_select).setVisibility(View.VISIBLE);
            mLlDot.getChildAt(position).findViewById(R.id.v_dot).setVisibility(View.GONE);
            // curIndex still holds the previous page here, so this re-applies the normal
            // background to the dot being left before curIndex moves to position.
            mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
            mLlDot.getChildAt(position).findViewById(R.id.v_dot_select).setBackgroundResource(R.drawable.dot_selected);
            curIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        // Views must be bound before any of the later lines touch them, including the WebView
        // settings and the listener binding.
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarDarkMode(getActivity(), 1);
        WebSettings settings = ll_webview.getSettings();
        settings.setDisplayZoomControls(false);
        // JavaScript is turned on and wide viewport with overview mode makes content fit the
        // WebView width.
        settings.setJavaScriptEnabled(true);
        //将图片调整到适合webView的大小
        settings.setUseWideViewPort(true);
        //将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);

        // Returning true from shouldOverrideUrlLoading stops the WebView from loading navigations,
        // and nothing else handles them, so tapped links inside it go nowhere.
        ll_webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

        });

        //小米刘海屏判断
        try {
            // Reads an int system property through reflection on the hidden SystemProperties
            // class; any failure is printed and leaves defaultVal at 0.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            defaultVal = (int) (get.invoke(c, "ro.miui.notch", 0));

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (defaultVal == 1) {
            tv_content.setVisibility(View.VISIBLE);
            // getIdentifier returns 0 when the platform has no such dimen, so result then keeps
            // its default of 0.
            int resourceId = getResources().getIdentifier("notch_height", "dimen", "android");

            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }

        }

        // Shows the message red dot from the application-wide flag.
        setInformationRed(NorsaZaApplication.getInstance().isInformationRed());
        // The product id is also stored on the application instance so other screens can read the
        // one being viewed.
        productId = getIntent().getStringExtra("productId");
        istofl = getIntent().getBooleanExtra("istofl", false);
        mShareManager = WechatShareManager.getInstance(this);
        NorsaZaApplication.getInstance().setProductId(productId);
        // Routes clicks on all these views to onClick below.
        ListenerHelper.bindOnCLickListener(this, goto_top, ll_sc, ll_ph, ll_jhc, ll_xdzf_info, ll_mscg_info, ll_pdcg_info, ll_new_gg, ll_ydzj_info, iv_ad_image, ll_fw, ll_pdft, ll_zx, ll_right_new, ll_xh, ll_ddgm, ll_quan, ll_quan_info, ll_goto_pruchase_dialog, ll_spfh_info,
                btn_left, nav_right_text_edit, btn_right, ll_gg, ll_cs, tv_quan_1, tv_quan_2, tv_quan_3, ll_gwc, btn_play, ll_share_detail);

        // The requests are sent together and reply in any order; onSuccess handles each by id. The
        // coupon config request is only sent when no login token is cached, since reply 99 shows
        // the login prompt for coupons.
        loadGoodDetailData(productId);
        loadGoodDetailForCollectionData(productId);
        if (ACache.get(GoodDetailActivity.this).getAsString(LoginActivity.LOGIN_TOKEN) == null || ACache.get(GoodDetailActivity.this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
            getCouponConfig(4);
        }
        //   1在详情界面 获取可以领取的优惠券
        getListCouponByItem(productId);
        loadGoodDetailCountCartItemData();

        // Created once here; reply 6 binds it to its target each time the count is positive.
        qb1 = new QBadgeView(this);

        // Fades the title bar in as the page scrolls. At scrollY 220 the bar is white with alpha
        // 60; from 350 on the alpha is min(scrollY, 255), which is 255 because 350 already exceeds
        // 255. At 0 or below the bar goes transparent and the back, share and message icons are
        // reset.
        scrollView.setOnScrollListener(new RecycerScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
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
                // The back-to-top button only appears after more than 3000 pixels of scroll.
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
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setPageMargin(30);
        mViewPager.setOffscreenPageLimit(3);
        //设置对应的适配器
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        mViewPager.setPageTransformer(true, new PageTransform());
        setOvalLayout(images.length);
        mViewPager.setCurrentItem(0);


        // Records the visit with request id 91; its reply has no branch in onSuccess.
        saveFootPrint(productId);



    }

    /**
     * Sets up the guide overlay and the long-press copy on the title.
     */
    private void initView() {



        // The guide image stays visible only when the stored flag is already true; tapping it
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
                // commit writes the preference synchronously before returning.
                editor.commit();
            }

        });

        // Long-press copies the product title to the clipboard and confirms with a toast; an empty
        // title copies nothing. Returning true consumes the long press.
        tv_recommand_title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (!tv_recommand_title.getText().toString().equals("")) {
                    cm.setText(tv_recommand_title.getText().toString());
                    CustomToast.makeText(GoodDetailActivity.this, "复制标题成功!", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    /**
     * Request 1; its reply drives almost all of the page, including the follow-up requests.
     */
    void loadGoodDetailData(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        post(1, URLConfig.getGoodDetail, params, GoodDetailData.class);
    }

    /**
     * Request 10 for group-buy info (stock, end time, quantities, prices); only sent when the
     * product is a group item.
     */
    void getItemGroupInfo(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", productId);
        post(10, URLConfig.getItemGroupInfo, params, ItemGroupInfoData.class);
    }

    /**
     * Request 2; the reply sets the collect icon and isCollection.
     */
    void loadGoodDetailForCollectionData(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        // This base-class flag is set right before post so the request runs with it off; other
        // requests set it the same way.
        isShowDialog = false;
        post(2, URLConfig.checkIsCollect, params, CollectData.class);
    }

    /**
     * Request 3 for the plain sku data used by the spec sheets; sent from reply 1 when some goods
     * are in stock and from reply 9 after an add to cart.
     */
    void loadGoodDetailCartData(String productId, String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("shopId", shopId);
        isShowDialog = false;
        post(3, URLConfig.getGoodDetailCart, params, GoodDetailGridData.class);
    }



    /**
     * Request 4 adds the favourite; request 5 removes it and sends the id inside a "productIds"
     * list through postToList.
     */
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
        postToList(5, URLConfig.getGoodDetailDeleteFavorite, params, CollectionCommData.class);
    }



    /**
     * Request 6; sent on create, on each resume and after a successful add to cart, so the badge
     * follows the cart.
     */
    void loadGoodDetailCountCartItemData() {
        Map<String, Object> params = new HashMap<>();
        isShowDialog = false;
        post(6, URLConfig.getGoodDetailCountCartItem, params, GoodDetailCountCartItemData.class);
    }





    /**
     * Request 7 asks for the first page of up to 20 coupons; the item id and product id both carry
     * the product id. Only the first entries are turned into labels in reply 7.
     */
    void getListCouponByItem(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", productId);
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        params.put("productId", productId);
        isShowDialog = false;
        post(7, URLConfig.getListCouponByItem, params, ListCouponByItemData.class);
    }

    /**
     * Request 8 claims one coupon; its id travels as a one-element list and activityId is sent as
     * null.
     */
    void receiveCoupon(String couponIds) {
        Map<String, Object> params = new HashMap<>();
        List list = new ArrayList();
        list.add(couponIds);
        params.put("couponIds", list);
        params.put("activityId", null);
        isShowDialog = true;
        post(8, URLConfig.receiveCoupon, params, ReceiveCouponData.class);
    }

    /**
     * Request 9. The detail must already be loaded because the group-item check reads mData; group
     * items add isSinglePurchase "1".
     */
    void addCartItem(String productId, String shopId, List list) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("shopId", shopId);

        if (mData.getData().getProduct().getIsGroupItem() == 1) {
            params.put("isSinglePurchase", "1");
        }

        params.put("cartItemList", list);
        // The cached source id is forwarded as sourceType only when present and non-empty.
        if (ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")) {
            params.put("sourceType", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
        }
        isShowDialog = false;
        post(9, URLConfig.addCartItem, params, AddCartData.class);
    }

    /**
     * Request 12 with isSinglePurchase "0"; reply 12 opens the order confirmation screen.
     */
    void confirmOrder(List list) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemList", list);
        params.put("isSinglePurchase", "0");
        if (ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID) != null && !ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")) {
            params.put("sourceType", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
        }
        post(12, URLConfig.confirmOrder, params, ConfirmOrderData.class);
    }


    /**
     * Request 15; the category and first group image url choose the recommended products.
     */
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

    /**
     * Request 99; type 4 is the only value this screen passes.
     */
    void getCouponConfig(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        isShowDialog = false;
        post(99, URLConfig.getCouponConfig, params, CouponConfigData.class);
    }


    /**
     * Request 11; isSinglePurchase carries the product's isGroupItem value, so mData must be
     * loaded.
     */
    void getGroupItemDetail(String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", productId);
        params.put("isSinglePurchase", mData.getData().getProduct().getIsGroupItem());
        post(11, URLConfig.getGroupItemDetail, params, GoodDetailGridData.class);
    }


    /**
     * Dispatches on the request id set by the matching load method; each branch casts
     * getDataFormat() to the class that request was posted with.
     */
    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        // Coupon config for users without a token: the coupon row is hidden, and the login prompt
        // row is shown only when isShow is 1.
        if (requestId == 99) {
            CouponConfigData mData = (CouponConfigData) result.getDataFormat();
            if (mData.getData() != null) {
                line_yhq.setVisibility(View.GONE);
                ll_quan.setVisibility(View.GONE);
                if (mData.getData()!=null&&mData.getData().getIsShow() == 1) {
                    ll_quan_info.setVisibility(View.VISIBLE);
                } else {
                    ll_quan_info.setVisibility(View.GONE);
                }
                if (mData.getData()!=null&&mData.getData().getContent()!=null){
                    tv_lq_yhq.setText(mData.getData().getContent()+ "");
                }
            }
        } else if (requestId == 11) {
            // Group sku data. Code 97 shows the server message; code 200 stores the data on the
            // application and rebuilds listDatas from the first sell attribute.
            mPtGoodDetailGridData = (GoodDetailGridData) result.getDataFormat();
            listDatas = new ArrayList<>();
            if (mPtGoodDetailGridData != null && mPtGoodDetailGridData.getCode() != null && mPtGoodDetailGridData.getCode().equals("97")) {
                toast(mPtGoodDetailGridData.getDetailMessage());
            } else if (mPtGoodDetailGridData != null && mPtGoodDetailGridData.getCode() != null && mPtGoodDetailGridData.getCode().equals("200")) {
                NorsaZaApplication.getInstance().setmGoodDetailGridData(mPtGoodDetailGridData);
                if (mPtGoodDetailGridData.getData() != null && mPtGoodDetailGridData.getData().getSellAttributeList() != null && mPtGoodDetailGridData.getData().getSellAttributeList().size() > 0) {
                    // The single-value branch and the loop build the same list; either way
                    // listDatas holds every value of the first sell attribute.
                    if (mPtGoodDetailGridData.getData().getSellAttributeList().get(0).getSellAttributeValueList().size() == 1) {
                        listDatas.add(mPtGoodDetailGridData.getData().getSellAttributeList().get(0).getSellAttributeValueList().get(0));
                    } else {
                        for (int i = 0; i < mPtGoodDetailGridData.getData().getSellAttributeList().get(0).getSellAttributeValueList().size(); i++) {
                            listDatas.add(mPtGoodDetailGridData.getData().getSellAttributeList().get(0).getSellAttributeValueList().get(i));
                        }
                    }
                }
            }
        } else if (requestId == 10) {
            itemGroupInfoData = (ItemGroupInfoData) result.getDataFormat();
            // A reply without group info leaves the screen as the detail set it
            if (itemGroupInfoData == null || itemGroupInfoData.getData() == null) {
                return;
            }
            // With the group item flag set, a stock of 0 disables ll_jhc, greys it out and shows
            // the out-of-stock label.
            ptCount = itemGroupInfoData.getData().getStockCount();
            if (mData.getData().getProduct().getIsGroupItem() == 1) {
                if (ptCount == 0) {
                    ll_jhc.setClickable(false);
                    tv_jhc_go.setText("暂时缺货");
                    ll_jhc.setBackgroundColor(getResources().getColor(R.color.gray));
                }
            }
            if (itemGroupInfoData != null && itemGroupInfoData.getData() != null) {
                // The countdown length is the seconds left until endTime (both in ms); an ended
                // deal starts at 0, so the ticking stops at once.
                long mEndTime = itemGroupInfoData.getData().getEndTime();
                startTime = DateTool.getCurrentTime();
                endTime = itemGroupInfoData.getData().getEndTime();
                // If the end time is 90,500 ms after now, the countdown starts at 90 seconds.
                startCountDown(Math.max(0, (endTime - startTime) / 1000), TimeFormatUtil.timestampToStr(itemGroupInfoData.getData().getEndTime()));

                // The bar runs from 0 to the group quantity; its progress is the quantity already
                // joined, and the call is wrapped so an exception from setProgress is ignored.
                progressBar.setMax(itemGroupInfoData.getData().getGroupQuantity());
                progressBar.setVisibility(View.VISIBLE);
                try {
                    progressBar.setProgress(itemGroupInfoData.getData().getActualQuantity());
                } catch (Exception e) {
                }
                // pdtjNum is passed to AddCartPopPTWindow when the group sheet opens.
                pdtjNum = itemGroupInfoData.getData().getGroupQuantity();
                tv_ypd.setText("已拼" + itemGroupInfoData.getData().getActualQuantity() +  "件，赶紧下单啦！");
                DoubleUtile mDoubleUtile = new DoubleUtile();
                // Group price with the comma-formatted amount; the same text goes onto the bottom
                // button.
                tv_pd_price.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(itemGroupInfoData.getData().getMinPrice())));
                tv_sale_price.setText("¥" + mDoubleUtile.getTwoDecimal(itemGroupInfoData.getData().getMaxPrice()));
                tv_jhc_go_price.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(itemGroupInfoData.getData().getMinPrice())));
            }
            // The struck-through old price is hidden only when the product's max price exactly
            // equals the group min price.
            if (mData.getData().getProduct().getMaxPrice() == itemGroupInfoData.getData().getMinPrice()) {
                tv_pd_price_old.setVisibility(View.GONE);
            } else {
                tv_pd_price_old.setVisibility(View.VISIBLE);
            }

        } else if (requestId == 1) {
            // Detail reply; sCount is reset because it is recomputed below from the goods list.
            mData = (GoodDetailData) result.getDataFormat();
            sCount = 0;
            // A detail without a group image list is shown as one with no images
            if (mData != null && mData.getData() != null && mData.getData().getGroupImages() == null) {
                mData.getData().setGroupImages(new ArrayList<String>());
            }
            if (mData != null && mData.getData() != null && mData.getData().getProduct() != null) {

                // Group items fetch group info and group sku data, hide the plain price row, show
                // the group timer and single-buy button, and narrow ll_jhc to weight 1; plain
                // items hide all of that and give ll_jhc weight 2.
                if (mData.getData().getProduct().getIsGroupItem() == 1) {//拼单
                    getItemGroupInfo(productId);
                    getGroupItemDetail(productId);
                    ll_gmtj.setVisibility(View.GONE);
                    rel_price.setVisibility(View.GONE);
                    ll_pdft.setVisibility(View.VISIBLE);
                    ll_pd_time.setVisibility(View.VISIBLE);
                    tv_jhc_go_price.setVisibility(View.VISIBLE);
                    ll_ddgm.setVisibility(View.VISIBLE);
                    ll_jhc.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    tv_jhc_go.setText("参与拼团");
                } else {//不是拼单
                    ll_pdft.setVisibility(View.GONE);
                    ll_pd_time.setVisibility(View.GONE);
                    tv_jhc_go_price.setVisibility(View.GONE);
                    ll_ddgm.setVisibility(View.GONE);
                    ll_jhc.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                    tv_jhc_go.setText("加入进货车");
                }
                // An attribute whose name contains the delivery-period text adds a label with its
                // value and a day suffix; if several match, the last one wins.
                if (mData.getData().getProductAttributeValueList() != null) {
                    if (mData.getData().getProductAttributeValueList().size() > 0) {
                        for (int i = 0; i < mData.getData().getProductAttributeValueList().size(); i++) {
                            if (mData.getData().getProductAttributeValueList().get(i).getProductAttributeName() != null && mData.getData().getProductAttributeValueList().get(i).getProductAttributeName().contains("订货货期")) {
                                tv_jhq.setVisibility(View.VISIBLE);
                                tv_jhq.setText("交货期" + mData.getData().getProductAttributeValueList().get(i).getProductAttributeValueText() + "天");
                            }
                        }
                    }
                }
            }
            if (mData != null && mData.getData() != null && mData.getData().getProduct() != null) {
                if (mData.getData().getGroupImages() != null && mData.getData().getGroupImages().size() > 0) {
                    // The first group image picks the recommendations, so a good without images asks for none.
                    listRecommendedProduct(mData.getData().getProduct().getCategoryId(), mData.getData().getGroupImages().get(0));
                }
            }

            if (mData != null && mData.getData() != null && mData.getData().getProduct() != null) {
                // Freight, brand and style code always fill; the category row is shown only for a
                // non-empty category name.
                tv_kd_price.setText(mData.getData().getProduct().getItemFreightDescription());
                tv_pp_new.setText(mData.getData().getProduct().getBrandName() + "");
                tv_kh_new.setText(mData.getData().getProduct().getStyleCode() + "");
                if (mData.getData().getProduct().getCategoryName() != null && !mData.getData().getProduct().getCategoryName().equals("")) {
                    ll_info_lb.setVisibility(View.VISIBLE);
                    tv_lb_new.setText(mData.getData().getProduct().getCategoryName() + "");
                } else {
                    ll_info_lb.setVisibility(View.GONE);
                }
                // The fabric attribute, matched by exact name, shows its value in the tv_zyml row.
                if (mData.getData().getProductAttributeValueList().size() > 0) {
                    for (int i = 0; i < mData.getData().getProductAttributeValueList().size(); i++) {
                        if ("面料".equals(mData.getData().getProductAttributeValueList().get(i).getProductAttributeName())) {
                            ll_info_zyml.setVisibility(View.VISIBLE);
                            tv_zyml.setText(mData.getData().getProductAttributeValueList().get(i).getProductAttributeValueText());
                        }
                    }
                }

                // Futures products switch to the consult flow; this is repeated below so the label
                // survives the status and stock checks in between.
                if (mData.getData().getProduct().getIsFutures() == 1) {
                    clickType = 1;
                    tv_jhc_go.setText("咨询下单");
                }
            }


            // The play button shows when the product has a video url.
            if (mData != null && mData.getData() != null && mData.getData().getProduct() != null && mData.getData().getProduct().getVideoUrl() != null) {
                btn_play.setVisibility(View.VISIBLE);
            } else {
                btn_play.setVisibility(View.GONE);
            }
            if (colorList != null) {
                colorList.clear();
            }
            if (sizeList != null) {
                sizeList.clear();
            }

            StringBuilder sbColor = new StringBuilder();
            StringBuilder sbSize = new StringBuilder();
            // Builds the colour line from sell attribute 0 and the size line from sell attribute
            // 1. Values red and blue give the colour label followed by "red;blue;". A missing
            // attribute throws inside the try and leaves only the label.
            if (mData != null && mData.getData() != null && mData.getData().getSellAttributeList() != null) {
                sbColor.append("颜色:");
                try {
                    for (int i = 0; i < mData.getData().getSellAttributeList().get(0).getSellAttributeValueList().size(); i++) {
                        sbColor.append(mData.getData().getSellAttributeList().get(0).getSellAttributeValueList().get(i).getSellAttributeValueText() + ";");
                    }
                } catch (Exception e) {

                }
                sbSize.append("尺码:");
                try {
                    for (int i = 0; i < mData.getData().getSellAttributeList().get(1).getSellAttributeValueList().size(); i++) {
                        sbSize.append(mData.getData().getSellAttributeList().get(1).getSellAttributeValueList().get(i).getSellAttributeValueText() + ";");
                    }
                } catch (Exception e) {

                }
            }
            tv_color.setText(sbColor.toString());
            tv_size.setText(sbSize.toString());
            // Product status "0" means off shelf: a toast, a disabled ll_jhc and the off-shelf
            // label; any other status re-enables ll_jhc and restores the mode label.
            if (mData != null && mData.getData() != null && mData.getData().getProduct() != null && mData.getData().getProduct().getProductStatus() != null && mData.getData().getProduct().getProductStatus().equals("0")) {
                toast("该商品已下架");
                //商品已下架点击事件为false
                ll_jhc.setClickable(false);
                tv_jhc_go.setText("商品已下架");
            } else {
                ll_jhc.setClickable(true);//商品未下架点击为true
                if (mData != null && mData.getData() != null && mData.getData().getProduct() != null) {
                    if (mData.getData().getProduct().getIsGroupItem() == 1) {//拼单
                        tv_jhc_go.setText("参与拼团");
                    } else {
                        tv_jhc_go.setText("加入进货车");
                    }
                }
            }
            if (mData != null && mData.getData() != null && mData.getData().getProduct() != null && mData.getData().getProduct().getIsFutures() == 1) {
                clickType = 1;
                tv_jhc_go.setText("咨询下单");
            }
            // When every goods entry has stock 0, the single-buy button (group items) or ll_jhc
            // (plain items) is disabled and greyed.
            if (mData != null && mData.getData() != null && mData.getData().getProduct() != null) {
                if (mData.getData().getProduct().getIsGroupItem() == 1) {//拼单
                    tv_jhc_go.setText("参与拼团");
                    if (mData.getData() != null && mData.getData().getGoodsList() != null) {
                        sCount = 0;
                        for (int i = 0; i < mData.getData().getGoodsList().size(); i++) {
                            if (mData.getData().getGoodsList().get(i).getStockCount() == 0) {
                                sCount = sCount + 1;
                            }
                        }
                        if (sCount == mData.getData().getGoodsList().size()) {
                            ll_ddgm.setClickable(false);//点击拼团时间点单个购买
                            tv_ddgm.setText("暂时缺货");
                            ll_ddgm.setBackgroundColor(getResources().getColor(R.color.gray));
                        }
                    }
                } else {
                    if (mData.getData() != null && mData.getData().getGoodsList() != null) {
                        sCount = 0;
                        for (int i = 0; i < mData.getData().getGoodsList().size(); i++) {
                            if (mData.getData().getGoodsList().get(i).getStockCount() == 0) {
                                sCount = sCount + 1;
                            }
                        }
                        if (sCount == mData.getData().getGoodsList().size()) {
                            ll_jhc.setClickable(false);
                            tv_jhc_go.setText("暂时缺货");
                            ll_jhc.setBackgroundColor(getResources().getColor(R.color.gray));
                        }
                    }
                }
            }
            // Decides the page mode. When every entry is out of stock (an empty goods list also
            // counts, since 0 equals 0), the pager shows up to five banner images. Otherwise the
            // sku data is requested and the full page is rendered, with picList feeding the pager.
            if (mData.getData() != null && mData.getData().getGoodsList() != null) {
                sCount = 0;
                for (int i = 0; i < mData.getData().getGoodsList().size(); i++) {
                    if (mData.getData().getGoodsList().get(i).getStockCount() == 0) {
                        sCount = sCount + 1;
                    }
                }
                if (sCount == mData.getData().getGoodsList().size()) {
                    ispicList = true;
                    if (mListUrl != null) {
                        mListUrl.clear();
                    }
                    if (listBanner != null) {
                        listBanner.clear();
                    }
                    // More than five group images are capped at the first five; null urls are
                    // skipped.
                    if (mData.getData().getGroupImages().size() > 5) {
                        for (int i = 0; i < 5; i++) {
                            if (mData.getData().getGroupImages().get(i) != null) {
                                listBanner.add(mData.getData().getGroupImages().get(i) + "?x-oss-process=style/commonBanner_full");
                                mListUrl.add(mData.getData().getGroupImages().get(i) + "?x-oss-process=style/commonBanner_full");
                            }
                        }
                    } else {
                        for (int i = 0; i < mData.getData().getGroupImages().size(); i++) {
                            if (mData.getData().getGroupImages().get(i) != null) {
                                listBanner.add(mData.getData().getGroupImages().get(i) + "?x-oss-process=style/commonBanner_full");
                                mListUrl.add(mData.getData().getGroupImages().get(i) + "?x-oss-process=style/commonBanner_full");
                            }
                        }
                    }
                } else {
                    if (mData != null && mData.getData() != null && mData.getData().getProduct() != null) {
                        // Asks for the plain sku data only in the in-stock path.
                        loadGoodDetailCartData(productId, mData.getData().getProduct().getShopId() + "");
                        tv_recommand_title.setText(mData.getData().getProduct().getProductName());

                        DoubleUtile mDoubleUtile = new DoubleUtile();
                        tv_pd_price_old.setText("¥" + mDoubleUtile.getTwoDecimal(mData.getData().getProduct().getMaxPrice()));
                        // Adds strike-through to the existing paint flags instead of replacing
                        // them.
                        tv_pd_price_old.getPaint().setFlags(tv_pd_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线


                        // The normal price shows only for a non-zero old price.
                        if (mData.getData().getProduct().getOldPrice() != 0.0 && mData.getData().getProduct().getOldPrice() != 0.0) {
                            tv_normal_price.setVisibility(View.VISIBLE);
                            tv_normal_price.setText("¥" + mDoubleUtile.getTwoDecimal(mData.getData().getProduct().getOldPrice()));
                            tv_normal_price.getPaint().setFlags(tv_normal_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        } else {
                            tv_normal_price.setVisibility(View.GONE);
                        }
                        tv_ddgm_price.setText("¥" + mDoubleUtile.getTwoDecimal(mData.getData().getProduct().getMinPrice()));
                        tv_sale_tj.setText(mData.getData().getProduct().getMinOrderQuantity() + "件起批");

                        // Equal min and max prices show a single price; otherwise it shows "min -
                        // " plus the max in the second view.
                        if (mData.getData().getProduct().getMinPrice() == mData.getData().getProduct().getMaxPrice()) {
                            tv_sale_price.setText("" + mDoubleUtile.getTwoDecimal(mData.getData().getProduct().getMinPrice()));
                        } else {
                            tv_normal.setVisibility(View.VISIBLE);
                            tv_sale_price_max.setVisibility(View.VISIBLE);
                            tv_sale_price.setText(mDoubleUtile.getTwoDecimal(mData.getData().getProduct().getMinPrice()) + " - ");
                            tv_sale_price_max.setText("" + mDoubleUtile.getTwoDecimal(mData.getData().getProduct().getMaxPrice()));
                        }

                        long nowstamp = System.currentTimeMillis() / 1000;//秒
                        String nowtime = String.valueOf(nowstamp);
                        long timestamp = TimeFormatUtil.dateToStamp(nowtime);
                        long t = timestamp - mData.getData().getProduct().getCreateTime();

                        String str1 = mData.getData().getProduct().getId();
                        String timeSlash = mData.getData().getProduct().getId().substring(mData.getData().getProduct().getId().length() - 2, mData.getData().getProduct().getId().length());
                        // Shows the sales count from the product.
                        tv_month_num.setText("已售" + mData.getData().getProduct().getSalesCount() + "件");
                        String info_txt = mData.getData().getProductDetail();
                        // Cleared first so a repeated detail reply does not stack the image column
                        // twice.
                        ll_scrollView_top.removeAllViews();
                        // Both branches add one ImageView per group image with the same margins;
                        // tapping one opens ImageActivity with that image's url.
                        if (mData.getData().getGroupImages().size() < 5) {//<5
                            if (mData.getData().getGroupImages() != null && mData.getData().getGroupImages().size() > 0) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                for (int i = 0; i < mData.getData().getGroupImages().size(); i++) {
                                    String img = mData.getData().getGroupImages().get(i);
                                    ImageView img1 = new ImageView(this);
                                    // The same params object is shared by every image, so all
                                    // images get identical margins.
                                    params.setMargins(60, 0, 60, 40);
                                    img1.setLayoutParams(params);
                                    GlideLoadUtils.getInstance().glideLoad(GoodDetailActivity.this, img, img1,R.drawable.default_product);
                                    img1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            // 详情图点开大图
                                            Intent intent = new Intent(GoodDetailActivity.this, ImageActivity.class);
                                            intent.putExtra("url", img);
                                            startActivity(intent);
                                        }
                                    });
                                    ll_scrollView_top.addView(img1);
                                }
                            }
                        } else if (mData.getData().getGroupImages() != null && mData.getData().getGroupImages().size() >= 2) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            for (int i = 0; i < mData.getData().getGroupImages().size(); i++) {
                                String img = mData.getData().getGroupImages().get(i);
                                ImageView img1 = new ImageView(this);
                                params.setMargins(60, 0, 60, 40);
                                img1.setLayoutParams(params);
                                GlideLoadUtils.getInstance().glideLoad(GoodDetailActivity.this, img, img1,R.drawable.default_product);
                                img1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        Intent intent = new Intent(GoodDetailActivity.this, ImageActivity.class);
                                        intent.putExtra("url", img);
                                        startActivity(intent);
                                    }
                                });
                                ll_scrollView_top.addView(img1);
                            }
                        }

                        // Loads 50x50 bitmaps asynchronously: the first becomes thumbBmp for the
                        // link share, and all are appended to thumbBmpList. thumbBmp stays null
                        // until its load finishes, and an empty image list throws inside the try.
                        try {
                            Glide.with(GoodDetailActivity.this)
                                    .load(mData.getData().getGroupImages().get(0))
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>(50, 50) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            thumbBmp = resource;
                                        }
                                    });

                            // checkImgs gets the raw image urls, which the multi-image share turns
                            // into an array.
                            checkImgs.clear();
                            for (int i = 0; i < mData.getData().getGroupImages().size(); i++) {
                                checkImgs.add(mData.getData().getGroupImages().get(i));
                                Glide.with(GoodDetailActivity.this)
                                        .load(mData.getData().getGroupImages().get(i))
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>(50, 50) {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                thumbBmpList.add(resource);
                                            }
                                        });
                            }

                        } catch (Exception e) {
                        }

                        if (mListUrl != null) {
                            mListUrl.clear();
                        }
                        if (picList != null) {
                            picList.clear();
                        }

                        // More than five images: picList gets the first five and mListUrl every
                        // image, both with the product style suffix. Otherwise picList gets all
                        // images and mListUrl gets the image urls found in the HTML detail text.
                        if (mData.getData().getGroupImages().size() > 5) {

                            for (int i = 0; i < 5; i++) {
                                picList.add(mData.getData().getGroupImages().get(i) + "?x-oss-process=style/productPic_full");
                            }

                            for (int i = 0; i < mData.getData().getGroupImages().size(); i++) {
                                mListUrl.add(mData.getData().getGroupImages().get(i) + "?x-oss-process=style/productPic_full");
                            }

                        } else {
                            for (int i = 0; i < mData.getData().getGroupImages().size(); i++) {
                                picList.add(mData.getData().getGroupImages().get(i) + "?x-oss-process=style/productPic_full");
                            }

                            if (info_txt != null && !info_txt.equals("")) {

                                // returnImageUrlsFromHtml returns null when it finds no image; the
                                // loop below then throws inside the try and mListUrl stays empty.
                                String[] images = returnImageUrlsFromHtml(info_txt);
                                try {
                                    for (int i = 0; i < images.length; i++) {
                                        mListUrl.add(images[i]);
                                    }
                                } catch (Exception e) {
                                }

                            }
                        }

                        // From here on the pager reads picList.
                        ispicList = false;
                    }
                }

                //这里如果有图片就用图片的
                viewpager.setAdapter(imageAdapter = new ImageAdapter());
                viewpager.addOnPageChangeListener(new ViewPagerOnPageChangeListener());
            }
        } else if (requestId == 2) {
            // A true data flag shows the filled collect icon.
            mCollectData = (CollectData) result.getDataFormat();
            if (mCollectData != null && mCollectData.isData()) {
                imv_sc.setImageResource(R.drawable.iscoll);
                isCollection = true;
            } else {
                isCollection = false;
                imv_sc.setImageResource(R.drawable.coll);
            }
        } else if (requestId == 3) {
            // Plain sku data: code 97 shows the server message, code 200 stores it on the
            // application and refills listDatas from the first sell attribute.
            mGoodDetailGridData = (GoodDetailGridData) result.getDataFormat();
            listDatas = new ArrayList<>();
            if (mGoodDetailGridData != null && mGoodDetailGridData.getCode() != null && mGoodDetailGridData.getCode().equals("97")) {
                toast(mGoodDetailGridData.getDetailMessage());
            } else if (mGoodDetailGridData != null && mGoodDetailGridData.getCode() != null && mGoodDetailGridData.getCode().equals("200")) {
                NorsaZaApplication.getInstance().setmGoodDetailGridData(mGoodDetailGridData);

                if (mGoodDetailGridData.getData() != null && mGoodDetailGridData.getData().getSellAttributeList() != null && mGoodDetailGridData.getData().getSellAttributeList().size() > 0) {

                    if (mGoodDetailGridData.getData().getSellAttributeList().get(0).getSellAttributeValueList().size() == 1) {
                        listDatas.add(mGoodDetailGridData.getData().getSellAttributeList().get(0).getSellAttributeValueList().get(0));
                    } else {
                        for (int i = 0; i < mGoodDetailGridData.getData().getSellAttributeList().get(0).getSellAttributeValueList().size(); i++) {
                            listDatas.add(mGoodDetailGridData.getData().getSellAttributeList().get(0).getSellAttributeValueList().get(i));
                        }
                    }
                }
            }
        } else if (requestId == 4) {
            // Adding a favourite: code 10007 opens login, 200 updates the icon and label, and a
            // system broadcast tells other screens the product is now collected; other codes show
            // the server message.
            CollectionCommData mData = (CollectionCommData) result.getDataFormat();
            if (mData.getCode().equals("10007")) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else if (mData.getCode().equals("200")) {
                imv_sc.setImageResource(R.drawable.iscoll);
                isCollection = true;
                tv_sc.setText("已收藏");
                toast("添加收藏成功");
                // 发送收藏状态变化广播
                Intent intent = new Intent("refresh_favorite");
                intent.putExtra("productId", productId);
                intent.putExtra("isCollected", true);
                sendBroadcast(intent);
            } else {
                tv_sc.setText("收藏");
                toast(mData.getDetailMessage());
            }
        } else if (requestId == 5) {
            // Removing a favourite mirrors the add branch with isCollected false.
            CollectionCommData mData = (CollectionCommData) result.getDataFormat();
            if (mData.getCode().equals("10007")) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else if (mData.getCode().equals("200")) {
                imv_sc.setImageResource(R.drawable.coll);
                isCollection = false;
                toast("取消收藏成功");
                tv_sc.setText("收藏");
                // 发送收藏状态变化广播
                Intent intent = new Intent("refresh_favorite");
                intent.putExtra("productId", productId);
                intent.putExtra("isCollected", false);
                sendBroadcast(intent);
            } else {
                toast(mData.getDetailMessage());
            }
        } else if (requestId == 6) {
            // A positive item count shows it as a badge at the top end of ll_1; zero or missing
            // data hides the badge.
            GoodDetailCountCartItemData mData = (GoodDetailCountCartItemData) result.getDataFormat();
            if (mData.getData() != null && mData.getData().getItemCount() > 0) {
                qb1
                        .bindTarget(ll_1)
                        .setShowShadow(false)
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setBadgeNumber(mData.getData().getItemCount());
            } else {
                qb1.hide(true);
            }
        } else if (requestId == 7) {
            // Coupons are shown only when the code is 200 and a login token is cached; otherwise
            // the coupon row stays hidden. Code 97 shows the server message.
            mListCouponByItemData = (ListCouponByItemData) result.getDataFormat();
            List yfqList = new ArrayList<>();
            yfqList.clear();
            if (mListCouponByItemData != null && mListCouponByItemData.getData() != null && mListCouponByItemData.getCode() != null && mListCouponByItemData.getCode().equals("200")) {
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) != null && !ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    if (mListCouponByItemData.getData() != null && mListCouponByItemData.getData().getList().size() > 0) {
                        ll_quan.setVisibility(View.VISIBLE);
                        line_yhq.setVisibility(View.VISIBLE);
                        ll_quan_info.setVisibility(View.GONE);

                        // Collects coupons of type 3; tv_quan_3 is shown only when at least one
                        // exists.
                        for (int i = 0; i < mListCouponByItemData.getData().getList().size(); i++) {
                            if (mListCouponByItemData.getData().getList().get(i).getType() == 3) {
                                yfqList.add(mListCouponByItemData.getData().getList().get(i));
                            }
                        }

                        // One coupon fills the first label; two fill two; three or more fill the
                        // first two. Each label is built as "满" + lowest order amount + "减" +
                        // amount.
                        if (mListCouponByItemData.getData().getList().size() == 1) {
                            tv_quan_1.setText("满" + mListCouponByItemData.getData().getList().get(0).getLowestOrderAmt() + "减" + mListCouponByItemData.getData().getList().get(0).getAmount());
                            tv_quan_2.setVisibility(View.GONE);
                        } else if (mListCouponByItemData.getData().getList().size() == 2) {
                            tv_quan_1.setText("满" + mListCouponByItemData.getData().getList().get(0).getLowestOrderAmt() + "减" + mListCouponByItemData.getData().getList().get(0).getAmount() + "");
                            tv_quan_2.setText("满" + mListCouponByItemData.getData().getList().get(1).getLowestOrderAmt() + "减" + mListCouponByItemData.getData().getList().get(1).getAmount() + "");
                            tv_quan_2.setVisibility(View.VISIBLE);
                        } else if (mListCouponByItemData.getData().getList().size() >= 3) {
                            tv_quan_2.setVisibility(View.VISIBLE);
                            tv_quan_3.setVisibility(View.VISIBLE);
                            tv_quan_1.setText("满" + mListCouponByItemData.getData().getList().get(0).getLowestOrderAmt() + "减" + mListCouponByItemData.getData().getList().get(0).getAmount() + "");
                            tv_quan_2.setText("满" + mListCouponByItemData.getData().getList().get(1).getLowestOrderAmt() + "减" + mListCouponByItemData.getData().getList().get(1).getAmount() + "");
                        }

                        // Overrides the visibility set above: with three coupons and none of type
                        // 3, tv_quan_3 is shown and then hidden again.
                        if (yfqList.size() > 0) {
                            tv_quan_3.setVisibility(View.VISIBLE);
                        } else {
                            tv_quan_3.setVisibility(View.GONE);
                        }
                    } else {
                        line_yhq.setVisibility(View.GONE);
                        ll_quan.setVisibility(View.GONE);
                    }
                } else {
                    line_yhq.setVisibility(View.GONE);
                    ll_quan.setVisibility(View.GONE);
                }
            } else if (mListCouponByItemData != null && mListCouponByItemData.getData() != null && mListCouponByItemData.getCode() != null && mListCouponByItemData.getCode().equals("97")) {
                toast(mListCouponByItemData.getDetailMessage());
            }
        } else if (requestId == 8) {
            // Coupon claim: 10007 opens login; 200 shows a toast and logs a pageclick with the
            // coupon at CouponPosition; any other code logs a failed claim with empty coupon
            // fields and shows the already-claimed toast.
            ReceiveCouponData mReceiveCouponData = (ReceiveCouponData) result.getDataFormat();
            if (mReceiveCouponData.getCode().equals("10007")) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else if (mReceiveCouponData.getCode().equals("200")) {
                toast("领取成功");

                try {
                    JSONObject mJSONObject = new JSONObject();
                    JSONObject mBean = new JSONObject();
                    mJSONObject.put("event_type", "getCoupon");//事件类型
                    mBean.put("commodityID", productId);//商品ID
                    mBean.put("storeID", mData.getData().getProduct().getShopId() + "");
                    mBean.put("buttonID", "getCoupon");//点击按钮ID
                    mBean.put("buttonName", "领取优惠券");//点击按钮名称
                    mBean.put("ifGetDiscount", "0");//是否领取成功 0：领取成功 1：领取失败
                    mBean.put("discountId", mListCouponByItemData.getData().getList().get(CouponPosition).getId() + "");//领取优惠券ID
                    mBean.put("discountName", mListCouponByItemData.getData().getList().get(CouponPosition).getName() + "");//领取优惠券名称
                    mBean.put("discountAmount", mListCouponByItemData.getData().getList().get(CouponPosition).getAmount() + "");//领取优惠券金额
                    mJSONObject.put("args", mBean.toString());
                    mJSONObject.put("Platform", "1005");
                    mJSONObject.put("Client", "android");
                    mJSONObject.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    mJSONObject.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        mJSONObject.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                        mJSONObject.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", mJSONObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject mJSONObject = new JSONObject();
                    JSONObject mBean = new JSONObject();
                    mJSONObject.put("event_type", "getCoupon");//事件类型
                    mBean.put("commodityID", productId);//商品ID
                    mBean.put("storeID", mData.getData().getProduct().getShopId() + "");
                    mBean.put("buttonID", "getCoupon");//点击按钮ID
                    mBean.put("buttonName", "领取优惠券");//点击按钮名称
                    mBean.put("ifGetDiscount", "1");//是否领取成功 0：领取成功 1：领取失败
                    mBean.put("discountId", "");//领取优惠券ID
                    mBean.put("discountName", "");//领取优惠券名称
                    mBean.put("discountAmount", "");//领取优惠券金额
                    mJSONObject.put("args", mBean.toString());
                    mJSONObject.put("Platform", "1005");
                    mJSONObject.put("Client", "android");
                    mJSONObject.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    mJSONObject.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                        mJSONObject.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                        mJSONObject.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", mJSONObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                toast("该券你已领满了，请领取其他优惠券吧！");
            }
        } else if (requestId == 9) {
            // After a successful add, a local "jhccount" broadcast tells listeners the cart
            // changed, and the badge and plain sku data are requested again.
            AddCartData mAddCartData = (AddCartData) result.getDataFormat();
            if (mAddCartData.getCode().equals("10007")) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else if (mAddCartData.getCode().equals("200")) {
                toast("已加入进货车");
                Intent intent = new Intent("jhccount");
                NorsaZaApplication.getInstance().setShowToast(true);
                intent.putExtra("jhccountchange", "yes");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                loadGoodDetailCountCartItemData();
                if (mData != null && mData.getData() != null) {
                    loadGoodDetailCartData(productId, "" + mData.getData().getProduct().getShopId());
                }
            }
        } else if (requestId == 15) {
            // The recommendation block appears only with more than two products; tapping one opens
            // another detail screen for its item id.
            mXskdData = (XskdData) result.getDataFormat();
            if (mXskdData.getData() == null){
                xstj.setVisibility(View.GONE);
            } else if (mXskdData.getData().size() > 2) {
                xstj.setVisibility(View.VISIBLE);
                homeMiddleView.showJkData(mXskdData.getData());
                try {
                    homeMiddleView.setOnItemsClickListener(new HomeMiddleViewForGoodDetail.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                            intent.putExtra("productId", mXskdData.getData().get(position).getItemId() + "");
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {

                }

            } else {
                xstj.setVisibility(View.GONE);
            }
        } else if (requestId == 12) {
            // 10007 opens login; any non-null code other than 89 opens the order confirmation with
            // the order data and the selection. The IsGroupItem extra is 0 for group items and 1
            // otherwise.
            mConfirmOrderData = (ConfirmOrderData) result.getDataFormat();
            if (mConfirmOrderData.getCode().equals("10007")) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else if (mConfirmOrderData.getCode() != null && !mConfirmOrderData.getCode().equals("89")) {
                Intent intent = new Intent(getActivity(), CommitOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("mConfirmOrderData", mConfirmOrderData);
                intent.putExtras(bundle);
                intent.putExtra("list", (Serializable) listCart);
                if (mData.getData().getProduct().getIsGroupItem() == 1) {
                    intent.putExtra("IsGroupItem", 0);
                } else {
                    intent.putExtra("IsGroupItem", 1);
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        // Add-to-cart failures show a toast, and coupon claim failures refresh the coupon sheet
        // adapter; other failures fall through to the base handler.
        if (requestId == 9) {
            toast("加入进货车失败");
        } else if (requestId == 8) {
            if (goodDetailListYHQAdapter != null) {
                goodDetailListYHQAdapter.setUi();
            }
        } else {
            super.onFail(requestId, result);
        }
    }


    /**
     * 监听的方法
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tracking call and the base onClick run before the switch for every bound view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nav_left_text:
                finish();
                break;
            case R.id.nav_right_text_edit:
            case R.id.ll_share_detail:


                // A missing WeChat app only shows a toast; the share sheet still opens.
                if (!NorsaZaApplication.iwxapi.isWXAppInstalled()) {
                    toast(getResources().getString(R.string.not_installed_wechat));
                }
                // Sharing needs a product id and a loaded product; without them the click does
                // nothing.
                if (productId == null || productId.equals("")||mData==null||mData.getData()==null||mData.getData().getProduct()==null) {

                } else {
                    shareType = 0;
                    LayoutInflater yhqInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View yhqWindowView = yhqInflater.inflate(R.layout.gooddetail_share, null);
                    ImageView iv_cursor = (ImageView) yhqWindowView.findViewById(R.id.iv_cursor);
                    ImageView iv_cursor_2 = (ImageView) yhqWindowView.findViewById(R.id.iv_cursor_2);
                    TextView tv_tab1 = (TextView) yhqWindowView.findViewById(R.id.tv_tab1);
                    TextView tv_tab2 = (TextView) yhqWindowView.findViewById(R.id.tv_tab2);

                    LinearLayout ll_left = (LinearLayout) yhqWindowView.findViewById(R.id.ll_left);
                    LinearLayout ll_right = (LinearLayout) yhqWindowView.findViewById(R.id.ll_right);
                    LinearLayout ll_share_friend = (LinearLayout) yhqWindowView.findViewById(R.id.ll_share_friend);
                    LinearLayout ll_share_pyq = (LinearLayout) yhqWindowView.findViewById(R.id.ll_share_pyq);

                    // The share sheet takes 30% of the screen height, and its two tabs set
                    // shareType: 0 shares a link card, 1 shares the image set.
                    final ButtomDialogNewView yhqdialogView = new ButtomDialogNewView(this, yhqWindowView, false, false);

                    yhqdialogView.show();
                    Display display3 = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp3 = yhqdialogView.getWindow().getAttributes();

                    lp3.height = (int) (display3.getHeight() * 0.3);
                    yhqdialogView.getWindow().setAttributes(lp3);

                    ll_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            shareType = 0;
                            iv_cursor_2.setVisibility(View.INVISIBLE);
                            iv_cursor.setVisibility(View.VISIBLE);
                            tv_tab1.setTextColor(getResources().getColor(R.color.red));
                            tv_tab2.setTextColor(getResources().getColor(R.color.black_000000));
                        }
                    });
                    ll_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            shareType = 1;
                            iv_cursor_2.setVisibility(View.VISIBLE);
                            iv_cursor.setVisibility(View.INVISIBLE);
                            tv_tab2.setTextColor(getResources().getColor(R.color.red));
                            tv_tab1.setTextColor(getResources().getColor(R.color.black_000000));
                        }
                    });
                    ll_share_friend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            yhqdialogView.dismiss();
                            // Image share goes through OnekeyShare to the chosen platform with
                            // checkImgs as the images. Link share goes through mShareManager with
                            // the product page url, title and thumbBmp, which may still be null if
                            // its load has not finished.
                            OnekeyShare oks = new OnekeyShare();
                            if (shareType == 1) {
                                oks = new OnekeyShare();

                                // 将集合转化为String数组
                                int size = checkImgs.size();
                                String[] name = checkImgs.toArray(new String[size]);

                                oks.setImageArray(name);
                                oks.setText(mData.getData().getProduct().getProductName());
                                oks.setTitle(getString(R.string.app_name));
                                oks.setPlatform(Wechat.NAME);
                                oks.show(GoodDetailActivity.this);
                            } else if (shareType == 0) {

                                if ("true".equals(getResources().getString(R.string.app_debug))) {
                                    mShareManager.shareByWebchat("https://m.shop.example/#/product/productDetail/" + productId,
                                            mData.getData().getProduct().getProductName(), "我在示例商城发现了一款不错的商品，赶快来看下吧。", thumbBmp);
                                } else {
                                    mShareManager.shareByWebchat("https://m.shop.example/#/product/productDetail/" + productId,
                                            mData.getData().getProduct().getProductName(), "我在示例商城发现了一款不错的商品，赶快来看下吧。", thumbBmp);
                                }
                            }
                        }
                    });
                    ll_share_pyq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            yhqdialogView.dismiss();
                            OnekeyShare oks = new OnekeyShare();
                            if (shareType == 1) {
                                oks = new OnekeyShare();
                                // 将集合转化为String数组
                                int size = checkImgs.size();
                                String[] name = checkImgs.toArray(new String[size]);
                                oks.setImageArray(name);
                                oks.setText(mData.getData().getProduct().getProductName());
                                oks.setTitle(getString(R.string.app_name));
                                oks.setPlatform(WechatMoments.NAME);
                                oks.show(GoodDetailActivity.this);

                            } else if (shareType == 0) {
                                if ("true".equals(getResources().getString(R.string.app_debug))) {
                                    mShareManager.shareByWebchatMoment("https://m.shop.example/#/product/productDetail/" + productId,
                                            mData.getData().getProduct().getProductName(), "我在示例商城发现了一款不错的商品，赶快来看下吧。", thumbBmp);
                                } else {
                                    mShareManager.shareByWebchatMoment("https://m.shop.example/#/product/productDetail/" + productId,
                                            mData.getData().getProduct().getProductName(), "我在示例商城发现了一款不错的商品，赶快来看下吧。", thumbBmp);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.nav_right_text_button:
            case R.id.ll_right_new:

                // Opens the message page, or login when no token is cached.
                selectCustom();

                break;
            // Logs the tap, restores the transparent bar and icons as at the top of the page,
            // scrolls up and hides the button.
            case R.id.goto_top:
                try {
                    JSONObject object = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    object.put("event_type", "clickButton");
                    jsonObject.put("buttonID", "goToTop");
                    jsonObject.put("buttonName", "置顶");
                    object.put("args", jsonObject.toString());
                    object.put("Platform", "1005");
                    object.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null) {
                        if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                        }
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                btn_right.setBackground(getResources().getDrawable(R.drawable.icon_notification_detail));
                nav_right_text_edit.setBackground(getResources().getDrawable(R.drawable.icon_detail_share));
                btn_left.setBackground(getResources().getDrawable(R.drawable.icon_good_back_new));
                toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                ll_top_title.setBackgroundColor(getResources().getColor(R.color.transparent));
                StatusBarUtil.transparencyBar(getActivity());
                iv_bg.setVisibility(View.VISIBLE);
                center_title.setVisibility(View.INVISIBLE);
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                goto_top.setVisibility(View.GONE);
                break;
            case R.id.ll_new_gg:
            case R.id.ll_gg:
            case R.id.ll_pdft:

                // Without a token, sets the to-detail flag on the application and opens login.
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) == null
                        || ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    NorsaZaApplication.getInstance().setToDetail(true);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);

                } else {

                    try {
                        JSONObject object = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        object.put("event_type", "selectSku");
                        jsonObject.put("buttonID", "selectSku");
                        jsonObject.put("buttonName", "选择规格");
                        object.put("args", jsonObject.toString());
                        object.put("Platform", "1005");
                        object.put("Client", "android");
                        object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null
                                && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                            object.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
                        }
                        if (NorsaZaApplication.getInstance().getUserData() != null) {
                            if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                            }
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //弹出购物车
                    try {
                        // Normal goods: an off-shelf product returns after a toast. Otherwise the
                        // detail is requested again and the sheet opens right away from the sku
                        // data already held; the new reply only affects later opens.
                        if (clickType == 0) {
                            if (mData.getData().getProduct().getProductStatus().equals("0")) {
                                toast("该商品已下架");
                                ll_jhc.setClickable(false);
                                tv_jhc_go.setText("商品已下架");
                                return;
                            } else {
                                ll_jhc.setClickable(true);
                                if (mData.getData().getProduct().getIsGroupItem() == 1) {
                                    tv_jhc_go.setText("参与拼团");
                                } else {
                                    tv_jhc_go.setText("加入进货车");
                                }
                            }
                            loadGoodDetailData(productId);
                            // Group items use the group sku data with AddCartPopPTWindow, and the
                            // selection goes straight to confirmOrder; plain items use
                            // AddCartPopWindow, and the selection is added to the cart.
                            if (mData.getData().getProduct().getIsGroupItem() == 1) {
                                if ("10007".equals(mPtGoodDetailGridData.getCode())) {
                                    Intent intent = new Intent(this, LoginActivity.class);
                                    NorsaZaApplication.getApplication().setToDetailForNew(true);
                                    startActivity(intent);
                                } else if (mPtGoodDetailGridData.getData() != null) {


                                    AddCartPopPTWindow popWindow = new AddCartPopPTWindow(this, mPtGoodDetailGridData.getData(), pdtjNum, productId);
                                    popWindow.setOnSelectListener(new AddCartPopPTWindow.onSelectListener() {
                                        @Override
                                        public void onSelect(String productId, String shopId, List list) {
                                            listCart = list;
                                            confirmOrder(list);

                                        }
                                    });
                                    popWindow.showPopupWindow();
                                }
                            } else {

                                // A stored 10007 code from the sku request sends the user to login
                                // with the new-detail flag set on the application.
                                if ("10007".equals(mGoodDetailGridData.getCode())) {
                                    Intent intent = new Intent(this, LoginActivity.class);
                                    NorsaZaApplication.getApplication().setToDetailForNew(true);
                                    startActivity(intent);
                                } else {
                                    AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                                    popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                                        @Override
                                        public void onSelect(String productId, String shopId, List list) {
                                            addCartItem(productId, shopId, list);
                                        }
                                    });
                                    popWindow.showPopupWindow();

                                }
                            }
                        } else if (clickType == 1) {
                            //咨询下单
                            if (mData.getData().getProduct().getProductStatus().equals("0")) {
                                toast("该商品已下架");
                                ll_jhc.setClickable(false);
                                tv_jhc_go.setText("商品已下架");
                                return;
                            } else {
                                ll_jhc.setClickable(true);
                                tv_jhc_go.setText("咨询下单");
                                toast("请咨询下单");
                            }
                        }
                    } catch (Exception e) {

                        // If anything in the try throws, the detail is requested again and the
                        // same sheet choice runs without the status checks.
                        loadGoodDetailData(productId);
                        if (mData.getData().getProduct().getIsGroupItem() == 1) {
                            if ("10007".equals(mPtGoodDetailGridData.getCode())) {
                                Intent intent = new Intent(this, LoginActivity.class);
                                NorsaZaApplication.getApplication().setToDetailForNew(true);
                                startActivity(intent);
                            } else {
                                AddCartPopPTWindow popWindow = new AddCartPopPTWindow(this, mPtGoodDetailGridData.getData(), pdtjNum, productId);
                                popWindow.setOnSelectListener(new AddCartPopPTWindow.onSelectListener() {
                                    @Override
                                    public void onSelect(String productId, String shopId, List list) {
                                        confirmOrder(list);
                                        listCart = list;
                                    }
                                });
                                popWindow.showPopupWindow();

                            }
                        } else {
                            //弹出购物车
                            if ("10007".equals(mGoodDetailGridData.getCode())) {
                                Intent intent = new Intent(this, LoginActivity.class);
                                NorsaZaApplication.getApplication().setToDetailForNew(true);
                                startActivity(intent);
                            } else {
                                AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                                popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                                    @Override
                                    public void onSelect(String productId, String shopId, List list) {
                                        addCartItem(productId, shopId, list);
                                    }
                                });
                                popWindow.showPopupWindow();

                            }
                        }
                    }

                }
                break;
            case R.id.btn_play:
                //播放
                if (NetworkUtil.getNetWorkStates(this) == 0) {
                    final Dialog dialog = new Dialog(this, R.style.dialog);
                    dialog.setContentView(R.layout.dialog_tip_play);//显示的视图
                    Display display2 = getActivity().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp2 = dialog.getWindow().getAttributes();

                    //设置宽高
                    lp2.width = (int) Math.min(display2.getWidth(), display2.getHeight() * 0.5);
                    lp2.height = (int) (display2.getHeight() * 0.2);
                    dialog.getWindow().setAttributes(lp2);
                    TextView tvContent = (TextView) dialog.findViewById(R.id.txt_content);
                    Button btn_cancle = (Button) dialog.findViewById(R.id.btn_cancle);
                    Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
                    tvContent.setGravity(Gravity.LEFT);
                    btn_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            dialog.dismiss();
                        }
                    });
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            dialog.dismiss();
                            Intent intent = new Intent(GoodDetailActivity.this, VideoPlayActivity.class);
                            intent.putExtra("videoUrl", mData.getData().getProduct().getVideoUrl());
                            startActivity(intent);
                        }
                    });
                    // The dialog cannot be dismissed by back or outside taps, only by its two
                    // buttons.
                    if (dialog != null) {
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                } else {
                    Intent intent = new Intent(this, VideoPlayActivity.class);
                    intent.putExtra("videoUrl", mData.getData().getProduct().getVideoUrl());
                    startActivity(intent);
                }
                break;
            case R.id.ll_sc:
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) == null
                        || ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    NorsaZaApplication.getInstance().setToDetail(true);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {

                    // Logs the tap and toggles the favourite through request 5 or 4; isCollection
                    // changes only when the reply comes back.
                    if (isCollection) {
                        try {
                            JSONObject object = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            object.put("event_type", "cancelCollection");
                            jsonObject.put("buttonID", "cancelCollection");
                            jsonObject.put("buttonName", "取消收藏");
                            object.put("args", jsonObject.toString());
                            object.put("Platform", "1005");
                            object.put("Client", "android");
                            object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                            object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                            if (NorsaZaApplication.getInstance().getUserData() != null) {
                                if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                    object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                    object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                }
                            }
                            SensorsDataAPI.sharedInstance().track("$pageclick", object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loadGoodDetailDeleteFavoriteData(productId);
                    } else {

                        try {
                            JSONObject object = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            object.put("event_type", "getCollection");
                            jsonObject.put("commodityID", productId);
                            jsonObject.put("storeID", "" + mData.getData().getProduct().getShopId());
                            jsonObject.put("buttonID", "getCollection");
                            jsonObject.put("buttonName", "收藏");
                            object.put("args", jsonObject.toString());
                            object.put("Platform", "1005");
                            object.put("Client", "android");
                            object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                            object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                            if (NorsaZaApplication.getInstance().getUserData() != null) {
                                if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                    object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                    object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                }
                            }
                            SensorsDataAPI.sharedInstance().track("$pageclick", object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loadGoodDetailAddFavoriteData(productId);
                    }
                }
                break;
            case R.id.ll_zx:
                //在线客服
                 Intent intentKf = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                 intentKf.putExtra("url", "https://support.example/im_client/?web_plugin_id=");
                 intentKf.putExtra("title", "在线客服");
                 intentKf.putExtra("id", "YOUR_WEB_PLUGIN_ID");
                 startActivity(intentKf);
                break;
            case R.id.ll_gwc:
                // Without a token this path, unlike the spec path, also closes the detail screen
                // after opening login.
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) == null
                        || ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    NorsaZaApplication.getInstance().setToDetail(true);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {

                    try {
                        JSONObject object = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        object.put("event_type", "addCart");
                        jsonObject.put("buttonID", "addCart");
                        jsonObject.put("buttonName", "加入进货车");
                        object.put("args", jsonObject.toString());
                        object.put("Platform", "1005");
                        object.put("Client", "android");
                        object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (NorsaZaApplication.getInstance().getUserData() != null) {
                            if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                            }
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The translucent status and navigation flags are cleared and the bar is
                    // recoloured before the cart opens.
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.gray_666666));
                    Intent intent = new Intent(this, CartActivity.class);
                    intent.putExtra("selectType", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_ddgm:
                //订单购买
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) == null
                        || ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    NorsaZaApplication.getInstance().setToDetail(true);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        object.put("event_type", "selectSku");
                        jsonObject.put("buttonID", "selectSku");
                        jsonObject.put("buttonName", "选择规格");
                        object.put("args", jsonObject.toString());
                        object.put("Platform", "1005");
                        object.put("Client", "android");
                        object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null
                                && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                            object.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
                        }
                        if (NorsaZaApplication.getInstance().getUserData() != null) {
                            if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                            }
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //弹出购物车
                    if ("200".equals(mGoodDetailGridData.getCode()) && mGoodDetailGridData.getData() != null) {
                        AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                        popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                            @Override
                            public void onSelect(String productId, String shopId, List list) {
                                addCartItem(productId, shopId, list);
                            }
                        });
                        popWindow.showPopupWindow();
                    }
                }
                break;
            // Same flow as the spec path, except that futures products open the support chat and a
            // 10007 code returns right after opening login.
            case R.id.ll_jhc:
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) == null
                        || ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    NorsaZaApplication.getInstance().setToDetail(true);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        object.put("event_type", "selectSku");
                        jsonObject.put("buttonID", "selectSku");
                        jsonObject.put("buttonName", "选择规格");
                        object.put("args", jsonObject.toString());
                        object.put("Platform", "1005");
                        object.put("Client", "android");
                        object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null
                                && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                            object.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
                        }
                        if (NorsaZaApplication.getInstance().getUserData() != null) {
                            if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                            }
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (clickType == 0) {
                            if (mData.getData().getProduct().getProductStatus().equals("0")) {
                                toast("该商品已下架");
                                ll_jhc.setClickable(false);
                                tv_jhc_go.setText("商品已下架");
                                return;
                            } else {
                                ll_jhc.setClickable(true);
                                if (mData.getData().getProduct().getIsGroupItem() == 1) {
                                    tv_jhc_go.setText("参与拼团");
                                } else {
                                    tv_jhc_go.setText("加入进货车");
                                }
                            }
                            loadGoodDetailData(productId);
                            if (mData.getData().getProduct().getIsGroupItem() == 1) {
                                if ("10007".equals(mPtGoodDetailGridData.getCode())) {
                                    Intent intent = new Intent(this, LoginActivity.class);
                                    NorsaZaApplication.getApplication().setToDetailForNew(true);
                                    startActivity(intent);
                                    return;
                                }
                                AddCartPopPTWindow popWindow = new AddCartPopPTWindow(this, mPtGoodDetailGridData.getData(), pdtjNum, productId);
                                popWindow.setOnSelectListener(new AddCartPopPTWindow.onSelectListener() {
                                    @Override
                                    public void onSelect(String productId, String shopId, List list) {
                                        confirmOrder(list);
                                        listCart = list;
                                    }
                                });
                                popWindow.showPopupWindow();
                            } else {
                                if ("10007".equals(mGoodDetailGridData.getCode())) {
                                    Intent intent = new Intent(this, LoginActivity.class);
                                    NorsaZaApplication.getApplication().setToDetailForNew(true);
                                    startActivity(intent);
                                    return;
                                }
                                //弹出购物车
                                AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                                popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                                    @Override
                                    public void onSelect(String productId, String shopId, List list) {
                                        addCartItem(productId, shopId, list);
                                    }
                                });
                                popWindow.showPopupWindow();

                            }
                        } else if (clickType == 1) {
                            //联系客服
                            if (mData.getData().getProduct().getProductStatus().equals("0")) {
                                toast("该商品已下架");
                                ll_jhc.setClickable(false);
                                tv_jhc_go.setText("商品已下架");
                                return;
                            } else {
                                ll_jhc.setClickable(true);
                                tv_jhc_go.setText("咨询下单");
                               Intent intentKf1 = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                               intentKf1.putExtra("url", "https://support.example/im_client/?web_plugin_id=");
                               intentKf1.putExtra("title", "在线客服");
                               intentKf1.putExtra("id", "YOUR_WEB_PLUGIN_ID");
                               startActivity(intentKf1);
                            }
                        }

                    } catch (Exception e) {

                        loadGoodDetailData(productId);
                        if (mData.getData().getProduct().getIsGroupItem() == 1) {
                            if ("10007".equals(mPtGoodDetailGridData.getCode())) {
                                Intent intent = new Intent(this, LoginActivity.class);
                                NorsaZaApplication.getApplication().setToDetailForNew(true);
                                startActivity(intent);
                                return;
                            }
                            AddCartPopPTWindow popWindow = new AddCartPopPTWindow(this, mPtGoodDetailGridData.getData(), pdtjNum, productId);
                            popWindow.setOnSelectListener(new AddCartPopPTWindow.onSelectListener() {
                                @Override
                                public void onSelect(String productId, String shopId, List list) {
                                    confirmOrder(list);
                                    listCart = list;
                                }
                            });
                            popWindow.showPopupWindow();
                        } else {
                            if ("10007".equals(mGoodDetailGridData.getCode())) {
                                Intent intent = new Intent(this, LoginActivity.class);
                                NorsaZaApplication.getApplication().setToDetailForNew(true);
                                startActivity(intent);
                                return;
                            }
                            //弹出购物车
                            AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                            popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                                @Override
                                public void onSelect(String productId, String shopId, List list) {
                                    addCartItem(productId, shopId, list);
                                }
                            });
                            popWindow.showPopupWindow();

                        }
                    }
                }
                break;
            // ll_xh runs the same steps as ll_jhc.
            case R.id.ll_xh:
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) == null
                        || ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    NorsaZaApplication.getInstance().setToDetail(true);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        object.put("event_type", "selectSku");
                        jsonObject.put("buttonID", "selectSku");
                        jsonObject.put("buttonName", "选择规格");
                        object.put("args", jsonObject.toString());
                        object.put("Platform", "1005");
                        object.put("Client", "android");
                        object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null
                                && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                            object.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
                        }
                        if (NorsaZaApplication.getInstance().getUserData() != null) {
                            if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                            }
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (clickType == 0) {
                            if (mData.getData().getProduct().getProductStatus().equals("0")) {
                                toast("该商品已下架");
                                ll_jhc.setClickable(false);
                                tv_jhc_go.setText("商品已下架");
                                return;
                            } else {
                                ll_jhc.setClickable(true);
                                if (mData.getData().getProduct().getIsGroupItem() == 1) {
                                    tv_jhc_go.setText("参与拼团");
                                } else {
                                    tv_jhc_go.setText("加入进货车");
                                }
                            }
                            loadGoodDetailData(productId);
                            if (mData.getData().getProduct().getIsGroupItem() == 1) {
                                if ("10007".equals(mPtGoodDetailGridData.getCode())) {
                                    Intent intent = new Intent(this, LoginActivity.class);
                                    NorsaZaApplication.getApplication().setToDetailForNew(true);
                                    startActivity(intent);
                                    return;
                                }
                                AddCartPopPTWindow popWindow = new AddCartPopPTWindow(this, mPtGoodDetailGridData.getData(), pdtjNum, productId);
                                popWindow.setOnSelectListener(new AddCartPopPTWindow.onSelectListener() {
                                    @Override
                                    public void onSelect(String productId, String shopId, List list) {
                                        confirmOrder(list);
                                        listCart = list;
                                    }
                                });
                                popWindow.showPopupWindow();
                            } else {
                                if ("10007".equals(mGoodDetailGridData.getCode())) {
                                    Intent intent = new Intent(this, LoginActivity.class);
                                    NorsaZaApplication.getApplication().setToDetailForNew(true);
                                    startActivity(intent);
                                    return;
                                }
                                //弹出购物车
                                AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                                popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                                    @Override
                                    public void onSelect(String productId, String shopId, List list) {
                                        addCartItem(productId, shopId, list);
                                    }
                                });
                                popWindow.showPopupWindow();

                            }
                        } else if (clickType == 1) {
                            //联系客服
                            if (mData.getData().getProduct().getProductStatus().equals("0")) {
                                toast("该商品已下架");
                                ll_jhc.setClickable(false);
                                tv_jhc_go.setText("商品已下架");
                                return;
                            } else {
                                ll_jhc.setClickable(true);
                                tv_jhc_go.setText("咨询下单");

                                Intent intentKf2 = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                                intentKf2.putExtra("url", "https://support.example/im_client/?web_plugin_id=");
                                intentKf2.putExtra("title", "在线客服");
                                intentKf2.putExtra("id", "YOUR_WEB_PLUGIN_ID");
                                startActivity(intentKf2);

                            }
                        }

                    } catch (Exception e) {

                        loadGoodDetailData(productId);
                        if (mData.getData().getProduct().getIsGroupItem() == 1) {
                            if ("10007".equals(mPtGoodDetailGridData.getCode())) {
                                Intent intent = new Intent(this, LoginActivity.class);
                                NorsaZaApplication.getApplication().setToDetailForNew(true);
                                startActivity(intent);
                                return;
                            }
                            AddCartPopPTWindow popWindow = new AddCartPopPTWindow(this, mPtGoodDetailGridData.getData(), pdtjNum, productId);
                            popWindow.setOnSelectListener(new AddCartPopPTWindow.onSelectListener() {
                                @Override
                                public void onSelect(String productId, String shopId, List list) {
                                    confirmOrder(list);
                                    listCart = list;
                                }
                            });
                            popWindow.showPopupWindow();
                        } else {
                            if ("10007".equals(mGoodDetailGridData.getCode())) {
                                Intent intent = new Intent(this, LoginActivity.class);
                                NorsaZaApplication.getApplication().setToDetailForNew(true);
                                startActivity(intent);
                                return;
                            }
                            //弹出购物车
                            AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                            popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                                @Override
                                public void onSelect(String productId, String shopId, List list) {
                                    addCartItem(productId, shopId, list);
                                }
                            });
                            popWindow.showPopupWindow();

                        }
                    }
                }
                break;
            case R.id.ll_quan_info:
                // The coupon login prompt opens login and closes this screen.
                NorsaZaApplication.getInstance().setToDetail(true);
                Intent intentYhq = new Intent(this, LoginActivity.class);
                startActivity(intentYhq);
                finish();
                break;
            case R.id.ll_quan:
            case R.id.tv_quan_1:
            case R.id.tv_quan_2:
            case R.id.tv_quan_3:
                // Logs the tap, then opens the coupon sheet at 80% of the screen height.
                try {
                    JSONObject object = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    object.put("event_type", "getCollection");
                    jsonObject.put("buttonID", "getCollection");
                    jsonObject.put("buttonName", "收藏");
                    object.put("args", jsonObject.toString());
                    object.put("Platform", "1005");
                    object.put("Client", "android");
                    object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null) {
                        if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                        }
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LayoutInflater yhqInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View yhqWindowView = yhqInflater.inflate(R.layout.gooddetail_yhq, null);
                ListView lv_yhq = (ListView) yhqWindowView.findViewById(R.id.lv_xh);
                ImageView iv_close_yhq = (ImageView) yhqWindowView.findViewById(R.id.iv_close);
                LinearLayout ll_close_yf = (LinearLayout) yhqWindowView.findViewById(R.id.ll_close);
                LinearLayout ll_back_yhq = (LinearLayout) yhqWindowView.findViewById(R.id.ll_back);

                // Every coupon's check flag is reset before the adapter is built, so the sheet
                // opens with nothing marked; tapping an item records its position and claims that
                // coupon.
                if (mListCouponByItemData != null && mListCouponByItemData.getData() != null && mListCouponByItemData.getData().getList() != null) {
                    lv_yhq.setVisibility(View.VISIBLE);
                    for (ListCouponByItemData.DataBean.ListBean listBean : mListCouponByItemData.getData().getList()) {
                        listBean.setCheck(false);
                    }
                    goodDetailListYHQAdapter = new GoodDetailListYHQAdapter(this, mListCouponByItemData.getData().getList(), true);
                    lv_yhq.setAdapter(goodDetailListYHQAdapter);
                    goodDetailListYHQAdapter.setOnClickListener(new GoodDetailListYHQAdapter.OnItemListener() {
                        @Override
                        public void setOnClickListener(int position) {
                            CouponPosition = position;
                            receiveCoupon("" + mListCouponByItemData.getData().getList().get(position).getId());
                        }
                    });
                } else {
                    lv_yhq.setVisibility(View.GONE);
                }

                final ButtomDialogNewView yhqdialogView = new ButtomDialogNewView(this, yhqWindowView, false, false);
                yhqdialogView.show();
                Display display1 = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp1 = yhqdialogView.getWindow().getAttributes();
                lp1.height = (int) (display1.getHeight() * 0.8);
                yhqdialogView.getWindow().setAttributes(lp1);

                ll_close_yf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        yhqdialogView.dismiss();
                    }
                });
                ll_back_yhq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        yhqdialogView.dismiss();
                    }
                });
                iv_close_yhq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        yhqdialogView.dismiss();
                    }
                });

                break;
            case R.id.ll_fw:
            case R.id.ll_goto_pruchase_dialog:
                LayoutInflater newInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View newWindowView = newInflater.inflate(R.layout.gooddetail_new, null);
                ImageView ll_back_new = (ImageView) newWindowView.findViewById(R.id.ll_back);
                TextView tv_bfb = (TextView) newWindowView.findViewById(R.id.tv_bfb);
                // Fills the fee note with the commission rate from the detail; the sheet takes 70%
                // of the screen height.
                tv_bfb.setText("商品价格均为批发档口打包价；示例商城价已含" + mData.getData().getCommissionRate() + "%买手服务费；");

                final ButtomDialogNewView dialogViewNew = new ButtomDialogNewView(this, newWindowView, false, false);
                dialogViewNew.show();
                Display displayNew = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lpNew = dialogViewNew.getWindow().getAttributes();
                lpNew.height = (int) (displayNew.getHeight() * 0.7);
                dialogViewNew.getWindow().setAttributes(lpNew);

                ll_back_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        dialogViewNew.dismiss();
                    }
                });
                break;
            case R.id.iv_ad_image:
                //点击广告图
                Intent intentKfImage = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                intentKfImage.putExtra("url", "https://m.shop.example/#/activityTemplate/181228lily");
                intentKfImage.putExtra("title", "");
                intentKfImage.putExtra("id", "");
                startActivity(intentKfImage);
                break;
            case R.id.ll_cs:
                LayoutInflater khInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View xhWindowView = khInflater.inflate(R.layout.gooddetail_xh, null);
                ListView lv_xh = (ListView) xhWindowView.findViewById(R.id.lv_xh);
                TextView tv_pp = (TextView) xhWindowView.findViewById(R.id.tv_pp);
                TextView tv_kh = (TextView) xhWindowView.findViewById(R.id.tv_kh);
                LinearLayout ll_back = (LinearLayout) xhWindowView.findViewById(R.id.ll_back);
                // The parameters sheet shows brand and style code, and lists only attributes whose
                // value text is non-empty and whose value is non-null; an empty result hides the
                // list.
                if (mData != null && mData.getData() != null && mData.getData().getProduct() != null) {
                    tv_pp.setText(mData.getData().getProduct().getBrandName());
                    tv_kh.setText(mData.getData().getProduct().getStyleCode()+"");
                }

                mListData = new ArrayList<>();
                if (mData != null && mData.getData() != null && mData.getData().getProductAttributeValueList() != null) {
                    if (mData.getData().getProductAttributeValueList() != null) {
                        for (int i = 0; i < mData.getData().getProductAttributeValueList().size(); i++) {
                            if (mData.getData().getProductAttributeValueList().get(i).getProductAttributeValueText() == null
                                    || mData.getData().getProductAttributeValueList().get(i).getProductAttributeValue() == null
                                    || mData.getData().getProductAttributeValueList().get(i).getProductAttributeValueText().equals(""))
                                continue;
                            mListData.add(mData.getData().getProductAttributeValueList().get(i));
                        }
                    }
                }

                if (mListData != null) {
                    if (mListData.size() > 0) {
                        lv_xh.setVisibility(View.VISIBLE);
                        GoodDetailListXHAdapter goodDetailListXHAdapter = new GoodDetailListXHAdapter(this, mListData);
                        lv_xh.setAdapter(goodDetailListXHAdapter);
                    } else {
                        lv_xh.setVisibility(View.GONE);
                    }
                }

                final ButtomDialogNewView dialogView = new ButtomDialogNewView(this, xhWindowView, false, false);
                dialogView.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialogView.getWindow().getAttributes();
                lp.height = (int) (display.getHeight() * 0.8);
                dialogView.getWindow().setAttributes(lp);

                ll_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        dialogView.dismiss();
                    }
                });
                break;

        }
    }


    /**
     * 选择尺码和颜色
     */
    private void initGG() {
        // Builds the spec popup, with a horizontal grid of first-attribute values, a step-price
        // grid and a list of goods for the selected value, and keeps the quantity and price totals
        // in step with the adapters' callbacks. It reads mData and mGoodDetailGridData, so both
        // replies must have arrived.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopWindow = inflater.inflate(R.layout.gooddetail_cc, null, false);
        View iv_left_line = vPopWindow.findViewById(R.id.iv_left_line);
        View iv_right_line = vPopWindow.findViewById(R.id.iv_right_line);
        TextView tv_maxprice = (TextView) vPopWindow.findViewById(R.id.tv_maxprice);
        TextView tv_1 = (TextView) vPopWindow.findViewById(R.id.tv_1);
        TextView tv_title = (TextView) vPopWindow.findViewById(R.id.tv_title);
        TextView tv_all_price = (TextView) vPopWindow.findViewById(R.id.tv_all_price);
        TextView tv_price = (TextView) vPopWindow.findViewById(R.id.tv_price);
        TextView tv_old_price = (TextView) vPopWindow.findViewById(R.id.tv_old_price);
        TextView tv_tj = (TextView) vPopWindow.findViewById(R.id.tv_tj);
        RoundImageViewForDetail iv_pic = (RoundImageViewForDetail) vPopWindow.findViewById(R.id.iv_pic);
        ImageView iv_left = (ImageView) vPopWindow.findViewById(R.id.iv_left);
        ImageView iv_right = (ImageView) vPopWindow.findViewById(R.id.iv_right);
        GridView gridView = (GridView) vPopWindow.findViewById(R.id.gridView);
        tv_jhc_number = (TextView) vPopWindow.findViewById(R.id.tv_jhc_number);
        tv_jhc_price = (TextView) vPopWindow.findViewById(R.id.tv_jhc_price);
        LinearLayout ll_jhca = (LinearLayout) vPopWindow.findViewById(R.id.ll_jhc);
        LinearLayout ll_close = (LinearLayout) vPopWindow.findViewById(R.id.ll_close);

        HorizontalScrollView hsv_jtj= (HorizontalScrollView) vPopWindow.findViewById(R.id.hsv_jtj);
        GridView gridView_jtj = (GridView) vPopWindow.findViewById(R.id.gridView_jtj);
        // Step prices, if any, show in their own grid, three columns as set here and later reset
        // to one column per tier.
        if (mData.getData().getProduct().getStepPrice()!=null &&mData.getData().getProduct().getStepPrice().size()>0) {
            hsv_jtj.setVisibility(View.VISIBLE);

            myGridViewJTJAdpter=new MyGridViewJTJAdpter(GoodDetailActivity.this,mData.getData().getProduct().getStepPrice());
            gridView_jtj.setAdapter(myGridViewJTJAdpter);
            gridView_jtj.setNumColumns(3);

        }else{
            hsv_jtj.setVisibility(View.GONE);
        }

        myGridViewNewAdpter = new MyGridViewNewAdpter(GoodDetailActivity.this, listDatas);
        gridView.setAdapter(myGridViewNewAdpter);



        // Each grid is sized to its items so it scrolls horizontally: width = count × (column
        // width + spacing) px. With 4 values, a 300 px column and 3 px spacing, the grid is 4 ×
        // 303 = 1212 px wide.
        int columnWidth = DensityUtil.dip2px(this, 100); // 每个子项宽度，dp值，需要根据适配规则换算成px值
        int columnWidthJTJ = DensityUtil.dip2px(this, 120); // 每个子项宽度，dp值，需要根据适配规则换算成px值
        int gridViewPadding = DensityUtil.dip2px(this, 1); //子项之间的间隔的总和，dp值
        int width1 = 0;
        int width2 = 0;
        int lineNum = 0;
        if (listDatas != null) {
            lineNum = listDatas.size(); //子项数目

            width1 = lineNum * (columnWidth + gridViewPadding); //延告实际所占宽度
        }

        LinearLayout.LayoutParams m = new LinearLayout.LayoutParams(width1, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(m);
        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(gridViewPadding);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(lineNum); // 设置列数为实际子项数目


        int lineNumJTJ = 0;

        if (mData.getData().getProduct().getStepPrice() != null) {
            lineNumJTJ = mData.getData().getProduct().getStepPrice().size(); //子项数目
             width2=lineNumJTJ * (columnWidthJTJ + gridViewPadding);//延告实际所占宽度
        }
        LinearLayout.LayoutParams m1 = new LinearLayout.LayoutParams(width2, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView_jtj.setLayoutParams(m1);
        gridView_jtj.setColumnWidth(columnWidthJTJ);
        gridView_jtj.setHorizontalSpacing(gridViewPadding);
        gridView_jtj.setStretchMode(GridView.NO_STRETCH);
        gridView_jtj.setNumColumns(lineNumJTJ); // 设置列数为实际子项数



        // The first value is preselected; colorText stays from the previous opening when listDatas
        // is empty.
        if (listDatas != null && listDatas.size() > 0) {
            colorText = listDatas.get(0).getSellAttributeValueText();
        }
        DoubleUtile doubleUtile = new DoubleUtile();

        if (mData.getData().getProduct().getOldPrice() != 0 && mData.getData().getProduct().getOldPrice() != 0) {
            tv_all_price.setVisibility(View.VISIBLE);
            tv_all_price.setText("¥" + doubleUtile.getTwoDecimal(mData.getData().getProduct().getOldPrice()));
            tv_all_price.getPaint().setFlags(tv_all_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_all_price.setVisibility(View.GONE);
        }
        //初始化数量
        tv_jhc_number.setText(Html.fromHtml("<font color=\"#999999\">共</font><font color=\"#FF4141\">0</font><font color=\"#999999\">件</font>"));
        tv_jhc_price.setText("¥ 0");
        // One goods entry hides the arrows and lines, more than two shows them, and exactly two
        // leaves them as the layout sets them.
        if (mGoodDetailGridData.getData() != null) {
            if (mGoodDetailGridData.getData().getGoodsList().size() == 1) {
                iv_left.setVisibility(View.INVISIBLE);
                iv_right.setVisibility(View.INVISIBLE);
                iv_left_line.setVisibility(View.INVISIBLE);
                iv_right_line.setVisibility(View.INVISIBLE);
            } else if (mGoodDetailGridData.getData().getGoodsList().size() > 2) {
                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
                iv_left_line.setVisibility(View.VISIBLE);
                iv_right_line.setVisibility(View.VISIBLE);
            }
        } else {
            iv_left.setVisibility(View.INVISIBLE);
            iv_right.setVisibility(View.INVISIBLE);
            iv_left_line.setVisibility(View.INVISIBLE);
            iv_right_line.setVisibility(View.INVISIBLE);
        }
        lv_gg = (ListView) vPopWindow.findViewById(R.id.lv_gg);
        countBum = 0;
        if (mGoodDetailGridData != null && mGoodDetailGridData.getData() != null) {
            if (mGoodDetailGridData.getData().getProductName() != null) {
                tv_title.setText(mGoodDetailGridData.getData().getProductName());
            }
            tv_tj.setText(mGoodDetailGridData.getData().getMinOrderQuantity() + "件起批");
        }
        // Totals on every value are zeroed so each opening starts from nothing selected.
        gridPosition = 0;
        if (listDatas != null) {
            for (int i = 0; i < listDatas.size(); i++) {
                listDatas.get(i).setTotalCount(0);
                listDatas.get(i).setTotalPrice(0D);
            }
        }
        //设置价格
        if (mGoodDetailGridData != null && mGoodDetailGridData.getData() != null) {
            // Equal max and min show one price; otherwise the separator and max price show next to
            // the min.
            if (mGoodDetailGridData.getData().getMaxPrice() ==mGoodDetailGridData.getData().getMinPrice()) {
                    tv_price.setText(""+doubleUtile.getTwoDecimal(mGoodDetailGridData.getData().getMaxPrice()));
                    tv_1.setVisibility(View.GONE);
                    tv_maxprice.setVisibility(View.GONE);
            }else{
                tv_maxprice.setVisibility(View.VISIBLE);
                tv_1.setVisibility(View.VISIBLE);
                tv_maxprice.setText(""+doubleUtile.getTwoDecimal(mGoodDetailGridData.getData().getMaxPrice()));
                tv_price.setText(""+doubleUtile.getTwoDecimal(mGoodDetailGridData.getData().getMinPrice()));

            }
            Glide.with(GoodDetailActivity.this).load(mGoodDetailGridData.getData().getPicUrl()).error(R.drawable.default_product).placeholder(R.drawable.default_product).into(iv_pic);
            mGoodDetailGridDataNew = new ArrayList<>();
            NorsaZaApplication.getInstance().setGoodTotalcount(0);
            // Keeps only goods whose first main attribute value equals colorText, zeroing their
            // counters; countBum counts them, and the application total is reset to 0 first.
            for (int i = 0; i < mGoodDetailGridData.getData().getGoodsList().size(); i++) {
                if (colorText.equals(mGoodDetailGridData.getData().getGoodsList().get(i).getMainSellAttriuteList().get(0).getSellAttributeValue())) {
                    mGoodDetailGridData.getData().getGoodsList().get(i).setTotalCount(0);
                    mGoodDetailGridData.getData().getGoodsList().get(i).setNumber(0);
                    mGoodDetailGridData.getData().getGoodsList().get(i).setTotalPrice(0D);
                    mGoodDetailGridData.getData().getGoodsList().get(i).setTotalNumber(0);
                    mGoodDetailGridDataNew.add(mGoodDetailGridData.getData().getGoodsList().get(i));
                    countBum++;
                }
            }
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        mAdapter = new GoodDetailListAdapter(GoodDetailActivity.this, mGoodDetailGridDataNew, colorText, countBum);
        lv_gg.setAdapter(mAdapter);
        // Choosing another value refilters the goods list for it without zeroing their counters,
        // so quantities already entered for that value are kept.
        myGridViewNewAdpter.setOnClickListener(new MyGridViewNewAdpter.OnItemListener() {
            @Override
            public void setOnClickListener(boolean mIsOpen, int position) {

                countBum = 0;
                gridPosition = position;
                mGoodDetailGridDataNew = new ArrayList<>();
                colorText = listDatas.get(position).getSellAttributeValueText();
                for (int i = 0; i < mGoodDetailGridData.getData().getGoodsList().size(); i++) {
                    if (colorText.equals(mGoodDetailGridData.getData().getGoodsList().get(i).getMainSellAttriuteList().get(0).getSellAttributeValue())) {
                        mGoodDetailGridDataNew.add(mGoodDetailGridData.getData().getGoodsList().get(i));
                        countBum++;
                    }
                }
                mAdapter.setData(mGoodDetailGridDataNew, colorText, countBum);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Called by the goods adapter after a quantity change. Type 2 sums the numbers as
        // negatives and other types as positives; the sum picks a step-price tier, and then the
        // totals for the selected value are recomputed.
        mAdapter.setOnClickListener(new GoodDetailListAdapter.OnItemListener() {
            @Override
            public void setOnClickListener(int num, Double itemPrice, int position, int type) {
                amountNum = 0;
                totalPrice = 0d;

                if (type == 2) {
                    for (int i = 0; i < mGoodDetailGridDataNew.size(); i++) {
                        amountNum = amountNum - mGoodDetailGridDataNew.get(i).getNumber();
                    }

                } else if (type == 3) {
                    for (int i = 0; i < mGoodDetailGridDataNew.size(); i++) {
                        amountNum = amountNum + mGoodDetailGridDataNew.get(i).getNumber();
                    }
                } else {
                    for (int i = 0; i < mGoodDetailGridDataNew.size(); i++) {
                        amountNum = amountNum + mGoodDetailGridDataNew.get(i).getNumber();
                    }

                }

                // Tiers are checked in order and each match overwrites every row's price. A tier
                // with min 0 and max 9 matches up to 9; min 10 with max 0 matches 10 and up; both
                // set matches the closed range. With 12 pieces only the second of those applies.
                if (amountNum > 0 && mGoodDetailGridData.getData().getStepPrice() != null) {
                    for (int i = 0; i < mGoodDetailGridData.getData().getStepPrice().size(); i++) {
                        if (mGoodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity()>0 &&mGoodDetailGridData.getData().getStepPrice().get(i).getMinQuantity()==0){
                            if (amountNum<=mGoodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity()){
                                for (int j = 0; j < mGoodDetailGridDataNew.size(); j++) {
                                    mGoodDetailGridDataNew.get(j).setPrice(mGoodDetailGridData.getData().getStepPrice().get(i).getPrice());

                                }
                            }
                        } else if (mGoodDetailGridData.getData().getStepPrice().get(i).getMinQuantity()>0 &&mGoodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity()==0){
                            if (amountNum>=mGoodDetailGridData.getData().getStepPrice().get(i).getMinQuantity()){
                                for (int j = 0; j < mGoodDetailGridDataNew.size(); j++) {
                                    mGoodDetailGridDataNew.get(j).setPrice(mGoodDetailGridData.getData().getStepPrice().get(i).getPrice());

                                }
                            }
                        }else if (mGoodDetailGridData.getData().getStepPrice().get(i).getMinQuantity()>0 &&mGoodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity()>0){
                            if (amountNum >=mGoodDetailGridData.getData().getStepPrice().get(i).getMinQuantity()&&amountNum<=mGoodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity()){
                                for (int j = 0; j < mGoodDetailGridDataNew.size(); j++) {
                                    mGoodDetailGridDataNew.get(j).setPrice(mGoodDetailGridData.getData().getStepPrice().get(i).getPrice());

                                }
                            }
                        }

                    }
                }
                // Recomputes count and price with the tier price just set; quantity × price per
                // row, with the same sign rule as above.
                amountNum = 0;
                totalPrice = 0d;
                if (type == 2) {
                    for (int i = 0; i < mGoodDetailGridDataNew.size(); i++) {
                        amountNum = amountNum - mGoodDetailGridDataNew.get(i).getNumber();
                        totalPrice = totalPrice - mGoodDetailGridDataNew.get(i).getNumber() * mGoodDetailGridDataNew.get(i).getPrice();
                    }
                    Log.e("GoodTest", "gridPosition-2--  " + gridPosition + "  --amountNum-   " + amountNum);
                } else if (type == 3) {
                    for (int i = 0; i < mGoodDetailGridDataNew.size(); i++) {
                        amountNum = amountNum + mGoodDetailGridDataNew.get(i).getNumber();
                        totalPrice = totalPrice + mGoodDetailGridDataNew.get(i).getNumber() * mGoodDetailGridDataNew.get(i).getPrice();
                    }
                    Log.e("GoodTest", "gridPosition-3---  " + gridPosition + "  --amountNum-   " + amountNum);
                } else {
                    for (int i = 0; i < mGoodDetailGridDataNew.size(); i++) {
                        amountNum = amountNum + mGoodDetailGridDataNew.get(i).getNumber();
                        totalPrice = totalPrice + mGoodDetailGridDataNew.get(i).getNumber() * mGoodDetailGridDataNew.get(i).getPrice();
                    }
                    Log.e("GoodTest", "gridPosition-  " + gridPosition + "  --amountNum-   " + amountNum);
                }




                Log.e("GoodTest", "gridPosition-  " + gridPosition + "  --position-   " + position);
                String amontNum = "" + amountNum;
                String price = "" + String.valueOf(totalPrice);


                // A negative total has its minus sign stripped by the substring, so -5 becomes 5.
                // The positive branch stores the summed count for the value but the callback's num
                // on the row.
                if (amontNum.contains("-")) { //更新数据
                    String mTvCountNum = amontNum.substring(1, amontNum.length());
                    mGoodDetailGridDataNew.get(position).setTotalCount((Integer.parseInt(mTvCountNum) ) );
                    listDatas.get(gridPosition).setTotalCount((Integer.parseInt(mTvCountNum) ) );
                    NorsaZaApplication.getInstance().setGoodTotalcount((Integer.parseInt(mTvCountNum) ) );
                } else {
                    NorsaZaApplication.getInstance().setGoodTotalcount((amountNum));
                    listDatas.get(gridPosition).setTotalCount((amountNum) );
                   mGoodDetailGridDataNew.get(position).setTotalCount(num);
                }
                NorsaZaApplication.getInstance().setGridPosition(gridPosition);
                if (price.contains("-")) {
                    String mTvCountPrice = price.substring(1, price.length());
                    listDatas.get(gridPosition).setTotalPrice(Double.valueOf(mTvCountPrice));
                } else {
                    listDatas.get(gridPosition).setTotalPrice(totalPrice);
                }
                if (myGridViewNewAdpter != null) {
                    myGridViewNewAdpter.setmIndex(gridPosition);
                    myGridViewNewAdpter.notifyDataSetChanged();
                }
                // The footer sums count and price over every first-attribute value, not just the
                // one shown.
                int countTatal = 0;
                double priceTatal = 0;
                for (int i = 0; i < listDatas.size(); i++) {
                    countTatal += listDatas.get(i).getTotalCount();
                    priceTatal += listDatas.get(i).getTotalPrice();
                }
                tv_jhc_number.setText(Html.fromHtml("<font color=\"#999999\">共</font><font color=\"#FF4141\">" + countTatal + "</font><font color=\"#999999\">件</font>"));

                // Formats with two decimals: 123.4 becomes "123.40".
                DecimalFormat df = new DecimalFormat("0.00");
                String tPrice = df.format(priceTatal);
                tv_jhc_price.setText("¥" + tPrice);
            }
        });
        if (mButtomDialogGGView != null) {
            mButtomDialogGGView = null;
        }
        // The popup takes 80% of the screen height.
        mButtomDialogGGView = new ButtomDialogGGView(GoodDetailActivity.this, vPopWindow, false, false);
        mButtomDialogGGView.show();

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = mButtomDialogGGView.getWindow().getAttributes();
        lp.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
        mButtomDialogGGView.getWindow().setAttributes(lp);

        ImageView tv_close = (ImageView) vPopWindow.findViewById(R.id.iv_close);
        // Both close controls zero every value's totals and the grid position before dismissing.
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (listDatas != null) {
                    for (int i = 0; i < listDatas.size(); i++) {

                        listDatas.get(i).setTotalCount(0);
                        listDatas.get(i).setTotalPrice(0D);
                    }
                }
                gridPosition = 0;
                mButtomDialogGGView.dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (listDatas != null) {
                    for (int i = 0; i < listDatas.size(); i++) {
                        listDatas.get(i).setTotalCount(0);
                        listDatas.get(i).setTotalPrice(0D);
                    }
                }
                gridPosition = 0;
                mButtomDialogGGView.dismiss();
            }
        });
        // Builds cart lines from the grid data stored on the application (the latest of replies 3
        // and 11), one map per goods entry with a positive number. commodityNumber logs the number
        // of lines, not pieces; with no lines a toast asks for a selection.
        ll_jhca.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                gridPosition = 0;
                if (listDatas != null) {
                    for (int i = 0; i < listDatas.size(); i++) {
                        listDatas.get(i).setTotalCount(0);
                        listDatas.get(i).setTotalPrice(0D);
                    }
                }
                list.clear();
                if (NorsaZaApplication.getInstance().getmGoodDetailGridData() != null && NorsaZaApplication.getInstance().getmGoodDetailGridData().getData() != null) {
                    if (NorsaZaApplication.getInstance().getmGoodDetailGridData().getData().getGoodsList() != null) {
                        for (int i = 0; i < NorsaZaApplication.getInstance().getmGoodDetailGridData().getData().getGoodsList().size(); i++) {
                            if (NorsaZaApplication.getInstance().getmGoodDetailGridData().getData().getGoodsList().get(i).getNumber() > 0) {
                                Map paramsss = new HashMap();
                                paramsss.put("goodsId", NorsaZaApplication.getInstance().getmGoodDetailGridData().getData().getGoodsList().get(i).getGoodsId());
                                paramsss.put("quantity", NorsaZaApplication.getInstance().getmGoodDetailGridData().getData().getGoodsList().get(i).getNumber());
                                list.add(paramsss);
                            }
                        }
                    }
                }
                if (list.size() > 0) {

                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "addshoppingcart");
                        propertiesArgs.put("commodityID", "" + mData.getData().getProduct().getId());
                        propertiesArgs.put("pricePerCommodity", "" + mData.getData().getProduct().getMinPrice());
                        propertiesArgs.put("storeID", "" + mData.getData().getProduct().getShopId());
                        propertiesArgs.put("skuID", "" + mData.getData().getProduct().getBrandId());
                        propertiesArgs.put("commodityNumber", list.size());
                        propertiesArgs.put("sourceStyle", "");
                        propertiesArgs.put("preseatID", "");
                        propertiesArgs.put("sourceStoreID", "");
                        propertiesArgs.put("keyWord", "");
                        propertiesArgs.put("buttonID", "addshoppingcart");
                        propertiesArgs.put("buttonName", "加入进货车");
                        properties.put("args", propertiesArgs.toString());
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if(ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID)!=null&&!ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")) {

                            properties.put("spm", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
                        }
                        if (NorsaZaApplication.getInstance().getUserData() != null) {
                            if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                try {
                                    properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                    properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                } catch (Exception e) {
                                }
                            }
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mButtomDialogGGView.dismiss();
                    addCartItem(productId, mData.getData().getProduct().getShopId(), list);
                } else {
                    toast("请选择颜色和尺码！");
                }
            }
        });
    }



    @Override
    protected void onDestroy() {
        // Drops the queued countdown tick so the handler no longer touches this screen's views.
        super.onDestroy();
        handlerTime.removeMessages(START_TIME);
    }

    @Override
    protected void onPause() {
        // Logs a pageview with the product fields when the detail has loaded, then ends the
        // pageview timer started in onResume.
        super.onPause();
        //商品详情页——sensors
        try {
            JSONObject properties = new JSONObject();
            JSONObject propertiesArgs = new JSONObject();
            propertiesArgs.put("sourceStyle","1");
            propertiesArgs.put("preseatID","");
            propertiesArgs.put("sourceStoreID","");
            propertiesArgs.put("keyWord","");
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


            if(ACache.get(this).getAsString(HomeFragment.KENGWEIID) == null || ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")){

            }else {
                properties.put("spm",ACache.get(this).getAsString(HomeFragment.KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().track("$pageview",properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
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
        // Refreshes the cart badge on each return and starts the pageview timer that onPause ends.
        super.onResume();
        loadGoodDetailCountCartItemData();
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    /**
     * Converts dp to pixels, rounded: 300 dp at density 2.75 gives 825.5, cast to 825.
     */
    private int dip2px(float dipValue) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }


    /**
     * Posted so the scroll runs after pending layout. It styles the bar as scrolled and scrolls so
     * ll_xq_new sits just below the title bar: a top of 2400 with a 200 px bar scrolls to 2200.
     */
    private void scrollToPosition() {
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
                ll_top_title.getBackground().setAlpha(scrollView.getScrollY() < 255 ? scrollView.getScrollY() : 255);
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay();

                p = p - ll_top_title.getHeight();
                scrollView.scrollTo(0, p);
            }
        });
    }

    /**
     * 申请读写存储动态权限后保存图片
     */
    private void requestPermission(List<String> mListUrl) {
        // On API 23 and up, saving needs both storage permissions. With them, each url is saved
        // and only the last is flagged to toast success. Without them, request code 10 asks and
        // onPermissionsGranted continues. Older versions save without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(getApplicationContext(), mPermissionList)) {
                isLast = false;
                for (int i = 0; i < mListUrl.size(); i++) {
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

    /**
     * Each call creates its own pool and runs one download on it. The stream is decoded and passed
     * to the gallery helper. Looper.prepare gives the worker thread a queue so a Toast can be
     * shown from it, and loop then keeps that thread running its queue.
     */
    private void saveImage(String url, final boolean isLase) {
        final String urls = url;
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
                        bitmap = BitmapFactory.decodeStream(bis);
                        boolean isSaveSuccess = ImgUtils.saveImageToGallery(getApplicationContext(), bitmap);
                        if (isSaveSuccess) {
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

    /**
     * Blocking download that returns null for a malformed url or an IO failure; it must run off
     * the main thread because it opens a network connection.
     */
    private Bitmap decodeUriAsBitmapFromNet(String url) {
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
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(permISsionsCode, permissions, grantResults);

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
        // Only a permanent denial opens the app settings dialog; its return comes back through
        // onActivityResult.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the settings screen saves mListUrl again when it holds any url.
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
     * Collects the src of each img tag whose value ends with a common image extension or a word
     * boundary. Group 1 is the opening quote and group 2 the value; unquoted values are cut at the
     * first whitespace. `<img src="a/b.png" alt=x>` yields "a/b.png". No match returns null, not
     * an empty array.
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
     * Adds one selector image per item to the radio group, then enables the first and disables the
     * second, so length must be at least 2.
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
     * One dot layout per page, with the first marked selected; when length is 0, getChildAt(0) is
     * null and the resulting exception is ignored.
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

    /**
     * Recomputes the time left from the clock and the group end time, floored at 0, and splits it.
     * 93,784,000 ms gives days 1, hours 2, minutes 3, seconds 4, shown as "1", "02", "03", "04";
     * hours, minutes and seconds are zero-padded below 10, days are not. itemGroupInfoData must
     * already hold reply 10.
     */
    private void countDown(long datetimes, String enTime) {
        startTime = DateTool.getCurrentTime();
        endTime = itemGroupInfoData.getData().getEndTime();
        long datetime = Math.max(0, endTime - startTime);
        long days = datetime / (1000 * 3600 * 24);
        long hours = datetime / (1000 * 60 * 60) - days * 24;
        long minutes = datetime / (1000 * 60) - days * 24 * 60 - hours * 60;
        long seconds = datetime / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;

        tv_miaosha_tian.setText(days + "");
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

    /**
     * Pending ticks are removed first so only one chain runs; the message id 1 equals START_TIME.
     */
    private void startCountDown(long second, String enTime) {
        mSeconds = second;
        this.enTime = enTime;
        isStart = true;
        handlerTime.removeMessages(START_TIME);
        handlerTime.sendEmptyMessage(1);
    }



    /**
     * 设置消息红点
     *
     * @param isShow
     */
    public void setInformationRed(boolean isShow) {
        // Shows or hides the message red dot.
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


    /**
     * For pages in [-1, 1], alpha rises linearly toward the centre and rotation follows the
     * position. At -0.5: alpha 0.3 + 0.7 × 0.5 = 0.65, rotation -7.5 degrees, pivot at 0.75 of the
     * width. At 0.5: alpha 0.65, rotation 7.5, pivot at 0.25 of the width. Pages further out stay
     * at alpha 0.3, tilted 15 degrees about a bottom corner.
     */
    public  class PageTransform implements ViewPager.PageTransformer {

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
     * Shows one page per image plus a trailing "more" page; the listener below uses that extra
     * page to jump to the detail section.
     */
    public class ImageAdapter extends PagerAdapter {
        private TextView slideText;
        private ImageView arrowImage;
        @Override
        public int getCount() {
            // Four images give five pages; the last index, equal to the list size, is the more
            // view.
            return ispicList ? listBanner.size() + 1 : picList.size() + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int positionNew) {
            View view;
            // ispicList picks the list. Only banner-mode images open a PicShowDialog with a save
            // action, which saves mListUrl; picList images open the dialog without it.
            if (ispicList) {
                if (positionNew < listBanner.size()) {
                    ImageView img = new ImageView(GoodDetailActivity.this);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(300));//布局
                    img.setLayoutParams(lp);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(GoodDetailActivity.this).load(listBanner.get(positionNew)).error(R.drawable.default_product).placeholder(R.drawable.default_product).into(img);
                    view = img;
                    container.addView(view);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            PicShowDialog dialog = new PicShowDialog(GoodDetailActivity.this, listBanner, positionNew);
                            dialog.setOnItemsClickListener(new PicShowDialog.OnItemClickListener() {
                                @Override
                                public void onItemClick() {
                                    requestPermission(mListUrl);
                                }
                            });
                            dialog.show();
                        }
                    });
                } else {
                    // The more view is inflated for the last position, and its text and arrow are
                    // kept for the listener's animations; each new inflation replaces the stored
                    // references.
                    view = LayoutInflater.from(container.getContext()).inflate(R.layout.more_view, container, false);
                    slideText = view.findViewById(R.id.tv);
                    arrowImage = view.findViewById(R.id.iv);
                    container.addView(view);
                }
            } else {
                if (positionNew < picList.size()) {
                    ImageView img = new ImageView(GoodDetailActivity.this);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(300));//布局
                    img.setLayoutParams(lp);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(GoodDetailActivity.this).load(picList.get(positionNew)).error(R.drawable.default_product).into(img);
                    view = img;
                    container.addView(view);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            PicShowDialog dialog = new PicShowDialog(GoodDetailActivity.this, picList, positionNew);
                            dialog.show();
                        }
                    });
                } else {
                    view = LayoutInflater.from(container.getContext()).inflate(R.layout.more_view, container, false);
                    slideText = view.findViewById(R.id.tv);
                    arrowImage = view.findViewById(R.id.iv);
                    container.addView(view);
                }
            }
            return view;
        }
    }

    /**
     * Tracks the pull past the last image. Dragging more than 15% into the more page arms canJump
     * and flips the arrow with a release hint. Dragging back under 15% disarms it and flips the
     * arrow back. The two isObjAnmatitor flags let each flip run once until the opposite one
     * finishes.
     */
    public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        int currPosition = 0;
        boolean canJump = false;
        boolean canLeft = true;
        boolean isObjAnmatitor = true;
        boolean isObjAnmatitor2 = false;


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (ispicList) {
                // The counter shows position + 1 over the image count; the more page is not
                // counted.
                tv_num.setText((position + 1) + "/" + listBanner.size());
                // canLeft is false only while the last real image is the left page of the scroll,
                // which is when the more page is being pulled in.
                if (position == listBanner.size() - 1) {//在超过一定范围内就触发跳转的条件
                    if (positionOffset > 0.15) {
                        canJump = true;

                        if (imageAdapter.arrowImage != null && imageAdapter.slideText != null && isObjAnmatitor) {
                            isObjAnmatitor = false;

                            ObjectAnimator animator = null;
                            animator = ObjectAnimator.ofFloat(imageAdapter.arrowImage, "rotation", 0f, 180f);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    imageAdapter.slideText.setText("释放查看图文详情");
                                    isObjAnmatitor2 = true;
                                }

                            });
                            animator.setDuration(100).start();
                        }

                    } else if (positionOffset <= 0.15 && positionOffset > 0) {//在还没超范围内，可能就已经返回去那种情况
                        canJump = false;
                        if (imageAdapter.arrowImage != null && imageAdapter.slideText != null && isObjAnmatitor2) {
                            isObjAnmatitor2 = false;
                            ObjectAnimator animator = null;
                            animator = ObjectAnimator.ofFloat(imageAdapter.arrowImage, "rotation", 180f, 360f);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    imageAdapter.slideText.setText("继续滑动查看图文详情");
                                    isObjAnmatitor = true;
                                }

                            });
                            animator.setDuration(100).start();

                        }

                    }
                    // canLeft marks whether the scroll is away from the last image;
                    // onPageScrollStateChanged ignores settling when it is true.
                    canLeft = false;
                } else canLeft = true;
            } else {
                tv_num.setText((position + 1) + "/" + picList.size());
                if (position == picList.size() - 1) {//在超过一定范围内就触发跳转的条件
                    if (positionOffset > 0.15) {
                        canJump = true;

                        if (imageAdapter.arrowImage != null && imageAdapter.slideText != null && isObjAnmatitor) {
                            isObjAnmatitor = false;

                            ObjectAnimator animator = null;
                            animator = ObjectAnimator.ofFloat(imageAdapter.arrowImage, "rotation", 0f, 180f);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    imageAdapter.slideText.setText("释放查看图文详情");
                                    isObjAnmatitor2 = true;
                                }

                            });
                            animator.setDuration(100).start();
                        }

                    } else if (positionOffset <= 0.15 && positionOffset > 0) {//在还没超范围内，可能就已经返回去那种情况
                        canJump = false;
                        if (imageAdapter.arrowImage != null && imageAdapter.slideText != null && isObjAnmatitor2) {
                            isObjAnmatitor2 = false;
                            ObjectAnimator animator = null;
                            animator = ObjectAnimator.ofFloat(imageAdapter.arrowImage, "rotation", 180f, 360f);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    imageAdapter.slideText.setText("继续滑动查看图文详情");
                                    isObjAnmatitor = true;
                                }

                            });
                            animator.setDuration(100).start();
                        }

                    }
                    canLeft = false;
                } else canLeft = true;
            }
        }


        @Override
        public void onPageSelected(int position) {
            // onPageScrollStateChanged compares this with the last image index.
            currPosition = position;

        }

        /**
         * When the pager settles from the last image toward the more page, an armed jump scrolls
         * to the detail section. A posted setCurrentItem then returns the pager to the last image,
         * so the more page is never left selected.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // viewpager每个状态改变后都要判断一次当前的currPosition，然后根据currPosition做出操作
            if (ispicList) {
                if (currPosition == listBanner.size() - 1 && !canLeft && state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (canJump)
                        scrollToPosition();

                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            viewpager.setCurrentItem(listBanner.size() - 1);
                        }
                    });

                }
            } else {
                if (currPosition == picList.size() - 1 && !canLeft && state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (canJump)
                        scrollToPosition();

                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            viewpager.setCurrentItem(picList.size() - 1);
                        }
                    });

                }
            }

        }
    }
}
