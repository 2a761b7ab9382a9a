/*
 * Tests My Orders, an order's details and cancelling, and holds the helpers the other jobs tests
 * import. placeOrder creates a real order through the cart and order APIs rather than the checkout
 * screens, and the tests then open it from the drawer. The orders list shows each order as a
 * header row followed by one row per line, newest order first. After two one-line orders,
 * positions 0 and 1 are the newer order and 2 and 3 the older one. shown, texts, text and
 * toastAfter turn the dashboard into fragments and strings for assertions, and pullToRefresh
 * replays a finger drag.
 */
package com.fensavan.brgrocery.jobs;

import static com.fensavan.brgrocery.AppRun.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensavan.brgrocery.AppRun;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.cart.add.AddProductToCartApi;
import com.fensavan.brgrocery.apis.cart.add.OnAddProductToCartApiListener;
import com.fensavan.brgrocery.apis.orders.add.AddOrderApi;
import com.fensavan.brgrocery.apis.orders.add.OnAddOrderApiListener;
import com.fensavan.brgrocery.models.CartModel;
import com.fensavan.brgrocery.models.OrderModel;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.fragments.MyOrdersFragment;
import com.fensavan.brgrocery.ui.fragments.OrderDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;

/** J45-J47: my orders (pull to refresh), an order's details, cancelling an order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    /** Signs in through Splash and Login as the user does, and returns the dashboard that opens. */
    /** Taps an item of the drawer's account list. */
    static Fragment openAccountItem(DashboardActivity dash, int position) {
        // The settings button switches the drawer to its account list; the tests use position 1
        // for My Orders and 5 for rating the app.
        dash.findViewById(R.id.image_button_settings).performClick();
        ListView list = dash.findViewById(R.id.list_view_dashboard_advance);
        // Passes the child at position as the view, and position as both position and id, as a
        // real tap on that row does.
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
        return shown(dash);
    }

    /**
     * The fragment in the dashboard's container, which each navigation replaces; null if the
     * container is empty.
     */
    static Fragment shown(DashboardActivity dash) {
        return dash.getSupportFragmentManager().findFragmentById(R.id.frame_layout_dashboard_container);
    }

    /**
     * Joins the text of every visible TextView under view, depth first in child order, each
     * followed by '|'. A view that is not VISIBLE adds nothing, and neither do its children.
     * Buttons count too, being TextViews. A row whose visible texts read "Bath Soap", "(1)" and "₹
     * 30.0" gives "Bath Soap|(1)|₹ 30.0|".
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    static void toastAfter(Runnable action, String expected) {
        // The reset ensures only a toast raised by action counts. If action raises several toasts,
        // only the last one is compared.
        ShadowToast.reset();
        action.run();
        AppRun.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Orders one product (pack of the given inventory) for the signed-in user, as checkout's Api calls do. */
    static int placeOrder(int productId, int inventoryId, String type) {
        AtomicInteger cartId = new AtomicInteger();
        new AddProductToCartApi(new OnAddProductToCartApiListener() {
            public void onAddProductToCartSuccess(List<CartModel> lines, String msg) {
                cartId.set(lines.get(lines.size() - 1).getCartId());
            }

            public void onAddProductToCartFailure(CartModel cartModel, String err) {
                throw new AssertionError(err);
            }

            public void onAddProductToCartFailure(String err) {
                throw new AssertionError(err);
            }
        }).add(productId, inventoryId, type);
        AppRun.waitUntil(() -> cartId.get() != 0);
        OrderModel order = new OrderModel();
        // The cart ids are sent as array text; with a cart id of 7 this is "[7]".
        order.setCartIds("[" + cartId.get() + "]");
        order.setUserId(1);
        order.setTransactionId("");
        order.setPaymentMode("COD");
        order.setAddressId(1);
        order.setTimeSlot("9-12");
        order.setNewRewardPoints(12);
        order.setDeliveryCharge(40);
        order.setVatCharges(2.5);
        order.setAmount("92.5");
        AtomicInteger orderId = new AtomicInteger();
        new AddOrderApi(new OnAddOrderApiListener() {
            public void onAddOrderSuccess(int id, String message) {
                orderId.set(id);
            }

            public void onAddOrderFailure(String message) {
                throw new AssertionError(message);
            }
        }).addOrder(order);
        AppRun.waitUntil(() -> orderId.get() != 0);
        return orderId.get();
    }

    static RecyclerView ordersList(DashboardActivity dash) {
        RecyclerView list = dash.findViewById(R.id.recycler_view_orders);
        // Waits for both the adapter and at least one laid-out row, so callers can index children
        // at once.
        AppRun.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void myOrdersListsEachOrderWithItsLinesAndRefreshesOnPull() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        // Before any order, opening My Orders only shows "No orders found". Back leaves it so the
        // next opening, after placeOrder, loads afresh.
        toastAfter(() -> openAccountItem(dash, 1), "No orders found");
        dash.onBackPressed();
        ShadowLooper.idleMainLooper();
        int first = placeOrder(101, 1002, "kg");

        assertTrue(openAccountItem(dash, 1) instanceof MyOrdersFragment);
        assertEquals("My Orders", ((TextView) dash.findViewById(R.id.text_view_toolbar_title)).getText().toString());
        RecyclerView list = ordersList(dash);
        // The header starts with the order id, and the next text is checked only for beginning
        // with "20".
        assertTrue(texts(list.getChildAt(0)).startsWith("Order Id: " + first + "|20"));
        assertEquals("Basmati Rice|500 gm (1)|\u20B9 50.0|", texts(list.getChildAt(1)));

        // The second order is placed while the list is open, so it appears only after the pull.
        // The adapter then holds four rows, two per order, with the new order at 0 and 1.
        int second = placeOrder(102, 0, "fixed");
        pullToRefresh(dash);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(texts(list.getChildAt(0)).startsWith("Order Id: " + second + "|20"));
        assertEquals("Bath Soap|(1)|\u20B9 30.0|", texts(list.getChildAt(1)));
    }

    /** Opens My Orders from the drawer and taps the row at {@code position} (a line of an order). */
    static OrderDetailsFragment openOrderLine(DashboardActivity dash, int position) {
        // position counts headers and lines together, so the row it names belongs to a line, and
        // tapping it opens that line's order.
        openAccountItem(dash, 1);
        ordersList(dash).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
        return (OrderDetailsFragment) shown(dash);
    }

    @Test
    public void orderDetailsShowTheOrderTappedInMyOrders() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        int rice = placeOrder(101, 1002, "kg");
        placeOrder(103, 1031, "kg");
        // Position 3 is the older order's line, so these are the rice order's details, showing the
        // fixed charges placeOrder sent.
        OrderDetailsFragment details = openOrderLine(dash, 3);
        assertEquals("Order Details", ((TextView) dash.findViewById(R.id.text_view_toolbar_title)).getText().toString());
        String shown = texts(details.getView());
        // The whole joined text is the failure message, so a mismatch shows what the screen held.
        assertTrue(shown, shown.startsWith(rice + "|Order date|20"));
        assertTrue(shown, shown.contains("|Status|Pending|Delivery to|Asha Rao|Flat 12, Green Park, MG Road, Near temple, "
                + "Kothrud, Maharashtra, 411038|"));
        assertTrue(shown, shown.contains("|asha@mail.example|Products|Basmati Rice|500 gm (1)|\u20B9 50.0|Qty: 1|"));
        assertEquals("\u20B9 50.0", text(details, R.id.text_view_price));
        assertEquals("Qty: 1", text(details, R.id.text_view_total_items));
        assertEquals("\u20B9 0.0", text(details, R.id.text_view_coupon_discount));
        assertEquals("-", text(details, R.id.text_view_reward_points));
        assertEquals("\u20B9 40.0", text(details, R.id.text_view_delivery_charges));
        assertEquals("\u20B9 2.5", text(details, R.id.text_view_vat_charges));
        assertEquals("\u20B9 92.5", text(details, R.id.text_view_total_price));
        // A pending order offers the cancel button.
        assertEquals(View.VISIBLE, details.getView().findViewById(R.id.button_cancel_order).getVisibility());
    }

    @Test
    public void cancellingAnOrderIsOfferedUntilItIsCancelledOrDelivered() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        int rice = placeOrder(101, 1001, "kg");
        int soap = placeOrder(102, 0, "fixed");
        // Position 3 is the older, rice order; cancelling it toasts and returns to My Orders.
        OrderDetailsFragment details = openOrderLine(dash, 3);
        toastAfter(() -> details.getView().findViewById(R.id.button_cancel_order).performClick(),
                "successfully cancelled order !");
        ShadowLooper.idleMainLooper();
        assertTrue(shown(dash) instanceof MyOrdersFragment);
        // Back leaves My Orders, so openOrderLine reopens it from the drawer with fresh statuses.
        dash.onBackPressed();
        ShadowLooper.idleMainLooper();
        OrderDetailsFragment cancelled = openOrderLine(dash, 3);
        assertEquals(rice + "", text(cancelled, R.id.txt_order_id));
        assertEquals("Cancelled", text(cancelled, R.id.text_view_order_status));
        assertEquals(View.GONE, cancelled.getView().findViewById(R.id.button_cancel_order).getVisibility());
        // The first back goes from the details to My Orders, and the second leaves My Orders.
        dash.onBackPressed();
        dash.onBackPressed();
        ShadowLooper.idleMainLooper();

        // The list was read before the shop delivered the order: the server refuses, and the screen says so.
        OrderDetailsFragment stale = openOrderLine(dash, 1);
        // The status changes on the test server only after the details screen has read the order
        // as pending. So the button is still there, and the refusal comes from the server's
        // answer.
        ShopServer.setOrderStatus(soap, "Delivered");
        toastAfter(() -> stale.getView().findViewById(R.id.button_cancel_order).performClick(),
                "Order cannot be cancelled");
        ShadowLooper.idleMainLooper();
        assertTrue(shown(dash) instanceof MyOrdersFragment);
        dash.onBackPressed();
        dash.onBackPressed();
        ShadowLooper.idleMainLooper();
        OrderDetailsFragment delivered = openOrderLine(dash, 1);
        assertEquals("Delivered", text(delivered, R.id.text_view_order_status));
        assertEquals(View.GONE, delivered.getView().findViewById(R.id.button_cancel_order).getVisibility());
    }

    /**
     * Reads one TextView of the fragment's view by id; a view of another type fails the cast.
     */
    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void pullingWithoutANetworkStopsTheSpinner() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        placeOrder(101, 1002, "kg");
        openAccountItem(dash, 1);
        ordersList(dash);
        ConnectivityManager network = (ConnectivityManager) dash.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the pull has no request to wait for; the test checks that the
        // spinner has stopped after the gesture.
        shadowOf(network).setActiveNetworkInfo(null);
        SwipeRefreshLayout refresh = pullToRefresh(dash);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void leavingBeforeTheCancellationIsAnsweredKeepsTheAppRunning() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        placeOrder(101, 1001, "kg");
        // Cancel is tapped and the details screen is left at once, so the answer arrives after the
        // screen is gone. The app must stay on My Orders with the cancellation stored.
        openOrderLine(dash, 1).getView().findViewById(R.id.button_cancel_order).performClick();
        dash.onBackPressed();
        AppRun.settle();
        assertTrue(shown(dash) instanceof MyOrdersFragment);
        dash.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("Cancelled", text(openOrderLine(dash, 1), R.id.text_view_order_status));

        // rebuilt by the system through its empty constructor, the screen has no order: cancel does nothing
        OrderDetailsFragment rebuilt = new OrderDetailsFragment();
        // commitNow attaches the fragment synchronously so its view exists for the click. The same
        // fragment still being shown means the tap did not navigate.
        dash.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout_dashboard_container, rebuilt).commitNow();
        rebuilt.getView().findViewById(R.id.button_cancel_order).performClick();
        assertSame(rebuilt, shown(dash));
    }

    /** Pulls the orders list down far enough to refresh it, as a finger does. */
    private static SwipeRefreshLayout pullToRefresh(DashboardActivity dash) {
        SwipeRefreshLayout refresh = dash.findViewById(R.id.swiperefresh);
        // All events share the down time t, and each move's event time grows with y, so the whole
        // gesture spans 700 ms.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // Moves in 40 px steps from the down at y 20 to 600, then lifts there, a drag far longer
        // than a short pull.
        for (int y = 40; y <= 600; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        // Idling the looper a second ahead lets the spinner's animations run to their end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Robolectric runs the spinner's animation but not the View.onAnimationEnd() that Android's
        // drawing calls when it ends, where SwipeRefreshLayout tells its listener.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(refresh, "mCircleView"), "onAnimationEnd");
        return refresh;
    }
}
