/*
 * Auto-advances a ViewPager one page every 3000 ms. rotate pairs a Handler on the calling thread's
 * looper with a Runnable that reposts itself, and its scheduling follows the pager's window
 * attachment through a listener. Each tick reads the adapter's count, so an adapter must be set
 * before the first tick.
 */
package com.fensavan.starterpack.utils;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;

public class ViewPagerUtil {

    private static final String TAG = ViewPagerUtil.class.getSimpleName();
    private static final int ARG_SECONDS = 3000;

    /**
     * Shared across all pagers, but recomputed from the pager's current item on each tick.
     */
    private static int sCurrPosition = 0;
    private static long sTimestamp;

    /**
     * Reschedules itself every 3000 ms while the pager is attached to a window; detaching stops it
     * and attaching again starts it anew.
     */
    public static void rotate(ViewPager viewPager) {

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                Log.e(TAG, "run: sCurrPosition: " + sCurrPosition + ", viewPager.getAdapter().getCount(): " + viewPager.getAdapter().getCount());

                // Only the seconds field of the current minute, 0 to 59; it is only logged.
                sTimestamp = Calendar.getInstance().getTime().getSeconds();

                Log.e(TAG, "run: time: " + sTimestamp);

                // Wraps back to 0 after the last page of this pager.
                if (viewPager.getCurrentItem() + 1 == viewPager.getAdapter().getCount()) {
                    sCurrPosition = 0;
                } else {
                    sCurrPosition = viewPager.getCurrentItem() + 1;
                }

                viewPager.setCurrentItem(sCurrPosition, true);

                handler.postDelayed(this, ARG_SECONDS);
            }
        };

        // When the pager is not yet attached, nothing is posted here and the attach callback
        // starts the cycle.
        if (viewPager.isAttachedToWindow())
            handler.postDelayed(runnable, ARG_SECONDS);
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Removing first avoids two queued runs.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, ARG_SECONDS);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                handler.removeCallbacks(runnable);
            }
        });
    }

}
