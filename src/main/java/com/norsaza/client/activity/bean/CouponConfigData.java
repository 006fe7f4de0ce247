/*
 * Holds the coupon display config. data carries an int show flag, text content, an int link type
 * with its URL, and a list of button location strings.
 */
package com.norsaza.client.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable down to DataBean, so the object can be put in an Intent or Bundle. Any nested type
 * added later must also implement Serializable, or writing fails.
 */
public class CouponConfigData implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int isShow;
        private String content;
        private int linkType;
        private String linkUrl;
        private List<String> buttonLocation;

        public int getIsShow() {
            return isShow;
        }

        public String getContent() {
            return content;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public List<String> getButtonLocation() {
            return buttonLocation;
        }
    }
}
