/*
 * One basket line: the product and inventory entry it refers to, how many of them, and the
 * server's order, price, status and user values for it.
 */
package com.fensavan.brgrocery.models;

public class CartModel {

    private int cartId;
    private int inventoryId;
    private int productId;
    private ProductModel productModel;
    /**
     * Quantity is a plain int count for this line, and this class sets no limit on its range.
     */
    private int quantity;
    private int orderId;
    /**
     * The selling price is a whole-number int, unlike the text prices in InventoryModel.
     */
    private int sellingPrice;
    private boolean status;
    private int userId;

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public int getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(int inventoryId) {
        this.inventoryId = inventoryId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public ProductModel getProductModel() {
        return productModel;
    }

    public void setProductModel(ProductModel productModel) {
        this.productModel = productModel;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * orderId, sellingPrice, status and userId can be set, but this class has no getter for them.
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setSellingPrice(int sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
