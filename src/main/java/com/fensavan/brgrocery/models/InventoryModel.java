/*
 * One inventory entry of a product: an id, a current count, a type, a quantity text, and a price
 * and discount price, both as text.
 */
package com.fensavan.brgrocery.models;

public class InventoryModel {

    /**
     * currQuantity is the int count. The quantity field below is separate text and is never
     * parsed.
     */
    private int currQuantity;
    /**
     * Prices stay strings, so any sum must parse them first, and a malformed value only shows up
     * at that point.
     */
    private String discountPrice;
    private int id;
    private String price;
    private String quantity;
    private String type;

    public int getCurrQuantity() {
        return currQuantity;
    }

    public void setCurrQuantity(int currQuantity) {
        this.currQuantity = currQuantity;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
