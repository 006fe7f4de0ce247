/*
 * Describes one order as a flat set of values: integer flags and statuses, several int quantity
 * counts, refund and freight figures held as strings, money amounts held as doubles or Object, and
 * a list of ItemListBean entries. It does no arithmetic: every getter returns what the matching
 * setter stored. Fields never set keep Java defaults, which are 0 or false for primitives and null
 * for references. Being Serializable, the whole object, item list included, can be written with
 * Java serialization.
 */
package com.norsaza.client.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing also writes itemList and its entries, so ItemListBean implements Serializable as
 * well. Object-typed fields must hold serializable values at that time or writeObject throws
 * NotSerializableException. No serialVersionUID is declared, so changing the field set changes the
 * derived one, and streams written earlier stop loading.
 */
public class ListBean implements Serializable{

    /**
     * isGroupOrder, isReturnCart, isMergePay and frozenStatus are ints rather than booleans, so
     * any int can be stored. This class gives no meaning to particular values, and an unset field
     * reads 0.
     */
    private int isGroupOrder;
    private int groupShoppingStatus;
    private int isReturnCart;
    private int orderType;
    private boolean applyPayBack;
    private int frozenStatus;
    private long sendTimeout;
    /**
     * The order-level counts are ints defaulting to 0, while ItemListBean keeps sendQuantity as an
     * Object, so summing item values into this count needs a type check and cast.
     */
    private int sendQuantity;
    private int liningQuantity;
    private int lackQuantity;
    private int afterQuantity;

    public int getLiningQuantity() {
        return liningQuantity;
    }

    public void setLiningQuantity(int liningQuantity) {
        this.liningQuantity = liningQuantity;
    }

    public int getLackQuantity() {
        return lackQuantity;
    }

    public void setLackQuantity(int lackQuantity) {
        this.lackQuantity = lackQuantity;
    }

    public int getAfterQuantity() {
        return afterQuantity;
    }

    public void setAfterQuantity(int afterQuantity) {
        this.afterQuantity = afterQuantity;
    }

    public boolean isApplyPayBack() {
        return applyPayBack;
    }

    public void setApplyPayBack(boolean applyPayBack) {
        this.applyPayBack = applyPayBack;
    }

    public String getHadRefundQuantity() {
        return hadRefundQuantity;
    }

    public void setHadRefundQuantity(String hadRefundQuantity) {
        this.hadRefundQuantity = hadRefundQuantity;
    }

    /**
     * Refund counts and amounts are Strings, not ints, so numeric use needs parsing, and
     * Integer.parseInt throws NumberFormatException for null or non-numeric text.
     */
    private String hadRefundStyleQuantity;
    private String hadRefundtotalAmount;
    private String hadRefundQuantity;
    /**
     * Freight and refund amounts are Strings too, while discountAmount and payAmount below are
     * doubles, so combining them means converting one side first.
     */
    private String refundFreightTotalAmount;
    private String freightDiscountAmount;
    private String freightAmount;
    private String refundQuantity;
    private String refundStyleQuantity;
    private String refundtotalAmount;
    private String orderId;
    private String parentId;
    /**
     * parentCode, orderMeetingId, totalAmount and companyName are Object-typed and keep any value
     * assigned, so readers must test the runtime class before casting.
     */
    private Object parentCode;
    private String shopId;
    private String orderCode;
    private Object orderMeetingId;
    private String orderStatus;
    /**
     * styleQuantity and quantity default to 0, and nothing keeps them consistent with the size or
     * contents of itemList.
     */
    private int styleQuantity;
    private int quantity;
    private Object totalAmount;
    /**
     * A long, so it can hold values past the int limit of 2147483647; this class does not fix what
     * unit it counts.
     */
    private long createTime;
    private String sellerId;
    private Object companyName;
    private String shopName;
    /**
     * Doubles store money in binary; for example, 0.1 + 0.2 gives 0.30000000000000004, so exact
     * equality checks on these amounts need rounding first.
     */
    private double discountAmount;
    private double payAmount;
    private String currentOperation;
    private int isMergePay;
    private String orderStatusName;
    /**
     * Null until setItemList runs; getItemList returns this same list, so adding to it changes
     * this order.
     */
    private List<ItemListBean> itemList;

    public int getIsGroupOrder() {
        return isGroupOrder;
    }

    public void setIsGroupOrder(int isGroupOrder) {
        this.isGroupOrder = isGroupOrder;
    }

    public int getGroupShoppingStatus() {
        return groupShoppingStatus;
    }

    public void setGroupShoppingStatus(int groupShoppingStatus) {
        this.groupShoppingStatus = groupShoppingStatus;
    }

    public int getIsReturnCart() {
        return isReturnCart;
    }

