/*
 * Receives a quantity change's outcome: the updated cart with a fixed message, or a failure
 * message.
 */
package com.fensavan.brgrocery.apis.cart.modify;

import com.fensavan.brgrocery.models.MyBasketModel;

public interface OnModifyCartItemApiListener {
    void onModifyCartItemSuccess(MyBasketModel myBasketModel, String message);
    void onModifyCartItemFailure(String message);
}
