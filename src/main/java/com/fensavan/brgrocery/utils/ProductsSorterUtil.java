/*
 * Sorts a product list in place so that items with stock move ahead of out-of-stock ones.
 * Collections.sort is stable, so products keep their existing order within each group, and an
 * earlier ordering such as by price survives.
 */
package com.fensavan.brgrocery.utils;

import com.fensavan.brgrocery.models.ProductModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductsSorterUtil {
    private ProductsSorterUtil() {
    }

    public static void getSortedProducts(List<ProductModel> productModelList) {
        Collections.sort(productModelList, new ProductSorterComparator());
    }

    private static class ProductSorterComparator implements Comparator<ProductModel> {
        @Override
        public int compare(ProductModel o1, ProductModel o2) {
            boolean isStockOut1 = false;
            // Stock is parsed as a double, so "0" and "0.00" both count as out of stock; a null or
            // non-numeric stock throws.
            if (Double.parseDouble(o1.getStock()) == 0) {
                isStockOut1 = true;
            }

            boolean isStockOut2 = false;
            if (Double.parseDouble(o2.getStock()) == 0) {
                isStockOut2 = true;
            }

            if (!isStockOut1 && isStockOut2) {
                return -1;
            } else if (isStockOut1 && !isStockOut2) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
