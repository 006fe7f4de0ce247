package com.norsaza.client.activity.home.gooddetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.githang.statusbar.StatusBarCompat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.activity.bean.GoodDetailData;
import com.norsaza.client.activity.bean.GoodDetailGridData;
import com.norsaza.client.activity.bean.ListCouponByItemData;
import com.norsaza.client.activity.cart.CartActivity;
import com.norsaza.client.activity.home.HomeFragment;
import com.norsaza.client.activity.home.RecycerScrollView;
import com.norsaza.client.activity.home.adapter.GoodDetailListXHAdapter;
import com.norsaza.client.activity.home.adapter.GoodDetailListYHQAdapter;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.person.widget.AddCartPopPTWindow;
import com.norsaza.client.activity.person.widget.AddCartPopWindow;
import com.norsaza.client.activity.video.VideoPlayActivity;
import com.norsaza.client.activity.widgt.ButtomDialogNewView;
import com.norsaza.client.config.WechatShareManager;
import com.norsaza.client.utils.MobileInfoUtil;
import com.norsaza.client.utils.NetworkUtil;
import com.norsaza.client.web.CommonWebViewActivityForKF;
import com.norsaza.client.web.CommonWebViewActivityForMain;

import sylavo.BaseHttpActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.StatusBarUtil;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Product detail screen: sharing, coupon, cart, favourite, customer service
 * and specification dialogs.
 */
