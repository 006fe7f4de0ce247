package com.norsaza.client.activity.shopping.shopformain;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.R;
import com.norsaza.client.activity.bean.ShoppingData;
import com.norsaza.client.activity.cart.CartActivity;
import com.norsaza.client.activity.shopping.CommitOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The cart (进货车) and its rules. */
public class CartTest extends AppTest {

    static void put(User user, String goodsId, String productId, int quantity) {
        User.CartLine line = new User.CartLine();
        line.goodsId = goodsId;
        line.productId = productId;
        line.quantity = quantity;
        line.selected = true;
        user.cart.add(line);
    }

    /** Opens the cart and waits for its list. */
    static CartActivity openCart() {
        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        final ShoppingFragmentForMain cart = activity.shopFlagment;
        waitFor(() -> cart.mData != null && cart.mAdapter != null);
        layout();
        return activity;
    }

    static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The views with that id under root, in layout order. */
    static List<View> find(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), id));
            }
        }
        return found;
    }

    /** The SKU row of the cart showing that goods line (its quantity field holds the given text). */
    static View skuRow(ShoppingFragmentForMain cart, String quantity) {
        for (View v : find(cart.getView(), R.id.et_count)) {
            if (((EditText) v).getText().toString().equals(quantity)) {
                return (View) v.getParent().getParent().getParent();
            }
        }
        throw new AssertionError("no cart row with quantity " + quantity);
    }

    @Test
    public void twoGoodsAreChangedAndCheckedOut_notWithNoneChosen() {
        User user = login("13900006001");
        put(user, "200101", "2001", 4);   // 4 x 59.00, shop 101
        put(user, "200601", "2006", 3);   // 3 x 45.00, shop 102
        put(user, "200801", "2008", 2);   // off the shelf
        CartActivity activity = openCart();
        ShoppingFragmentForMain cart = activity.shopFlagment;

        assertEquals("共2款(7件)", cart.mTvTeansport.getText().toString());
        assertEquals("371.00", cart.mTvAllMoney.getText().toString());
        assertEquals(View.VISIBLE, cart.ll_lose.getVisibility());
        assertEquals(1, cart.lv_lose.getAdapter().getCount());

        // nothing chosen: no checkout
        cart.mCbSelectAll.performClick();
        assertEquals("0.00", cart.mTvAllMoney.getText().toString());
        cart.mBtnBuy.performClick();
        layout();
        assertEquals("请添加商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // all chosen again, one more of the dress: saved on the server
        cart.mCbSelectAll.performClick();
        layout();
        skuRow(cart, "4").findViewById(R.id.tv_add).performClick();
        waitFor(() -> user.cartLine("200101").quantity == 5);
        layout();
        assertEquals("共2款(8件)", cart.mTvTeansport.getText().toString());
        assertEquals("430.00", cart.mTvAllMoney.getText().toString());

        // the dress unticked by its spec and ticked again with all the others is checked out too
        skuRow(cart, "5").findViewById(R.id.cb_item).performClick();
        layout();
        cart.mCbSelectAll.performClick();
        layout();
        assertEquals("共2款(8件)", cart.mTvTeansport.getText().toString());
        cart.mBtnBuy.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), next.getComponent().getClassName());
        List<?> items = (List<?>) next.getSerializableExtra("list");
        assertEquals(2, items.size());
        assertEquals("5", String.valueOf(((Map<?, ?>) items.get(0)).get("quantity")));
        assertNotNull(next.getSerializableExtra("mConfirmOrderData"));

        // the goods off the shelf are cleared
        cart.tv_delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        waitFor(() -> user.cartLine("200801") == null);
        assertEquals(2, user.cart.size());
    }

    @Test
    public void quantityStaysWithinStockAndLockedLinesAreSaved() {
        User user = login("13900006002");
        put(user, "200702", "2007", 35);  // stock 35
        put(user, "200701", "2007", 3);   // stock 40
        put(user, "200301", "2003", 1);   // below the minimum order of 5
        CartActivity activity = openCart();
        ShoppingFragmentForMain cart = activity.shopFlagment;

        // "+" at the stock stays at the stock
        skuRow(cart, "35").findViewById(R.id.tv_add).performClick();
        layout();
        assertEquals("超出库存数量", ShadowToast.getTextOfLatestToast());
        assertEquals(35, user.cartLine("200702").quantity);

        // a typed quantity over the stock is cut to the stock and saved
        EditText typed = skuRow(cart, "3").findViewById(R.id.et_count);
        typed.setText("50");
        typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> user.cartLine("200701").quantity == 40);

        // a line still below the minimum order is locked, but "+" is saved all the same
        layout();
        ShoppingData.DataBean.ResultListBean.CartItemListBean tshirt = item(cart, "2003");
        assertEquals(2, tshirt.isSelected());
        skuRow(cart, "1").findViewById(R.id.tv_add).performClick();
        waitFor(() -> user.cartLine("200301").quantity == 2);
    }

    @Test
    public void goodsGoneShortAtCheckoutReloadTheCartAndLockOnlyThemselves() {
        User user = login("13900006003");
        put(user, "200101", "2001", 4);
        put(user, "200201", "2002", 2);   // same shop
        CartActivity activity = openCart();
        ShoppingFragmentForMain cart = activity.shopFlagment;
        Store.Sku dress = server.getStore().good("2001").sku("200101");
        int stock = dress.stockCount;
        try {
            dress.stockCount = 1;
            ShoppingData before = cart.mData;
            cart.mBtnBuy.performClick();
            waitFor(() -> cart.mData != before);
            layout();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(2, item(cart, "2001").isSelected());
            assertEquals(0, item(cart, "2002").isSelected());
            assertEquals(0, cart.mData.getData().getResultList().get(0).isSelected());
            assertEquals("共1款(2件)", cart.mTvTeansport.getText().toString());
        } finally {
            dress.stockCount = stock;
        }
    }

    /** Rule: after a delete in 编辑 mode, a later load of the cart selects the goods left, as a fresh cart does. */
    @Test
    public void goodsLeftAfterADeleteAreSelectedOnTheNextLoad() {
        User user = login("13900006004");
        put(user, "200101", "2001", 4);
        put(user, "200201", "2002", 2);
        put(user, "200601", "2006", 3);
        CartActivity activity = openCart();
        ShoppingFragmentForMain cart = activity.shopFlagment;

        // 编辑: the dress of quantity 2 is ticked and deleted
        cart.mNavRightTextEdit.performClick();
        layout();
        skuRow(cart, "2").findViewById(R.id.cb_item).performClick();
        ShoppingData before = cart.mData;
        cart.mBtnBuy.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        waitFor(() -> user.cartLine("200201") == null && cart.mData != before);
        cart.mNavRightTextEdit.performClick();
        layout();

        // the cart is loaded again (pulled down): the goods left are selected
        ShoppingData deleted = cart.mData;
        cart.mPullToRefreshView.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> cart.mData != deleted);
        layout();
        assertEquals("共2款(7件)", cart.mTvTeansport.getText().toString());
        assertEquals("371.00", cart.mTvAllMoney.getText().toString());
    }

    /** Rule: goods ticked again by their goods' box are priced at the step of all the pieces chosen. */
    @Test
    public void goodsTickedAgainArePricedAtTheStepOfAllPiecesChosen() {
        User user = login("13900006005");
        put(user, "200101", "2001", 4);
        put(user, "200102", "2001", 8);   // 12 pieces: 55.00 each, below 10: 59.00
        CartActivity activity = openCart();
        ShoppingFragmentForMain cart = activity.shopFlagment;

        skuRow(cart, "8").findViewById(R.id.cb_item).performClick();
        layout();
        find(cart.mListView, R.id.cb_group_item).get(0).performClick();
        layout();
        assertEquals("共1款(12件)", cart.mTvTeansport.getText().toString());
        assertEquals("660.00", ((TextView) find(cart.mListView, R.id.tv_all_money).get(0)).getText().toString());
    }

    static ShoppingData.DataBean.ResultListBean.CartItemListBean item(ShoppingFragmentForMain cart, String productId) {
        for (ShoppingData.DataBean.ResultListBean shop : cart.mData.getData().getResultList()) {
            for (ShoppingData.DataBean.ResultListBean.CartItemListBean item : shop.getCartItemList()) {
                if (item.getProductId().equals(productId)) {
                    return item;
                }
            }
        }
        throw new AssertionError("no cart item " + productId);
    }
}
