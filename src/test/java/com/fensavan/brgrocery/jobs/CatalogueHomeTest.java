/*
 * Checks the home screen, browsing categories from the drawer, and search, each from a fresh
 * sign-in through the CatalogueScreens helpers. Timed behaviour, such as rotating banners and the
 * one-time arrow hint, is driven by advancing the main looper by fixed amounts. Search runs in its
 * own activity: the test builds it from the intent the dashboard fired and hands its result back
 * with receiveResult.
 */
package com.fensavan.brgrocery.jobs;

import static com.fensavan.brgrocery.jobs.CatalogueScreens.dialog;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.idle;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.rows;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.signIn;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.tab;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.tapItem;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.text;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.toolbarTitle;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.top;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.AppRun;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.activities.SearchActivity;
import com.fensavan.brgrocery.ui.fragments.FaqFragment;
import com.fensavan.brgrocery.ui.fragments.ProductDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** J22 home page, J24 shop by category from the drawer, J25 search. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueHomeTest {

    @Test
    public void homeShowsCategoriesRotatingBannersAndTheArrowHintOnceAfterLogin() {
        DashboardActivity dashboard = signIn();
        RecyclerView categories = dashboard.findViewById(R.id.recycler_view_categories);
        // Four category tiles, in the server's order, with Fruits & Vegetables first.
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("Fruits & Vegetables", text(categories.getChildAt(0), R.id.text_view_title));
        // the categories also fill the drawer: Home, Cart, Favourites, Shop by category, 4 categories, 3 pages
        assertEquals(11, ((ListView) dashboard.findViewById(R.id.list_view_dashboard)).getAdapter().getCount());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.button_search).getVisibility());

        ViewPager banners = dashboard.findViewById(R.id.view_pager_promo_images);
        ViewPager adverts = dashboard.findViewById(R.id.viewpager_adavatizement);
        AppRun.waitUntil(() -> banners.getAdapter() != null && adverts.getAdapter() != null);
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(2, adverts.getAdapter().getCount());
        // a fresh login shows the arrow hint, and uses up the flag
        LinearLayout arrows = dashboard.findViewById(R.id.linear_layout_arrow);
        // Full alpha right after login means the hint is showing; the flag is read with a default
        // of true, so false proves it was written.
        assertEquals(1f, arrows.getAlpha(), 0);
        assertFalse(dashboard.getSharedPreferences("login_pass_data", Context.MODE_PRIVATE)
                .getBoolean("login_animation_status", true));

        int[] pages = new int[6];
        // Three steps of 3 s each, with pages holding banner positions at 2i and advert positions
        // at 2i + 1: three banners go 1, 2, 0, wrapping around, and two adverts go 1, 0, 1; after
        // 9 s the hint has faded to alpha 0.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            pages[2 * i] = banners.getCurrentItem();
            pages[2 * i + 1] = adverts.getCurrentItem();
        }
        assertEquals("[1, 1, 2, 0, 0, 1]", Arrays.toString(pages));
        assertEquals(0f, arrows.getAlpha(), 0);

        // The right arrow scrolls the tiles until the last of the four, position 3, is in view
        // within 1 s.
        dashboard.findViewById(R.id.image_view_right_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(3, ((LinearLayoutManager) categories.getLayoutManager()).findLastVisibleItemPosition());

        dashboard.findViewById(R.id.text_view_help_support).performClick();
        // idle() lets the fragment change finish; Help & support replaces home with FaqFragment
        // and hides the search button.
        idle();
        assertTrue(top(dashboard) instanceof FaqFragment);
        assertEquals(View.GONE, dashboard.findViewById(R.id.button_search).getVisibility());
        // the closed home's banners rotate no more
        int shown = banners.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(shown, banners.getCurrentItem());

        // back on Home the hint does not play again
        dashboard.onBackPressed();
        // Back brings home again; its category list is looked up afresh and waited on before the
        // hint's alpha is read.
        idle();
        RecyclerView again = dashboard.findViewById(R.id.recycler_view_categories);
        AppRun.waitUntil(() -> again.getAdapter() != null);
        assertEquals(0f, ((View) dashboard.findViewById(R.id.linear_layout_arrow)).getAlpha(), 0);
    }

    @Test
    public void shopByCategoryFromTheDrawer() {
        DashboardActivity dashboard = signIn();
        ListView drawer = dashboard.findViewById(R.id.list_view_dashboard);
        // Drawer position 3 is Shop by category, which opens a dialog once the four categories
        // have loaded.
        drawer.performItemClick(null, 3, 3);
        AppRun.waitUntil(() -> dialog().getItems() != null && dialog().getItems().size() == 4);
        MaterialDialog categories = dialog();
        assertEquals("Select a category", categories.getTitleView().getText().toString());
        assertEquals("[Fruits & Vegetables, Grocery & Staples, Personal Care, Dairy & Eggs]",
                categories.getItems().toString());
        // Item 2 is Personal Care, which has sub-categories, so a second dialog titled with it
        // opens; item 1 there is Oral Care.
        tapItem(categories, 2);
        MaterialDialog subCategories = dialog();
        assertEquals("Personal Care", subCategories.getTitleView().getText().toString());
        tapItem(subCategories, 1);
        waitForList(dashboard);
        assertEquals("Oral Care", toolbarTitle(dashboard));
        // Tab 0 lists a count header first, then each product as name and price.
        assertEquals(Arrays.asList("Total products : 1", "Toothpaste 89"), rows(tab(dashboard, 0)));
        // nothing new in it: the server's answer reaches the screen
        AppRun.waitUntil(() -> "No product found".equals(ShadowToast.getTextOfLatestToast()));

        // a category row of the drawer, without sub-categories, opens at once
        drawer.performItemClick(null, 7, 7);
        // Positions 4 to 7 are the four category rows, so 7 is the last, Dairy & Eggs.
        idle();
        waitForList(dashboard);
        assertEquals("Dairy & Eggs", toolbarTitle(dashboard));
        assertEquals(Arrays.asList("Total products : 2", "Farm Eggs 42", "Fresh Milk 58"), rows(tab(dashboard, 0)));
    }

    @Test
    public void searchShowsMatchesAndOpensTheChosenProduct() {
        DashboardActivity dashboard = signIn();
        // Home reopened from the drawer: one tap still starts one search screen
        ((ListView) dashboard.findViewById(R.id.list_view_dashboard)).performItemClick(null, 0, 0);
        idle();
        // Clearing older started activities makes the next one read come from the search tap, and
        // the null after it shows that the tap started only one.
        shadowOf(dashboard).clearNextStartedActivities();
        dashboard.findViewById(R.id.button_search).performClick();
        idle();
        Intent intent = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertNull(shadowOf(dashboard).getNextStartedActivityForResult());
        // The search screen is built by hand from the intent the dashboard fired.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText keyword = search.findViewById(R.id.edit_text_search);

        keyword.setText("xyz");
        // "xyz" matches nothing, so the progress text becomes visible with the no-products
        // message.
        AppRun.waitUntil(() -> search.findViewById(R.id.text_view_progress).getVisibility() == View.VISIBLE);
        assertEquals("No products available.", text(search.getWindow().getDecorView(), R.id.text_view_progress));

        keyword.setText("oil");
        RecyclerView results = search.findViewById(R.id.recycler_view_products);
        // Waits for both an adapter item and a laid-out child, because row 0 is read as a view.
        AppRun.waitUntil(() -> results.getAdapter().getItemCount() > 0 && results.getChildCount() > 0);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.text_view_progress).getVisibility());
        View row = results.getChildAt(0);
        assertEquals("Sunflower Oil", text(row, R.id.text_view_product_name));
        assertEquals("₹ 140", text(row, R.id.text_View_current_price));

        row.findViewById(R.id.text_view_product_name).performClick();
        assertTrue(search.isFinishing());
        // Tapping a result finishes search with a result; receiveResult passes that result intent
        // to the dashboard under the original request, which opens product details.
        shadowOf(dashboard).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        idle();
        assertTrue(top(dashboard) instanceof ProductDetailsFragment);
        View details = top(dashboard).getView();
        // The details fields fill in only after the product loads, so the test waits for a
        // non-empty name.
        AppRun.waitUntil(() -> text(details, R.id.text_view_product_name).length() > 0);
        assertEquals("Sunflower Oil", text(details, R.id.text_view_product_name));
        assertEquals("Refined sunflower oil", text(details, R.id.text_view_product_type));
    }
}
