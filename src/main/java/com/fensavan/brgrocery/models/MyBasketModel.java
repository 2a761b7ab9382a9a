/*
 * The whole basket in one object: lines in stock and out of stock, totals, charges, discount,
 * reward points, VAT rate, coupon code and an optional promotion. Four values are set from text
 * and parsed to double at once: the delivery charge, the minimum amount for no delivery charge,
 * the minimum order price and the VAT percent. All other values are set as they are.
 */
package com.fensavan.brgrocery.models;

import java.util.List;

/**
 * The basket reply. The price limits and charges arrive as text and are kept as numbers.
 */
public class MyBasketModel {

    /**
     * The in-stock and out-of-stock lines are two separate lists, and each is null until set.
     */
    private List<CartModel> cartModels;
    private List<CartModel> outOfStockModels;
    private String couponCode;
    private double deliveryCharge;
    private double discount;
    private double minAmountForNoDeliveryCharge;
    private double minOrderPrice;
    private PromotionDetail promotionDetail;
    private boolean promotionAvailable;
    private double rewardPoints;
    private double totalPrice;
    private double totalPriceGrossPay;
    /**
     * totalQuantity is held separately from the size of cartModels, and nothing here keeps the two
     * in step.
     */
    private int totalQuantity;
    private double vatPercent;

    public List<CartModel> getCartModels() {
        return cartModels;
    }

    public void setCartModels(List<CartModel> cartModels) {
        this.cartModels = cartModels;
    }

    public List<CartModel> getOutOfStockModels() {
        return outOfStockModels;
    }

    public void setOutOfStockModels(List<CartModel> outOfStockModels) {
        this.outOfStockModels = outOfStockModels;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        // Double.parseDouble turns "40" into 40.0 and "12.50" into 12.5. A null throws
        // NullPointerException and text such as "free" throws NumberFormatException, and in both
        // cases the old value stays in place.
        this.deliveryCharge = Double.parseDouble(deliveryCharge);
    }

    public double getDiscount() {
        return discount;
    }

    /**
     * The discount, reward points and both totals are set directly as doubles, with no parsing.
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getMinAmountForNoDeliveryCharge() {
        return minAmountForNoDeliveryCharge;
    }

    public void setMinAmountForNoDeliveryCharge(String minAmountForNoDeliveryCharge) {
        // Parsed in the same way as the delivery charge, so "500" gives 500.0. A bad value throws
        // and keeps the previous one.
        this.minAmountForNoDeliveryCharge = Double.parseDouble(minAmountForNoDeliveryCharge);
    }

    public double getMinOrderPrice() {
        return minOrderPrice;
    }

    public void setMinOrderPrice(String minOrderPrice) {
        // Same parsing: "99.5" gives 99.5, and null or non-numeric text throws before the field
        // changes.
        this.minOrderPrice = Double.parseDouble(minOrderPrice);
    }

    public PromotionDetail getPromotionDetail() {
        return promotionDetail;
    }

    public void setPromotionDetail(PromotionDetail promotionDetail) {
        this.promotionDetail = promotionDetail;
    }

    /**
     * promotionAvailable is separate from promotionDetail, so the detail may be set while the flag
     * is false, or the flag set while the detail is null.
     */
    public boolean isPromotionAvailable() {
        return promotionAvailable;
    }

    public void setPromotionAvailable(boolean promotionAvailable) {
        this.promotionAvailable = promotionAvailable;
    }

    public double getRewardPoints() {
        return rewardPoints;
    }

    public void setRewardPoints(double rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTotalPriceGrossPay() {
        return totalPriceGrossPay;
    }

    public void setTotalPriceGrossPay(double totalPriceGrossPay) {
        this.totalPriceGrossPay = totalPriceGrossPay;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public double getVatPercent() {
        return vatPercent;
    }

    public void setVatPercent(String vatPercent) {
        // The VAT rate is stored as the number given, so "5" becomes 5.0, not 0.05.
        this.vatPercent = Double.parseDouble(vatPercent);
    }

    /**
     * The promotion attached to the basket: an id and fixed amount as text, a whole-number
     * percent, a type string, and the category ids it applies to.
     */
    public static class PromotionDetail {

        private String id;
        private String title;
        private String type;
        private int percent;
        /**
         * fixedAmount stays text, unlike the parsed charges of the outer class.
         */
        private String fixedAmount;
        /**
         * The category ids are strings in a list, stored as given without copying.
         */
        private List<String> categoryApplyingOn;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public void setType(String type) {
            this.type = type;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public String getFixedAmount() {
            return fixedAmount;
        }

        public void setFixedAmount(String fixedAmount) {
            this.fixedAmount = fixedAmount;
        }

        public List<String> getCategoryApplyingOn() {
            return categoryApplyingOn;
        }

        public void setCategoryApplyingOn(List<String> categoryApplyingOn) {
            this.categoryApplyingOn = categoryApplyingOn;
        }
    }
}
