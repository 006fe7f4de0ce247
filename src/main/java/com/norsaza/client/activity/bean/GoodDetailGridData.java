/*
 * Holds the spec-selection data for a product: a code and a message, then a product summary with
 * step prices, sell attributes and goods entries. Unlike GoodDetailData, the sell attribute values
 * and goods entries have setters for counts and totals, so a caller can record quantities and
 * running totals on the objects it received. NorsaZaApplication stores one instance through
 * setmGoodDetailGridData and returns the same reference, so writes made by one screen are seen by
 * the next.
 */
package com.norsaza.client.activity.bean;

import java.util.List;

public class GoodDetailGridData {

    private String code;
    private String detailMessage;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String productId;
        private String productName;
        private String shopId;
        private String picUrl;
        private double minPrice;
        private double maxPrice;
        /**
         * Held as given; no setter here checks a chosen quantity against it.
         */
        private int minOrderQuantity;
        /**
         * Same tier shape as in GoodDetailData; nothing in this type picks a tier for a quantity.
         */
        private List<StepPriceBean> stepPrice;
        private List<SellAttributeListBean> sellAttributeList;
        private List<GoodsListBean> goodsList;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getShopId() {
            return shopId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public int getMinOrderQuantity() {
            return minOrderQuantity;
        }

        public List<StepPriceBean> getStepPrice() {
            return stepPrice;
        }

        public List<SellAttributeListBean> getSellAttributeList() {
            return sellAttributeList;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class StepPriceBean {

            private int minQuantity;
            private int maxQuantity;
            private double price;

            public int getMinQuantity() {
                return minQuantity;
            }

            public int getMaxQuantity() {
                return maxQuantity;
            }

            public double getPrice() {
                return price;
            }
        }

        public static class SellAttributeListBean {

            private List<SellAttributeValueListBean> sellAttributeValueList;

            public List<SellAttributeValueListBean> getSellAttributeValueList() {
                return sellAttributeValueList;
            }

            /**
             * One sell attribute value. totalCount and totalPrice start at 0 and are the only
             * fields here with setters, so they can hold tallies for this value. Example: after 3
             * goods at 12.5 each are picked under this value, a caller could set totalCount to 3
             * and totalPrice to 37.5.
             */
            public static class SellAttributeValueListBean {

                private String id;
                private String sellAttributeValueText;
                private int totalCount;
                private double totalPrice;

                public String getId() {
                    return id;
                }

                public String getSellAttributeValueText() {
                    return sellAttributeValueText;
                }

                public int getTotalCount() {
                    return totalCount;
                }

                public void setTotalCount(int totalCount) {
                    this.totalCount = totalCount;
                }

                public double getTotalPrice() {
                    return totalPrice;
                }

                public void setTotalPrice(double totalPrice) {
                    this.totalPrice = totalPrice;
                }
            }
        }

        /**
         * One goods entry. price, number, totalNumber, totalCount and totalPrice have setters,
         * while goodsId, goodsStatus, stockCount and quantity are read-only.
         */
        public static class GoodsListBean {

            private String goodsId;
            private String goodsStatus;
            /**
             * Held as given. setNumber does not compare against it, so any limit on the chosen
             * number is up to the caller.
             */
            private int stockCount;
            private int quantity;
            private double price;
            private int number;
            private int totalNumber;
            private int totalCount;
            private double totalPrice;
            private List<MainSellAttriuteListBean> mainSellAttriuteList;
            private List<OrdinarySellAttriuteListBean> ordinarySellAttriuteList;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsStatus() {
                return goodsStatus;
            }

            public int getStockCount() {
                return stockCount;
            }

            public int getQuantity() {
                return quantity;
            }

            public double getPrice() {
                return price;
            }

            /**
             * Overwrites the price received with the response. Later getPrice calls return the new
             * value.
             */
            public void setPrice(double price) {
                this.price = price;
            }

            public int getNumber() {
                return number;
            }

            /**
             * Stores any int, including 0 or a negative value; nothing clamps it.
             */
            public void setNumber(int number) {
                this.number = number;
            }

            public void setTotalNumber(int totalNumber) {
                this.totalNumber = totalNumber;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public List<MainSellAttriuteListBean> getMainSellAttriuteList() {
                return mainSellAttriuteList;
            }

            public List<OrdinarySellAttriuteListBean> getOrdinarySellAttriuteList() {
                return ordinarySellAttriuteList;
            }

            /**
             * The main and ordinary attribute lists have the same two fields, an attribute value
             * id and its text. Both lists stay null when unset.
             */
            public static class MainSellAttriuteListBean {

                private String sellAttributeValueId;
                private String sellAttributeValue;

                public String getSellAttributeValueId() {
                    return sellAttributeValueId;
                }

                public String getSellAttributeValue() {
                    return sellAttributeValue;
                }
            }

            public static class OrdinarySellAttriuteListBean {

                private String sellAttributeValueId;
                private String sellAttributeValue;

                public String getSellAttributeValueId() {
                    return sellAttributeValueId;
                }

                public String getSellAttributeValue() {
                    return sellAttributeValue;
                }
            }
        }
    }
}
