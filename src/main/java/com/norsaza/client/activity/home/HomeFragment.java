/*
 * Builds the shop home screen: a pull-to-refresh scroll page with a top image carousel, several
 * promotional image slots, a market strip, a marquee of fixed text rows and a tabbed pager of
 * product-group lists with a sticky second copy of its tab row. initItems sends one banner-config
 * request (id 11) and five fixed group requests (ids 116, 112, 1111, 117, 113), and every reply
 * comes back through onSuccess keyed by that id. The banner reply fills the image sections and
 * requests the first tab's groups (id 111); the first id 111 reply builds the pager, with one
 * FLFragment per group. Each tab keeps its rows in its own list, and the load-more footer pages
 * the selected tab through the shared counter currentPage. Taps route by each entry's appLinkType
 * and linkType to search, market, product or web-view screens, and page views and clicks are
 * reported through SensorsDataAPI.
 */
package com.norsaza.client.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.CouponConfigData;
import com.norsaza.client.activity.bean.ListAvtivityData;
import com.norsaza.client.activity.bean.ListBannerData;
import com.norsaza.client.activity.bean.SearchItemData;
import com.norsaza.client.activity.home.adapter.SearchItemNewAdapter;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.market.MarketSearchActivity;
import com.norsaza.client.activity.person.news.NewsActivity;
import com.norsaza.client.activity.search.SearchActivity;
import com.norsaza.client.activity.search.TakePhotoActivity;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.config.WechatShareManager;
import com.norsaza.client.utils.GlideImageLoader;
import com.norsaza.client.utils.GlideLoadUtils;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.StringHelper;
import com.norsaza.client.view.HomeMiddleView;
import com.norsaza.client.view.UPMarqueeView;
import com.norsaza.client.view.ViewUtils;
import com.norsaza.client.web.CommonWebViewActivityForBg;
import com.norsaza.client.web.CommonWebViewActivityForMain;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import sylavo.BaseUiFragmentForShop;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.appTools.StatusBarUtil;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseUiFragmentForShop implements View.OnClickListener {
    /**
     * Cache key under which the last tapped page spot is stored through ACache. Tab changes,
     * market taps, the top banner, the main-activity image and the all-markets entry each write an
     * id here. onPause reads it back and sends it as the "spm" property of both page-view events,
     * so the value reported is the last one written before the page was paused.
     */
    public static String KENGWEIID = "kengwei_id";
    /**
     * Top image carousel. showAdList feeds it the picture URLs of the top-banner group, and the
     * back-to-top button gives it focus before scrolling the page up.
     */
    @BindView(R.id.view_pager_content)
    Banner banner;
    @BindView(R.id.viewpager)
    WrapContentHeightViewPager viewpager;
    /**
     * Tab row inside the scrolling content. It and tabTop are both bound to the same pager in
     * initFragments, so selecting a tab in either row switches the same page.
     */
    @BindView(R.id.tab)
    TabLayout tabDown;
    /**
     * Sticky copy of the tab row. The scroll listener shows it only once the page has scrolled
     * down to tabDown's top edge; page changes, taps in tabDown and the back-to-top button hide it
     * again.
     */
    @BindView(R.id.tabTop)
    TabLayout tabTop;
    @BindView(R.id.homeMiddleView)
    HomeMiddleView homeMiddleView;
    @BindView(R.id.iv_pt_right)
    ImageView iv_pt_right;
    @BindView(R.id.iv_carmera)
    ImageView iv_carmera;
    /**
     * Coupon button. It is shown only when the cached coupon config lists a location containing
     * "1", either at start or on a later "youhuiquan" broadcast, and its tap opens the configured
     * link.
     */
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.iv_pt_center)
    ImageView iv_pt_center;
    @BindView(R.id.iv_pt_left)
    ImageView iv_pt_left;
    /**
     * Opens entry 0 of the homepageSpell list, while entries 1 to 3 fill iv_pt_left, iv_pt_center
     * and iv_pt_right.
     */
    @BindView(R.id.iv_pd_more)
    ImageView iv_pd_more;
    /**
     * Container of the homepageSpell section; the banner reply hides it when that list is null or
     * has at most one entry.
     */
    @BindView(R.id.ll_pt)
    LinearLayout ll_pt;
    @BindView(R.id.iv_button_right)
    ImageView iv_button_right;
    @BindView(R.id.iv_button_zj)
    ImageView iv_button_zj;
    @BindView(R.id.iv_button_left)
    ImageView iv_button_left;
    /**
     * Red dot on the messages entry, switched by setInformationRed and hidden at start by init.
     */
    @BindView(R.id.tv_information_red)
    TextView tv_information_red;


    @BindView(R.id.iv_left_hd)
    ImageView iv_left_hd;
    @BindView(R.id.iv_right_hd)
    ImageView iv_right_hd;
    @BindView(R.id.et_recommend_home)
    TextView et_recommend_home;

    @BindView(R.id.ll_new_view)
    LinearLayout ll_new_view;
    @BindView(R.id.ll_all_sc)
    LinearLayout ll_all_sc;
    @BindView(R.id.iv_image_hd)
    ImageView iv_image_hd;
    /**
     * Custom scroll view whose listener reports scrollY. The status bar style, the back-to-top
     * button and the sticky tab row all follow that value.
     */
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;
    /**
     * Pull-to-refresh layout around the page. Pulling down reloads every source from page 1, and
     * pulling up requests the next page of the selected tab only.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullToRefreshView;

    /**
     * Container of the homepageInexpensive image slots; hidden when that list is null in the
     * banner reply.
     */
    @BindView(R.id.ll_czhd)
    LinearLayout ll_czhd;
    /**
     * Vertical marquee that initView fills with the rows built by setView.
     */
    @BindView(R.id.upview1)
    UPMarqueeView upview1;
    @BindView(R.id.ll_top_title)
    LinearLayout ll_top;
    @BindView(R.id.ll_right_new)
    RelativeLayout ll_right_new;
    /**
     * Back-to-top button, shown only while scrollY is above 2800.
     */
    @BindView(R.id.goto_top)
    ImageView goto_top;
    /**
     * One FLFragment per activity group, in listDatas order. It stays null until the first id 111
     * reply runs initFragments, which is why the other group replies check it before use.
     */
    List<Fragment> mFragments;
    /**
     * Marquee text. initdata replaces it with 60 fixed strings, and setView reads only the even
     * indexes.
     */
    List<String> data = new ArrayList<>();
    /**
     * Rows inflated by setView for the marquee. It is only appended to, so each call to setView
     * adds another full set of rows.
     */
    List<View> views = new ArrayList<>();
    /**
     * Drawable ids paired index by index with data. setView uses imageData.get(i) for the text at
     * data.get(i), so it must be at least as long as data.
     */
    List<Integer> imageData = new ArrayList<>();
    List<ListBannerData.DataBean.HomepageActivityGroupBean> titleList;
    private ListBannerData mListBannerData;
    /**
     * Activity groups from the latest banner reply, one per tab in tab order. Entry 0's linkUrl
     * names the groups loaded for tab 0, and each entry's title labels its tab. The banner reply
     * clears and refills this same list object in place.
     */
    private List<ListBannerData.DataBean.HomepageActivityGroupBean> listDatas = new ArrayList<>();
    /**
     * Picture URLs of the top banners, each with a fixed image-style query appended. It is rebuilt
     * on each banner reply whose top-banner list is non-null, and then passed to showAdList.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Picture URLs of the market strip, with their own style suffix. Markets without a picture are
     * skipped, so an index here can differ from the same index in getNmarketList.
     */
    private ArrayList<String> listHomepageMarket = new ArrayList<>();
    /**
     * 1-based page number of the last page requested for the selected tab. onLoadMore increments
     * it before each request, a pull-down refresh resets it to 1, and onPageSelected sets it from
     * the rows the new tab already holds.
     */
    private int currentPage = 1;
    private List<SearchItemData.DataBean.ListBean> gridViewData = new ArrayList<>();
    /**
     * The index of the selected tab, whose group load-more requests.
     */
    private int defaultPosition = 0;
    private int defaultTopPosition = 0;
    private WechatShareManager mShareManager;
    private SearchItemNewAdapter searchItemAdapter;
    /**
     * Handler created when the fragment is constructed. scrollToPosition posts its scroll through
     * it, so the scroll runs in a later message rather than inside the tab-selection callback.
     */
    private Handler handler = new Handler();
    private SearchItemData mSearchItemData;
    /**
     * Last scrollY reported by the scroll listener. The "yes" broadcast reapplies the status bar
     * style only when this is above 100.
     */
    private int scolviewHei = 0;
    /**
     * Latest parsed reply for each group request. The plain field holds id 111 (tab 0); the
     * suffixes map 6 to id 116 (tab 1), 2 to id 112 (tab 2), 3 to id 113 (tab 3), 1 to id 1111
     * (tab 4) and 7 to id 117 (tab 5).
     */
    ListAvtivityData listAvtivityData = null;
    ListAvtivityData listAvtivityData6 = null;
    ListAvtivityData listAvtivityData2 = null;
    ListAvtivityData listAvtivityData1 = null;
    ListAvtivityData listAvtivityData7 = null;
    ListAvtivityData listAvtivityData3 = null;
    /**
     * Accumulated rows per tab. Each reply appends its page here and hands the whole list to that
     * tab's FLFragment, and a pull-down refresh clears all six before reloading page 1. The tab
     * mapping follows the same suffixes: none for tab 0, 6, 2, 3, 1 and 7 for tabs 1 to 5.
     */
    private List<ListAvtivityData.DataBean> mListAvtivityDataList = new ArrayList<>();
    private List<ListAvtivityData.DataBean> mListAvtivityDataList6 = new ArrayList<>();
    private List<ListAvtivityData.DataBean> mListAvtivityDataList2 = new ArrayList<>();
    private List<ListAvtivityData.DataBean> mListAvtivityDataList1 = new ArrayList<>();
    private List<ListAvtivityData.DataBean> mListAvtivityDataList7 = new ArrayList<>();
    private List<ListAvtivityData.DataBean> mListAvtivityDataList3 = new ArrayList<>();
    /**
     * True until the first id 111 reply builds the pager. Later replies, including those that
     * follow a pull-down refresh, reuse the same fragments and adapter.
     */
    private boolean isFirst = true;
    /**
     * Set by a pull-down refresh. It is cleared by the next tabTop selection made while tabTop is
     * visible, and that one selection does not scroll down to the tab row.
     */
    private boolean isRefresh = false;

    static {
        // These are static fields of ClassicsFooter, so the texts apply to every ClassicsFooter
        // built in the process after this class loads. initItems writes two of them again before
        // the footer is created.
        ClassicsFooter.REFRESH_FOOTER_PULLING = "上拉加载更多";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "释放立即加载";
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "正在刷新...";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载更多的数据";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
        ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败";
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "已经全部加载完毕";
    }

    @Override
    public int getLayout() {
        return R.layout.main;
    }

    /**
     * Pager listener built in initOnClick. It resets the paging state and hands each newly
     * selected tab its rows.
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Wires the page and starts all loading. ButterKnife.bind must run first, because every later
     * step touches bound views. The banner request and the five fixed group requests go out at
     * once. The coupon button is then set from cache, the refresh and load-more handlers are
     * installed, the broadcast receiver is registered (undone in onDestroy), the scroll listener
     * is attached, and the marquee is built from fixed data.
     */
    @Override
    public void initItems(View view) {
        ButterKnife.bind(this, view);
        // Click routing is set up before any data arrives, so taps on the image slots work as soon
        // as the banner reply fills them.
        init();
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载更多的数据";
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "已经全部加载完毕";
        // The banner reply (id 11) triggers the tab-0 request. The five fixed groups for tabs 1 to
        // 5 are requested here with page 1, and their rows are kept in their lists until the pager
        // exists.
        loadListBannerData();
        loadListAvtivityDataa(1);
        loadListAvtivityDatab(1);
        loadListAvtivityDatac(1);
        loadListAvtivityDatad(1);
        loadListAvtivityDatae(1);
        // The coupon config is read from ACache under MainActivity's key. getAsString serves as a
        // presence check before getAsObject deserializes the stored object.
        if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
            CouponConfigData data = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
            if (data != null && data.getData() != null && data.getData().getButtonLocation() != null && data.getData().getButtonLocation().size() > 0) {
                for (int i = 0; i < data.getData().getButtonLocation().size(); i++) {
                    // contains is a substring test, so a location entry such as "14" matches "1"
                    // too. This code only shows the button; it never hides it.
                    if (data.getData().getButtonLocation().get(i).contains("1")) {
                        iv_ad.setVisibility(View.VISIBLE);
                        GlideLoadUtils.getInstance().glideLoad(this, data.getData().getContent(), iv_ad, R.drawable.default_product);
                    }
                }
            }
        }
        mShareManager = WechatShareManager.getInstance(getContext());
        // A fresh header and footer are created for this layout; the footer takes its texts from
        // the static fields set above.
        mPullToRefreshView.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPullToRefreshView.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPullToRefreshView.setEnableOverScrollBounce(true); //是否启用越界回弹
        mPullToRefreshView.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        // Resets all per-tab state and reloads every source from page 1. The banner reply then
        // requests tab 0 again through id 111, and its rows land in mListAvtivityDataList, which
        // is cleared here. isFirst is already false, so the existing fragments stay and simply
        // receive the new lists.
        mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Marks the refresh so that the next tabTop selection made while the sticky row is
                // visible does not scroll the page.
                isRefresh = true;
                // The counter goes back to 1 because every list is reloaded from its first page.
                currentPage = 1;
                mListAvtivityDataList.clear();
                mListAvtivityDataList6.clear();
                mListAvtivityDataList2.clear();
                mListAvtivityDataList1.clear();
                mListAvtivityDataList7.clear();
                mListAvtivityDataList3.clear();
                // All five fixed groups are reloaded, not only the selected tab, because all six
                // lists were just cleared.
                loadListAvtivityDataa(1);
                loadListAvtivityDatab(1);
                loadListAvtivityDatac(1);
                loadListAvtivityDatad(1);
                loadListAvtivityDatae(1);
                loadListBannerData();
                // Closes the header after 10 ms without waiting for any reply. The requests finish
                // in the background and update the tabs as their replies arrive.
                refreshlayout.finishRefresh(10);
            }
        });
        registerReceiver();
        mPullToRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // One counter serves all tabs. onRefresh resets it to 1, and onPageSelected sets
                // it to the pages the newly selected tab already holds.
                currentPage++;
                // Tab index to loader: tab 0 uses the linkUrl of listDatas entry 0, tab 1 group
                // "6", tab 2 group "2", tab 3 group "3", tab 4 group "1" and tab 5 group "7".
                // Every reply calls finishLoadMore. Example: on tab 2 holding 40 rows,
                // onPageSelected set currentPage to 2, so this call requests page 3.
                if (defaultPosition == 0) {
                    if (listDatas.isEmpty()) {
                        // No group is known for tab 0 yet, so the increment is undone and the
                        // footer closed at once, since no reply would otherwise call
                        // finishLoadMore.
                        currentPage--;
                        refreshlayout.finishLoadMore();
                    } else {
                        // Only defaultPosition 0 reaches this call, so it reads the same entry as
                        // listDatas.get(0).
                        loadListAvtivityData(listDatas.get(defaultPosition).getLinkUrl(), currentPage);
                    }
                } else if (defaultPosition == 1) {
                    loadListAvtivityDataa(currentPage);
                } else if (defaultPosition == 2) {
                    loadListAvtivityDatab(currentPage);
                } else if (defaultPosition == 3) {
                    loadListAvtivityDatae(currentPage);
                } else if (defaultPosition == 4) {
                    loadListAvtivityDatac(currentPage);
                } else if (defaultPosition == 5) {
                    loadListAvtivityDatad(currentPage);
                }
            }
        });
        // Every branch applies the same status bar colour and light mode. The only difference is
        // at 350 and above, where the translucent status flag of the window is also cleared.
        scrollView.setOnScrollListener(new RecycerScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Saved for the "yes" broadcast, which reapplies the status bar only past 100.
                scolviewHei = scrollY;
                if (scrollY > 0 && scrollY < 100) {
                    StatusBarUtil.setStatusBarColor(getActivity());
                    StatusBarUtil.setStatusBarColor(getActivity());
                    StatusBarUtil.statusBarLightMode(getActivity());
                } else if (scrollY >= 100 && scrollY < 150) {
                    StatusBarUtil.setStatusBarColor(getActivity());
                    StatusBarUtil.statusBarLightMode(getActivity());
                } else if (scrollY >= 150 && scrollY < 200) {
                    StatusBarUtil.setStatusBarColor(getActivity());
                    StatusBarUtil.statusBarLightMode(getActivity());
                } else if (scrollY >= 200 && scrollY < 250) {
                    StatusBarUtil.setStatusBarColor(getActivity());
                    StatusBarUtil.statusBarLightMode(getActivity());
                } else if (scrollY >= 250 && scrollY < 300) {
                    StatusBarUtil.setStatusBarColor(getActivity());
                    StatusBarUtil.statusBarLightMode(getActivity());
                } else if (scrollY >= 300 && scrollY < 350) {
                    StatusBarUtil.setStatusBarColor(getActivity());
                    StatusBarUtil.statusBarLightMode(getActivity());
                } else if (scrollY >= 350) {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    StatusBarUtil.setStatusBarColor(getActivity());
                    StatusBarUtil.statusBarLightMode(getActivity());
                } else {
                    StatusBarUtil.setStatusBarColor(getActivity());
                    StatusBarUtil.statusBarLightMode(getActivity());
                }
                // Example: scrollY 2801 shows the back-to-top button, while 2800 hides it.
                if (scrollY > 2800) {
                    goto_top.setVisibility(View.VISIBLE);
                } else {
                    goto_top.setVisibility(View.GONE);
                }
                // Any running animation on the two views is cancelled before their visibility
                // changes.
                iv_image_hd.clearAnimation();
                tabTop.clearAnimation();
                // getBottom() minus getHeight() is tabDown's top edge in its parent's coordinates.
                // Example: with that edge at 1200 px, tabTop shows from scrollY 1200 onward and
                // hides again below it.
                if (scrollY >= (tabDown.getBottom() - tabDown.getHeight())) {
                    tabTop.setVisibility(View.VISIBLE);
                } else {
                    tabTop.setVisibility(View.GONE);
                }
            }
        });
        // initdata must fill data and imageData before initView builds the marquee rows from them.
        initdata();
        initView();


    }

    /**
     * Builds the marquee rows from data and imageData, then gives them to the marquee view.
     */
    private void initView() {
        setView();
        upview1.setViews(views);
    }

    /**
     * Builds one marquee row per even index of data. Because i steps by 2, 60 entries give 30 rows
     * from indexes 0, 2 and so on up to 58, each with the fixed suffix text and the drawable at
     * the same index of imageData. Inflating with a null parent means the XML layout params of
     * item_view's root are not applied.
     */
    private void setView() {
        for (int i = 0; i < data.size(); i += 2) {
            LinearLayout moreView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.item_view, null);
            TextView tv1 = (TextView) moreView.findViewById(R.id.tv1);
            ImageView iv1 = (ImageView) moreView.findViewById(R.id.title_iv1);
            tv1.setText(data.get(i).toString()+" 刚刚拼了一单");
            ViewUtils.loadImage(getActivity(), iv1, imageData.get(i), 360);
            views.add(moreView);
        }
    }

    /**
     * Replaces data and imageData with new lists of 60 fixed strings and 60 drawable ids. setView
     * reads both with the same index, so imageData must stay at least as long as data. Some
     * drawable ids appear more than once.
     */
    private void initdata() {
        data = new ArrayList<>();
        imageData = new ArrayList<>();
        data.add("说***假");
        data.add("淡***昧");
        data.add("爱**死");
        data.add("这***寞");
        data.add("抵****山");
        data.add("人***纸");
        data.add("解***词");
        data.add("爱****期");
        data.add("徒*****伤");
        data.add("你***你");
        data.add("乱***奏ゆ");
        data.add("婚***者");
        data.add("号******魂");
        data.add("曾***火");
        data.add("颓**你");
        data.add("杯****情");
        data.add("樱******笑");
        data.add("分********手");
        data.add("万***经");
        data.add("q****帝");
        data.add("糕*帅");
        data.add("你********你");
        data.add("懒**猪");
        data.add("花**染");
        data.add("颓***年");
        data.add("做****纸");
        data.add("女****福");
        data.add("我**慌");
        data.add("天****雨");
        data.add("s****流");
        data.add("小********贱");
        data.add("烟********全");
        data.add("你***么");
        data.add("爱******欠");
        data.add("我********堂");
        data.add("放********人");
        data.add("恋****人");
        data.add("孤****指");
        data.add("莫**春");
        data.add("笑***美");
        data.add("命****华");
        data.add("一**诺");
        data.add("只****定");
        data.add("哭****颜、");
        data.add("浮**华");
        data.add("默****受");
        data.add("香****0");
        data.add("一*****人");
        data.add("当****笑");
        data.add("爱****吊");
        data.add("喜*****病");
        data.add("灵*****他");
        data.add("女*****王");
        data.add("往********疼");
        data.add("我****意");
        data.add("国***比");
        data.add("十***初");
        data.add("前***你");
        data.add("住***里");
        data.add("可**乐");
        imageData.add(R.drawable.icon_gd_a);
        imageData.add(R.drawable.icon_gd_aa);
        imageData.add(R.drawable.icon_gd_aaa);
        imageData.add(R.drawable.icon_gd_ab);
        imageData.add(R.drawable.icon_gd_abb);
        imageData.add(R.drawable.icon_gd_ad);
        imageData.add(R.drawable.icon_gd_add);
        imageData.add(R.drawable.icon_gd_ac);
        imageData.add(R.drawable.icon_gd_acc);
        imageData.add(R.drawable.icon_gd_aqq);
        imageData.add(R.drawable.icon_gd_aw);
        imageData.add(R.drawable.icon_gd_ae);
        imageData.add(R.drawable.icon_gd_arr);
        imageData.add(R.drawable.icon_gd_att);
        imageData.add(R.drawable.icon_gd_ay);
        imageData.add(R.drawable.icon_gd_ayy);
        imageData.add(R.drawable.icon_gd_au);
        imageData.add(R.drawable.icon_gd_ai);
        imageData.add(R.drawable.icon_gd_aoo);
        imageData.add(R.drawable.icon_gd_app);
        imageData.add(R.drawable.icon_gd_ak);
        imageData.add(R.drawable.icon_gd_aj);
        imageData.add(R.drawable.icon_gd_ajj);
        imageData.add(R.drawable.icon_gd_ah);
        imageData.add(R.drawable.icon_gd_ahh);
        imageData.add(R.drawable.icon_gd_ag);
        imageData.add(R.drawable.icon_gd_agg);
        imageData.add(R.drawable.icon_gd_af);
        imageData.add(R.drawable.icon_gd_aff);
        imageData.add(R.drawable.icon_gd_ad);
        imageData.add(R.drawable.icon_gd_add);
        imageData.add(R.drawable.icon_gd_az);
        imageData.add(R.drawable.icon_gd_azz);
        imageData.add(R.drawable.icon_gd_ax);
        imageData.add(R.drawable.icon_gd_ac);
        imageData.add(R.drawable.icon_gd_acc);
        imageData.add(R.drawable.icon_gd_av);
        imageData.add(R.drawable.icon_gd_avv);
        imageData.add(R.drawable.icon_gd_ab);
        imageData.add(R.drawable.icon_gd_abb);
        imageData.add(R.drawable.icon_gd_amm);
        imageData.add(R.drawable.icon_gd_b);
        imageData.add(R.drawable.icon_gd_c);
        imageData.add(R.drawable.icon_gd_d);
        imageData.add(R.drawable.icon_gd_f);
        imageData.add(R.drawable.icon_gd_g);
        imageData.add(R.drawable.icon_gd_h);
        imageData.add(R.drawable.icon_gd_j);
        imageData.add(R.drawable.icon_gd_k);
        imageData.add(R.drawable.icon_gd_l);
        imageData.add(R.drawable.icon_gd_q);
        imageData.add(R.drawable.icon_gd_w);
        imageData.add(R.drawable.icon_gd_e);
        imageData.add(R.drawable.icon_gd_r);
        imageData.add(R.drawable.icon_gd_t);
        imageData.add(R.drawable.icon_gd_y);
        imageData.add(R.drawable.icon_gd_u);
        imageData.add(R.drawable.icon_gd_i);
        imageData.add(R.drawable.icon_gd_o);
        imageData.add(R.drawable.icon_gd_p);
    }

    /**
     * Manager that registers mAdDownLoadReceiver in registerReceiver and unregisters it in
     * onDestroy.
     */
    LocalBroadcastManager broadcastManager;

    /**
     * Subscribes the receiver to two local actions. LocalBroadcastManager delivers only broadcasts
     * sent inside the app process, on the main thread.
     */
    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("homescolview");
        intentFilter.addAction("youhuiquan");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    /**
     * Receiver for the two local actions. Each piece of work is posted to a new Handler created in
     * onReceive, so it runs as a later message on the main thread.
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter matches the actions "homescolview" and "youhuiquan", but what runs
            // depends on the extra "change": "youhuiquan" (as MainActivity sends it) refreshes the
            // coupon button, and "yes" reapplies the status bar style.
            String change = intent.getStringExtra("change");
            String changeyhq = intent.getStringExtra("change");
            if ("youhuiquan".equals(changeyhq)) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Repeats the coupon check from initItems, so a changed cached config can
                        // show the button without recreating the fragment.
                        if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
                            CouponConfigData data = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
                            if (data != null && data.getData() != null && data.getData().getButtonLocation() != null && data.getData().getButtonLocation().size() > 0) {
                                for (int i = 0; i < data.getData().getButtonLocation().size(); i++) {
                                    if (data.getData().getButtonLocation().get(i).contains("1")) {
                                        iv_ad.setVisibility(View.VISIBLE);
                                        GlideLoadUtils.getInstance().glideLoad(getContext(), data.getData().getContent(), iv_ad, R.drawable.default_product);
                                    }
                                }
                            }
                        }
                    }
                });
            }
            if ("yes".equals(change)) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only when the page has scrolled past 100 is the status bar style
                        // reapplied. Near the top the current style is left as it is.
                        if (scolviewHei > 100) {
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            StatusBarUtil.setStatusBarColor(getActivity());
                            StatusBarUtil.statusBarLightMode(getActivity());
                        }
                    }
                });
            }

        }
    };

    /**
     * Pairs with registerReceiver in initItems; without it the local manager would keep holding
     * and calling this fragment's receiver after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    /**
     * true shows the red dot on the messages entry, false hides it with GONE.
     */
    public void setInformationRed(boolean b) {
        if (b) {
            tv_information_red.setVisibility(View.VISIBLE);
        } else {
            tv_information_red.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the pager from listDatas: one FLFragment per group, each given the pager and its own
     * index, a state adapter over them, and both tab rows bound to the pager. It runs once, from
     * the first id 111 reply. It needs at least one group, since it reads mFragments.get(0); the
     * banner handler requests id 111 only when listDatas is non-empty.
     */
    void initFragments() {
        mFragments = new ArrayList<>();
        if (listDatas != null) {
            for (int i = 0; i < listDatas.size(); i++) {
                FLFragment flFragment = new FLFragment();
                flFragment.setViewPage(viewpager, i);
                mFragments.add(flFragment);
            }
        }
        // Keeps up to 5 pages on each side of the current one alive, so with six tabs, indexes 0
        // to 5, no page falls out of the window.
        viewpager.setOffscreenPageLimit(5);
        // The child fragment manager is used because the pages are nested inside this fragment.
        MyAdapter myAdapter = new MyAdapter(getChildFragmentManager());
        viewpager.setAdapter(myAdapter);
        tabTop.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabDown.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager rebuilds each row's tabs from the adapter's page titles, so the
        // custom tab views below must be set after these calls.
        tabDown.setupWithViewPager(viewpager);
        tabTop.setupWithViewPager(viewpager);
        // Tab 0's rows may already have arrived with the reply that triggered this build, so they
        // are handed over at once, and resetHeight is called for page 0 as onPageSelected does for
        // each selected page.
        FLFragment fragmentOrder = (FLFragment) mFragments.get(0);
        fragmentOrder.getData(mListAvtivityDataList);
        viewpager.resetHeight(0);


        // Each tab gets a custom view from getTabView with bold text, and the casts require
        // custom_tab's root to be a TextView. Tab 0 starts in the selected style (16 sp, dark
        // colour); the others keep the layout's style until the tab listeners restyle them.
        for (int i = 0; i < tabDown.getTabCount(); i++) {
            TabLayout.Tab tab1 = tabDown.getTabAt(i);
            tab1.setCustomView(myAdapter.getTabView(i));
            ((TextView) tab1.getCustomView()).getPaint().setFakeBoldText(true);
            if (i == 0) {
                View v = tab1.getCustomView();
                if (v != null && v instanceof TextView) {
                    ((TextView) v).setTextSize(16);
                    ((TextView) v).getPaint().setFakeBoldText(true);
                    ((TextView) v).setTextColor(ContextCompat.getColor(getContext(), R.color.black_222222));
                }
            }
        }
        // Same styling for the sticky row, so both rows look alike from the start.
        for (int i = 0; i < tabTop.getTabCount(); i++) {
            TabLayout.Tab tab1 = tabTop.getTabAt(i);
            tab1.setCustomView(myAdapter.getTabView(i));
            ((TextView) tab1.getCustomView()).getPaint().setFakeBoldText(true);
            if (i == 0) {
                View v = tab1.getCustomView();
                if (v != null && v instanceof TextView) {
                    ((TextView) v).setTextSize(16);
                    ((TextView) v).getPaint().setFakeBoldText(true);
                    ((TextView) v).setTextColor(ContextCompat.getColor(getContext(), R.color.black_222222));
                }
            }
        }
        // The tab and page listeners are installed only now, after both rows have their custom
        // views.
        initOnClick();
    }

    /**
     * State pager adapter over mFragments, with titles taken from listDatas. getCount and getItem
     * read mFragments while the titles read listDatas, so the two must keep the same length and
     * order, as initFragments builds them.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listDatas.get(position).getTitle();
        }

        /**
         * Inflates custom_tab and sets its tabText to the group title. Any exception is printed
         * and the view is returned as it is, or null if inflating failed.
         */
        public View getTabView(int position) {
            View v = null;
            try {
                v = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
                TextView tv = (TextView) v.findViewById(R.id.tabText);
                tv.setText(listDatas.get(position).getTitle());  //设置tab上的文字
            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
        }

        /**
         * A NullPointerException from the base class's finishUpdate is caught and ignored; any
         * other exception still propagates.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
            }
        }

        /**
         * The empty body never calls super.destroyItem, so pages leaving the offscreen window are
         * neither removed nor saved by the adapter.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    /**
     * Installs the page-change listener and the two tab-row listeners. It is called once, from
     * initFragments, after the tabs exist.
     */
    private void initOnClick() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            //当滚动的时候调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //0静止和1是滚动
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            //当滚动那个位置调用      position滚动的当前位置
            @Override
            public void onPageSelected(int position) {
                Log.i("巡店", "onPageSelected:" + position);
                tabTop.setVisibility(View.GONE);
                // defaultPosition drives onLoadMore. The no-more-data mark, which tab 0's empty
                // page may have set, is cleared so that the new tab can page.
                defaultPosition = position;
                currentPage = 1;
                mPullToRefreshView.setNoMoreData(false);
                // Each branch hands its tab the list that tab's replies fill: 0 plain, 1 suffix 6,
                // 2 suffix 2, 3 suffix 3, 4 suffix 1, 5 suffix 7. It then resets the pager height
                // and sets currentPage to the pages already held.
                if (position == 0) {
                    FLFragment fragmentOrder = (FLFragment) mFragments.get(defaultPosition);
                    fragmentOrder.getData(mListAvtivityDataList);
                    viewpager.resetHeight(defaultPosition);
                    // Example: with 45 rows held, loadedPages returns 3, so the next pull-up
                    // increments to 4 and requests page 4.
                    currentPage = loadedPages(mListAvtivityDataList);
                } else if (position == 1) {
                    FLFragment fragmentOrder = (FLFragment) mFragments.get(defaultPosition);
                    fragmentOrder.getData(mListAvtivityDataList6);
                    viewpager.resetHeight(defaultPosition);
                    currentPage = loadedPages(mListAvtivityDataList6);
                } else if (position == 2) {
                    FLFragment fragmentOrder = (FLFragment) mFragments.get(defaultPosition);
                    fragmentOrder.getData(mListAvtivityDataList2);
                    viewpager.resetHeight(defaultPosition);
                    currentPage = loadedPages(mListAvtivityDataList2);
                } else if (position == 3) {
                    FLFragment fragmentOrder = (FLFragment) mFragments.get(defaultPosition);
                    fragmentOrder.getData(mListAvtivityDataList3);
                    viewpager.resetHeight(defaultPosition);
                    currentPage = loadedPages(mListAvtivityDataList3);
                } else if (position == 4) {
                    FLFragment fragmentOrder = (FLFragment) mFragments.get(defaultPosition);
                    fragmentOrder.getData(mListAvtivityDataList1);
                    viewpager.resetHeight(defaultPosition);
                    currentPage = loadedPages(mListAvtivityDataList1);
                } else if (position == 5) {
                    FLFragment fragmentOrder = (FLFragment) mFragments.get(defaultPosition);
                    fragmentOrder.getData(mListAvtivityDataList7);
                    viewpager.resetHeight(defaultPosition);
                    currentPage = loadedPages(mListAvtivityDataList7);
                }
                // Tabs 1 to 4 store their spot id under KENGWEIID and send a $pageclick event
                // whose args hold a button id and name. Tabs 0 and 5 send nothing and leave the
                // stored spot as it was.
                if (position == 1) {
                    ACache.get(getActivity()).put(KENGWEIID, "returnExplosion");
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "clickButton");
                        propertiesArgs.put("buttonID", "returnExplosion");
                        propertiesArgs.put("buttonName", "返场爆款");
                        properties.put("args", propertiesArgs.toString());
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (position == 2) {
                    ACache.get(getActivity()).put(KENGWEIID, "newDaily");
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "clickButton");
                        propertiesArgs.put("buttonID", "newDaily");
                        propertiesArgs.put("buttonName", "每日上新");
                        properties.put("args", propertiesArgs.toString());
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (position == 3) {
                    ACache.get(getActivity()).put(KENGWEIID, "aceBuyer");
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "clickButton");
                        propertiesArgs.put("buttonID", "aceBuyer");
                        propertiesArgs.put("buttonName", "王牌买手");
                        properties.put("args", propertiesArgs.toString());
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (position == 4) {
                    ACache.get(getActivity()).put(KENGWEIID, "shoeAccessories");
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "clickButton");
                        propertiesArgs.put("buttonID", "shoeAccessories");
                        propertiesArgs.put("buttonName", "鞋包配饰");
                        properties.put("args", propertiesArgs.toString());
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Restyles the lower row's tabs on selection and unselection. A selection also records
        // defaultPosition and hides the sticky row.
        tabDown.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                defaultPosition = tab.getPosition();
                tabTop.setVisibility(View.GONE);
                View v = tab.getCustomView();
                if (v != null && v instanceof TextView) {
                    ((TextView) v).setTextSize(16);
                    ((TextView) v).getPaint().setFakeBoldText(true);
                    ((TextView) v).setTextColor(ContextCompat.getColor(getContext(), R.color.black_222222));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The unselected style is 14 sp in grey, with compound drawables removed and their
                // padding set to 4.
                View v = tab.getCustomView();
                if (v != null && v instanceof TextView) {
                    ((TextView) v).setTextSize(14);
                    ((TextView) v).postInvalidate();
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    ((TextView) v).setCompoundDrawablePadding(4);
                    ((TextView) v).setTextColor(ContextCompat.getColor(getContext(), R.color.black_777777));

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A selection made while the sticky row is visible scrolls the page back to the lower tab
        // row, except for the first such selection after a pull-down refresh. The selection's
        // styling and defaultPosition update follow in every case.
        tabTop.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabTop.getVisibility() == View.VISIBLE) {
                    //滚动到指定位置
                    if (!isRefresh) {
                        scrollToPosition();
                    }
                    isRefresh = false;
                }

                defaultPosition = tab.getPosition();
                View v = tab.getCustomView();
                if (v != null && v instanceof TextView) {
                    ((TextView) v).setTextSize(16);
                    ((TextView) v).getPaint().setFakeBoldText(true);
                    ((TextView) v).setTextColor(ContextCompat.getColor(getContext(), R.color.black_222222));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null && v instanceof TextView) {
                    ((TextView) v).setTextSize(14);
                    ((TextView) v).postInvalidate();
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    ((TextView) v).setCompoundDrawablePadding(4);
                    ((TextView) v).setTextColor(ContextCompat.getColor(getContext(), R.color.black_777777));

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The page listener is set after both tab rows are bound, so page swipes and tab taps both
        // reach onPageSelected.
        viewpager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * The number of pages of 20 rows already held in rows, at least 1.
     */
    private int loadedPages(List<ListAvtivityData.DataBean> rows) {
        // Rounds up to whole pages of 20. For example, 0 rows gives 19/20 = 0, which max raises to
        // 1; 20 rows gives 1; 45 rows gives (45 + 19) / 20 = 3.
        return Math.max(1, (rows.size() + 19) / 20);
    }

    /**
     * Routes taps on the listed views to onClick through ListenerHelper. ll_right_new and
     * iv_carmera then get their own listeners. A view keeps one click listener, so the
     * setOnClickListener below replaces any listener already set on ll_right_new and its taps go
     * to selectCustom.
     */
    void init() {
        ListenerHelper.bindOnCLickListener(this, ll_all_sc, iv_button_right, iv_button_zj, iv_button_left,
                goto_top,
                et_recommend_home,
                iv_image_hd,
                ll_right_new,
                iv_ad,
                iv_pd_more,
                iv_pt_left,
                iv_pt_center,
                iv_pt_right,
                iv_button_right,
                iv_button_zj,
                iv_button_left,
                iv_right_hd,
                iv_left_hd);

        ll_right_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCustom();
            }
        });
        // The camera icon opens TakePhotoActivity, and any exception from starting it is printed
        // rather than thrown.
        iv_carmera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intentSerach = new Intent(getActivity(), TakePhotoActivity.class);
                    startActivity(intentSerach);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //首页红点
        setInformationRed(false);
    }

    /**
     * A non-null, non-empty login token in ACache opens NewsActivity; anything else opens
     * LoginActivity. Exceptions are printed and swallowed.
     */
    private void selectCustom() {
        try {
            if (ACache.get(getActivity()).getAsString(LoginActivity.LOGIN_TOKEN) != null &&
                    !ACache.get(getActivity()).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                Intent intentNews = new Intent(getActivity(), NewsActivity.class);
                startActivity(intentNews);
            } else {
                Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One POST asks for ten placement groups at once with endpoint "andApp" and request id 11, and
     * its reply is handled in onSuccess. isShowDialog is a base-class flag that is cleared before
     * each post in this class.
     */
    void loadListBannerData() {
        Map<String, Object> params = new HashMap<>();
        List listData = new ArrayList();
        listData.add("homepage-topbanner");
        listData.add("homepage-topbutton");
        listData.add("homepage-focusbanner");
        listData.add("hompageHotsale");
        listData.add("homepageFocusbannerV2");
        listData.add("homepageMainActivity");
        listData.add("nmarketList");
        listData.add("homepageActivityGroup");
        listData.add("homepageSpell");
        listData.add("homepageInexpensive");

        params.put("groupIds", listData);
        params.put("endpoint", "andApp");
        isShowDialog = false;
        postByJson(11, URLConfig.mainListBanner, params, ListBannerData.class);
    }

    /**
     * Builds the group list from linkUrl: "4,9" becomes ["4", "9"] and "4" becomes ["4"].
     * String.split drops trailing empty strings, so "4," also becomes ["4"]. activityGroup must be
     * non-null. The reply returns as id 111 and fills tab 0.
     */
    void loadListAvtivityData(String activityGroup, int currentPage) {
        Map<String, Object> params = new HashMap<>();

        if (activityGroup.contains(",")) {
            String[] strs = activityGroup.split(",");
            List<String> resultList = new ArrayList<>(strs.length);
            for (String s : strs) {
                resultList.add(s);
            }
            params.put("activityGroupList", resultList);
        } else {
            List list = new ArrayList<>();
            list.add(activityGroup);
            params.put("activityGroupList", list);
        }
        // The seller id depends on the app_debug string resource: exactly "true" picks the first
        // id, and any other value picks the second.
        if ("true".equals(getResources().getString(R.string.app_debug))) {
            params.put("sellerId", "1171223478896952320");

        } else {
            params.put("sellerId", "1171243421201859584");
        }
        // The page size of 20 must match the 20 that loadedPages uses to count pages held. pageNum
        // is sent as an int while pageSize is sent as a string.
        params.put("pageSize", "20");
        params.put("pageNum", currentPage);
        isShowDialog = false;
        postByJson(111, URLConfig.mainListActivity, params, ListAvtivityData.class);
    }

    /**
     * Requests group "6" with request id 116; its rows fill tab 1.
     */
    void loadListAvtivityDataa(int currentPage) {
        Map<String, Object> params = new HashMap<>();
        List list = new ArrayList<>();
        list.add("6");
        params.put("activityGroupList", list);
        if ("true".equals(getResources().getString(R.string.app_debug))) {
            params.put("sellerId", "1171223478896952320");

        } else {
            params.put("sellerId", "1171243421201859584");
        }
        params.put("pageSize", "20");
        params.put("pageNum", currentPage);
        isShowDialog = false;
        postByJson(116, URLConfig.mainListActivity, params, ListAvtivityData.class);
    }


    /**
     * Requests group "2" with request id 112; its rows fill tab 2.
     */
    void loadListAvtivityDatab(int currentPage) {
        Map<String, Object> params = new HashMap<>();
        List list = new ArrayList<>();
        list.add("2");
        params.put("activityGroupList", list);
        if ("true".equals(getResources().getString(R.string.app_debug))) {
            params.put("sellerId", "1171223478896952320");

        } else {
            params.put("sellerId", "1171243421201859584");
        }
        params.put("pageSize", "20");
        params.put("pageNum", currentPage);
        isShowDialog = false;
        postByJson(112, URLConfig.mainListActivity, params, ListAvtivityData.class);
    }

    /**
     * Requests group "1" with request id 1111; its rows fill tab 4.
     */
    void loadListAvtivityDatac(int currentPage) {
        Map<String, Object> params = new HashMap<>();
        List list = new ArrayList<>();
        list.add("1");
        params.put("activityGroupList", list);
        if ("true".equals(getResources().getString(R.string.app_debug))) {
            params.put("sellerId", "1171223478896952320");

        } else {
            params.put("sellerId", "1171243421201859584");
        }
        params.put("pageSize", "20");
        params.put("pageNum", currentPage);
        isShowDialog = false;
        postByJson(1111, URLConfig.mainListActivity, params, ListAvtivityData.class);
    }

    /**
     * Requests group "7" with request id 117; its rows fill tab 5.
     */
    void loadListAvtivityDatad(int currentPage) {
        Map<String, Object> params = new HashMap<>();
        List list = new ArrayList<>();
        list.add("7");
        params.put("activityGroupList", list);
        if ("true".equals(getResources().getString(R.string.app_debug))) {
            params.put("sellerId", "1171223478896952320");

        } else {
            params.put("sellerId", "1171243421201859584");
        }
        params.put("pageSize", "20");
        params.put("pageNum", currentPage);
        isShowDialog = false;
        postByJson(117, URLConfig.mainListActivity, params, ListAvtivityData.class);
    }

    /**
     * Requests group "3" with request id 113; its rows fill tab 3.
     */
    void loadListAvtivityDatae(int currentPage) {
        Map<String, Object> params = new HashMap<>();
        List list = new ArrayList<>();
        list.add("3");
        params.put("activityGroupList", list);
        if ("true".equals(getResources().getString(R.string.app_debug))) {
            params.put("sellerId", "1171223478896952320");

        } else {
            params.put("sellerId", "1171243421201859584");
        }
        params.put("pageSize", "20");
        params.put("pageNum", currentPage);
        isShowDialog = false;
        postByJson(113, URLConfig.mainListActivity, params, ListAvtivityData.class);
    }

    /**
     * Dispatches replies by request id after the base class has handled them: 11 for the banner
     * config, 111 for tab 0, and 116, 112, 113, 1111 and 117 for tabs 1 to 5.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 11) {
            // The parsed reply is kept here for the tap handlers, set on the application object,
            // and later also put into ACache under "data_main".
            mListBannerData = (ListBannerData) result.getDataFormat();
            NorsaZaApplication.getInstance().setmListBannerData(mListBannerData);
            if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageSpell() != null) {
                ll_pt.setVisibility(View.VISIBLE);
                iv_pt_center.setVisibility(View.VISIBLE);
                iv_pt_right.setVisibility(View.VISIBLE);
                // Entry 0 is not drawn here; it is the target of iv_pd_more. Example: 3 entries
                // put entry 1 on the left, entry 2 in the centre and make the right slot
                // INVISIBLE, so it keeps its space but cannot be tapped.
                if (mListBannerData.getData().getHomepageSpell().size() == 2) {
                    Glide.with(this).load(mListBannerData.getData().getHomepageSpell().get(1).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_pt_left);
                    iv_pt_center.setVisibility(View.INVISIBLE);
                    iv_pt_right.setVisibility(View.INVISIBLE);
                } else if (mListBannerData.getData().getHomepageSpell().size() == 3) {
                    Glide.with(this).load(mListBannerData.getData().getHomepageSpell().get(1).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_pt_left);
                    Glide.with(this).load(mListBannerData.getData().getHomepageSpell().get(2).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_pt_center);
                    iv_pt_right.setVisibility(View.INVISIBLE);
                } else if (mListBannerData.getData().getHomepageSpell().size() > 3) {
                    Glide.with(this).load(mListBannerData.getData().getHomepageSpell().get(1).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_pt_left);
                    Glide.with(this).load(mListBannerData.getData().getHomepageSpell().get(2).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_pt_center);
                    Glide.with(this).load(mListBannerData.getData().getHomepageSpell().get(3).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_pt_right);
                } else if (mListBannerData.getData().getHomepageSpell().size() <= 1) {
                    ll_pt.setVisibility(View.GONE);
                }
            } else {
                ll_pt.setVisibility(View.GONE);
            }
            if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageInexpensive() != null) {
                // Entries 0 to 4 fill iv_left_hd, iv_right_hd, iv_button_left, iv_button_zj and
                // iv_button_right in that order, and unused slots become INVISIBLE; for example, 3
                // entries fill the first three slots. An empty list matches no branch and leaves
                // the images as they were, while a null list hides the section.
                ll_czhd.setVisibility(View.VISIBLE);
                iv_right_hd.setVisibility(View.VISIBLE);
                iv_button_left.setVisibility(View.VISIBLE);
                iv_button_zj.setVisibility(View.VISIBLE);
                iv_button_right.setVisibility(View.VISIBLE);
                if (mListBannerData.getData().getHomepageInexpensive().size() == 1) {
                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(0).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_left_hd);
                    iv_right_hd.setVisibility(View.INVISIBLE);
                    iv_button_left.setVisibility(View.INVISIBLE);
                    iv_button_zj.setVisibility(View.INVISIBLE);
                    iv_button_right.setVisibility(View.INVISIBLE);
                } else if (mListBannerData.getData().getHomepageInexpensive().size() == 2) {

                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(0).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_left_hd);
                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(1).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_right_hd);
                    iv_button_left.setVisibility(View.INVISIBLE);
                    iv_button_zj.setVisibility(View.INVISIBLE);
                    iv_button_right.setVisibility(View.INVISIBLE);
                } else if (mListBannerData.getData().getHomepageInexpensive().size() == 3) {
                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(0).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_left_hd);
                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(1).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_right_hd);
                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(2).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_button_left);
                    iv_button_zj.setVisibility(View.INVISIBLE);
                    iv_button_right.setVisibility(View.INVISIBLE);
                } else if (mListBannerData.getData().getHomepageInexpensive().size() == 4) {
                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(0).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_left_hd);
                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(1).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_right_hd);
                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(2).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_button_left);
                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(3).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_button_zj);
                    iv_button_right.setVisibility(View.INVISIBLE);

                } else if (mListBannerData.getData().getHomepageInexpensive().size() > 4) {
                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(0).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_left_hd);
                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(1).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_right_hd);
                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(2).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_button_left);
                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(3).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_button_zj);
                    Glide.with(this).load(mListBannerData.getData().getHomepageInexpensive().get(4).getPictureUrl()).error(R.drawable.default_product).
                            into(iv_button_right);

                }
            } else {
                ll_czhd.setVisibility(View.GONE);
            }

            // The main activity image shows entry 0 only. It is hidden when the list is null or
            // empty, and a GONE view receives no taps.
            if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageMainActivity() != null && mListBannerData.getData().getHomepageMainActivity().size() > 0) {
                iv_image_hd.setVisibility(View.VISIBLE);
                Glide.with(this).load(mListBannerData.getData().getHomepageMainActivity().get(0).getPictureUrl()).error(R.drawable.default_product).
                        into(iv_image_hd);
            } else {
                iv_image_hd.setVisibility(View.GONE);
            }
            // listDatas is cleared and refilled in place, so the adapter and tab views keep
            // reading the same list object after a refresh.
            if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageActivityGroup() != null) {
                titleList = new ArrayList<>();
                titleList.clear();
                if (listDatas != null) {
                    listDatas.clear();
                }
                for (int i = 0; i < mListBannerData.getData().getHomepageActivityGroup().size(); i++) {
                    titleList.add(mListBannerData.getData().getHomepageActivityGroup().get(i));
                    listDatas.add(mListBannerData.getData().getHomepageActivityGroup().get(i));
                }
                // This requests the first tab's group from its linkUrl. Its response (id 111) is
                // the only path that builds the pager, so the tabs appear only if this banner
                // response carries a non-empty activity group list.
                if (!listDatas.isEmpty()) {
                    // The shared currentPage is passed here, which is 1 at start and again right
                    // after a pull-down refresh.
                    loadListAvtivityData(listDatas.get(0).getLinkUrl(), currentPage);
                }
            }
            ACache.get(getActivity()).put("data_main", mListBannerData);
            // Only banners with a picture enter list, so list indexes can differ from
            // getHomepagetopbanner indexes; OnBannerClick maps a tapped position back to the right
            // entry.
            if (mListBannerData != null && mListBannerData.getData() != null && mListBannerData.getData().getHomepagetopbanner() != null) {
                list.clear();
                for (int i = 0; i < mListBannerData.getData().getHomepagetopbanner().size(); i++) {
                    if (mListBannerData.getData().getHomepagetopbanner().get(i).getPictureUrl() != null) {
                        list.add(mListBannerData.getData().getHomepagetopbanner().get(i).getPictureUrl() + "?x-oss-process=style/topBanner2");
                    }
                }
            }

            // Rebuilt from scratch on each reply. Markets without a picture are skipped, and the
            // strip's click handler maps positions back to the full list.
            if (listHomepageMarket != null) {
                listHomepageMarket.clear();
            }
            for (int i = 0; mListBannerData.getData() != null && mListBannerData.getData().getNmarketList() != null && i < mListBannerData.getData().getNmarketList().size(); i++) {
                if (mListBannerData.getData().getNmarketList().get(i).getPictureUrl() != null) {
                    listHomepageMarket.add(mListBannerData.getData().getNmarketList().get(i).getPictureUrl() + "?x-oss-process=style/topBanner_h5");
                }
            }
            // The strip gets its URLs and a new click listener on every banner reply. The listener
            // reads mListBannerData at tap time, so it always uses the latest reply.
            homeMiddleView.showJkData(listHomepageMarket);
            homeMiddleView.setOnItemsClickListener(new HomeMiddleView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position counts only the markets with a picture (the ones shown)
                    for (int i = 0, shown = -1; i < mListBannerData.getData().getNmarketList().size(); i++) {
                        if (mListBannerData.getData().getNmarketList().get(i).getPictureUrl() != null && ++shown == position) {
                            position = i;
                            break;
                        }
                    }
                    // An appLinkType of "searchMarket" opens the market search with the market's
                    // id, value and title, and "search" opens search. Any other non-null type, or
                    // a null type, falls back to linkType: 2 opens the link as it is with
                    // from_now, and 1 opens it under the site's fixed prefix. Other combinations
                    // open nothing but still record the tap.
                    if (mListBannerData.getData().getNmarketList().get(position).getAppLinkType() != null) {
                        if (mListBannerData.getData().getNmarketList().get(position).getAppLinkType().equals("searchMarket")) {
                            Intent intent = new Intent(getActivity(), MarketSearchActivity.class);
                            intent.putExtra("id", mListBannerData.getData().getNmarketList().get(position).getId());
                            intent.putExtra("appLinkTypeValue", mListBannerData.getData().getNmarketList().get(position).getAppLinkTypeValue());
                            intent.putExtra("title", mListBannerData.getData().getNmarketList().get(position).getTitle());
                            startActivity(intent);
                        } else if (mListBannerData.getData().getNmarketList().get(position).getAppLinkType().equals("search")) {
                            Intent intentSerach = new Intent(getActivity(), SearchActivity.class);
                            intentSerach.putExtra("fromType", 1);
                            startActivity(intentSerach);
                        } else  if (mListBannerData.getData().getNmarketList().get(position).getLinkType() == 2) {
                            Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent.putExtra("url", mListBannerData.getData().getNmarketList().get(position).getLinkUrl());
                            intent.putExtra("title", "");
                            intent.putExtra("from_now", true);
                            intent.putExtra("id", "");
                            startActivity(intent);
                        }else if (mListBannerData.getData().getNmarketList().get(position).getLinkType() == 1){
                            Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getNmarketList().get(position).getLinkUrl());
                            intent.putExtra("title", "");
                            intent.putExtra("id", "");
                            startActivity(intent);
                        }
                    }else if (mListBannerData.getData().getNmarketList().get(position).getLinkType() == 2) {
                        Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                        intent.putExtra("url", mListBannerData.getData().getNmarketList().get(position).getLinkUrl());
                        intent.putExtra("title", "");
                        intent.putExtra("from_now", true);
                        intent.putExtra("id", "");
                        startActivity(intent);
                    }else if (mListBannerData.getData().getNmarketList().get(position).getLinkType() == 1){
                        Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                        intent.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getNmarketList().get(position).getLinkUrl());
                        intent.putExtra("title", "");
                        intent.putExtra("id", "");
                        startActivity(intent);
                    }
                    // Every strip tap records the "marketPoint" spot and sends a $pageclick event,
                    // whichever screen was opened.
                    ACache.get(getActivity()).put(KENGWEIID, "marketPoint");
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "clickButton");
                        propertiesArgs.put("buttonID", "marketPoint");
                        propertiesArgs.put("buttonName", "单个市场");
                        properties.put("args", propertiesArgs.toString());
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The carousel is restarted with the current URL list on every banner reply, including
            // after a pull-down refresh.
            showAdList(list);
        } else if (requestId == 111) {
            // The first reply builds the pager, even when it carries no rows, and isFirst keeps
            // later replies from building it again.
            listAvtivityData = (ListAvtivityData) result.getDataFormat();
            if (isFirst) {
                initFragments();
                isFirst = false;
            }
            // Every group reply closes the load-more footer, whichever tab started the load.
            mPullToRefreshView.finishLoadMore();
            if (listAvtivityData != null && listAvtivityData.getData() != null && listAvtivityData.getData().size() > 0) {
                // Rows are appended, so successive pages accumulate, and tab 0's fragment receives
                // the whole list each time.
                mListAvtivityDataList.addAll(listAvtivityData.getData());
                FLFragment fragmentOrder = (FLFragment) mFragments.get(0);
                fragmentOrder.getData(mListAvtivityDataList);
            } else {
                // An empty page marks the footer as having no more data. onPageSelected clears the
                // mark on the next tab change.
                mPullToRefreshView.setNoMoreData(true);
            }
        } else if (requestId == 116) {
            // Rows are appended even before the pager exists; the size check skips the handoff
            // until then, and onPageSelected passes the kept list on when tab 1 is chosen. An
            // empty page here does not set the no-more-data mark.
            listAvtivityData6 = (ListAvtivityData) result.getDataFormat();
            mPullToRefreshView.finishLoadMore();
            if (listAvtivityData6 != null && listAvtivityData6.getData() != null && listAvtivityData6.getData().size() > 0) {
                mListAvtivityDataList6.addAll(listAvtivityData6.getData());
            }
            if (mFragments != null && mFragments.size() > 1) {
                // The rows go to this group's own tab (1).
                FLFragment fragmentOrder = (FLFragment) mFragments.get(1);
                fragmentOrder.getData(mListAvtivityDataList6);
            }
        } else if (requestId == 112) {
            // Same handling as id 116 for group "2", whose rows go to tab 2.
            listAvtivityData2 = (ListAvtivityData) result.getDataFormat();
            mPullToRefreshView.finishLoadMore();
            if (listAvtivityData2 != null && listAvtivityData2.getData() != null && listAvtivityData2.getData().size() > 0) {
                mListAvtivityDataList2.addAll(listAvtivityData2.getData());
            }
            if (mFragments != null && mFragments.size() > 2) {
                FLFragment fragmentOrder = (FLFragment) mFragments.get(2);
                fragmentOrder.getData(mListAvtivityDataList2);
            }
        } else if (requestId == 1111) {
            // Same handling for group "1", whose rows go to tab 4 rather than tab 1.
            listAvtivityData1 = (ListAvtivityData) result.getDataFormat();
            mPullToRefreshView.finishLoadMore();
            if (listAvtivityData1 != null && listAvtivityData1.getData() != null && listAvtivityData1.getData().size() > 0) {
                mListAvtivityDataList1.addAll(listAvtivityData1.getData());
            }
            if (mFragments != null && mFragments.size() > 4) {
                FLFragment fragmentOrder = (FLFragment) mFragments.get(4);
                fragmentOrder.getData(mListAvtivityDataList1);
            }
        } else if (requestId == 117) {
            // Same handling for group "7", whose rows go to tab 5.
            listAvtivityData7 = (ListAvtivityData) result.getDataFormat();
            mPullToRefreshView.finishLoadMore();
            if (listAvtivityData7 != null && listAvtivityData7.getData() != null && listAvtivityData7.getData().size() > 0) {
                mListAvtivityDataList7.addAll(listAvtivityData7.getData());
            }
            if (mFragments != null && mFragments.size() > 5) {
                FLFragment fragmentOrder = (FLFragment) mFragments.get(5);
                fragmentOrder.getData(mListAvtivityDataList7);
            }
        } else if (requestId == 113) {
            // Same handling for group "3", whose rows go to tab 3.
            listAvtivityData3 = (ListAvtivityData) result.getDataFormat();
            mPullToRefreshView.finishLoadMore();
            if (listAvtivityData3 != null && listAvtivityData3.getData() != null && listAvtivityData3.getData().size() > 0) {
                mListAvtivityDataList3.addAll(listAvtivityData3.getData());
            }
            if (mFragments != null && mFragments.size() > 3) {
                FLFragment fragmentOrder = (FLFragment) mFragments.get(3);
                fragmentOrder.getData(mListAvtivityDataList3);
            }
        }

    }


    /**
     * Delegates to the base class only; no page state is changed on a failed request.
     */
    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
    }

    /**
     * Sends two analytics events when the page is paused: a $pageview event with placement args,
     * and trackTimerEnd for the "$pageview" timer started in onResume. Both carry the page name,
     * fixed platform and client values, device identifiers from MobileInfoUtil, the user id and
     * phone when user data exists, and the stored spot id as "spm" when it is non-empty.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            JSONObject properties = new JSONObject();
            JSONObject propertiesArgs = new JSONObject();
            if (mListBannerData != null && mListBannerData.getData() != null && mListBannerData.getData().getHompageHotsale() != null && mListBannerData.getData().getHompageHotsale().size() > 0) {
                // preseatID is added only when the hot-sale list is non-empty, and it is taken
                // from entry 0's link value; the name and style are always sent.
                propertiesArgs.put("preseatID", mListBannerData.getData().getHompageHotsale().get(0).getLinkTypeValue());
            }
            propertiesArgs.put("preseatName", "热销爆款");
            propertiesArgs.put("preseatStyle", "1");
            // args is stored as a JSON string rather than a nested object, as in every click event
            // in this class.
            properties.put("args", propertiesArgs.toString());
            properties.put("page_name", "home");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                // Appending "" turns the values into strings, so a null becomes the text "null".
                properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
            }
            if (ACache.get(getActivity()).getAsString(KENGWEIID) != null && !ACache.get(getActivity()).getAsString(KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(getActivity()).getAsString(KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().track("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("page_name", "home");
            properties.put("Platform", "1005");
            properties.put("Client", "android");
            properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
            properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
            if (NorsaZaApplication.getInstance().getUserData() != null && NorsaZaApplication.getInstance().getUserData().getData() != null) {
                properties.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                properties.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
            }
            if (ACache.get(getActivity()).getAsString(KENGWEIID) != null && !ACache.get(getActivity()).getAsString(KENGWEIID).equals("")) {
                properties.put("spm", ACache.get(getActivity()).getAsString(KENGWEIID));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd("$pageview", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps on the views wired in init, after the base class's own handling; each case
     * reads its entry from mListBannerData at tap time.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Gives the carousel focus, closes any open header or footer, hides the sticky row and
            // scrolls the view to its top.
            case R.id.goto_top:
                banner.setFocusable(true);
                banner.setFocusableInTouchMode(true);
                banner.requestFocus();
                mPullToRefreshView.closeHeaderOrFooter();
                tabTop.setVisibility(View.GONE);
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                break;
            // This handler uses different link codes from the others: linkType 1 opens the link as
            // it is with from_now, and 0 opens it under the site prefix. Both record the opened
            // URL on the application object first. The click event is sent whenever a cached
            // config string exists, even if no screen opened.
            case R.id.iv_ad:
                if (ACache.get(getActivity()).getAsString(MainActivity.COUPONCONFIGDATA) != null) {
                    CouponConfigData data = (CouponConfigData) ACache.get(getActivity()).getAsObject(MainActivity.COUPONCONFIGDATA);
                    if (data != null && data.getData() != null && data.getData().getButtonLocation() != null && data.getData().getButtonLocation().size() > 0) {
                        if (data.getData().getLinkType()==1) {
                            NorsaZaApplication.getApplication().setReturnToCJUrl(data.getData().getLinkUrl());
                            Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent.putExtra("url", data.getData().getLinkUrl());
                            intent.putExtra("title", "");
                            intent.putExtra("from_now",true);
                            intent.putExtra("id", "");
                            startActivity(intent);
                        } else if (data.getData().getLinkType()==0) {
                            NorsaZaApplication.getApplication().setReturnToCJUrl("https://m.mall.example/#" + data.getData().getLinkUrl());
                            Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent.putExtra("url", "https://m.mall.example/#" + data.getData().getLinkUrl());
                            intent.putExtra("title", "");
                            intent.putExtra("id", "");
                            startActivity(intent);
                        }
                    }
                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "clickButton");
                        propertiesArgs.put("buttonID", "homeCouponCenter");
                        propertiesArgs.put("buttonName", "跳转领券中心");
                        properties.put("args", propertiesArgs.toString());
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Opens search with fromType 1, the same as the search box.
            case R.id.ll_search: {
                Intent intentSerach = new Intent(getActivity(), SearchActivity.class);
                intentSerach.putExtra("fromType", 1);
                startActivity(intentSerach);
                break;
            }
            // Records the "marketAll" spot, sends a $pageclick event and opens the market search
            // without extras.
            case R.id.ll_all_sc: {
                ACache.get(getActivity()).put(KENGWEIID, "marketAll");
                try {
                    JSONObject properties = new JSONObject();
                    JSONObject propertiesArgs = new JSONObject();
                    properties.put("event_type", "clickButton");
                    propertiesArgs.put("buttonID", "marketAll");
                    propertiesArgs.put("buttonName", "全部市场");
                    properties.put("args", propertiesArgs.toString());
                    SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(getActivity(), MarketSearchActivity.class);
                startActivity(intent);
                break;
            }
            // Records the spot first, then opens entry 0 of the main activity list: linkType 2
            // opens the link as it is, 1 opens it under the site prefix, and any other value opens
            // nothing.
            case R.id.iv_image_hd:
                ACache.get(getActivity()).put(KENGWEIID, "homepageMainActivity");
                if (mListBannerData.getData().getHomepageMainActivity().get(0).getLinkType() == 2) {
                    Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                    intent2.putExtra("url", mListBannerData.getData().getHomepageMainActivity().get(0).getLinkUrl());
                    intent2.putExtra("title", "");
                    intent2.putExtra("id", "");
                    startActivity(intent2);
                } else if (mListBannerData.getData().getHomepageMainActivity().get(0).getLinkType() == 1) {
                    Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                    intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageMainActivity().get(0).getLinkUrl());
                    intent2.putExtra("title", "");
                    intent2.putExtra("id", "");
                    startActivity(intent2);
                }
                break;
            // Opens entry 0 of the spell list by linkType only, either as is (2) or under the site
            // prefix (1).
            case R.id.iv_pd_more://拼多
                if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageSpell() != null) {
                    if (mListBannerData.getData().getHomepageSpell().get(0).getLinkType() == 2) {
                        Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                        intent2.putExtra("url", mListBannerData.getData().getHomepageSpell().get(0).getLinkUrl());
                        intent2.putExtra("title", "");
                        intent2.putExtra("id", "");
                        startActivity(intent2);
                    } else if (mListBannerData.getData().getHomepageSpell().get(0).getLinkType() == 1) {
                        Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                        intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageSpell().get(0).getLinkUrl());
                        intent2.putExtra("title", "");
                        intent2.putExtra("id", "");
                        startActivity(intent2);
                    }
                }
                break;
            // Entry 1 of the spell list: "search" opens search, "searchMarket" opens the market
            // search without extras, and "productDetail" opens GoodDetailActivity with
            // appLinkTypeValue as productId. Any other type, or a null type, falls back to
            // linkType 2 or 1. The slot is drawn only when the list has at least 2 entries.
            case R.id.iv_pt_left://拼多
                if (mListBannerData.getData().getHomepageSpell().get(1).getAppLinkType() != null) {
                    if (mListBannerData.getData().getHomepageSpell().get(1).getAppLinkType().equals("search")) {
                        Intent intent2 = new Intent(getActivity(), SearchActivity.class);
                        intent2.putExtra("fromType", 1);
                        startActivity(intent2);
                    } else if (mListBannerData.getData().getHomepageSpell().get(1).getAppLinkType().equals("searchMarket")) {
                        Intent intent = new Intent(getActivity(), MarketSearchActivity.class);
                        startActivity(intent);

                    } else if (mListBannerData.getData().getHomepageSpell().get(1).getAppLinkType().equals("productDetail")) {
                        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                        intent.putExtra("productId", mListBannerData.getData().getHomepageSpell().get(1).getAppLinkTypeValue());
                        startActivity(intent);
                    } else {
                        if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageSpell() != null) {
                            if (mListBannerData.getData().getHomepageSpell().get(1).getLinkType() == 2) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", mListBannerData.getData().getHomepageSpell().get(1).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            } else if (mListBannerData.getData().getHomepageSpell().get(1).getLinkType() == 1) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageSpell().get(1).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            }
                        }
                    }
                } else {
                    if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageSpell() != null) {
                        if (mListBannerData.getData().getHomepageSpell().get(1).getLinkType() == 2) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", mListBannerData.getData().getHomepageSpell().get(1).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        } else if (mListBannerData.getData().getHomepageSpell().get(1).getLinkType() == 1) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageSpell().get(1).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        }
                    }
                }
                break;
            // Same routing for entry 2; this slot is visible only with at least 3 entries.
            case R.id.iv_pt_center://拼多
                if (mListBannerData.getData().getHomepageSpell().get(2).getAppLinkType() != null) {
                    if (mListBannerData.getData().getHomepageSpell().get(2).getAppLinkType().equals("search")) {
                        Intent intent2 = new Intent(getActivity(), SearchActivity.class);
                        intent2.putExtra("fromType", 1);
                        startActivity(intent2);
                    } else if (mListBannerData.getData().getHomepageSpell().get(2).getAppLinkType().equals("searchMarket")) {
                        Intent intent = new Intent(getActivity(), MarketSearchActivity.class);
                        startActivity(intent);
                    } else if (mListBannerData.getData().getHomepageSpell().get(2).getAppLinkType().equals("productDetail")) {
                        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                        intent.putExtra("productId", mListBannerData.getData().getHomepageSpell().get(2).getAppLinkTypeValue());
                        startActivity(intent);
                    } else {
                        if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageSpell() != null) {
                            if (mListBannerData.getData().getHomepageSpell().get(2).getLinkType() == 2) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", mListBannerData.getData().getHomepageSpell().get(2).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            } else if (mListBannerData.getData().getHomepageSpell().get(2).getLinkType() == 1) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageSpell().get(2).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            }
                        }
                    }
                } else {
                    if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageSpell() != null) {
                        if (mListBannerData.getData().getHomepageSpell().get(2).getLinkType() == 2) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", mListBannerData.getData().getHomepageSpell().get(2).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        } else if (mListBannerData.getData().getHomepageSpell().get(2).getLinkType() == 1) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageSpell().get(2).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        }
                    }
                }
                break;
            // Same routing for entry 3; this slot is visible only with more than 3 entries.
            case R.id.iv_pt_right://拼多
                if (mListBannerData.getData().getHomepageSpell().get(3).getAppLinkType() != null) {
                    if (mListBannerData.getData().getHomepageSpell().get(3).getAppLinkType().equals("search")) {
                        Intent intent2 = new Intent(getActivity(), SearchActivity.class);
                        intent2.putExtra("fromType", 1);
                        startActivity(intent2);
                    } else if (mListBannerData.getData().getHomepageSpell().get(3).getAppLinkType().equals("searchMarket")) {
                        Intent intent = new Intent(getActivity(), MarketSearchActivity.class);
                        startActivity(intent);
                    } else if (mListBannerData.getData().getHomepageSpell().get(3).getAppLinkType().equals("productDetail")) {
                        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                        intent.putExtra("productId", mListBannerData.getData().getHomepageSpell().get(3).getAppLinkTypeValue());
                        startActivity(intent);
                    } else {
                        if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageSpell() != null) {
                            if (mListBannerData.getData().getHomepageSpell().get(3).getLinkType() == 2) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", mListBannerData.getData().getHomepageSpell().get(3).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            } else if (mListBannerData.getData().getHomepageSpell().get(3).getLinkType() == 1) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageSpell().get(3).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            }
                        }
                    }
                } else {
                    if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageSpell() != null) {
                        if (mListBannerData.getData().getHomepageSpell().get(3).getLinkType() == 2) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", mListBannerData.getData().getHomepageSpell().get(3).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        } else if (mListBannerData.getData().getHomepageSpell().get(3).getLinkType() == 1) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageSpell().get(3).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        }
                    }
                }
                break;
            // Tapping the search box opens search with fromType 1.
            case R.id.et_recommend_home: {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("fromType", 1);
                startActivity(intent);
                break;
            }

            // Each of these four cases opens the web view at a fixed path under the site prefix,
            // with a fixed title.
            case R.id.ll_one_price: {
                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                intent2.putExtra("url", "https://m.mall.example/#/shop/activity/shopBanner");
                intent2.putExtra("title", "工厂直供");
                intent2.putExtra("id", "");
                startActivity(intent2);
                break;
            }
            case R.id.ll_hot: {
                Intent intent3 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                intent3.putExtra("url", "https://m.mall.example/#/show/showIndex/472");
                intent3.putExtra("title", "超火港风淡漠色系");
                intent3.putExtra("id", "");
                startActivity(intent3);
                break;
            }
            case R.id.ll_bh: {
                Intent intent4 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                intent4.putExtra("url", "https://m.mall.example/#/show/showIndex/496?spm=homepage-showlist-4");
                intent4.putExtra("title", "知性轻熟优选单品");
                intent4.putExtra("id", "");
                startActivity(intent4);
                break;
            }
            case R.id.ll_new_notice: {
                Intent intent5 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                intent5.putExtra("url", "https://m.mall.example/#/activity/noviceNotice?spm=homepage-topbutton-4");
                intent5.putExtra("title", "新手须知");
                intent5.putExtra("id", "");
                startActivity(intent5);
                break;
            }
            // Entry 0 of the inexpensive list, routed like the spell slots: search, market search,
            // product detail by appLinkTypeValue, or linkType 2 or 1 when the type is null or
            // unknown.
            case R.id.iv_left_hd:
                if (mListBannerData.getData().getHomepageInexpensive().get(0).getAppLinkType() != null) {
                    if (mListBannerData.getData().getHomepageInexpensive().get(0).getAppLinkType().equals("search")) {
                        Intent intent2 = new Intent(getActivity(), SearchActivity.class);
                        intent2.putExtra("fromType", 1);
                        startActivity(intent2);
                    } else if (mListBannerData.getData().getHomepageInexpensive().get(0).getAppLinkType().equals("searchMarket")) {
                        Intent intent2 = new Intent(getActivity(), MarketSearchActivity.class);
                        startActivity(intent2);
                    } else if (mListBannerData.getData().getHomepageInexpensive().get(0).getAppLinkType().equals("productDetail")) {
                        Intent intent2 = new Intent(getActivity(), GoodDetailActivity.class);
                        intent2.putExtra("productId", mListBannerData.getData().getHomepageInexpensive().get(0).getAppLinkTypeValue());
                        startActivity(intent2);
                    } else {
                        if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageInexpensive() != null) {
                            if (mListBannerData.getData().getHomepageInexpensive().get(0).getLinkType() == 2) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", mListBannerData.getData().getHomepageInexpensive().get(0).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            } else if (mListBannerData.getData().getHomepageInexpensive().get(0).getLinkType() == 1) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageInexpensive().get(0).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            }
                        }
                    }
                } else {
                    if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageInexpensive() != null) {
                        if (mListBannerData.getData().getHomepageInexpensive().get(0).getLinkType() == 2) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", mListBannerData.getData().getHomepageInexpensive().get(0).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        } else if (mListBannerData.getData().getHomepageInexpensive().get(0).getLinkType() == 1) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageInexpensive().get(0).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        }
                    }
                }
                break;
            // Same routing for entry 1; this slot is visible only with at least 2 entries.
            case R.id.iv_right_hd:
                if (mListBannerData.getData().getHomepageInexpensive().get(1).getAppLinkType() != null) {
                    if (mListBannerData.getData().getHomepageInexpensive().get(1).getAppLinkType().equals("search")) {
                        Intent intent2 = new Intent(getActivity(), SearchActivity.class);
                        intent2.putExtra("fromType", 1);
                        startActivity(intent2);
                    } else if (mListBannerData.getData().getHomepageInexpensive().get(1).getAppLinkType().equals("searchMarket")) {
                        Intent intent2 = new Intent(getActivity(), MarketSearchActivity.class);
                        startActivity(intent2);
                    } else if (mListBannerData.getData().getHomepageInexpensive().get(1).getAppLinkType().equals("productDetail")) {
                        Intent intent2 = new Intent(getActivity(), GoodDetailActivity.class);
                        intent2.putExtra("productId", mListBannerData.getData().getHomepageInexpensive().get(1).getAppLinkTypeValue());
                        startActivity(intent2);
                    } else {
                        if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageInexpensive() != null) {
                            if (mListBannerData.getData().getHomepageInexpensive().get(1).getLinkType() == 2) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", mListBannerData.getData().getHomepageInexpensive().get(1).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            } else if (mListBannerData.getData().getHomepageInexpensive().get(1).getLinkType() == 1) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageInexpensive().get(1).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            }
                        }
                    }
                } else {
                    if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageInexpensive() != null) {
                        if (mListBannerData.getData().getHomepageInexpensive().get(1).getLinkType() == 2) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", mListBannerData.getData().getHomepageInexpensive().get(1).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        } else if (mListBannerData.getData().getHomepageInexpensive().get(1).getLinkType() == 1) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageInexpensive().get(1).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        }
                    }
                }
                break;
            // Same routing for entry 2; this slot is visible only with at least 3 entries.
            case R.id.iv_button_left:
                if (mListBannerData.getData().getHomepageInexpensive().get(2).getAppLinkType() != null) {
                    if (mListBannerData.getData().getHomepageInexpensive().get(2).getAppLinkType().equals("search")) {
                        Intent intent2 = new Intent(getActivity(), SearchActivity.class);
                        intent2.putExtra("fromType", 1);
                        startActivity(intent2);
                    } else if (mListBannerData.getData().getHomepageInexpensive().get(2).getAppLinkType().equals("searchMarket")) {
                        Intent intent2 = new Intent(getActivity(), MarketSearchActivity.class);
                        startActivity(intent2);
                    } else if (mListBannerData.getData().getHomepageInexpensive().get(2).getAppLinkType().equals("productDetail")) {
                        Intent intent2 = new Intent(getActivity(), GoodDetailActivity.class);
                        intent2.putExtra("productId", mListBannerData.getData().getHomepageInexpensive().get(2).getAppLinkTypeValue());
                        startActivity(intent2);
                    } else {
                        if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageInexpensive() != null) {
                            if (mListBannerData.getData().getHomepageInexpensive().get(2).getLinkType() == 2) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", mListBannerData.getData().getHomepageInexpensive().get(2).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            } else if (mListBannerData.getData().getHomepageInexpensive().get(2).getLinkType() == 1) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageInexpensive().get(2).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            }
                        }
                    }
                } else {
                    if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageInexpensive() != null) {
                        if (mListBannerData.getData().getHomepageInexpensive().get(2).getLinkType() == 2) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", mListBannerData.getData().getHomepageInexpensive().get(2).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        } else if (mListBannerData.getData().getHomepageInexpensive().get(2).getLinkType() == 1) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageInexpensive().get(2).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        }
                    }
                }
                break;
            // Same routing for entry 3; this slot is visible only with at least 4 entries.
            case R.id.iv_button_zj:
                if (mListBannerData.getData().getHomepageInexpensive().get(3).getAppLinkType() != null) {
                    if (mListBannerData.getData().getHomepageInexpensive().get(3).getAppLinkType().equals("search")) {
                        Intent intent2 = new Intent(getActivity(), SearchActivity.class);
                        intent2.putExtra("fromType", 1);
                        startActivity(intent2);
                    } else if (mListBannerData.getData().getHomepageInexpensive().get(3).getAppLinkType().equals("searchMarket")) {
                        Intent intent2 = new Intent(getActivity(), MarketSearchActivity.class);
                        startActivity(intent2);
                    } else if (mListBannerData.getData().getHomepageInexpensive().get(3).getAppLinkType().equals("productDetail")) {
                        Intent intent2 = new Intent(getActivity(), GoodDetailActivity.class);
                        intent2.putExtra("productId", mListBannerData.getData().getHomepageInexpensive().get(3).getAppLinkTypeValue());
                        startActivity(intent2);
                    } else {
                        if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageInexpensive() != null) {
                            if (mListBannerData.getData().getHomepageInexpensive().get(3).getLinkType() == 2) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", mListBannerData.getData().getHomepageInexpensive().get(3).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            } else if (mListBannerData.getData().getHomepageInexpensive().get(3).getLinkType() == 1) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageInexpensive().get(3).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            }
                        }
                    }
                } else {
                    if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageInexpensive() != null) {
                        if (mListBannerData.getData().getHomepageInexpensive().get(3).getLinkType() == 2) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", mListBannerData.getData().getHomepageInexpensive().get(3).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        } else if (mListBannerData.getData().getHomepageInexpensive().get(3).getLinkType() == 1) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageInexpensive().get(3).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        }
                    }
                }
                break;

            // Same routing for entry 4; this slot is visible only with 5 or more entries.
            case R.id.iv_button_right:
                if (mListBannerData.getData().getHomepageInexpensive().get(4).getAppLinkType() != null) {
                    if (mListBannerData.getData().getHomepageInexpensive().get(4).getAppLinkType().equals("search")) {
                        Intent intent2 = new Intent(getActivity(), SearchActivity.class);
                        intent2.putExtra("fromType", 1);
                        startActivity(intent2);
                    } else if (mListBannerData.getData().getHomepageInexpensive().get(4).getAppLinkType().equals("searchMarket")) {
                        Intent intent2 = new Intent(getActivity(), MarketSearchActivity.class);
                        startActivity(intent2);
                    } else if (mListBannerData.getData().getHomepageInexpensive().get(4).getAppLinkType().equals("productDetail")) {
                        Intent intent2 = new Intent(getActivity(), GoodDetailActivity.class);
                        intent2.putExtra("productId", mListBannerData.getData().getHomepageInexpensive().get(4).getAppLinkTypeValue());
                        startActivity(intent2);
                    } else {
                        if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageInexpensive() != null) {
                            if (mListBannerData.getData().getHomepageInexpensive().get(4).getLinkType() == 2) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", mListBannerData.getData().getHomepageInexpensive().get(4).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            } else if (mListBannerData.getData().getHomepageInexpensive().get(4).getLinkType() == 1) {
                                Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageInexpensive().get(4).getLinkUrl());
                                intent2.putExtra("title", "");
                                intent2.putExtra("id", "");
                                startActivity(intent2);
                            }
                        }
                    }
                } else {
                    if (mListBannerData.getData() != null && mListBannerData.getData().getHomepageInexpensive() != null) {
                        if (mListBannerData.getData().getHomepageInexpensive().get(4).getLinkType() == 2) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", mListBannerData.getData().getHomepageInexpensive().get(4).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        } else if (mListBannerData.getData().getHomepageInexpensive().get(4).getLinkType() == 1) {
                            Intent intent2 = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                            intent2.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepageInexpensive().get(4).getLinkUrl());
                            intent2.putExtra("title", "");
                            intent2.putExtra("id", "");
                            startActivity(intent2);
                        }
                    }
                }
            default:
                break;
        }
    }

    /**
     * @param advList 图片数据
     */

    public void showAdList(final List<String> advList) {
        // Sets up and starts the carousel, with a new image loader and a 3500 ms delay. Exactly
        // one image turns off auto-play and swiping; any other count, including zero, turns both
        // on. Example: 3 URLs rotate every 3.5 seconds.
        GlideImageLoader load = new GlideImageLoader();
        banner.setImageLoader(load);
        banner.setImages(advList);
        banner.setIndicatorGravity(7);
        banner.setDelayTime(3500); //广告自动播放事件
        if (advList.size() == 1) {
            banner.isAutoPlay(false); //参数为false 表示不自动播放
            banner.setViewPagerIsScroll(false); //设置viewPager的滑动  false 表示viewPager禁止滑动
        } else {
            banner.isAutoPlay(true);
            banner.setViewPagerIsScroll(true);
        }
        // A new click listener replaces the previous one on every call and reads mListBannerData
        // at tap time.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                try {
                    if (mListBannerData != null && mListBannerData.getData() != null && mListBannerData.getData().getHomepagetopbanner() != null) {
                        // position counts only the banners with a picture (the ones shown)
                        for (int i = 0, shown = -1; i < mListBannerData.getData().getHomepagetopbanner().size(); i++) {
                            if (mListBannerData.getData().getHomepagetopbanner().get(i).getPictureUrl() != null && ++shown == position) {
                                position = i;
                                break;
                            }
                        }
                        // A non-empty appLinkType of "search" or "searchMarket" opens those
                        // screens; otherwise linkType decides, whether or not a type is set. A
                        // link containing the lottery path opens CommonWebViewActivityForBg at a
                        // fixed lottery page, and any other link opens the main web view, as is
                        // for 2 or under the site prefix for 1. The linkType 2 test matches the
                        // path with "#/" and the linkType 1 test without it.
                        if (!StringHelper.isEmpty(mListBannerData.getData().getHomepagetopbanner().get(position).getAppLinkType())) {
                            if (mListBannerData.getData().getHomepagetopbanner().get(position).getAppLinkType().equals("search")) {
                                Intent intent = new Intent(getActivity(), SearchActivity.class);
                                intent.putExtra("fromType", 1);
                                startActivity(intent);
                            } else if (mListBannerData.getData().getHomepagetopbanner().get(position).getAppLinkType().equals("searchMarket")) {
                                Intent intent = new Intent(getActivity(), MarketSearchActivity.class);
                                startActivity(intent);
                            } else if (mListBannerData.getData().getHomepagetopbanner().get(position).getLinkType() == 2) {
                                if (mListBannerData.getData().getHomepagetopbanner().get(position).getLinkUrl().contains("#/activity/appLotteryPage/app")) {
                                    Intent intent = new Intent(getActivity(), CommonWebViewActivityForBg.class);
                                    intent.putExtra("url", "https://m.mall.example/#/activity/appLotteryPage/app");
                                    intent.putExtra("title", "");
                                    intent.putExtra("from_now", true);
                                    intent.putExtra("id", "");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                    intent.putExtra("url", mListBannerData.getData().getHomepagetopbanner().get(position).getLinkUrl());
                                    intent.putExtra("title", "");
                                    intent.putExtra("from_now", true);
                                    intent.putExtra("id", "");
                                    startActivity(intent);
                                }
                            } else if (mListBannerData.getData().getHomepagetopbanner().get(position).getLinkType() == 1) {
                                if (mListBannerData.getData().getHomepagetopbanner().get(position).getLinkUrl().contains("activity/appLotteryPage/app")) {
                                    Intent intent = new Intent(getActivity(), CommonWebViewActivityForBg.class);
                                    intent.putExtra("url", "https://m.mall.example/#/activity/appLotteryPage/app");
                                    intent.putExtra("title", "");
                                    intent.putExtra("from_now", true);
                                    intent.putExtra("id", "");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                    intent.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepagetopbanner().get(position).getLinkUrl());
                                    intent.putExtra("title", "");
                                    intent.putExtra("from_now", true);
                                    intent.putExtra("id", "");
                                    startActivity(intent);
                                }
                            }
                        } else if (mListBannerData.getData().getHomepagetopbanner().get(position).getLinkType() == 2) {
                            if (mListBannerData.getData().getHomepagetopbanner().get(position).getLinkUrl().contains("#/activity/appLotteryPage/app")) {
                                Intent intent = new Intent(getActivity(), CommonWebViewActivityForBg.class);
                                intent.putExtra("url", "https://m.mall.example/#/activity/appLotteryPage/app");
                                intent.putExtra("title", "");
                                intent.putExtra("from_now", true);
                                intent.putExtra("id", "");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent.putExtra("url", mListBannerData.getData().getHomepagetopbanner().get(position).getLinkUrl());
                                intent.putExtra("title", "");
                                intent.putExtra("from_now", true);
                                intent.putExtra("id", "");
                                startActivity(intent);
                            }
                        } else if (mListBannerData.getData().getHomepagetopbanner().get(position).getLinkType() == 1) {
                            if (mListBannerData.getData().getHomepagetopbanner().get(position).getLinkUrl().contains("activity/appLotteryPage/app")) {
                                Intent intent = new Intent(getActivity(), CommonWebViewActivityForBg.class);
                                intent.putExtra("url", "https://m.mall.example/#/activity/appLotteryPage/app");
                                intent.putExtra("title", "");
                                intent.putExtra("from_now", true);
                                intent.putExtra("id", "");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                                intent.putExtra("url", "https://m.mall.example/#"+mListBannerData.getData().getHomepagetopbanner().get(position).getLinkUrl());
                                intent.putExtra("title", "");
                                intent.putExtra("from_now", true);
                                intent.putExtra("id", "");
                                startActivity(intent);
                            }
                        }
                        // The spot id and click event are recorded only when the top-banner list
                        // exists. The outer try prints any exception, for example a null link URL,
                        // instead of throwing it.
                        ACache.get(getActivity()).put(KENGWEIID, "homepage-topbanner");
                        try {
                            JSONObject properties = new JSONObject();
                            JSONObject propertiesArgs = new JSONObject();
                            properties.put("event_type", "clickButton");
                            propertiesArgs.put("buttonID", "banner");
                            propertiesArgs.put("buttonName", "首页轮播图");
                            properties.put("args", propertiesArgs.toString());
                            SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // start() begins showing and, when enabled, rotating the images set above.
        banner.start();
    }


    /**
     * Pairs with trackTimerEnd in onPause, so each visible stretch of the page is timed as one
     * page view.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 开始页面浏览计时
        SensorsDataAPI.sharedInstance().trackTimerStart("$pageview");
    }

    // 滚动到下方 tab 所在位置
    private void scrollToPosition() {
        // Posted through handler, so the scroll runs after the current tab-selection callback. The
        // target is tabDown's top minus (2 × height − 70). Example: top 1200 and height 50 give
        // 1200 − 30 = 1170, leaving the tab row 30 px below the top edge in the scroll content's
        // coordinates. The logged figure uses 80 instead, so it reads 10 px more (1180).
        handler.post(new Runnable() {
            @Override
            public void run() {
                int mXunHuanBiaoGeGeShu = (tabDown.getTop() - (tabDown.getHeight() * 2 - 80));
                Log.i("巡店","滑动距离:"+mXunHuanBiaoGeGeShu);
                scrollView.scrollTo(0, (tabDown.getTop() - (tabDown.getHeight() * 2 - 70)));
            }
        });
    }


}
