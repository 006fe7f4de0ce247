/*
 * Models the detail reply for an after-sale request or a freight refund, with a status code
 * wrapping one DataBean. DataBean holds the request's identifiers, status and type names, return
 * contact and address, three monetary amounts, a returned-item count, creation and finish times,
 * the returned items and the logistics of the return shipment. Each FreightBean item has a name, a
 * picture URL, a count, an amount and its SKUs, and FreightDetailTypeAdapter renders those SKUs as
 * rows. Nothing here validates values: missing numbers stay at Java defaults and missing objects
 * stay null.
 */
package com.norsaza.client.activity.person.customer.bean;

import java.util.List;

/**
 * Reply of URLConfig.getAfterSaleDetail and URLConfig.getRefundFreightDetail.
 */
public class FreightDetail {

    /**
     * Reply status as a string, so comparisons must use string equality.
     */
    private String code;
    /**
     * Null when never set, so it must be checked before reading any nested field.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        /**
         * showStatusName and refundStatusName are independent strings, and nothing here keeps them
         * consistent with each other.
         */
        private String showStatusName;
        private String refundStatusName;
        /**
         * Type of the after-sale request as a ready-to-show name, not as a code to map.
         */
        private String afterSalesTypeName;
        private String shopName;
        private String memo;
        /**
         * Free-text refund reason shown as received, kept apart from memo.
         */
        private String refundReason;
        private String afterSalesNo;
        private String orderNo;
        /**
         * Contact name, phone and address for sending goods back; each is null when the reply
         * leaves it out.
         */
        private String returnLinkMan;
        private String returnLinkPhone;
        private String returnAddress;
        /**
         * The three amounts are doubles stored as sent; nothing here derives refundActualAmount
         * from refundAmount or payAmount.
         */
        private double refundActualAmount;
        private double payAmount;
        private double refundAmount;
        /**
         * Stored as sent and not recomputed from items, so it can differ from the sum of the
         * FreightBean itemNum values.
         */
        private int returnItemNum;
        /**
         * Both times are longs; finishTime stays 0 when never set.
         */
        private long createTime;
        private long finishTime;
        /**
         * Returned items; null when never set, so it must be checked before iterating.
         */
        private List<FreightBean> items;
        /**
         * Return shipment details; null when never set, for example before anything has been
         * shipped back.
         */
        private LogisticsBean logistics;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShowStatusName() {
            return showStatusName;
        }

        public void setShowStatusName(String showStatusName) {
            this.showStatusName = showStatusName;
        }

        public String getRefundStatusName() {
            return refundStatusName;
        }

        public void setRefundStatusName(String refundStatusName) {
            this.refundStatusName = refundStatusName;
        }

        public String getAfterSalesTypeName() {
            return afterSalesTypeName;
        }

        public void setAfterSalesTypeName(String afterSalesTypeName) {
            this.afterSalesTypeName = afterSalesTypeName;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public String getAfterSalesNo() {
            return afterSalesNo;
        }

        public void setAfterSalesNo(String afterSalesNo) {
            this.afterSalesNo = afterSalesNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getReturnLinkMan() {
            return returnLinkMan;
        }

        public void setReturnLinkMan(String returnLinkMan) {
            this.returnLinkMan = returnLinkMan;
        }

        public String getReturnLinkPhone() {
            return returnLinkPhone;
        }

        public void setReturnLinkPhone(String returnLinkPhone) {
            this.returnLinkPhone = returnLinkPhone;
        }

        public String getReturnAddress() {
            return returnAddress;
        }

        public void setReturnAddress(String returnAddress) {
            this.returnAddress = returnAddress;
        }

        public double getRefundActualAmount() {
            return refundActualAmount;
        }

        public void setRefundActualAmount(double refundActualAmount) {
            this.refundActualAmount = refundActualAmount;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public double getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public int getReturnItemNum() {
            return returnItemNum;
        }

        public void setReturnItemNum(int returnItemNum) {
            this.returnItemNum = returnItemNum;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public List<FreightBean> getItems() {
            return items;
        }

        public void setItems(List<FreightBean> items) {
            this.items = items;
        }

        public LogisticsBean getLogistics() {
            return logistics;
        }

        public void setLogistics(LogisticsBean logistics) {
            this.logistics = logistics;
        }

        /**
         * Holds the carrier's name and code and the tracking number of the return shipment, each
         * as a plain string.
         */
        public static class LogisticsBean {

            private String logisticsCompanyName;
            private String logisticsNo;
            private String logisticsCompanyNo;

            public String getLogisticsCompanyName() {
                return logisticsCompanyName;
            }

            public void setLogisticsCompanyName(String logisticsCompanyName) {
                this.logisticsCompanyName = logisticsCompanyName;
            }

            public String getLogisticsNo() {
                return logisticsNo;
            }

            public void setLogisticsNo(String logisticsNo) {
                this.logisticsNo = logisticsNo;
            }

            public String getLogisticsCompanyNo() {
                return logisticsCompanyNo;
            }

            public void setLogisticsCompanyNo(String logisticsCompanyNo) {
                this.logisticsCompanyNo = logisticsCompanyNo;
            }
        }
    }

    /**
     * One returned item with an aggregate count and amount, broken down further by its skus.
     */
    public static class FreightBean {

        private String itemName;
        /**
         * Image address for the item, stored as a string and not loaded here.
         */
        private String picUrl;
        /**
         * itemNum and itemAmount are stored as sent and not recomputed from skus, so two SKUs with
         * quantities 1 and 2 do not make itemNum 3 here.
         */
        private int itemNum;
        private double itemAmount;
        /**
         * Null when never set; FreightDetailTypeAdapter then reports zero rows.
         */
        private List<SkusBean> skus;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getItemNum() {
            return itemNum;
        }

        public void setItemNum(int itemNum) {
            this.itemNum = itemNum;
        }

        public double getItemAmount() {
            return itemAmount;
        }

        public void setItemAmount(double itemAmount) {
            this.itemAmount = itemAmount;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        public void setSkus(List<SkusBean> skus) {
            this.skus = skus;
        }

        /**
         * Each instance feeds one FreightDetailTypeAdapter row: sellAttributeGroup becomes the
         * title, price is shown to two decimals with a yuan sign, and quantity follows an x.
         */
        public static class SkusBean {

            /**
             * A null value is shown as an empty title by FreightDetailTypeAdapter.
             */
            private String sellAttributeGroup;
            private double price;
            /**
             * A quantity of 2 renders as x2.
             */
            private int quantity;

            public String getSellAttributeGroup() {
                return sellAttributeGroup;
            }

            public void setSellAttributeGroup(String sellAttributeGroup) {
                this.sellAttributeGroup = sellAttributeGroup;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }
        }
    }
}
