package com.fensavan.starterpack.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * View measuring helpers.
 */
public class ViewUtils {

    /**
     * Waits for the next layout pass of the first view's window, then reports the heights of all
     * views in the order given. Nothing is reported for no views.
     */
    public static void calculateHeights(final OnGetHeightsListener listener, final View... views) {
        if (views.length == 0) {
            return;
        }
        views[0].getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Once detached, the view no longer reaches the window's observer, so the removal below can
            // miss and the listener would report (and relayout) on every later pass.
            private boolean mReported;

            @Override
            public void onGlobalLayout() {
                views[0].getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mReported) {
                    return;
                }
                mReported = true;
                List<Integer> heights = new ArrayList<>();
                for (View view : views) {
                    heights.add(view.getHeight());
                }
                listener.onHeightRetrieved(heights);
            }
        });
    }

    public interface OnGetHeightsListener {
        void onHeightRetrieved(List<Integer> heights);
    }
}
