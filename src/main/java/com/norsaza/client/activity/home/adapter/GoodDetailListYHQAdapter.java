/*
 * Binds a list of coupons on a product detail screen, each row showing the discount amount, the
 * spend condition, the validity range, the scope, the type and a claim button. The isYhq flag
 * given at construction decides whether amount and condition text are filled for every coupon or
 * only for type 3 coupons. setUi switches all rows to an expired look. Tapping an unclaimed row
 * marks its item claimed, reports the position to the registered OnItemListener and redraws, after
 * which the row shows the claimed mark and ignores taps. Whole-number amounts are shown without
 * decimals and all others with two decimal places.
 */
package com.norsaza.client.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.ListCouponByItemData;
import com.norsaza.client.utils.TimeFormatUtil;

import java.text.DecimalFormat;
import java.util.List;

public class GoodDetailListYHQAdapter extends BaseAdapter {

    /**
     * Starts true, and only setUi changes it, to false, so once set the expired look stays for the
     * life of this adapter.
     */
    private boolean isFinish = true;
    /**
     * True fills amount and condition text for all coupon types; false fills them only for type 3
     * coupons.
     */
    private boolean isYhq = true;
    private boolean isClick = true;
    ViewHolder holder;
    /**
     * 上下文对象
     */
    private Context context;
    private OnItemListener mListener;
    /**
     * Held by reference, so claiming a coupon sets the check flag on the caller's own item.
     */
    private List<ListCouponByItemData.DataBean.ListBean> mSearchItemData;


    /**
     * @param context
     * @param goodDetailGridData 搜索数据
     */
    public GoodDetailListYHQAdapter(Context context, List<ListCouponByItemData.DataBean.ListBean> goodDetailGridData, boolean isYhq) {
        this.context = context;

        this.mSearchItemData = goodDetailGridData;
        this.isYhq = isYhq;
    }

