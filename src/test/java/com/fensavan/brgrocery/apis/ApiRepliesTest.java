/*
 * Drives four request classes without any screen, against the ShopServer backend started once for
 * the class. Each test gives the API a listener that writes whichever callback fires into a
 * one-element array. It then polls that slot while running the main looper, so both success and
 * failure end the wait, and the assertion tells which one came. The last test skips the network
 * and feeds a JSON reply straight to GetOrderApi.onSuccess to check that a fractional paid price
 * survives parsing.
 */
package com.fensavan.brgrocery.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fensavan.brgrocery.apis.orders.get.GetOrderApi;
import com.fensavan.brgrocery.apis.orders.get.OnGetOrderApiListener;
import com.fensavan.brgrocery.apis.products.desc.OnProductDescApiListener;
import com.fensavan.brgrocery.apis.products.desc.ProductDescApi;
import com.fensavan.brgrocery.apis.products.listing.OnProductsApiListener;
import com.fensavan.brgrocery.apis.products.listing.ProductsApi;
import com.fensavan.brgrocery.apis.products.search.OnSearchProductsApiListener;
import com.fensavan.brgrocery.apis.products.search.SearchProductsApi;
import com.fensavan.brgrocery.apis.rewardPoints.OnRewardPointsApiListener;
import com.fensavan.brgrocery.apis.rewardPoints.RewardPointsApi;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.MyOrderModel;
import com.fensavan.brgrocery.models.ProductDescModel;
import com.fensavan.brgrocery.models.ProductModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopServer;

/** Replies of the backend stand-in on the host that brgrocery.host names (set by surefire). */
@RunWith(RobolectricTestRunner.class)
public class ApiRepliesTest {

    @BeforeClass
    public static void startBackend() {
        String host = System.getProperty("brgrocery.host");
        // The port is whatever follows the first colon, so "host:8080" gives 8080; with no colon
        // indexOf is -1 and the whole string is parsed.
        ShopServer.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)));
        // This runs once before all tests of the class, so a change one test makes on the server
        // is seen by the tests after it.
        ShopServer.reset();
    }

    /** ApiConnection posts the reply to the main looper: run it until the reply is in. */
    private static void awaitReply(Object[] reply) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds; on timeout the loop just ends, and the
        // following assertEquals fails on the null slot.
        for (int i = 0; i < 400 && reply[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void statusZeroHandsTheErrorTextToTheFailureCallback() throws InterruptedException {
        // The array lets the anonymous listener hand back a value; a failure message lands in the
        // same slot, so a wrong branch fails the equality check instead of hanging.
        final Object[] reply = new Object[1];
        new ProductDescApi(new OnProductDescApiListener() {
            @Override
            public void onProductDescSuccess(ProductDescModel productDescModel) {
                reply[0] = productDescModel;
            }

            @Override
            public void onProductDescFailure(String message) {
                reply[0] = message;
            }
        }).getProductDesc(999999);
        awaitReply(reply);
        assertEquals("Product not found", reply[0]);
    }

    @Test
    public void rewardPointsComeFromTheReply() throws InterruptedException {
        final Object[] reply = new Object[1];
        new RewardPointsApi(new OnRewardPointsApiListener() {
            @Override
            public void onGetRewardPointsSuccess(double rewardPoints) {
                reply[0] = rewardPoints;
            }

            @Override
            public void onGetRewardPointsFailure(String message) {
                reply[0] = message;
            }
        }).get(1);
        awaitReply(reply);
        // The double from the callback is boxed into the Object slot, so the expected value is
        // written 12.0 to compare equal as a Double.
        assertEquals(12.0, reply[0]);
    }

    @Test
    public void productsAndSearchAnswerWithNoStoredUser() throws InterruptedException {
        // Removes any stored user first, so these requests go out without user details and must
        // still be answered.
        RealmDb.deleteUser();
        final Object[] listing = new Object[1];
        new ProductsApi(new OnProductsApiListener() {
            @Override
            public void onProductsSuccess(List<ProductModel> productsList) {
                listing[0] = productsList.get(0).getTitle();
            }

            @Override
            public void onProductsFailure(String reason) {
                listing[0] = reason;
            }
        }).getProducts(21, ProductsApi.ARG_ALL);
        awaitReply(listing);
        assertEquals("Basmati Rice", listing[0]);

        final Object[] found = new Object[1];
        new SearchProductsApi(new OnSearchProductsApiListener() {
            @Override
            public void onSearchProductsSuccess(List<ProductModel> productModels) {
                found[0] = productModels.get(0).getTitle();
            }

            @Override
            public void onSearchProductsFailure(String reason) {
                found[0] = reason;
            }
        }).searchProducts("basmati");
        awaitReply(found);
        assertEquals("Basmati Rice", found[0]);
    }

    @Test
    public void orderLinePricesKeepTheirFraction() {
        final Object[] reply = new Object[1];
        new GetOrderApi(new OnGetOrderApiListener() {
            @Override
            public void onGetOrderSuccess(List<MyOrderModel> myOrderModels) {
                reply[0] = myOrderModels;
            }

            @Override
            public void onGetOrderFailure(String message) {
                reply[0] = message;
            }
        }).onSuccess("{\"response\":{\"status\":1,\"order\":[{\"transaction_id\":\"T1\",\"order_id\":7,"
                + "\"delivery_charge\":0,\"vat_charge\":0,\"order_time\":\"2026-12-18 10:00\",\"payment_mode\":\"cod\","
                + "\"total_amount\":25,\"discount\":0,\"time_slot\":\"10-12\",\"status\":\"new\",\"applied_reward_point\":0,"
                + "\"address\":null,\"cart_data\":[{\"product_title\":\"Soap\",\"product_image\":\"soap.png\",\"quantity\":2,"
                + "\"current_discounted_price\":12.5,\"payed_price\":12.5}]}]}}");
        // If the failure callback fired instead, the slot holds a String and this cast throws
        // ClassCastException.
        List<?> orders = (List<?>) reply[0];
        // A delta of 0 demands exactly 12.5, so a price read as a whole number would fail.
        assertEquals(12.5, ((MyOrderModel) orders.get(0)).getMyOrderCartModels().get(0).getPaidPrice(), 0);
    }
}
