/*
 * Drives the basket screens end to end through the signed-in dashboard, with each test starting
 * from a fresh sign-in and using the BasketScreens helpers for taps, toasts, dialogs and the cart
 * badge. Tests add lines from a product row and from product details, change and remove lines,
 * apply and refuse coupons, redeem reward points and check the totals the basket shows. Every
 * money check follows one sum: price, less the coupon and reward discounts, plus delivery, plus 5%
 * VAT on the discounted price. One test changes server state through orderElsewhere, as another
 * phone would, before the basket is opened.
 */
package com.fensavan.brgrocery.jobs;

import static com.fensavan.brgrocery.jobs.BasketScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.adapters.recycler.BasketRecyclerAdapter;
import com.fensavan.brgrocery.ui.adapters.recycler.ProductsRecyclerAdapter;
import com.fensavan.brgrocery.ui.fragments.MyBasketFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** Jobs J33-J38: the basket. */
@RunWith(RobolectricTestRunner.class)
public class BasketJobsTest {

    /**
     * Reads each row of the list in the fragment on top as "name quantity", or as "name out of
     * stock" when that row's out-of-stock label is visible, so a whole basket is checked with one
     * list comparison; row() lays the list out first, so the rows exist as children to read.
     */
    private static List<String> lines(DashboardActivity dash) {
        RecyclerView list = top(dash).getView().findViewById(R.id.recycler_view_items);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            lines.add(((TextView) row.findViewById(R.id.text_view_product_name)).getText() + " "
                    + (row.findViewById(R.id.text_view_out_of_stock).getVisibility() == View.VISIBLE ? "out of stock"
                    : ((TextView) row.findViewById(R.id.text_view_quantity)).getText()));
        }
        return lines;
    }

    @Test
    public void addWithQuantityFromRowAndFromDetails() {
        DashboardActivity dash = signIn();
        assertEquals(0, badge(dash));
        RecyclerView list = products(dash, 0);
        // Two taps on the row's plus raise its shown quantity from 1 to 3 before anything goes
        // into the cart.
        tapRow(list, 0, R.id.image_button_add, 2);
        assertEquals("3", ((TextView) row(list, 0).findViewById(R.id.text_view_quantity)).getText());
        // The badge counts lines, not packs: it reads 1 here although the line holds 3, and later
        // 2 for lines of 3 and 2.
        tapRow(list, 0, R.id.image_button_add_to_cart_2, 1);
        assertEquals("successfully added this product to cart !", toast());
        assertEquals(1, badge(dash));
        // the badge draws its count inside the icon
        Drawable bubble = ((LayerDrawable) cartItem(dash).getIcon()).getDrawable(1);
        Canvas canvas = new Canvas();
        bubble.draw(canvas);
        // The shadow canvas records the text that was drawn; the first event must be "1", centered
        // on the bubble to within half a pixel, with its baseline below the bubble's top edge.
        ShadowCanvas.TextHistoryEvent count = shadowOf(canvas).getDrawnTextEvent(0);
        assertEquals("1", count.text);
        assertEquals(bubble.getBounds().exactCenterX(), count.x, 0.5);
        assertTrue(count.y > bubble.getBounds().top);

        // Tapping the name of row 2 opens product details; after settle() that screen is the
        // fragment on top, so text() reads its fields.
        row(list, 2).findViewById(R.id.text_view_product_name).performClick();
        settle();
        assertEquals("Potatoes", text(dash, R.id.text_view_product_name));
        // On details one plus makes 2, and the cart button both adds the line and opens the
        // basket, as the MyBasketFragment check shows.
        tap(dash, R.id.image_button_add);
        tap(dash, R.id.image_button_cart);
        assertTrue(top(dash) instanceof MyBasketFragment);
        assertEquals(2, badge(dash));
        assertEquals(List.of("Apples 3", "Potatoes 2"), lines(dash));

        // Adding Apples again: the server already has the line, so it is set to the row's quantity.
        dash.onBackPressed();
        // The two backs leave the basket and then the details screen; the product list is then
        // fetched again from the screen now shown instead of reusing the one held earlier.
        dash.onBackPressed();
        settle();
        // The Apples row shows 1 again at this point, so the refused add sets the existing line to
        // 1, and the total Qty becomes 1 + 2 = 3.
        tapRow(shownList(dash), 0, R.id.image_button_add_to_cart_2, 1);
        assertEquals("Product already in cart", toast());
        openBasket(dash);
        assertEquals(List.of("Apples 1", "Potatoes 2"), lines(dash));
        assertEquals("Qty: 3", text(dash, R.id.text_view_total_items));
    }

    @Test
    public void basketShowsOutOfStockLinesTotalsDeliveryVatAndPromotion() {
        DashboardActivity dash = signIn();
        // One line comes from tile 0 and one from tile 3; the back press between them returns
        // home, so the second tile can be tapped.
        tapRow(products(dash, 0), 1, R.id.image_button_add_to_cart_2, 1);
        dash.onBackPressed();
        settle();
        tapRow(products(dash, 3), 0, R.id.image_button_add_to_cart_2, 1);
        // After another user orders ten packs through the backend, the first line shows out of
        // stock and is counted in neither Qty nor price.
        orderElsewhere(2, "ravi@mail.example", 104, 1041, 10, 0);

        openBasket(dash);
        assertEquals("Promotion applied", toast());
        assertEquals(List.of("Bananas out of stock", "Farm Eggs 1"), lines(dash));
        assertEquals("Qty: 1", text(dash, R.id.text_view_total_items));
        // Worked totals: the promotion takes 4.2 off 42 (10%), VAT is 5% of 37.8 = 1.89, and 37.8
        // + 40 + 1.89 = 79.69; startsWith leaves room for trailing floating-point digits.
        assertEquals("₹ 42.0", text(dash, R.id.text_view_price));
        assertEquals("Promotion", text(dash, R.id.text_view_coupon_code));
        assertEquals("₹ 4.2", text(dash, R.id.text_view_coupon_discount));
        assertEquals("₹ 40.0", text(dash, R.id.text_view_delivery_charges));
        assertEquals("5.0 %", text(dash, R.id.text_view_vat_charge_percent));
        assertTrue(text(dash, R.id.text_view_vat_charges).startsWith("₹ 1.89"));
        assertTrue(text(dash, R.id.text_view_total_price).startsWith("₹ 79.69"));
        // While the promotion is on, the apply-coupon button is hidden.
        assertEquals(View.GONE, top(dash).getView().findViewById(R.id.button_apply_coupon).getVisibility());

        // Neither the price of 42 nor the total of 79.69 reaches the minimum of 100, so checkout
        // shows an error dialog instead of moving on.
        tap(dash, R.id.button_checkout);
        assertEquals("Error: Minimum order price must be greater than ₹ 100.0", dialogText());
    }

    @Test
    public void changeQuantityAndRemoveLines() {
        DashboardActivity dash = signIn();
        RecyclerView list = products(dash, 0);
        tapRow(list, 0, R.id.image_button_add_to_cart_2, 1);
        tapRow(list, 2, R.id.image_button_add_to_cart_2, 1);
        openBasket(dash);
        RecyclerView basket = top(dash).getView().findViewById(R.id.recycler_view_items);
        tapRow(basket, 1, R.id.image_button_add, 2);
        assertEquals(List.of("Apples 1", "Potatoes 3"), lines(dash));
        // Apples 160 plus three Potatoes at 28 each (84) makes 244.
        assertEquals("₹ 244.0", text(dash, R.id.text_view_price));
        tapRow(basket, 1, R.id.image_button_minus, 1);
        assertEquals(List.of("Apples 1", "Potatoes 2"), lines(dash));

        // Minus on a line of 1 asks to remove it instead of going to 0, and NEGATIVE keeps the
        // line as it was.
        tapRow(basket, 0, R.id.image_button_minus, 1);
        assertEquals("Remove product", shownDialog().getTitleView().getText());
        press(DialogAction.NEGATIVE);
        assertEquals(List.of("Apples 1", "Potatoes 2"), lines(dash));
        // The remove button asks the same way; POSITIVE drops Apples, and the badge falls to one
        // line.
        tapRow(basket, 0, R.id.image_button_remove, 1);
        press(DialogAction.POSITIVE);
        assertEquals(List.of("Potatoes 2"), lines(dash));
        assertEquals(1, badge(dash));

        // Removing the last line shows the empty-cart toast and layout and brings the badge to 0.
        tapRow(basket, 0, R.id.image_button_remove, 1);
        press(DialogAction.POSITIVE);
        assertEquals("Do not have any product into cart", toast());
        assertEquals(View.VISIBLE, top(dash).getView().findViewById(R.id.relative_layout_cart_unavailable).getVisibility());
        assertEquals(0, badge(dash));
    }

    /**
     * Opens the coupon dialog from the basket, types code into its input and presses apply; the
     * caller reads the outcome from a toast, an error dialog or the coupon fields.
     */
    private static void coupon(DashboardActivity dash, String code) {
        tap(dash, R.id.button_apply_coupon);
        MaterialDialog input = shownDialog();
        input.getInputEditText().setText(code);
        press(DialogAction.POSITIVE);
    }

    @Test
    public void couponsOfEachKindAndTheirRefusals() {
        DashboardActivity dash = signIn();
        tapRow(products(dash, 2), 0, R.id.image_button_add_to_cart_2, 1);
        openBasket(dash);

        tap(dash, R.id.button_apply_coupon);
        // With the input empty the apply button is disabled, so the dialog is dismissed by hand
        // before the first real code.
        assertFalse(shownDialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        shownDialog().dismiss();
        // Expired, used-up and unknown codes are each refused with a toast of their own.
        coupon(dash, "OLD20");
        assertEquals("This coupon code has expired", toast());
        coupon(dash, "ONCE50");
        assertEquals("This coupon code has reached its usage limit", toast());
        coupon(dash, "NOPE");
        assertEquals("Invalid coupon code", toast());
        // Percent coupon: two soaps, 60 (103 with delivery and VAT), are under its minimum of 200.
        RecyclerView basket = top(dash).getView().findViewById(R.id.recycler_view_items);
        tapRow(basket, 0, R.id.image_button_add, 1);
        coupon(dash, "SAVE10");
        assertEquals("Error: The cart total must be more than the coupon's minimum amount: ₹ 200", dialogText());
        shownDialog().dismiss();
        assertEquals("-", text(dash, R.id.text_view_coupon_code));

        // Six soaps, 180, are still under it (though the coupon lists four categories).
        tapRow(basket, 0, R.id.image_button_add, 4);
        coupon(dash, "SAVE10");
        assertEquals("This coupon code cannot be applied to your cart.", toast());
        assertEquals("-", text(dash, R.id.text_view_coupon_code));

        // A seventh soap makes 210, which is over 200: 10% gives 21, and 210 - 21 = 189, plus 40
        // delivery, plus 5% VAT on 189 (9.45), gives 238.45.
        tapRow(basket, 0, R.id.image_button_add, 1);
        coupon(dash, "SAVE10");
        assertEquals("Coupon Applied Successfully", toast());
        assertEquals("SAVE10", text(dash, R.id.text_view_coupon_code));
        assertEquals("₹ 21.0", text(dash, R.id.text_view_coupon_discount));
        assertEquals("₹ 238.45", text(dash, R.id.text_view_total_price));
        // Applying the code already in place is refused with its own toast.
        coupon(dash, "SAVE10");
        assertEquals("Coupon Already Applied.", toast());
        // Fixed coupon for fruit and vegetables: nothing in the cart to take it.
        coupon(dash, "FRESH5");
        // showedToast matches any toast shown so far, not only the latest; after the refusal the
        // applied SAVE10 stays in place.
        assertTrue(ShadowToast.showedToast("This coupon code cannot be applied to your cart."));
        assertEquals("SAVE10", text(dash, R.id.text_view_coupon_code));
    }

    @Test
    public void basketRowSizeButtonPicksASize() {
        DashboardActivity dash = signIn();
        tapRow(products(dash, 0), 0, R.id.image_button_add_to_cart_2, 1);
        openBasket(dash);
        RecyclerView basket = top(dash).getView().findViewById(R.id.recycler_view_items);
        // The basket's list holds a ProductsRecyclerAdapter; the test swaps in a
        // BasketRecyclerAdapter over the same product models, and the size button is tapped on
        // that adapter's row.
        basket.setAdapter(new BasketRecyclerAdapter(((ProductsRecyclerAdapter) basket.getAdapter()).getProductModels()));
        tapRow(basket, 0, R.id.button_size, 1);
        assertEquals("Size", shownDialog().getTitleView().getText());
        RecyclerView sizes = shownDialog().getRecyclerView();
        // Row 1 of the size dialog's list is picked; after settle() the basket row's size button
        // reads "500 g".
        row(sizes, 1).performClick();
        settle();
        assertEquals("500 g", ((TextView) row(basket, 0).findViewById(R.id.button_size)).getText());
    }

    @Test
    public void fixedCouponTakesItsAmountAndCouponsAfterRewardPointsCountAPointAsTen() {
        DashboardActivity dash = signIn();
        tapRow(products(dash, 0), 0, R.id.image_button_add_to_cart_2, 1);
        openBasket(dash);
        // Apples, 160, less Asha's 12 points (120), plus delivery 40 and VAT 2.
        tap(dash, R.id.button_redeem_reward_points);
        assertEquals("₹ 82.0", text(dash, R.id.text_view_total_price));

        // FRESH5 takes 5 off: 160 - 5 - 120 = 35, plus 40 and VAT 1.75.
        coupon(dash, "FRESH5");
        assertEquals("₹ 5.0", text(dash, R.id.text_view_coupon_discount));
        assertEquals("₹ 120.0", text(dash, R.id.text_view_reward_points_discount));
        assertEquals("₹ 76.75", text(dash, R.id.text_view_total_price));

        // Half of the apples, 80, is more than the 76.75 due: refused, and nothing changes.
        coupon(dash, "HALF50");
        assertEquals("Error: This coupon cannot be applied: its discount is more than the cart total.", dialogText());
        shownDialog().dismiss();
        assertEquals("FRESH5", text(dash, R.id.text_view_coupon_code));
        assertEquals("₹ 76.75", text(dash, R.id.text_view_total_price));
        // The order names the coupon that was applied.
        checkout(dash, R.id.radio_button_09_12);
        tap(dash, R.id.radio_button_cod);
        tap(dash, R.id.button_confirm);
        // The first argument is the failure message, so a failed check prints the whole order
        // body; coupon_id 2 is the one sent for FRESH5.
        assertTrue(ShopServer.lastOrder(), ShopServer.lastOrder().contains("\"coupon_id\":2,"));
    }

    @Test
    public void detailsCartButtonAddsANewlyChosenPackAsItsOwnLine() {
        DashboardActivity dash = signIn();
        RecyclerView list = products(dash, 0);
        // The row is raised to 3 and added, so the cart holds a line of 3 before details open
        // showing 1.
        tapRow(list, 0, R.id.image_button_add, 2);
        tapRow(list, 0, R.id.image_button_add_to_cart_2, 1);
        row(list, 0).findViewById(R.id.text_view_product_name).performClick();
        settle();
        // The shown pack is in the cart already: its line is set to the shown 1.
        tap(dash, R.id.image_button_cart);
        assertTrue(top(dash) instanceof MyBasketFragment);
        assertEquals(List.of("Apples 1"), lines(dash));

        // The other pack gets a line of its own.
        dash.onBackPressed();
        settle();
        // pickPack chooses pack 1 on the details view; the cart button then adds a second Apples
        // line, and the badge counts both lines.
        CatalogueListTest.pickPack(top(dash).getView(), 1);
        tap(dash, R.id.image_button_cart);
        assertTrue(top(dash) instanceof MyBasketFragment);
        assertEquals(List.of("Apples 1", "Apples 1"), lines(dash));
        assertEquals(2, badge(dash));
    }
}
