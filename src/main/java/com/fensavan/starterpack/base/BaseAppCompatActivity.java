/*
 * Base activity offering helpers for subclasses. install sets the logcat tag, and there are
 * helpers for toasts, error-level logging, activity starts and fragment swaps delegated to
 * StandardUtil, one loading dialog and one error dialog held in fields, and a network check that
 * shows a dialog when offline. onCreate runs the beforeSetContentView hook right after the
 * framework setup. The dialog fields keep only the most recently built dialog, so the dismiss
 * helpers close only that one.
 */
package com.fensavan.starterpack.base;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.starterpack.R;
import com.fensavan.starterpack.utils.NetworkConnectionUtil;
import com.fensavan.starterpack.utils.StandardUtil;

/**
 * Subclasses call the helpers below from their own code; nothing here runs on its own except the
 * hook in onCreate.
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Stays null until install is called. The logging helpers then fall back to the simple name
     * BaseAppCompatActivity.
     */
    private String mTag = null;

    private MaterialDialog mLoadingDialog;
    private MaterialDialog mErrorDialog;

    /**
     * onCreate() method
     *
     * @param savedInstanceState bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook runs inside super.onCreate, so it runs before anything a subclass does after
        // calling super, such as its own setContentView.
        beforeSetContentView();
    }

    /**
     * @param clazz class of your activity whose TAG will be used in logcat for this activity.
     */
    public void install(Class<?> clazz) {
        // Only the simple name is kept; for example, a class com.app.LoginActivity logs under
        // LoginActivity.
        mTag = clazz.getSimpleName();
    }

    /**
     * display a short duration Toast message
     *
     * @param message string message
     */
    public void displayShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * display a long duration Toast message
     *
     * @param message string message
     */
    public void displayLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * display a short duration Toast message
     *
     * @param resId string resource id
     */
    public void displayShortToast(int resId) {
        // The int overloads resolve a string resource first, so passing a plain number that is not
        // a resource id fails at getString.
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * display a long duration Toast message
     *
     * @param resId string resource id
     */
    public void displayLongToast(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
    }

    /**
     * prints log message with tag
     *
     * @param message log message
     */
    public void printLog(String message) {
        // All of these helpers log at error priority, even for ordinary messages.
        if (mTag != null) {
            Log.e(mTag, message);
        } else {
            Log.e(BaseAppCompatActivity.class.getSimpleName(), message);
        }
    }

    /**
     * prints log message with tag
     *
     * @param tag     activity TAG
     * @param message log message
     */
    public void printLog(String tag, String message) {
        // Uses the given tag directly and ignores the one set by install.
        Log.e(tag, message);
    }

    public void printError(String message, Throwable throwable) {
        // The throwable's stack trace is written after the message under the same tag.
        if (mTag != null) {
            Log.e(mTag, message, throwable);
        } else {
            Log.e(BaseAppCompatActivity.class.getSimpleName(), message, throwable);
        }
    }

    public void printError(String TAG, String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public void startActivity(Class<?> cls) {
        // These overloads only forward this activity as the context, so the behaviour of the start
        // itself lives in StandardUtil.
        StandardUtil.startActivity(this, cls);
    }

    public void startActivity(Class<?> cls, Bundle extra) {
        StandardUtil.startActivity(this, cls, extra);
    }

    public void startActivityAsNewTask(Class<?> cls) {
        // NEW_TASK together with CLEAR_TASK clears the current task first. The started activity
        // becomes its root, and Back no longer returns to any activity that was there before.
        StandardUtil.startActivity(this, cls, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public void startActivityAsNewTask(Class<?> cls, Bundle extra) {
        StandardUtil.startActivity(this, cls, extra, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * There are overloads for both the framework Fragment and the androidx Fragment. Java picks
     * one by the argument's declared type, and each forwards to the matching StandardUtil method.
     */
    public void setFragment(int resId, Fragment fragment, boolean backStackRequired) {
        StandardUtil.setFragment(this, resId, fragment, backStackRequired);
    }

    public void setFragment(int resId, androidx.fragment.app.Fragment fragment, boolean backStackRequired) {
        StandardUtil.setFragment(this, resId, fragment, backStackRequired);
    }

    /**
     * The boolean here is passed to StandardUtil as the clean-up flag, not as a back-stack flag as
     * in setFragment.
     */
    public void setFragmentWithoutBackStack(int resId, Fragment fragment, boolean cleanUpStacks) {
        StandardUtil.setFragmentWithoutBackStack(this, resId, fragment, cleanUpStacks);
    }

    public void setFragmentWithoutBackStack(int resId, androidx.fragment.app.Fragment fragment, boolean cleanUpStacks) {
        StandardUtil.setFragmentWithoutBackStack(this, resId, fragment, cleanUpStacks);
    }

    /**
     * Each call builds a new dialog and replaces the field. A previous loading dialog that is
     * still showing is no longer referenced, so dismissLoadingDialog cannot close it.
     */
    public void displayLoadingDialog(boolean cancelable) {
        // Shows an indeterminate progress indicator with title and content taken from string
        // resources. When cancelable is false, the user cannot dismiss the dialog and only
        // dismissLoadingDialog closes it.
        mLoadingDialog = new MaterialDialog.Builder(this)
                .title(R.string.loading)
                .content(R.string.please_wait)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .cancelable(cancelable)
                .build();
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            // Any exception from dismiss is printed and swallowed, so a late dismissal does not
            // crash the caller. The field is not cleared, so later calls dismiss the same dialog
            // again.
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing before displayLoadingDialog has been called.
     */
    public void updateLoadingDialogStatus(String title, String content) {
        if (mLoadingDialog != null) {
            // A null or empty argument leaves that line unchanged. For example, ("Uploading",
            // null) changes only the title, and two empty values change nothing.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                mLoadingDialog.setTitle(title);
                mLoadingDialog.setContent(content);
            } else if (!TextUtils.isEmpty(title)) {
                mLoadingDialog.setTitle(title);
            } else if (!TextUtils.isEmpty(content)) {
                mLoadingDialog.setContent(content);
            }
        }
    }

    /**
     * All error dialogs replace mErrorDialog and cannot be cancelled, so the user can only close
     * them with the single button.
     */
    public void displayErrorDialog(String title, String content) {
        // This variant's only button is the negative dismiss button, and no callback is attached.
        mErrorDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .icon(ContextCompat.getDrawable(this, R.drawable.ic_error_24dp))
                .cancelable(false)
                .negativeText(R.string.dismiss)
                .build();
        mErrorDialog.show();
    }

    /**
     * Same as the String version, with title and content read from string resources.
     */
    public void displayErrorDialog(int titleResId, int contentResId) {
        mErrorDialog = new MaterialDialog.Builder(this)
                .title(titleResId)
                .content(contentResId)
                .icon(ContextCompat.getDrawable(this, R.drawable.ic_error_24dp))
                .cancelable(false)
                .negativeText(R.string.dismiss)
                .build();
        mErrorDialog.show();
    }

    /**
     * The runnable runs when the user taps the dismiss button, so callers can chain follow-up work
     * such as closing the screen.
     */
    public void displayErrorDialog(String title, String content, final Runnable runnable) {
        mErrorDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .icon(ContextCompat.getDrawable(this, R.drawable.ic_error_24dp))
                .cancelable(false)
                .negativeText(R.string.dismiss)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Runs on each tap of the negative button.
                        runnable.run();
                    }
                })
                .build();
        mErrorDialog.show();
    }

    /**
     * Resource-id form of the callback variant above.
     */
    public void displayErrorDialog(int titleResId, int contentResId, final Runnable runnable) {
        mErrorDialog = new MaterialDialog.Builder(this)
                .title(titleResId)
                .content(contentResId)
                .icon(ContextCompat.getDrawable(this, R.drawable.ic_error_24dp))
                .cancelable(false)
                .negativeText(R.string.dismiss)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        runnable.run();
                    }
                })
                .build();
        mErrorDialog.show();
    }

    /**
     * Uses a positive button with caller-chosen text instead of the dismiss button. The runnable
     * runs on that button, and the dialog has no other button.
     */
    public void displayErrorDialog(int titleResId, int contentResId, int positiveBtnText, final Runnable runnable) {
        mErrorDialog = new MaterialDialog.Builder(this)
                .title(titleResId)
                .content(contentResId)
                .icon(ContextCompat.getDrawable(this, R.drawable.ic_error_24dp))
                .cancelable(false)
                .positiveText(positiveBtnText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        runnable.run();
                    }
                })
                .build();
        mErrorDialog.show();
    }

    /**
     * String form of the positive-button variant; positiveBtnText is the button label itself, not
     * a resource id.
     */
    public void displayErrorDialog(String title, String content, String positiveBtnText, final Runnable runnable) {
        mErrorDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .icon(ContextCompat.getDrawable(this, R.drawable.ic_error_24dp))
                .cancelable(false)
                .positiveText(positiveBtnText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        runnable.run();
                    }
                })
                .build();
        mErrorDialog.show();
    }

    /**
     * Only the latest error dialog can be dismissed this way.
     */
    public void dismissErrorDialog() {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }
    }

    /**
     * Has a side effect: when the check fails, it also shows the unavailable dialog. Callers can
     * therefore simply return when this gives false, without showing their own message.
     */
    public boolean isNetworkAvailable() {
        if (NetworkConnectionUtil.isNetworkAvailable(this)) {
            return true;
        } else {
            NetworkConnectionUtil.showNetworkUnavailableDialog(this);
            return false;
        }
    }

    /**
     * Empty hook that subclasses override to run setup before their layout is set; it is called
     * once from onCreate.
     */
    public void beforeSetContentView() {

    }

}
