/*
 * Callbacks for the cart-count request: the count with a summary text, or an error message.
 */
package com.fensavan.brgrocery.apis.cart.total;

public interface OnGetTotalCartItemsApiListener {
    void onGetTotalCartItemsSuccess(int count,String message);
    void onGetTotalCartItemsFailure(String message);
}
