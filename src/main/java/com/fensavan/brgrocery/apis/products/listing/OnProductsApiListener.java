/*
 * Receives the outcome of a product listing request: the parsed products or a failure text.
 */
package com.fensavan.brgrocery.apis.products.listing;

import com.fensavan.brgrocery.models.ProductModel;

import java.util.List;

public interface OnProductsApiListener {
    void onProductsSuccess(List<ProductModel> productsList);

    void onProductsFailure(String reason);
}
