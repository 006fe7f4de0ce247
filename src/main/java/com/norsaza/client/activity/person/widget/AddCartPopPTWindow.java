/*
 * Builds and shows a full-screen bottom popup for choosing quantities of one product's goods,
 * grouped by color, and hands the chosen goods to a listener. showPopupWindow calls showPopup,
 * which builds the view through initPopupView and dims the host activity; the dismiss listener
 * restores it. initPopupView turns every goods entry of the data bean into a CartGoodList in the
 * shared list, the color grid filters that list by color id through getTypeList for the variant
 * adapter, and each quantity click updates the shared count num, reprices through the step prices
 * and refreshes the totals through setTextData. The confirm button passes one map per goods with a
 * positive quantity to the onSelect callback.
 */
package com.norsaza.client.activity.person.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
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

/**
 * 颜色、 产品款式，加入购物车窗口
 **/
public class AddCartPopPTWindow {

  private Context context;
  private PopupWindow mPopupWindow;
  /**
   * One entry per goods of dataBean, appended by initPopupView; getTypeList hands these same
   * objects to the variant adapter, so quantity changes made on the adapter's items show up here.
   */
  public List<CartGoodList> list = new ArrayList<>();
  public GoodDetailGridData.DataBean dataBean;
  private onSelectListener listener;
  private TextView tv_jhc_number, tv_jhc_price, tv_good_price, tv_all_price;
  public GoodsTypeAdapter goodsTypeAdapter;
  private int width = 0;
  private float scale = 0;
  /**
   * Running item count across all goods, moved by one per variant-adapter click and used to pick
   * the step price.
   */
  private int num = 0;
  /**
   * Sum of price times quantity over list, recomputed on every variant-adapter click.
   */
  private double totalPrice = 0;
  private TextView tv_tj;

  /**
   * Only shown, as the number of items needed to form a group.
   */
  private int pdtjNum = 0;
  /**
   * Put into every cart map sent on confirm, while onSelect itself receives dataBean's product id.
   */
  private String productId = "";

  public void setOnSelectListener(onSelectListener listener) {
    this.listener = listener;
  }

  /**
   * Receives the product id, the shop id and a list of maps, one per goods with a positive
   * quantity.
   */
  public interface onSelectListener {
    void onSelect(String productId,String shopId,List cartList);
  }


  /**
   * The context is cast to Activity right away, so a non-Activity context throws here.
   */
  public AddCartPopPTWindow(Context context,GoodDetailGridData.DataBean bean,int pdtjNum,String productId) {
    this.productId = productId;
    this.pdtjNum = pdtjNum;
    this.context = context;
    this.dataBean = bean;
    width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
    scale = context.getResources().getDisplayMetrics().density;
  }

