package com.fensavan.rangechooserlib;

import static org.junit.Assert.assertArrayEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A 400 px wide chooser with 40 px thumbs: the track runs from x 40 to x 360. */
@RunWith(RobolectricTestRunner.class)
public class RangechooserTest {

    private final long[] reported = {-1, -1};

    @Test
    public void draggingEachThumbReportsTheRangeUpToBothEnds() {
        Rangechooser chooser = chooser(0, 320, 0, 320);

        drag(chooser, 40, 140);
        assertArrayEquals(new long[]{100, 320}, reported);
        drag(chooser, 360, 260);
        assertArrayEquals(new long[]{100, 220}, reported);
        // just past either end snaps the thumb onto it
        drag(chooser, 140, 39);
        drag(chooser, 260, 361);
        assertArrayEquals(new long[]{0, 320}, reported);
        // one move that would carry the min thumb past the max one leaves it where it was
        drag(chooser, 360, 200);
        drag(chooser, 40, 300);
        assertArrayEquals(new long[]{0, 160}, reported);
    }

    @Test
    public void aScaleAboveZeroPlacesAndReadsFromItsMinimum() {
        // 50..150 over 320 px: 60 sits 32 px into the track
        Rangechooser chooser = chooser(50, 150, 60, 150);

        drag(chooser, 72, 200);
        assertArrayEquals(new long[]{100, 150}, reported);
        drag(chooser, 200, 39);
        assertArrayEquals(new long[]{50, 150}, reported);
    }

    private Rangechooser chooser(long min, long max, long showMin, long showMax) {
        Rangechooser chooser = new Rangechooser(RuntimeEnvironment.getApplication());
        chooser.setminMax(min, max);
        chooser.setShowminMax(showMin, showMax);
        chooser.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        chooser.layout(0, 0, 400, 60);
        chooser.setValulistner((view, from, to) -> {
            reported[0] = from;
            reported[1] = to;
        });
        return chooser;
    }

    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 30, 0));
    }
}
