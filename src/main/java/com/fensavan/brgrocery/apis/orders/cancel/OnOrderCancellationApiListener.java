/*
 * Callback pair through which an order cancellation reports its outcome as text.
 */
package com.fensavan.brgrocery.apis.orders.cancel;

public interface OnOrderCancellationApiListener {

    void onOrderCancellationSuccess(String message);
    void onOrderCancellationFailure(String message);
}
