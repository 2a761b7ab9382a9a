/*
 * Static steps shared by the catalogue tests: signing in, running queued main-thread work, working
 * MaterialDialogs, and reading the item list fragment and its two pages. Each step that clicks
 * idles the main looper afterwards, so fragment transactions and dialog shows have run before the
 * caller reads the screen. Lists are read from the ProductsRecyclerAdapter's model list rather
 * than from views. row() and tapItem first lay out their RecyclerView so that child views exist to
 * click.
 */
package com.fensavan.brgrocery.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.AppRun;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.models.ProductModel;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.adapters.recycler.ProductsRecyclerAdapter;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Screen steps shared by the catalogue job tests. */
final class CatalogueScreens {

    /**
     * Holds only static steps and is not meant to be instantiated.
     */
    private CatalogueScreens() {
    }

    /** From the start: Login, asha's credentials, the dashboard with Home's categories loaded. */
    static DashboardActivity signIn() {
        DashboardActivity dashboard = AppRun.signIn("asha@mail.example", "secret1");
        RecyclerView categories = dashboard.findViewById(R.id.recycler_view_categories);
        // Home's categories load in the background, and the RecyclerView gets its adapter only
        // once they arrive.
        AppRun.waitUntil(() -> categories.getAdapter() != null);
        return dashboard;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MaterialDialog dialog() {
        idle();
        // Idles first so that a dialog shown by the last click is the latest one. The cast assumes
        // that dialog is a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void tapItem(MaterialDialog dialog, int position) {
        RecyclerView list = dialog.getRecyclerView();
        // Robolectric does not lay out this list on its own. Measuring it and laying it out at
        // 1000 by 3000 px creates the child views that getChildAt needs, and a position past the
        // last created child gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.getChildAt(position).performClick();
        idle();
    }

    static void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        idle();
    }

    static Fragment top(DashboardActivity dashboard) {
        // The fragment currently shown in the dashboard's container.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_layout_dashboard_container);
    }

    static String toolbarTitle(DashboardActivity dashboard) {
        return ((TextView) dashboard.findViewById(R.id.text_view_toolbar_title)).getText().toString();
    }

    /** Home tile {@code tile}, then in its sub-category dialog the item {@code sub}, or Show all when -1. */
    static void openCategory(DashboardActivity dashboard, int tile, int sub) {
        // Waits until enough tiles have views for index tile to exist.
        AppRun.waitUntil(() -> ((RecyclerView) dashboard.findViewById(R.id.recycler_view_categories)).getChildCount() > tile);
        ((RecyclerView) dashboard.findViewById(R.id.recycler_view_categories)).getChildAt(tile).performClick();
        MaterialDialog subCategories = dialog();
        if (sub < 0) {
            press(subCategories, DialogAction.NEUTRAL);
        } else {
            tapItem(subCategories, sub);
        }
        waitForList(dashboard);
    }

    static void waitForList(DashboardActivity dashboard) {
        // Ready means the list fragment has both pages attached, and the All page has its view and
        // a product list.
        AppRun.waitUntil(() -> top(dashboard).getChildFragmentManager().getFragments().size() == 2
                && tab(dashboard, 0).getView() != null && products(tab(dashboard, 0)) != null);
    }

    /** The All (0) or New Products (1) page of the shown item list. */
    static Fragment tab(DashboardActivity dashboard, int position) {
        for (Fragment page : top(dashboard).getChildFragmentManager().getFragments()) {
            // Pages are matched on their "type" argument, not on their order in the fragment
            // manager. If no page matches, the method returns null.
            if (page.getArguments().getString("type").equals(position == 0 ? "all" : "new_products")) {
                return page;
            }
        }
        return null;
    }

    static List<ProductModel> products(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view_items);
        return ((ProductsRecyclerAdapter) list.getAdapter()).getProductModels();
    }

    /** The count line, then "title price" of each row, in list order. */
    static List<String> rows(Fragment page) {
        List<String> rows = new ArrayList<>();
        // The count line is read from its text view, not derived from the number of products.
        rows.add(((TextView) page.getView().findViewById(R.id.text_view_product_size)).getText().toString());
        for (ProductModel product : products(page)) {
            // The discounted price is appended as it is stored on the model.
            rows.add(product.getTitle() + " " + product.getDiscountedPrice());
        }
        return rows;
    }

    static View row(Fragment page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view_items);
        list.measure(0, 0);
        // At 5000 px tall, every row of these short lists gets a view.
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
