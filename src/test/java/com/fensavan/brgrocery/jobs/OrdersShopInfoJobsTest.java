/*
 * Tests the drawer's shop pages: contact, the FAQ, how it works, and rating the app. Each test
 * checks what the page shows or which intent it starts, read from ShadowActivity's queue of
 * started activities. Where the app depends on the device, the test changes the shadow package
 * manager or permissions partway through. answer replays the permission dialog's result, a
 * registered Maps or browser activity gives an intent somewhere to go, and checkActivities(true)
 * makes starts with no matching activity fail.
 */
package com.fensavan.brgrocery.jobs;

import static com.fensavan.brgrocery.jobs.OrdersJobsTest.openAccountItem;
import static com.fensavan.brgrocery.jobs.OrdersJobsTest.shown;
import static com.fensavan.brgrocery.AppRun.signIn;
import static com.fensavan.brgrocery.jobs.OrdersJobsTest.text;
import static com.fensavan.brgrocery.jobs.OrdersJobsTest.texts;
import static com.fensavan.brgrocery.jobs.OrdersJobsTest.toastAfter;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.AppRun;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.fragments.FaqFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J50-J53: contact the shop, the FAQ, how it works, rating the app. */
@RunWith(RobolectricTestRunner.class)
public class OrdersShopInfoJobsTest {

    /** Taps an item of the drawer's main list once Home has put the four categories in it. */
    static Fragment openMainItem(DashboardActivity dash, int position) {
        ListView list = dash.findViewById(R.id.list_view_dashboard);
        // The positions the tests tap are meaningful only once all eleven entries are in: 8 is
        // contact, 9 the FAQ and 10 how it works.
        AppRun.waitUntil(() -> list.getAdapter().getCount() == 11);
        ShadowLooper.idleMainLooper();
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
        return shown(dash);
    }

    @Test
    public void contactShowsTheShopAndCallsMapsAndMails() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        Fragment contact = openMainItem(dash, 8);
        // The contact details load after the page opens; an '@' in the email field shows they have
        // arrived.
        AppRun.waitUntil(() -> text(contact, R.id.text_view_email).contains("@"));
        assertEquals("MG Road, Maharashtra, India", text(contact, R.id.text_view_address));
        assertEquals("9800000000", text(contact, R.id.text_view_contact_number));
        assertEquals("care@shop.example", text(contact, R.id.text_view_email));
        ShadowActivity screen = shadowOf(dash);

        // Call: the permission is asked first; refused, nothing is called.
        contact.getView().findViewById(R.id.text_view_contact_number).performClick();
        toastAfter(() -> answer(screen, PackageManager.PERMISSION_DENIED), "Permission denied");
        assertNull(screen.getNextStartedActivity());
        // The call icon asks as well. This time the shadow application is granted the permission
        // before the result arrives, so the app then starts ACTION_CALL with the shown number.
        contact.getView().findViewById(R.id.img_contact).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        toastAfter(() -> answer(screen, PackageManager.PERMISSION_GRANTED), "Permission granted");
        Intent call = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800000000", call.getDataString());
        // With the permission held, tapping the number calls at once, with no request first.
        contact.getView().findViewById(R.id.text_view_contact_number).performClick();
        assertEquals("tel:9800000000", screen.getNextStartedActivity().getDataString());

        // Map: nothing without Google Maps, the shop's address with it.
        contact.getView().findViewById(R.id.img_address).performClick();
        // With no activity for a geo view intent, the address icon starts nothing.
        assertNull(screen.getNextStartedActivity());
        Intent maps = new Intent(Intent.ACTION_VIEW).setPackage("com.google.android.apps.maps");
        // Registers an activity in the Maps package with a geo ACTION_VIEW filter, so that intent
        // now resolves.
        shadowOf(dash.getPackageManager()).addActivityIfNotPresent(new ComponentName(maps.getPackage(), "Maps"));
        shadowOf(dash.getPackageManager()).addIntentFilterForActivity(new ComponentName(maps.getPackage(), "Maps"),
                new android.content.IntentFilter(Intent.ACTION_VIEW) {{ addDataScheme("geo"); addCategory(Intent.CATEGORY_DEFAULT); }});
        contact.getView().findViewById(R.id.img_address).performClick();
        // The shop's address goes as the query of a geo:0,0 URI.
        assertEquals("geo:0,0?q=MG Road, Maharashtra, India", screen.getNextStartedActivity().getData().toString());

