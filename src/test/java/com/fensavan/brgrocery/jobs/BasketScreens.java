/*
 * Helpers that walk the app as a user would under Robolectric: sign in from the splash screen,
 * reach product lists and the basket, tap rows and dialog buttons, and read toasts, dialog text
 * and the cart badge. Most helpers act on whichever fragment sits in the dashboard's container,
 * found by top(), and call settle() after a tap so backend replies land before the next check.
 * post and orderElsewhere talk to the backend directly over HTTP, as a second phone would, to
 * change server state while the app under test is not involved. Tests pick rows by child index, so
 * row() lays a list out in a fixed, large frame before each read.
 */
package com.fensavan.brgrocery.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.AppRun;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.activities.LoginActivity;
import com.fensavan.brgrocery.ui.activities.SplashActivity;
import com.fensavan.brgrocery.ui.fragments.MyBasketFragment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Screens of the basket and checkout jobs, as a user reaches them. */
final class BasketScreens {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private BasketScreens() {
    }

    /** From the start; {@code beforeLogin} runs once the backend is up (e.g. another phone's requests). */
    static DashboardActivity signIn(String email, String password, Runnable beforeLogin) {
        SplashActivity splash = AppRun.launch();
        // beforeLogin runs after launch but before the login tap, so whatever it changes on the
        // server is in place before this user's first screens load.
        beforeLogin.run();
        splash.findViewById(R.id.button_login).performClick();
        LoginActivity login = AppRun.next(splash, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_text_email)).setText(email);
        ((EditText) login.findViewById(R.id.edit_text_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        // The login answers only after the backend replies, so this waits until the next activity
        // has been started.
        AppRun.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        DashboardActivity dash = AppRun.next(login, DashboardActivity.class);
        RecyclerView tiles = dash.findViewById(R.id.recycler_view_categories);
        // Sign-in counts as done only when the home tiles hold more than 3 items, the four
        // categories the tests rely on.
        AppRun.waitUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 3);
        return dash;
    }

    static DashboardActivity signIn() {
        // Signs in as the default account, with nothing run before login.
        return signIn("asha@mail.example", "secret1", () -> { });
    }

    /** Lets the backend answer and the screen settle. */
    static void settle() {
        AppRun.settle();
    }

    static Fragment top(DashboardActivity dash) {
        // The dashboard shows one screen at a time in this container; text, tap and shownList all
        // start from the fragment found here.
        return dash.getSupportFragmentManager().findFragmentById(R.id.frame_layout_dashboard_container);
    }

    static String text(DashboardActivity dash, int id) {
        return ((TextView) top(dash).getView().findViewById(id)).getText().toString();
    }

    static void tap(DashboardActivity dash, int id) {
        top(dash).getView().findViewById(id).performClick();
        settle();
    }

