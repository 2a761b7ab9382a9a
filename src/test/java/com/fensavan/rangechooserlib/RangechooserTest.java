package com.fensavan.rangechooserlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RangechooserTest {

    @Test
    public void draggingTheMinThumbReportsTheNewRange() {
        Rangechooser chooser = new Rangechooser(RuntimeEnvironment.getApplication());
        chooser.setminMax(0, 320);
        chooser.setShowminMax(0, 320);
        chooser.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        chooser.layout(0, 0, 400, 60);
        final long[] reported = {-1, -1};
        chooser.setValulistner((view, min, max) -> {
            reported[0] = min;
            reported[1] = max;
        });

        long t = SystemClock.uptimeMillis();
        chooser.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 30, 0));
        chooser.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 140, 30, 0));
        chooser.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 140, 30, 0));

        assertEquals(100, reported[0]);
        assertTrue(reported[1] <= 320);
        assertEquals(100, chooser.getShowMin());
    }
}