    /**
     * Switches every row's button to the expired text and gray background, then redraws the
     * visible rows.
     */
    public void setUi() {
        isFinish = false;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        int count = 0;
        try {
            // A null list gives zero rows, so getView is not asked for any row.
            if (mSearchItemData != null) {
                count = mSearchItemData.size();
            }

        } catch (Exception e) {

        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 获取数据
        if (convertView == null) {
            // 创建ViewHolder
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.gooddetail_yhq_item_new, null);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_tj = (TextView) convertView.findViewById(R.id.tv_tj);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            holder.tv_goto_user = (TextView) convertView.findViewById(R.id.tv_goto_user);
            holder.iv_used = (ImageView) convertView.findViewById(R.id.iv_used);
            convertView.setTag(holder);
        } else {
            // 获取ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        // Applied before the claim state below, which may still hide the button. In the unclaimed
        // branch the 领取 styling is skipped while isFinish is false, so the expired text and gray
        // background stay.
        if (!isFinish) {
            holder.tv_goto_user.setText("已过期");
            holder.tv_goto_user.setBackground(context.getResources().getDrawable(R.drawable.order_gray));
        }
        // 赋值
        if (mSearchItemData != null && mSearchItemData.size() > 0) {
            // Values other than 0 and 1 leave the title as it was.
            if (mSearchItemData.get(position).getUniversal() == 0) {
                holder.tv_title.setText("仅可购买平台指定商品");
            } else if (mSearchItemData.get(position).getUniversal() == 1) {
                holder.tv_title.setText("全部商品可用");
            }

            // Type 3 is labelled 运费券 and every other type 满减券.
            if (mSearchItemData.get(position).getType() == 3) {
                holder.tv_type_name.setText("运费券");
            } else {
                holder.tv_type_name.setText("满减券");
            }

            if (isYhq) {
                // Whole-number check: the int cast drops the fraction, so 20.0 equals its cast and
                // shows as 20, while 12.5 does not and goes through #.00, giving 12.50. A value
                // below one, such as 0.5, prints as .50 because # requires no integer digit.
                if (mSearchItemData.get(position).getAmount() == (int) mSearchItemData.get(position).getAmount()) {

                    holder.tv_price.setText("" + (int) mSearchItemData.get(position).getAmount());
                } else {

                    DecimalFormat df = new DecimalFormat("#.00");
                    String price = df.format(mSearchItemData.get(position).getAmount());
                    holder.tv_price.setText("" + price);
                }

                // The condition reads 满X减Y, with a 运费券 prefix for type 3. X and Y are each
                // formatted by the same whole-number rule, so a lowest order amount of 100.0 and
                // an amount of 10.5 give 满100减10.50.
                if (mSearchItemData.get(position).getType() == 3) {
                    if (mSearchItemData.get(position).getLowestOrderAmt() == (int) mSearchItemData.get(position).getLowestOrderAmt()) {

                        if (mSearchItemData.get(position).getAmount() == (int) mSearchItemData.get(position).getAmount()) {

                            holder.tv_tj.setText("运费券满" + (int) mSearchItemData.get(position).getLowestOrderAmt() + "减" + (int) mSearchItemData.get(position).getAmount());
                        } else {

                            DecimalFormat df = new DecimalFormat("#.00");
                            String price = df.format(mSearchItemData.get(position).getAmount());
                            holder.tv_tj.setText("运费券满" + (int) mSearchItemData.get(position).getLowestOrderAmt() + "减" + price);
                        }
                    } else {

                        // The minimum spend has a fraction, so it is formatted with two decimals
                        // before the amount is checked.
                        DecimalFormat df = new DecimalFormat("#.00");
                        String price = df.format(mSearchItemData.get(position).getLowestOrderAmt());

                        if (mSearchItemData.get(position).getAmount() == (int) mSearchItemData.get(position).getAmount()) {
                            holder.tv_tj.setText("运费券满" + price + "减" + (int) mSearchItemData.get(position).getAmount());
                        } else {
                            DecimalFormat df1 = new DecimalFormat("#.00");
                            String price1 = df1.format(mSearchItemData.get(position).getAmount());
                            holder.tv_tj.setText("运费券满" + price + "减" + price1);
                        }
                    }
                } else {
                    // Same formatting as the type 3 branch above, without the prefix.
                    if (mSearchItemData.get(position).getLowestOrderAmt() == (int) mSearchItemData.get(position).getLowestOrderAmt()) {

                        if (mSearchItemData.get(position).getAmount() == (int) mSearchItemData.get(position).getAmount()) {

                            holder.tv_tj.setText("满" + (int) mSearchItemData.get(position).getLowestOrderAmt() + "减" + (int) mSearchItemData.get(position).getAmount());
                        } else {

                            DecimalFormat df = new DecimalFormat("#.00");
                            String price = df.format(mSearchItemData.get(position).getAmount());
                            holder.tv_tj.setText("满" + (int) mSearchItemData.get(position).getLowestOrderAmt() + "减" + price);
                        }
                    } else {

                        DecimalFormat df = new DecimalFormat("#.00");
                        String price = df.format(mSearchItemData.get(position).getLowestOrderAmt());

                        if (mSearchItemData.get(position).getAmount() == (int) mSearchItemData.get(position).getAmount()) {
                            holder.tv_tj.setText("满" + price + "减" + (int) mSearchItemData.get(position).getAmount());
                        } else {
                            DecimalFormat df1 = new DecimalFormat("#.00");
                            String price1 = df1.format(mSearchItemData.get(position).getAmount());
                            holder.tv_tj.setText("满" + price + "减" + price1);
                        }
                    }
                }
                // Validity is shown as begin and end dates in yyyy-MM-dd, joined by a dash.
                holder.tv_time.setText(TimeFormatUtil.getDateToString(mSearchItemData.get(position).getValidBeginTime(), "yyyy-MM-dd") + " - " + TimeFormatUtil.getDateToString(mSearchItemData.get(position).getValidEndTime(), "yyyy-MM-dd"));

            } else {

                // Without isYhq, only type 3 rows get amount and condition text in this branch;
                // other types get none set here.
                if (mSearchItemData.get(position).getType() == 3) {
                    if (mSearchItemData.get(position).getAmount() == (int) mSearchItemData.get(position).getAmount()) {

                        holder.tv_price.setText("" + (int) mSearchItemData.get(position).getAmount());
                    } else {

                        DecimalFormat df = new DecimalFormat("#.00");
                        String price = df.format(mSearchItemData.get(position).getAmount());
                        holder.tv_price.setText("" + price);
                    }

                    if (mSearchItemData.get(position).getLowestOrderAmt() == (int) mSearchItemData.get(position).getLowestOrderAmt()) {

                        if (mSearchItemData.get(position).getAmount() == (int) mSearchItemData.get(position).getAmount()) {

                            holder.tv_tj.setText("运费券满" + (int) mSearchItemData.get(position).getLowestOrderAmt() + "减" + (int) mSearchItemData.get(position).getAmount());
                        } else {

                            DecimalFormat df = new DecimalFormat("#.00");
                            String price = df.format(mSearchItemData.get(position).getAmount());
                            holder.tv_tj.setText("运费券满" + (int) mSearchItemData.get(position).getLowestOrderAmt() + "减" + price);
                        }
                    } else {

                        DecimalFormat df = new DecimalFormat("#.00");
                        String price = df.format(mSearchItemData.get(position).getLowestOrderAmt());

                        if (mSearchItemData.get(position).getAmount() == (int) mSearchItemData.get(position).getAmount()) {
                            holder.tv_tj.setText("运费券满" + price + "减" + (int) mSearchItemData.get(position).getAmount());
                        } else {
                            DecimalFormat df1 = new DecimalFormat("#.00");
                            String price1 = df1.format(mSearchItemData.get(position).getAmount());
                            holder.tv_tj.setText("运费券满" + price + "减" + price1);
                        }
                    }
                    holder.tv_time.setText(TimeFormatUtil.getDateToString(mSearchItemData.get(position).getValidBeginTime(), "yyyy-MM-dd") + " - " + TimeFormatUtil.getDateToString(mSearchItemData.get(position).getValidEndTime(), "yyyy-MM-dd"));

                }


            }
            // Set for every row regardless of isYhq and type, so the validity range matches the
            // current item.
            holder.tv_time.setText(TimeFormatUtil.getDateToString(mSearchItemData.get(position).getValidBeginTime(), "yyyy-MM-dd") + " - " + TimeFormatUtil.getDateToString(mSearchItemData.get(position).getValidEndTime(), "yyyy-MM-dd"));


            // For a claimed coupon the used mark is shown, the button is hidden and both click
            // listeners are cleared, because a recycled view may still carry the listener set for
            // an unclaimed row.
            if (mSearchItemData.get(position).isCheck()) {
                holder.iv_used.setVisibility(View.VISIBLE);

                holder.tv_goto_user.setVisibility(View.GONE);
                holder.tv_goto_user.setOnClickListener(null);
                convertView.setOnClickListener(null);
                holder.tv_goto_user.setText("已领取");
                holder.tv_goto_user.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_goto_user.setBackground(context.getResources().getDrawable(R.drawable.corners_gray));
            } else {
                holder.iv_used.setVisibility(View.GONE);
                holder.tv_goto_user.setVisibility(View.VISIBLE);
                // Claim styling is applied only while coupons are not expired.
                if (isFinish) {
                    holder.tv_goto_user.setText("领取");
                    holder.tv_goto_user.setTextColor(context.getResources().getColor(R.color.red));
                    holder.tv_goto_user.setBackground(null);
                }
                // The click listener is attached to the whole row, not only the button.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Reports the click to the Sensors Data analytics SDK before the click is
                        // handled.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        // Marked before the callback, so the listener already sees the coupon as
                        // claimed. The redraw that follows switches this row to the claimed look
                        // and removes its listener.
                        mSearchItemData.get(position).setCheck(true);
                        if (mListener != null) {
                            mListener.setOnClickListener(position);

                        }
                        GoodDetailListYHQAdapter.this.notifyDataSetChanged();
                    }
                });
            }


        }

        return convertView;
    }

    public void setOnClickListener(OnItemListener listener) {
        this.mListener = listener;
    }

    /**
     * Implemented by the screen to learn which coupon position was tapped.
     */
    public interface OnItemListener {
        void setOnClickListener(int position);
    }


    /**
     * Caches the seven child views of one coupon row.
     */
    static class ViewHolder {
        /**
         * 优惠券金额
         */
        TextView tv_price;
        /**
         * 条件
         */
        TextView tv_tj;
        /**
         * 有效期
         */
        TextView tv_time;
        /**
         * 名称
         */
        TextView tv_title;
        /**
         * 类型
         */
        TextView tv_type_name;

        /**
         * 去使用
         */
        TextView tv_goto_user;

        /**
         * 已使用
         */
        ImageView iv_used;


    }
}
