package com.norsaza.client.activity.home.gooddetail;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.GoodDetailData;
import com.norsaza.client.activity.bean.GoodDetailGridData;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.adapter.GoodDetailListAdapter;
import com.norsaza.client.activity.home.adapter.MyGridViewJTJAdpter;
import com.norsaza.client.activity.home.adapter.MyGridViewNewAdpter;
import com.norsaza.client.activity.widgt.ButtomDialogGGView;
import com.norsaza.client.activity.widgt.RoundImageViewForDetail;
import com.norsaza.client.utils.DensityUtil;
import com.norsaza.client.utils.DoubleUtile;
import com.norsaza.client.utils.MobileInfoUtil;

import sylavo.BaseHttpActivity;
import sylavo.appTools.ACache;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 类说明：商品详情
 */

public class GoodDetailActivity extends BaseHttpActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * One entry per color tab, holding that tab's running total count and price. gridPosition
     * indexes into this list.
     */
    private List<GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean> listDatas;
    MyGridViewJTJAdpter myGridViewJTJAdpter;
    private GoodDetailListAdapter mAdapter;
    private ButtomDialogGGView mButtomDialogGGView;
    TextView tv_jhc_number;
    TextView tv_jhc_price;
    private ListView lv_gg;
    private GoodDetailGridData mGoodDetailGridData = new GoodDetailGridData();
    private int amountNum = 0;
    private Double totalPrice = 0D;
    MyGridViewNewAdpter myGridViewNewAdpter;
    private List list = new ArrayList();
    private String colorText = "";
    private GoodDetailData mData;
    /**
     * Number of goods in mGoodDetailGridDataNew, passed to the list adapter together with the
     * list.
     */
    int countBum = 0;

    private String productId = "";
    @BindView(R.id.ll_jhc)
    LinearLayout ll_jhc;

    private int gridPosition = 0;

    /**
     * Goods whose first main sell attribute equals colorText. These are the rows shown for the
     * selected tab.
     */
    private List<GoodDetailGridData.DataBean.GoodsListBean> mGoodDetailGridDataNew;

    /**
     * 选择尺码和颜色
     */
    private void initGG() {
        // Each call inflates a new view and builds a new dialog. It resets the per-color totals,
        // the selected tab and the application-level count, then attaches listeners. mData and its
        // product must already be loaded, because they are read without a null check.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopWindow = inflater.inflate(R.layout.gooddetail_cc, null, false);
        View iv_left_line = vPopWindow.findViewById(R.id.iv_left_line);
        View iv_right_line = vPopWindow.findViewById(R.id.iv_right_line);
        TextView tv_maxprice = (TextView) vPopWindow.findViewById(R.id.tv_maxprice);
        TextView tv_1 = (TextView) vPopWindow.findViewById(R.id.tv_1);
        TextView tv_title = (TextView) vPopWindow.findViewById(R.id.tv_title);
        TextView tv_all_price = (TextView) vPopWindow.findViewById(R.id.tv_all_price);
        TextView tv_price = (TextView) vPopWindow.findViewById(R.id.tv_price);
        TextView tv_old_price = (TextView) vPopWindow.findViewById(R.id.tv_old_price);
        TextView tv_tj = (TextView) vPopWindow.findViewById(R.id.tv_tj);
        RoundImageViewForDetail iv_pic = (RoundImageViewForDetail) vPopWindow.findViewById(R.id.iv_pic);
        ImageView iv_left = (ImageView) vPopWindow.findViewById(R.id.iv_left);
        ImageView iv_right = (ImageView) vPopWindow.findViewById(R.id.iv_right);
        GridView gridView = (GridView) vPopWindow.findViewById(R.id.gridView);
        tv_jhc_number = (TextView) vPopWindow.findViewById(R.id.tv_jhc_number);
        tv_jhc_price = (TextView) vPopWindow.findViewById(R.id.tv_jhc_price);
        LinearLayout ll_jhca = (LinearLayout) vPopWindow.findViewById(R.id.ll_jhc);
        LinearLayout ll_close = (LinearLayout) vPopWindow.findViewById(R.id.ll_close);

        HorizontalScrollView hsv_jtj= (HorizontalScrollView) vPopWindow.findViewById(R.id.hsv_jtj);
        GridView gridView_jtj = (GridView) vPopWindow.findViewById(R.id.gridView_jtj);
        // The tier price row is shown only when the product has at least one step price.
        if (mData.getData().getProduct().getStepPrice()!=null &&mData.getData().getProduct().getStepPrice().size()>0) {
            hsv_jtj.setVisibility(View.VISIBLE);

            myGridViewJTJAdpter=new MyGridViewJTJAdpter(GoodDetailActivity.this,mData.getData().getProduct().getStepPrice());
            gridView_jtj.setAdapter(myGridViewJTJAdpter);
            gridView_jtj.setNumColumns(3);

        }else{
            hsv_jtj.setVisibility(View.GONE);
        }

        myGridViewNewAdpter = new MyGridViewNewAdpter(GoodDetailActivity.this, listDatas);
        gridView.setAdapter(myGridViewNewAdpter);



        // The color grid is a single row inside a horizontal scroller. Its width is items ×
        // (column + spacing), and its column count equals the item count. For example, 5 colors
        // give 5 × (100 + 1) = 505 dp, converted to px. If listDatas is null, the width and column
        // count are both 0.
        int columnWidth = DensityUtil.dip2px(this, 100); // 每个子项宽度，dp值，需要根据适配规则换算成px值
        int columnWidthJTJ = DensityUtil.dip2px(this, 120); // 每个子项宽度，dp值，需要根据适配规则换算成px值
        int gridViewPadding = DensityUtil.dip2px(this, 1); //子项之间的间隔的总和，dp值
        int width1 = 0;
        int width2 = 0;
        int lineNum = 0;
        if (listDatas != null) {
            lineNum = listDatas.size(); //子项数目

            width1 = lineNum * (columnWidth + gridViewPadding); //延告实际所占宽度
        }

        LinearLayout.LayoutParams m = new LinearLayout.LayoutParams(width1, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(m);
        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(gridViewPadding);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(lineNum); // 设置列数为实际子项数目


        int lineNumJTJ = 0;

        // Sized the same way as the color row, at 120 dp per tier. A null tier list leaves the
        // width and column count at 0.
        if (mData.getData().getProduct().getStepPrice() != null) {
            lineNumJTJ = mData.getData().getProduct().getStepPrice().size(); //子项数目
             width2=lineNumJTJ * (columnWidthJTJ + gridViewPadding);//延告实际所占宽度
        }
        LinearLayout.LayoutParams m1 = new LinearLayout.LayoutParams(width2, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView_jtj.setLayoutParams(m1);
        gridView_jtj.setColumnWidth(columnWidthJTJ);
        gridView_jtj.setHorizontalSpacing(gridViewPadding);
        gridView_jtj.setStretchMode(GridView.NO_STRETCH);
        gridView_jtj.setNumColumns(lineNumJTJ); // 设置列数为实际子项数



        // The first color starts out selected, so the initial rows are that color's goods.
        if (listDatas != null && listDatas.size() > 0) {
            colorText = listDatas.get(0).getSellAttributeValueText();
        }
        DoubleUtile doubleUtile = new DoubleUtile();

        // The struck-through original price is shown only when it is non-zero.
        if (mData.getData().getProduct().getOldPrice() != 0 && mData.getData().getProduct().getOldPrice() != 0) {
            tv_all_price.setVisibility(View.VISIBLE);
            tv_all_price.setText("¥" + doubleUtile.getTwoDecimal(mData.getData().getProduct().getOldPrice()));
            tv_all_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_all_price.setVisibility(View.GONE);
        }
        //初始化数量
        tv_jhc_number.setText(Html.fromHtml("<font color=\"#999999\">共</font><font color=\"#FF4141\">0</font><font color=\"#999999\">件</font>"));
        tv_jhc_price.setText("¥ 0");
        if (mGoodDetailGridData.getData() != null) {
            // The arrows are hidden when there is exactly one goods entry and shown when there are
            // more than two. With zero or two entries, the layout's own visibility is kept.
            if (mGoodDetailGridData.getData().getGoodsList().size() == 1) {
                iv_left.setVisibility(View.INVISIBLE);
                iv_right.setVisibility(View.INVISIBLE);
                iv_left_line.setVisibility(View.INVISIBLE);
                iv_right_line.setVisibility(View.INVISIBLE);
            } else if (mGoodDetailGridData.getData().getGoodsList().size() > 2) {
                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
                iv_left_line.setVisibility(View.VISIBLE);
                iv_right_line.setVisibility(View.VISIBLE);
            }
        } else {
            iv_left.setVisibility(View.INVISIBLE);
            iv_right.setVisibility(View.INVISIBLE);
            iv_left_line.setVisibility(View.INVISIBLE);
            iv_right_line.setVisibility(View.INVISIBLE);
        }
        lv_gg = (ListView) vPopWindow.findViewById(R.id.lv_gg);
        countBum = 0;
        if (mGoodDetailGridData != null && mGoodDetailGridData.getData() != null) {
            if (mGoodDetailGridData.getData().getProductName() != null) {
                tv_title.setText(mGoodDetailGridData.getData().getProductName());
            }
            tv_tj.setText(mGoodDetailGridData.getData().getMinOrderQuantity() + "件起批");
        }
        gridPosition = 0;
        // Totals from an earlier opening of the dialog are cleared, so each opening starts at 0
        // items and ¥0.
        if (listDatas != null) {
            for (int i = 0; i < listDatas.size(); i++) {
                listDatas.get(i).setTotalCount(0);
                listDatas.get(i).setTotalPrice(0D);
            }
        }
        //设置价格
        if (mGoodDetailGridData != null && mGoodDetailGridData.getData() != null) {
            // Equal min and max show a single price. Otherwise the dialog shows a min–max range
            // with the separator visible.
            if (mGoodDetailGridData.getData().getMaxPrice() ==mGoodDetailGridData.getData().getMinPrice()) {
                    tv_price.setText(""+doubleUtile.getTwoDecimal(mGoodDetailGridData.getData().getMaxPrice()));
                    tv_1.setVisibility(View.GONE);
                    tv_maxprice.setVisibility(View.GONE);
            }else{
                tv_maxprice.setVisibility(View.VISIBLE);
                tv_1.setVisibility(View.VISIBLE);
                tv_maxprice.setText(""+doubleUtile.getTwoDecimal(mGoodDetailGridData.getData().getMaxPrice()));
                tv_price.setText(""+doubleUtile.getTwoDecimal(mGoodDetailGridData.getData().getMinPrice()));

            }
            Glide.with(GoodDetailActivity.this).load(mGoodDetailGridData.getData().getPicUrl()).error(R.drawable.default_product).placeholder(R.drawable.default_product).into(iv_pic);
            mGoodDetailGridDataNew = new ArrayList<>();
            // The global count is reset before the per-goods quantities for the first color are
            // zeroed.
            NorsaZaApplication.getInstance().setGoodTotalcount(0);
            // Each goods entry must have at least one main sell attribute, because only the first
            // one is compared with colorText. Only goods of the first color have their numbers
            // cleared here.
            for (int i = 0; i < mGoodDetailGridData.getData().getGoodsList().size(); i++) {
                if (colorText.equals(mGoodDetailGridData.getData().getGoodsList().get(i).getMainSellAttriuteList().get(0).getSellAttributeValue())) {
                    mGoodDetailGridData.getData().getGoodsList().get(i).setTotalCount(0);
                    mGoodDetailGridData.getData().getGoodsList().get(i).setNumber(0);
                    mGoodDetailGridData.getData().getGoodsList().get(i).setTotalPrice(0D);
                    mGoodDetailGridData.getData().getGoodsList().get(i).setTotalNumber(0);
                    mGoodDetailGridDataNew.add(mGoodDetailGridData.getData().getGoodsList().get(i));
                    countBum++;
                }
            }
        }
        // Every opening replaces the list adapter, so listeners from a previous dialog are never
        // reused.
        if (mAdapter != null) {
            mAdapter = null;
        }
        mAdapter = new GoodDetailListAdapter(GoodDetailActivity.this, mGoodDetailGridDataNew, colorText, countBum);
        lv_gg.setAdapter(mAdapter);
        // Switching tabs rebuilds the filtered list from the same goods objects without clearing
        // their numbers. Quantities entered earlier for a color therefore reappear when its tab is
        // selected again.
        myGridViewNewAdpter.setOnClickListener(new MyGridViewNewAdpter.OnItemListener() {
            @Override
            public void setOnClickListener(boolean mIsOpen, int position) {

                countBum = 0;
                gridPosition = position;
                mGoodDetailGridDataNew = new ArrayList<>();
                colorText = listDatas.get(position).getSellAttributeValueText();
                for (int i = 0; i < mGoodDetailGridData.getData().getGoodsList().size(); i++) {
                    if (colorText.equals(mGoodDetailGridData.getData().getGoodsList().get(i).getMainSellAttriuteList().get(0).getSellAttributeValue())) {
                        mGoodDetailGridDataNew.add(mGoodDetailGridData.getData().getGoodsList().get(i));
                        countBum++;
                    }
                }
                mAdapter.setData(mGoodDetailGridDataNew, colorText, countBum);
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnClickListener(new GoodDetailListAdapter.OnItemListener() {
            @Override
            public void setOnClickListener(int num, Double itemPrice, int position, int type) {
                // First pass: sum the quantities of the current color so a tier can be chosen
                // before any totals are computed. Type 2 sums the quantities negated. Type 3 and
                // every other type sum them positively.
                amountNum = 0;
                totalPrice = 0d;

                if (type == 2) {
                    for (int i = 0; i < mGoodDetailGridDataNew.size(); i++) {
                        amountNum = amountNum - mGoodDetailGridDataNew.get(i).getNumber();
                    }

                } else if (type == 3) {
                    for (int i = 0; i < mGoodDetailGridDataNew.size(); i++) {
                        amountNum = amountNum + mGoodDetailGridDataNew.get(i).getNumber();
                    }
                } else {
                    for (int i = 0; i < mGoodDetailGridDataNew.size(); i++) {
                        amountNum = amountNum + mGoodDetailGridDataNew.get(i).getNumber();
                    }

                }

                // A tier with only a max (min 0) matches amount ≤ max. A tier with only a min (max
                // 0) matches amount ≥ min. A tier with both set matches min ≤ amount ≤ max. A tier
                // with both 0 never matches. Tiers are checked in list order, and each match
                // overwrites the price of every goods in the current color, so the last matching
                // tier wins. When the summed amount is 0 or negative, as it always is for type 2,
                // prices are left unchanged.
                if (amountNum > 0 && mGoodDetailGridData.getData().getStepPrice() != null) {
                    for (int i = 0; i < mGoodDetailGridData.getData().getStepPrice().size(); i++) {
                        if (mGoodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity()>0 &&mGoodDetailGridData.getData().getStepPrice().get(i).getMinQuantity()==0){
                            if (amountNum<=mGoodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity()){
                                for (int j = 0; j < mGoodDetailGridDataNew.size(); j++) {
                                    mGoodDetailGridDataNew.get(j).setPrice(mGoodDetailGridData.getData().getStepPrice().get(i).getPrice());

                                }
                            }
                        } else if (mGoodDetailGridData.getData().getStepPrice().get(i).getMinQuantity()>0 &&mGoodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity()==0){
                            if (amountNum>=mGoodDetailGridData.getData().getStepPrice().get(i).getMinQuantity()){
                                for (int j = 0; j < mGoodDetailGridDataNew.size(); j++) {
                                    mGoodDetailGridDataNew.get(j).setPrice(mGoodDetailGridData.getData().getStepPrice().get(i).getPrice());

                                }
                            }
                        }else if (mGoodDetailGridData.getData().getStepPrice().get(i).getMinQuantity()>0 &&mGoodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity()>0){
                            if (amountNum >=mGoodDetailGridData.getData().getStepPrice().get(i).getMinQuantity()&&amountNum<=mGoodDetailGridData.getData().getStepPrice().get(i).getMaxQuantity()){
                                for (int j = 0; j < mGoodDetailGridDataNew.size(); j++) {
                                    mGoodDetailGridDataNew.get(j).setPrice(mGoodDetailGridData.getData().getStepPrice().get(i).getPrice());

                                }
                            }
                        }

                    }
                }
                // Second pass: recompute quantity and total price using the prices that may have
                // just been set by a tier. Moving this pass before the tier loop would total at
                // the old prices.
                amountNum = 0;
                totalPrice = 0d;
                if (type == 2) {
                    for (int i = 0; i < mGoodDetailGridDataNew.size(); i++) {
                        amountNum = amountNum - mGoodDetailGridDataNew.get(i).getNumber();
                        totalPrice = totalPrice - mGoodDetailGridDataNew.get(i).getNumber() * mGoodDetailGridDataNew.get(i).getPrice();
                    }
                    Log.e("GoodTest", "gridPosition-2--  " + gridPosition + "  --amountNum-   " + amountNum);
                } else if (type == 3) {
                    for (int i = 0; i < mGoodDetailGridDataNew.size(); i++) {
                        amountNum = amountNum + mGoodDetailGridDataNew.get(i).getNumber();
                        totalPrice = totalPrice + mGoodDetailGridDataNew.get(i).getNumber() * mGoodDetailGridDataNew.get(i).getPrice();
                    }
                    Log.e("GoodTest", "gridPosition-3---  " + gridPosition + "  --amountNum-   " + amountNum);
                } else {
                    for (int i = 0; i < mGoodDetailGridDataNew.size(); i++) {
                        amountNum = amountNum + mGoodDetailGridDataNew.get(i).getNumber();
                        totalPrice = totalPrice + mGoodDetailGridDataNew.get(i).getNumber() * mGoodDetailGridDataNew.get(i).getPrice();
                    }
                    Log.e("GoodTest", "gridPosition-  " + gridPosition + "  --amountNum-   " + amountNum);
                }




                Log.e("GoodTest", "gridPosition-  " + gridPosition + "  --position-   " + position);
                String amontNum = "" + amountNum;
                String price = "" + String.valueOf(totalPrice);


                // The sign is removed from the text form to get the magnitude: -5 becomes "5".
                // When the amount is negative, the tapped row gets the color total. Otherwise the
                // tapped row gets num while the tab gets the color total.
                if (amontNum.contains("-")) { //更新数据
                    String mTvCountNum = amontNum.substring(1, amontNum.length());
                    mGoodDetailGridDataNew.get(position).setTotalCount((Integer.parseInt(mTvCountNum) ) );
                    listDatas.get(gridPosition).setTotalCount((Integer.parseInt(mTvCountNum) ) );
                    NorsaZaApplication.getInstance().setGoodTotalcount((Integer.parseInt(mTvCountNum) ) );
                } else {
                    NorsaZaApplication.getInstance().setGoodTotalcount((amountNum));
                    listDatas.get(gridPosition).setTotalCount((amountNum) );
                   mGoodDetailGridDataNew.get(position).setTotalCount(num);
                }
                NorsaZaApplication.getInstance().setGridPosition(gridPosition);
                // Same sign removal for the price: -12.5 becomes "12.5".
                if (price.contains("-")) {
                    String mTvCountPrice = price.substring(1, price.length());
                    listDatas.get(gridPosition).setTotalPrice(Double.valueOf(mTvCountPrice));
                } else {
                    listDatas.get(gridPosition).setTotalPrice(totalPrice);
                }
                if (myGridViewNewAdpter != null) {
                    myGridViewNewAdpter.setmIndex(gridPosition);
                    myGridViewNewAdpter.notifyDataSetChanged();
                }
                // The footer sums over all color tabs, so items chosen under other colors still
                // count. For example, tabs holding 3 and 4 items show 共7件.
                int countTatal = 0;
                double priceTatal = 0;
                for (int i = 0; i < listDatas.size(); i++) {
                    countTatal += listDatas.get(i).getTotalCount();
                    priceTatal += listDatas.get(i).getTotalPrice();
                }
                tv_jhc_number.setText(Html.fromHtml("<font color=\"#999999\">共</font><font color=\"#FF4141\">" + countTatal + "</font><font color=\"#999999\">件</font>"));

                // Always two decimals: a total of 12.5 is shown as ¥12.50.
                DecimalFormat df = new DecimalFormat("0.00");
                String tPrice = df.format(priceTatal);
                tv_jhc_price.setText("¥" + tPrice);
            }
        });
        if (mButtomDialogGGView != null) {
            mButtomDialogGGView = null;
        }
        mButtomDialogGGView = new ButtomDialogGGView(GoodDetailActivity.this, vPopWindow, false, false);
        mButtomDialogGGView.show();

        // The dialog is 80% of the screen height. On a 1920 px screen, that is 1536 px.
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = mButtomDialogGGView.getWindow().getAttributes();
        lp.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
        mButtomDialogGGView.getWindow().setAttributes(lp);

        ImageView tv_close = (ImageView) vPopWindow.findViewById(R.id.iv_close);
        // Closing clears the per-color totals and the selected tab but leaves the per-goods
        // numbers as they are.
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (listDatas != null) {
                    for (int i = 0; i < listDatas.size(); i++) {

                        listDatas.get(i).setTotalCount(0);
                        listDatas.get(i).setTotalPrice(0D);
                    }
                }
                gridPosition = 0;
                mButtomDialogGGView.dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (listDatas != null) {
                    for (int i = 0; i < listDatas.size(); i++) {
                        listDatas.get(i).setTotalCount(0);
                        listDatas.get(i).setTotalPrice(0D);
                    }
                }
                gridPosition = 0;
                mButtomDialogGGView.dismiss();
            }
        });
        // The cart list is built from the application-level goods data, not from
        // mGoodDetailGridData. Only goods with a number above 0 are added, each as a
        // goodsId/quantity map.
        ll_jhca.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                gridPosition = 0;
                if (listDatas != null) {
                    for (int i = 0; i < listDatas.size(); i++) {
                        listDatas.get(i).setTotalCount(0);
                        listDatas.get(i).setTotalPrice(0D);
                    }
                }
                list.clear();
                if (NorsaZaApplication.getInstance().getmGoodDetailGridData() != null && NorsaZaApplication.getInstance().getmGoodDetailGridData().getData() != null) {
                    if (NorsaZaApplication.getInstance().getmGoodDetailGridData().getData().getGoodsList() != null) {
                        for (int i = 0; i < NorsaZaApplication.getInstance().getmGoodDetailGridData().getData().getGoodsList().size(); i++) {
                            if (NorsaZaApplication.getInstance().getmGoodDetailGridData().getData().getGoodsList().get(i).getNumber() > 0) {
                                Map paramsss = new HashMap();
                                paramsss.put("goodsId", NorsaZaApplication.getInstance().getmGoodDetailGridData().getData().getGoodsList().get(i).getGoodsId());
                                paramsss.put("quantity", NorsaZaApplication.getInstance().getmGoodDetailGridData().getData().getGoodsList().get(i).getNumber());
                                list.add(paramsss);
                            }
                        }
                    }
                }
                if (list.size() > 0) {

                    try {
                        JSONObject properties = new JSONObject();
                        JSONObject propertiesArgs = new JSONObject();
                        properties.put("event_type", "addshoppingcart");
                        propertiesArgs.put("commodityID", "" + mData.getData().getProduct().getId());
                        propertiesArgs.put("pricePerCommodity", "" + mData.getData().getProduct().getMinPrice());
                        propertiesArgs.put("storeID", "" + mData.getData().getProduct().getShopId());
                        propertiesArgs.put("skuID", "" + mData.getData().getProduct().getBrandId());
                        // This is the count of distinct goods added, not the sum of their
                        // quantities.
                        propertiesArgs.put("commodityNumber", list.size());
                        propertiesArgs.put("sourceStyle", "");
                        propertiesArgs.put("preseatID", "");
                        propertiesArgs.put("sourceStoreID", "");
                        propertiesArgs.put("keyWord", "");
                        propertiesArgs.put("buttonID", "addshoppingcart");
                        propertiesArgs.put("buttonName", "加入进货车");
                        properties.put("args", propertiesArgs.toString());
                        properties.put("Platform", "1005");
                        properties.put("Client", "android");
                        properties.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        properties.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        // spm is sent only when the cache holds a non-empty value.
                        if(ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID)!=null&&!ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID).equals("")) {

                            properties.put("spm", ACache.get(getActivity()).getAsString(HomeFragment.KENGWEIID));
                        }
                        if (NorsaZaApplication.getInstance().getUserData() != null) {
                            if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                // Failures while reading the user fields are ignored, so the event
                                // is still tracked without them.
                                try {
                                    properties.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                    properties.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                } catch (Exception e) {
                                }
                            }
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The dialog closes only when something was selected. An empty selection keeps
                    // it open and shows a prompt instead.
                    mButtomDialogGGView.dismiss();
                    addCartItem(productId, mData.getData().getProduct().getShopId(), list);
                } else {
                    toast("请选择颜色和尺码！");
                }
            }
        });
    }


}
