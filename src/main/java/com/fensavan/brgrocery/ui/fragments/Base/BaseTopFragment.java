/*
 * Supplies shared behaviour for fragments shown inside DashboardActivity. The toolbar-title and
 * cart-badge helpers each cast the host activity and forward the call to it. They do nothing when
 * the fragment is detached, and only print a stack trace when the host is another activity type.
 * provideCurrentAdapter links a products adapter to the cart badge, so its quantity callbacks flow
 * into updateCartQuantity. updateMenu adds the cart action to an options menu, and two
 * unauthorized-error dialogs offer a way to LoginActivity: one static for any Context, one tied to
 * this fragment's activity and back stack.
 */
package com.fensavan.brgrocery.ui.fragments.Base;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.activities.LoginActivity;
import com.fensavan.brgrocery.ui.adapters.recycler.ProductsRecyclerAdapter;
import com.fensavan.brgrocery.ui.views.CartDrawable;
import com.fensavan.starterpack.base.BaseSupportFragment;
import com.fensavan.starterpack.utils.StandardUtil;

public class BaseTopFragment extends BaseSupportFragment {

    /**
     * Static so code that has only a Context can report a missing or expired login; the dialog can
     * be dismissed, and Sign in is the neutral button.
     */
    public static void onUserUnAuthErr(Context context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.md_error_label);
        builder.content(R.string.unauth_err);
        builder.negativeText(R.string.dismiss);
        builder.neutralText(R.string.sign_in);

        // The new-task plus clear-task flags start LoginActivity as the root of a fresh task,
        // removing the existing activities so Back cannot return to screens that need a login;
        // new-task also lets a non-activity Context start it.
        builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Start LoginActivity
                StandardUtil.startActivity(context, LoginActivity.class,
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        });

        builder.build();
        builder.show();
    }

    /**
     * A null activity (fragment detached) skips the update, and a host other than
     * DashboardActivity throws ClassCastException, which is caught and printed so the title call
     * cannot crash the fragment. hideToolbarTitle, showToolbarTitle and updateCartQuantity below
     * follow the same pattern.
     */
    protected void updateTitle(String title) {
        try {
            DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
            if (dashboardActivity != null) {
                dashboardActivity.setToolbarTitle(title);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    protected void hideToolbarTitle() {
        try {
            DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
            if (dashboardActivity != null) {
                dashboardActivity.hideToolbarTitle();
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    protected void showToolbarTitle() {
        try {
            DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
            if (dashboardActivity != null) {
                dashboardActivity.showToolbarTitle();
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only adapters passed here drive the badge: each quantity the adapter reports through
     * NotifyMenuUpdate is pushed on, e.g. onNotify(3) ends in DashboardActivity.setQuantity(3)
     * when hosted there.
     */
    protected void provideCurrentAdapter(ProductsRecyclerAdapter productsRecyclerAdapter) {
        productsRecyclerAdapter.setNotifyMenuUpdate(new ProductsRecyclerAdapter.NotifyMenuUpdate() {
            @Override
            public void onNotify(int qty) {
                updateCartQuantity(qty);
            }
        });
    }

    protected void updateCartQuantity(int qty) {
        try {
            DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
            if (dashboardActivity != null) {
                dashboardActivity.setQuantity(qty);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cart item gets DashboardActivity.ARG_CART_ID as its id, and its icon comes from
     * CartDrawable.getLayers with the activity and 0. Any exception while adding it is printed and
     * swallowed, leaving the menu as it stands.
     */
    protected void updateMenu(Menu menu) {
        try {
            MenuItem menuItem = menu.add(Menu.FIRST, DashboardActivity.ARG_CART_ID,
                    Menu.NONE, R.string.my_cart);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menuItem.setIcon(CartDrawable.getLayers(getActivity(), 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With shouldExit true, the dialog is non-cancelable and its Dismiss pops this fragment off
     * the back stack, so the user either signs in or leaves the screen. With false, the dialog is
     * cancelable, Sign in is the neutral button, and the screen stays.
     */
    protected void onUserUnAuthErr(boolean shouldExit) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.md_error_label);
        builder.content(R.string.unauth_err);
        if (shouldExit) {
            builder.positiveText(R.string.sign_in);
            builder.negativeText(R.string.dismiss);
            builder.cancelable(false);
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Start LoginActivity
                    startActivityAsNewTask(LoginActivity.class);
                }
            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    getFragmentManager().popBackStack();
                }
            });

        } else {
            builder.negativeText(R.string.dismiss);
            builder.neutralText(R.string.sign_in);

            builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Start LoginActivity
                    startActivityAsNewTask(LoginActivity.class);
                }
            });
        }
        builder.build();
        builder.show();
    }
}
