/*
 * Orders products by price from highest to lowest, for use with a list sort. A product with a
 * non-null inventory list is priced by the discount price of its first inventory entry. A product
 * without one is priced by its own discounted price, and mixed pairs compare one of each.
 */
package com.fensavan.brgrocery.utils;

import com.fensavan.brgrocery.models.ProductModel;

import java.util.Comparator;

public class ProductsPriceComparator implements Comparator<ProductModel> {
    @Override
    public int compare(ProductModel o1, ProductModel o2) {
        // Returning -1 when o1 costs more puts dearer items first: 50.0 against 30.0 gives -1, so
        // 50.0 sorts ahead. Any non-null inventory list must hold at least one entry, since get(0)
        // is read.
        if (o1.getInventoryModels() != null && o2.getInventoryModels() != null) {
            if (Double.parseDouble(o1.getInventoryModels().get(0).getDiscountPrice()) > Double.parseDouble(o2.getInventoryModels().get(0).getDiscountPrice())) {
                return -1;
            } else if (Double.parseDouble(o1.getInventoryModels().get(0).getDiscountPrice()) < Double.parseDouble(o2.getInventoryModels().get(0).getDiscountPrice())) {
                return 1;
            } else {
                return 0;
            }
        } else if (o1.getInventoryModels() != null) {
            if (Double.parseDouble(o1.getInventoryModels().get(0).getDiscountPrice()) > Double.parseDouble(o2.getDiscountedPrice())) {
                return -1;
            } else if (Double.parseDouble(o1.getInventoryModels().get(0).getDiscountPrice()) < Double.parseDouble(o2.getDiscountedPrice())) {
                return 1;
            } else {
                return 0;
            }
        } else if (o2.getInventoryModels() != null) {
            if (Double.parseDouble(o1.getDiscountedPrice()) > Double.parseDouble(o2.getInventoryModels().get(0).getDiscountPrice())) {
                return -1;
            } else if (Double.parseDouble(o1.getDiscountedPrice()) < Double.parseDouble(o2.getInventoryModels().get(0).getDiscountPrice())) {
                return 1;
            } else {
                return 0;
            }
        } else if (o1.getInventoryModels() == null && o2.getInventoryModels() == null) {
            // This branch parses prices with Integer.parseInt, so they must be whole-number
            // strings such as "30". A value like "30.5" throws NumberFormatException here, unlike
            // in the Double branches above.
            if (Integer.parseInt(o1.getDiscountedPrice()) > Integer.parseInt(o2.getDiscountedPrice())) {
                return -1;
            } else if (Integer.parseInt(o1.getDiscountedPrice()) < Integer.parseInt(o2.getDiscountedPrice())) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }

    }
}
