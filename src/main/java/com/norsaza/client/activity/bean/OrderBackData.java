/*
 * Holds a refund summary: data carries total, item and freight refund amounts and a refund count,
 * plus a list of items, each with its own refund amount and count and a list of SKU rows with an
 * attribute group, a price and a quantity. All fields are read through getters only.
 */
package com.norsaza.client.activity.bean;

import java.util.List;

public class OrderBackData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each amount is stored as received and none is derived from the others here, so a total
         * of 12.0 with an item refund of 10.0 and freight of 2.0 agrees only because the values
         * arrived that way.
         */
        private double refundTotalAmount;
        private double itemRefundAmount;
        private double freightRefundAmount;
        /**
         * itemRefundNum is a stored count, not a sum of the items' refundNum values.
         */
        private int itemRefundNum;
        private List<ItemsBean> items;

        public double getRefundTotalAmount() {
            return refundTotalAmount;
        }

        public double getItemRefundAmount() {
            return itemRefundAmount;
        }

        public double getFreightRefundAmount() {
            return freightRefundAmount;
        }

        public int getItemRefundNum() {
            return itemRefundNum;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String itemId;
            private String itemName;
            private String picUrl;
            private double refundAmount;
            private int refundNum;
            private List<SkusBean> skus;

            public String getItemId() {
                return itemId;
            }

            public String getItemName() {
                return itemName;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public double getRefundAmount() {
                return refundAmount;
            }

            public int getRefundNum() {
                return refundNum;
            }

            public List<SkusBean> getSkus() {
                return skus;
            }

            public static class SkusBean {
                private String sellAttributeGroup;
                private double price;
                private int quantity;

                public String getSellAttributeGroup() {
                    return sellAttributeGroup;
                }

                public double getPrice() {
                    return price;
                }

                public int getQuantity() {
                    return quantity;
                }
            }
        }
    }
}
