/*
 * Shows one row per shop in a shopping cart. Each row has a checkbox, a count line and a price
 * total, and a nested list of that shop's cart items, each bound to its own
 * ShoppingShopTwoAdapter. Selection is an int kept on the shop, cart item and goods beans: 0 shows
 * as checked, 2 as not clickable, and any other value as unchecked. Ticking a shop's checkbox
 * pushes its state down to its items and goods. Changes made in a nested list come back through
 * update(), which recomputes that shop's totals and its state. Both paths then tell the listener
 * from setChangedListener whether every shop is in state 0 or 2, so that listener has to be set
 * before the user touches any checkbox.
 */
package com.norsaza.client.activity.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.ShoppingData;
import com.norsaza.client.activity.shopping.UpdateViewForMainL;
import com.norsaza.client.activity.shopping.UpdateViewForMainNew;
import com.norsaza.client.utils.AdapterUtility;
import com.norsaza.client.utils.DoubleUtile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppingShopNameAdapter extends BaseAdapter implements UpdateViewForMainNew{
    List list = new ArrayList();
    private List<ShoppingData.DataBean.ResultListBean> mData;
    private Context mContext;
    /**
     * Passed to every nested adapter through its dataChange call in getView.
     */
    private boolean isopen = true;
    /**
     * Holds the state last reported through update().
     */
    private int isSelected = 0;
    /**
     * Index of the shop whose nested list last called update().
     */
    private int mPosition = 0;
    /**
     * Sent as the edit flag from the checkbox handler; update() sends its own parameter instead.
     */
    private boolean isEdit = false;
    private int mCount = 0;
    Map<String, Object> param;
    LayoutInflater inflater;
    private UpdateViewForMainNew updateViewListener;
    private UpdateViewForMainL updateViewListenerforMain;
    Activity mActivity;
    private boolean isShowToast = false;
    ShoppingShopTwoAdapter adapter;

    DoubleUtile util = new DoubleUtile();


    /**
     * Keeps the given list itself, so the selection changes made here are written into the
     * caller's beans.
     */
    public ShoppingShopNameAdapter(Activity mActivity, Context context, List<ShoppingData.DataBean.ResultListBean> mData, boolean isShowToast) {
        this.mContext = context;
        this.mData = mData;
        this.mActivity = mActivity;
        this.isShowToast = isShowToast;
    }

    /**
     * Replaces the shop list and redraws every row.
     */
    public void setData(List<ShoppingData.DataBean.ResultListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Takes the listener only while none is held, so later calls are ignored.
     */
    public void setChangedListener(UpdateViewForMainL listener) {
        if (null == updateViewListenerforMain) {
            updateViewListenerforMain = listener;
        }
    }

    /**
     * Stores the flag and rebinds the rows, which hands it to new nested adapters.
     */
    public void dataChange(boolean isopen) {
        this.isopen = isopen;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        CheckBox cb_group_item_new;
        TextView tv_title;
        TextView tv_ks;
        TextView tv_price;
        ListView lv_shop_two;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return (null == mData) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the shop bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared by every getView call and reassigned on each bind. The click handler does not read
     * it.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_new, null, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_ks = (TextView) convertView.findViewById(R.id.tv_ks);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.lv_shop_two = (ListView) convertView.findViewById(R.id.lv_shop_two);
            holder.cb_group_item_new = (CheckBox) convertView.findViewById(R.id.cb_group_item_new);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Removes the old listener before setChecked below. Otherwise a recycled row's handler
        // would fire on the state change, push the state down and call the main listener during
        // binding.
        holder.cb_group_item_new.setOnCheckedChangeListener(null);
        holder.tv_title.setText(mData.get(position).getShopName());
        int stCount = 0;
        int parCount = 0;
        // In edit mode, a cart item becomes state 2 when every one of its goods has a quantity
        // above its stock count, and the shop becomes 2 when all its items are 2. For example,
        // goods with quantities 5, 2 and 1 against stock 4, 1 and 0 give stCount 3, which equals
        // the size, so the item is set to 2. An empty goods list gives 0 == 0 and also sets 2. An
        // empty cart item list sets the shop to 2.
        if (NorsaZaApplication.getInstance().isEdit()) {
            for (int j = 0; j < mData.get(position).getCartItemList().size(); j++) {
                stCount = 0;
                for (int h = 0; h < mData.get(position).getCartItemList().get(j).getGoodsList().size(); h++) {
                    if (mData.get(position).getCartItemList().get(j).getGoodsList().get(h).getQuantity() > mData.get(position).getCartItemList().get(j).getGoodsList().get(h).getStockCount()) {
                        stCount++;
                    }
                }
                if (stCount == mData.get(position).getCartItemList().get(j).getGoodsList().size()) {
                    //该项所有商品数量都超过库存时,设为不可选 setSelected(2);
                    mData.get(position).getCartItemList().get(j).setSelected(2);
                }
                if (mData.get(position).getCartItemList().get(j).isSelected() == 2) {
                    parCount++;
                }
            }
            if (parCount == mData.get(position).getCartItemList().size()) {
                mData.get(position).setSelected(2);
            }

        }
        if (mData.get(position).isSelected() == 0) {//是0 按钮变成选中
            holder.cb_group_item_new.setButtonDrawable(R.drawable.checkbox_selector_no);
            holder.cb_group_item_new.setClickable(true);
            holder.cb_group_item_new.setChecked(true);

        } else if (mData.get(position).isSelected() == 2) {//是2 不可点击
            holder.cb_group_item_new.setClickable(false);
            holder.cb_group_item_new.setButtonDrawable(R.drawable.icon_not_chioce);
        } else {
            holder.cb_group_item_new.setButtonDrawable(R.drawable.checkbox_selector_no);
            holder.cb_group_item_new.setClickable(true);
            holder.cb_group_item_new.setChecked(false);
        }
        // ks counts items that take part in the selection and js adds up their selected goods
        // quantities. Both appear in the count line.
        int ks = 0;
        int js = 0;
        double mprice = 0;
        int ccCount = 0;
        // An item in state 0 always counts. Any other item counts only if one of its goods is 0.
        // For example, item A in state 0 with goods of quantity 2 (state 0) and 3 (state 1), plus
        // item B in state 1 with one state-0 good of quantity 4, gives ks 2 and js 6.
        for (int i = 0; i < mData.get(position).getCartItemList().size(); i++) {
            if (mData.get(position).getCartItemList().get(i).isSelected() == 0) {
                ks++;
                for (int j = 0; j < mData.get(position).getCartItemList().get(i).getGoodsList().size(); j++) {
                    if (mData.get(position).getCartItemList().get(i).getGoodsList().get(j).isSelected() == 0) {
                        js += mData.get(position).getCartItemList().get(i).getGoodsList().get(j).getQuantity();
                    }
                }
            } else {
                ccCount = 0;
                for (int j = 0; j < mData.get(position).getCartItemList().get(i).getGoodsList().size(); j++) {
                    if (mData.get(position).getCartItemList().get(i).getGoodsList().get(j).isSelected() == 0) {
                        ccCount++;
                        js += mData.get(position).getCartItemList().get(i).getGoodsList().get(j).getQuantity();
                    }
                }
                if (ccCount > 0) {
                    ks++;
                }
            }
        }
        // Price adds quantity times price for goods in state 0. For an item not in state 0, they
        // count only when the item's quantity reaches its minimum order quantity. For example, 4
        // at 1.5 adds 6.0.
        for (int i = 0; i < mData.get(position).getCartItemList().size(); i++) {
            for (int j = 0; j < mData.get(position).getCartItemList().get(i).getGoodsList().size(); j++) {
                if (mData.get(position).getCartItemList().get(i).isSelected() == 0) {
                    if (mData.get(position).getCartItemList().get(i).getGoodsList().get(j).isSelected() == 0) {
                        double temp = mData.get(position).getCartItemList().get(i).getGoodsList().get(j).getQuantity();
                        double p = mData.get(position).getCartItemList().get(i).getGoodsList().get(j).getPrice();
                        mprice = mprice + p * temp;
                    }
                } else {
                    if (mData.get(position).getCartItemList().get(i).getQuantity() >= mData.get(position).getCartItemList().get(i).getMinOrderQuantity()) {
                        if (mData.get(position).getCartItemList().get(i).getGoodsList().get(j).isSelected() == 0) {
                            double temp = mData.get(position).getCartItemList().get(i).getGoodsList().get(j).getQuantity();
                            double p = mData.get(position).getCartItemList().get(i).getGoodsList().get(j).getPrice();
                            mprice = mprice + p * temp;
                        }
                    }

                }
            }
        }
        holder.tv_ks.setText("共" + ks + "款(" + js + "件)");
        holder.tv_price.setText(util.getTwoDecimal(mprice) + "");
        // A new nested adapter is built on every bind. It gets the shop's position so its update()
        // call can name this shop back to this adapter.
        ShoppingShopTwoAdapter mShoppingShopTwoAdapter = new ShoppingShopTwoAdapter(mContext, mData.get(position).getCartItemList(), position);
        mShoppingShopTwoAdapter.dataChange(isopen);
        mShoppingShopTwoAdapter.setChangedListener(this);
        holder.lv_shop_two.setAdapter(mShoppingShopTwoAdapter);
        AdapterUtility.setListViewHeightBasedOnChildren(holder.lv_shop_two);
        // Makes the shop's state the user's choice, pushes it down and reports to the main
        // listener. Every lookup goes through the final position captured when the row was bound.
        holder.cb_group_item_new.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                // count is reset per item, so each item's minimum is compared with that item's own
                // goods quantities.
                int count = 0;
                int h = 0;
                int childCount = 0;
                int gCount = 0;
                if (isChecked) {
                    mData.get(position).setSelected(0);
                } else {
                    mData.get(position).setSelected(1);
                }
                // h ends equal to the item count. Items and goods already in state 2 keep it.
                // count adds every good's quantity, whatever its state, and childCount counts
                // items whose total falls below their minimum order quantity.
                for (int i = 0; i < mData.get(position).getCartItemList().size(); i++) {
                    h++;
                    count = 0;
                    if (mData.get(position).getCartItemList().get(i).isSelected() != 2) {
                        //child
                        mData.get(position).getCartItemList().get(i).setSelected(mData.get(position).isSelected());
                        for (int j = 0; j < mData.get(position).getCartItemList().get(i).getGoodsList().size(); j++) {
                            count = count + mData.get(position).getCartItemList().get(i).getGoodsList().get(j).getQuantity();
                            //goods
                            if (mData.get(position).getCartItemList().get(i).getGoodsList().get(j).isSelected() != 2) {
                                mData.get(position).getCartItemList().get(i).getGoodsList().get(j).setSelected(mData.get(position).isSelected());
                            }
                        }
                    }
                    if (count < mData.get(position).getCartItemList().get(i).getMinOrderQuantity()) {
                        childCount++;
                    }
                }
                // When every item is below its minimum in edit mode, the shop is forced to 2 and
                // that state goes to every item and good not yet in 2. For example, a single item
                // with minimum 10 and goods of 3 and 4 gives childCount 1 == h 1, so everything
                // becomes 2. An empty item list also matches, since 0 == 0.
                if (childCount == h) {
                    if (NorsaZaApplication.getInstance().isEdit()) {
                        mData.get(position).setSelected(2);
                        for (int t = 0; t < mData.get(position).getCartItemList().size(); t++) {
                            if (mData.get(position).getCartItemList().get(t).isSelected() != 2) {
                                mData.get(position).getCartItemList().get(t).setSelected(mData.get(position).isSelected());
                                for (int q = 0; q < mData.get(position).getCartItemList().get(t).getGoodsList().size(); q++) {
                                    if (mData.get(position).getCartItemList().get(t).getGoodsList().get(q).isSelected() != 2) {
                                        mData.get(position).getCartItemList().get(t).getGoodsList().get(q).setSelected(mData.get(position).isSelected());
                                    }
                                }
                            }
                        }
                    }
                } else {

                    // Writes the shop's state again to each item and good that is not in state 2.
                    for (int t = 0; t < mData.get(position).getCartItemList().size(); t++) {
                        if (mData.get(position).getCartItemList().get(t).isSelected() != 2) {
                            //child
                            mData.get(position).getCartItemList().get(t).setSelected(mData.get(position).isSelected());
                            for (int j = 0; j < mData.get(position).getCartItemList().get(t).getGoodsList().size(); j++) {
                                if (mData.get(position).getCartItemList().get(t).getGoodsList().get(j).isSelected() != 2) {
                                    //goods
                                    mData.get(position).getCartItemList().get(t).getGoodsList().get(j).setSelected(mData.get(position).isSelected());
                                }
                            }
                        }

                    }
                }

                // Redrawing this adapter rebuilds the rows, and with them their nested adapters,
                // from the changed beans.
                ShoppingShopNameAdapter.this.notifyDataSetChanged();
                mShoppingShopTwoAdapter.notifyDataSetChanged();

                // gCount counts shops in state 0 or 2. The main listener gets true only when all
                // of them are, with empty strings and a null list.
                for (int s = 0; s < mData.size(); s++) {
                    if (mData.get(s).isSelected() == 0 || mData.get(s).isSelected() == 2) {
                        gCount++;
                    }
                }

                if (gCount == mData.size()) {
                    updateViewListenerforMain.update(true, "", "", isEdit, null);
                } else {
                    updateViewListenerforMain.update(false, "", "", isEdit, null);
                }
            }
        });
        return convertView;
    }

    @Override
    public void update(int isSelected, String count, String price, List list, int mPosition, boolean isEdit) {
        this.isSelected = isSelected;
        this.mPosition = mPosition;
        int eg = 0;

        int ks = 0;
        int js = 0;
        double mprice = 0;

        // As in getView: an item not in state 0 counts once if at least one of its goods is
        // selected.
        for (int i = 0; i < mData.get(mPosition).getCartItemList().size(); i++) {
            if (mData.get(mPosition).getCartItemList().get(i).isSelected() == 0) {
                ks++;
                for (int j = 0; j < mData.get(mPosition).getCartItemList().get(i).getGoodsList().size(); j++) {
                    if (mData.get(mPosition).getCartItemList().get(i).getGoodsList().get(j).isSelected() == 0) {
                        js += mData.get(mPosition).getCartItemList().get(i).getGoodsList().get(j).getQuantity();
                    }
                }
            } else {
                int ccCount = 0;
                for (int j = 0; j < mData.get(mPosition).getCartItemList().get(i).getGoodsList().size(); j++) {
                    if (mData.get(mPosition).getCartItemList().get(i).getGoodsList().get(j).isSelected() == 0) {
                        ccCount++;
                        js += mData.get(mPosition).getCartItemList().get(i).getGoodsList().get(j).getQuantity();
                    }
                }
                if (ccCount > 0) {
                    ks++;
                }
            }

        }

        // Price here matches getView: goods in state 0 count for an item in state 0, and for any
        // other item only when the item quantity reaches its minimum order quantity.
        for (int i = 0; i < mData.get(mPosition).getCartItemList().size(); i++) {
            for (int j = 0; j < mData.get(mPosition).getCartItemList().get(i).getGoodsList().size(); j++) {

                if (mData.get(mPosition).getCartItemList().get(i).getGoodsList().get(j).isSelected() == 0 && (mData.get(mPosition).getCartItemList().get(i).isSelected() == 0 || mData.get(mPosition).getCartItemList().get(i).getQuantity() >= mData.get(mPosition).getCartItemList().get(i).getMinOrderQuantity())) {
                    double temp = mData.get(mPosition).getCartItemList().get(i).getGoodsList().get(j).getQuantity();
                    double p = mData.get(mPosition).getCartItemList().get(i).getGoodsList().get(j).getPrice();
                    mprice = mprice + p * temp;
                }

            }

        }
        NorsaZaApplication.getInstance().setShoppingAdapterText("共" + ks + "款(" + js + "件)");
        NorsaZaApplication.getInstance().setShoppingAdapterPrice(mprice);

        // eg counts items in state 0 or 2, which is used below to decide whether a shop with
        // several items becomes selected.
        for (int i = 0; i < mData.get(mPosition).getCartItemList().size(); i++) {
            if (mData.get(mPosition).getCartItemList().get(i).isSelected() == 0 || mData.get(mPosition).getCartItemList().get(i).isSelected() == 2) {
                eg++;
            }

        }
        // With several items, a reported 2 sets the shop to 0 only if every item is 0 or 2, and
        // otherwise leaves the shop as it was. For example, states 0, 2 and 0 give eg 3 out of 3,
        // so the shop becomes 0. Any other reported value, or a shop with a single item, is copied
        // as it is, 2 included.
        if (mData.get(mPosition).getCartItemList().size() > 1) {
            if (isSelected == 2) {
                if (eg == mData.get(mPosition).getCartItemList().size()) {
                    mData.get(mPosition).setSelected(0);
                }
            } else {
                mData.get(mPosition).setSelected(isSelected);
            }
        } else {
            mData.get(mPosition).setSelected(isSelected);
        }

        // Redraws the rows so the shop's checkbox shows its new state.
        notifyDataSetChanged();
        int gCount = 0;
        for (int s = 0; s < mData.size(); s++) {
            if (mData.get(s).isSelected() == 0 || mData.get(s).isSelected() == 2) {
                gCount++;
            }
        }
        // Same check over all shops as in the click handler, but it forwards the count text, item
        // list and edit flag it was given, plus the shop's id.
        if (gCount == mData.size()) {
            updateViewListenerforMain.update(true, count, mData.get(mPosition).getShopId(), isEdit, list);
        } else {
            updateViewListenerforMain.update(false, count, mData.get(mPosition).getShopId(), isEdit, list);
        }
    }
}
