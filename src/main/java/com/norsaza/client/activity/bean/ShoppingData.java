/*
 * Models a shopping cart reply in two branches under data: resultList groups cart entries by shop,
 * each shop holding products that hold goods rows with a price, quantity, stock and attribute
 * lists, while invalidList groups a smaller set of product and goods fields by shop. Selection is
 * kept as an int at shop, product and goods level, and quantities, totals, prices and selection
 * have setters, so these are the values the class lets callers change after loading. The invalid
 * branch implements Serializable from its CartItemListBean down, while no class in the result
 * branch does.
 */
package com.norsaza.client.activity.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingData {

    /**
     * code sits beside data, so a reply can carry a code while data is null.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both lists are returned as stored, not copied, and either is null when never assigned.
         */
        private List<ResultListBean> resultList;
        private List<InvalidListBean> invalidList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public List<InvalidListBean> getInvalidList() {
            return invalidList;
        }

        /**
         * One shop's group of valid cart entries.
         */
        public static class ResultListBean {

            private String shopId;
            private String shopName;
            /**
             * selected is an int, read through isSelected, which returns it unchanged; no range is
             * enforced, so any value passed to setSelected is kept as given.
             */
            private int selected;
            private List<CartItemListBean> cartItemList;

            public String getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public int isSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public List<CartItemListBean> getCartItemList() {
                return cartItemList;
            }

            /**
             * One product in a shop group; it shares its simple name with
             * InvalidListBean.CartItemListBean, so code using both must qualify each by its
             * enclosing class.
             */
            public static class CartItemListBean {

                private String productId;
                private String productName;
                private String picUrl;
                private int quantity;
                /**
                 * setQuantity stores any value, including one below minOrderQuantity, for example
                 * 1 when the minimum is 5; any bound has to be applied by the caller.
                 */
                private int minOrderQuantity;
                /**
                 * totalAmount is not recomputed when quantity or a goods price changes;
                 * setTotalAmount stores whatever is passed, so a caller that changes quantities
                 * sets the total itself.
                 */
                private double totalAmount;
                /**
                 * Product-level selected is a separate int from the shop's and each goods row's;
                 * each setSelected writes only its own object, so setting one leaves the others
                 * unchanged.
                 */
                private int selected;
                /**
                 * Each StepPriceBean pairs a minQuantity and maxQuantity with a price; no code
                 * here picks an entry for a given quantity or checks that the ranges are ordered
                 * or non-overlapping.
                 */
                private List<StepPriceBean> stepPrice;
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

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }

                public int getMinOrderQuantity() {
                    return minOrderQuantity;
                }

                public double getTotalAmount() {
                    return totalAmount;
                }

                public void setTotalAmount(double totalAmount) {
                    this.totalAmount = totalAmount;
                }

                public int isSelected() {
                    return selected;
                }

                public void setSelected(int selected) {
                    this.selected = selected;
                }

                public List<StepPriceBean> getStepPrice() {
                    return stepPrice;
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

                /**
                 * One goods row under a product; its productId is its own field and is not linked
                 * to the enclosing product's productId here.
                 */
                public static class GoodsListBean {

                    private String goodsId;
                    private String productId;
                    /**
                     * price has a setter, so it can be replaced after loading; nothing here
                     * recalculates the product's totalAmount when it changes.
                     */
                    private double price;
                    private int quantity;
                    /**
                     * stockCount is read-only and setQuantity does not compare against it, so a
                     * quantity of 8 can be stored next to a stockCount of 3; bounding is up to the
                     * caller.
                     */
                    private int stockCount;
                    private int selected;
                    /**
                     * The two attribute lists use separate nested types, MainSellAttriuteListBean
                     * and OrdinarySellAttriuteListBean, each with the same single field, whereas
                     * the invalid branch uses one SellAttriuteBean type for both.
                     */
                    private List<MainSellAttriuteListBean> mainSellAttriuteList;
                    private List<OrdinarySellAttriuteListBean> ordinarySellAttriuteList;

                    public String getGoodsId() {
                        return goodsId;
                    }

                    public String getProductId() {
                        return productId;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public void setPrice(double price) {
                        this.price = price;
                    }

                    public int getQuantity() {
                        return quantity;
                    }

                    public void setQuantity(int quantity) {
                        this.quantity = quantity;
                    }

                    public int getStockCount() {
                        return stockCount;
                    }

                    public int isSelected() {
                        return selected;
                    }

                    public void setSelected(int selected) {
                        this.selected = selected;
                    }

                    public List<MainSellAttriuteListBean> getMainSellAttriuteList() {
                        return mainSellAttriuteList;
                    }

                    public List<OrdinarySellAttriuteListBean> getOrdinarySellAttriuteList() {
                        return ordinarySellAttriuteList;
                    }

                    public static class MainSellAttriuteListBean {

                        private String sellAttributeValue;

                        public String getSellAttributeValue() {
                            return sellAttributeValue;
                        }
                    }

                    public static class OrdinarySellAttriuteListBean {

                        private String sellAttributeValue;

                        public String getSellAttributeValue() {
                            return sellAttributeValue;
                        }
                    }
                }
            }
        }

        /**
         * One shop's group of invalid cart entries; it carries only a shop id and the entries,
         * with no shop name or selection flag.
         */
        public static class InvalidListBean {

            private String shopId;
            private List<CartItemListBean> cartItemList;

            public String getShopId() {
                return shopId;
            }

            public List<CartItemListBean> getCartItemList() {
                return cartItemList;
            }

            /**
             * Implements Serializable along with its nested GoodsListBean and SellAttriuteBean,
             * and their other fields are Strings, doubles and ints, so an instance can go through
             * Java serialization as long as the List objects it holds are serializable, as
             * ArrayList is; InvalidListBean itself does not implement it.
             */
            public static class CartItemListBean implements Serializable {

                private String productId;
                private String productName;
                private String picUrl;
                /**
                 * Unlike the valid branch, these entries have no setters, so totalAmount and the
                 * other fields stay as loaded.
                 */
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

                public double getTotalAmount() {
                    return totalAmount;
                }

                public List<GoodsListBean> getGoodsList() {
                    return goodsList;
                }

                public static class GoodsListBean implements Serializable {

                    /**
                     * This goods row has no productId, stockCount or selection, and all of its
                     * fields are read-only through getters.
                     */
                    private String goodsId;
                    private double price;
                    private int quantity;
                    private List<SellAttriuteBean> mainSellAttriuteList;
                    private List<SellAttriuteBean> ordinarySellAttriuteList;

                    public String getGoodsId() {
                        return goodsId;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public int getQuantity() {
                        return quantity;
                    }

                    public List<SellAttriuteBean> getMainSellAttriuteList() {
                        return mainSellAttriuteList;
                    }

                    public List<SellAttriuteBean> getOrdinarySellAttriuteList() {
                        return ordinarySellAttriuteList;
                    }

                    /**
                     * One type serves both attribute lists here; each instance holds only a
                     * sellAttributeValue String.
                     */
                    public static class SellAttriuteBean implements Serializable {

                        private String sellAttributeValue;

                        public String getSellAttributeValue() {
                            return sellAttributeValue;
                        }
                    }
                }
            }
        }
    }
}
