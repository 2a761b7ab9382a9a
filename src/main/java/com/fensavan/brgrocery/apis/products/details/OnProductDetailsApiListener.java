/*
 * Receives the outcome of one product-details request: a parsed product, or error text.
 */
package com.fensavan.brgrocery.apis.products.details;

import com.fensavan.brgrocery.models.ProductModel;

public interface OnProductDetailsApiListener {

    public void onProductDetailsSuccess(ProductModel productModel);

    public void onProductDetailsFailure(String message);

}