public class GoodDetailActivity extends BaseHttpActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nav_left_text)
    ImageView btn_left;
    @BindView(R.id.btn_play)
    ImageView btn_play;
    @BindView(R.id.nav_right_text_button)
    ImageView btn_right;
    @BindView(R.id.nav_right_text_edit)
    ImageView nav_right_text_edit;
    @BindView(R.id.center_title)
    TextView center_title;

    @BindView(R.id.ll_right_new)
    RelativeLayout ll_right_new;

    private GoodDetailListYHQAdapter goodDetailListYHQAdapter;
    private WechatShareManager mShareManager;
    @BindView(R.id.ll_pdft)
    LinearLayout ll_pdft;
    @BindView(R.id.ll_zx)
    LinearLayout ll_zx;

    /**
     * Holds the list from the last group-buy popup selection; replaced, not appended, on each
     * selection.
     */
    List listCart = new ArrayList();

    @BindView(R.id.goto_top)
    ImageView goto_top;
    @BindView(R.id.iv_ad_image)
    ImageView iv_ad_image;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.ll_cs)
    LinearLayout ll_cs;
    @BindView(R.id.ll_ddgm)
    LinearLayout ll_ddgm;
    @BindView(R.id.ll_fw)
    LinearLayout ll_fw;
    @BindView(R.id.ll_gg)
    LinearLayout ll_gg;
    @BindView(R.id.ll_goto_pruchase_dialog)
    LinearLayout ll_goto_pruchase_dialog;
    @BindView(R.id.ll_gwc)
    LinearLayout ll_gwc;
    @BindView(R.id.ll_jhc)
    LinearLayout ll_jhc;
    @BindView(R.id.ll_new_gg)
    LinearLayout ll_new_gg;
    @BindView(R.id.ll_quan)
    LinearLayout ll_quan;
    @BindView(R.id.ll_quan_info)
    LinearLayout ll_quan_info;
    @BindView(R.id.ll_sc)
    LinearLayout ll_sc;
    @BindView(R.id.ll_share_detail)
    LinearLayout ll_share_detail;
    @BindView(R.id.ll_top_title)
    LinearLayout ll_top_title;
    @BindView(R.id.ll_xh)
    LinearLayout ll_xh;
    @BindView(R.id.scrollView)
    RecycerScrollView scrollView;
    @BindView(R.id.tv_jhc_go)
    TextView tv_jhc_go;
    @BindView(R.id.tv_quan_1)
    TextView tv_quan_1;
    @BindView(R.id.tv_quan_2)
    TextView tv_quan_2;
    @BindView(R.id.tv_quan_3)
    TextView tv_quan_3;

    /**
     * Index of the coupon row last tapped in the coupon dialog.
     */
    int CouponPosition = 0;

    /**
     * Flow switch for the purchase buttons: 0 is the popup flow, 1 is consult-to-order. Other
     * values make those buttons do nothing after the analytics event.
     */
    private int clickType = 0;
    /**
     * Both grid data fields start as empty objects, so the fields themselves are never null when
     * getCode() is read.
     */
    private GoodDetailGridData mGoodDetailGridData = new GoodDetailGridData();
    private GoodDetailGridData mPtGoodDetailGridData = new GoodDetailGridData();

    private GoodDetailData mData;
    private ListCouponByItemData mListCouponByItemData;
    private List<GoodDetailData.DataBean.ProductAttributeValueListBean> mListData;

    private List list = new ArrayList();


    /**
     * true routes the favourite button to removal, false to adding.
     */
    boolean isCollection = false;
    /**
     * An empty productId stops the share dialog from opening.
     */
    private String productId = "";

    private Bitmap thumbBmp = null;
    /**
     * Share mode: 0 link, 1 images. Set by the share dialog tabs and reset to 0 each time it
     * opens.
     */
    private int shareType = 0;
    /**
     * Image paths sent when sharing in image mode; an empty list yields an empty image array.
     */
    private List<String> checkImgs = new ArrayList<>();


    /**
     * Passed through unchanged to AddCartPopPTWindow on every group-buy popup.
     */
    private int pdtjNum = 0;

    /**
     * 监听的方法
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every click is reported to the analytics helper first, before the base class handles it
        // and before the switch runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nav_left_text:
                finish();
                break;
            case R.id.nav_right_text_edit:
            case R.id.ll_share_detail:


                if (!NorsaZaApplication.iwxapi.isWXAppInstalled()) {
                    toast(getResources().getString(R.string.not_installed_wechat));
                }
                // Sharing needs a non-empty productId and a loaded product, because both share
                // paths read the product name. Otherwise the tap does nothing beyond the
                // WeChat-missing toast above, which does not stop the flow.
                if (productId == null || productId.equals("")||mData==null||mData.getData()==null||mData.getData().getProduct()==null) {

                } else {
                    // Reset on every open, so the dialog always starts on the first tab. 0 shares
                    // a link with thumbBmp through mShareManager; 1 shares checkImgs as an image
                    // array through OnekeyShare.
                    shareType = 0;
                    LayoutInflater yhqInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View yhqWindowView = yhqInflater.inflate(R.layout.gooddetail_share, null);
                    ImageView iv_cursor = (ImageView) yhqWindowView.findViewById(R.id.iv_cursor);
                    ImageView iv_cursor_2 = (ImageView) yhqWindowView.findViewById(R.id.iv_cursor_2);
                    TextView tv_tab1 = (TextView) yhqWindowView.findViewById(R.id.tv_tab1);
                    TextView tv_tab2 = (TextView) yhqWindowView.findViewById(R.id.tv_tab2);

                    LinearLayout ll_left = (LinearLayout) yhqWindowView.findViewById(R.id.ll_left);
                    LinearLayout ll_right = (LinearLayout) yhqWindowView.findViewById(R.id.ll_right);
                    LinearLayout ll_share_friend = (LinearLayout) yhqWindowView.findViewById(R.id.ll_share_friend);
                    LinearLayout ll_share_pyq = (LinearLayout) yhqWindowView.findViewById(R.id.ll_share_pyq);

                    final ButtomDialogNewView yhqdialogView = new ButtomDialogNewView(this, yhqWindowView, false, false);

                    // The height is set on the dialog's window after show(), and setAttributes
                    // applies it to the window already on screen.
                    yhqdialogView.show();
                    Display display3 = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp3 = yhqdialogView.getWindow().getAttributes();

                    // 30% of the display height, truncated to int. For example, 1920 px gives 576
                    // px.
                    lp3.height = (int) (display3.getHeight() * 0.3);
                    yhqdialogView.getWindow().setAttributes(lp3);

                    ll_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            // Tab state lives in the shareType field, so the share buttons read
                            // whichever tab was tapped last.
                            shareType = 0;
                            iv_cursor_2.setVisibility(View.INVISIBLE);
                            iv_cursor.setVisibility(View.VISIBLE);
                            tv_tab1.setTextColor(getResources().getColor(R.color.red));
                            tv_tab2.setTextColor(getResources().getColor(R.color.black_000000));
                        }
                    });
                    ll_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            shareType = 1;
                            iv_cursor_2.setVisibility(View.VISIBLE);
                            iv_cursor.setVisibility(View.INVISIBLE);
                            tv_tab2.setTextColor(getResources().getColor(R.color.red));
                            tv_tab1.setTextColor(getResources().getColor(R.color.black_000000));
                        }
                    });
                    ll_share_friend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            // The dialog is dismissed before the share starts, whichever tab is
                            // active.
                            yhqdialogView.dismiss();
                            OnekeyShare oks = new OnekeyShare();
                            if (shareType == 1) {
                                oks = new OnekeyShare();

                                // 将集合转化为String数组
                                int size = checkImgs.size();
                                // toArray fills the exactly sized array. An empty checkImgs yields
                                // an empty array, which is still passed to setImageArray.
                                String[] name = checkImgs.toArray(new String[size]);

                                oks.setImageArray(name);
                                // The shared text is the product name and the title is the app
                                // name. setPlatform sends this share to WeChat friends.
                                oks.setText(mData.getData().getProduct().getProductName());
                                oks.setTitle(getString(R.string.app_name));
                                oks.setPlatform(Wechat.NAME);
                                oks.show(GoodDetailActivity.this);
                            } else if (shareType == 0) {

                                if ("true".equals(getResources().getString(R.string.app_debug))) {
                                    // The link is the product page path with productId appended.
                                    // The product name is the title, followed by the fixed
                                    // description and thumbBmp as thumbnail; thumbBmp may still be
                                    // null here.
                                    mShareManager.shareByWebchat("https://m.shop.example/#/product/productDetail/" + productId,
                                            mData.getData().getProduct().getProductName(), "我在示例商城发现了一款不错的商品，赶快来看下吧。", thumbBmp);
                                } else {
                                    mShareManager.shareByWebchat("https://m.shop.example/#/product/productDetail/" + productId,
                                            mData.getData().getProduct().getProductName(), "我在示例商城发现了一款不错的商品，赶快来看下吧。", thumbBmp);
                                }
                            }
                        }
                    });
                    ll_share_pyq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            yhqdialogView.dismiss();
                            OnekeyShare oks = new OnekeyShare();
                            if (shareType == 1) {
                                oks = new OnekeyShare();
                                // 将集合转化为String数组
                                int size = checkImgs.size();
                                String[] name = checkImgs.toArray(new String[size]);
                                oks.setImageArray(name);
                                oks.setText(mData.getData().getProduct().getProductName());
                                oks.setTitle(getString(R.string.app_name));
                                // Same as the friends share, but setPlatform targets WeChat
                                // Moments.
                                oks.setPlatform(WechatMoments.NAME);
                                oks.show(GoodDetailActivity.this);

                            } else if (shareType == 0) {
                                if ("true".equals(getResources().getString(R.string.app_debug))) {
                                    // Moments link share: same link, title, text and thumbnail as
                                    // the friends variant.
                                    mShareManager.shareByWebchatMoment("https://m.shop.example/#/product/productDetail/" + productId,
                                            mData.getData().getProduct().getProductName(), "我在示例商城发现了一款不错的商品，赶快来看下吧。", thumbBmp);
                                } else {
                                    mShareManager.shareByWebchatMoment("https://m.shop.example/#/product/productDetail/" + productId,
                                            mData.getData().getProduct().getProductName(), "我在示例商城发现了一款不错的商品，赶快来看下吧。", thumbBmp);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.nav_right_text_button:
            case R.id.ll_right_new:

                selectCustom();

                break;
            // Going back to the top restores the transparent header: header icons swapped back,
            // toolbar and title bar transparent, status bar transparent, background image shown,
            // centre title hidden. Then the view scrolls to the top and this button is hidden.
            case R.id.goto_top:
                try {
                    JSONObject object = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    object.put("event_type", "clickButton");
                    jsonObject.put("buttonID", "goToTop");
                    jsonObject.put("buttonName", "置顶");
                    object.put("args", jsonObject.toString());
                    object.put("Platform", "1005");
                    object.put("Client", "android");
                    if (NorsaZaApplication.getInstance().getUserData() != null) {
                        if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            // String concatenation turns a null id or phone into the text "null"
                            // rather than omitting the key. Both keys are added only when the user
                            // data and its inner data are non-null.
                            object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                        }
                    }
                    // A JSONException from building the event is printed and swallowed. The UI
                    // change below still runs.
                    SensorsDataAPI.sharedInstance().track("$pageclick", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                btn_right.setBackground(getResources().getDrawable(R.drawable.icon_notification_detail));
                nav_right_text_edit.setBackground(getResources().getDrawable(R.drawable.icon_detail_share));
                btn_left.setBackground(getResources().getDrawable(R.drawable.icon_good_back_new));
                toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                ll_top_title.setBackgroundColor(getResources().getColor(R.color.transparent));
                StatusBarUtil.transparencyBar(getActivity());
                iv_bg.setVisibility(View.VISIBLE);
                center_title.setVisibility(View.INVISIBLE);
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                goto_top.setVisibility(View.GONE);
                break;
            case R.id.ll_new_gg:
            case R.id.ll_gg:
            case R.id.ll_pdft:

                // Login gate: a missing or empty cached token counts as logged out.
                // setToDetail(true) is set before the login screen opens. Unlike the ll_gwc,
                // ll_ddgm, ll_jhc and ll_xh gates, this one does not finish the activity.
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) == null
                        || ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    NorsaZaApplication.getInstance().setToDetail(true);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);

                } else {

                    try {
                        JSONObject object = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        object.put("event_type", "selectSku");
                        jsonObject.put("buttonID", "selectSku");
                        jsonObject.put("buttonName", "选择规格");
                        object.put("args", jsonObject.toString());
                        object.put("Platform", "1005");
                        object.put("Client", "android");
                        object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        // spm is added only when a non-empty KENGWEIID is cached; otherwise the
                        // event goes out without it.
                        if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null
                                && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                            object.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
                        }
                        if (NorsaZaApplication.getInstance().getUserData() != null) {
                            if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                            }
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //弹出购物车
                    try {
                        // clickType picks the flow. 0 opens the purchase popup; 1 is the
                        // consult-to-order path, which only changes the bottom label and shows a
                        // toast here.
                        if (clickType == 0) {
                            // A productStatus of "0" disables ll_jhc, relabels it and returns from
                            // onClick itself, not only from this case. No popup opens and the
                            // catch below is not reached.
                            if (mData.getData().getProduct().getProductStatus().equals("0")) {
                                toast("该商品已下架");
                                ll_jhc.setClickable(false);
                                tv_jhc_go.setText("商品已下架");
                                return;
                            } else {
                                ll_jhc.setClickable(true);
                                // The bottom label follows the group flag: getIsGroupItem() == 1
                                // gets the group-buy text, anything else gets the add-to-cart
                                // text. The same test then picks which popup to show.
                                if (mData.getData().getProduct().getIsGroupItem() == 1) {
                                    tv_jhc_go.setText("参与拼团");
                                } else {
                                    tv_jhc_go.setText("加入进货车");
                                }
                            }
                            // Both branches below read the field that matches the group flag,
                            // mPtGoodDetailGridData or mGoodDetailGridData. Each popup is built
                            // from whatever that field holds when this line runs.
                            loadGoodDetailData(productId);
                            if (mData.getData().getProduct().getIsGroupItem() == 1) {
                                // A response code of "10007" sends the user to login with
                                // setToDetailForNew(true) instead of opening the popup.
                                if (mPtGoodDetailGridData.getCode().equals("10007")) {
                                    Intent intent = new Intent(this, LoginActivity.class);
                                    NorsaZaApplication.getApplication().setToDetailForNew(true);
                                    startActivity(intent);
                                } else {


                                    // Group items use AddCartPopPTWindow, which also gets pdtjNum
                                    // and productId. The chosen list is kept in listCart and goes
                                    // to confirmOrder, not addCartItem.
                                    AddCartPopPTWindow popWindow = new AddCartPopPTWindow(this, mPtGoodDetailGridData.getData(), pdtjNum, productId);
                                    popWindow.setOnSelectListener(new AddCartPopPTWindow.onSelectListener() {
                                        @Override
                                        public void onSelect(String productId, String shopId, List list) {
                                            listCart = list;
                                            confirmOrder(list);

                                        }
                                    });
                                    popWindow.showPopupWindow();
                                }
                            } else {

                                if (mGoodDetailGridData.getCode().equals("10007")) {
                                    Intent intent = new Intent(this, LoginActivity.class);
                                    NorsaZaApplication.getApplication().setToDetailForNew(true);
                                    startActivity(intent);
                                } else {
                                    // Non-group items use AddCartPopWindow. The selection goes
                                    // straight to addCartItem with the product and shop ids the
                                    // popup reports.
                                    AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                                    popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                                        @Override
                                        public void onSelect(String productId, String shopId, List list) {
                                            addCartItem(productId, shopId, list);
                                        }
                                    });
                                    popWindow.showPopupWindow();

                                }
                            }
                        } else if (clickType == 1) {
                            //咨询下单
                            if (mData.getData().getProduct().getProductStatus().equals("0")) {
                                toast("该商品已下架");
                                ll_jhc.setClickable(false);
                                tv_jhc_go.setText("商品已下架");
                                return;
                            } else {
                                ll_jhc.setClickable(true);
                                tv_jhc_go.setText("咨询下单");
                                toast("请咨询下单");
                            }
                        }
                    } catch (Exception e) {

                        loadGoodDetailData(productId);
                        if (mData.getData().getProduct().getIsGroupItem() == 1) {
                            if (mPtGoodDetailGridData.getCode().equals("10007")) {
                                Intent intent = new Intent(this, LoginActivity.class);
                                NorsaZaApplication.getApplication().setToDetailForNew(true);
                                startActivity(intent);
                            } else {
                                AddCartPopPTWindow popWindow = new AddCartPopPTWindow(this, mPtGoodDetailGridData.getData(), pdtjNum, productId);
                                popWindow.setOnSelectListener(new AddCartPopPTWindow.onSelectListener() {
                                    @Override
                                    public void onSelect(String productId, String shopId, List list) {
                                        confirmOrder(list);
                                        listCart = list;
                                    }
                                });
                                popWindow.showPopupWindow();

                            }
                        } else {
                            //弹出购物车
                            if (mGoodDetailGridData.getCode().equals("10007")) {
                                Intent intent = new Intent(this, LoginActivity.class);
                                NorsaZaApplication.getApplication().setToDetailForNew(true);
                                startActivity(intent);
                            } else {
                                AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                                popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                                    @Override
                                    public void onSelect(String productId, String shopId, List list) {
                                        addCartItem(productId, shopId, list);
                                    }
                                });
                                popWindow.showPopupWindow();

                            }
                        }
                    }

                }
                break;
            case R.id.btn_play:
                //播放
                if (NetworkUtil.getNetWorkStates(this) == 0) {
                    final Dialog dialog = new Dialog(this, R.style.dialog);
                    dialog.setContentView(R.layout.dialog_tip_play);//显示的视图
                    Display display2 = getActivity().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp2 = dialog.getWindow().getAttributes();

                    //设置宽高
                    lp2.width = (int) (display2.getHeight() * 0.5);
                    lp2.height = (int) (display2.getHeight() * 0.2);
                    dialog.getWindow().setAttributes(lp2);
                    TextView tvContent = (TextView) dialog.findViewById(R.id.txt_content);
                    Button btn_cancle = (Button) dialog.findViewById(R.id.btn_cancle);
                    Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
                    tvContent.setGravity(Gravity.LEFT);
                    btn_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            dialog.dismiss();
                        }
                    });
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            dialog.dismiss();
                            Intent intent = new Intent(GoodDetailActivity.this, VideoPlayActivity.class);
                            // The video url is read from mData only when confirm is tapped, not
                            // when the dialog is built.
                            intent.putExtra("videoUrl", mData.getData().getProduct().getVideoUrl());
                            startActivity(intent);
                        }
                    });
                    if (dialog != null) {
                        // Neither an outside touch nor back closes the dialog. Only the cancel and
                        // confirm buttons dismiss it.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                } else {
                    Intent intent = new Intent(this, VideoPlayActivity.class);
                    intent.putExtra("videoUrl", mData.getData().getProduct().getVideoUrl());
                    startActivity(intent);
                }
                break;
            case R.id.ll_sc:
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) == null
                        || ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    NorsaZaApplication.getInstance().setToDetail(true);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {

                    // isCollection picks between removing and adding the favourite. This handler
                    // does not change the flag.
                    if (isCollection) {
                        try {
                            JSONObject object = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            object.put("event_type", "cancelCollection");
                            jsonObject.put("buttonID", "cancelCollection");
                            jsonObject.put("buttonName", "取消收藏");
                            object.put("args", jsonObject.toString());
                            object.put("Platform", "1005");
                            object.put("Client", "android");
                            object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                            object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                            if (NorsaZaApplication.getInstance().getUserData() != null) {
                                if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                    object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                    object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                }
                            }
                            SensorsDataAPI.sharedInstance().track("$pageclick", object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loadGoodDetailDeleteFavoriteData(productId);
                    } else {

                        try {
                            JSONObject object = new JSONObject();
                            JSONObject jsonObject = new JSONObject();
                            object.put("event_type", "getCollection");
                            jsonObject.put("commodityID", productId);
                            // The shop id is concatenated into a string, so a null shop id becomes
                            // "null" in the event args.
                            jsonObject.put("storeID", "" + mData.getData().getProduct().getShopId());
                            jsonObject.put("buttonID", "getCollection");
                            jsonObject.put("buttonName", "收藏");
                            object.put("args", jsonObject.toString());
                            object.put("Platform", "1005");
                            object.put("Client", "android");
                            object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                            object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                            if (NorsaZaApplication.getInstance().getUserData() != null) {
                                if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                    object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                    object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                                }
                            }
                            SensorsDataAPI.sharedInstance().track("$pageclick", object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loadGoodDetailAddFavoriteData(productId);
                    }
                }
                break;
            case R.id.ll_zx:
                //在线客服
                 Intent intentKf = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                 intentKf.putExtra("url", "https://support.example/im_client/?web_plugin_id=");
                 intentKf.putExtra("title", "在线客服");
                 intentKf.putExtra("id", "YOUR_WEB_PLUGIN_ID");
                 startActivity(intentKf);
                break;
            case R.id.ll_gwc:
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) == null
                        || ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    // This gate also calls finish(), so the detail screen is closed behind the
                    // login screen rather than kept on the stack.
                    NorsaZaApplication.getInstance().setToDetail(true);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {

                    try {
                        JSONObject object = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        object.put("event_type", "addCart");
                        jsonObject.put("buttonID", "addCart");
                        jsonObject.put("buttonName", "加入进货车");
                        object.put("args", jsonObject.toString());
                        object.put("Platform", "1005");
                        object.put("Client", "android");
                        object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (NorsaZaApplication.getInstance().getUserData() != null) {
                            if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                            }
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Clears the translucent status and navigation flags on this activity's own
                    // window and sets a grey status bar before the cart opens.
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.gray_666666));
                    Intent intent = new Intent(this, CartActivity.class);
                    // selectType is passed as 1 to CartActivity.
                    intent.putExtra("selectType", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_ddgm:
                //订单购买
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) == null
                        || ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    NorsaZaApplication.getInstance().setToDetail(true);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        object.put("event_type", "selectSku");
                        jsonObject.put("buttonID", "selectSku");
                        jsonObject.put("buttonName", "选择规格");
                        object.put("args", jsonObject.toString());
                        object.put("Platform", "1005");
                        object.put("Client", "android");
                        object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null
                                && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                            object.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
                        }
                        if (NorsaZaApplication.getInstance().getUserData() != null) {
                            if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                            }
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //弹出购物车
                    if (mGoodDetailGridData.getCode().equals("200") && mGoodDetailGridData.getData() != null) {
                        AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                        popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                            @Override
                            public void onSelect(String productId, String shopId, List list) {
                                addCartItem(productId, shopId, list);
                            }
                        });
                        popWindow.showPopupWindow();
                    }
                }
                break;
            // Same flow as ll_pdft, with two differences. A "10007" code returns right after
            // starting login. clickType 1 opens the customer service page instead of only showing
            // a toast.
            case R.id.ll_jhc:
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) == null
                        || ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    NorsaZaApplication.getInstance().setToDetail(true);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        object.put("event_type", "selectSku");
                        jsonObject.put("buttonID", "selectSku");
                        jsonObject.put("buttonName", "选择规格");
                        object.put("args", jsonObject.toString());
                        object.put("Platform", "1005");
                        object.put("Client", "android");
                        object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null
                                && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                            object.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
                        }
                        if (NorsaZaApplication.getInstance().getUserData() != null) {
                            if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                            }
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (clickType == 0) {
                            if (mData.getData().getProduct().getProductStatus().equals("0")) {
                                toast("该商品已下架");
                                ll_jhc.setClickable(false);
                                tv_jhc_go.setText("商品已下架");
                                return;
                            } else {
                                ll_jhc.setClickable(true);
                                if (mData.getData().getProduct().getIsGroupItem() == 1) {
                                    tv_jhc_go.setText("参与拼团");
                                } else {
                                    tv_jhc_go.setText("加入进货车");
                                }
                            }
                            loadGoodDetailData(productId);
                            // The early returns after starting login keep the popup below from
                            // also opening over the login screen.
                            if (mData.getData().getProduct().getIsGroupItem() == 1) {
                                if (mPtGoodDetailGridData.getCode().equals("10007")) {
                                    Intent intent = new Intent(this, LoginActivity.class);
                                    NorsaZaApplication.getApplication().setToDetailForNew(true);
                                    startActivity(intent);
                                    return;
                                }
                                AddCartPopPTWindow popWindow = new AddCartPopPTWindow(this, mPtGoodDetailGridData.getData(), pdtjNum, productId);
                                popWindow.setOnSelectListener(new AddCartPopPTWindow.onSelectListener() {
                                    @Override
                                    public void onSelect(String productId, String shopId, List list) {
                                        confirmOrder(list);
                                        listCart = list;
                                    }
                                });
                                popWindow.showPopupWindow();
                            } else {
                                if (mGoodDetailGridData.getCode().equals("10007")) {
                                    Intent intent = new Intent(this, LoginActivity.class);
                                    NorsaZaApplication.getApplication().setToDetailForNew(true);
                                    startActivity(intent);
                                    return;
                                }
                                //弹出购物车
                                AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                                popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                                    @Override
                                    public void onSelect(String productId, String shopId, List list) {
                                        addCartItem(productId, shopId, list);
                                    }
                                });
                                popWindow.showPopupWindow();

                            }
                        } else if (clickType == 1) {
                            //联系客服
                            if (mData.getData().getProduct().getProductStatus().equals("0")) {
                                toast("该商品已下架");
                                ll_jhc.setClickable(false);
                                tv_jhc_go.setText("商品已下架");
                                return;
                            } else {
                                ll_jhc.setClickable(true);
                                tv_jhc_go.setText("咨询下单");
                               Intent intentKf1 = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                               intentKf1.putExtra("url", "https://support.example/im_client/?web_plugin_id=");
                               intentKf1.putExtra("title", "在线客服");
                               intentKf1.putExtra("id", "YOUR_WEB_PLUGIN_ID");
                               startActivity(intentKf1);
                            }
                        }

                    } catch (Exception e) {

                        loadGoodDetailData(productId);
                        if (mData.getData().getProduct().getIsGroupItem() == 1) {
                            if (mPtGoodDetailGridData.getCode().equals("10007")) {
                                Intent intent = new Intent(this, LoginActivity.class);
                                NorsaZaApplication.getApplication().setToDetailForNew(true);
                                startActivity(intent);
                                return;
                            }
                            AddCartPopPTWindow popWindow = new AddCartPopPTWindow(this, mPtGoodDetailGridData.getData(), pdtjNum, productId);
                            popWindow.setOnSelectListener(new AddCartPopPTWindow.onSelectListener() {
                                @Override
                                public void onSelect(String productId, String shopId, List list) {
                                    confirmOrder(list);
                                    listCart = list;
                                }
                            });
                            popWindow.showPopupWindow();
                        } else {
                            if (mGoodDetailGridData.getCode().equals("10007")) {
                                Intent intent = new Intent(this, LoginActivity.class);
                                NorsaZaApplication.getApplication().setToDetailForNew(true);
                                startActivity(intent);
                                return;
                            }
                            //弹出购物车
                            AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                            popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                                @Override
                                public void onSelect(String productId, String shopId, List list) {
                                    addCartItem(productId, shopId, list);
                                }
                            });
                            popWindow.showPopupWindow();

                        }
                    }
                }
                break;
            // ll_xh runs the same flow as ll_jhc, using the same ll_jhc and tv_jhc_go views for
            // the off-shelf state.
            case R.id.ll_xh:
                if (ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN) == null
                        || ACache.get(this).getAsString(LoginActivity.LOGIN_TOKEN).equals("")) {
                    NorsaZaApplication.getInstance().setToDetail(true);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        object.put("event_type", "selectSku");
                        jsonObject.put("buttonID", "selectSku");
                        jsonObject.put("buttonName", "选择规格");
                        object.put("args", jsonObject.toString());
                        object.put("Platform", "1005");
                        object.put("Client", "android");
                        object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                        object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                        if (ACache.get(this).getAsString(HomeFragment.KENGWEIID) != null
                                && !ACache.get(this).getAsString(HomeFragment.KENGWEIID).equals("")) {
                            object.put("spm", ACache.get(this).getAsString(HomeFragment.KENGWEIID));
                        }
                        if (NorsaZaApplication.getInstance().getUserData() != null) {
                            if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                                object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                                object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                            }
                        }
                        SensorsDataAPI.sharedInstance().track("$pageclick", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (clickType == 0) {
                            if (mData.getData().getProduct().getProductStatus().equals("0")) {
                                toast("该商品已下架");
                                ll_jhc.setClickable(false);
                                tv_jhc_go.setText("商品已下架");
                                return;
                            } else {
                                ll_jhc.setClickable(true);
                                if (mData.getData().getProduct().getIsGroupItem() == 1) {
                                    tv_jhc_go.setText("参与拼团");
                                } else {
                                    tv_jhc_go.setText("加入进货车");
                                }
                            }
                            loadGoodDetailData(productId);
                            if (mData.getData().getProduct().getIsGroupItem() == 1) {
                                if (mPtGoodDetailGridData.getCode().equals("10007")) {
                                    Intent intent = new Intent(this, LoginActivity.class);
                                    NorsaZaApplication.getApplication().setToDetailForNew(true);
                                    startActivity(intent);
                                    return;
                                }
                                AddCartPopPTWindow popWindow = new AddCartPopPTWindow(this, mPtGoodDetailGridData.getData(), pdtjNum, productId);
                                popWindow.setOnSelectListener(new AddCartPopPTWindow.onSelectListener() {
                                    @Override
                                    public void onSelect(String productId, String shopId, List list) {
                                        confirmOrder(list);
                                        listCart = list;
                                    }
                                });
                                popWindow.showPopupWindow();
                            } else {
                                if (mGoodDetailGridData.getCode().equals("10007")) {
                                    Intent intent = new Intent(this, LoginActivity.class);
                                    NorsaZaApplication.getApplication().setToDetailForNew(true);
                                    startActivity(intent);
                                    return;
                                }
                                //弹出购物车
                                AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                                popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                                    @Override
                                    public void onSelect(String productId, String shopId, List list) {
                                        addCartItem(productId, shopId, list);
                                    }
                                });
                                popWindow.showPopupWindow();

                            }
                        } else if (clickType == 1) {
                            //联系客服
                            if (mData.getData().getProduct().getProductStatus().equals("0")) {
                                toast("该商品已下架");
                                ll_jhc.setClickable(false);
                                tv_jhc_go.setText("商品已下架");
                                return;
                            } else {
                                ll_jhc.setClickable(true);
                                tv_jhc_go.setText("咨询下单");

                                Intent intentKf2 = new Intent(getActivity(), CommonWebViewActivityForKF.class);
                                intentKf2.putExtra("url", "https://support.example/im_client/?web_plugin_id=");
                                intentKf2.putExtra("title", "在线客服");
                                intentKf2.putExtra("id", "YOUR_WEB_PLUGIN_ID");
                                startActivity(intentKf2);

                            }
                        }

                    } catch (Exception e) {

                        loadGoodDetailData(productId);
                        if (mData.getData().getProduct().getIsGroupItem() == 1) {
                            if (mPtGoodDetailGridData.getCode().equals("10007")) {
                                Intent intent = new Intent(this, LoginActivity.class);
                                NorsaZaApplication.getApplication().setToDetailForNew(true);
                                startActivity(intent);
                                return;
                            }
                            AddCartPopPTWindow popWindow = new AddCartPopPTWindow(this, mPtGoodDetailGridData.getData(), pdtjNum, productId);
                            popWindow.setOnSelectListener(new AddCartPopPTWindow.onSelectListener() {
                                @Override
                                public void onSelect(String productId, String shopId, List list) {
                                    confirmOrder(list);
                                    listCart = list;
                                }
                            });
                            popWindow.showPopupWindow();
                        } else {
                            if (mGoodDetailGridData.getCode().equals("10007")) {
                                Intent intent = new Intent(this, LoginActivity.class);
                                NorsaZaApplication.getApplication().setToDetailForNew(true);
                                startActivity(intent);
                                return;
                            }
                            //弹出购物车
                            AddCartPopWindow popWindow = new AddCartPopWindow(this, mGoodDetailGridData.getData());
                            popWindow.setOnSelectListener(new AddCartPopWindow.onSelectListener() {
                                @Override
                                public void onSelect(String productId, String shopId, List list) {
                                    addCartItem(productId, shopId, list);
                                }
                            });
                            popWindow.showPopupWindow();

                        }
                    }
                }
                break;
            // Always sends the user to login and finishes this screen. Unlike the other gates, no
            // token is checked.
            case R.id.ll_quan_info:
                NorsaZaApplication.getInstance().setToDetail(true);
                Intent intentYhq = new Intent(this, LoginActivity.class);
                startActivity(intentYhq);
                finish();
                break;
            case R.id.ll_quan:
            case R.id.tv_quan_1:
            case R.id.tv_quan_2:
            case R.id.tv_quan_3:
                try {
                    JSONObject object = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    object.put("event_type", "getCollection");
                    jsonObject.put("buttonID", "getCollection");
                    jsonObject.put("buttonName", "收藏");
                    object.put("args", jsonObject.toString());
                    object.put("Platform", "1005");
                    object.put("Client", "android");
                    object.put("Imei", MobileInfoUtil.getIMEI(getActivity()));
                    object.put("Imsi", MobileInfoUtil.getIMSI(getActivity()));
                    if (NorsaZaApplication.getInstance().getUserData() != null) {
                        if (NorsaZaApplication.getInstance().getUserData().getData() != null) {
                            object.put("$user_id", "" + NorsaZaApplication.getInstance().getUserData().getData().getUserId());
                            object.put("$phone", "" + NorsaZaApplication.getInstance().getUserData().getData().getPhone());
                        }
                    }
                    SensorsDataAPI.sharedInstance().track("$pageclick", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LayoutInflater yhqInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View yhqWindowView = yhqInflater.inflate(R.layout.gooddetail_yhq, null);
                ListView lv_yhq = (ListView) yhqWindowView.findViewById(R.id.lv_xh);
                ImageView iv_close_yhq = (ImageView) yhqWindowView.findViewById(R.id.iv_close);
                LinearLayout ll_close_yf = (LinearLayout) yhqWindowView.findViewById(R.id.ll_close);
                LinearLayout ll_back_yhq = (LinearLayout) yhqWindowView.findViewById(R.id.ll_back);

                // The coupon list appears only when the response, its data and its list are all
                // non-null. An empty list still shows, with no rows.
                if (mListCouponByItemData != null && mListCouponByItemData.getData() != null && mListCouponByItemData.getData().getList() != null) {
                    lv_yhq.setVisibility(View.VISIBLE);
                    // Every coupon's check flag is cleared before the adapter is built, so each
                    // opening starts with nothing checked.
                    for (ListCouponByItemData.DataBean.ListBean listBean : mListCouponByItemData.getData().getList()) {
                        listBean.setCheck(false);
                    }
                    goodDetailListYHQAdapter = new GoodDetailListYHQAdapter(this, mListCouponByItemData.getData().getList(), true);
                    lv_yhq.setAdapter(goodDetailListYHQAdapter);
                    goodDetailListYHQAdapter.setOnClickListener(new GoodDetailListYHQAdapter.OnItemListener() {
                        @Override
                        public void setOnClickListener(int position) {
                            // The tapped row index is kept in CouponPosition. receiveCoupon gets
                            // that coupon's id converted to a string.
                            CouponPosition = position;
                            receiveCoupon("" + mListCouponByItemData.getData().getList().get(position).getId());
                        }
                    });
                } else {
                    lv_yhq.setVisibility(View.GONE);
                }

                final ButtomDialogNewView yhqdialogView = new ButtomDialogNewView(this, yhqWindowView, false, false);
                yhqdialogView.show();
                Display display1 = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp1 = yhqdialogView.getWindow().getAttributes();
                // 80% of the display height. For example, 1920 px gives 1536 px.
                lp1.height = (int) (display1.getHeight() * 0.8);
                yhqdialogView.getWindow().setAttributes(lp1);

                // Three views close the coupon dialog: ll_close, ll_back and the close icon. Each
                // only dismisses it.
                ll_close_yf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        yhqdialogView.dismiss();
                    }
                });
                ll_back_yhq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        yhqdialogView.dismiss();
                    }
                });
                iv_close_yhq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        yhqdialogView.dismiss();
                    }
                });

                break;
            case R.id.ll_fw:
            case R.id.ll_goto_pruchase_dialog:
                LayoutInflater newInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View newWindowView = newInflater.inflate(R.layout.gooddetail_new, null);
                ImageView ll_back_new = (ImageView) newWindowView.findViewById(R.id.ll_back);
                TextView tv_bfb = (TextView) newWindowView.findViewById(R.id.tv_bfb);
                // Needs mData and getData() non-null, with no guard here. The rate is placed
                // before a literal "%", so a rate of 5 reads "5%".
                tv_bfb.setText("商品价格均为批发档口打包价；示例商城价已含" + mData.getData().getCommissionRate() + "%买手服务费；");

                final ButtomDialogNewView dialogViewNew = new ButtomDialogNewView(this, newWindowView, false, false);
                dialogViewNew.show();
                Display displayNew = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lpNew = dialogViewNew.getWindow().getAttributes();
                // 70% of the display height. For example, 1920 px gives 1344 px.
                lpNew.height = (int) (displayNew.getHeight() * 0.7);
                dialogViewNew.getWindow().setAttributes(lpNew);

                ll_back_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        dialogViewNew.dismiss();
                    }
                });
                break;
            case R.id.iv_ad_image:
                //点击广告图
                Intent intentKfImage = new Intent(getActivity(), CommonWebViewActivityForMain.class);
                // The ad image opens a fixed activity page with empty title and id extras.
                intentKfImage.putExtra("url", "https://m.shop.example/#/activityTemplate/181228lily");
                intentKfImage.putExtra("title", "");
                intentKfImage.putExtra("id", "");
                startActivity(intentKfImage);
                break;
            case R.id.ll_cs:
                LayoutInflater khInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View xhWindowView = khInflater.inflate(R.layout.gooddetail_xh, null);
                ListView lv_xh = (ListView) xhWindowView.findViewById(R.id.lv_xh);
                TextView tv_pp = (TextView) xhWindowView.findViewById(R.id.tv_pp);
                TextView tv_kh = (TextView) xhWindowView.findViewById(R.id.tv_kh);
                LinearLayout ll_back = (LinearLayout) xhWindowView.findViewById(R.id.ll_back);
                // The brand and style code are filled only when the product is loaded; otherwise
                // the layout's own text stays. Concatenating "" makes the style code text and
                // turns null into "null".
                if (mData != null && mData.getData() != null && mData.getData().getProduct() != null) {
                    tv_pp.setText(mData.getData().getProduct().getBrandName());
                    tv_kh.setText(mData.getData().getProduct().getStyleCode()+"");
                }

                // Rebuilt on every open, so attributes never pile up across taps.
                mListData = new ArrayList<>();
                if (mData != null && mData.getData() != null && mData.getData().getProductAttributeValueList() != null) {
                    if (mData.getData().getProductAttributeValueList() != null) {
                        for (int i = 0; i < mData.getData().getProductAttributeValueList().size(); i++) {
                            // An attribute is skipped when its text is null or empty or its value
                            // is null. An empty value with non-empty text is kept. For example,
                            // text "Material" with value null is dropped.
                            if (mData.getData().getProductAttributeValueList().get(i).getProductAttributeValueText() == null
                                    || mData.getData().getProductAttributeValueList().get(i).getProductAttributeValue() == null
                                    || mData.getData().getProductAttributeValueList().get(i).getProductAttributeValueText().equals(""))
                                continue;
                            mListData.add(mData.getData().getProductAttributeValueList().get(i));
                        }
                    }
                }

                if (mListData != null) {
                    // With no usable attributes the list is hidden and only brand and style code
                    // show.
                    if (mListData.size() > 0) {
                        lv_xh.setVisibility(View.VISIBLE);
                        GoodDetailListXHAdapter goodDetailListXHAdapter = new GoodDetailListXHAdapter(this, mListData);
                        lv_xh.setAdapter(goodDetailListXHAdapter);
                    } else {
                        lv_xh.setVisibility(View.GONE);
                    }
                }

                final ButtomDialogNewView dialogView = new ButtomDialogNewView(this, xhWindowView, false, false);
                dialogView.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialogView.getWindow().getAttributes();
                // Same sizing as the coupon dialog: 80% of the display height.
                lp.height = (int) (display.getHeight() * 0.8);
                dialogView.getWindow().setAttributes(lp);

                ll_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        dialogView.dismiss();
                    }
                });
                break;

        }
    }

}
