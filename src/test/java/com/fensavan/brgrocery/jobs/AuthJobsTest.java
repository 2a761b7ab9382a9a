/*
 * Plays the sign-in and account jobs end to end. Each test starts the app through AppRun against a
 * reset ShopServer backend, types into fields, taps views, answers dialogs and popup lists, and
 * checks toasts, started intents and the stored user. The private steps at the bottom build on one
 * another: openLogin and openSignup start from the splash screen, and signIn and browseAsGuest
 * reach the dashboard. The settle step waits until no dialog titled Loading is showing. Social
 * sign-in accounts are passed in system properties and cleared after each test.
 */
package com.fensavan.brgrocery.jobs;

import static com.fensavan.brgrocery.jobs.OrdersNotificationsJobsTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.AppRun;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.database.BasicData;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.activities.LoginActivity;
import com.fensavan.brgrocery.ui.activities.SearchActivity;
import com.fensavan.brgrocery.ui.activities.SignupActivity;
import com.fensavan.brgrocery.ui.activities.SplashActivity;
import com.fensavan.brgrocery.ui.activities.UpdateAddressActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Jobs J1-J11: start, sign-in and accounts, through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AuthJobsTest.ShadowNavigateUp.class)
public class AuthJobsTest {

    /** Android's part of the up arrow, which Robolectric leaves out: the screen closes towards its parent. */
    @Implements(Activity.class)
    public static class ShadowNavigateUp extends ShadowActivity {
        /**
         * Static and never cleared, so it holds the last up intent seen in this JVM; it is only
         * meaningful right after a tap that should have set it.
         */
        static Intent upTo;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            upTo = upIntent;
            // Finishing the real activity is what makes isFinishing() true in assertUpGoesTo, and
            // returning true reports the navigation as done.
            realActivity.finish();
            return true;
        }
    }

    @After
    public void forgetSignInAccounts() {
        // Clearing the accounts keeps one test's social sign-in account from reaching the next
        // test.
        System.clearProperty("signin.facebook.account");
        System.clearProperty("signin.google.account");
    }

    @Test
    public void j1_aRememberedUserStartsOnTheDashboard() {
        signIn("asha@mail.example", "secret1");
        // Built without AppRun.launch, so the backend and the stored user stay as signIn left
        // them, and the splash must forward to the dashboard.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppRun.next(splash, DashboardActivity.class);

        // A new start, whose in-memory store kept no user: the dashboard still comes up.
        DashboardActivity dashboard = AppRun.next(AppRun.launch(), DashboardActivity.class);
        // With no stored user the greeting carries no name, unlike the "Welcome,\n" plus name form
        // seen after a login.
        assertEquals("Welcome", text(dashboard, R.id.text_view_user_name));
    }

    @Test
    public void j2_aGuestPicksStateAndCityThenBrowses() {
        DashboardActivity dashboard = browseAsGuest();
        assertEquals("Bengaluru", RealmDb.getUser().getCity());
        assertEquals("Karnataka", RealmDb.getUser().getState());
        // Row 6 of the account list reads Login/Signup for a guest; j9 checks that the same row
        // reads Logout for a signed-in user.
        assertEquals("Login/Signup", rowText(dashboard.findViewById(R.id.list_view_dashboard_advance), 6));
    }

    @Test
    public void j3_loginChecksTheFieldsThenRemembersTheUser() {
        LoginActivity login = openLogin();
        // Only the first failing rule shows per tap, in a fixed order: empty email, malformed
        // email, then empty password.
        expect(login, R.id.button_login, "Please enter email id");
        type(login, R.id.edit_text_email, "asha@mail");
        expect(login, R.id.button_login, "Please enter valid email id");
        type(login, R.id.edit_text_email, "asha@mail.example");
        expect(login, R.id.button_login, "Please enter password");
        type(login, R.id.edit_text_password, "wrong");
        tap(login, R.id.button_login);
        // A wrong password passes the local checks and reaches the server; settle waits for the
        // loading dialog to close before the refusal toast is read.
        settle();
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_text_password, "secret1");
        ((CheckBox) login.findViewById(R.id.check_box_remember_me)).setChecked(true);
        tap(login, R.id.button_login);
        settle();
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        DashboardActivity dashboard = AppRun.next(login, DashboardActivity.class);
        assertEquals("Welcome,\nAsha Rao", text(dashboard, R.id.text_view_user_name));

        // A new LoginActivity comes up prefilled with the email and password, which shows the
        // checked remember box was stored.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("asha@mail.example", text(again, R.id.edit_text_email));
        assertEquals("secret1", text(again, R.id.edit_text_password));
    }

    @Test
    public void j4_forgottenPasswordIsResetForARegisteredEmailOnly() {
        LoginActivity login = openLogin();
        tap(login, R.id.button_forgot_pass);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The reset button starts disabled while the dialog's input is still empty.
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog.getInputEditText().setText("nobody@mail.example");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals("Email not registered", ShadowToast.getTextOfLatestToast());

        // Each tap opens a new dialog, so the latest dialog is fetched again instead of reusing
        // the first one.
        tap(login, R.id.button_forgot_pass);
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("ravi@mail.example");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals("Password reset link sent to your email", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j5_j6_registerThenGiveTheFirstAddressAndGetLoggedIn() {
        SignupActivity signup = openSignup();
        type(signup, R.id.edit_text_first_name, "Nina");
        type(signup, R.id.edit_text_last_name, "Rao");
        type(signup, R.id.edit_text_email, "nina@mail.example");
        type(signup, R.id.edit_text_password, "pw1");
        type(signup, R.id.edit_text_phone_number, "9876543210");
        pickPlace(signup, R.id.edit_text_state, "Karnataka", R.id.edit_text_city, "Bengaluru");
        tap(signup, R.id.button_signup);
        settle();
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());

        // After registration the app asks for an address first; the dashboard comes only once the
        // address is saved.
        UpdateAddressActivity address = AppRun.next(signup, UpdateAddressActivity.class);
        expect(address, R.id.button_save, "Please enter house no.");
        type(address, R.id.edit_text_house_no, "12");
        expect(address, R.id.button_save, "Please enter city.");
        type(address, R.id.edit_text_city, "Bengaluru");
        expect(address, R.id.button_save, "Please enter state.");
        type(address, R.id.edit_text_state, "Karnataka");
        expect(address, R.id.button_save, "Please enter pin code no.");
        // "56" has two digits, below the 3-to-9 range, so it is refused; "560001" has six digits
        // and passes.
        type(address, R.id.edit_text_pincode, "56");
        expect(address, R.id.button_save, " Pin Code must be Between 3 to 9.");
        type(address, R.id.edit_text_pincode, "560001");
        type(address, R.id.edit_text_residential_complex, "Lake View");
        tap(address, R.id.button_save);
        settle();
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());

        DashboardActivity dashboard = AppRun.next(address, DashboardActivity.class);
        assertEquals("Welcome,\nNina Rao", text(dashboard, R.id.text_view_user_name));
        // The location text is filled in after a later reply, so the test polls for it instead of
        // reading it once.
        AppRun.waitUntil(() -> text(dashboard, R.id.text_view_location).equals("Lake View"));
    }

    @Test
    public void signupChecksTheFieldsInOrderAndShowsTheServersRefusal() {
        SignupActivity signup = openSignup();
        expect(signup, R.id.button_signup, "Please enter first name");
        // The first name is checked for empty, then for a digit, then for length, so "Ni" with two
        // letters fails only the 3-to-20 rule.
        type(signup, R.id.edit_text_first_name, "9ina");
        expect(signup, R.id.button_signup, "Please enter valid first name");
        type(signup, R.id.edit_text_first_name, "Ni");
        expect(signup, R.id.button_signup, "First Name should be 3 to 20 Alphabetic Characters.");
        type(signup, R.id.edit_text_first_name, "Nina");
        expect(signup, R.id.button_signup, "Please enter last name");
        type(signup, R.id.edit_text_last_name, "Rao");
        // This email passes every local check and is refused only by the server, as the last toast
        // shows.
        type(signup, R.id.edit_text_email, "asha@mail.example");
        type(signup, R.id.edit_text_password, "pw1");
        expect(signup, R.id.button_signup, "Please enter phone number");
        type(signup, R.id.edit_text_phone_number, "12345");
        expect(signup, R.id.button_signup, "Phone no. should be contain 7 to 15 digits.");
        type(signup, R.id.edit_text_phone_number, "9876543210");
        expect(signup, R.id.button_signup, "Please select state.");
        // With no state chosen, tapping the city field offers no cities.
        expect(signup, R.id.edit_text_city, "No cities available.");
        pickPlace(signup, R.id.edit_text_state, "Maharashtra", R.id.edit_text_city, "Pune");
        tap(signup, R.id.button_signup);
        settle();
        assertEquals("Email already exists", ShadowToast.getTextOfLatestToast());
        // A refused signup keeps the screen open.
        assertFalse(signup.isFinishing());
    }

    @Test
    public void j7_facebookReportsAFailedSignInThenSignsInAKnownAccount() {
        SplashActivity splash = AppRun.launch();
        tap(splash, R.id.image_button_login_fb);
        // The social button starts a screen for a result; answerSignInScreen answers it with
        // RESULT_OK and no data.
        answerSignInScreen(splash);
        settle();
        assertEquals("Facebook sign-in failed", ShadowToast.getTextOfLatestToast());
        // A failed sign-in starts no other screen.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The account is given as three parts split by "|": the middle part shows up in the
        // greeting, and the last part becomes the stored password checked below.
        System.setProperty("signin.facebook.account", "ravi@mail.example|Ravi Kumar|fb-22");
        tap(splash, R.id.image_button_login_fb);
        answerSignInScreen(splash);
        settle();
        DashboardActivity dashboard = AppRun.next(splash, DashboardActivity.class);
        assertEquals("Welcome,\nRavi Kumar", text(dashboard, R.id.text_view_user_name));
        // signed in with the account's own id, as social sign-up registers it, not a built-in password
        assertEquals("fb-22", RealmDb.getUser().getPassword());
    }

    @Test
    public void j8_googleSendsAnUnknownAccountToRegistrationPrefilled() {
        System.setProperty("signin.google.account", "mira@mail.example|Mira Shah|g-77");
        SplashActivity splash = AppRun.launch();
        tap(splash, R.id.image_button_login_gplus);
        answerSignInScreen(splash);
        settle();
        SignupActivity signup = AppRun.next(splash, SignupActivity.class);
        assertEquals("Mira", text(signup, R.id.edit_text_first_name));
        // The expected last name ends with a space, so the prefill keeps a trailing space from
        // splitting the full name.
        assertEquals("Shah ", text(signup, R.id.edit_text_last_name));
        assertEquals("mira@mail.example", text(signup, R.id.edit_text_email));
        // The password field is hidden for a registration that comes from a social account.
        assertEquals(View.GONE, signup.findViewById(R.id.text_input_layout_password).getVisibility());
    }

    @Test
    public void j9_logoutAsksThenForgetsTheUser() {
        DashboardActivity dashboard = signIn("asha@mail.example", "secret1");
        ListView menu = dashboard.findViewById(R.id.list_view_dashboard_advance);
        assertEquals("Logout", rowText(menu, 6));
        // A null view is enough for the list's click listener; position and id 6 select the Logout
        // row checked just above.
        menu.performItemClick(null, 6, 6);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to log out?", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        SplashActivity splash = AppRun.next(dashboard, SplashActivity.class);
        assertNull(RealmDb.getUser());
        // The splash reached after logout forwards nowhere, since no user is stored.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void j10_aDeactivationPushLogsTheUserOut() {
        DashboardActivity dashboard = signIn("asha@mail.example", "secret1");
        // An order push must leave the user on the dashboard, so no activity is started.
        push(dashboard, "order_new");
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        Notification deactivation = push(dashboard, "user_deactivate");
        // The deactivation push alone sends the app to the splash screen; the checks below show
        // that the user and the remember flag are both gone.
        AppRun.next(dashboard, SplashActivity.class);
        assertTrue(BasicData.isUserUnAuth());
        assertFalse(new BasicData(dashboard).isRemember());

        // its notification, tapped after the logout, shows the Splash screen
        SplashActivity splash = OrdersNotificationsJobsTest.tap(deactivation);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.button_login).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.button_skip).getVisibility());
    }

    @Test
    public void j11_aGuestIsAskedToSignInAndCanGoToLoginOrSignup() {
        DashboardActivity dashboard = browseAsGuest();
        ListView menu = dashboard.findViewById(R.id.list_view_dashboard);
        ListView accountMenu = dashboard.findViewById(R.id.list_view_dashboard_advance);
        // Rows 0 to 4 of the account list each ask a guest to sign in; row 6 is tapped at the end
        // and opens the splash screen instead.
        for (int i = 0; i < 5; i++) {
            accountMenu.performItemClick(null, i, i);
            assertSignInAsked();
        }
        menu.performItemClick(null, 2, 2);
        assertSignInAsked();
        // The cart item of the options menu is guarded in the same way.
        shadowOf(dashboard).clickMenuItem(DashboardActivity.ARG_CART_ID);
        assertSignInAsked();
        menu.performItemClick(null, 1, 1);
        // The neutral button of the sign-in prompt is the one that leads to the Login screen.
        assertSignInAsked().getActionButton(DialogAction.NEUTRAL).performClick();
        AppRun.next(dashboard, LoginActivity.class);

        accountMenu.performItemClick(null, 6, 6);
        AppRun.next(dashboard, SplashActivity.class);
    }

    @Test
    public void upArrowOfLoginSignupAndSearchGoesToTheParentScreen() {
        LoginActivity login = openLogin();
        tap(login, R.id.button_signup);
        SignupActivity signup = AppRun.next(login, SignupActivity.class);
        assertUpGoesTo(signup, SplashActivity.class);
        // Login is still open under signup, so its up arrow can be tapped after signup has
        // finished.
        assertUpGoesTo(login, SplashActivity.class);

        DashboardActivity dashboard = signIn("asha@mail.example", "secret1");
        shadowOf(dashboard).clickMenuItem(1337);
        assertUpGoesTo(AppRun.next(dashboard, SearchActivity.class), DashboardActivity.class);
    }

    // ---- steps ----

    private static LoginActivity openLogin() {
        SplashActivity splash = AppRun.launch();
        tap(splash, R.id.button_login);
        return AppRun.next(splash, LoginActivity.class);
    }

    private static SignupActivity openSignup() {
        SplashActivity splash = AppRun.launch();
        tap(splash, R.id.button_signup);
        SignupActivity signup = AppRun.next(splash, SignupActivity.class);
        // AppRun.next only waits on requests and the looper, so this also waits until no Loading
        // dialog is showing before the form is used.
        settle();
        return signup;
    }

    private static DashboardActivity signIn(String email, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.edit_text_email, email);
        type(login, R.id.edit_text_password, password);
        tap(login, R.id.button_login);
        settle();
        return AppRun.next(login, DashboardActivity.class);
    }

    private static DashboardActivity browseAsGuest() {
        SplashActivity splash = AppRun.launch();
        tap(splash, R.id.button_skip);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog is captured before settle; settle ignores it because only dialogs titled
        // Loading block.
        settle();
        assertEquals("Select your location", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming with empty fields sends no request, so idling the main looper is enough; the
        // dialog must stay open and show a toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please fill in every field.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        pickPlace(dialog.getCustomView(), R.id.edit_text_state, "Karnataka", R.id.edit_text_city, "Bengaluru");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return AppRun.next(splash, DashboardActivity.class);
    }

    private static void pickPlace(Object screen, int stateField, String state, int cityField, String city) {
        // Accepts an Activity, searched from its decor view, or a plain View such as a dialog's
        // custom view.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        root.findViewById(stateField).performClick();
        pick(state);
        // Lets any Loading dialog that the state choice opens close before the city field is
        // tapped.
        settle();
        root.findViewById(cityField).performClick();
        pick(city);
    }

    /** Taps the entry of the popup list that is open now. */
    private static void pick(String entry) {
        // Reads WindowManagerGlobal's private mViews list of attached window roots, and takes the
        // last one as the newest popup.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        // Items are compared with equals against the text; a popup with no ListView, or with no
        // equal entry, ends in fail.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("no popup entry " + entry);
    }

    private static void answerSignInScreen(Activity activity) {
        // Takes the for-result intent, drops the same start from the plain queue so later
        // AppRun.next calls do not see it, and then delivers RESULT_OK with null data.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, null);
    }

    private static MaterialDialog assertSignInAsked() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please sign in to use this.", dialog.getContentView().getText().toString());
        // Dismissed so that the next check must see a newly shown dialog, not this one still open.
        dialog.dismiss();
        return dialog;
    }

    private static void assertUpGoesTo(Activity screen, Class<? extends Activity> parent) {
        // The first ImageButton found in the toolbar, depth-first, is taken as the up arrow.
        find(screen.findViewById(R.id.toolbar), ImageButton.class).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(parent.getName(), ShadowNavigateUp.upTo.getComponent().getClassName());
    }

    /** Runs the main thread until no loading dialog is showing (the server has answered). */
    private static void settle() {
        AppRun.waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Dismissed dialogs stay in the shown list but fail isShowing, so only an open
                // dialog titled exactly Loading keeps the wait going.
                if (dialog.isShowing() && ((MaterialDialog) dialog).getTitleView().getText().toString().equals("Loading")) {
                    return false;
                }
            }
            return true;
        });
    }

    private static void expect(Activity activity, int button, String toast) {
        tap(activity, button);
        // No looper run happens between the tap and this read, so the toast must be shown during
        // the click itself.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int position) {
        // Builds the row view from the adapter with no convert view and reads its first TextView,
        // so the row does not need to be on screen.
        return find(list.getAdapter().getView(position, null, list), TextView.class).getText().toString();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: returns the view itself if it matches, else the first match among its
        // children in order, or null when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
