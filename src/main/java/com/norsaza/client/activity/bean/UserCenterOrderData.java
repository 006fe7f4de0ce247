/*
 * Read-only nested holder: a list of ListBean entries, each with an int isGroupOrder and its own
 * list of ItemListBean lines giving product name, picture URL, quantity and pay amount. Both lists
 * stay null unless assigned, so callers should check before iterating.
 */
package com.norsaza.client.activity.bean;

import java.util.List;

public class UserCenterOrderData {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int isGroupOrder;
        private List<ItemListBean> itemList;

        public int getIsGroupOrder() {
            return isGroupOrder;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public static class ItemListBean {

            private String productName;
            private String picUrl;
            private int quantity;
            private double payAmount;

            public String getProductName() {
                return productName;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public int getQuantity() {
                return quantity;
            }

            public double getPayAmount() {
                return payAmount;
            }
        }
    }
}
