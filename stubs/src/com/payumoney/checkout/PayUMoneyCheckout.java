// Stand-in for the PayUMoney payment SDK, which is not served here and needs PayU's servers: it takes no money.
// Every payment answers NOT PAID (null); only a test may set paid (the field below) to get a payment key.
// Only what the app's brgrocery.ui.activities.PayUMoneyActivity calls.
package com.payumoney.checkout;

import java.util.UUID;

public final class PayUMoneyCheckout {

    /** Set by tests only: payments answer paid. */
    public static boolean paid;

    private PayUMoneyCheckout() {
    }

    /** Pays amount in currency: the payment key, or null when it was not paid. */
    public static String pay(String amount, String currency) {
        return paid ? "payu-" + UUID.randomUUID() : null;
    }
}
