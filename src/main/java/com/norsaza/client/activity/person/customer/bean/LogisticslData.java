/*
 * Carries a reply that lists logistics companies, each as a display name and a code, alongside the
 * reply's own status code.
 */
package com.norsaza.client.activity.person.customer.bean;

import java.util.List;

/**
 * Reply of URLConfig.listLogisticCompanies.
 */
public class LogisticslData {

    private String code;
    /**
     * A bare list, not wrapped in a paged object as in the order replies; null when never set.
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

        private String name;
        /**
         * A company's code, separate from the reply's status code in the outer class.
         */
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
