/*
 * Holds an order list response: data contains a list of orders, each with ids, an order code, a
 * shop name, money amounts and its item lines.
 */
package com.norsaza.client.activity.bean;

import java.util.List;

/**
 * Unlike ConfirmOrderData, this type is not Serializable, so it cannot be passed as a Serializable
 * extra.
 */
public class DFKOrderListData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One order. The money fields are doubles stored as given. payAmount is not derived from
         * itemList here, so it can differ from the sum of the item payAmount values.
         */
        public static class ListBean {

            private String orderId;
            private String parentId;
            private String orderCode;
            private String shopName;
            private double payAmount;
            private double discountAmount;
            private double freightAmount;
            private double freightDiscountAmount;
            private List<ItemListBean> itemList;

            public String getOrderId() {
                return orderId;
            }

            public String getParentId() {
                return parentId;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public String getShopName() {
                return shopName;
            }

            public double getPayAmount() {
                return payAmount;
            }

            public double getDiscountAmount() {
                return discountAmount;
            }

            public double getFreightAmount() {
                return freightAmount;
            }

            public double getFreightDiscountAmount() {
                return freightDiscountAmount;
            }

            public List<ItemListBean> getItemList() {
                return itemList;
            }

            /**
             * One item line with a name, a picture URL, a quantity and its own payAmount. There
             * are no setters, so the lines are read-only once filled.
             */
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
}
