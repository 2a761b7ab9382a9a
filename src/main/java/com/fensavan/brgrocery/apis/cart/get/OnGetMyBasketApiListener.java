/*
 * Receives a basket fetch's result: a parsed MyBasketModel or a failure message.
 */
package com.fensavan.brgrocery.apis.cart.get;

import com.fensavan.brgrocery.models.MyBasketModel;

public interface OnGetMyBasketApiListener {
    void onGetMyBasketSuccess(MyBasketModel myBasketModel);
    void onGetMyBasketFailure(String message);
}