        // Mail: a mailto with the subject, or a toast when no mail app is there.
        contact.getView().findViewById(R.id.img_email).performClick();
        Intent mail = screen.getNextStartedActivity();
        assertEquals("mailto:care@shop.example", mail.getDataString());
        assertEquals("BR grocery", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // From here Robolectric throws ActivityNotFoundException for an intent no activity
        // handles, and the app answers the mail tap with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        toastAfter(() -> contact.getView().findViewById(R.id.img_email).performClick(),
                "Sorry...You don't have any mail app");
    }

    /** Answers the permission request that the screen started, as the system's permission dialog does. */
    static void answer(ShadowActivity screen, int result) {
        // Activity.requestPermissions starts an ACTION_REQUEST_PERMISSIONS intent, which
        // Robolectric records as a started activity. Its names extra must hold only CALL_PHONE.
        // receiveResult hands back the names with one result per name, and the activity routes
        // them to onRequestPermissionsResult.
        Intent ask = screen.getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        screen.receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void faqShowsQuestionsAndTheAnswerOfATappedOne() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        Fragment faq = openMainItem(dash, 9);
        assertEquals("FAQ", ((android.widget.TextView) dash.findViewById(R.id.text_view_toolbar_title)).getText().toString());
        ListView questions = faq.getView().findViewById(R.id.list_view_faq);
        AppRun.waitUntil(() -> questions.getChildCount() == 3);
        assertEquals("How do I pay?|When will my order arrive?|Can I cancel an order?|", texts(questions));
        // Tapping the third question opens a dialog titled with the question and holding its
        // answer.
        questions.performItemClick(questions.getChildAt(2), 2, 2);
        MaterialDialog answer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Can I cancel an order?", answer.getTitleView().getText().toString());
        assertEquals("Yes, from My Orders, until it is delivered.", answer.getContentView().getText().toString());

        // Home's help link opens it too.
        dash.onBackPressed();
        ShadowLooper.idleMainLooper();
        dash.findViewById(R.id.text_view_help_support).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(FaqFragment.class, shown(dash).getClass());
    }

    @Test
    public void howItWorksShowsTheStepsInOrder() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        Fragment how = openMainItem(dash, 10);
        ListView steps = how.getView().findViewById(R.id.list_view_how_it_works);
        // The three steps arrive from loading; they must appear in this order.
        AppRun.waitUntil(() -> steps.getChildCount() == 3);
        assertEquals("Pick your products|Choose a delivery slot|Get them at your door|", texts(steps));
    }

    @Test
    public void rateOurAppOpensTheStorePageOrItsWebPage() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        openAccountItem(dash, 5);
        // The first tap on account item 5 starts the market: URI. checkActivities is still off, so
        // Robolectric records the start although no store app exists.
        assertEquals("market://details?id=com.fensavan.brgrocery", shadowOf(dash).getNextStartedActivity().getDataString());
        // Now unresolved starts fail and only an http browser is registered, so the market intent
        // fails and the app opens the store's web page instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(dash.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "Browser"));
        shadowOf(dash.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "Browser"),
                new android.content.IntentFilter(Intent.ACTION_VIEW) {{ addDataScheme("http"); addCategory(Intent.CATEGORY_DEFAULT); }});
        openAccountItem(dash, 5);
        assertEquals("http://play.google.com/store/apps/details?id=com.fensavan.brgrocery",
                shadowOf(dash).getNextStartedActivity().getDataString());
    }
}
