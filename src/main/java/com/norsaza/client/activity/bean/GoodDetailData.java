/*
 * Holds the product detail response. data contains the product record, a detail string, a
 * commission rate string, group image URLs, attribute name/value rows, sell attribute lists and
 * per-goods stock counts. Only groupImages can be replaced after the object is filled; everything
 * else is read through getters. The nested types are plain holders with no logic, so callers do
 * any price tier lookup or stock totalling.
 */
package com.norsaza.client.activity.bean;

import java.util.List;

public class GoodDetailData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Object and list fields stay null when unset; no getter substitutes an empty value.
         */
        private ProductBean product;
        private String productDetail;
        /**
         * commissionRate is kept as a String, so any arithmetic on it needs parsing first.
         */
        private String commissionRate;
        private List<String> groupImages;
        private List<ProductAttributeValueListBean> productAttributeValueList;
        private List<SellAttributeListBean> sellAttributeList;
        private List<GoodsListBean> goodsList;

        public ProductBean getProduct() {
            return product;
        }

        public String getProductDetail() {
            return productDetail;
        }

        public String getCommissionRate() {
            return commissionRate;
        }

        public List<String> getGroupImages() {
            return groupImages;
        }

        /**
         * The only setter in this file. It replaces the list reference, so a caller can swap in a
         * different image list on the same object.
         */
        public void setGroupImages(List<String> groupImages) {
            this.groupImages = groupImages;
        }

        public List<ProductAttributeValueListBean> getProductAttributeValueList() {
            return productAttributeValueList;
        }

        public List<SellAttributeListBean> getSellAttributeList() {
            return sellAttributeList;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * The product record. isGroupItem and isFutures are ints rather than booleans, so callers
         * compare them against numbers.
         */
        public static class ProductBean {

            private String id;
            private String productName;
            private String shopId;
            private String brandId;
            private String brandName;
            private String styleCode;
            private String categoryId;
            private String categoryName;
            private String productStatus;
            private String itemFreightDescription;
            private String videoUrl;
            private int isGroupItem;
            private int isFutures;
            private int minOrderQuantity;
            private int salesCount;
            /**
             * Prices are doubles. minPrice and maxPrice are stored as given and are not
             * recalculated from stepPrice here.
             */
            private double minPrice;
            private double maxPrice;
            private double oldPrice;
            /**
             * A long, so values above 2147483647 fit here without the overflow an int would have.
             */
            private long createTime;
            private List<StepPriceBean> stepPrice;

            public String getId() {
                return id;
            }

            public String getProductName() {
                return productName;
            }

            public String getShopId() {
                return shopId;
            }

            public String getBrandId() {
                return brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public String getStyleCode() {
                return styleCode;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getProductStatus() {
                return productStatus;
            }

            public String getItemFreightDescription() {
                return itemFreightDescription;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public int getIsGroupItem() {
                return isGroupItem;
            }

            public int getIsFutures() {
                return isFutures;
            }

            public int getMinOrderQuantity() {
                return minOrderQuantity;
            }

            public int getSalesCount() {
                return salesCount;
            }

            public double getMinPrice() {
                return minPrice;
            }

            public double getMaxPrice() {
                return maxPrice;
            }

            public double getOldPrice() {
                return oldPrice;
            }

            public long getCreateTime() {
                return createTime;
            }

            public List<StepPriceBean> getStepPrice() {
                return stepPrice;
            }

            /**
             * One price tier: a quantity range and its price, for example minQuantity 10,
             * maxQuantity 49, price 8.5. Callers decide whether the bounds are inclusive.
             */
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
        }

        /**
         * One attribute row holding a name, a raw value and a display text for that value.
         */
        public static class ProductAttributeValueListBean {

            private String productAttributeName;
            private String productAttributeValue;
            private String productAttributeValueText;

            public String getProductAttributeName() {
                return productAttributeName;
            }

            public String getProductAttributeValue() {
                return productAttributeValue;
            }

            public String getProductAttributeValueText() {
                return productAttributeValueText;
            }
        }

        /**
         * Holds only the display texts of sell attribute values. The ids and tallies appear in
         * GoodDetailGridData's version of this type instead.
         */
        public static class SellAttributeListBean {

            private List<SellAttributeValueListBean> sellAttributeValueList;

            public List<SellAttributeValueListBean> getSellAttributeValueList() {
                return sellAttributeValueList;
            }

            public static class SellAttributeValueListBean {

                private String sellAttributeValueText;

                public String getSellAttributeValueText() {
                    return sellAttributeValueText;
                }
            }
        }

        /**
         * Carries only a stockCount per goods entry and no goods id, so any match to other lists
         * can only come from list position.
         */
        public static class GoodsListBean {

            private int stockCount;

            public int getStockCount() {
                return stockCount;
            }
        }
    }
}
