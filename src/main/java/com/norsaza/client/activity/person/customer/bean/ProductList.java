/*
 * Plain data holder for one product of an order and its variant rows in the nested GoodsList, with
 * getters and setters and no other logic. No setter recomputes another field, so a caller that
 * changes a quantity must also set the matching amount itself.
 */
package com.norsaza.client.activity.person.customer.bean;

import java.util.List;

/**
 * One product of an order in RefundGoods. select, changeQuantity, selectQuantity and selectAmount
 * are changed locally while the user picks what to refund.
 */
public class ProductList {

    private String productId;
    private String productName;
    private String picUrl;
    /**
     * No default is assigned, so this stays null until setGoodsList is called; callers iterating
     * it must handle null.
     */
    private List<GoodsList> goodsList;
    /**
     * The primitive selection fields start as false, 0 and 0.0 on construction, so an unselected
     * product needs no explicit reset.
     */
    private boolean select;
    private int changeQuantity;
    private int selectQuantity;
    /**
     * Stored as a double, so a total built by adding prices carries binary rounding: for example,
     * 0.1 added three times gives 0.30000000000000004.
     */
    private double selectAmount;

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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<GoodsList> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsList> goodsList) {
        this.goodsList = goodsList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getChangeQuantity() {
        return changeQuantity;
    }

    public void setChangeQuantity(int changeQuantity) {
        this.changeQuantity = changeQuantity;
    }

    public int getSelectQuantity() {
        return selectQuantity;
    }

    public void setSelectQuantity(int selectQuantity) {
        this.selectQuantity = selectQuantity;
    }

    public double getSelectAmount() {
        return selectAmount;
    }

    public void setSelectAmount(double selectAmount) {
        this.selectAmount = selectAmount;
    }

    /**
     * One variant of the product. Its select, selectQuantity and selectAmount are separate from
     * the product-level fields of the same names, and nothing in this class keeps the two levels
     * in step.
     */
    public static class GoodsList {

        private String id;
        private String sellAttributeGroup;
        private double price;
        /**
         * Nothing in this class enforces that selectQuantity stays within canAfterQuantity; any
         * such limit has to be applied by the caller.
         */
        private int canAfterQuantity;
        private int selectQuantity;
        private double selectAmount;
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSellAttributeGroup() {
            return sellAttributeGroup;
        }

        public void setSellAttributeGroup(String sellAttributeGroup) {
            this.sellAttributeGroup = sellAttributeGroup;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getCanAfterQuantity() {
            return canAfterQuantity;
        }

        public void setCanAfterQuantity(int canAfterQuantity) {
            this.canAfterQuantity = canAfterQuantity;
        }

        public int getSelectQuantity() {
            return selectQuantity;
        }

        public void setSelectQuantity(int selectQuantity) {
            this.selectQuantity = selectQuantity;
        }

        public double getSelectAmount() {
            return selectAmount;
        }

        public void setSelectAmount(double selectAmount) {
            this.selectAmount = selectAmount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
