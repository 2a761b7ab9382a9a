/*
 * Outcomes of AddProductToCartApi: the cart list parsed from the reply, a failure carrying the
 * cart entry from detail, or a plain error text.
 */
package com.fensavan.brgrocery.apis.cart.add;

import com.fensavan.brgrocery.models.CartModel;

import java.util.List;

public interface OnAddProductToCartApiListener {
    void onAddProductToCartSuccess(List<CartModel> cartModelList, String msg);

    void onAddProductToCartFailure(CartModel cartModel, String err);

    void onAddProductToCartFailure(String err);
}
