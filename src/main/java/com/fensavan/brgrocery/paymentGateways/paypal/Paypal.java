/*
 * Wraps the PayPal checkout library for one fragment: starting and stopping its service, launching
 * a payment and turning the returned result into a listener callback.
 */
package com.fensavan.brgrocery.paymentGateways.paypal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.paypal.checkout.PayPalCheckout;

/**
 * PayPal payment: pay opens the payment screen from the fragment, whose result the fragment passes to
 * onActivityResult.
 */
public class Paypal {

    /**
     * Request code that marks this payment's result, so that onActivityResult can ignore the
     * results of other requests.
     */
    private static final int RC_PAYPAL_PAYMENT = 3222;
    private static final String CURRENCY = "INR";

    private Fragment mFragment;
    private OnPaypalPaymentListener mOnPaypalPaymentListener;

    public Paypal(Fragment fragment, OnPaypalPaymentListener onPaypalPaymentListener) {
        this.mFragment = fragment;
        this.mOnPaypalPaymentListener = onPaypalPaymentListener;
    }

    public void startPaypalService(Context context) {
        PayPalCheckout.startService(context);
    }

    public void stopPaypalService(Context context) {
        PayPalCheckout.stopService(context);
    }

    /**
     * The amount text goes to the library unchanged, with the fixed currency; the result comes
     * back to mFragment and not to this class.
     */
    public void pay(String amount) {
        mFragment.startActivityForResult(PayPalCheckout.getPaymentIntent(amount, CURRENCY), RC_PAYPAL_PAYMENT);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes return silently, so the fragment can forward every
        // result here.
        if (requestCode != RC_PAYPAL_PAYMENT) {
            return;
        }
        String confirmationId = PayPalCheckout.getConfirmationId(resultCode, data);
        // A non-null confirmation id counts as success whatever the result code is; only when
        // there is no id is RESULT_CANCELED told apart from any other failure.
        if (confirmationId != null) {
            mOnPaypalPaymentListener.onPaypalPaymentSuccess(confirmationId, "Payment successful");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            mOnPaypalPaymentListener.onPaypalPaymentFailure("Payment cancelled");
        } else {
            mOnPaypalPaymentListener.onPaypalPaymentFailure("Payment not completed");
        }
    }
}
