/*
 * Holds one parcel's tracking steps: a status code and an ordered list of time and description
 * pairs. LogisticsDetailAdapter shows these pairs in list order and highlights the first entry.
 */
package com.norsaza.client.activity.person.customer.bean;

import java.util.List;

/**
 * Reply of URLConfig.trackLogisticsDetail: the tracking steps of one parcel.
 */
public class LogisticslDetail {

    private String code;
    /**
     * Order matters, because LogisticsDetailAdapter highlights index 0 and shows the rest as
     * received, without sorting.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Time kept as the string supplied and shown verbatim, unlike the long timestamps in the
         * order classes.
         */
        private String time;
        /**
         * Description of the tracking step, which is the text LogisticsDetailAdapter colors.
         */
        private String context;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
