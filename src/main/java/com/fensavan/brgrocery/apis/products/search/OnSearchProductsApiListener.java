/*
 * Receives the outcome of a keyword search: the matched products or a failure text.
 */
package com.fensavan.brgrocery.apis.products.search;

import com.fensavan.brgrocery.models.ProductModel;

import java.util.List;

public interface OnSearchProductsApiListener {
    void onSearchProductsSuccess(List<ProductModel> productModels);

    void onSearchProductsFailure(String reason);
}
