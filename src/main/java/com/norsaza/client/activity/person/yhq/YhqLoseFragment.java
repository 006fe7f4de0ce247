/*
 * Lists the coupons for the third tab of YhqAactivity. initParams fills the inherited list
 * settings and asks URLConfig.getListCoupon for statusList 0, 5 and 6. binderViewHolder renders
 * each YhqData into the item_yhq_lose layout, which it shares with YhqUsedFragment, showing a type
 * label, amount, minimum spend, a status badge and the validity dates.
 */
package com.norsaza.client.activity.person.yhq;

import android.widget.ImageView;
import android.widget.TextView;

import com.norsaza.client.R;
import com.norsaza.client.activity.bean.YhqData;
import com.norsaza.client.config.URLConfig;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.TimeFormatUtil;

import sylavo.BaseListFragment;
import sylavo.page.BaseAdapterAdvance;

import java.util.ArrayList;
import java.util.List;

public class YhqLoseFragment extends BaseListFragment<YhqData> {
    @Override
    public void initParams() {
        mParentResId = R.layout.recycler_view_white_bg;
        mClass = YhqData.class;
        mListKey = "list";
        mNeedDivider = false;
        mListItemResId = R.layout.item_yhq_lose;
        List<String> statusList = new ArrayList<>();
        statusList.add("0");
        statusList.add("5");
        statusList.add("6");
        // statusList is sent as a list of strings, not numbers; the badge branches below test the
        // same status values as ints.
        params.put("statusList", statusList);
        mUrl = URLConfig.getListCoupon;
    }


    @Override
    public void binderViewHolder(int position, BaseAdapterAdvance.ViewHolder vh) {
        YhqData data = (YhqData) getData(position);
        if (data.getType() == 3) {
            ((TextView) vh.getView(R.id.tv_type_name)).setText("运费券");
        } else {
            ((TextView) vh.getView(R.id.tv_type_name)).setText("满减券");
        }

        // Whole amounts print without decimals: 20.0 casts to 20 and matches, so it shows "20",
        // while 19.5 casts to 19, fails the check and goes through DoubleUtile formatting. Values
        // beyond the int range saturate on the cast and also take the formatted path.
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

        // The badge follows the status; a status other than 0, 3, 5 or 6 sets no background and
        // leaves the badge view untouched.
        if (data.getStatus() == 3) {
            ((ImageView) vh.getView(R.id.tv_goto_user)).setBackgroundResource(R.drawable.coupon_yishiyong);
        } else if (data.getStatus() == 5) {//过期
            ((ImageView) vh.getView(R.id.tv_goto_user)).setBackgroundResource(R.drawable.coupon_guoqu);
        } else if (data.getStatus() == 0 || data.getStatus() == 6) {//无效
            ((ImageView) vh.getView(R.id.tv_goto_user)).setBackgroundResource(R.drawable.coupon_invalid);
        }

        ((TextView) vh.getView(R.id.tv_time)).setText(TimeFormatUtil.getDateToString(data.getValidBeginTime(), "yyyy-MM-dd") + " - " + TimeFormatUtil.getDateToString(data.getValidEndTime(), "yyyy-MM-dd"));

    }

}
