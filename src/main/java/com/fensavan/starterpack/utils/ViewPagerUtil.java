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
     * Reschedules itself every 3000 ms with no stop. The position is static, so all rotated pagers
     * share it.
     */
    public static void rotate(ViewPager viewPager) {

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                Log.e(TAG, "run: sCurrPosition: " + sCurrPosition + ", viewPager.getAdapter().getCount(): " + viewPager.getAdapter().getCount());

                sTimestamp = Calendar.getInstance().getTime().getSeconds();

                Log.e(TAG, "run: time: " + sTimestamp);

                // With 3 pages, moving on from item 2 sets the index to 3; only the tick after
                // that wraps back to 0.
                if (sCurrPosition == viewPager.getAdapter().getCount()) {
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
