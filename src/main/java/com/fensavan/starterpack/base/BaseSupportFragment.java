package com.fensavan.starterpack.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.starterpack.R;
import com.fensavan.starterpack.utils.NetworkConnectionUtil;
import com.fensavan.starterpack.utils.StandardUtil;

/**
 * Base fragment with the toast, navigation, fragment and dialog helpers of BaseAppCompatActivity,
 * working on the hosting activity.
 */
public class BaseSupportFragment extends Fragment {

    private MaterialDialog mLoadingDialog;

    public void displayShortToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void displayLongToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    public void displayShortToast(int resId) {
        Toast.makeText(getActivity(), getString(resId), Toast.LENGTH_SHORT).show();
    }

    public void displayLongToast(int resId) {
        Toast.makeText(getActivity(), getString(resId), Toast.LENGTH_LONG).show();
    }

    public void startActivityAsNewTask(Class<?> cls) {
        StandardUtil.startActivity(getActivity(), cls, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public void setFragment(int resId, Fragment fragment, boolean backStackRequired) {
        StandardUtil.setFragment(getActivity(), resId, fragment, backStackRequired);
    }

    /**
     * Posts the runnable to the main thread's queue, so it runs after the current callback returns.
     */
    public void postUIRunnable(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void displayLoadingDialog(boolean cancelable) {
        // Only the latest loading dialog is kept for dismissLoadingDialog.
        mLoadingDialog = new MaterialDialog.Builder(getActivity())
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
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateLoadingDialogStatus(String title, String content) {
        if (mLoadingDialog != null) {
            if (!TextUtils.isEmpty(title)) {
                mLoadingDialog.setTitle(title);
            }
            if (!TextUtils.isEmpty(content)) {
                mLoadingDialog.setContent(content);
            }
        }
    }

    public void displayErrorDialog(String title, String content) {
        new MaterialDialog.Builder(getActivity())
                .title(title)
                .content(content)
                .icon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_error_24dp))
                .cancelable(false)
                .negativeText(R.string.dismiss)
                .show();
    }

    public void displayErrorDialog(int titleResId, int contentResId) {
        new MaterialDialog.Builder(getActivity())
                .title(titleResId)
                .content(contentResId)
                .icon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_error_24dp))
                .cancelable(false)
                .negativeText(R.string.dismiss)
                .show();
    }

    /**
     * If no network is available, this also shows NetworkConnectionUtil's dialog before returning
     * false.
     */
    public boolean isNetworkAvailable() {
        if (NetworkConnectionUtil.isNetworkAvailable(getActivity())) {
            return true;
        }
        NetworkConnectionUtil.showNetworkUnavailableDialog(getActivity());
        return false;
    }
}
