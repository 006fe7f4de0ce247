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

/**
 * Product detail screen. It handles its own clicks and receives the results of runtime permission
 * requests made through EasyPermissions.
 */
public class GoodDetailActivity extends BaseHttpActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * The message code the countdown handler reacts to. Messages with any other code are ignored.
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
     * Raw list, so the element type is not checked when items are added.
     */
    List listCart = new ArrayList();//购物车里的数据
    private XskdData mXskdData;
    /**
     * Starts at 0, which points at the first coupon until another one is chosen.
     */
    int CouponPosition = 0;//优惠券位置

    @BindView(R.id.iv_ad_image)
    ImageView iv_ad_image;

    @BindView(R.id.ll_right_new)
    RelativeLayout ll_right_new;
    private List<GoodDetailData.DataBean.ProductAttributeValueListBean> mListData;
    private CollectData mCollectData;
    private GoodDetailData mData;
    private ItemGroupInfoData itemGroupInfoData;
    private int clickType = 0;
    private ConfirmOrderData mConfirmOrderData;
    private boolean isScrolled = false;
    private boolean istofl = false;
    private ButtomDialogNewView mButtomDialogView;
    private List<GoodDetailGridData.DataBean.GoodsListBean> mGoodDetailGridDataNew;

    /**
     * Created up front so code that reads this holder before the first response arrives gets an
     * empty object instead of null. The same applies to mPtGoodDetailGridData.
     */
    private GoodDetailGridData mGoodDetailGridData = new GoodDetailGridData();
    private GoodDetailGridData mPtGoodDetailGridData = new GoodDetailGridData();
    private ListCouponByItemData mListCouponByItemData;

    private String colorText = "";
    int countBum = 0;
    boolean isCollection = false;
    private String productId = "";//商品ID
    private int gridPosition = 0;
    private int mPageSize = 3;
    private int amountNum = 0;
    /**
     * Boxed Double, so it starts at 0.0. If it were left null, the first arithmetic use would
     * throw when unboxing.
     */
    private Double totalPrice = 0.0;
    /**
     * -1 means no position has been chosen yet.
     */
    int pp = -1;
    private WechatShareManager mShareManager;//微信分享
    private int amountPsition = 0;
    private Bitmap thumbBmp = null;
    private List<Bitmap> thumbBmpList = new ArrayList<>();
    private List list = new ArrayList();
    private ButtomDialogGGView mButtomDialogGGView;
    private List listBanner = new ArrayList();
    private String url = "";
    private ArrayList<String> mListUrl = new ArrayList<>();
    private List picList = new ArrayList();
    private int shareType = 0;//记录分享的类型

    private List<GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean> listDatas;
    @BindView(R.id.ll_gmtj)
    LinearLayout ll_gmtj;
    @BindView(R.id.ll_goto_pruchase_dialog)
    LinearLayout ll_goto_pruchase_dialog;

    private boolean isLast = false;
    boolean detailFirst = false;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tv_content)
    TextView tv_content;

    int defaultVal = 0;
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    private GroupItemDetailData groupItemDetailData = null;

    QBadgeView qb1;

    MyGridViewAdpter myGridViewAdpter;

    //倒计时剩余秒数
    long mSeconds = 0;

    MyGridViewJTJAdpter myGridViewJTJAdpter;
    MyGridViewNewAdpter myGridViewNewAdpter;
    private boolean isStart = false;

    /**
     * Thirty days in seconds: 30 × 86400 = 2592000.
     */
    private final long M_FOR_S = 2592000L;
    /**
     * Seconds per day (24 × 3600), per hour (60 × 60) and per minute. For example, 90061 s breaks
     * down to 1 day, 1 h, 1 min and 1 s.
     */
    private final long DAY_FOR_S = 86400L;
    private final long HOUR_FOR_S = 3600L;
    private final long MIN_FOR_S = 60L;
    private long startTime = 0L;
    private long endTime = 0L;
    private String enTime = "";
    int sCount = 0;
    int ptCount = 0;
    int result = 0;

    private static int PAGER_TIOME = 5000;
    private LinearLayout ll_person;
    private LinearLayout ll_home;
    private LinearLayout ll_kf;
    private LinearLayout ll_jhc_dialog;
    private LinearLayout ll_share;

    private static final float DEFAULT_MIN_ALPHA = 0.3f;
    private static final float DEFAULT_MAX_ROTATE = 15.0f;//设置图片旋转角度
    /**
     * Set from the defaults, so the fade and rotate limits are 0.3 and 15 degrees until they are
     * changed.
     */
    private float mMinAlpha = DEFAULT_MIN_ALPHA;
    private float mMaxRotate = DEFAULT_MAX_ROTATE;
    private boolean ispicList = true;
    private List<String> colorList = new ArrayList<>();
    private List<String> sizeList = new ArrayList<>();
    private List<String> checkImgs = new ArrayList<>();
    private int pdtjNum = 0;
    private int pageSize = 3;
    private int index;
    private int pageCount;
    private int preIndex;
    private int totalPage;
    private Handler handler = new Handler();
    private boolean isStop = false;

    // 当前轮播页
    private int curIndex = 0;
    /**
     * The pager count comes from this array. img holds the same two drawables but the adapter does
     * not use it.
     */
    private int[] images = {R.drawable.img1, R.drawable.img2};
    private Integer[] img = {R.drawable.img1, R.drawable.img2};

    // Ticks the countdown once per second while isStart holds
    private Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_TIME) {
                // When the count reaches zero the loop stops. This tick still runs and is not
                // rescheduled afterward.
                if (mSeconds == 0L) {
                    isStart = false;
                }
                Log.e("defferenttime", "" + mSeconds);
                // Post-decrement: countDown gets the value before it is lowered, so the final call
                // shows 0.
                countDown(mSeconds--, enTime);
                if (isStart) {
                    // A new message is queued only while isStart is true. Once it turns false the
                    // chain ends, and nothing else has to be cancelled.
                    sendEmptyMessageDelayed(START_TIME, 1000L);
                }
            }
        }
    };

    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // The page count is fixed by the drawable array, not by product data.
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned from instantiateItem is the view itself, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GoodDetailActivity.this);
            imageView.setImageResource(images[position]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The view must be added to the container before it is returned. Otherwise the pager
            // has nothing to display for this position.
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The tracking call runs before navigation, so the click is counted even
                    // though the activity switches right after.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // Every page opens the same web page, whatever the position.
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
            // This is the counterpart of instantiateItem. Without it, removed pages would pile up
            // in the container.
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
            // index keeps the shown page for other code in the activity.
            index = position;
            // First every dot is reset to its plain state, so only the new position ends up
            // highlighted. This works no matter how many pages were skipped.
            for (int i = 0; i < mLlDot.getChildCount(); i++) {
                mLlDot.getChildAt(i).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                mLlDot.getChildAt(i).findViewById(R.id.v_dot_select).setVisibility(View.GONE);
                mLlDot.getChildAt(i).findViewById(R.id.v_dot).setVisibility(View.VISIBLE);
            }
            // mLlDot needs at least one child per page. If it has fewer, getChildAt returns null
            // here and the call throws.
            mLlDot.getChildAt(position).findViewById(R.id.v_dot_select).setVisibility(View.VISIBLE);
            mLlDot.getChildAt(position).findViewById(R.id.v_dot).setVisibility(View.GONE);
            // curIndex still holds the previous page at this point. It is updated only on the last
            // line.
            mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
            mLlDot.getChildAt(position).findViewById(R.id.v_dot_select).setBackgroundResource(R.drawable.dot_selected);
            curIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
