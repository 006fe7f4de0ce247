/*
 * Binds one list row per goods entry of a cart item, showing a checkbox, a title built from the
 * first main and ordinary sell attribute values, a tiered price and a quantity editor with reduce
 * and add buttons. Each entry carries a selection state: 0 checked, 1 unchecked, 2 counted like
 * checked but with the checkbox locked. The checkbox, editor and button handlers change the
 * entries in mData in place. In edit mode they apply a minimum-total rule against count, then call
 * notifyDataSetChanged to rebind and report through updateViewListener. setChangedListener must be
 * called before any row is used, since every handler calls the listener without a null check.
 */
package com.norsaza.client.activity.shopping.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.ShoppingData;
import com.norsaza.client.activity.shopping.UpdateViewForMainTwo;
import com.norsaza.client.activity.widgt.CustomToast;
import com.norsaza.client.utils.DoubleUtile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppingShopThreeAdapter extends BaseAdapter {
    /**
     * Key under which each quantity EditText stores its current EditTextWatcher, so a rebind can
     * find and remove the watcher left by the row the view showed before.
     */
    protected static final int KEY_DATA = -978637;
    List list = new ArrayList();
    private UpdateViewForMainTwo updateViewListener;
    private boolean isopen = true;
    private Context mContext;
    /**
     * Goods entries shown as rows; the handlers change these same objects, so any holder of this
     * list sees quantity and state changes.
     */
    private List<ShoppingData.DataBean.ResultListBean.CartItemListBean.GoodsListBean> mData;
    private ShoppingShopTwoAdapter mAdapter;
    /**
     * Value passed in as position; it is sent back unchanged as the third argument of every update
     * call.
     */
    private int mPosition = 0;
    /**
     * Minimum total quantity across rows in state 0 or 2. In edit mode, a total below it moves
     * those rows to state 2, and a total at or above it moves them back to 0. The quantity
     * handlers skip the rule when this is 0.
     */
    private int count = 0;
    private boolean isLose = false;
    /**
     * Holder of the row most recently bound; the handlers created in getView capture position and
     * mData rather than this field.
     */
    ViewHolder holder;
    DoubleUtile util = new DoubleUtile();
    Map<String, Object> param;
    private ShoppingData.DataBean.ResultListBean.CartItemListBean cartItemListBean;
    private LayoutInflater inflater;

    public ShoppingShopThreeAdapter(Context mContext, List<ShoppingData.DataBean.ResultListBean.CartItemListBean.GoodsListBean> mData, int position, int count, ShoppingData.DataBean.ResultListBean.CartItemListBean cartItemListBean) {
        this.mContext = mContext;
        this.mData = mData;
        mPosition = position;
        this.count = count;
        // The step price tiers are read from the application-wide shopping data held by
        // NorsaZaApplication.
        this.cartItemListBean = NorsaZaApplication.getInstance().getShoppingData();
    }

    public void setAdapter(ShoppingShopTwoAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Replaces the rows and triggers a rebind; the list is kept by reference, not copied.
     */
    public void setData(List<ShoppingData.DataBean.ResultListBean.CartItemListBean.GoodsListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Once a listener is held, later calls are ignored, so only the first non-null listener
     * sticks.
     */
    public void setChangedListener(UpdateViewForMainTwo listener) {
        if (updateViewListener == null) {
            updateViewListener = listener;
        }
    }


    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the goods entry; callers that need the entry must read
        // mData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void dataChange(boolean b) {
        isopen = b;
    }


    /**
     * Rebinds the row from scratch on every call: it resets view state, applies stock checks and
     * tier pricing, reinstalls the quantity watcher, then attaches fresh handlers that capture
     * this position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A view whose checkbox was made unclickable for state 2 is not reused. That path also
        // swaps the button drawable and nothing below restores either, so such views are inflated
        // anew.
        if (convertView == null || !((ViewHolder) convertView.getTag()).cb_item.isClickable()) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopingcart_child, null, false);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_price_new = convertView.findViewById(R.id.tv_price_new);
            holder.cb_item = convertView.findViewById(R.id.cb_item);
            holder.tv_reduce = convertView.findViewById(R.id.tv_reduce);
            holder.tv_add = convertView.findViewById(R.id.tv_add);
            holder.etCount = convertView.findViewById(R.id.et_count);
            holder.tv_js = convertView.findViewById(R.id.tv_js);
            holder.rl_notice = convertView.findViewById(R.id.rl_notice);
            holder.rl_count = (RelativeLayout) convertView.findViewById(R.id.rl_count);
            // The original text colors are saved at inflation so a reused view can be reset after
            // another row painted it red.
            holder.reduceColors = holder.tv_reduce.getTextColors();
            holder.jsColors = holder.tv_js.getTextColors();
            holder.priceColors = holder.tv_price_new.getTextColors();
            holder.titleColors = holder.tv_title.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Detaching the old handler first keeps the setChecked calls below from firing the
        // previous row's handler and changing its entry.
        holder.cb_item.setOnCheckedChangeListener(null);
        // Defaults are restored here because a recycled view may still show the notice layout or
        // red text from another row.
        holder.rl_notice.setVisibility(View.GONE);
        holder.rl_count.setVisibility(View.VISIBLE);
        holder.tv_reduce.setTextColor(holder.reduceColors);
        holder.tv_js.setTextColor(holder.jsColors);
        holder.tv_price_new.setTextColor(holder.priceColors);
        holder.tv_title.setTextColor(holder.titleColors);
        // In edit mode, any entry the user has not unchecked is locked to state 2 in two cases.
        // When stock is 0, the notice shows and the quantity controls hide. When stock is below
        // its quantity, for example stock 3 and quantity 5, the counter text turns red.
        if (NorsaZaApplication.getInstance().isEdit()) {
            if (mData.get(position).isSelected() != 1) {
                if (mData.get(position).getStockCount() == 0) {
                    mData.get(position).setSelected(2);
                    holder.rl_notice.setVisibility(View.VISIBLE);
                    holder.rl_count.setVisibility(View.GONE);
                    holder.tv_reduce.setTextColor(NorsaZaApplication.getContext().getResources().getColor(R.color.red));
                    holder.tv_price_new.setTextColor(NorsaZaApplication.getContext().getResources().getColor(R.color.red));
                    holder.tv_title.setTextColor(NorsaZaApplication.getContext().getResources().getColor(R.color.red));
                } else if (mData.get(position).getStockCount() < mData.get(position).getQuantity()) {
                    mData.get(position).setSelected(2);
                    holder.rl_notice.setVisibility(View.GONE);
                    holder.rl_count.setVisibility(View.VISIBLE);
                    holder.tv_js.setTextColor(NorsaZaApplication.getContext().getResources().getColor(R.color.red));
                    holder.tv_price_new.setTextColor(NorsaZaApplication.getContext().getResources().getColor(R.color.red));
                    holder.tv_title.setTextColor(NorsaZaApplication.getContext().getResources().getColor(R.color.red));
                    if (NorsaZaApplication.getInstance().isShowToast()) {
                        // The stock warning is shown once; clearing the application's flag keeps
                        // the other rows bound in the same pass from repeating it.
                        CustomToast.makeText(NorsaZaApplication.getContext(), "标红商品超出库存或者暂时缺货,请编辑商品数量", 0).show();
                        NorsaZaApplication.getInstance().setShowToast(false);
                    }
                }
            }
        }

        //匹配各价格段价格
        if (cartItemListBean.getStepPrice() != null && cartItemListBean.getStepPrice().size() > 0) {
            // Every tier is tested in order and each match overwrites the price, so the last
            // matching tier wins; with no match the entry keeps its current price. A tier with
            // only max set covers quantities up to max, one with only min set covers min and
            // above, and any other pair is an inclusive range. With tiers 0..10 and min 11,
            // quantity 12 fails the first and takes the second tier's price.
            for (int i = 0; i < cartItemListBean.getStepPrice().size(); i++) {
                if (cartItemListBean.getStepPrice().get(i).getMaxQuantity() > 0 && cartItemListBean.getStepPrice().get(i).getMinQuantity() == 0) {
                    if (mData.get(position).getQuantity() <= cartItemListBean.getStepPrice().get(i).getMaxQuantity()) {
                        mData.get(position).setPrice(cartItemListBean.getStepPrice().get(i).getPrice());
                    }
                } else if (cartItemListBean.getStepPrice().get(i).getMinQuantity() > 0 && cartItemListBean.getStepPrice().get(i).getMaxQuantity() == 0) {
                    if (mData.get(position).getQuantity() >= cartItemListBean.getStepPrice().get(i).getMinQuantity()) {
                        mData.get(position).setPrice(cartItemListBean.getStepPrice().get(i).getPrice());
                    }
                } else {
                    if (mData.get(position).getQuantity() >= cartItemListBean.getStepPrice().get(i).getMinQuantity() && mData.get(position).getQuantity() <= cartItemListBean.getStepPrice().get(i).getMaxQuantity()) {
                        mData.get(position).setPrice(cartItemListBean.getStepPrice().get(i).getPrice());
                    }
                }
            }
        }
        // The price is written after tier matching, so the shown value follows the current
        // quantity.
        holder.tv_price_new.setText("¥" + util.getTwoDecimal(mData.get(position).getPrice()));
        // Expects each attribute list to have at least one entry; only the first value of each is
        // shown.
        holder.tv_title.setText("颜色:" + mData.get(position).getMainSellAttriuteList().get(0).getSellAttributeValue() + ";尺码:" + mData.get(position).getOrdinarySellAttriuteList().get(0).getSellAttributeValue());


        // The watcher from the previous binding is removed before setText; otherwise writing this
        // row's quantity would be stored into the entry that view showed before.
        final EditTextWatcher textWatcher = (EditTextWatcher) holder.etCount.getTag(KEY_DATA);
        if (textWatcher != null) {
            holder.etCount.removeTextChangedListener(textWatcher);
        }
        holder.etCount.setText("" + String.valueOf(mData.get(position).getQuantity()));
        // The new watcher holds the entry itself. The second setText runs through it and writes
        // the same quantity back, so the entry is unchanged.
        final EditTextWatcher watcher = new EditTextWatcher(mData.get(position), position);
        holder.etCount.setTag(KEY_DATA, watcher);
        holder.etCount.addTextChangedListener(watcher);
        holder.etCount.setText("" + mData.get(position).getQuantity());

        // On Done, the typed quantity is checked against stock, the minimum-total rule is applied,
        // and the listener is told. The watcher has already copied each typed value into the
        // entry, so the sum taken first already includes it.
        holder.etCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int coun = 0;
                    // Sums the quantities of rows in state 0 or 2, before the stock cap below.
                    for (int is = 0; is < mData.size(); is++) {
                        if (mData.get(is).isSelected() == 0 || mData.get(is).isSelected() == 2) {
                            coun += mData.get(is).getQuantity();
                        }
                    }
                    // An empty field keeps the current quantity
                    String input = v.getText().toString().trim();
                    int inputCount = TextUtils.isEmpty(input) ? mData.get(position).getQuantity() : Integer.parseInt(input);
                    if (mData.get(position).getStockCount() >= inputCount) {
                        mData.get(position).setQuantity(inputCount);
                    } else {
                        // When the typed value is over stock, the sum swaps it for the stock:
                        // stock 8, typed 10 and other rows totalling 3 give 13 + (8 - 10) = 11.
                        if (mData.get(position).isSelected() == 0 || mData.get(position).isSelected() == 2) {
                            coun += mData.get(position).getStockCount() - mData.get(position).getQuantity();
                        }
                        mData.get(position).setQuantity(mData.get(position).getStockCount());
                        CustomToast.makeText(NorsaZaApplication.getContext(), "超出库存数量", 0).show();
                    }
                    // Applies the minimum-total rule. With count 5 and two rows of 2 in state 0,
                    // the total of 4 locks both to state 2; raising one to 3 totals 5, and both
                    // return to 0.
                    if (count > 0) {
                        if (NorsaZaApplication.getInstance().isEdit()) {
                            if (coun < count) {
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).isSelected() == 0 || mData.get(i).isSelected() == 2) {
                                        mData.get(i).setSelected(2);
                                    }
                                }

                            } else {
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).isSelected() == 0 || mData.get(i).isSelected() == 2) {
                                        mData.get(i).setSelected(0);
                                    }
                                }
                            }
                        }


                    }
                    notifyDataSetChanged();
                    // This local shadows the count field; from here it counts rows in state 0 or
                    // 2, not quantities.
                    int count = 0;
                    for (int iii = 0; iii < mData.size(); iii++) {
                        if (mData.get(iii).isSelected() == 0 || mData.get(iii).isSelected() == 2) {
                            count++;
                        }
                    }
                    // Status 0 or 2 reports that every row is in a counted state, with 2 when this
                    // row is locked; 1 reports that some row is unchecked. The fifth argument is
                    // true for quantity changes.
                    if (count == mData.size()) {
                        if (mData.get(position).isSelected() == 0) {
                            updateViewListener.update(0, null, mPosition, mData.get(position).getQuantity(), true, position);
                        } else {
                            updateViewListener.update(2, null, mPosition, mData.get(position).getQuantity(), true, position);
                        }
                    } else {
                        updateViewListener.update(1, null, mPosition, mData.get(position).getQuantity(), true, position);
                    }
                    result = true;
                }
                return result;
            }
        });

        // State 2 makes the checkbox unclickable with a disabled icon, which is why getView
        // refuses to reuse such a view.
        if (mData.get(position).isSelected() == 0) {

            holder.cb_item.setChecked(true);
        } else if (mData.get(position).isSelected() == 1) {

            holder.cb_item.setChecked(false);
        } else if (mData.get(position).isSelected() == 2) {
            holder.cb_item.setClickable(false);
            holder.cb_item.setButtonDrawable(R.drawable.icon_not_chioce);
        }
        // A user toggle sets state 0 or 1. In edit mode the minimum-total rule is then reapplied,
        // with this row handled apart from the others.
        holder.cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                if (b) {
                    mData.get(position).setSelected(0);
                } else {
                    mData.get(position).setSelected(1);
                }

                if (NorsaZaApplication.getInstance().isEdit()) {
                    // The sum includes this row only when it has just been checked, since
                    // unchecking set it to 1 above.
                    int coun = 0;
                    for (int is = 0; is < mData.size(); is++) {
                        if (mData.get(is).isSelected() == 0 || mData.get(is).isSelected() == 2) {
                            coun += mData.get(is).getQuantity();
                        }
                    }
                    int qqCount = 0;
                    // Below the minimum, the other counted rows are locked and tallied in qqCount.
                    // A newly checked row then gets state 2 or 0 by comparing qqCount with the row
                    // count, and an unchecked row stays at 1.
                    if (coun < count) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (position != i && (mData.get(i).isSelected() == 0 || mData.get(i).isSelected() == 2)) {
                                mData.get(i).setSelected(2);
                                qqCount++;
                            }
                        }
                        if (b) {
                            if (qqCount < mData.size()) {
                                mData.get(position).setSelected(2);
                            } else {
                                mData.get(position).setSelected(0);
                            }
                        } else {
                            mData.get(position).setSelected(1);
                        }

                    } else {
                        // At or above the minimum, only the other locked rows are released to 0;
                        // this row keeps the state set above.
                        for (int i = 0; i < mData.size(); i++) {
                            if (position != i && mData.get(i).isSelected() == 2) {
                                mData.get(i).setSelected(0);
                            }
                        }
                    }

                }


                notifyDataSetChanged();
                int ccCount = 0;
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isSelected() == 0 || mData.get(i).isSelected() == 2) {
                        ccCount++;
                    }
                }
                // Unlike the quantity handlers, this reports only 0 or 1 and passes false as the
                // fifth argument.
                if (ccCount == mData.size()) {
                    updateViewListener.update(0, null, mPosition, mData.get(position).getQuantity(), false, position);
                } else {
                    updateViewListener.update(1, null, mPosition, mData.get(position).getQuantity(), false, position);
                }
            }
        });

        // This is captured at bind time. Each click computes from the row's current quantity, so
        // a typed quantity is kept even without a rebind.
        final String goodCount = "" + mData.get(position).getQuantity();

        holder.tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // reduceCount floors the quantity at 1, so 3 becomes 2 and 1 stays 1; there is no
                // stock check on this path.
                mData.get(position).setQuantity(Integer.parseInt(reduceCount("" + mData.get(position).getQuantity())));
                // Same minimum-total rule and status reporting as the Done handler.
                if (NorsaZaApplication.getInstance().isEdit()) {
                    if (count > 0) {
                        int coun = 0;
                        for (int is = 0; is < mData.size(); is++) {
                            if (mData.get(is).isSelected() == 0 || mData.get(is).isSelected() == 2) {
                                coun += mData.get(is).getQuantity();
                            }
                        }
                        if (coun < count) {
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).isSelected() == 0 || mData.get(i).isSelected() == 2) {
                                    mData.get(i).setSelected(2);
                                }
                            }
                        } else {
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).isSelected() == 0 || mData.get(i).isSelected() == 2) {
                                    mData.get(i).setSelected(0);
                                }
                            }
                        }
                    }

                }

                notifyDataSetChanged();
                int reduceCount = 0;
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isSelected() == 0 || mData.get(i).isSelected() == 2) {
                        reduceCount++;
                    }
                }
                if (reduceCount == mData.size()) {
                    if (mData.get(position).isSelected() == 0) {
                        updateViewListener.update(0, null, mPosition, mData.get(position).getQuantity(), true, position);
                    } else {
                        updateViewListener.update(2, null, mPosition, mData.get(position).getQuantity(), true, position);
                    }
                } else {
                    updateViewListener.update(1, null, mPosition, mData.get(position).getQuantity(), true, position);
                }
            }
        });
        // The add handler is chosen at bind time: if the quantity is already above stock, the
        // button only shows the stock warning. The rebind after each change lets this choice
        // follow the latest quantity.
        if (mData.get(position).getStockCount() >= mData.get(position).getQuantity()) {
            holder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    // The increment is capped by stock: with stock 5 and quantity 5, the new value
                    // 6 exceeds it, so the quantity stays at 5 and the warning is shown.
                    if (mData.get(position).getStockCount() >= Integer.parseInt(addCount("" + mData.get(position).getQuantity()))) {
                        mData.get(position).setQuantity(Integer.parseInt(addCount("" + mData.get(position).getQuantity())));
                    } else {
                        mData.get(position).setQuantity(mData.get(position).getStockCount());
                        CustomToast.makeText(NorsaZaApplication.getContext(), "超出库存数量", 0).show();
                    }
                    if (NorsaZaApplication.getInstance().isEdit()) {

                        if (count > 0) {
                            int coun = 0;
                            for (int is = 0; is < mData.size(); is++) {
                                if (mData.get(is).isSelected() == 0 || mData.get(is).isSelected() == 2) {
                                    coun += mData.get(is).getQuantity();
                                }
                            }
                            if (coun < count) {
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).isSelected() == 0 || mData.get(i).isSelected() == 2) {
                                        mData.get(i).setSelected(2);
                                    }
                                }
                            } else {
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).isSelected() == 0 || mData.get(i).isSelected() == 2) {
                                        mData.get(i).setSelected(0);
                                    }
                                }
                            }
                        }
                    }
                    notifyDataSetChanged();

                    int addCount = 0;
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).isSelected() == 0 || mData.get(i).isSelected() == 2) {
                            addCount++;
                        }
                    }
                    if (addCount == mData.size()) {
                        if (mData.get(position).isSelected() == 0) {
                            updateViewListener.update(0, null, mPosition, mData.get(position).getQuantity(), true, position);
                        } else {
                            updateViewListener.update(2, null, mPosition, mData.get(position).getQuantity(), true, position);
                        }
                    } else {
                        updateViewListener.update(1, null, mPosition, mData.get(position).getQuantity(), true, position);
                    }
                }
            });
        } else {
            holder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    CustomToast.makeText(NorsaZaApplication.getContext(), "超出库存数量", 0).show();
                }
            });
        }


        return convertView;
    }

    /**
     * Parses the decimal string, adds one and returns the result as a string; non-numeric input
     * throws NumberFormatException.
     */
    private String addCount(String addCount) {
        Integer add = Integer.valueOf(addCount);
        add = add + 1;
        return add + "";
    }

    /**
     * Decrements, but a value of 1 or less is returned unchanged, so 2 becomes 1 and 0 stays 0.
     */
    private String reduceCount(String reduceCount) {
        Integer reduce = Integer.valueOf(reduceCount);
        return reduce > 1 ? (reduce - 1) + "" : reduce + "";
    }

    /**
     * Copies typed text into the entry as the user types, with no stock check; the cap is applied
     * only on Done or by the add button.
     */
    class EditTextWatcher implements TextWatcher {
        private int position;
        private ShoppingData.DataBean.ResultListBean.CartItemListBean.GoodsListBean gOOD_Data_Entity;

        public EditTextWatcher(ShoppingData.DataBean.ResultListBean.CartItemListBean.GoodsListBean gOOD_Data_Entity, int position) {
            this.gOOD_Data_Entity = gOOD_Data_Entity;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Empty text is ignored, so clearing the field keeps the previous quantity in the
            // entry.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                String textNum = s.toString().trim();
                gOOD_Data_Entity.setQuantity(Integer.parseInt(textNum));
            }
        }
    }

    /**
     * Caches the row's views and the text colors they had at inflation, so a rebind can restore
     * the colors without looking them up again.
     */
    static class ViewHolder {

        CheckBox cb_item;
        TextView tv_title;
        TextView tv_reduce;
        EditText etCount;
        TextView tv_js;
        TextView tv_add;
        TextView tv_price_new;
        RelativeLayout rl_notice;
        RelativeLayout rl_count;
        ColorStateList reduceColors;
        ColorStateList jsColors;
        ColorStateList priceColors;
        ColorStateList titleColors;
    }

}
