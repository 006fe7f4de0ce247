/*
 * Mutable two-level tree: a list of DataBean entries, each with a categoryName and a list of
 * SonCategoryListBean children holding name, logo URL and redirectParams. Every field has a getter
 * and a setter. Only the child class implements Serializable, so a single child can be put into a
 * Bundle on its own, while CategoryData and DataBean cannot be serialized.
 */
package com.norsaza.client.activity.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of URLConfig.listFrontCategory: first-level categories with their children.
 */
public class CategoryData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String categoryName;
        private List<SonCategoryListBean> sonCategoryList;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<SonCategoryListBean> getSonCategoryList() {
            return sonCategoryList;
        }

        public void setSonCategoryList(List<SonCategoryListBean> sonCategoryList) {
            this.sonCategoryList = sonCategoryList;
        }

        /**
         * checked is local: it marks the chosen cell in the drawer grid.
         */
        public static class SonCategoryListBean implements Serializable {

            private String categoryName;
            private String logoUrl;
            private String redirectParams;
            /**
             * Starts false for every new child. GoodCategoryDrawLayoutForMarketAdapter reads it to
             * choose red or gray styling, and only setChecked changes it, so a caller wanting a
             * single selection must clear the other children itself. Because the field is not
             * transient, it is serialized along with the rest of the child.
             */
            private boolean checked;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            public String getRedirectParams() {
                return redirectParams;
            }

            public void setRedirectParams(String redirectParams) {
                this.redirectParams = redirectParams;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
