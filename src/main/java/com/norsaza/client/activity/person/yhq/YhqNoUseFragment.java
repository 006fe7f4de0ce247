/*
 * Lists the coupons for the first tab, asking URLConfig.getListCoupon for statusList 1 through the
 * inherited list setup in initParams. binderViewHolder renders each YhqData into item_yhq with a
 * type label, amount, minimum spend, scope line and validity dates, then makes the whole item
 * clickable. A click records a Sensors Data $pageclick event and then opens either MainActivity or
 * a web view, depending on the coupon's universal flag.
 */
package com.norsaza.client.activity.person.yhq;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.YhqData;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.TimeFormatUtil;
import com.norsaza.client.web.CommonWebViewActivity;

import sylavo.BaseListFragment;
import sylavo.page.BaseAdapterAdvance;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YhqNoUseFragment extends BaseListFragment<YhqData>
{
    @Override
    public void initParams() {
        mParentResId = R.layout.recycler_view_white_bg;
        mClass = YhqData.class;
        mListKey = "list";
        mNeedDivider = false;
        mListItemResId = R.layout.item_yhq;
        List<String> statusList = new ArrayList<>();
        statusList.add("1");
        // Only status 1 is requested here; the other two tabs ask for 2 and 3, and for 0, 5 and 6.
        params.put("statusList", statusList);
        mUrl = URLConfig.getListCoupon;
    }

    @Override
    public void binderViewHolder(int position, BaseAdapterAdvance.ViewHolder vh) {
        // Declared final because the click listener below reads this coupon when the item is
        // tapped.
        final YhqData data = (YhqData) getData(position);
        if (data.getType() == 3) {
            ((TextView) vh.getView(R.id.tv_type_name)).setText("运费券");
        } else {
            ((TextView) vh.getView(R.id.tv_type_name)).setText("满减券");
        }

        // Uses the same whole-number check as the other tabs: 50.0 shows as "50", while 49.9 goes
        // through DoubleUtile.FormatMoney and addComma.
        if ((int) data.getAmount() == data.getAmount()) {
            ((TextView) vh.getView(R.id.tv_price)).setText(((int) data.getAmount()) + "");
        } else {
            ((TextView) vh.getView(R.id.tv_price)).setText(DoubleUtile.addComma(DoubleUtile.FormatMoney(data.getAmount())) + "");
        }
        if ((int) data.getLowestOrderAmt() == data.getLowestOrderAmt()) {
            ((TextView) vh.getView(R.id.tv_tj)).setText("满" + ((int) data.getLowestOrderAmt()) + "元可用");
        } else {
            ((TextView) vh.getView(R.id.tv_tj)).setText("满" + DoubleUtile.addComma(DoubleUtile.FormatMoney(data.getLowestOrderAmt())) + "元可用");
        }

        // Only the exact string "1" counts as universal; null or any other value shows the
        // specified-goods text, and the click handler applies the same test.
        if (data.getUniversal() != null && data.getUniversal().equals("1")) {
            ((TextView) vh.getView(R.id.tv_title)).setText("全部商品可用");
        } else {
            ((TextView) vh.getView(R.id.tv_title)).setText("仅可购买平台指定商品");
        }

        ((TextView) vh.getView(R.id.tv_time)).setText(TimeFormatUtil.getDateToString(data.getValidBeginTime(), "yyyy-MM-dd") + " - " + TimeFormatUtil.getDateToString(data.getValidEndTime(), "yyyy-MM-dd"));

        // The listener is set on every bind and replaces the one from the view's previous item, so
        // a tap acts on the coupon currently shown.
        vh.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                try {
                    // The event nests its button details as a JSON string under args, next to
                    // platform, client, device ids and, when user data exists, user id and phone.
                    JSONObject group = new JSONObject();
                    JSONObject properties = new JSONObject();
                    group.put("event_type", "useCoupon");
                    properties.put("buttonID", "useCoupon");
                    properties.put("buttonName", "跳转优惠券商品页");
                    group.put("args", properties.toString());
                    group.put("Platform", "1005");
                    group.put("Client", "android");
                    group.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    group.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null) {
                        if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            group.put("$user_id", NorsaZaApplication.getInstance().getUserData().getData().getUserId() + "");
                            group.put("$phone", NorsaZaApplication.getInstance().getUserData().getData().getPhone() + "");
                        }
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", group);
                } catch (JSONException e) {
                    // A failure while building the event is only printed; the navigation below
                    // still runs.
                    e.printStackTrace();
                }
                // 通用券回首页，指定商品券打开凑单页
                if (data.getUniversal() != null && data.getUniversal().equals("1")) {
                    // A universal coupon returns to MainActivity with the extra togo set to home.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("togo", "home");
                    startActivity(intent);
                } else {
                    // Any other coupon opens CommonWebViewActivity on the coupon product page,
                    // with the coupon id passed as a string extra.
                    Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                    intent.putExtra("url", "https://m.coupons.example/#/coupon/productCouponList/");
                    intent.putExtra("title", "优惠券凑单");
                    intent.putExtra("id", data.getCouponId() + "");
                    startActivity(intent);
                }

            }
        });
    }

}
