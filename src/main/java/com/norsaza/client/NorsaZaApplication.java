/*
 * Holds process-wide state as one application object that is reached statically: the WeChat IWXAPI
 * handle, a SharedPreferences handle, a list of open activities, and many plain fields. Screens
 * write these fields and later read them back to pass values between each other. onCreate fills
 * the singleton and the static handle, so getInstance, getContext and iwxapi can only be used
 * after it has run. The token getter falls back to an on-disk cache. Every other field lives only
 * in memory and returns to its default when the process restarts.
 */
package com.norsaza.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.norsaza.client.activity.bean.GoodDetailGridData;
import com.norsaza.client.activity.bean.ListBannerData;
import com.norsaza.client.activity.bean.ShoppingData;
import com.norsaza.client.activity.bean.UserDataByLoginTokenData;
import com.norsaza.client.activity.bean.WxLoginData;
import com.norsaza.client.config.ConfigData;
import com.norsaza.client.data.AppPreferences;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import sylavo.appTools.ACache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用：全局状态（登录令牌、用户信息、购物/详情页之间传递的数据和标记）、
 * 已打开页面的列表（退出应用时逐个关闭）以及微信 SDK 的 IWXAPI。
 */
public class NorsaZaApplication extends Application {

    /**
     * Set in onCreate and null until then. getInstance, getApplication and getContext all return
     * this same object.
     */
    private static NorsaZaApplication instance;

    // 微信（登录、支付、分享共用）
    public static IWXAPI iwxapi;

    // 应用配置（引导图是否看过、是否首次登录等），与 AppPreferences 同一个文件
    public SharedPreferences preferences;

    /**
     * One list holder per application object. The addActivity and exitAllActivity wrappers forward
     * to it, and getManager exposes the same holder.
     */
    private final ActivityList manager = new ActivityList();

    // 登录
    private String token;
    /**
     * The login fields below are memory only. Unlike token, none of them is reloaded from storage,
     * so after a process restart islogin is false and userData is null until a screen sets them
     * again.
     */
    private boolean islogin;
    private String sessionId;
    private UserDataByLoginTokenData userData;
    private WxLoginData mWxLoginData;

    // 登录后返回的页面
    private boolean toDetail;
    private String productId;
    private boolean toDetailForNew;
    private boolean toSearch;
    private boolean returnToCJ;
    private boolean returnToCJForLogin;
    private String returnToCJUrl;
    private boolean istoWeb;

    // 首页、活动
    private ListBannerData mListBannerData;
    private String appLinkTypeValue;
    private boolean welcome = true;
    /**
     * Starts true, like welcome. Only a setter exists for it here, so it changes only through
     * setFirstInto.
     */
    private boolean firstInto = true;
    private boolean informationRed;
    private boolean clickToPersion;

    // 商品详情规格
    private GoodDetailGridData mGoodDetailGridData;
    private int totalCount;
    private int goodTotalcount;
    private int gridPosition;
    private int selectIndex;

    // 进货车
    private boolean edit;
    private boolean showToast;
    private String shoppingText;
    private String shoppingAdapterText;
    /**
     * Held as a double, so a sum such as 0.1 + 0.2 stored here reads back as 0.30000000000000004.
     */
    private double shoppingAdapterPrice;
    /**
     * The setter stores the reference it is given, so changes made to the item by one screen are
     * seen by any screen that later calls getShoppingData.
     */
    private ShoppingData.DataBean.ResultListBean.CartItemListBean shoppingData;

