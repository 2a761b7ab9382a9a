package com.fensavan.starterpack.utils;

import android.os.Handler;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;

public class ViewPagerUtil {

    private static final String TAG = ViewPagerUtil.class.getSimpleName();
    private static final int ARG_SECONDS = 3000;

    private static int sCurrPosition = 0;
    private static long sTimestamp;

    /**
     * Reschedules itself every 3000 ms with no stop.
     */
    public static void rotate(ViewPager viewPager) {

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                Log.e(TAG, "run: sCurrPosition: " + sCurrPosition + ", viewPager.getAdapter().getCount(): " + viewPager.getAdapter().getCount());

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

        handler.postDelayed(runnable, ARG_SECONDS);
    }

}
