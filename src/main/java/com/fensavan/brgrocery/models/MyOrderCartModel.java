/*
 * Holds one product line of a placed order as shown in the order history: what was bought, how
 * many and at what price. It is a plain mutable bean, and MyOrderModel keeps a list of these.
 */
package com.fensavan.brgrocery.models;

public class MyOrderCartModel {

    /**
     * The amount charged for this line; currentDiscountedPrice is a separate value, so the two can
     * differ.
     */
    private double paidPrice;
    private String productImage;
    private String productTitle;
    /**
     * Count of units as an int, kept apart from the text pair quantityNumber and quantityType.
     */
    private int quantity;
    private String quantityNumber;
    private String quantityType;
    private double currentDiscountedPrice;

    public double getPaidPrice() {
        return paidPrice;
    }

    public void setPaidPrice(double paidPrice) {
        this.paidPrice = paidPrice;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getQuantityNumber() {
        return quantityNumber;
    }

    public void setQuantityNumber(String quantityNumber) {
        this.quantityNumber = quantityNumber;
    }

    public String getQuantityType() {
        return quantityType;
    }

    public void setQuantityType(String quantityType) {
        this.quantityType = quantityType;
    }

    public void setCurrentDiscountedPrice(double currentDiscountedPrice) {
        this.currentDiscountedPrice = currentDiscountedPrice;
    }
}
