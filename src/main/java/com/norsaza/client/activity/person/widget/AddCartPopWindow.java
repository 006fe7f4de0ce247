/*
 * Builds and shows a bottom popup where a shopper sets quantities for a product's variants and
 * hands the chosen ones to a listener. showPopup inflates the layout through initPopupView, which
 * fills the name, price range and optional tier prices, lays out the values of the first sell
 * attribute as one horizontal row, and creates one CartGoodList per goods entry in the shared list
 * field. Picking a value swaps the quantity rows to that value's entries via getTypeList. Each
 * plus or minus from the rows adjusts num, reprices entries when tiers exist, and refreshes the
 * summary through setTextData. Confirming passes goodsId and quantity for every entry above zero,
 * with the product and shop ids, to onSelectListener.
 */
package com.norsaza.client.activity.person.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.GoodDetailGridData;
import com.norsaza.client.activity.person.adapter.GoodColorTypeAdpter;
import com.norsaza.client.activity.person.adapter.GoodsTypeAdapter;
import com.norsaza.client.activity.person.adapter.PriceTypeAdapter;
import com.norsaza.client.activity.person.bean.CartGoodList;
import com.norsaza.client.activity.widgt.HorizontalListView;
import com.norsaza.client.activity.widgt.NoScrollListView;
import com.norsaza.client.activity.widgt.RoundImageViewForDetail;
import com.norsaza.client.utils.DensityUtil;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.HtmlTagHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCartPopWindow {
    private PopupWindow mPopupWindow;
    private Context context;
    private TextView tv_jhc_number;
    private TextView tv_jhc_price;
    private TextView tv_good_price;
    private TextView tv_all_price;
    private TextView tv_tj;
    /**
     * Receives the confirmed selection; while it is null, the confirm button does nothing and the
     * popup stays open.
     */
    private onSelectListener listener;
    public GoodDetailGridData.DataBean dataBean;
    /**
     * One entry per goods of dataBean, filled by initPopupView; the rows shown in the popup are
     * these same objects filtered by color, so quantities set there are read back here for totals
     * and the callback.
     */
    public List<CartGoodList> list = new ArrayList<CartGoodList>();

    private int width = 0;
    private float scale = 0;
    /**
     * Running piece count across all colors, moved up or down by one per row click, not recomputed
     * from the entries.
     */
    private int num = 0;
    /**
     * Sum of price times quantity over list, recomputed after every row click.
     */
    private double totalPrice = 0;

    public GoodsTypeAdapter goodsTypeAdapter;

    public interface onSelectListener {
        /**
         * list holds maps with the keys goodsId and quantity, one per entry whose quantity is
         * above zero.
         */
        void onSelect(String productId, String shopId, List list);
    }

    public AddCartPopWindow(Context context, GoodDetailGridData.DataBean bean) {
        this.context = context;
        this.dataBean = bean;
        // The cast means the constructor needs an Activity; any other Context throws here before
        // showPopup's check runs.
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        scale = context.getResources().getDisplayMetrics().density;
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow() {
        showPopup();
    }

    /***
     * 显示弹窗
     */
    public void showPopup() {
        // With no specs yet (their reply has not come) there is nothing to choose from
        if (context instanceof Activity && dataBean != null) {
            View popView = initPopupView();
            // Full-screen and focusable, so the popup takes touch and key input while shown.
            mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT, true);
            mPopupWindow.setAnimationStyle(R.style.popupwindow_animation_style); // 设置窗口动画效果
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);// 设置点击空白处消失
            mPopupWindow.setBackgroundDrawable(context.getDrawable(R.drawable.bg_popwindow));// 设置背景
            Window window = ((Activity) context).getWindow();// 获取当前activity的窗口
            // Anchored to the decor view with BOTTOM gravity, so it opens from the bottom of the
            // current activity window.
            mPopupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);// 父布局,位置,x,y参数

        }
    }

    /***
     * 初始化弹窗布局
     */
    private View initPopupView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.popwindow_add_cart, null);
        RoundImageViewForDetail iv_pic = popupView.findViewById(R.id.iv_pic);
        TextView tv_good_name = popupView.findViewById(R.id.tv_good_name);
        TextView tv_sure = popupView.findViewById(R.id.tv_sure);

        LinearLayout ll_close = popupView.findViewById(R.id.ll_close);
        RelativeLayout layout = popupView.findViewById(R.id.rl_content);
        ImageView iv_close = popupView.findViewById(R.id.iv_close);
        ImageView iv_left = popupView.findViewById(R.id.iv_left);
        ImageView iv_right = popupView.findViewById(R.id.iv_right);
        HorizontalListView gv_type_price = popupView.findViewById(R.id.gv_type_price);
        NoScrollListView lv_good_type = popupView.findViewById(R.id.lv_good_type);
        GridView gv_color_type = popupView.findViewById(R.id.gv_color_type);
        tv_jhc_number = popupView.findViewById(R.id.tv_jhc_number);
        tv_jhc_price = popupView.findViewById(R.id.tv_jhc_price);
        tv_good_price = popupView.findViewById(R.id.tv_good_price);
        tv_all_price = popupView.findViewById(R.id.tv_all_price);
        tv_tj = popupView.findViewById(R.id.tv_tj);

        tv_good_name.setText(dataBean.getProductName());
        tv_tj.setText(dataBean.getMinOrderQuantity() + "件起批");
        // On a fresh instance num and totalPrice are 0, so the summary starts at zero pieces and
        // zero price.
        setTextData(num, totalPrice);
        // 商品价格显示
        if (dataBean.getMaxPrice() > dataBean.getMinPrice()) {
            // Shown as a min~max range only when the prices differ, otherwise a single price; the
            // custom myfont tags are rendered by HtmlTagHandler.
            tv_good_price.setText(Html.fromHtml("<myfont #FF4141 size='32px'>¥</myfont><myfont #FF4141 size='52px'>" +
                    dataBean.getMinPrice() + "~</myfont><myfont #FF4141 size='32px'>¥</myfont><myfont #FF4141 size='52px'>" +
                    dataBean.getMaxPrice() + "</myfont>", null, new HtmlTagHandler("myfont")));
        } else {
            tv_good_price.setText(Html.fromHtml("<myfont #FF4141 size='32px'>¥</myfont><myfont #FF4141 size='52px'>" +
                    dataBean.getMinPrice() + "</myfont>", null, new HtmlTagHandler("myfont")));
        }

        // A tier strip only makes sense with at least two tiers; a single tier or none falls back
        // to per-goods prices.
        if (dataBean.getStepPrice() != null && dataBean.getStepPrice().size() > 1) {
            gv_type_price.setVisibility(View.VISIBLE);
            PriceTypeAdapter adapter = new PriceTypeAdapter(context, dataBean.getStepPrice());
            gv_type_price.setAdapter(adapter);
        } else {
            gv_type_price.setVisibility(View.GONE);
        }

        // Only the first sell attribute drives the value grid; this needs getSellAttributeList to
        // have at least one element.
        List<GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean> lists =
                dataBean.getSellAttributeList().get(0).getSellAttributeValueList();
        // Scroll arrows appear only when there is more than one value to scroll between.
        if (lists.size() <= 1) {
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
        } else {
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
        }
        final GoodColorTypeAdpter gvAdapter = new GoodColorTypeAdpter(context, lists);
        gv_color_type.setAdapter(gvAdapter);
        //  item宽度px值
        int ItemWidth = DensityUtil.dip2px(context, 100);
        int paddingTB = DensityUtil.dip2px(context, 1);

        //  总宽度px值
        int allWidth = 0;
        int size = 0;
        if (null != lists) {
            size = lists.size();

            // Example: with three values, if dip2px gives 200 px for the item and 2 px for the
            // gap, the grid is 3 × 202 = 606 px wide.
            allWidth = size * (ItemWidth + paddingTB);
        }
        /**重要代码，用于达到能够水平滑动效果,
         * 分别设置GridView宽度，
         * setNumColumns固定列数*/

        //  设置GrideView宽度
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(allWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gv_color_type.setLayoutParams(Params);
        gv_color_type.setColumnWidth(ItemWidth);
        gv_color_type.setHorizontalSpacing(paddingTB);
        gv_color_type.setStretchMode(GridView.NO_STRETCH);
        // One column per value keeps every value in a single row, so the fixed width above decides
        // how far the row extends.
        gv_color_type.setNumColumns(size);
        // The first value starts selected, which needs lists to hold at least one element; the
        // left arrow is hidden to match that first position.
        gvAdapter.setSelectIndex(lists.get(0).getId());
        iv_left.setVisibility(View.GONE);

        gv_color_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The rows are swapped to the entries of the clicked value; goodsTypeAdapter is
                // assigned further down, before the view is returned, so it exists by the time a
                // click arrives.
                gvAdapter.setSelectIndex(lists.get(i).getId());
                goodsTypeAdapter.mData = getTypeList(lists.get(i).getId());
                goodsTypeAdapter.notifyDataSetChanged();
                if (i == 0) {
                    iv_left.setVisibility(View.GONE);
                } else {
                    iv_left.setVisibility(View.VISIBLE);
                }
            }
        });

        // Every entry starts at quantity 0; with tiers its price is the first tier's price,
        // otherwise that goods' own price.
        for (int i = 0; i < dataBean.getGoodsList().size(); i++) {
            CartGoodList datas = new CartGoodList();
            datas.setQuantity(0);
            if (dataBean.getStepPrice() != null && dataBean.getStepPrice().size() > 1) {
                datas.setPrice(dataBean.getStepPrice().get(0).getPrice());
            } else {
                datas.setPrice(dataBean.getGoodsList().get(i).getPrice());
            }
            datas.setGoodsId(dataBean.getGoodsList().get(i).getGoodsId());
            // Color comes from the first main attribute and the type from the first ordinary
            // attribute, so each goods needs at least one of each.
            datas.setColorId(dataBean.getGoodsList().get(i).getMainSellAttriuteList().get(0).getSellAttributeValueId());
            datas.setTypeId(dataBean.getGoodsList().get(i).getOrdinarySellAttriuteList().get(0).getSellAttributeValueId());
            datas.setSellAttributeValue(dataBean.getGoodsList().get(i).getOrdinarySellAttriuteList().get(0).getSellAttributeValue());
            datas.setStockCount(dataBean.getGoodsList().get(i).getStockCount());
            list.add(datas);
        }
        // The initial rows are the first value's entries, matching the value preselected above.
        goodsTypeAdapter = new GoodsTypeAdapter(context, getTypeList(lists.get(0).getId()));
        lv_good_type.setAdapter(goodsTypeAdapter);

        goodsTypeAdapter.setOnItemsClickListener(new GoodsTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, String goodId, double price) {
                // Here i is the action code from the row, 1 for an increase and anything else for
                // a decrease, not a row position.
                if (i == 1) {
                    gvAdapter.setSelectIndex(i, 1);
                    num = num + 1;
                } else {
                    gvAdapter.setSelectIndex(i, 1);
                    num = num - 1;
                }
                if (dataBean.getStepPrice() != null && dataBean.getStepPrice().size() > 1) {
                    // The tier is chosen from the total count, and then every entry is repriced.
                    // The last tier has no upper bound; the others match min..max inclusive.
                    // Example: with tiers 1–9 @10, 10–49 @8 and 50+ @6, a count of 12 prices every
                    // entry at 8, giving a total of 8 × the sum of quantities. If the count fits
                    // no tier, nothing is repriced and totalPrice is summed at the current prices.
                    totalPrice = 0;
                    for (int j = 0; j < list.size(); j++) {
                        totalPrice = totalPrice + list.get(j).getPrice() * list.get(j).getQuantity();
                    }
                    // Tiers are checked in order without stopping, so if several match, the later
                    // one sets the final prices.
                    for (int index = 0; index < dataBean.getStepPrice().size(); index++) {
                        if (index == dataBean.getStepPrice().size() - 1 && num >=
                                dataBean.getStepPrice().get(index).getMinQuantity()) {
                            totalPrice = 0;
                            for (int j = 0; j < list.size(); j++) {
                                list.get(j).setPrice(dataBean.getStepPrice().get(index).getPrice());
                                totalPrice = totalPrice + list.get(j).getPrice() * list.get(j).getQuantity();
                            }
                        } else if (num >= dataBean.getStepPrice().get(index).getMinQuantity() &&
                                num <= dataBean.getStepPrice().get(index).getMaxQuantity()) {
                            totalPrice = 0;
                            for (int j = 0; j < list.size(); j++) {
                                list.get(j).setPrice(dataBean.getStepPrice().get(index).getPrice());
                                totalPrice = totalPrice + list.get(j).getPrice() * list.get(j).getQuantity();
                            }
                        }
                    }

                } else {
                    // Without tiers, each entry keeps its own goods price and the total is a plain
                    // sum of price times quantity.
                    totalPrice = 0;
                    for (int index = 0; index < list.size(); index++) {
                        totalPrice = totalPrice + list.get(index).getPrice() * list.get(index).getQuantity();
                    }
                }
                // Refreshes the rows so any repriced entries show their new price.
                goodsTypeAdapter.notifyDataSetChanged();

                setTextData(num, totalPrice);
            }
        });

        if (dataBean.getStepPrice() != null && dataBean.getStepPrice().size() > 1) {
            // Gives the row adapter the tier list, only when there are at least two tiers.
            goodsTypeAdapter.listPrice = dataBean.getStepPrice();
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.equals(tv_sure)) {
                    if (AddCartPopWindow.this.listener != null) {
                        List list1 = new ArrayList();
                        // Only entries with a positive quantity are sent, across every color, not
                        // just the one shown.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getQuantity() > 0) {
                                Map map = new HashMap();
                                map.put("goodsId", list.get(i).getGoodsId());
                                map.put("quantity", list.get(i).getQuantity());
                                list1.add(map);
                            }
                        }
                        // Nothing selected keeps the popup open and shows a toast asking for color
                        // and size.
                        if (list1.size() > 0) {
                            AddCartPopWindow.this.listener.onSelect(dataBean.getProductId(), dataBean.getShopId(),
                                    list1);
                            mPopupWindow.dismiss();
                        } else {
                            Toast.makeText(context, "请选择颜色和尺码!", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else if (v.equals(ll_close) || v.equals(iv_close)) {
                    mPopupWindow.dismiss();
                }
            }
        };

        // The suffix asks the image host for a processed style of the picture; on failure the
        // default list icon is shown, and the processed result is what gets cached on disk.
        Glide.with(context).load(dataBean.getPicUrl() + "?x-oss-process=style/productPic_list_hd")
                .error(R.drawable.icon_list_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(iv_pic);
        ll_close.setOnClickListener(listener);
        iv_close.setOnClickListener(listener);
        tv_sure.setOnClickListener(listener);
        return popupView;
    }

    /**
     * Filters by exact color id and returns the same entry objects, not copies, so edits through
     * the rows change list directly.
     */
    public List<CartGoodList> getTypeList(String colorId) {
        List<CartGoodList> lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getColorId().equals(colorId)) {
                lists.add(list.get(i));
            }
        }
        return lists;
    }

    /**
     * Writes the piece count in red between gray labels and the price after passing it through
     * FormatMoney and then addComma.
     */
    public void setTextData(int num, double price) {
        tv_jhc_number.setText(Html.fromHtml("<font color=\"#999999\">共</font><font color=\"#FF4141\">" + num + "</font><font " +
                "color=\"#999999\">件</font>"));
        tv_jhc_price.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(price)));
    }
}
