/*
 * Robolectric tests of the product details screen and of the information screen that opens from
 * it. Each test opens a category through CatalogueScreens. openDetails then taps a row's name and
 * waits until the details fragment has filled in the product name, because the content arrives
 * after the fragment is shown. One test recreates the details fragment from its saved arguments
 * and calls ProductDetailsApi.onSuccess directly with a hand-written reply, which lets it check a
 * product whose pack list is present but empty.
 */
package com.fensavan.brgrocery.jobs;

import static com.fensavan.brgrocery.jobs.CatalogueScreens.idle;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.openCategory;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.row;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.signIn;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.tab;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.text;
import static com.fensavan.brgrocery.jobs.CatalogueScreens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.brgrocery.AppRun;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.products.details.ProductDetailsApi;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.fragments.ProductDetailsFragment;
import com.fensavan.brgrocery.ui.fragments.ProductInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J30 product details (with J32 on it), J31 product information. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueProductTest {

    @Test
    public void detailsShowPricesPacksImagesStockAndKeepTheFavourite() {
        DashboardActivity dashboard = signIn();
        openCategory(dashboard, 0, -1);
        View details = openDetails(dashboard, 0);
        assertEquals("Apples", text(details, R.id.text_view_product_name));
        assertEquals("Crisp red apples", text(details, R.id.text_view_product_type));
        assertEquals("Same day delivery", text(details, R.id.text_view_delivery_type));
        assertEquals("₹ 180", text(details, R.id.text_view_initial_price));
        assertEquals("₹ 160", text(details, R.id.text_View_current_price));
        assertEquals("1 kg", text(details, R.id.text_view_button_size));
        // The product's image strip holds two images.
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.recycler_view_images)).getAdapter().getItemCount());
        assertEquals(View.GONE, details.findViewById(R.id.text_view_out_of_stock).getVisibility());

        // Reuses the list test's pack picker, which works here because the details layout uses the
        // same size button and text ids as a row.
        CatalogueListTest.pickPack(details, 1);
        assertEquals("500 gm", text(details, R.id.text_view_button_size));
        assertEquals("₹ 95", text(details, R.id.text_view_initial_price));
        assertEquals("₹ 85", text(details, R.id.text_View_current_price));
        assertEquals("1", text(details, R.id.text_view_quantity));

        details.findViewById(R.id.image_button_favorite).performClick();
        // The favourite request runs in the background, so the test waits for its toast instead of
        // checking straight away.
        AppRun.waitUntil(() -> "Added to favourites list".equals(ShadowToast.getTextOfLatestToast()));
        // the server keeps it: opened again, the heart is green
        dashboard.onBackPressed();
        idle();
        // Going back reloads the list, which has to be ready before a row can be opened again.
        CatalogueScreens.waitForList(dashboard);
        details = openDetails(dashboard, 0);
        // A favourite is shown as a green SRC_ATOP tint on the heart. PorterDuffColorFilter
        // compares its colour and mode, so a newly built filter can be checked against the
        // button's filter.
        int green = ContextCompat.getColor(dashboard, R.color.md_green_500);
        assertEquals(new PorterDuffColorFilter(green, PorterDuff.Mode.SRC_ATOP),
                ((ImageButton) details.findViewById(R.id.image_button_favorite)).getColorFilter());

        // an out-of-stock product offers no quantity or cart
        dashboard.onBackPressed();
        idle();
        CatalogueScreens.waitForList(dashboard);
        // Row 3 is Tomatoes, the out-of-stock product.
        details = openDetails(dashboard, 3);
        assertEquals("Tomatoes", text(details, R.id.text_view_product_name));
        assertEquals(View.VISIBLE, details.findViewById(R.id.text_view_out_of_stock).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.image_button_cart).getVisibility());
    }

    @Test
    public void informationShowsAboutBenefitsAndHowToUse() {
        DashboardActivity dashboard = signIn();
        // Second Home tile, first sub-category, whose first product is Basmati Rice.
        openCategory(dashboard, 1, 0);
        View details = openDetails(dashboard, 0);
        assertEquals("Basmati Rice", text(details, R.id.text_view_product_name));
        // Tapping the product image opens the information screen on top of the details screen.
        details.findViewById(R.id.image_view_product).performClick();
        idle();
        assertTrue(top(dashboard) instanceof ProductInfoFragment);
        View info = top(dashboard).getView();
        // The information text loads after the fragment is shown, so the test waits until the
        // about text is filled in.
        AppRun.waitUntil(() -> text(info, R.id.text_view_about).length() > 0);
        // the HTML is rendered, not shown as markup
        assertEquals("Aged long grain basmati rice.", text(info, R.id.text_view_about).trim());
        // The pattern accepts any whitespace before, between and after the two items, so the test
        // does not depend on exactly which breaks the rendered list produces.
        assertTrue(text(info, R.id.text_view_benefits).matches("(?s)\\s*Fluffy grains\\s+Rich aroma\\s*"));
        assertEquals("Soak for 30 minutes, then cook.", text(info, R.id.text_view_how_to_use).trim());
    }

    @Test
    public void aRebuiltDetailsScreenLoadsItsProductAndAnEmptyPackListShowsTheProduct() {
        DashboardActivity dashboard = signIn();
        openCategory(dashboard, 0, -1);
        openDetails(dashboard, 0);
        // the system rebuilds the screen through its empty constructor, with the saved arguments
        ProductDetailsFragment rebuilt = new ProductDetailsFragment();
        // The copied arguments give the new fragment the same product to load. commitNow creates
        // its view at once, so getView() below is not null.
        rebuilt.setArguments(new Bundle(top(dashboard).getArguments()));
        dashboard.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout_dashboard_container, rebuilt).commitNow();
        View details = rebuilt.getView();
        // The rebuilt fragment fetches its product on its own from the arguments, and the test
        // waits until the name shows Apples.
        AppRun.waitUntil(() -> "Apples".equals(text(details, R.id.text_view_product_name)));
        details.findViewById(R.id.image_button_add).performClick();
        // The + button works on the rebuilt screen and raises the count from 1 to 2.
        assertEquals("2", text(details, R.id.text_view_quantity));

        // a reply whose pack list is there but empty
        new ProductDetailsApi(rebuilt).onSuccess("{\"response\":{\"status\":1,\"data\":{\"id\":102,\"title\":\"Bath Soap\","
                + "\"short_desc\":\"Neem soap\",\"image\":\"https://" + System.getProperty("brgrocery.host")
                + "/br_pharmacy/img/soap.png\",\"discounted_price\":\"30\",\"price\":\"30\",\"inventroy_type\":\"fixed\","
                + "\"stock\":\"5\",\"delivery\":\"Same day delivery\",\"is_favourite\":false,\"all_images\":[],\"inventory_data\":[]}}}");
        assertEquals("Bath Soap", text(details, R.id.text_view_product_name));
        assertEquals("₹ 30", text(details, R.id.text_View_current_price));
    }

    /**
     * Opens row position of the All page by clicking its name, checks that the details fragment is
     * now on top, and waits until its name is filled in.
     */
    private static View openDetails(DashboardActivity dashboard, int position) {
        row(tab(dashboard, 0), position).findViewById(R.id.text_view_product_name).performClick();
        idle();
        assertTrue(top(dashboard) instanceof ProductDetailsFragment);
        View details = top(dashboard).getView();
        AppRun.waitUntil(() -> text(details, R.id.text_view_product_name).length() > 0);
        return details;
    }
}
