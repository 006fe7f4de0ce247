/*
 * Read-only holder for a string code plus a nested DataBean with one parentId; with no setters,
 * its fields are filled only by reflection.
 */
package com.norsaza.client.activity.bean;

public class SubmitOrderData {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String parentId;

        public String getParentId() {
            return parentId;
        }
    }
}
