/*
 * Models a product-detail response: a success flag, a code and two messages wrap a DataBean. The
 * DataBean holds product fields, a price range, a minimum order quantity, a list of sale
 * attributes with their value options, and a list of goods, each with its own price, stock and two
 * attribute lists. Every class here implements Serializable and only stores values: an instance
 * graph is built by calling setters from the top down and read back through the getters. Nothing
 * checks that goods, attributes and prices agree with each other.
 */
package com.norsaza.client.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes data and everything reachable from it, so each nested class
 * implements Serializable too; without that, writing throws NotSerializableException. No
 * serialVersionUID is declared, so Java derives one from the class shape, and adding or removing a
 * field makes streams written before the change fail to deserialize.
 */
public class GroupItemDetailData implements Serializable {

    /**
     * A primitive, so it reads false when never set, and callers cannot tell a missing flag from
     * an explicit false.
     */
    private boolean success;
    private String code;
    private String message;
    private String detailMessage;

    /**
     * Null until setData runs; getData returns this same instance, so edits made through it change
     * this object.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Product payload; it is static, so it can be created without an enclosing
     * GroupItemDetailData, and it is serializable on its own.
     */
    public static class DataBean implements Serializable {

        private String productId;
        private String productName;
        private String shopId;
        /**
         * Typed as Object, so it keeps a value of any class; readers must check the runtime type
         * before casting. When serializing, the value must itself be serializable or writeObject
         * throws NotSerializableException. The same holds for totalAmount and note below.
         */
        private Object productCode;
        private String styleCode;
        private String picUrl;
        /**
         * The int quantity in GoodsListBean is a different type from this product-level quantity,
         * which is an Object, so the two cannot be summed or compared without a cast.
         */
        private Object quantity;
        private Object totalAmount;
        private Object note;

        /**
         * minPrice and maxPrice are separate doubles that default to 0.0. Nothing enforces
         * minPrice <= maxPrice or ties them to the goods prices. Doubles store values like 0.1
         * only approximately, so exact money comparisons need rounding.
         */
        private double minPrice;

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(double maxPrice) {
            this.maxPrice = maxPrice;
        }

        public int getMinOrderQuantity() {
            return minOrderQuantity;
        }

        public void setMinOrderQuantity(int minOrderQuantity) {
            this.minOrderQuantity = minOrderQuantity;
        }

        /**
         * Declared after the accessors that use it; field order has no effect, since fields are
         * visible across the whole class body.
         */
        private double maxPrice;
        /**
         * Defaults to 0 when never set, so a 0 here cannot be told apart from a value that was
         * never supplied.
         */
        private int minOrderQuantity;
        /**
         * Product-level attribute definitions whose value options are a typed list; null until
         * set, and the getter returns the list itself.
         */
        private List<SellAttributeListBean> sellAttributeList;
        /**
         * Null until set, so iterating it needs a null check first; each entry carries its own
         * price and stock.
         */
        private List<GoodsListBean> goodsList;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public Object getProductCode() {
            return productCode;
        }

        public void setProductCode(Object productCode) {
            this.productCode = productCode;
        }

        public String getStyleCode() {
            return styleCode;
        }

        public void setStyleCode(String styleCode) {
            this.styleCode = styleCode;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public Object getQuantity() {
            return quantity;
        }

        public void setQuantity(Object quantity) {
            this.quantity = quantity;
        }

        public Object getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Object totalAmount) {
            this.totalAmount = totalAmount;
        }

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }


        public List<SellAttributeListBean> getSellAttributeList() {
            return sellAttributeList;
        }

