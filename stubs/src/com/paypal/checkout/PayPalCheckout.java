// Stand-in for the PayPal payment SDK, which is not served here and needs PayPal's servers: it takes no money.
// Every payment answers NOT PAID; only a test may set paid (the field below) to get a paid answer.
// Only what the app's wrapper brgrocery.paymentGateways.paypal.Paypal calls.
package com.paypal.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class PayPalCheckout {

    public static final String ACTION_PAY = "com.paypal.checkout.PAY";
    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_CURRENCY = "currency";

    /** Set by tests only: payments answer paid. */
    public static boolean paid;

    private static boolean sServiceRunning;

    private PayPalCheckout() {
    }

    public static void startService(Context context) {
        sServiceRunning = true;
    }

    public static void stopService(Context context) {
        sServiceRunning = false;
    }

    /** The payment screen, to be started for a result. */
    public static Intent getPaymentIntent(String amount, String currency) {
        return new Intent(ACTION_PAY).putExtra(EXTRA_AMOUNT, amount).putExtra(EXTRA_CURRENCY, currency);
    }

    /** The payment's confirmation id for the payment screen's result, or null when it was not paid. */
    public static String getConfirmationId(int resultCode, Intent data) {
        if (!paid || !sServiceRunning || resultCode != Activity.RESULT_OK) {
            return null;
        }
        return "PAY-" + UUID.randomUUID();
    }
}