    // 支付成功页
    private String price;
    private String shr;
    private String address;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the static accessors return a non-null object for the rest of the
        // process. The preference and WeChat setup that follows passes this directly.
        instance = this;
        AppPreferences.init(this);
        // MODE_PRIVATE keeps the file readable only by this app. Within one process,
        // getSharedPreferences returns the same instance for the same name.
        preferences = getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        // The third argument, true, asks the WeChat SDK to check the app signature. The handle is
        // static, so screens can reach it without going through the application object.
        iwxapi = WXAPIFactory.createWXAPI(this, ConfigData.WX_APP_ID, true);
        // registerApp binds the handle to the configured app id. Requests sent through iwxapi rely
        // on this call having run.
        iwxapi.registerApp(ConfigData.WX_APP_ID);
    }

    public static NorsaZaApplication getInstance() {
        return instance;
    }

    public static NorsaZaApplication getApplication() {
        return instance;
    }

    /**
     * Same object as getInstance and getApplication; only the static type is narrowed to Context.
     */
    public static Context getContext() {
        return instance;
    }

    // ======================== 页面列表 ========================

    /**
     * 已打开的页面，exitAllActivity 时全部关闭。
     */
    public static class ActivityList {
        /**
         * Keeps a strong reference to each added activity until addActivity prunes it or
         * exitAllActivity clears the list. There is no locking, so callers are relied on to use it
         * from a single thread.
         */
        private final List<Activity> activities = new ArrayList<Activity>();

        public void addActivity(Activity activity) {
            // Finishing activities are removed first, through the iterator. Removing from the list
            // inside a for-each loop would throw ConcurrentModificationException.
            for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
                if (it.next().isFinishing()) {
                    it.remove();
                }
            }
            // Null is ignored. contains uses Activity equality, which is identity, so adding the
            // same activity twice keeps one entry. Example: with [A(finishing), B], adding B
            // leaves [B], and then adding C gives [B, C].
            if (activity != null && !activities.contains(activity)) {
                activities.add(activity);
            }
        }

        public void exitAllActivity() {
            // Skips activities that are already finishing so finish is not called on them twice.
            // The loop only reads the list; clearing it happens afterwards.
            for (Activity activity : activities) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            // Emptied so that a later addActivity starts from an empty list and the finished
            // activities are no longer referenced.
            activities.clear();
        }
    }

    /**
     * Returns the live holder, not a copy, so calls made on it change the same list the wrappers
     * use.
     */
    public ActivityList getManager() {
        return manager;
    }

    public void addActivity(Activity activity) {
        manager.addActivity(activity);
    }

    public void exitAllActivity() {
        manager.exitAllActivity();
    }

    // ======================== 登录 ========================

    /**
     * 登录令牌。登录页把它同时写入这里和 ACache("login_token", 即 LoginActivity.LOGIN_TOKEN)；重新启动后这里为空时
     * 从 ACache 读回。没有令牌时返回 ""（请求头 loginToken 不能为 null）。
     */
    public String getToken() {
        // A null field means either nothing was set in this process or setToken(null) was called;
        // both cases re-read the cache. Example: after a restart the field is null and the cache
        // holds "abc", so token becomes "abc" and later calls skip the cache.
        if (token == null) {
            token = ACache.get(this).getAsString("login_token");
        }
        return token == null ? "" : token;
    }

    /**
     * Writes to memory only. Passing null makes the next getToken reload the value from the cache
     * rather than return empty.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public UserDataByLoginTokenData getUserData() {
        return userData;
    }

    public void setUserData(UserDataByLoginTokenData userData) {
        this.userData = userData;
    }

    public WxLoginData getmWxLoginData() {
        return mWxLoginData;
    }

    // ======================== 登录后返回的页面 ========================

    public boolean isToDetail() {
        return toDetail;
    }

    public void setToDetail(boolean toDetail) {
        this.toDetail = toDetail;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isToDetailForNew() {
        return toDetailForNew;
    }

    public void setToDetailForNew(boolean toDetailForNew) {
        this.toDetailForNew = toDetailForNew;
    }

    public boolean isToSearch() {
        return toSearch;
    }

    public void setToSearch(boolean toSearch) {
        this.toSearch = toSearch;
    }

    public boolean isReturnToCJ() {
        return returnToCJ;
    }

    public void setReturnToCJ(boolean returnToCJ) {
        this.returnToCJ = returnToCJ;
    }

    public boolean isReturnToCJForLogin() {
        return returnToCJForLogin;
    }

    public void setReturnToCJForLogin(boolean returnToCJForLogin) {
        this.returnToCJForLogin = returnToCJForLogin;
    }

    public String getReturnToCJUrl() {
        return returnToCJUrl;
    }

    public void setReturnToCJUrl(String returnToCJUrl) {
        this.returnToCJUrl = returnToCJUrl;
    }

    public void setIstoWeb(boolean istoWeb) {
        this.istoWeb = istoWeb;
    }

    // ======================== 首页、活动 ========================

    public ListBannerData getmListBannerData() {
        return mListBannerData;
    }

    public void setmListBannerData(ListBannerData mListBannerData) {
        this.mListBannerData = mListBannerData;
    }

    public String getAppLinkTypeValue() {
        return appLinkTypeValue;
    }

    public void setAppLinkTypeValue(String appLinkTypeValue) {
        this.appLinkTypeValue = appLinkTypeValue;
    }

    /**
     * 冷启动后为 true：MainActivity 据此检查一次更新后置为 false。
     */
    public boolean isWelcome() {
        return welcome;
    }

    public void setWelcome(boolean welcome) {
        this.welcome = welcome;
    }

    public void setFirstInto(boolean firstInto) {
        this.firstInto = firstInto;
    }

    public boolean isInformationRed() {
        return informationRed;
    }

    public void setInformationRed(boolean informationRed) {
        this.informationRed = informationRed;
    }

    public boolean isClickToPersion() {
        return clickToPersion;
    }

    public void setClickToPersion(boolean clickToPersion) {
        this.clickToPersion = clickToPersion;
    }

    // ======================== 商品详情规格 ========================

    public GoodDetailGridData getmGoodDetailGridData() {
        return mGoodDetailGridData;
    }

    public void setmGoodDetailGridData(GoodDetailGridData mGoodDetailGridData) {
        this.mGoodDetailGridData = mGoodDetailGridData;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getGoodTotalcount() {
        return goodTotalcount;
    }

    public void setGoodTotalcount(int goodTotalcount) {
        this.goodTotalcount = goodTotalcount;
    }

    public int getGridPosition() {
        return gridPosition;
    }

    public void setGridPosition(int gridPosition) {
        this.gridPosition = gridPosition;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    // ======================== 进货车 ========================

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public String getShoppingText() {
        return shoppingText;
    }

    public void setShoppingText(String shoppingText) {
        this.shoppingText = shoppingText;
    }

    public void setShoppingAdapterText(String shoppingAdapterText) {
        this.shoppingAdapterText = shoppingAdapterText;
    }

    public void setShoppingAdapterPrice(double shoppingAdapterPrice) {
        this.shoppingAdapterPrice = shoppingAdapterPrice;
    }

    public ShoppingData.DataBean.ResultListBean.CartItemListBean getShoppingData() {
        return shoppingData;
    }

    public void setShoppingData(ShoppingData.DataBean.ResultListBean.CartItemListBean shoppingData) {
        this.shoppingData = shoppingData;
    }

    // ======================== 支付成功页 ========================

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShr() {
        return shr;
    }

    public void setShr(String shr) {
        this.shr = shr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
