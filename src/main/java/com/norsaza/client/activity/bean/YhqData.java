/*
 * Holds one record's values as a serializable bean. Each field is private and is read or written
 * only through its own getter and setter, with no checks or derived values, so whatever a caller
 * or deserializer sets comes back unchanged. Because it implements Serializable, an instance can
 * be written out as a whole, but Java serialization of it succeeds only if every value held in the
 * Object-typed fields is itself serializable.
 */
package com.norsaza.client.activity.bean;

import java.io.Serializable;

public class YhqData implements Serializable {

    /**
     * type and childrenId are primitive ints, so a value that was never set reads back as 0, and a
     * caller cannot tell "absent" from a real 0.
     */
    private int type;
    private String id;
    private String code;

    /**
     * The identifiers are kept as Strings, so their values are never parsed or range-checked here,
     * and an unset one is null.
     */
    private String couponId;
    private String activityId;
    private  int activityPlatform;
    private String name;
    /**
     * amount and lowestOrderAmt are binary doubles, so sums and comparisons can be slightly off:
     * 0.1 + 0.2 is not exactly 0.3, which matters when one amount is checked against another.
     */
    private double amount;
    private double lowestOrderAmt;
    /**
     * These fields are declared Object, so any value type fits, and each getter returns an untyped
     * value that callers must test with instanceof or cast before use.
     */
    private Object memberId;
    private Object memberCn;
    private int status;
    private int receiveType;
    private Object useChannelIds;
    private Object useTime;
    /**
     * The three times are primitive longs, so an unset time reads as 0 rather than null.
     */
    private long distTime;
    private long validBeginTime;
    private long validEndTime;
    private Object nullifyReason;
    private Object remark;
    private int childrenId;

    private String universal;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUniversal() {
        return universal;
    }

    public void setUniversal(String universal) {
        this.universal = universal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getActivityPlatform() {
        return activityPlatform;
    }

    public void setActivityPlatform(int activityPlatform) {
        this.activityPlatform = activityPlatform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getLowestOrderAmt() {
        return lowestOrderAmt;
    }

    public void setLowestOrderAmt(double lowestOrderAmt) {
        this.lowestOrderAmt = lowestOrderAmt;
    }

    public Object getMemberId() {
        return memberId;
    }

    public void setMemberId(Object memberId) {
        this.memberId = memberId;
    }

    public Object getMemberCn() {
        return memberCn;
    }

    public void setMemberCn(Object memberCn) {
        this.memberCn = memberCn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public Object getUseChannelIds() {
        return useChannelIds;
    }

    public void setUseChannelIds(Object useChannelIds) {
        this.useChannelIds = useChannelIds;
    }

    public int getChildrenId() {
        return childrenId;
    }

    public void setChildrenId(int childrenId) {
        this.childrenId = childrenId;
    }

    public Object getUseTime() {
        return useTime;
    }

    public void setUseTime(Object useTime) {
        this.useTime = useTime;
    }

    public long getDistTime() {
        return distTime;
    }

    public void setDistTime(long distTime) {
        this.distTime = distTime;
    }

    public long getValidBeginTime() {
        return validBeginTime;
    }

    public void setValidBeginTime(long validBeginTime) {
        this.validBeginTime = validBeginTime;
    }

    public long getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(long validEndTime) {
        this.validEndTime = validEndTime;
    }

    public Object getNullifyReason() {
        return nullifyReason;
    }

    public void setNullifyReason(Object nullifyReason) {
        this.nullifyReason = nullifyReason;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }
}
