/*
 * Colours the system bars before each subclass sets its content view. SplashActivity gets
 * transparent status and navigation bars; any other activity gets colorPrimaryDark. Both branches
 * keep a dark-background status bar.
 */
package com.fensavan.brgrocery.utils;

import android.os.Build;
import android.view.View;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.ui.activities.SplashActivity;
import com.fensavan.starterpack.base.BaseAppCompatActivity;

public abstract class AppBaseActivity extends BaseAppCompatActivity {

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        setupActionBar();
    }

    public void setupActionBar() {
        // instanceof also matches subclasses of SplashActivity.
        if (this instanceof SplashActivity) {
            setLightStatusBar(false);
            setStatusBarColor(getResources().getColor(R.color.color_transprent));
            setNavigationBarColor(getResources().getColor(R.color.color_transprent));
        } else {
            setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            setLightStatusBar(false);
            setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    public void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists only from API 21; on older versions the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    public void setNavigationBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(color);
        }
    }

    public void setLightStatusBar(boolean light) {
        // Passing false leaves the current flags untouched. Passing true on API 23+ replaces all
        // system UI visibility flags with this single one.
        if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
