/*
 * Drives the favourite heart through the real screens: a product row in a category list, the
 * product details screen, and the favourites list opened from the drawer. Each test signs in,
 * moves by clicks and looper idling, then checks the toast, the heart's tint and, where one opens,
 * the dialog. The tint is green for a marked product and 0 for an unmarked one. markOnServer marks
 * a product through the add-favourite API without the UI, so a test can make the server disagree
 * with a list already on screen. The helpers reuse shown, texts and toastAfter from
 * OrdersJobsTest.
 */
package com.fensavan.brgrocery.jobs;

import static com.fensavan.brgrocery.jobs.OrdersJobsTest.shown;
import static com.fensavan.brgrocery.AppRun.signIn;
import static com.fensavan.brgrocery.jobs.OrdersJobsTest.texts;
import static com.fensavan.brgrocery.jobs.OrdersJobsTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.AppRun;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.products.fav.add.AddFavProductApi;
import com.fensavan.brgrocery.apis.products.fav.add.OnAddFavProductApiListener;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.fragments.FavoriteListFragment;
import com.fensavan.brgrocery.ui.fragments.ProductDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

/** J48, J49: marking and unmarking favourites (row, details, favourites list) and the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class OrdersFavouritesJobsTest {

    /** Taps the Home tile of category 4 (no sub-categories: Farm Eggs, Fresh Milk) and returns its product list. */
    static RecyclerView openCategory4(DashboardActivity dash) {
        RecyclerView tiles = dash.findViewById(R.id.recycler_view_categories);
        AppRun.waitUntil(() -> tiles.getChildCount() > 0);
        // Scrolls so the fourth tile is laid out as a child, since row() searches only laid-out
        // children; idling the looper applies the scroll.
        tiles.scrollToPosition(3);
        ShadowLooper.idleMainLooper();
        row(tiles, "Dairy & Eggs").performClick();
        ShadowLooper.idleMainLooper();
        // rows(dash) is looked up anew on each check because the product list's fragment replaces
        // Home only once the click has run; the wait ends when that list shows exactly two rows.
        AppRun.waitUntil(() -> rows(dash) != null && rows(dash).getChildCount() == 2);
        return rows(dash);
    }

    /**
     * Returns the item list of whatever fragment fills the dashboard container, or null while that
     * fragment has no view yet, which openCategory4's wait relies on.
     */
    static RecyclerView rows(DashboardActivity dash) {
        View view = shown(dash).getView();
        return view == null ? null : view.findViewById(R.id.recycler_view_items);
    }

    /**
     * Matches a row whose joined text starts with the title plus the '|' separator. So "Farm Eggs"
     * matches "Farm Eggs|..." but not "Farm Eggs Large|...". Only laid-out children are searched,
     * and on no match the error carries the whole list's text.
     */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).startsWith(title + "|")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + texts(list));
    }

    /**
     * Calls getColor on the heart's colour filter through reflection; the tests compare the result
     * with green() for a marked product and with 0 for an unmarked one.
     */
    static int tint(View row) {
        ImageView heart = row.findViewById(R.id.image_button_favorite);
        return ReflectionHelpers.callInstanceMethod(heart.getColorFilter(), "getColor");
    }

    /**
     * Resolves the colour through the view's own context, so it is the same value the app applies.
     */
    static int green(View view) {
        return ContextCompat.getColor(view.getContext(), R.color.md_green_500);
    }

    /**
     * Calls the add-favourite API directly and blocks until its success callback; the failure
     * callback throws and so fails the test. The flag is an AtomicBoolean because a lambda can
     * only capture an effectively final local.
     */
    static void markOnServer(int productId) {
        AtomicBoolean done = new AtomicBoolean();
        new AddFavProductApi(new OnAddFavProductApiListener() {
            public void onAddFavProductSuccess(String message, int favId) {
                done.set(true);
            }

            public void onAddFavProductFailure(String message) {
                throw new AssertionError(message);
            }
        }).add(productId);
        AppRun.waitUntil(done::get);
    }

    @Test
    public void heartOnAProductRowMarksAndUnmarks() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        RecyclerView list = openCategory4(dash);
        // The same heart toggles: the first tap marks and the second tap on that row unmarks, each
        // confirmed by its own toast.
        toastAfter(() -> row(list, "Farm Eggs").findViewById(R.id.image_button_favorite).performClick(),
                "Added to favourites list");
        ShadowLooper.idleMainLooper();
        assertEquals(green(list), tint(row(list, "Farm Eggs")));
        // Only the tapped row turns green; the other product keeps a tint of 0.
        assertEquals(0, tint(row(list, "Fresh Milk")));
        toastAfter(() -> row(list, "Farm Eggs").findViewById(R.id.image_button_favorite).performClick(),
                "Product has been removed from Favorites");
        ShadowLooper.idleMainLooper();
        assertEquals(0, tint(row(list, "Farm Eggs")));

        // Marked elsewhere after this list was loaded: the server says so, and the row turns green.
        markOnServer(109);
        // The row still shows Fresh Milk as unmarked, so the tap tries to add it. The server
        // answers that it is already added, so the app shows that toast, tints the row green and
        // opens an Error dialog holding error_already_added_fav.
        toastAfter(() -> row(list, "Fresh Milk").findViewById(R.id.image_button_favorite).performClick(),
                "already added in favourites list");
        ShadowLooper.idleMainLooper();
        assertEquals(green(list), tint(row(list, "Fresh Milk")));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Error", dialog.getTitleView().getText().toString());
        assertEquals(dash.getString(R.string.error_already_added_fav), dialog.getContentView().getText().toString());
    }

    @Test
    public void heartOnProductDetailsMarksAndUnmarks() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        // Tapping the product image, not the heart, opens the details screen.
        row(openCategory4(dash), "Fresh Milk").findViewById(R.id.image_view_product).performClick();
        ShadowLooper.idleMainLooper();
        ProductDetailsFragment details = (ProductDetailsFragment) shown(dash);
        View heart = details.getView().findViewById(R.id.image_button_favorite);
        AppRun.settle();
        assertTrue(heart.isShown());
        toastAfter(heart::performClick, "Added to favourites list");
        // tint() finds image_button_favorite from the fragment's root, which is the same heart
        // that was tapped.
        assertEquals(green(heart), tint(details.getView()));
        // The details screen's removal toast differs from a list row's "Product has been removed
        // from Favorites".
        toastAfter(heart::performClick, "Removed from favourites list");
        assertEquals(0, tint(details.getView()));
    }

    @Test
    public void favouritesListShowsMarkedProductsAndUnmarksAfterConfirming() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        ListView drawer = dash.findViewById(R.id.list_view_dashboard);
        // Drawer item 2 is the favourites list. With nothing marked it shows only the empty toast,
        // and back returns to Home before two products are marked on the server.
        toastAfter(() -> drawer.performItemClick(drawer.getChildAt(2), 2, 2), "No favourite products found");
        dash.onBackPressed();
        markOnServer(102);
        markOnServer(109);

        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(dash) instanceof FavoriteListFragment);
        RecyclerView list = rows(dash);
        // The list loads from the server when opened, so both products marked by markOnServer
        // appear.
        AppRun.waitUntil(() -> list.getChildCount() == 2);
        assertEquals(green(list), tint(row(list, "Bath Soap")));

        // Here the heart asks first: the tap only opens a dialog titled remove_from_favorites, and
        // the product goes only when its positive button is pressed.
        row(list, "Bath Soap").findViewById(R.id.image_button_favorite).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(dash.getString(R.string.remove_from_favorites), confirm.getTitleView().getText().toString());
        toastAfter(() -> confirm.getActionButton(DialogAction.POSITIVE).performClick(),
                "Product has been removed from Favorites");
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getChildCount());
        assertTrue(texts(list).startsWith("Fresh Milk|"));

        // Leaving and reopening reloads the list from the server, which shows the removal was
        // stored there and not only on screen.
        dash.onBackPressed();
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        RecyclerView again = rows(dash);
        AppRun.waitUntil(() -> again.getChildCount() == 1);
        assertTrue(texts(again).startsWith("Fresh Milk|"));
    }
}
