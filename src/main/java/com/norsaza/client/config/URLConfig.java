/*
 * Holds each server address the client calls as a static String, built by appending "/" and the
 * field's own name to one main URL. BASE is declared first, so in textual order it is set before
 * the fields that concatenate it. BASE is computed at run time, so none of these fields is a
 * compile-time constant. Other classes therefore read them at run time instead of inlining them.
 * The first such read initializes this class and asks ServerManager for the current server.
 */
package com.norsaza.client.config;

import com.norsaza.client.service.ServerManager;

/**
 * 接口地址：每个接口为 主地址 + "/" + 接口名（主地址取自 ServerManager 的当前服务器，
 * 例如 getVerifyCode = mainUrl + "/getVerifyCode"）。地址在本类首次使用时确定。
 */
public class URLConfig {

    /**
     * Read once, when the class initializes. Switching the current server in ServerManager
     * afterwards does not change any address here. For a main URL M, register becomes M +
     * "/register"; if M already ends with a slash, the result contains "//".
     */
    private static final String BASE = ServerManager.getInstance().getServer().getMainUrl();

    // 登录、注册
    public static final String getVerifyCode = BASE + "/getVerifyCode";
    /**
     * Each field name is the same text as its path segment, so searching for a request path finds
     * its constant. A new address follows the same pattern of BASE + "/" + name.
     */
    public static final String voiceSend = BASE + "/voiceSend";
    public static final String checkUser = BASE + "/checkUser";
    public static final String mobileLogin = BASE + "/mobileLogin";
    public static final String register = BASE + "/register";
    public static final String wxLogin = BASE + "/wxLogin";
    public static final String bindAndroidAccount = BASE + "/bindAndroidAccount";
    public static final String updateHeadImage = BASE + "/updateHeadImage";
    public static final String selectRegisterFormConfigMall = BASE + "/selectRegisterFormConfigMall";
    public static final String loginOut = BASE + "/loginOut";

    // 首页、分类、搜索
    public static final String mainListBanner = BASE + "/mainListBanner";
    public static final String mainListActivity = BASE + "/mainListActivity";
    public static final String mainSearchItem = BASE + "/mainSearchItem";
    public static final String listActivityCategory = BASE + "/listActivityCategory";
    public static final String goodListActivity = BASE + "/goodListActivity";
    public static final String listFrontCategory = BASE + "/listFrontCategory";
    public static final String categoryGoodList = BASE + "/categoryGoodList";
    public static final String searchHot = BASE + "/searchHot";
    public static final String listRecommendedProduct = BASE + "/listRecommendedProduct";
    public static final String uploadImage = BASE + "/uploadImage";

    // 商品详情
    public static final String getGoodDetail = BASE + "/getGoodDetail";
    public static final String getGoodDetailCart = BASE + "/getGoodDetailCart";
    public static final String getGoodDetailCountCartItem = BASE + "/getGoodDetailCountCartItem";
    public static final String getItemGroupInfo = BASE + "/getItemGroupInfo";
    public static final String getGroupItemDetail = BASE + "/getGroupItemDetail";
    public static final String checkIsCollect = BASE + "/checkIsCollect";
    public static final String getGoodDetailSaveFavrite = BASE + "/getGoodDetailSaveFavrite";
    public static final String getGoodDetailDeleteFavorite = BASE + "/getGoodDetailDeleteFavorite";
    public static final String saveFootPrint = BASE + "/saveFootPrint";
    public static final String getListCouponByItem = BASE + "/getListCouponByItem";
    public static final String receiveCoupon = BASE + "/receiveCoupon";

    // 进货车、下单、支付
    public static final String addCartItem = BASE + "/addCartItem";
    public static final String getListCartItem = BASE + "/getListCartItem";
    public static final String getCountCartItem = BASE + "/getCountCartItem";
    public static final String updateCartItem = BASE + "/updateCartItem";
    public static final String deleteCartItem = BASE + "/deleteCartItem";
    public static final String confirmOrder = BASE + "/confirmOrder";
    public static final String getOrderAddressInfo = BASE + "/getOrderAddressInfo";
    public static final String listQualifiedCoupon = BASE + "/listQualifiedCoupon";
    public static final String submitOrder = BASE + "/submitOrder";
    /**
     * Like the other addresses, this one is just a string; nothing in this class sets the request
     * method or parameters.
     */
    public static final String orderPay = BASE + "/orderPay";

    // 订单
    public static final String getListOrder = BASE + "/getListOrder";
    public static final String getCountOrder = BASE + "/getCountOrder";
    public static final String getOrderDetail = BASE + "/getOrderDetail";
    public static final String getCloseOrder = BASE + "/getCloseOrder";
    public static final String getDeleteOrder = BASE + "/getDeleteOrder";
    public static final String getReceiveOrder = BASE + "/getReceiveOrder";
    public static final String getListLogisticsl = BASE + "/getListLogisticsl";
    public static final String getOrderRefundInfo = BASE + "/getOrderRefundInfo";

    // 售后
    public static final String listAfterSaleOrder = BASE + "/listAfterSaleOrder";
    public static final String listFreightOrder = BASE + "/listFreightOrder";
    public static final String getAfterSaleDetail = BASE + "/getAfterSaleDetail";
    public static final String getRefundFreightDetail = BASE + "/getRefundFreightDetail";
    public static final String cancelAfterSaleOrder = BASE + "/cancelAfterSaleOrder";
    public static final String addOverTimeRefund = BASE + "/addOverTimeRefund";
    public static final String addRetundOrderLogistics = BASE + "/addRetundOrderLogistics";
    public static final String listLogisticCompanies = BASE + "/listLogisticCompanies";
    public static final String trackLogisticsDetail = BASE + "/trackLogisticsDetail";

    // 个人中心
    public static final String getUserData = BASE + "/getUserData";
    public static final String saveUserInfoData = BASE + "/saveUserInfoData";
    public static final String countUserInfo = BASE + "/countUserInfo";
    public static final String getUserAddressData = BASE + "/getUserAddressData";
    public static final String getAddressList = BASE + "/getAddressList";
    public static final String saveUserAddressData = BASE + "/saveUserAddressData";
    public static final String deleteAddress = BASE + "/deleteAddress";
    public static final String favoriteList = BASE + "/favoriteList";
    public static final String shanchuCollection = BASE + "/shanchuCollection";
    public static final String listFootPrint = BASE + "/listFootPrint";
    public static final String deleteFootPrint = BASE + "/deleteFootPrint";

    // 优惠券
    public static final String getCouponConfig = BASE + "/getCouponConfig";
    public static final String listNewMemberCoupons = BASE + "/listNewMemberCoupons";
    public static final String getListCoupon = BASE + "/getListCoupon";
    public static final String getCountCoupon = BASE + "/getCountCoupon";

    // 消息、推送
    public static final String unreadMessage = BASE + "/unreadMessage";
    public static final String listMessage = BASE + "/listMessage";
    /**
     * Declared after BASE like every other address, so it too is built from the server fixed when
     * the class first loads.
     */
    public static final String bindDeviceToken = BASE + "/bindDeviceToken";

    // 版本更新
    public static final String APPUpdateUrl = BASE + "/APPUpdateUrl";
}
