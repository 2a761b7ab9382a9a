/*
 * Robolectric tests that drive the dashboard's item list: they sign in, open a category through
 * its sub-category dialog, and read the list's All and New Products pages through the helpers in
 * CatalogueScreens. Each test signs in afresh and works on its own screens. Every click made
 * through dialog(), tapItem and press idles the main looper, so the click's effects are in place
 * before the next assertion. The private helpers open the filter and sort dialogs and feed
 * synthetic touches to the price range chooser. pickPack is package-visible and is also used by
 * the product details test.
 */
package com.fensavan.brgrocery.jobs;

import static com.fensavan.brgrocery.jobs.CatalogueScreens.dialog;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.idle;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.openCategory;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.press;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.products;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.row;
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
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.AppRun;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.rangechooserlib.Rangechooser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** J23 browse a category, J26 name filter, J27 price filter, J28 category filter, J29 sort, J32 pack in a row. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueListTest {

    /**
     * The expected All page of the first Home tile, in the form rows() builds: the count line
     * first, then "title discounted price" for each product in list order. Tests compare against
     * it whenever the unfiltered list should come back.
     */
    private static final List<String> FRUITS_AND_VEGETABLES = Arrays.asList("Total products : 4",
            "Apples 160", "Bananas 55", "Potatoes 28", "Tomatoes 36");

    @Test
    public void browseACategoryInItsAllAndNewTabs() {
        DashboardActivity dashboard = signIn();
        ((RecyclerView) dashboard.findViewById(R.id.recycler_view_categories)).getChildAt(0).performClick();
        MaterialDialog subCategories = dialog();
        assertEquals("Fruits & Vegetables", subCategories.getTitleView().getText().toString());
        assertEquals("[Fresh Fruits, Fresh Vegetables]", subCategories.getItems().toString());
        // NEUTRAL is the Show all choice, the same one openCategory uses for -1, so the whole
        // category opens rather than one sub-category.
        press(subCategories, DialogAction.NEUTRAL);
        waitForList(dashboard);

        // top() is the item list fragment, and its ViewPager holds the two pages that tab() finds
        // by their "type" argument.
        ViewPager pager = top(dashboard).getView().findViewById(R.id.view_pager_items);
        assertEquals("All", pager.getAdapter().getPageTitle(0));
        assertEquals("New Products", pager.getAdapter().getPageTitle(1));
        assertEquals("Fruits & Vegetables", toolbarTitle(dashboard));
        // in-stock products first
        assertEquals(FRUITS_AND_VEGETABLES, rows(tab(dashboard, 0)));
        // The row shows the initial and current prices in separate fields, while rows() reports
        // the current one, which is why Apples appears as 160 and not 180.
        View apples = row(tab(dashboard, 0), 0);
        assertEquals("Apples", text(apples, R.id.text_view_product_name));
        assertEquals("₹ 180", text(apples, R.id.text_view_initial_price));
        assertEquals("₹ 160", text(apples, R.id.text_View_current_price));
        assertEquals("1 kg", text(apples, R.id.text_view_button_size));
        assertEquals("1", text(apples, R.id.text_view_quantity));
        // Index 3 is Tomatoes, the out-of-stock product sorted last, and its quantity controls are
        // removed from the layout (GONE) rather than only hidden.
        View tomatoes = row(tab(dashboard, 0), 3);
        assertEquals(View.VISIBLE, tomatoes.findViewById(R.id.text_view_out_of_stock).getVisibility());
        assertEquals(View.GONE, tomatoes.findViewById(R.id.linear_layout_quantity).getVisibility());

        // The New Products page loads on its own, so the test waits until both its view and its
        // adapter's list exist before reading them.
        AppRun.waitUntil(() -> tab(dashboard, 1).getView() != null && products(tab(dashboard, 1)) != null);
        assertEquals(Arrays.asList("Total products : 1", "Apples 160"), rows(tab(dashboard, 1)));
    }

    @Test
    public void toolbarSearchNarrowsTheListByName() {
        DashboardActivity dashboard = signIn();
        openCategory(dashboard, 0, -1);
        SearchView search = (SearchView) ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        Fragment all = tab(dashboard, 0);

        // With submit set to false the list still narrows as the text changes. "TO" keeps Potatoes
        // and Tomatoes, so the expected result has the match ignore case.
        search.setQuery("TO", false);
        assertEquals(Arrays.asList("Total products : 2", "Potatoes 28", "Tomatoes 36"), rows(all));
        search.setQuery("grapes", false);
        // When nothing matches, the count drops to 0 and the not-available text is shown in place
        // of rows.
        assertEquals(Arrays.asList("Total products : 0"), rows(all));
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.text_view_products_not_available).getVisibility());
        // Clearing the query brings back all four rows in their original in-stock-first order.
        search.setQuery("", false);
        assertEquals(FRUITS_AND_VEGETABLES, rows(all));
    }

    @Test
    public void priceFilterKeepsTheDraggedRangeAndResetRestoresTheList() {
        DashboardActivity dashboard = signIn();
        openCategory(dashboard, 0, -1);
        Fragment all = tab(dashboard, 0);

        // Filter without dragging keeps everything (0 to 10000)
        MaterialDialog price = openPriceFilter(all);
        // Until a thumb is moved, the label shows a prompt instead of a range.
        assertEquals("Drag to choose a price range", text(price.getCustomView(), R.id.text_view_price_range));
        press(price, DialogAction.POSITIVE);
        assertEquals(FRUITS_AND_VEGETABLES, rows(all));

        // the layout's scale runs 0 to 10000 over the track between the 40 px thumbs' centres
        price = openPriceFilter(all);
        Rangechooser chooser = price.getCustomView().findViewById(R.id.range_chooser_price);
        // The track is the width minus 40 px at each end, because each thumb's centre sits 40 px
        // in from its edge.
        float track = chooser.getWidth() - 80;
        // Moving the left thumb from its centre at x=40 by one hundredth of the track raises the
        // minimum by 10000/100 = 100. Of 160, 55, 28 and 36, only Apples at 160 is at least 100.
        drag(chooser, 40, 40 + track / 100);
        assertEquals("₹ 100 - ₹ 10000", text(price.getCustomView(), R.id.text_view_price_range));
        press(price, DialogAction.POSITIVE);
        assertEquals(Arrays.asList("Total products : 1", "Apples 160"), rows(all));

        // both thumbs dragged onto the ends read the whole scale
        price = openPriceFilter(all);
        chooser = price.getCustomView().findViewById(R.id.range_chooser_price);
        // Each thumb is pushed one pixel past its end of the track, and the assertion expects the
        // label to read the ends of the scale, not values outside it.
        drag(chooser, 40, 39);
        drag(chooser, chooser.getWidth() - 40, chooser.getWidth() - 39);
        assertEquals("₹ 0 - ₹ 10000", text(price.getCustomView(), R.id.text_view_price_range));
        press(price, DialogAction.POSITIVE);
        assertEquals(FRUITS_AND_VEGETABLES, rows(all));

        // NEUTRAL on the filter choice dialog resets the filter, and the full list returns.
        all.getView().findViewById(R.id.button_filter).performClick();
        press(dialog(), DialogAction.NEUTRAL);
        assertEquals(FRUITS_AND_VEGETABLES, rows(all));
    }

    @Test
    public void categoryFilterAsksForAChoiceThenOpensIt() {
        DashboardActivity dashboard = signIn();
        // Second Home tile, first sub-category.
        openCategory(dashboard, 1, 0);
        tab(dashboard, 0).getView().findViewById(R.id.button_filter).performClick();
        MaterialDialog filter = dialog();
        // In the filter choice dialog, item 1 is the category filter; openPriceFilter uses item 0
        // for price.
        tapItem(filter, 1);
        press(filter, DialogAction.POSITIVE);
        // The category list comes up as a separate dialog after the choice dialog closes. Waiting
        // until the latest dialog is a different one that has items keeps the test from reading
        // the closed dialog.
        AppRun.waitUntil(() -> dialog() != filter && dialog().getItems() != null);
        MaterialDialog categories = dialog();
        // A flat list in which each parent category is followed by its sub-categories.
        assertEquals("[Fruits & Vegetables, Fresh Fruits, Fresh Vegetables, Grocery & Staples, Rice & Grains, "
                + "Edible Oils, Personal Care, Soaps, Oral Care, Dairy & Eggs]", categories.getItems().toString());

        // Confirming with nothing ticked shows a toast and leaves the dialog open for a choice.
        press(categories, DialogAction.POSITIVE);
        assertEquals("please Select atleast one category", ShadowToast.getTextOfLatestToast());
        assertTrue(categories.isShowing());

        // Index 5 is Edible Oils, and confirming it replaces the list with that category and
        // changes the toolbar title to match.
        tapItem(categories, 5);
        press(categories, DialogAction.POSITIVE);
        waitForList(dashboard);
        assertEquals("Edible Oils", toolbarTitle(dashboard));
        assertEquals(Arrays.asList("Total products : 1", "Sunflower Oil 140"), rows(tab(dashboard, 0)));
    }

    @Test
    public void sortByPriceBothWays() {
        DashboardActivity dashboard = signIn();
        openCategory(dashboard, 0, -1);
        Fragment all = tab(dashboard, 0);
        // Order 0 is high to low and order 1 is low to high, in the order that sort() asserts for
        // the dialog's items.
        sort(all, 0);
        assertEquals(Arrays.asList("Total products : 4", "Apples 160", "Bananas 55", "Tomatoes 36", "Potatoes 28"),
                rows(all));
        sort(all, 1);
        assertEquals(Arrays.asList("Total products : 4", "Potatoes 28", "Tomatoes 36", "Bananas 55", "Apples 160"),
                rows(all));

        // products without packs, and an empty list
        dashboard.onBackPressed();
        // Idling completes the back navigation so that Home's tiles are attached again before
        // openCategory clicks one.
        idle();
        openCategory(dashboard, 2, -1);
        sort(tab(dashboard, 0), 0);
        assertEquals(Arrays.asList("Total products : 2", "Toothpaste 89", "Bath Soap 30"), rows(tab(dashboard, 0)));
        sort(tab(dashboard, 0), 1);
        assertEquals(Arrays.asList("Total products : 2", "Bath Soap 30", "Toothpaste 89"), rows(tab(dashboard, 0)));
        // This category's New Products page is empty, and asking to sort it shows a toast instead.
        AppRun.waitUntil(() -> tab(dashboard, 1).getView() != null);
        sort(tab(dashboard, 1), 0);
        assertEquals("No products available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packPickerInARowChangesSizeAndPriceAndKeepsEachPacksCount() {
        DashboardActivity dashboard = signIn();
        openCategory(dashboard, 0, 0);
        Fragment all = tab(dashboard, 0);
        // The + button raises row 0's count from 1 to 2.
        row(all, 0).findViewById(R.id.image_button_add).performClick();
        idle();
        assertEquals("2", text(row(all, 0), R.id.text_view_quantity));

        // Pack 1 is 500 gm, with its own initial and current prices. Its count reads 1 because the
        // 2 set above belongs to the 1 kg pack.
        pickPack(row(all, 0), 1);
        View apples = row(all, 0);
        assertEquals("500 gm", text(apples, R.id.text_view_button_size));
        assertEquals("₹ 95", text(apples, R.id.text_view_initial_price));
        assertEquals("₹ 85", text(apples, R.id.text_View_current_price));
        assertEquals("1", text(apples, R.id.text_view_quantity));

        // Going back to pack 0 brings back its count of 2, which shows that each pack keeps its
        // own count.
        pickPack(row(all, 0), 0);
        assertEquals("1 kg", text(row(all, 0), R.id.text_view_button_size));
        assertEquals("2", text(row(all, 0), R.id.text_view_quantity));
    }

    /**
     * Opens the pack dialog from the size button and clicks one entry of its list. It works on a
     * list row and on the details screen because both use the same view ids.
     */
    static void pickPack(View row, int position) {
        row.findViewById(R.id.linear_layout_button_size).performClick();
        MaterialDialog packs = dialog();
        ListView list = packs.getCustomView().findViewById(R.id.list_view_sizes);
        // No item view is passed, and the position also serves as the row id.
        list.performItemClick(null, position, position);
        idle();
        // Choosing a pack closes the dialog.
        assertFalse(packs.isShowing());
    }

    /**
     * Picks the price entry in the filter choice dialog, confirms it, and returns the range dialog
     * that opens next.
     */
    private static MaterialDialog openPriceFilter(Fragment page) {
        page.getView().findViewById(R.id.button_filter).performClick();
        MaterialDialog filter = dialog();
        tapItem(filter, 0);
        press(filter, DialogAction.POSITIVE);
        return dialog();
    }

    /**
     * Sends down, one move and up at half the view's height, 10 ms apart. The chooser therefore
     * sees a single jump from fromX to toX.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Checks that the dialog offers both orders, then picks one and confirms it.
     */
    private static void sort(Fragment page, int order) {
        page.getView().findViewById(R.id.button_sort).performClick();
        MaterialDialog sort = dialog();
        assertEquals("[Price: high to low, Price: low to high]", sort.getItems().toString());
        tapItem(sort, order);
        press(sort, DialogAction.POSITIVE);
    }

    @Test
    public void aLeftItemListHearsNoMoreEvents() {
        DashboardActivity dashboard = signIn();
        openCategory(dashboard, 0, -1);
        Fragment list = top(dashboard);
        // The list fragment is registered on the default EventBus while it is shown. After back
        // navigation and an idle it must no longer be registered, so a list that has left receives
        // no events.
        assertTrue(EventBus.getDefault().isRegistered(list));
        dashboard.onBackPressed();
        idle();
        assertFalse(EventBus.getDefault().isRegistered(list));
    }
}
