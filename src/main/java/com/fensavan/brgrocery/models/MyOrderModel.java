/*
 * Describes one placed order as read back for display: its cart lines, delivery address, money
 * breakdown, status and time. It is a mutable bean with no logic. The cart lines live in a list of
 * MyOrderCartModel and the address in an AddressModel. Nothing here computes totalPrice from the
 * parts, so whoever fills the bean must set each amount itself.
 */
package com.fensavan.brgrocery.models;

import java.util.List;

public class MyOrderModel {

    private AddressModel addressModel;
    /**
     * Whole reward points used on this order; OrderModel, which builds a new order, keeps the same
     * figure as a double.
     */
    private int appliedRewardPoints;
    private double deliveryCharges;
    private double discount;
    /**
     * Stored by reference and not copied, so a caller that changes the list after
     * setMyOrderCartModels also changes this order; it stays null until set.
     */
    private List<MyOrderCartModel> myOrderCartModels;
    private int orderId;
    /**
     * orderTime and status are free text as received; nothing here parses them or limits them to a
     * fixed set of values.
     */
    private String orderTime;
    private String status;
    private double totalPrice;
    private double vatCharges;
    private String paymentMode;
    private String timeSlot;
    private String transactionId;

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }

    public int getAppliedRewardPoints() {
        return appliedRewardPoints;
    }

    public void setAppliedRewardPoints(int appliedRewardPoints) {
        this.appliedRewardPoints = appliedRewardPoints;
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public List<MyOrderCartModel> getMyOrderCartModels() {
        return myOrderCartModels;
    }

    public void setMyOrderCartModels(List<MyOrderCartModel> myOrderCartModels) {
        this.myOrderCartModels = myOrderCartModels;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getVatCharges() {
        return vatCharges;
    }

    public void setVatCharges(double vatCharges) {
        this.vatCharges = vatCharges;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
