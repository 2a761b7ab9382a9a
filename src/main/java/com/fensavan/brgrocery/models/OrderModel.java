/*
 * Gathers what a new order needs before and after payment: cart, amount, address, slot, coupon or
 * promotion, reward points, charges and the payment result. Screens fill it step by step through
 * the setters, and isBeforeOrderEmpty tells whether the steps before payment are all done. Unset
 * strings stay null and unset ids stay 0, which is what that check looks for.
 */
package com.fensavan.brgrocery.models;

public class OrderModel {

    /**
     * 0 means no address has been chosen yet, and isBeforeOrderEmpty reads it that way.
     */
    private int addressId;
    /**
     * The total to pay, as text that is handed on unchanged; isBeforeOrderEmpty treats null, ""
     * and blank text alike as no amount.
     */
    private String amount;
    private double appliedRewardPoints;
    /**
     * All cart ids of the order in one string rather than a list; only its emptiness is checked
     * here, not its format.
     */
    private String cartIds;
    /**
     * couponId and couponModel are set separately, so nothing here keeps the id and the object in
     * step.
     */
    private int couponId;
    private CouponModel couponModel;
    private double deliveryCharge;
    private double discountApplied;
    private String imagePath;
    private double newRewardPoints;
    private String paymentMode;
    private String promotionId;
    private String promotionTitle;
    private String timeSlot;
    private String transactionId;
    private int userId;
    private double vatCharges;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public double getAppliedRewardPoints() {
        return appliedRewardPoints;
    }

    public void setAppliedRewardPoints(double appliedRewardPoints) {
        this.appliedRewardPoints = appliedRewardPoints;
    }

    public String getCartIds() {
        return cartIds;
    }

    public void setCartIds(String cartIds) {
        this.cartIds = cartIds;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public CouponModel getCouponModel() {
        return couponModel;
    }

    public void setCouponModel(CouponModel couponModel) {
        this.couponModel = couponModel;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(double deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public double getDiscountApplied() {
        return discountApplied;
    }

    public void setDiscountApplied(double discountApplied) {
        this.discountApplied = discountApplied;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public double getNewRewardPoints() {
        return newRewardPoints;
    }

    public void setNewRewardPoints(double newRewardPoints) {
        this.newRewardPoints = newRewardPoints;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getVatCharges() {
        return vatCharges;
    }

    public void setVatCharges(double vatCharges) {
        this.vatCharges = vatCharges;
    }

    /**
     * True while a step before payment is missing: the cart (ids and amount), the delivery
     * address or the time slot.
     */
    public boolean isBeforeOrderEmpty() {
        // Any one missing step makes the result true. Example: cartIds "4,9", amount "310",
        // addressId 2 and timeSlot "  " give true, because the blank slot trims to empty; setting
        // a real time slot turns the result false.
        return isEmpty(cartIds) || isEmpty(amount) || addressId == 0 || isEmpty(timeSlot);
    }

    /**
     * Null or whitespace-only text counts as empty; the null test must come first, or trim would
     * throw on null.
     */
    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
