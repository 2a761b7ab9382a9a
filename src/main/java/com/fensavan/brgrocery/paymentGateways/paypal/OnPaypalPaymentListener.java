/*
 * Callbacks through which Paypal reports how a payment ended.
 */
package com.fensavan.brgrocery.paymentGateways.paypal;

public interface OnPaypalPaymentListener {
    void onPaypalPaymentSuccess(String referenceId, String message);

    void onPaypalPaymentFailure(String message);
}
