/*
 * Holds a list of categories, each with an id, a name and a checked flag; the flag is the only
 * field with a setter, so it is the one callers can change after loading.
 */
package com.norsaza.client.activity.bean;

import java.util.List;

public class ListActivityCategoryData {

    /**
     * data is a list directly rather than a wrapper object, and getData returns it as stored, so
     * it may be null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String categoryId;
        private String categoryName;
        private boolean checked;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