        public void setSellAttributeList(List<SellAttributeListBean> sellAttributeList) {
            this.sellAttributeList = sellAttributeList;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * One goods item under the product, carrying its own productId; nothing checks that it
         * matches the productId of the enclosing DataBean.
         */
        public static class GoodsListBean implements Serializable {

            private String goodsId;
            private String productId;
            /**
             * An int defaulting to 0, so an unset quantity and a zero quantity look the same.
             */
            private int quantity;
            private double price;
            private String goodsStatus;
            private String goodsStatusName;
            private int shoppingCartNo;
            /**
             * stockCount and quantity are plain ints with no bounds enforced, so a setter can
             * store a negative value or a quantity above stock; any comparison between them is
             * left to callers.
             */
            private int stockCount;

            /**
             * The ordinary and main attribute lists hold two different bean types with identical
             * fields, so an entry cannot be moved from one list to the other without copying each
             * field.
             */
            private List<OrdinarySellAttriuteListBean> ordinarySellAttriuteList;
            private List<MainSellAttriuteListBean> mainSellAttriuteList;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getGoodsStatus() {
                return goodsStatus;
            }

            public void setGoodsStatus(String goodsStatus) {
                this.goodsStatus = goodsStatus;
            }

            public String getGoodsStatusName() {
                return goodsStatusName;
            }

            public void setGoodsStatusName(String goodsStatusName) {
                this.goodsStatusName = goodsStatusName;
            }

            public int getShoppingCartNo() {
                return shoppingCartNo;
            }

            public void setShoppingCartNo(int shoppingCartNo) {
                this.shoppingCartNo = shoppingCartNo;
            }

            public int getStockCount() {
                return stockCount;
            }

            public void setStockCount(int stockCount) {
                this.stockCount = stockCount;
            }

            public List<MainSellAttriuteListBean> getMainSellAttriuteList() {
                return mainSellAttriuteList;
            }

            public void setMainSellAttriuteList(List<MainSellAttriuteListBean> mainSellAttriuteList) {
                this.mainSellAttriuteList = mainSellAttriuteList;
            }

            public List<OrdinarySellAttriuteListBean> getOrdinarySellAttriuteList() {
                return ordinarySellAttriuteList;
            }

            public void setOrdinarySellAttriuteList(List<OrdinarySellAttriuteListBean> ordinarySellAttriuteList) {
                this.ordinarySellAttriuteList = ordinarySellAttriuteList;
            }

            /**
             * Has the same six fields as MainSellAttriuteListBean, declared after the accessors.
             * Its value list is an untyped Object, whereas SellAttributeListBean uses a typed
             * list.
             */
            public static class OrdinarySellAttriuteListBean implements Serializable {
                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getSellAttributeId() {
                    return sellAttributeId;
                }

                public void setSellAttributeId(String sellAttributeId) {
                    this.sellAttributeId = sellAttributeId;
                }

                public String getSellAttributeName() {
                    return sellAttributeName;
                }

                public void setSellAttributeName(String sellAttributeName) {
                    this.sellAttributeName = sellAttributeName;
                }

                public String getSellAttributeValue() {
                    return sellAttributeValue;
                }

                public void setSellAttributeValue(String sellAttributeValue) {
                    this.sellAttributeValue = sellAttributeValue;
                }

                public String getSellAttributeValueId() {
                    return sellAttributeValueId;
                }

                public void setSellAttributeValueId(String sellAttributeValueId) {
                    this.sellAttributeValueId = sellAttributeValueId;
                }

                public Object getSellAttributeValueList() {
                    return sellAttributeValueList;
                }

                public void setSellAttributeValueList(Object sellAttributeValueList) {
                    this.sellAttributeValueList = sellAttributeValueList;
                }

                private double price;
                private String sellAttributeId;
                private String sellAttributeName;
                private String sellAttributeValue;
                private String sellAttributeValueId;
                /**
                 * Object-typed, so any value can be stored, and callers must check its runtime
                 * class before use.
                 */
                private Object sellAttributeValueList;
            }

            /**
             * A separate class from OrdinarySellAttriuteListBean despite the matching fields, so
             * code that handles both must be written for each type or copy values across.
             */
            public static class MainSellAttriuteListBean implements Serializable {

                private double price;
                private String sellAttributeId;
                private String sellAttributeName;
                private String sellAttributeValue;
                private String sellAttributeValueId;
                private Object sellAttributeValueList;

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getSellAttributeId() {
                    return sellAttributeId;
                }

                public void setSellAttributeId(String sellAttributeId) {
                    this.sellAttributeId = sellAttributeId;
                }

                public String getSellAttributeName() {
                    return sellAttributeName;
                }

                public void setSellAttributeName(String sellAttributeName) {
                    this.sellAttributeName = sellAttributeName;
                }

                public String getSellAttributeValue() {
                    return sellAttributeValue;
                }

                public void setSellAttributeValue(String sellAttributeValue) {
                    this.sellAttributeValue = sellAttributeValue;
                }

                public String getSellAttributeValueId() {
                    return sellAttributeValueId;
                }

                public void setSellAttributeValueId(String sellAttributeValueId) {
                    this.sellAttributeValueId = sellAttributeValueId;
                }

                public Object getSellAttributeValueList() {
                    return sellAttributeValueList;
                }

                public void setSellAttributeValueList(Object sellAttributeValueList) {
                    this.sellAttributeValueList = sellAttributeValueList;
                }
            }
        }

        /**
         * Product-level attribute holding an id and name, a single value and value id, a price
         * that defaults to 0.0, and a typed list of value options.
         */
        public static class SellAttributeListBean implements Serializable{

            private String sellAttributeId;
            private String sellAttributeName;
            private String sellAttributeValueId;
            private String sellAttributeValue;
            private double price;
            /**
             * Typed, so entries come back as SellAttributeValueListBean without a cast, whereas
             * the goods-level beans keep this list as an Object; null until set.
             */
            private List<SellAttributeValueListBean> sellAttributeValueList;

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getSellAttributeId() {
                return sellAttributeId;
            }

            public void setSellAttributeId(String sellAttributeId) {
                this.sellAttributeId = sellAttributeId;
            }

            public String getSellAttributeName() {
                return sellAttributeName;
            }

            public void setSellAttributeName(String sellAttributeName) {
                this.sellAttributeName = sellAttributeName;
            }

            public String getSellAttributeValue() {
                return sellAttributeValue;
            }

            public void setSellAttributeValue(String sellAttributeValue) {
                this.sellAttributeValue = sellAttributeValue;
            }

            public String getSellAttributeValueId() {
                return sellAttributeValueId;
            }

            public void setSellAttributeValueId(String sellAttributeValueId) {
                this.sellAttributeValueId = sellAttributeValueId;
            }

            public List<SellAttributeValueListBean> getSellAttributeValueList() {
                return sellAttributeValueList;
            }

            public void setSellAttributeValueList(List<SellAttributeValueListBean> sellAttributeValueList) {
                this.sellAttributeValueList = sellAttributeValueList;
            }

            /**
             * One option of a sale attribute, with an id, a value and a separate text field; all
             * three are plain strings with no checks.
             */
            public static class SellAttributeValueListBean implements Serializable {

                private String id;
                private String sellAttributeValue;
                private String sellAttributeValueText;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getSellAttributeValue() {
                    return sellAttributeValue;
                }

                public void setSellAttributeValue(String sellAttributeValue) {
                    this.sellAttributeValue = sellAttributeValue;
                }

                public String getSellAttributeValueText() {
                    return sellAttributeValueText;
                }

                public void setSellAttributeValueText(String sellAttributeValueText) {
                    this.sellAttributeValueText = sellAttributeValueText;
                }

            }
        }
    }


}
