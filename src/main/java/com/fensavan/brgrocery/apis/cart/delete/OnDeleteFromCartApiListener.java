/*
 * Receives a cart deletion's outcome as a message string.
 */
package com.fensavan.brgrocery.apis.cart.delete;

public interface OnDeleteFromCartApiListener {
    void onDeleteFromCartSuccess(String message);
    void onDeleteFromCartFailure(String message);
}
