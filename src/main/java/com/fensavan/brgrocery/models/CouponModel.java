/*
 * A discount coupon as the server describes it: its code, category ids, minimum amount, percentage
 * and type, with usage counts and creation and expiry text.
 */
package com.fensavan.brgrocery.models;

public class CouponModel {

    private int id;
    /**
     * The category ids are kept as one string, not a list, and this class never splits it.
     */
    private String categoryIds;
    private String code;
    /**
     * The minimum amount is text and has to be parsed before it can be compared with a total.
     */
    private String minAmount;
    /**
     * The percent is an int, so a fractional rate cannot be stored.
     */
    private int percent;
    private String type;
    private int addedBy;
    private String created;
    private String expire;
    private int noOfUse;
    private boolean status;
    private int usedCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * addedBy, created, expire, noOfUse, status and usedCount have setters only. created and
     * expire are raw text.
     */
    public void setAddedBy(int addedBy) {
        this.addedBy = addedBy;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setNoOfUse(int noOfUse) {
        this.noOfUse = noOfUse;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }
}
