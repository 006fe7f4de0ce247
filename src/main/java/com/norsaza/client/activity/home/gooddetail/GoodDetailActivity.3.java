package com.norsaza.client.activity.home.gooddetail;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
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
import com.norsaza.client.activity.home.adapter.GoodDetailListYHQAdapter;
import com.norsaza.client.activity.home.adapter.XskdData;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.shopping.CommitOrderActivity;
import com.norsaza.client.activity.widgt.GoodeDetailProgressBar;
import com.norsaza.client.utils.DateTool;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.GlideLoadUtils;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.TimeFormatUtil;
import com.norsaza.client.view.HomeMiddleViewForGoodDetail;

import sylavo.BaseHttpActivity;
import sylavo.appTools.ACache;
import sylavo.http.Result;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

import q.rorbin.badgeview.QBadgeView;

/**
 * This is the product detail screen. Its fields are filled piecemeal across several request
 * responses handled in onSuccess.
 */
public class GoodDetailActivity extends BaseHttpActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    @BindView(R.id.ll_ddgm)
    LinearLayout ll_ddgm;//点击拼团时间点单个购买
    @BindView(R.id.tv_ddgm)
    TextView tv_ddgm;
    @BindView(R.id.tv_ddgm_price)
    TextView tv_ddgm_price;

    @BindView(R.id.tv_jhc_go)
    TextView tv_jhc_go;
    @BindView(R.id.tv_jhc_go_price)
    TextView tv_jhc_go_price;
    @BindView(R.id.ll_jhc)
    LinearLayout ll_jhc;//点击拼团时间点加入进货车


    @BindView(R.id.ll_pdft)
    LinearLayout ll_pdft;//参团二个人拼图标  还有8个时间
    @BindView(R.id.ll_pd_time)
    LinearLayout ll_pd_time;//拼团的那条小红线
    @BindView(R.id.ll_gmtj)
    LinearLayout ll_gmtj;//限购且有效价格的那一九坨子
    @BindView(R.id.rel_price)
    LinearLayout rel_price;//有效价格和销售价格

    @BindView(R.id.ll_scrollView_top)
    LinearLayout ll_scrollView_top;
    @BindView(R.id.btn_play)
    ImageView btn_play;//视频播放
    @BindView(R.id.homeMiddleView)
    HomeMiddleViewForGoodDetail homeMiddleView;//相似款的RecycleView 的布局
    @BindView(R.id.line_yhq)
    View line_yhq;//优惠券的隐藏
    @BindView(R.id.tv_lq_yhq)
    TextView tv_lq_yhq;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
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

    //底部
    @BindView(R.id.imv_sc)
    ImageView imv_sc;
    @BindView(R.id.tv_sc)
    TextView tv_sc;

    //商品信息
    @BindView(R.id.ll_info_lb)
    LinearLayout ll_info_lb;
    @BindView(R.id.ll_info_zyml)
    LinearLayout ll_info_zyml;
    @BindView(R.id.tv_pp_new)
    TextView tv_pp_new;
    @BindView(R.id.tv_kh_new)
    TextView tv_kh_new;
    @BindView(R.id.tv_lb_new)
    TextView tv_lb_new;
    @BindView(R.id.tv_zyml)
    TextView tv_zyml;
    @BindView(R.id.tv_color)
    TextView tv_color;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.tv_jhq)
    TextView tv_jhq;
    @BindView(R.id.tv_kd_price)
    TextView tv_kd_price;
    @BindView(R.id.tv_month_num)
    TextView tv_month_num;
    @BindView(R.id.tv_recommand_title)
    TextView tv_recommand_title;

    //价格
    @BindView(R.id.tv_normal)
    TextView tv_normal;
    @BindView(R.id.tv_normal_price)
    TextView tv_normal_price;
    @BindView(R.id.tv_pd_price)
    TextView tv_pd_price;
    @BindView(R.id.tv_pd_price_old)
    TextView tv_pd_price_old;
    @BindView(R.id.tv_sale_price)
    TextView tv_sale_price;
    @BindView(R.id.tv_sale_price_max)
    TextView tv_sale_price_max;
    @BindView(R.id.tv_sale_tj)
    TextView tv_sale_tj;
    @BindView(R.id.tv_ypd)
    TextView tv_ypd;
    @BindView(R.id.progressBar)
    GoodeDetailProgressBar progressBar;

    QBadgeView qb1;

    /**
     * listCart stays an ArrayList so the Serializable cast at order submission holds.
     */
    List listCart = new ArrayList();
    private long startTime;
    private List<GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean> listDatas;
    private XskdData mXskdData;
    private GoodDetailListYHQAdapter goodDetailListYHQAdapter;
    private ImageAdapter imageAdapter;
    private ItemGroupInfoData itemGroupInfoData;
    private CollectData mCollectData;
    private ConfirmOrderData mConfirmOrderData;
    private GoodDetailData mData;
    private ListCouponByItemData mListCouponByItemData;

    /**
     * All responses arrive here keyed by request id. Each id must pair with the bean type its
     * branch casts to.
     */
    @Override
    public void onSuccess(int requestId, Result result) throws ParseException {
        super.onSuccess(requestId, result);
        // A coupon config response hides the coupon strip and divider. The info row shows only
        // when isShow is 1, and the content replaces the claim label.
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
            mPtGoodDetailGridData = (GoodDetailGridData) result.getDataFormat();
            listDatas = new ArrayList<>();
            if (mPtGoodDetailGridData != null && mPtGoodDetailGridData.getCode() != null && mPtGoodDetailGridData.getCode().equals("97")) {
                toast(mPtGoodDetailGridData.getDetailMessage());
            } else if (mPtGoodDetailGridData != null && mPtGoodDetailGridData.getCode() != null && mPtGoodDetailGridData.getCode().equals("200")) {
                NorsaZaApplication.getInstance().setmGoodDetailGridData(mPtGoodDetailGridData);
                if (mPtGoodDetailGridData.getData() != null && mPtGoodDetailGridData.getData().getSellAttributeList() != null && mPtGoodDetailGridData.getData().getSellAttributeList().size() > 0) {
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
            ptCount = itemGroupInfoData.getData().getStockCount();
            if (mData.getData().getProduct().getIsGroupItem() == 1) {
                // A group item with no group stock disables and greys the join button, whatever
                // the detail response set.
                if (ptCount == 0) {
                    ll_jhc.setClickable(false);
                    tv_jhc_go.setText("暂时缺货");
                    ll_jhc.setBackgroundColor(getResources().getColor(R.color.gray));
                }
            }
            if (itemGroupInfoData != null && itemGroupInfoData.getData() != null) {
                // The countdown length is endTime minus the current time, in whatever unit both
                // share. For example, an end of 1,000,000 with a now of 400,000 passes 600,000. An
                // end in the past passes a negative value.
                long mEndTime = itemGroupInfoData.getData().getEndTime();
                startTime = DateTool.getCurrentTime();
                endTime = itemGroupInfoData.getData().getEndTime();
                startCountDown(endTime - startTime, TimeFormatUtil.timestampToStr(itemGroupInfoData.getData().getEndTime()));

                // The bar runs from 0 to the group target, filled by the count already joined. For
                // example, a target of 100 with 37 joined shows 37/100 and "已拼37件". The try keeps
                // a bad progress value from stopping the price updates below.
                progressBar.setMax(itemGroupInfoData.getData().getGroupQuantity());
                progressBar.setVisibility(View.VISIBLE);
                try {
                    progressBar.setProgress(itemGroupInfoData.getData().getActualQuantity());
                } catch (Exception e) {
                }
                pdtjNum = itemGroupInfoData.getData().getGroupQuantity();
                tv_ypd.setText("已拼" + itemGroupInfoData.getData().getActualQuantity() +  "件，赶紧下单啦！");
                DoubleUtile mDoubleUtile = new DoubleUtile();
                tv_pd_price.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(itemGroupInfoData.getData().getMinPrice())));
                tv_sale_price.setText("¥" + mDoubleUtile.getTwoDecimal(itemGroupInfoData.getData().getMaxPrice()));
                tv_jhc_go_price.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(itemGroupInfoData.getData().getMinPrice())));
            }
            // The doubles are compared exactly, so the old price hides only when the product max
            // equals the group min to the last bit.
            if (mData.getData().getProduct().getMaxPrice() == itemGroupInfoData.getData().getMinPrice()) {
                tv_pd_price_old.setVisibility(View.GONE);
            } else {
                tv_pd_price_old.setVisibility(View.VISIBLE);
            }

        } else if (requestId == 1) {
            mData = (GoodDetailData) result.getDataFormat();
            sCount = 0;
            if (mData != null && mData.getData() != null && mData.getData().getProduct() != null) {

                // Only group items trigger the group info and group grid requests, and they
                // replace the tiered-price block with the group-buy block.
                if (mData.getData().getProduct().getIsGroupItem() == 1) {//拼单
                    getItemGroupInfo(productId);
                    getGroupItemDetail(productId);
                    ll_gmtj.setVisibility(View.GONE);
                    rel_price.setVisibility(View.GONE);
                    ll_pdft.setVisibility(View.VISIBLE);
                    ll_pd_time.setVisibility(View.VISIBLE);
                    tv_jhc_go_price.setVisibility(View.VISIBLE);
                    ll_ddgm.setVisibility(View.VISIBLE);
                    // Group items split the bottom bar between single-buy and join (weight 1
                    // each). Otherwise join-cart takes weight 2 alone.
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
                if (mData.getData().getProductAttributeValueList() != null) {
                    if (mData.getData().getProductAttributeValueList().size() > 0) {
                        for (int i = 0; i < mData.getData().getProductAttributeValueList().size(); i++) {
                            // Any attribute whose name contains "订货货期" shows the delivery row.
                            // When several match, the last one's text stays.
                            if (mData.getData().getProductAttributeValueList().get(i).getProductAttributeName() != null && mData.getData().getProductAttributeValueList().get(i).getProductAttributeName().contains("订货货期")) {
                                tv_jhq.setVisibility(View.VISIBLE);
                                tv_jhq.setText("交货期" + mData.getData().getProductAttributeValueList().get(i).getProductAttributeValueText() + "天");
                            }
                        }
                    }
                }
            }
            if (mData != null && mData.getData() != null && mData.getData().getProduct() != null) {
                if (mData.getData().getGroupImages() != null) {
                    // get(0) requires at least one group image. A non-null empty list throws here.
                    listRecommendedProduct(mData.getData().getProduct().getCategoryId(), mData.getData().getGroupImages().get(0));
                }
            }

            if (mData != null && mData.getData() != null && mData.getData().getProduct() != null) {
                tv_kd_price.setText(mData.getData().getProduct().getItemFreightDescription());
                tv_pp_new.setText(mData.getData().getProduct().getBrandName() + "");
                tv_kh_new.setText(mData.getData().getProduct().getStyleCode() + "");
                if (mData.getData().getProduct().getCategoryName() != null && !mData.getData().getProduct().getCategoryName().equals("")) {
                    ll_info_lb.setVisibility(View.VISIBLE);
                    tv_lb_new.setText(mData.getData().getProduct().getCategoryName() + "");
                } else {
                    ll_info_lb.setVisibility(View.GONE);
                }
                if (mData.getData().getProductAttributeValueList().size() > 0) {
                    for (int i = 0; i < mData.getData().getProductAttributeValueList().size(); i++) {
                        // The fabric row needs the exact name "面料", and the last match wins.
                        if ("面料".equals(mData.getData().getProductAttributeValueList().get(i).getProductAttributeName())) {
                            ll_info_zyml.setVisibility(View.VISIBLE);
                            tv_zyml.setText(mData.getData().getProductAttributeValueList().get(i).getProductAttributeValueText());
                        }
                    }
                }

                // Futures products switch clickType to 1. This is repeated at 361 because the
                // listing-status block rewrites the label in between.
                if (mData.getData().getProduct().getIsFutures() == 1) {
                    clickType = 1;
                    tv_jhc_go.setText("咨询下单");
                }
            }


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

            // Colours come from sell attribute 0 and sizes from attribute 1, each value followed
            // by ";". For example, Red and Blue give "颜色:Red;Blue;". Separate try blocks keep the
            // colours when there is no size attribute. With no sell attribute list both texts are
            // empty.
            StringBuilder sbColor = new StringBuilder();
            StringBuilder sbSize = new StringBuilder();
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
            // The button label is written several times below and the last write wins. Group items
            // always end on "参与拼团". Otherwise a fully out-of-stock product ends on "暂时缺货", and
            // failing that a futures product ends on "咨询下单". Otherwise the label is "商品已下架" or
            // "加入进货车".
            if (mData != null && mData.getData() != null && mData.getData().getProduct() != null && mData.getData().getProduct().getProductStatus() != null && mData.getData().getProduct().getProductStatus().equals("0")) {
                toast("该商品已下架");
                //商品已下架点击事件为false
                ll_jhc.setClickable(false);
                tv_jhc_go.setText("商品已下架");
            } else {
                // Clickability is reset to true on each detail response unless the product is
                // delisted. Later stock checks may still disable it.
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
            if (mData != null && mData.getData() != null && mData.getData().getProduct() != null) {
                if (mData.getData().getProduct().getIsGroupItem() == 1) {//拼单
                    tv_jhc_go.setText("参与拼团");
                    if (mData.getData() != null && mData.getData().getGoodsList() != null) {
                        sCount = 0;
                        // Only when every goods entry has zero stock does the single-buy button
                        // turn grey and unclickable. One entry in stock keeps it active.
                        for (int i = 0; i < mData.getData().getGoodsList().size(); i++) {
                            if (mData.getData().getGoodsList().get(i).getStockCount() == 0) {
                                sCount = sCount + 1;
                            }
                        }
                        // An empty goods list also matches here, because 0 zero-stock entries
                        // equals a size of 0. So a product with no goods entries is treated as
                        // sold out.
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
            // This third stock pass picks the banner source. Sold-out products get up to five
            // commonBanner_full images and set ispicList to true. The in-stock path loads cart
            // data, prices and detail images and leaves ispicList false.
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
                    // At most five images are used, and null entries are skipped in both branches.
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
                        loadGoodDetailCartData(productId, mData.getData().getProduct().getShopId() + "");
                        tv_recommand_title.setText(mData.getData().getProduct().getProductName());

                        DoubleUtile mDoubleUtile = new DoubleUtile();
                        tv_pd_price_old.setText("¥" + mDoubleUtile.getTwoDecimal(mData.getData().getProduct().getMaxPrice()));
                        tv_pd_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线


                        // The strikethrough original price shows only for a non-zero old price.
                        if (mData.getData().getProduct().getOldPrice() != 0.0 && mData.getData().getProduct().getOldPrice() != 0.0) {
                            tv_normal_price.setVisibility(View.VISIBLE);
                            tv_normal_price.setText("¥" + mDoubleUtile.getTwoDecimal(mData.getData().getProduct().getOldPrice()));
                            tv_normal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        } else {
                            tv_normal_price.setVisibility(View.GONE);
                        }
                        tv_ddgm_price.setText("¥" + mDoubleUtile.getTwoDecimal(mData.getData().getProduct().getMinPrice()));
                        tv_sale_tj.setText(mData.getData().getProduct().getMinOrderQuantity() + "件起批");

                        // Equal min and max show one price. Otherwise min is shown with " - " and
                        // max goes into tv_sale_price_max.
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
                        tv_month_num.setText("已售" + mData.getData().getProduct().getSalesCount() + "件");
                        String info_txt = mData.getData().getProductDetail();
                        // Each image is appended as a full-width view with 60px side and 40px
                        // bottom margins. One LayoutParams instance is shared by all of them.
                        if (mData.getData().getGroupImages().size() < 5) {//<5
                            if (mData.getData().getGroupImages() != null && mData.getData().getGroupImages().size() > 0) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                for (int i = 0; i < mData.getData().getGroupImages().size(); i++) {
                                    String img = mData.getData().getGroupImages().get(i);
                                    ImageView img1 = new ImageView(this);
                                    params.setMargins(60, 0, 60, 40);
                                    img1.setLayoutParams(params);
                                    GlideLoadUtils.getInstance().glideLoad(GoodDetailActivity.this, img, img1,R.drawable.default_product);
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
                                ll_scrollView_top.addView(img1);
                            }
                        }

                        // The try also covers get(0) on an empty image list, which would otherwise
                        // abort the rest of this branch.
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

                            // Thumbnails arrive asynchronously, so thumbBmpList fills in
                            // load-completion order, not image order. checkImgs is filled in image
                            // order right away.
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

                        // With more than five images, picList takes the first five and mListUrl
                        // takes them all. With five or fewer, picList takes them all and mListUrl
                        // is filled from images found in the detail HTML instead. For example, 8
                        // images gives 5 in picList and 8 in mListUrl, while 3 images gives 3 in
                        // picList plus however many the HTML holds.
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

                                String[] images = returnImageUrlsFromHtml(info_txt);
                                try {
                                    for (int i = 0; i < images.length; i++) {
                                        mListUrl.add(images[i]);
                                    }
                                } catch (Exception e) {
                                }

                            }
                        }

                        ispicList = false;
                    }
                }

                //这里如果有图片就用图片的
                viewpager.setAdapter(imageAdapter = new ImageAdapter());
                viewpager.addOnPageChangeListener(new ViewPagerOnPageChangeListener());
            }
        } else if (requestId == 2) {
            mCollectData = (CollectData) result.getDataFormat();
            if (mCollectData != null && mCollectData.isData()) {
                imv_sc.setImageResource(R.drawable.iscoll);
                isCollection = true;
            } else {
                isCollection = false;
                imv_sc.setImageResource(R.drawable.coll);
            }
        } else if (requestId == 3) {
            // This is the same handling as request 11 for the regular grid. Both write the same
            // singleton slot, so the later response wins.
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
            CollectionCommData mData = (CollectionCommData) result.getDataFormat();
            // Code 10007 sends the user to login. The favourite change is sent as a global
            // broadcast so other screens can refresh that product's state.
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
            // This mirrors request 4 for removing a favourite, broadcasting isCollected false.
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
            GoodDetailCountCartItemData mData = (GoodDetailCountCartItemData) result.getDataFormat();
            // The badge shows the cart item count only when it is positive, and is hidden
            // otherwise.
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
            // Whichever of this response and request 99 arrives last decides the coupon strip.
            // This branch shows ll_quan and hides ll_quan_info, and request 99 does the reverse.
            mListCouponByItemData = (ListCouponByItemData) result.getDataFormat();
            List yfqList = new ArrayList<>();
            yfqList.clear();
            if (mListCouponByItemData != null && mListCouponByItemData.getData() != null && mListCouponByItemData.getCode() != null && mListCouponByItemData.getCode().equals("200")) {
                // Coupons are shown only when a non-empty login token is cached and the list has
                // at least one entry. Otherwise the strip and its divider are hidden.
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) != null && !ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    if (mListCouponByItemData.getData() != null && mListCouponByItemData.getData().getList().size() > 0) {
                        ll_quan.setVisibility(View.VISIBLE);
                        line_yhq.setVisibility(View.VISIBLE);
                        ll_quan_info.setVisibility(View.GONE);

                        // Type-3 coupons are collected only to decide whether tv_quan_3 is
                        // visible. Its text is never set here.
                        for (int i = 0; i < mListCouponByItemData.getData().getList().size(); i++) {
                            if (mListCouponByItemData.getData().getList().get(i).getType() == 3) {
                                yfqList.add(mListCouponByItemData.getData().getList().get(i));
                            }
                        }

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
                    // CouponPosition must index the list from the latest request 7 response, or
                    // this lookup throws an unchecked index error.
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
            // A successful add notifies listeners through the local "jhccount" broadcast, then
            // refreshes the badge count and cart data.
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
                            // A tapped item opens another instance of this screen with its item id
                            // as a string.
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
                // The IsGroupItem extra is the opposite of the product flag: group items pass 0,
                // and others pass 1.
                if (mData.getData().getProduct().getIsGroupItem() == 1) {
                    intent.putExtra("IsGroupItem", 0);
                } else {
                    intent.putExtra("IsGroupItem", 1);
                }
                startActivity(intent);
            }
        }
    }

    /**
     * A cart-add failure gets its own toast, a coupon-claim failure lets the coupon adapter reset
     * its UI, and all other ids go to the base handler.
     */
    @Override
    public void onFail(int requestId, Result result) {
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

}
