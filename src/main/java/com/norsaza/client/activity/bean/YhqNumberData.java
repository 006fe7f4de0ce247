/*
 * Read-only holder with a string code and a DataBean of three int counters. Unassigned counters
 * default to 0, so a missing value reads the same as a real zero.
 */
package com.norsaza.client.activity.bean;

public class YhqNumberData {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int unuseCount;
        private int usedCount;
        private int invalidCount;

        public int getUnuseCount() {
            return unuseCount;
        }

        public int getUsedCount() {
            return usedCount;
        }

        public int getInvalidCount() {
            return invalidCount;
        }
    }
}
