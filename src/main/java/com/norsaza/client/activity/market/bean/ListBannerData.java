/*
 * Holds the parsed reply for the market tab banners: a top-level data object wraps a list of tab
 * entries, and each entry carries an id, a title, a picture address and a link value. The types
 * only store what is set through the setters, and no method checks or converts a value, so any
 * field that is never set stays null.
 */
package com.norsaza.client.activity.market.bean;

import java.util.List;

/**
 * Reply of URLConfig.mainListBanner for the group "marketList": one entry per market tab.
 */
public class ListBannerData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stays null until setMarketList is called, so a reader should check it before looping
         * over the tabs.
         */
        private List<MarketListBean> marketList;

        public List<MarketListBean> getMarketList() {
            return marketList;
        }

        public void setMarketList(List<MarketListBean> marketList) {
            this.marketList = marketList;
        }

        public static class MarketListBean {

            private String id;
            private String title;
            private String pictureUrl;
            private String appLinkTypeValue;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getAppLinkTypeValue() {
                return appLinkTypeValue;
            }

            public void setAppLinkTypeValue(String appLinkTypeValue) {
                this.appLinkTypeValue = appLinkTypeValue;
            }
        }
    }
}
