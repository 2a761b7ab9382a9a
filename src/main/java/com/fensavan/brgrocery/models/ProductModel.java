/*
 * Carries one product as the shop's screens use it, in listings and as a cart line: prices, stock,
 * images, chosen size and inventory, favourite and cart state. Prices and stock are kept as text,
 * while ids and quantities are ints. A cart line's available stock arrives as text and is parsed
 * to an int on the way in, so that setter can throw on bad input. The boolean flags hold
 * per-product UI state, such as whether the size was changed by hand.
 */
package com.fensavan.brgrocery.models;

import java.util.List;

public class ProductModel {

    /**
     * Image addresses for a gallery, held by reference; imageUrl below is a single image kept
     * apart from this list.
     */
    private List<String> allImages;
    private int cartId;
    /**
     * Stock left for this cart line, stored as an int even though its setter takes text.
     */
    private int cartProductQuantityAvailable;
    private String delivery;
    private String deliveryType;
    /**
     * Prices are strings, so any sum or comparison needs the caller to parse them first.
     */
    private String discountedPrice;
    private int favoriteId;
    /**
     * id identifies the product, while cartId and favoriteId identify its cart and favourite
     * entries; each is 0 until set.
     */
    private int id;
    private String imageUrl;
    /**
     * The product's inventory options. selectedInventoryId and selectedAvailableQuantity record
     * which option is chosen and its stock, but nothing here ties them to an entry of this list.
     */
    private List<InventoryModel> inventoryModels;
    private String inventoryType;
    private String price;
    private int quantity;
    private int selectedAvailableQuantity;
    private int selectedInventoryId;
    private String shortDesc;
    private String size;
    private String stock;
    private String title;
    private String type;
    private boolean favorite;
    /**
     * outOfStockInCart and sizeChangedManually are plain flags, false until set; nothing in this
     * class derives them from stock or size.
     */
    private boolean outOfStockInCart;
    private boolean sizeChangedManually;
    private int categoryId;

    public List<String> getAllImages() {
        return allImages;
    }

    public void setAllImages(List<String> allImages) {
        this.allImages = allImages;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public int getCartProductQuantityAvailable() {
        return cartProductQuantityAvailable;
    }

    /**
     * Takes the stock text of a cart line, e.g. "25".
     */
    public void setCartProductQuantityAvailable(String cartProductQuantityAvailable) {
        // Integer.parseInt accepts only a plain signed number: "25" gives 25, but "", " 25", "2.5"
        // or null throw NumberFormatException. That exception is not caught here, so the caller
        // must pass clean text.
        this.cartProductQuantityAvailable = Integer.parseInt(cartProductQuantityAvailable);
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<InventoryModel> getInventoryModels() {
        return inventoryModels;
    }

    public void setInventoryModels(List<InventoryModel> inventoryModels) {
        this.inventoryModels = inventoryModels;
    }

    public String getInventoryType() {
        return inventoryType;
    }

    public void setInventoryType(String inventoryType) {
        this.inventoryType = inventoryType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSelectedAvailableQuantity() {
        return selectedAvailableQuantity;
    }

    public void setSelectedAvailableQuantity(int selectedAvailableQuantity) {
        this.selectedAvailableQuantity = selectedAvailableQuantity;
    }

    public int getSelectedInventoryId() {
        return selectedInventoryId;
    }

    public void setSelectedInventoryId(int selectedInventoryId) {
        this.selectedInventoryId = selectedInventoryId;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isOutOfStockInCart() {
        return outOfStockInCart;
    }

    public void setOutOfStockInCart(boolean outOfStockInCart) {
        this.outOfStockInCart = outOfStockInCart;
    }

    public boolean isSizeChangedManually() {
        return sizeChangedManually;
    }

    public void setSizeChangedManually(boolean sizeChangedManually) {
        this.sizeChangedManually = sizeChangedManually;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
