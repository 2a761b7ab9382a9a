package com.fensavan.brgrocery.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * ListView that sets its own layout height to the full height of all its rows, then grows the
 * chain of parent lists given through setParentListView.
 */
public class FullheightListView extends ListView {
    /**
     * Static, so shared by every instance: while any list walks its parent chain, every list skips
     * recomputing.
     */
    static boolean heightMeasureRunning;
    FullheightListView parentListView;
    int listHeight;
    /** The part of listHeight already added to the ancestors' heights. */
    int addedHeight;
    DataSetObserver observer;
    Runnable runnable;
    Handler handler;

    public FullheightListView(Context context) {
        super(context);
        runnable = new Runnable() {
            @Override
            public void run() {
                setListViewHeightBasedOnChildren();

            }
        };
        handler = new Handler();
        inIt();
    }

    public FullheightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        runnable = new Runnable() {
            @Override
            public void run() {
                setListViewHeightBasedOnChildren();
            }
        };
        handler = new Handler();
        inIt();
    }

    public FullheightListView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        runnable = new Runnable() {
            @Override
            public void run() {
                setListViewHeightBasedOnChildren();
            }
        };
        handler = new Handler();
        inIt();
    }

    public FullheightListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        runnable = new Runnable() {
            @Override
            public void run() {
                setListViewHeightBasedOnChildren();
            }
        };
        handler = new Handler();
        inIt();
    }

    public FullheightListView getParentListView() {
        return parentListView;
    }

    public void setParentListView(FullheightListView parentListView) {
        this.parentListView = parentListView;
    }


    /**
     * Walks up until getParentListView returns null, adding to each ancestor's layout height the
     * change of this list's height since the last call, so repeated calls don't grow the ancestors
     * again. An ancestor not inside a RelativeLayout must carry LinearLayout params, or the cast
     * throws.
     */
    public void updateParentHeight() {

        heightMeasureRunning = true;
        FullheightListView view = getParentListView();

        while (view != null) {
            if (view.getParent() instanceof RelativeLayout) {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                        .getLayoutParams();
                layoutParams.height += listHeight - addedHeight;
                view.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
                        .getLayoutParams();
                layoutParams.height += listHeight - addedHeight;
                view.setLayoutParams(layoutParams);

            }
            view = view.getParentListView();
        }
        addedHeight = listHeight;
        heightMeasureRunning = false;
    }

    private void printLog(String message) {
        Log.e("FULLHEIGHT_LIST", message);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        printLog("setAdapter");
        // The observer is registered only while attached; onAttachedToWindow registers it
        // otherwise.
        if (getAdapter() != null && isAttachedToWindow())
            getAdapter().unregisterDataSetObserver(observer);
        if (adapter != null && isAttachedToWindow())
            adapter.registerDataSetObserver(observer);
        super.setAdapter(adapter);
        scheduleHeightUpdate();
    }

    /**
     * Removing first collapses a burst of data changes into one recompute, 5 ms after the last
     * call.
     */
    public void scheduleHeightUpdate() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5);
    }

    /**
     * Same debounce, with a one second delay.
     */
    public void scheduleHeightUpdateDelayed() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Undoes onDetachedFromWindow, and catches up with changes made while detached.
        if (getAdapter() != null)
            getAdapter().registerDataSetObserver(observer);
        scheduleHeightUpdate();
    }

    /**
     * Rows are measured against the list's width, so a width change (the first layout among them)
     * needs a recompute.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw)
            scheduleHeightUpdate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering and dropping the pending run keep a detached list from being measured
        // again.
        if (getAdapter() != null)
            getAdapter().unregisterDataSetObserver(observer);
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    private void inIt() {
        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                scheduleHeightUpdate();

            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                scheduleHeightUpdate();
            }
        };
    }

    public void setListViewHeightBasedOnChildren() {
        // Skips the recompute while a parent chain update is in progress, and before the first
        // layout, when getWidth() is still 0; onSizeChanged recomputes once the width is known.
        if (heightMeasureRunning || getWidth() == 0)
            return;
        android.widget.ListAdapter listAdapter = getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = MeasureSpec.makeMeasureSpec(getWidth(),
                MeasureSpec.AT_MOST);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // With no convertView to reuse, the adapter must produce a new row for every position,
            // so the cost grows with the item count.
            View listItem = listAdapter.getView(i, null, this);
            listItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        // an empty list has no dividers; a negative height would turn into MATCH_PARENT / WRAP_CONTENT
        listHeight = totalHeight
                + (getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // Example: three 50 px rows with 2 px dividers give 150 + 2 * 2 = 154 px.
        params.height = listHeight;
        setLayoutParams(params);
        requestLayout();
        updateParentHeight();
    }
}
