/*
 * Hosts one ShoppingFragmentForMain in the R.id.ll_flagment container and hides the toolbar.
 * onCreate adds the fragment only when the fragment manager has none in that container, so a
 * fragment restored after recreation is reused instead of stacked. onResume then tells whichever
 * fragment is held to show its left element.
 */
package com.norsaza.client.activity.cart;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.norsaza.client.R;
import com.norsaza.client.activity.shopping.shopformain.ShoppingFragmentForMain;

import sylavo.BaseUiActivity;

/**
 * 购物车
 */
public class CartActivity extends BaseUiActivity {

    public  ShoppingFragmentForMain shopFlagment; // 购物车
    public static final int SELECT_TYPE9 = 9 ;

    public void setListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_activity);

        hideToolbar();
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        // Relies on initView having set shopFlagment during onCreate, which always runs before
        // onResume.
        shopFlagment.setLeftVisible(true);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        FragmentManager manager = getSupportFragmentManager();
        shopFlagment = (ShoppingFragmentForMain) manager.findFragmentById(R.id.ll_flagment);
        // A fragment already in the container, for example one restored from saved state, is kept,
        // and no second transaction is made.
        if (shopFlagment != null) {
            return;
        }
        shopFlagment = new ShoppingFragmentForMain();

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.ll_flagment, shopFlagment);
        transaction.commit();
    }

}
