/*
 * Runs a PayUMoney payment right away in onCreate and closes itself with the result, without
 * showing a screen of its own.
 */
package com.fensavan.brgrocery.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.payumoney.checkout.PayUMoneyCheckout;

/**
 * Pays the amount given in the extras with PayUMoney and answers the caller with payment_status,
 * payment_amount, payment_currency and payment_key.
 */
public class PayUMoneyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String amount = getIntent().getStringExtra("payment_amount");
        String currency = getIntent().getStringExtra("payment_currency");
        // The call returns the key directly, so the whole payment finishes before setResult runs.
        String paymentKey = PayUMoneyCheckout.pay(amount, currency);

        Intent result = new Intent();
        // Success means only that the key is non-null. The result code below is RESULT_OK either
        // way, so callers must read payment_status.
        result.putExtra("payment_status", paymentKey != null);
        result.putExtra("payment_amount", amount);
        result.putExtra("payment_currency", currency);
        result.putExtra("payment_key", paymentKey);
        setResult(RESULT_OK, result);
        finish();
    }
}
