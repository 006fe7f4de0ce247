/*
 * Holds one colour and size choice of a goods item with its price, the chosen quantity and the
 * stock count. The setters accept any value, so a limit such as quantity not above stockCount is
 * not enforced here.
 */
package com.norsaza.client.activity.person.bean;

/**
 * One goods row (a colour/size pair) in the add-to-cart windows, built locally from the goods list.
 */
public class CartGoodList {

    private String goodsId;
    private String colorId;
    private String typeId;
    private String sellAttributeValue;
    private double price;
    /**
     * Both counts read as 0 until they are set.
     */
    private int quantity;
    private int stockCount;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getSellAttributeValue() {
        return sellAttributeValue;
    }

    public void setSellAttributeValue(String sellAttributeValue) {
        this.sellAttributeValue = sellAttributeValue;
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

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }
}
