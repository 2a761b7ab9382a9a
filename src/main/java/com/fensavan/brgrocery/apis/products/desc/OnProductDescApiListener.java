/*
 * Callback pair receiving a parsed product description or a failure message.
 */
package com.fensavan.brgrocery.apis.products.desc;

import com.fensavan.brgrocery.models.ProductDescModel;

public interface OnProductDescApiListener {
    void onProductDescSuccess(ProductDescModel productDescModel);
    void onProductDescFailure(String message);
}