    public void setIsReturnCart(int isReturnCart) {
        this.isReturnCart = isReturnCart;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getSendQuantity() {
        return sendQuantity;
    }

    public void setSendQuantity(int sendQuantity) {
        this.sendQuantity = sendQuantity;
    }

    public String getHadRefundStyleQuantity() {
        return hadRefundStyleQuantity;
    }

    public void setHadRefundStyleQuantity(String hadRefundStyleQuantity) {
        this.hadRefundStyleQuantity = hadRefundStyleQuantity;
    }

    public String getHadRefundtotalAmount() {
        return hadRefundtotalAmount;
    }

    public void setHadRefundtotalAmount(String hadRefundtotalAmount) {
        this.hadRefundtotalAmount = hadRefundtotalAmount;
    }

    public String getRefundFreightTotalAmount() {
        return refundFreightTotalAmount;
    }

    public void setRefundFreightTotalAmount(String refundFreightTotalAmount) {
        this.refundFreightTotalAmount = refundFreightTotalAmount;
    }

    public String getFreightDiscountAmount() {
        return freightDiscountAmount;
    }

    public void setFreightDiscountAmount(String freightDiscountAmount) {
        this.freightDiscountAmount = freightDiscountAmount;
    }

    public String getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
    }

    public String getRefundQuantity() {
        return refundQuantity;
    }

    public void setRefundQuantity(String refundQuantity) {
        this.refundQuantity = refundQuantity;
    }

    public String getRefundStyleQuantity() {
        return refundStyleQuantity;
    }

    public void setRefundStyleQuantity(String refundStyleQuantity) {
        this.refundStyleQuantity = refundStyleQuantity;
    }

    public String getRefundtotalAmount() {
        return refundtotalAmount;
    }

    public void setRefundtotalAmount(String refundtotalAmount) {
        this.refundtotalAmount = refundtotalAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Object getParentCode() {
        return parentCode;
    }

    public void setParentCode(Object parentCode) {
        this.parentCode = parentCode;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Object getOrderMeetingId() {
        return orderMeetingId;
    }

    public void setOrderMeetingId(Object orderMeetingId) {
        this.orderMeetingId = orderMeetingId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getStyleQuantity() {
        return styleQuantity;
    }

    public void setStyleQuantity(int styleQuantity) {
        this.styleQuantity = styleQuantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Object getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Object totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public Object getCompanyName() {
        return companyName;
    }

    public void setCompanyName(Object companyName) {
        this.companyName = companyName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getCurrentOperation() {
        return currentOperation;
    }

    public void setCurrentOperation(String currentOperation) {
        this.currentOperation = currentOperation;
    }

    public int getFrozenStatus() {
        return frozenStatus;
    }

    public void setFrozenStatus(int frozenStatus) {
        this.frozenStatus = frozenStatus;
    }

    public int getIsMergePay() {
        return isMergePay;
    }

    public void setIsMergePay(int isMergePay) {
        this.isMergePay = isMergePay;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }


    public long getSendTimeout() {
        return sendTimeout;
    }

    /**
     * Takes an int that Java widens into the long field, so values set here stay within int range:
     * setSendTimeout(3600000) stores 3600000L, and a long argument will not compile without an
     * explicit cast.
     */
    public void setSendTimeout(int sendTimeout) {
        this.sendTimeout = sendTimeout;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * One product line of the order; it is static, so it can be created without an enclosing
     * ListBean, and serializable, so it is written along with its parent.
     */
    public static class ItemListBean implements Serializable {

        private String productId;
        private String productName;
        /**
         * styleCode, note, sendQuantity, discountAmount and orderSkuList are Object-typed and take
         * any value; the other fields are String, int or double.
         */
        private Object styleCode;
        private String picUrl;
        private Object note;
        private int quantity;
        private Object sendQuantity;
        /**
         * A double here but an Object on the order, so item totals cannot be compared with the
         * order total without a cast, and nothing ensures the items add up to it.
         */
        private double totalAmount;
        private Object discountAmount;
        private double payAmount;
        /**
         * An Object rather than a List, so reading its entries needs a runtime type check and
         * cast.
         */
        private Object orderSkuList;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public Object getStyleCode() {
            return styleCode;
        }

        public void setStyleCode(Object styleCode) {
            this.styleCode = styleCode;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public Object getSendQuantity() {
            return sendQuantity;
        }

        public void setSendQuantity(Object sendQuantity) {
            this.sendQuantity = sendQuantity;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public Object getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(Object discountAmount) {
            this.discountAmount = discountAmount;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public Object getOrderSkuList() {
            return orderSkuList;
        }

        public void setOrderSkuList(Object orderSkuList) {
            this.orderSkuList = orderSkuList;
        }
    }
}
