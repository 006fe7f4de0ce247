/*
 * Wrapper for a reply with a single list of HotBean entries, each holding a name and a redirect
 * parameter string.
 */
package com.norsaza.client.activity.search.bean;

import java.util.List;

/**
 * Reply of URLConfig.searchHot. Search history entries reuse HotBean with only categoryName.
 */
public class SearchHot {

    /**
     * Null until setData is called, so callers must check it before looping.
     */
    private List<HotBean> data;

    public List<HotBean> getData() {
        return data;
    }

    public void setData(List<HotBean> data) {
        this.data = data;
    }

    public static class HotBean {

        private String categoryName;
        private String redirectParams;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getRedirectParams() {
            return redirectParams;
        }

        public void setRedirectParams(String redirectParams) {
            this.redirectParams = redirectParams;
        }
    }
}
