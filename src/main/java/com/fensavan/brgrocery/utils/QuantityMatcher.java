/*
 * Decides whether a product's quantity can be raised to a requested count without exceeding stock.
 * The static canIncrement creates a fresh instance, stores the count in mNewQty, then picks a
 * check. Cart items compare against the cart's available quantity. Listed items with inventory
 * options multiply pack size by the count and convert it into the product's stock unit, and items
 * without options compare the whole-number stock directly. Each check logs both sides of its
 * comparison.
 */
package com.fensavan.brgrocery.utils;

import android.util.Log;

import com.fensavan.brgrocery.models.InventoryModel;
import com.fensavan.brgrocery.models.ProductModel;

/**
 * This class will determine whether the latest added quantity for
 * this product exceed or not
 */

public class QuantityMatcher {
    private static final String TAG = QuantityMatcher.class.getSimpleName();

    private static final String TYPE_KG = "kg";
    private static final String TYPE_LITRE = "litre";

    private static final String TYPE_DOZEN = "dozen";
    private static final String TYPE_PIECE = "piece";

    private static final String TYPE_GM = "gm";
    private static final String TYPE_ML = "ml";

    /**
     * The requested count; every check reads it, so it must be set before any check runs.
     */
    private int mNewQty;

    private QuantityMatcher() {
    }

    /**
     * @param productModel
     * @param inCart
     * @return boolean // true : We can increase cart quantity to new quantity value
     */
    public static boolean canIncrement(ProductModel productModel, int newQty, boolean inCart) {
        // A new instance per call keeps mNewQty from carrying over between calls.
        QuantityMatcher quantityMatcher = new QuantityMatcher();
        quantityMatcher.setNewQty(newQty);

        if (inCart) {
            return quantityMatcher.canIncrementInCart(productModel);
        } else {
            return quantityMatcher.canIncrementInListing(productModel);
        }
    }

    public void setNewQty(int newQty) {
        mNewQty = newQty;
    }

    private boolean canIncrementInCart(ProductModel productModel) {
        Log.e(TAG, "canIncrementInCart: " + productModel.getCartProductQuantityAvailable() + ">=" + mNewQty);
        return productModel.getCartProductQuantityAvailable() >= mNewQty;
    }

    private boolean canIncrementInListing(ProductModel productModel) {
        if (productModel.getInventoryModels() != null) {
            int inventoryId = productModel.getSelectedInventoryId();
            // If no inventory entry has the selected id, the loop leaves this freshly built model
            // in place and the check uses its fields.
            InventoryModel selectedInventoryModel = new InventoryModel();
            for (InventoryModel inventoryModel : productModel.getInventoryModels()) {
                if (inventoryModel.getId() == inventoryId) {
                    selectedInventoryModel = inventoryModel;
                    break;
                }
            }

            // A switch on a String throws NullPointerException when the inventory type is null.
            // Types other than the four listed are not checked against stock and always pass.
            switch (productModel.getInventoryType()) {
                case TYPE_KG:
                    return canIncrementKg(selectedInventoryModel, Double.parseDouble(productModel.getStock()));

                case TYPE_LITRE:
                    return canIncrementL(selectedInventoryModel, Double.parseDouble(productModel.getStock()));

                case TYPE_DOZEN:
                    return canIncrementDozen(selectedInventoryModel, Double.parseDouble(productModel.getStock()));

                case TYPE_PIECE:
                    return canIncrementPieces(selectedInventoryModel, Double.parseDouble(productModel.getStock()));

                default:
                    return true;
            }
        } else {
            return canIncrementNormal(Integer.parseInt(productModel.getStock()));
        }
    }

    /**
     * The required amount is pack quantity times the requested count, converted to kilograms when
     * the pack is in grams. A 500 gm pack with count 3 gives 1500 / 1000 = 1.5, which passes
     * against a stock of 2.0. A null pack quantity counts as 0, so the check passes for any
     * non-negative stock.
     */
    private boolean canIncrementKg(InventoryModel inventoryModel, double availableQuantity) {
        double requiredQuantity = 0.0;
        if (inventoryModel.getQuantity() != null) {
            // Pack quantity must be a whole-number string; Integer.parseInt rejects "0.5".
            requiredQuantity = Integer.parseInt(inventoryModel.getQuantity());
        }

        requiredQuantity = requiredQuantity * mNewQty;

        // Switching on the pack type also throws on a null type; a unit other than kg or gm leaves
        // the amount unconverted.
        switch (inventoryModel.getType()) {
            case TYPE_KG:
                break;

            case TYPE_GM:
                requiredQuantity = requiredQuantity / 1000;
                break;
        }

        Log.e(TAG, "canIncrementKg: " + availableQuantity + ">=" + requiredQuantity);
        return availableQuantity >= requiredQuantity;
    }

    private boolean canIncrementL(InventoryModel inventoryModel, double availableQuantity) {
        double requiredQuantity = 0.0;
        if (inventoryModel.getQuantity() != null) {
            requiredQuantity = Integer.parseInt(inventoryModel.getQuantity());
        }

        requiredQuantity = requiredQuantity * mNewQty;

        switch (inventoryModel.getType()) {
            case TYPE_LITRE:
                break;

            // As with grams, millilitres are divided by 1000: a 250 ml pack with count 4 needs 1.0
            // litre.
            case TYPE_ML:
                requiredQuantity = requiredQuantity / 1000;
                break;
        }

        Log.e(TAG, "canIncrementL: " + availableQuantity + ">=" + requiredQuantity);
        return availableQuantity >= requiredQuantity;
    }

    /**
     * Dozen and piece packs get no conversion, so stock must already be in the same unit as the
     * pack quantity.
     */
    private boolean canIncrementDozen(InventoryModel inventoryModel, double availableQuantity) {
        double requiredQuantity = 0.0;
        if (inventoryModel.getQuantity() != null) {
            requiredQuantity = Integer.parseInt(inventoryModel.getQuantity());
        }

        requiredQuantity = requiredQuantity * mNewQty;
        Log.e(TAG, "canIncrementDozen: " + availableQuantity + ">=" + requiredQuantity);
        return availableQuantity >= requiredQuantity;
    }

    private boolean canIncrementPieces(InventoryModel inventoryModel, double availableQuantity) {
        double requiredQuantity = 0.0;
        if (inventoryModel.getQuantity() != null) {
            requiredQuantity = Integer.parseInt(inventoryModel.getQuantity());
        }

        requiredQuantity = requiredQuantity * mNewQty;
        Log.e(TAG, "canIncrementPieces: " + availableQuantity + ">=" + requiredQuantity);
        return availableQuantity >= requiredQuantity;
    }

    private boolean canIncrementNormal(int availableQuantity) {
        Log.e(TAG, "canIncrementNormal: " + availableQuantity + ">=" + mNewQty);
        return availableQuantity >= mNewQty;
    }
}
