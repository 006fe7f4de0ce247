/*
 * Lists the coupons for the second tab, asking for statusList 2 and 3 through the inherited list
 * setup. The items use the same item_yhq_lose layout as YhqLoseFragment but sit in the plain
 * recycler_view parent. binderViewHolder fills in the type label, amount, minimum spend, status
 * badge and validity dates from each YhqData.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class YhqUsedFragment extends BaseListFragment<YhqData> {
    @Override
    public void initParams() {
        mParentResId = R.layout.recycler_view;
        mClass = YhqData.class;
        mListKey = "list";
        mNeedDivider = false;
        mListItemResId = R.layout.item_yhq_lose;
        List<String> statusList = new ArrayList<>();
        statusList.add("2");
        statusList.add("3");
        params.put("statusList", statusList);
        mUrl = URLConfig.getListCoupon;
    }

    @Override
    public void binderViewHolder(int position, BaseAdapterAdvance.ViewHolder vh) {
        YhqData data = (YhqData) getData(position);
        // Type 3 gets the 运费券 label; every other type, unknown values included, is shown as 满减券.
        if (data.getType() == 3) {
            ((TextView) vh.getView(R.id.tv_type_name)).setText("运费券");
        } else {
            ((TextView) vh.getView(R.id.tv_type_name)).setText("满减券");
        }

        // Whole amounts drop their decimals: 30.0 shows as "30", while 30.5 fails the int
        // comparison and goes through DoubleUtile formatting.
        if ((int) data.getAmount() == data.getAmount()) {
            ((TextView) vh.getView(R.id.tv_price)).setText(((int) data.getAmount()) + "");
        } else {
            ((TextView) vh.getView(R.id.tv_price)).setText(DoubleUtile.addComma(DoubleUtile.FormatMoney(data.getAmount())) + "");
        }


        // Same check for the minimum spend, so 100.0 reads 满100元可用.
        if ((int) data.getLowestOrderAmt() == data.getLowestOrderAmt()) {
            ((TextView) vh.getView(R.id.tv_tj)).setText("满" + ((int) data.getLowestOrderAmt()) + "元可用");
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            ((TextView) vh.getView(R.id.tv_tj)).setText("满" + DoubleUtile.addComma(DoubleUtile.FormatMoney(data.getLowestOrderAmt())) + "元可用");

        }

        // Statuses 2 and 3 both get the coupon_yishiyong badge; a status not matched here leaves
        // the badge view as it was.
        if (data.getStatus() == 2 || data.getStatus() == 3) {
            ((ImageView) vh.getView(R.id.tv_goto_user)).setBackgroundResource(R.drawable.coupon_yishiyong);
        } else if (data.getStatus() == 5) {//过期
            ((ImageView) vh.getView(R.id.tv_goto_user)).setBackgroundResource(R.drawable.coupon_guoqu);
        } else if (data.getStatus() == 6){//无效
            ((ImageView) vh.getView(R.id.tv_goto_user)).setBackgroundResource(R.drawable.coupon_invalid);
        }

        ((TextView) vh.getView(R.id.tv_time)).setText(TimeFormatUtil.getDateToString(data.getValidBeginTime(), "yyyy-MM-dd") + " - " + TimeFormatUtil.getDateToString(data.getValidEndTime(), "yyyy-MM-dd"));
    }
}