  public void showPopupWindow() {
    // With no specs yet (their reply has not come) there is nothing to choose from
    if (dataBean == null) {
      return;
    }
    // showPopup creates mPopupWindow, so the listener can only be attached after it.
    showPopup();
    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        if ((Activity) context != null) {
          // 显示PopupWindow时，外部关闭的监听。
          setBackgroundAlpha((Activity) context, 1f);
        }
      }
    });
  }

  /**
   * 设置窗口的透明读，加载view之前调用
   * 背景透明度(0.0-1.0 1表示完全不透明)
   */
  public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    lp.alpha = bgAlpha;
    // Exactly 1 means fully restored, so the dim flag is removed; any other value keeps the window
    // dimmed behind the popup.
    if (bgAlpha == 1) {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    } else {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    activity.getWindow().setAttributes(lp);
  }

  public void showPopup() {
    if (context instanceof Activity) {
      View popupView = initPopupView();
      // Full-screen and focusable, so back presses and touches outside go to the popup, and
      // outside touches dismiss it.
      mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
      mPopupWindow.setAnimationStyle(R.style.popupwindow_animation_style);
      mPopupWindow.setTouchable(true);
      mPopupWindow.setOutsideTouchable(true);
      mPopupWindow.setBackgroundDrawable(context.getDrawable(R.drawable.bg_popwindow));
      mPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
      // Dims the host only after the popup is shown; the dismiss listener or onDismiss sets it
      // back to 1.
      setBackgroundAlpha((Activity) context, 0.6f);
    }
  }


  /**
   * Restores the host window in the same way as the dismiss listener set in showPopupWindow.
   */
  public void onDismiss() {
    if ((Activity) context != null) {
      setBackgroundAlpha((Activity) context, 1f);
    }
  }


  /**
   * 初始化popupWindow
   */
  private View initPopupView() {
    View popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_add_cart, null);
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

    tv_tj.setText(pdtjNum+"件成团");

    // Both values are still 0 here on a first build, so the totals start as 0 items and ¥0.
    setTextData(num, totalPrice);

    // The "myfont" tags are handled by HtmlTagHandler to size the currency sign and the max price
    // separately.
    tv_good_price.setText(Html.fromHtml("<myfont #FF4141 size='32px'>¥</myfont>" +
            "<myfont #FF4141 size='52px'>" + dataBean.getMaxPrice() + "</myfont>",
        null, new HtmlTagHandler("myfont")));
    //阶梯价格大于1 才显示出来，否则隐藏掉
    if (dataBean.getStepPrice() != null && dataBean.getStepPrice().size() > 1) {
      gv_type_price.setVisibility(View.VISIBLE);
      PriceTypeAdapter priceTypeAdapter = new PriceTypeAdapter(context, dataBean.getStepPrice());
      gv_type_price.setAdapter(priceTypeAdapter);
    } else {
      gv_type_price.setVisibility(View.GONE);
    }

    // Only the first sell attribute is treated as the color list; an empty attribute list or value
    // list throws further down at get(0).
    final List<GoodDetailGridData.DataBean.SellAttributeListBean.SellAttributeValueListBean> lists = dataBean.getSellAttributeList().get(0).getSellAttributeValueList();
    // The arrows only matter when there is more than one color to scroll through.
    if (lists.size() <= 1){
      iv_left.setVisibility(View.GONE);
      iv_right.setVisibility(View.GONE);
    }else {
      iv_left.setVisibility(View.VISIBLE);
      iv_right.setVisibility(View.VISIBLE);
    }

    final GoodColorTypeAdpter goodColorTypeAdpter = new GoodColorTypeAdpter(context, lists);

    gv_color_type.setAdapter(goodColorTypeAdpter);
    // 计算每个item width , 如果item很多，需要滑动
    int itemWidth = DensityUtil.dip2px(context, 100);
    int itemPaddingH = DensityUtil.dip2px(context, 1);
    int gridviewWidth = 0;
    int size = 0;
    if (lists != null) {
      size = lists.size();
      // Makes the grid exactly as wide as all columns in one row, for example 3 colors give 3 *
      // (100dp + 1dp) in pixels, so it scrolls sideways instead of wrapping.
      gridviewWidth = size * (itemWidth + itemPaddingH);
    }

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
    gv_color_type.setLayoutParams(params); // 重点
    gv_color_type.setColumnWidth(itemWidth); // 重点
    gv_color_type.setHorizontalSpacing(itemPaddingH); // 间距
    gv_color_type.setStretchMode(GridView.NO_STRETCH);
    gv_color_type.setNumColumns(size); // 重点
    // The first color starts selected, matching the variant list built from lists.get(0) below.
    goodColorTypeAdpter.setSelectIndex(lists.get(0).getId());

    // The first color is selected, so there is nothing to the left yet.
    iv_left.setVisibility(View.GONE);
    gv_color_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        goodColorTypeAdpter.setSelectIndex(lists.get(position).getId());

        // goodsTypeAdapter is assigned further down in this method, before the popup can receive a
        // click, so it is set by the time this runs.
        goodsTypeAdapter.mData = getTypeList(lists.get(position).getId());
        goodsTypeAdapter.notifyDataSetChanged();
        if (position == 0) {
          iv_left.setVisibility(View.GONE);
        } else {
          iv_left.setVisibility(View.VISIBLE);
        }
      }
    });

    //初始化list
    for (int i = 0; i < dataBean.getGoodsList().size(); i++) {
      // Every goods starts at quantity 0; the list must be filled before getTypeList is first
      // called below.
      CartGoodList cartGoodList = new CartGoodList();
      cartGoodList.setQuantity(0);
      // With more than one step, every goods starts at the first step's price; otherwise each
      // keeps its own price.
      if (dataBean.getStepPrice() != null && dataBean.getStepPrice().size() > 1) {
        cartGoodList.setPrice(dataBean.getStepPrice().get(0).getPrice());
      } else {
        cartGoodList.setPrice(dataBean.getGoodsList().get(i).getPrice());
      }
      cartGoodList.setGoodsId(dataBean.getGoodsList().get(i).getGoodsId());
      // Color and variant come from the first entry of each goods' main and ordinary attribute
      // lists, and these ids drive the filtering in getTypeList.
      cartGoodList.setColorId(dataBean.getGoodsList().get(i).getMainSellAttriuteList().get(0).getSellAttributeValueId());
      cartGoodList.setTypeId(dataBean.getGoodsList().get(i).getOrdinarySellAttriuteList().get(0).getSellAttributeValueId());
      cartGoodList.setSellAttributeValue(dataBean.getGoodsList().get(i).getOrdinarySellAttriuteList().get(0).getSellAttributeValue());
      cartGoodList.setStockCount(dataBean.getGoodsList().get(i).getStockCount());
      list.add(cartGoodList);

    }

    goodsTypeAdapter = new GoodsTypeAdapter(context, getTypeList(lists.get(0).getId()));
    lv_good_type.setAdapter(goodsTypeAdapter);
    goodsTypeAdapter.setOnItemsClickListener(new GoodsTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int amout, String goodsId, double price) {

        // Only the amount 1 counts as an increase; any other value is taken as a decrease of one.
        if (amout == 1) {
          goodColorTypeAdpter.setSelectIndex(amout, 1);
          num += 1;
        } else {
          goodColorTypeAdpter.setSelectIndex(amout, 1);
          num -= 1;
        }

        // With more than one step, every step whose range holds the new total count sets one
        // shared unit price on all goods; the last step has no upper bound. Example: steps 1–9 at
        // 10 and 10+ at 8, num 10, quantities 4 and 6: total 8*4 + 8*6 = 80. If no step matches,
        // prices keep their previous values and totalPrice is recomputed from them.
        if (dataBean.getStepPrice() != null && dataBean.getStepPrice().size() > 1) {
          // This sum with the current prices stays the result when no step below matches num.
          totalPrice = 0;
          for (int j = 0; j < list.size(); j++) {
            totalPrice += (list.get(j).getPrice() * list.get(j).getQuantity());
          }
          for (int i = 0; i < dataBean.getStepPrice().size(); i++) {
            // The last step ignores its max quantity, so any count at or above its minimum uses
            // its price.
            if (i == dataBean.getStepPrice().size() - 1
                && num >= dataBean.getStepPrice().get(i).getMinQuantity()) {
              totalPrice = 0;
              //算新的总价格
              for(int j = 0; j < list.size(); j++){
                list.get(j).setPrice(dataBean.getStepPrice().get(i).getPrice());
                totalPrice += (list.get(j).getPrice() * list.get(j).getQuantity());
              }

            } else {
              // Both bounds are inclusive; when several steps match, the later one in the list
              // wins because it rewrites all prices again.
              if (num >= dataBean.getStepPrice().get(i).getMinQuantity()
                  && num <= dataBean.getStepPrice().get(i).getMaxQuantity()) {
                totalPrice = 0;
                //算新的总价格
                for(int j = 0; j < list.size(); j++){
                  list.get(j).setPrice(dataBean.getStepPrice().get(i).getPrice());
                  totalPrice += (list.get(j).getPrice() * list.get(j).getQuantity());
                }

              }
            }
          }
        } else {
          // Without step prices each goods keeps its own price, and the total is a plain sum over
          // list.
          totalPrice = 0;
          for(int i = 0; i < list.size(); i++){
            totalPrice += (list.get(i).getPrice() * list.get(i).getQuantity());
          }
        }
        goodsTypeAdapter.notifyDataSetChanged();
        setTextData(num, totalPrice);
      }
    });

    // Gives the adapter the step table only when step pricing is active, matching the visibility
    // of gv_type_price.
    if (dataBean.getStepPrice() != null && dataBean.getStepPrice().size() > 1) {
      goodsTypeAdapter.listPrice = dataBean.getStepPrice();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if(view.equals(tv_sure)){
          if(listener != null){
            // With no listener set, confirm does nothing and the popup stays open.
            List listCart = new ArrayList();
            for(int i = 0; i < list.size(); i++){
              // Goods left at zero are skipped, so only chosen items reach the cart.
              if(list.get(i).getQuantity() > 0){
                Map parms = new HashMap();
                parms.put("goodsId",list.get(i).getGoodsId());
                parms.put("quantity",list.get(i).getQuantity());
                parms.put("shopId",dataBean.getShopId());
                parms.put("productId",productId);
                Log.e("ptWindow",""+productId);
                listCart.add(parms);

              }
            }

            // The popup closes only after at least one goods was sent; otherwise it stays open
            // with a toast.
            if(listCart.size() > 0){
              listener.onSelect(dataBean.getProductId(),dataBean.getShopId(),listCart);

              mPopupWindow.dismiss();
            }else {
              Toast.makeText(context,"请选择颜色和尺码!",Toast.LENGTH_SHORT).show();

            }
          }
        }else if(view.equals(ll_close) || view.equals(iv_close)){
          // Dismissing triggers the listener from showPopupWindow, which restores the background.
          mPopupWindow.dismiss();
        }
      }
    };

    // Appends an image-style query parameter to the picture URL; a failed load shows the default
    // list icon.
    Glide.with(context).load(dataBean.getPicUrl()+"?x-oss-process=style/productPic_list_hd").error(R.drawable.icon_list_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_pic);

    ll_close.setOnClickListener(clickListener);
    iv_close.setOnClickListener(clickListener);
    tv_sure.setOnClickListener(clickListener);
    return popupView;
  }

  /**
   * Returns the list's own entries, not copies, whose color id equals colorId; the result is empty
   * when none match.
   */
  public List<CartGoodList> getTypeList(String colorId) {
    List<CartGoodList> goodLists = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getColorId().equals(colorId)) {
        goodLists.add(list.get(i));
      }
    }
    return goodLists;
  }

  public void setTextData(int num, double price) {
    // Count in red between grey labels.
    tv_jhc_number.setText(Html.fromHtml("<font color=\"#999999\">共</font>" +
        "<font color=\"#FF4141\">" + num + "</font>" +
        "<font color=\"#999999\">件</font>"));
    // The price goes through FormatMoney and then addComma before the currency sign is added.
    tv_jhc_price.setText("¥" + DoubleUtile.addComma(DoubleUtile.FormatMoney(price)));
  }
}
