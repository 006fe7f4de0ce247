/*
 * Models a page of search results: data holds a page count and a list of items with an id, a name,
 * a picture, three prices and a collected flag. Only collected has a setter, so it is the one
 * value this class lets callers change after loading.
 */
package com.norsaza.client.activity.bean;

import java.util.List;

public class SearchItemData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Unlike the item type in GoodListSearchItemData, this one carries maxPrice but no
         * categoryId or checked flag, and does not implement Serializable.
         */
        public static class ListBean {

            private String productId;
            private String itemtName;
            private String picUrl;
            private double minPrice;
            private double maxPrice;
            private double oldPrice;
            private boolean collected;

            public boolean isCollected() {
                return collected;
            }

            public void setCollected(boolean collected) {
                this.collected = collected;
            }

            public String getProductId() {
                return productId;
            }

            public String getItemtName() {
                return itemtName;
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

            public double getOldPrice() {
                return oldPrice;
            }
        }
    }
}
