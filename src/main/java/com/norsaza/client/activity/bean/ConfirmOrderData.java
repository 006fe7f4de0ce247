/*
 * Holds the order confirmation response: a code, a message and a list of per-shop groups. Each
 * group carries counts, money amounts, a message and its products, and each product carries its
 * goods lines. Every level implements Serializable, so the whole tree can travel inside an Intent
 * or Bundle.
 */
package com.norsaza.client.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every reachable field. Each nested bean and the list elements must
 * therefore be Serializable too, and a nested type without it makes writing throw
 * NotSerializableException.
 */
public class ConfirmOrderData implements Serializable {

    private String code;
    private String detailMessage;
    /**
     * Stays null until written; no getter substitutes an empty list.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One group per shop, identified by shopId and shopName. All money fields are doubles, so sums
     * of them carry binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    public static class DataBean implements Serializable {

        private String shopId;
        private String shopName;
        private int quantity;
        private int styleQuantity;
        private double itemAmount;
        private double freightAmount;
        private double freightDiscountAmount;
        private double discountAmount;
        private double payAmount;
        private double parentPayAmount;
        private double parentDiscountAmount;
        /**
         * msg is the only field with a setter at any level, so it alone can be changed after the
         * object has been filled.
         */
        private String msg;
        private List<ProductListBean> productList;

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getStyleQuantity() {
            return styleQuantity;
        }

        public double getItemAmount() {
            return itemAmount;
        }

        public double getFreightAmount() {
            return freightAmount;
        }

        public double getFreightDiscountAmount() {
            return freightDiscountAmount;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public double getParentPayAmount() {
            return parentPayAmount;
        }

        public double getParentDiscountAmount() {
            return parentDiscountAmount;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        /**
         * A product inside a shop group. quantity and totalAmount are stored as given and are not
         * recomputed from goodsList.
         */
        public static class ProductListBean implements Serializable {

            private String productId;
            private String productName;
            private String picUrl;
            private int quantity;
            private double totalAmount;
            private List<GoodsListBean> goodsList;

            public String getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public int getQuantity() {
                return quantity;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            /**
             * One goods line of a product, identified by id and goodsId and tied to an order by
             * orderCode. sellAttributeGroup is kept as a single raw string.
             */
            public static class GoodsListBean implements Serializable {

                private String id;
                private String orderCode;
                private String goodsId;
                private int quantity;
                private double price;
                private String sellAttributeGroup;

                public String getId() {
                    return id;
                }

                public String getOrderCode() {
                    return orderCode;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public int getQuantity() {
                    return quantity;
                }

                public double getPrice() {
                    return price;
                }

                public String getSellAttributeGroup() {
                    return sellAttributeGroup;
                }
            }
        }
    }
}
