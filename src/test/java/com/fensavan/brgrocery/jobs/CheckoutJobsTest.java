/*
 * Robolectric tests of the path from basket to placed order, run against ShopServer: reward-point
 * redemption, prescription upload, delivery slot and payment method choice, payment through the
 * PayPal and PayUMoney checkout screens, and the order preview shown afterwards. The steps come
 * from BasketScreens, and each test checks the order JSON that ShopServer.lastOrder() returns. The
 * static PayPalCheckout.paid and PayUMoneyCheckout.paid flags start out false, which makes a
 * payment fail; tests set them to true for a payment that should succeed. The @After method resets
 * them so a later test starts unpaid again.
 */
package com.fensavan.brgrocery.jobs;

import static com.fensavan.brgrocery.jobs.BasketScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.activities.PayUMoneyActivity;
import com.fensavan.brgrocery.ui.fragments.HomeFragment;
import com.fensavan.brgrocery.ui.fragments.checkout.OrderFragment;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.paypal.checkout.PayPalCheckout;
import com.payumoney.checkout.PayUMoneyCheckout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.locks.LockSupport;

import okhttp3.OkHttpClient;

import shopserver.ShopServer;

/** Jobs J38-J44: reward points, prescription, checkout, payment, invoice, order preview. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    @After
    public void unpaid() {
        // These static flags outlive the test, so without this reset a later test would find the
        // payment already succeeding.
        PayPalCheckout.paid = false;
        PayUMoneyCheckout.paid = false;
    }

    /** Asha's basket holding Apples, {@code packs} of them. */
    private static DashboardActivity basketOfApples(Runnable beforeLogin, int packs) {
        // beforeLogin runs as part of signing in, before the session starts; one test uses it to
        // place an earlier order on the server.
        DashboardActivity dash = signIn("asha@mail.example", "secret1", beforeLogin);
        androidx.recyclerview.widget.RecyclerView list = products(dash, 0);
        // The row starts at 1, so packs - 1 taps on + give the wanted count, and one add-to-cart
        // tap then puts that count in the basket.
        tapRow(list, 0, R.id.image_button_add, packs - 1);
        tapRow(list, 0, R.id.image_button_add_to_cart_2, 1);
        openBasket(dash);
        return dash;
    }

    /** The payment screen that the app started answers as its SDK decides. */
    private static void payOnPaymentScreen(DashboardActivity dash) {
        // Takes the activity the app started for a result. A PayUMoneyActivity is really built and
        // run, and the result it sets is passed back. Anything else must be PayPal's pay action,
        // which is answered with RESULT_OK. settle() then lets the app finish its reply.
        ShadowActivity.IntentForResult started = shadowOf(dash).getNextStartedActivityForResult();
        // An implicit intent has no component, so the check guards against null before reading the
        // class name.
        if (PayUMoneyActivity.class.getName().equals(started.intent.getComponent() == null ? null
                : started.intent.getComponent().getClassName())) {
            PayUMoneyActivity payu = Robolectric.buildActivity(PayUMoneyActivity.class, started.intent).setup().get();
            shadowOf(dash).receiveResult(started.intent, shadowOf(payu).getResultCode(), shadowOf(payu).getResultIntent());
        } else {
            assertEquals(PayPalCheckout.ACTION_PAY, started.intent.getAction());
            // RESULT_OK is sent whether or not the payment went through. The unpaid PayPal test
            // still ends in a failure, so the outcome there follows PayPalCheckout.paid, not this
            // result code.
            shadowOf(dash).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        }
        settle();
    }

    @Test
    public void cashOnDeliveryWithRewardPointsThenInvoiceAndPreview() {
        DashboardActivity dash = basketOfApples(() -> { }, 1);
        // The 12 points take ₹ 120 off, which is ₹ 10 a point. The preview below shows the full
        // price as ₹ 202, and 202 - 120 = 82 is the total.
        tap(dash, R.id.button_redeem_reward_points);
        assertEquals("12", text(dash, R.id.text_view_reward_points));
        assertEquals("₹ 120.0", text(dash, R.id.text_view_reward_points_discount));
        assertEquals("₹ 82.0", text(dash, R.id.text_view_total_price));

        tap(dash, R.id.button_checkout);
        assertEquals("Kothrud", text(dash, R.id.text_view_name));
        assertEquals("₹ 82.0", text(dash, R.id.text_view_total_price));
        // The first continue leaves the address step. The second, with no slot chosen, is refused
        // with a toast.
        tap(dash, R.id.button_continue);
        tap(dash, R.id.button_continue);
        assertEquals("Please select a delivery time slot.", toast());
        tap(dash, R.id.radio_button_12_03);
        tap(dash, R.id.button_continue);
        // Confirming before a payment method is chosen is refused with a toast.
        tap(dash, R.id.button_confirm);
        assertEquals("Please select a payment method.", toast());
        tap(dash, R.id.radio_button_cod);
        tap(dash, R.id.button_confirm);
        settle();

        String order = ShopServer.lastOrder();
        assertTrue(order, order.contains("\"payment_mode\":\"COD\"") && order.contains("\"time_slot\":\"12:00 PM - 03:00 PM\"")
                && order.contains("\"applied_reward_point\":12.0") && order.contains("\"total_amount\":82.0"));
        // The pdf and mailed flags record that an invoice was made and sent for this order.
        assertTrue(order, order.contains("\"pdf\":true") && order.contains("\"mailed\":true"));
        assertTrue(top(dash) instanceof HomeFragment);
        // The checkout steps are gone: Home stands as at the start.
        assertEquals(0, dash.getSupportFragmentManager().getBackStackEntryCount());
        // After the order, the basket badge is back to 0.
        assertEquals(0, badge(dash));
        assertEquals("Order Preview", shownDialog().getTitleView().getText());
        assertEquals("₹ 82.0", ((android.widget.TextView) shownDialog().getCustomView()
                .findViewById(R.id.text_view_total_price)).getText());
        assertEquals("₹ 202.0", ((android.widget.TextView) shownDialog().getCustomView()
                .findViewById(R.id.text_view_price)).getText());
        // Exactly one dialog is showing, the preview, and dismissing it leaves none.
        assertEquals(1, showing());
        press(DialogAction.NEGATIVE);
        assertEquals(0, showing());

        // All 12 points are spent now.
        tapRow(products(dash, 0), 0, R.id.image_button_add_to_cart_2, 1);
        openBasket(dash);
        tap(dash, R.id.button_redeem_reward_points);
        // With every point spent, redemption is refused because it needs at least 10 points.
        assertEquals("Atleast 10 Redeem Points required ", toast());

        // A second and a third order in the same session are placed and previewed too. Order lists
        // come slowly from here on, as from a far server: the Home that the checkout's clearing
        // brings back for a moment gets its reply after it has left.
        OkHttpClient client = ReflectionHelpers.getStaticField(ApiConnection.class, "sOkHttpClient");
        ReflectionHelpers.setStaticField(ApiConnection.class, "sOkHttpClient", client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("orders/listing.json")) {
                LockSupport.parkNanos(1_000_000_000L);
            }
            return chain.proceed(chain.request());
        }).build());
        // The second order checks out the basket already opened above. The third first adds Apples
        // again, because the second order emptied the basket.
        for (int next = 2; next <= 3; next++) {
            if (next == 3) {
                tapRow(products(dash, 0), 0, R.id.image_button_add_to_cart_2, 1);
                openBasket(dash);
            }
            checkout(dash, R.id.radio_button_12_03);
            tap(dash, R.id.radio_button_cod);
            tap(dash, R.id.button_confirm);
            settle();
            // No points are applied to these orders, since all of them were used on the first.
            assertTrue(ShopServer.lastOrder(), ShopServer.lastOrder().contains("\"payment_mode\":\"COD\"")
                    && ShopServer.lastOrder().contains("\"applied_reward_point\":0.0"));
            assertTrue(top(dash) instanceof HomeFragment);
            assertEquals("Order Preview", shownDialog().getTitleView().getText());
            // one preview for the order, and no Loading dialog left over Home
            assertEquals(1, showing());
            press(DialogAction.NEGATIVE);
            assertEquals(0, showing());
        }
        // Puts the original client back so the delay does not carry over into other requests.
        ReflectionHelpers.setStaticField(ApiConnection.class, "sOkHttpClient", client);
    }

    @Test
    public void cardUnpaidThenNetBankingPaidWithPrescription() throws Exception {
        DashboardActivity dash = basketOfApples(() -> { }, 1);
        // no permission granted: on SDK 35 the system picker needs none and opens at once
        tap(dash, R.id.button_upload);
        // An 8 by 8 PNG in the app's cache directory serves as the file the user picks.
        File image = new File(dash.getCacheDir(), "prescription.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult picker = shadowOf(dash).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The file's URI is returned as the picker's result, and the prescription section becomes
        // visible.
        shadowOf(dash).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(View.VISIBLE, top(dash).getView().findViewById(R.id.ll_precations).getVisibility());

        checkout(dash, R.id.radio_button_09_12);
        tap(dash, R.id.radio_button_cc_cd);
        tap(dash, R.id.button_confirm);
        // The card goes through PayUMoney while PayUMoneyCheckout.paid is false, so the payment
        // fails and no order reaches the server.
        payOnPaymentScreen(dash);
        assertEquals("Payment failed: Payment of INR 208.0 failed.", dialogText());
        assertEquals("null", ShopServer.lastOrder());
        // Dismissing the failure dialog leaves the order screen in place, so only the payment
        // method changes for the second try.
        press(DialogAction.POSITIVE);

        PayUMoneyCheckout.paid = true;
        tap(dash, R.id.radio_button_net_banking);
        tap(dash, R.id.button_confirm);
        payOnPaymentScreen(dash);
        String order = ShopServer.lastOrder();
        assertTrue(order, order.contains("\"payment_mode\":\"PAY_U_MONEY\"") && order.contains("\"transaction_id\":\"payu-")
                && order.contains("\"prescription\":\"logo-square.png ("));
    }

    @Test
    public void prescriptionOrderSendsItsPromotion() throws Exception {
        DashboardActivity dash = signIn("asha@mail.example", "secret1", () -> { });
        // The basket here is built from the product list at index 3 of Home rather than from
        // Apples, with the + button tapped twice before adding to the cart.
        androidx.recyclerview.widget.RecyclerView list = products(dash, 3);
        tapRow(list, 0, R.id.image_button_add, 2);
        tapRow(list, 0, R.id.image_button_add_to_cart_2, 1);
        openBasket(dash);
        tap(dash, R.id.button_upload);
        File image = new File(dash.getCacheDir(), "prescription.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's intent is answered directly, without checking its action as the previous
        // test does.
        shadowOf(dash).receiveResult(shadowOf(dash).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        checkout(dash, R.id.radio_button_09_12);
        tap(dash, R.id.radio_button_cod);
        tap(dash, R.id.button_confirm);
        settle();
        String order = ShopServer.lastOrder();
        assertTrue(order, order.contains("\"promotion_title\":\"Dairy Days\"") && order.contains("\"promotion_id\":\"1\"")
                && order.contains("\"prescription\":\"logo-square.png ("));
    }

    @Test
    public void payPalUnpaidThenPaid() {
        DashboardActivity dash = basketOfApples(() -> { }, 1);
        checkout(dash, R.id.radio_button_03_06);
        tap(dash, R.id.radio_button_paypal);
        tap(dash, R.id.button_confirm);
        payOnPaymentScreen(dash);
        assertEquals("Payment not completed", toast());
        assertEquals("Payment failed: Payment not completed", dialogText());
        assertEquals("null", ShopServer.lastOrder());
        press(DialogAction.POSITIVE);

        PayPalCheckout.paid = true;
        // Only confirm is pressed again, since PayPal stays selected from the failed try.
        tap(dash, R.id.button_confirm);
        payOnPaymentScreen(dash);
        String order = ShopServer.lastOrder();
        assertTrue(order, order.contains("\"payment_mode\":\"PAYPAL\"") && order.contains("\"transaction_id\":\"PAY-"));
    }

    @Test
    public void pointsCoveringTheWholeBasketGiveAFreeOrder() {
        // An earlier order (from another phone) left Asha 100 points.
        DashboardActivity dash = basketOfApples(() -> orderElsewhere(1, "asha@mail.example", 108, 1081, 1, 100), 4);
        tap(dash, R.id.button_redeem_reward_points);
        assertEquals("64", text(dash, R.id.text_view_reward_points));
        // 64 of the 100 points are applied, and the total comes to ₹ 0.0.
        assertEquals("₹ 0.0", text(dash, R.id.text_view_total_price));
        checkout(dash, R.id.radio_button_09_12);
        assertTrue(top(dash) instanceof OrderFragment);
        // With nothing to pay, cash on delivery is disabled, and confirming without a method
        // places the order with payment mode NOTHING.
        assertFalse(top(dash).getView().findViewById(R.id.radio_button_cod).isEnabled());
        tap(dash, R.id.button_confirm);
        settle();
        String order = ShopServer.lastOrder();
        assertTrue(order, order.contains("\"payment_mode\":\"NOTHING\"") && order.contains("\"total_amount\":0.0")
                && order.contains("\"applied_reward_point\":64.0"));
    }

    @Test
    public void checkoutNeedsAnAddress() {
        // This account has no address, so continuing past the address step is refused with a
        // toast.
        DashboardActivity dash = signIn("ravi@mail.example", "secret2", () -> { });
        tapRow(products(dash, 0), 0, R.id.image_button_add_to_cart_2, 1);
        openBasket(dash);
        tap(dash, R.id.button_checkout);
        tap(dash, R.id.button_continue);
        assertEquals("Please select a valid address.", toast());
    }

    @Test
    public void paidWhileTheNetworkDropsStillPlacesTheOrder() {
        DashboardActivity dash = basketOfApples(() -> { }, 1);
        checkout(dash, R.id.radio_button_03_06);
        PayPalCheckout.paid = true;
        tap(dash, R.id.radio_button_paypal);
        tap(dash, R.id.button_confirm);
        // The phone reports no network as the payment screen returns; the shop is reached again.
        ConnectivityManager network = (ConnectivityManager) dash.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // The active network is removed only while the payment screen's result is delivered, then
        // restored. The order must still reach the server once the connection is back.
        shadowOf(network).setActiveNetworkInfo(null);
        payOnPaymentScreen(dash);
        shadowOf(network).setActiveNetworkInfo(connected);
        settle();
        assertTrue(ShopServer.lastOrder(), ShopServer.lastOrder().contains("\"payment_mode\":\"PAYPAL\""));
    }
}
