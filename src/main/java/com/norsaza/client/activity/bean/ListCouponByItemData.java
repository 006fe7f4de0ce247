/*
 * Holds a coupon list reply: a top-level code and detail message next to data, whose list holds
 * coupons with an id, a name, numeric type and universal fields, an amount, a lowest order amount,
 * a validity window and a check flag.
 */
package com.norsaza.client.activity.bean;

import java.util.List;

public class ListCouponByItemData {

    /**
     * code and detailMessage sit beside data, so a reply can carry them even when data is null.
     */
    private String code;
    private String detailMessage;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String name;
            /**
             * type and universal are plain ints; this class defines no meanings for their values.
             */
            private int type;
            private int universal;
            private double amount;
            private double lowestOrderAmt;
            /**
             * validBeginTime and validEndTime are longs with no unit fixed here; both default to
             * 0, so an unassigned window reads as 0 to 0.
             */
            private long validBeginTime;
            private long validEndTime;
            /**
             * check is the only field with a setter and defaults to false.
             */
            private boolean check;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public int getUniversal() {
                return universal;
            }

            public double getAmount() {
                return amount;
            }

            public double getLowestOrderAmt() {
                return lowestOrderAmt;
            }

            public long getValidBeginTime() {
                return validBeginTime;
            }

            public long getValidEndTime() {
                return validEndTime;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
