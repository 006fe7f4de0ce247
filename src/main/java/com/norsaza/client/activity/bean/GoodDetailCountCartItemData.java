/*
 * Holds a cart item count wrapped in data. data can be null, while itemCount defaults to 0.
 */
package com.norsaza.client.activity.bean;

public class GoodDetailCountCartItemData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }
}
