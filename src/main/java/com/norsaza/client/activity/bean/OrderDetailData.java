/*
 * Models one order's details in three levels: data holds the order's status fields, shop and
 * delivery contact, note, money amounts and timestamps; productList holds the ordered products
 * with a quantity and paid amount each; and each product's goodsList holds per-variant rows with a
 * price, a set of quantity counters and a refund status. Every class exposes getters only, so the
 * tree is read-only through this code and each field keeps its Java default, null, 0 or false,
 * until something assigns it.
 */
package com.norsaza.client.activity.bean;

import java.util.List;

public class OrderDetailData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderCode;
        /**
         * orderStatus and orderStatusName are separate Strings; the name is not derived from the
         * status here.
         */
        private String orderStatus;
        private String orderStatusName;
        /**
         * currentOperation and orderType are plain Strings with no allowed values defined in this
         * class.
         */
        private String currentOperation;
        private String orderType;
        /**
         * isGroupOrder is an int rather than a boolean, so callers compare it to a number; its
         * default is 0.
         */
        private int isGroupOrder;
        /**
         * applyPayBack defaults to false when never assigned.
         */
        private boolean applyPayBack;
        private String shopName;
        /**
         * linkman, mobile and the address parts are separate Strings that this class never joins,
         * and any of them may be null.
         */
        private String linkman;
        private String mobile;
        private String provinceName;
        private String cityName;
        private String countyName;
        private String detailAddress;
        private String note;
        /**
         * The amounts are separate doubles and none is computed from the others here, so a
         * payAmount of 95.0 next to an itemAmount of 90.0, freight of 10.0 and a discount of 5.0
         * agrees only because the values arrived that way.
         */
        private double itemAmount;
        private double freightAmount;
        private double discountAmount;
        private double freightDiscountAmount;
        private double refundedAmount;
        private double payAmount;
        /**
         * Each time is a primitive long with no unit fixed here, so an unassigned time reads as 0,
         * never null; callers that must tell a missing time apart test for 0.
         */
        private long createTime;
        private long payTime;
        private long sendTime;
        private long receiveTime;
        private long finishTime;
        private long groupEndTime;
        /**
         * getProductList returns this list itself, not a copy, and returns null when it was never
         * assigned.
         */
        private List<ProductListBean> productList;

        public String getOrderCode() {
            return orderCode;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public String getCurrentOperation() {
            return currentOperation;
        }

        public String getOrderType() {
            return orderType;
        }

        public int getIsGroupOrder() {
            return isGroupOrder;
        }

        public boolean isApplyPayBack() {
            return applyPayBack;
        }

        public String getShopName() {
            return shopName;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getNote() {
            return note;
        }

        public double getItemAmount() {
            return itemAmount;
        }

        public double getFreightAmount() {
            return freightAmount;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public double getFreightDiscountAmount() {
            return freightDiscountAmount;
        }

        public double getRefundedAmount() {
            return refundedAmount;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getPayTime() {
            return payTime;
        }

        public long getSendTime() {
            return sendTime;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        public long getFinishTime() {
            return finishTime;
        }

        public long getGroupEndTime() {
            return groupEndTime;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        /**
         * One ordered product; quantity and payAmount are stored on it directly, not summed from
         * goodsList.
         */
        public static class ProductListBean {

            private String productId;
            private String productName;
            private String picUrl;
            private int quantity;
            private double payAmount;
            /**
             * Each GoodsListBean entry is one variant row of this product.
             */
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

            public double getPayAmount() {
                return payAmount;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public static class GoodsListBean {

                /**
                 * sellAttributeGroup is kept as one String; this class does not split it.
                 */
                private String sellAttributeGroup;
                private double price;
                private int quantity;
                /**
                 * The five counters, waitSendQuantity, liningQuantity, sendQuantity, lackQuantity
                 * and afterQuantity, are separate ints with no rule here tying them to quantity,
                 * so a quantity of 5 with 3 sent and 2 waiting adds up only because the values
                 * arrived that way.
                 */
                private int waitSendQuantity;
                private int liningQuantity;
                private int sendQuantity;
                private int lackQuantity;
                private int afterQuantity;
                /**
                 * refundStatus is a String with no allowed values defined here and is null when
                 * absent.
                 */
                private String refundStatus;

                public String getSellAttributeGroup() {
                    return sellAttributeGroup;
                }

                public double getPrice() {
                    return price;
                }

                public int getQuantity() {
                    return quantity;
                }

                public int getWaitSendQuantity() {
                    return waitSendQuantity;
                }

                public int getLiningQuantity() {
                    return liningQuantity;
                }

                public int getSendQuantity() {
                    return sendQuantity;
                }

                public int getLackQuantity() {
                    return lackQuantity;
                }

                public int getAfterQuantity() {
                    return afterQuantity;
                }

                public String getRefundStatus() {
                    return refundStatus;
                }
            }
        }
    }
}
