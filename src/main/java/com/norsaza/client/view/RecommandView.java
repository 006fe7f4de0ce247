/*
 * Callback contract for a view that receives the boutique goods result as a string.
 */
package com.norsaza.client.view;

public interface RecommandView extends MvpView {

    void onBoutiqueGoods(String gosnday);

}
