package com.fensavan.brgrocery.apis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fensavan.brgrocery.apis.products.desc.OnProductDescApiListener;
import com.fensavan.brgrocery.apis.products.desc.ProductDescApi;
import com.fensavan.brgrocery.apis.rewardPoints.OnRewardPointsApiListener;
import com.fensavan.brgrocery.apis.rewardPoints.RewardPointsApi;
import com.fensavan.brgrocery.models.ProductDescModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** Replies of the backend stand-in on the host that brgrocery.host names (set by surefire). */
@RunWith(RobolectricTestRunner.class)
public class ApiRepliesTest {

    @BeforeClass
    public static void startBackend() {
        String host = System.getProperty("brgrocery.host");
        ShopServer.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)));
        ShopServer.reset();
    }

    /** ApiConnection posts the reply to the main looper: run it until the reply is in. */
    private static void awaitReply(Object[] reply) throws InterruptedException {
        for (int i = 0; i < 400 && reply[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void statusZeroHandsTheErrorTextToTheFailureCallback() throws InterruptedException {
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
        assertEquals(12.0, reply[0]);
    }
}