    /** Home tile {@code tile} (Show all, when it has sub-categories): the All page's list. */
    static RecyclerView products(DashboardActivity dash, int tile) {
        row(dash.findViewById(R.id.recycler_view_categories), tile).performClick();
        settle();
        // A dialog still showing after the tap means the tile has sub-categories, and its neutral
        // button leads to the All page.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            press(DialogAction.NEUTRAL);
        }
        // The All page and its adapter come only after the backend answers, so this waits for
        // both.
        AppRun.waitUntil(() -> shownList(dash) != null && shownList(dash).getAdapter() != null);
        return shownList(dash);
    }

    /** The All page's list of the item list screen shown. */
    static RecyclerView shownList(DashboardActivity dash) {
        for (Fragment page : top(dash).getChildFragmentManager().getFragments()) {
            // Pages are told apart by their "type" argument; a page whose view is not built yet is
            // skipped, and null is returned when no All page has a view.
            if ("all".equals(page.getArguments().getString("type")) && page.getView() != null) {
                return page.getView().findViewById(R.id.recycler_view_items);
            }
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        // measure and then layout at 1000 × 5000 make the RecyclerView create row views without a
        // real window; getChildAt maps child index to position only while the list is unscrolled
        // and its rows fit in that height.
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(position);
    }

    /** Taps {@code id} in the row {@code times} times. */
    static void tapRow(RecyclerView list, int position, int id, int times) {
        for (int i = 0; i < times; i++) {
            // The row is looked up again on each pass, since the settle after a tap can rebind the
            // list.
            row(list, position).findViewById(id).performClick();
            settle();
        }
    }

    /** The toolbar's cart icon: opens the basket. */
    static MyBasketFragment openBasket(DashboardActivity dash) {
        // Calls the menu handler directly with the toolbar's cart item rather than clicking a
        // view.
        dash.onOptionsItemSelected(cartItem(dash));
        settle();
        assertTrue(top(dash) instanceof MyBasketFragment);
        return (MyBasketFragment) top(dash);
    }

    static MenuItem cartItem(DashboardActivity dash) {
        return ((Toolbar) dash.findViewById(R.id.toolbar)).getMenu().findItem(DashboardActivity.ARG_CART_ID);
    }

    /** The number the cart icon's badge draws. */
    static int badge(DashboardActivity dash) {
        // Reads the count from the badge layer's private mQuantity field by reflection.
        return ReflectionHelpers.getField(((LayerDrawable) cartItem(dash).getIcon()).getDrawable(1), "mQuantity");
    }

    /** How many dialogs are showing now. */
    static long showing() {
        // Counts every dialog shown during the test that is still open, not only the latest.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    static MaterialDialog shownDialog() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at, and null is returned once it is dismissed, so a
        // closed dialog is not taken for the current one.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String dialogText() {
        MaterialDialog dialog = shownDialog();
        // Joins title and content with ": ", which is why error checks read as "Error: " followed
        // by the message.
        return dialog == null ? null : dialog.getTitleView().getText() + ": " + dialog.getContentView().getText();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void press(DialogAction action) {
        // Presses a button on the dialog now showing, then settles so its effect reaches the
        // screen.
        shownDialog().getActionButton(action).performClick();
        settle();
    }

    /** Checkout: address (the default one), then {@code slot}; leaves the payment step shown. */
    static void checkout(DashboardActivity dash, int slot) {
        tap(dash, R.id.button_checkout);
        // Waits for the address step's name field, continues, picks the slot and continues again
        // to payment.
        AppRun.waitUntil(() -> top(dash).getView().findViewById(R.id.text_view_name) != null);
        tap(dash, R.id.button_continue);
        tap(dash, slot);
        tap(dash, R.id.button_continue);
    }

    /** A request to the backend from another phone, signed in as {@code email}. */
    static String post(String path, String email, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        // form holds a name and then its value in turns; i and i + 1 make one field, so it needs
        // an even length.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request.Builder request = new Request.Builder().post(body.build())
                .url("https://" + System.getProperty("brgrocery.host") + "/br_pharmacy/api/" + path);
        if (email != null) {
            // With an email the request carries basic auth with that email and an empty password;
            // with null, no Authorization header is sent.
            request.header("Authorization", Credentials.basic(email, ""));
        }
        // try-with-resources closes the response after its body is read as a string; an
        // IOException is rethrown unchecked, so callers need no throws clause.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Another phone orders {@code quantity} packs for user {@code userId}; the order leaves them {@code points}. */
    static void orderElsewhere(int userId, String email, int productId, int inventoryId, int quantity, int points) {
        // Adding to the cart answers with JSON holding the new line's cart_id; the regex takes its
        // digits, and the assert fails the test if none came back.
        Matcher cartId = Pattern.compile("\"cart_id\":(\\d+)").matcher(
                post("carts/add.json", email, "product_id", "" + productId, "inventory_id", "" + inventoryId));
        assertTrue(cartId.find());
        // Sets the line's quantity, then places the order for that single cart id under userId,
        // cash on delivery, sending points as reward_point and no Authorization header.
        post("carts/quantity.json", email, "cart_id", cartId.group(1), "quantity", "" + quantity);
        post("orders/order_success.json", null, "cart_id_array", cartId.group(1), "user_id", "" + userId,
                "payment_mode", "COD", "reward_point", "" + points);
    }
}
