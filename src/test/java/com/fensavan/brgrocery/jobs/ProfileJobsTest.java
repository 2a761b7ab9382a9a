/*
 * Drives the account screens of the app through Robolectric the way a user would and checks the
 * texts, toasts, dialogs and stored user that result. A user arrives through the splash screen,
 * either by signing in or by skipping as a guest with a chosen state and city. Each test then
 * clicks the dashboard menu, toolbar items, dialogs and popup lists. Server replies arrive
 * asynchronously, so steps wait through AppRun.waitUntil on a toast, a filled text or the count
 * from showing(), which settled treats as no loading dialog left when it is zero. The private
 * helpers fall into two groups: one navigates to a screen, the other finds, reads and types into
 * views.
 */
package com.fensavan.brgrocery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.fensavan.brgrocery.jobs.BasketScreens.showing;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.AppRun;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.activities.LoginActivity;
import com.fensavan.brgrocery.ui.activities.SplashActivity;
import com.fensavan.brgrocery.ui.fragments.ChangePassFragment;
import com.fensavan.brgrocery.ui.fragments.DeliveryAddressAlternativeFragment;
import com.fensavan.brgrocery.ui.fragments.MyAccountFragment;
import com.fensavan.brgrocery.ui.fragments.RewardPointsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Jobs J12-J21: my account, profile, password, delivery place, reward points and addresses. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Rows of the dashboard's advance menu list. openAccountItem passes each value as both the
     * clicked position and the item id.
     */
    private static final int ACCOUNT = 0, CHANGE_PASS = 3, REWARD_POINTS = 4;

    // ---- the way a user gets there ----

    private static DashboardActivity signIn(String email, String password) {
        // Each call starts a fresh splash screen, so one test can sign in twice as different
        // users. AppRun.next moves on to the LoginActivity that the login button started.
        SplashActivity splash = AppRun.launch();
        splash.findViewById(R.id.button_login).performClick();
        return login(AppRun.next(splash, LoginActivity.class), email, password);
    }

    private static DashboardActivity login(LoginActivity login, String email, String password) {
        // Both fields are looked up from the window's decor view rather than from a content view.
        type(login.getWindow().getDecorView(), R.id.edit_text_email, email);
        type(login.getWindow().getDecorView(), R.id.edit_text_password, password);
        login.findViewById(R.id.button_login).performClick();
        // Sign-in replies asynchronously. Without this wait, AppRun.next could run before the
        // dashboard has been started.
        AppRun.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return settled(AppRun.next(login, DashboardActivity.class));
    }

    /**
     * Guest path. Skip opens a selector dialog whose state and city fields each open a popup list,
     * and its positive button opens the dashboard.
     */
    private static DashboardActivity skipAs(String state, String city) {
        SplashActivity splash = AppRun.launch();
        splash.findViewById(R.id.button_skip).performClick();
        // The selector is awaited as the single counted dialog. The same wait after picking a
        // state keeps the city field from being clicked before the count settles back to one.
        AppRun.waitUntil(() -> showing() == 1);
        // The selector is held in a local because the popups opened from its fields are separate
        // windows, and its buttons are needed after them.
        MaterialDialog selector = dialog();
        selector.getCustomView().findViewById(R.id.edit_text_state).performClick();
        pick(state);
        AppRun.waitUntil(() -> showing() == 1);
        selector.getCustomView().findViewById(R.id.edit_text_city).performClick();
        pick(city);
        selector.getActionButton(DialogAction.POSITIVE).performClick();
        return settled(AppRun.next(splash, DashboardActivity.class));
    }

    /** Waits until no loading dialog is left (the dashboard's states and cities have arrived). */
    private static <T extends Activity> T settled(T activity) {
        // Also used on its own after a pick, because choosing a state starts another load that has
        // to finish before the city popup is read.
        AppRun.waitUntil(() -> showing() == 0);
        return activity;
    }

    /**
     * Position 3 selects the Change Password row, and shownFragment then fails unless
     * ChangePassFragment fills the dashboard container.
     */
    private static <T extends Fragment> T openAccountItem(DashboardActivity dash, int position, Class<T> screen) {
        ListView menu = dash.findViewById(R.id.list_view_dashboard_advance);
        menu.performItemClick(menu, position, position);
        return shownFragment(dash, screen);
    }

    /** My Account, once the server's account reply has been shown. */
    private static View account(DashboardActivity dash) {
        // Opening the screen alone is not enough, because the name stays empty until the account
        // reply has been bound.
        View account = openAccountItem(dash, ACCOUNT, MyAccountFragment.class).getView();
        AppRun.waitUntil(() -> text(account, R.id.text_view_name).length() > 0);
        return account;
    }

    /** My Account's edit form, once its states and cities have arrived. */
    private static MaterialDialog editForm(DashboardActivity dash) {
        // The edit form opens from the toolbar's edit menu item. Waiting for one counted dialog
        // lets the form's own loading finish first.
        shadowOf(dash).clickMenuItem(R.id.action_edit);
        AppRun.waitUntil(() -> showing() == 1);
        return dialog();
    }

    private static <T extends Fragment> T shownFragment(DashboardActivity dash, Class<T> screen) {
        // Idling the main looper runs pending fragment transactions, so the container lookup sees
        // the new screen and not the old one.
        shadowOf(Looper.getMainLooper()).idle();
        settled(dash);
        Fragment fragment = dash.getSupportFragmentManager().findFragmentById(R.id.frame_layout_dashboard_container);
        // The message carries the fragment actually shown, which may be null, so a wrong screen is
        // named in the failure.
        assertTrue("shown: " + fragment, screen.isInstance(fragment));
        return screen.cast(fragment);
    }

    // ---- reading and typing ----

    private static MaterialDialog dialog() {
        // Robolectric keeps every dialog ever shown. Keeping the last one still showing means the
        // newest open dialog wins.
        MaterialDialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Any open dialog that is not a MaterialDialog fails here with a
                // ClassCastException rather than an assertion.
                shown = (MaterialDialog) dialog;
            }
        }
        assertNotNull("no dialog", shown);
        return shown;
    }

    private static String text(View root, int id) {
        // Throws a ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Gives the text of the most recent toast only. Earlier toasts from the same click are
        // checked with ShadowToast.showedToast.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The entries of the popup list shown last. */
    private static ListView popup() {
        // Reads the private list of root views that the window manager holds, in the order they
        // were added. Popup lists are their own windows and so do not appear under the activity's
        // view tree.
        List<View> windows = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        // Walking backwards returns the ListView of the most recently added window that contains
        // one.
        for (int i = windows.size() - 1; i >= 0; i--) {
            ListView list = find(windows.get(i), ListView.class);
            if (list != null) {
                return list;
            }
        }
        // Reached when no window in the list contains a ListView.
        throw new AssertionError("no popup");
    }

    private static List<String> popupItems() {
        List<String> items = new ArrayList<>();
        ListView list = popup();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are compared by their string form, so the names that tests pick must match
            // each adapter item's toString.
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    private static void pick(String item) {
        // For example, with items [Bengaluru, Mysuru], picking "Mysuru" clicks position 1 with id
        // 1. A missing item fails with the full list in the message.
        int position = popupItems().indexOf(item);
        if (position < 0) {
            fail("no popup item " + item + " in " + popupItems());
        }
        // popup() is called again for the click, so it resolves to the same newest list as the one
        // just read.
        popup().performItemClick(popup(), position, position);
    }

    /**
     * Depth-first and pre-order: the first match in child order wins, and the root itself is
     * returned if it matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The address rows as laid out on the screen. */
    private static RecyclerView rows(Fragment addresses) {
        // RecyclerView creates rows only during layout, so it is measured and laid out by hand
        // before its children are read.
        RecyclerView list = addresses.getView().findViewById(R.id.recycler_view_addresses);
        // Raw ints act as MeasureSpecs with mode bits of zero, meaning UNSPECIFIED with sizes 1000
        // and 3000. Only rows that fit within 3000 pixels are laid out.
        list.measure(1000, 3000);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static String drawerHeader(DashboardActivity dash) {
        View header = dash.findViewById(R.id.relative_layout_location);
        // Both INVISIBLE and GONE read as "hidden". A visible header reads as "location/city", for
        // example "Green Park/Kothrud".
        return header.getVisibility() == View.VISIBLE
                ? text(header, R.id.text_view_location) + "/" + text(header, R.id.text_view_city) : "hidden";
    }

    // ---- the jobs ----

    @Test
    public void myAccountShowsTheUserAndTheDefaultAddress() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        View account = account(dash);
        // The address is filled separately from the name, so it gets its own wait after account()
        // has returned.
        AppRun.waitUntil(() -> text(account, R.id.text_view_address).length() > 0);
        assertEquals("My Account", text(dash.getWindow().getDecorView(), R.id.text_view_toolbar_title));
        assertEquals("Asha", text(account, R.id.text_view_name));
        assertEquals("asha@mail.example", text(account, R.id.text_view_email));
        assertEquals("9876543210", text(account, R.id.profile_phone));
        // Joining the fields with "|" checks all four in one assertion and shows every value when
        // it fails.
        assertEquals("Flat 12|Kothrud|MG Road|411038", text(account, R.id.text_view_address) + "|"
                + text(account, R.id.text_view_address_name) + "|" + text(account, R.id.text_view_sub_address)
                + "|" + text(account, R.id.text_view_city));

        // A user without addresses sees no address, and no error.
        View other = account(signIn("ravi@mail.example", "secret2"));
        assertEquals("Ravi", text(other, R.id.text_view_name));
        assertEquals("", text(other, R.id.text_view_address));
    }

    @Test
    public void editProfileSavesNamePhoneAndPlace() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        View account = account(dash);
        MaterialDialog first = editForm(dash);
        // The form opens filled in from the stored user and place.
        assertEquals("Rao|Maharashtra|Pune", text(first.getCustomView(), R.id.edit_text_last_name) + "|"
                + text(first.getCustomView(), R.id.edit_text_state) + "|" + text(first.getCustomView(), R.id.edit_text_city));

        // An empty last name sends nothing (no loading dialog comes up), and the form comes back.
        type(first.getCustomView(), R.id.edit_text_last_name, "");
        // An empty last name is rejected locally. The form stays up and no second, loading dialog
        // appears.
        first.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.waitUntil(first::isShowing);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d != first));
        // Dismissing the form matters because editForm waits for exactly one counted dialog.
        first.dismiss();

        // The server refuses another user's e-mail.
        MaterialDialog clash = editForm(dash);
        type(clash.getCustomView(), R.id.edit_text_email, "ravi@mail.example");
        clash.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.waitUntil(() -> "Email already in use".equals(toast()));

        // Each save closes the form, so every attempt reopens it.
        MaterialDialog edit = editForm(dash);
        View form = edit.getCustomView();
        type(form, R.id.edit_text_last_name, "Kulkarni");
        type(form, R.id.edit_text_phone_number, "9000000001");
        form.findViewById(R.id.edit_text_state).performClick();
        pick("Karnataka");
        AppRun.waitUntil(() -> showing() == 1);
        // Picking a new state clears the city that belonged to the old one.
        assertEquals("", text(form, R.id.edit_text_city));
        form.findViewById(R.id.edit_text_city).performClick();
        pick("Mysuru");
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.waitUntil(() -> "Profile updated successfully".equals(toast()));
        assertEquals("Asha Kulkarni", text(account, R.id.text_view_name));
        assertEquals("9000000001", text(account, R.id.profile_phone));
        // The test expects district 4 for Mysuru. The signed-in place test below expects 3 for
        // Bengaluru and state 2 for Karnataka.
        assertEquals(4, RealmDb.getUser().getDistrictId());

        // Saving again without picking a place keeps the stored one.
        MaterialDialog again = editForm(dash);
        type(again.getCustomView(), R.id.edit_text_phone_number, "9000000002");
        again.getActionButton(DialogAction.POSITIVE).performClick();
        // A lambda needs an effectively final copy, because account is reassigned after the back
        // press.
        View shown = account;
        AppRun.waitUntil(() -> "9000000002".equals(text(shown, R.id.profile_phone)));
        assertEquals(4, RealmDb.getUser().getDistrictId());

        // The server keeps it: My Account loads the phone number from it again.
        dash.onBackPressed();
        account = account(dash);
        assertEquals("9000000002", text(account, R.id.profile_phone));
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheCurrentPassword() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        View screen = openAccountItem(dash, CHANGE_PASS, ChangePassFragment.class).getView();
        screen.findViewById(R.id.button_change_pass).performClick();
        // Local checks show their toast at once, with no wait.
        assertEquals("Please enter current password", toast());

        type(screen, R.id.edit_text_current_password, "secret1");
        type(screen, R.id.edit_text_new_password, "abc");
        type(screen, R.id.edit_text_retype_new_password, "abc");
        screen.findViewById(R.id.button_change_pass).performClick();
        // A three-character new password that matches its retype shows the length toast and then
        // the mismatch toast, so the latest toast is the second one.
        assertTrue(ShadowToast.showedToast("Password length must between 6 to 20."));
        assertEquals("Password and confirm password does not match.", toast());

        type(screen, R.id.edit_text_new_password, "newpass1");
        type(screen, R.id.edit_text_retype_new_password, "newpass2");
        screen.findViewById(R.id.button_change_pass).performClick();
        // New passwords that differ give a different toast from the short-password case.
        assertTrue(ShadowToast.showedToast("Confirm Password Does Not Match"));

        type(screen, R.id.edit_text_current_password, "wrong1");
        type(screen, R.id.edit_text_retype_new_password, "newpass1");
        screen.findViewById(R.id.button_change_pass).performClick();
        // A wrong current password passes the local checks, and the server's refusal is formatted
        // into one multi-line toast.
        AppRun.waitUntil(() -> toast().startsWith("Error"));
        assertEquals("Error: \nold_password:Old password is incorrect\n", toast());

        type(screen, R.id.edit_text_current_password, "secret1");
        screen.findViewById(R.id.button_change_pass).performClick();
        AppRun.waitUntil(() -> "Password changed successfully".equals(toast()));
        // Success pops the password screen, and idling runs that pop before the back stack is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dash.getSupportFragmentManager().getBackStackEntryCount());

        // The new password signs in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(login(login, "asha@mail.example", "newpass1"));
    }

    @Test
    public void signedInDeliveryPlaceIsSavedOnTheServer() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        View root = dash.getWindow().getDecorView();
        // The dashboard's own state and city fields start from the stored user.
        assertEquals("Maharashtra/Pune", text(root, R.id.edit_text_state) + "/" + text(root, R.id.edit_text_city));
        root.findViewById(R.id.edit_text_state).performClick();
        // Signed-in users get the full list of states. Guests, below, get a shorter one.
        assertTrue(popupItems().contains("Gujarat"));
        pick("Karnataka");
        settled(dash);
        root.findViewById(R.id.edit_text_city).performClick();
        assertEquals(List.of("Bengaluru", "Mysuru"), popupItems());
        pick("Bengaluru");
        // Picking the city saves the place and restarts the dashboard, so the test waits for that
        // start.
        AppRun.waitUntil(() -> shadowOf(dash).peekNextStartedActivity() != null);
        assertEquals("Profile updated successfully", toast());
        DashboardActivity again = settled(AppRun.next(dash, DashboardActivity.class));
        root = again.getWindow().getDecorView();
        assertEquals("Karnataka/Bengaluru", text(root, R.id.edit_text_state) + "/" + text(root, R.id.edit_text_city));

        // The server holds it: My Account reloads the user's district from it.
        account(again);
        // Reopening My Account reloads the user, so district 3 shows that the server kept
        // Bengaluru.
        assertEquals(3, RealmDb.getUser().getDistrictId());

        // Picking only a city keeps the state that the stored user gave.
        root.findViewById(R.id.edit_text_city).performClick();
        // root is the restarted dashboard's view, so only the city is changed and the stored
        // state, 2, stays.
        pick("Mysuru");
        AppRun.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        settled(AppRun.next(again, DashboardActivity.class));
        assertEquals(2, RealmDb.getUser().getStateId());
        assertEquals(4, RealmDb.getUser().getDistrictId());
    }

    @Test
    public void guestDeliveryPlaceIsKeptOnThePhone() {
        DashboardActivity dash = skipAs("Maharashtra", "Pune");
        View root = dash.getWindow().getDecorView();
        assertEquals("Maharashtra/Pune", text(root, R.id.edit_text_state) + "/" + text(root, R.id.edit_text_city));
        // A guest has no address, so the drawer header stays hidden.
        assertEquals("hidden", drawerHeader(dash));

        // Guests see only the places the shop delivers to.
        root.findViewById(R.id.edit_text_state).performClick();
        // Guests see only the places the shop delivers to, so Gujarat, which appears for signed-in
        // users, is missing.
        assertEquals(List.of("Maharashtra", "Karnataka"), popupItems());
        pick("Karnataka");
        settled(dash);
        root.findViewById(R.id.edit_text_city).performClick();
        assertEquals(List.of("Bengaluru"), popupItems());
        pick("Bengaluru");
        DashboardActivity again = settled(AppRun.next(dash, DashboardActivity.class));
        root = again.getWindow().getDecorView();
        assertEquals("Karnataka/Bengaluru", text(root, R.id.edit_text_state) + "/" + text(root, R.id.edit_text_city));
        // A guest is stored as a user with id 0, and the picked district is still saved on the
        // phone.
        assertEquals(0, RealmDb.getUser().getId());
        assertEquals(3, RealmDb.getUser().getDistrictId());

        // Restarted on the stored state, the guest still gets the guests' cities; picking only a
        // city keeps that state.
        root.findViewById(R.id.edit_text_city).performClick();
        // After the restart the stored state still limits the city list to the guests' cities.
        assertEquals(List.of("Bengaluru"), popupItems());
        pick("Bengaluru");
        root = settled(AppRun.next(again, DashboardActivity.class)).getWindow().getDecorView();
        assertEquals(2, RealmDb.getUser().getStateId());

        // The account screens ask a guest to sign in.
        ListView menu = root.findViewById(R.id.list_view_dashboard_advance);
        menu.performItemClick(menu, ACCOUNT, ACCOUNT);
        // For a guest the account row opens a dialog asking to sign in, not the account screen.
        assertEquals("Please sign in to use this.", dialog().getContentView().getText().toString());
    }

    @Test
    public void rewardPointsComeFromTheServer() {
        View screen = openAccountItem(signIn("asha@mail.example", "secret1"), REWARD_POINTS, RewardPointsFragment.class)
                .getView();
        // The point total is shown as a decimal, 12.0, inside a fixed sentence.
        assertEquals("You have won 12.0 points from your previous purchase", text(screen, R.id.text_view_points));
    }

    @Test
    public void addressesFromTheDrawerHeaderAndFromMyAccount() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        // The header shows the default address's location and city.
        assertEquals("Green Park/Kothrud", drawerHeader(dash));
        dash.findViewById(R.id.relative_layout_location).performClick();
        RecyclerView list = rows(shownFragment(dash, DeliveryAddressAlternativeFragment.class));
        assertEquals("Addresses", text(dash.getWindow().getDecorView(), R.id.text_view_toolbar_title));
        assertEquals(1, list.getChildCount());
        assertEquals("Flat 12", text(list.getChildAt(0), R.id.text_view_address));
        // A user's single address is shown as the default.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.check_box_default_address)).isChecked());

        // Without addresses: no drawer header; the list screen says so.
        dash = signIn("ravi@mail.example", "secret2");
        assertEquals("hidden", drawerHeader(dash));
        account(dash).findViewById(R.id.button_view_all).performClick();
        Fragment addresses = shownFragment(dash, DeliveryAddressAlternativeFragment.class);
        assertEquals("No address found", toast());
        // With no address the list header is GONE, and a toast says that none was found.
        assertEquals(View.GONE, addresses.getView().findViewById(R.id.rl_header).getVisibility());
    }

    @Test
    public void addAddressChecksThePinCode() {
        DashboardActivity dash = signIn("ravi@mail.example", "secret2");
        account(dash).findViewById(R.id.button_view_all).performClick();
        Fragment addresses = shownFragment(dash, DeliveryAddressAlternativeFragment.class);
        shadowOf(dash).clickMenuItem(R.id.action_add);
        MaterialDialog add = dialog();
        View form = add.getCustomView();
        type(form, R.id.edit_text_pincode, "56");
        add.getActionButton(DialogAction.POSITIVE).performClick();
        // Pin code "56" with every other field blank gives both toasts. The pin code message comes
        // last, and the form stays open.
        assertTrue(ShadowToast.showedToast(dash.getString(R.string.please_dont_leave_values_blank)));
        assertEquals(" Pin Code must be Between 3 to 9.", toast());
        assertTrue(add.isShowing());

        // A valid pin code alone sends nothing either.
        type(form, R.id.edit_text_pincode, "560038");
        add.getActionButton(DialogAction.POSITIVE).performClick();
        // With a valid pin code, only the blank-field toast remains.
        assertEquals(dash.getString(R.string.please_dont_leave_values_blank), toast());
        assertTrue(add.isShowing());

        type(form, R.id.edit_text_house_no, "No 5");
        type(form, R.id.edit_text_residential_complex, "Lake View");
        type(form, R.id.edit_text_area, "Indiranagar");
        type(form, R.id.edit_text_street_name, "100 Feet Road");
        type(form, R.id.edit_text_pincode, "560038");
        add.getActionButton(DialogAction.POSITIVE).performClick();
        // A complete form closes at once, before the server has answered.
        assertFalse(add.isShowing());
        AppRun.waitUntil(() -> "Address saved successfully".equals(toast()));
        settled(dash);
        // rows lays the list out again so that the saved address appears as a child.
        RecyclerView list = rows(addresses);
        assertEquals(1, list.getChildCount());
        assertEquals("No 5|Indiranagar|100 Feet Road|560038", text(list.getChildAt(0), R.id.text_view_address) + "|"
                + text(list.getChildAt(0), R.id.text_view_name) + "|" + text(list.getChildAt(0), R.id.text_view_sub_address)
                + "|" + text(list.getChildAt(0), R.id.text_view_city));
    }

    @Test
    public void editMakeDefaultAndDeleteAddresses() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        dash.findViewById(R.id.relative_layout_location).performClick();
        Fragment addresses = shownFragment(dash, DeliveryAddressAlternativeFragment.class);

        // The only address can't be deleted, and the default one stays default.
        rows(addresses).getChildAt(0).findViewById(R.id.image_button_edit).performClick();
        // The neutral button of the edit dialog is the delete action. It is refused while only one
        // address exists.
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals("Your only address cannot be deleted.", toast());
        CheckBox isDefault = rows(addresses).getChildAt(0).findViewById(R.id.check_box_default_address);
        isDefault.performClick();
        // The refusal toast and the re-check of the box are posted, so the looper is idled first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This is already your default address.", toast());
        // Rows are fetched again because the box may have been rebound since it was clicked.
        assertTrue(((CheckBox) rows(addresses).getChildAt(0).findViewById(R.id.check_box_default_address)).isChecked());

        shadowOf(dash).clickMenuItem(R.id.action_add);
        MaterialDialog add = dialog();
        type(add.getCustomView(), R.id.edit_text_house_no, "House 7");
        type(add.getCustomView(), R.id.edit_text_residential_complex, "Sun Towers Complex");
        type(add.getCustomView(), R.id.edit_text_area, "Baner");
        type(add.getCustomView(), R.id.edit_text_pincode, "411045");
        add.getActionButton(DialogAction.POSITIVE).performClick();
        // Both conditions matter: the loading dialog has to be gone and the new row has to be laid
        // out.
        AppRun.waitUntil(() -> showing() == 0 && rows(addresses).getChildCount() == 2);

        // J21: the new one becomes the default; the drawer header follows.
        rows(addresses).getChildAt(1).findViewById(R.id.check_box_default_address).performClick();
        AppRun.waitUntil(() -> "Address updated successfully".equals(toast()));
        // The header shortens the new address's complex, "Sun Towers Complex", to "Sun Towers...".
        AppRun.waitUntil(() -> drawerHeader(dash).equals("Sun Towers.../Baner"));
        settled(dash);
        // Only one address stays the default, so the first row's box turns off.
        assertFalse(((CheckBox) rows(addresses).getChildAt(0).findViewById(R.id.check_box_default_address)).isChecked());

        // J19: edit the first one.
        rows(addresses).getChildAt(0).findViewById(R.id.image_button_edit).performClick();
        MaterialDialog edit = dialog();
        assertEquals("Flat 12", text(edit.getCustomView(), R.id.edit_text_house_no));
        type(edit.getCustomView(), R.id.edit_text_house_no, "Flat 14");
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        // The edited text is read from the laid-out row, not from the form.
        AppRun.waitUntil(() -> showing() == 0 && text(rows(addresses).getChildAt(0), R.id.text_view_address).equals("Flat 14"));

        // J20: delete it.
        rows(addresses).getChildAt(0).findViewById(R.id.image_button_edit).performClick();
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        // Deleting is allowed now that two addresses exist, leaving only House 7.
        AppRun.waitUntil(() -> showing() == 0 && rows(addresses).getChildCount() == 1);
        assertEquals("Address deleted successfully", toast());
        assertEquals("House 7", text(rows(addresses).getChildAt(0), R.id.text_view_address));
    }

    @Test
    public void leavingBeforeThePasswordChangeIsAnsweredKeepsTheAppRunning() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        View screen = openAccountItem(dash, CHANGE_PASS, ChangePassFragment.class).getView();
        type(screen, R.id.edit_text_current_password, "secret1");
        type(screen, R.id.edit_text_new_password, "newpass1");
        type(screen, R.id.edit_text_retype_new_password, "newpass1");
        // The change is sent, and the back press below leaves the screen before any reply arrives.
        screen.findViewById(R.id.button_change_pass).performClick();
        dash.onBackPressed();
        // AppRun.settle runs the pending work, so the reply reaches a screen that has already been
        // left.
        AppRun.settle();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Signing in with the new password shows that the change went through even though the
        // screen was gone.
        assertNotNull(login(login, "asha@mail.example", "newpass1"));
    }
}
