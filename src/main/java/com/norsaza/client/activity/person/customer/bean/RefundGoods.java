/*
 * Wrapper for a reply with a string status code and a data block holding the shop name and the
 * list of ProductList entries.
 */
package com.norsaza.client.activity.person.customer.bean;

import java.util.List;

/**
 * Reply of URLConfig.getOrderDetail as read by RefundGoodsActivity.
 */
public class RefundGoods {

    /**
     * Kept as a string, so callers compare it by text (for example "200") rather than as a number.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String shopName;
        /**
         * Null until setProductList is called, so readers must check it before looping.
         */
        private List<ProductList> productList;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public List<ProductList> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductList> productList) {
            this.productList = productList;
        }
    }
}
