/*
 * Callback contract for a view that receives the home data result as a string.
 */
package com.norsaza.client.view;

public interface HomeView extends MvpView {

     void onHomeDataResult(String data);
}
