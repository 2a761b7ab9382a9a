/*
 * Gives each RecyclerView item an equal share of the padded width or height, depending on
 * orientation. Every layout-params factory passes its params through setItemSize.
 * checkLayoutParams rejects params whose size differs from the current share. The share is worked
 * out again on each call from the view's current size, so params made before a resize stop
 * matching after it.
 */
package com.fensavan.brgrocery.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that sizes every item to an equal share of the RecyclerView, so that
 * exactly itemsPerPage items fill one page along the orientation.
 */
public class LinearLayoutPagerManager extends LinearLayoutManager {

    /**
     * Divisor in getItemSize.
     */
    private int mItemsPerPage;

    public LinearLayoutPagerManager(Context context, int orientation, boolean reverseLayout, int itemsPerPage) {
        super(context, orientation, reverseLayout);
        mItemsPerPage = itemsPerPage;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Params of another size are regenerated through generateLayoutParams(lp).
        return super.checkLayoutParams(lp) && getItemSize() == (getOrientation() == HORIZONTAL ? lp.width : lp.height);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return setItemSize(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return setItemSize(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return setItemSize(super.generateLayoutParams(lp));
    }

    /**
     * Sets only the size along the orientation; the other dimension keeps what the superclass
     * gave.
     */
    private RecyclerView.LayoutParams setItemSize(RecyclerView.LayoutParams lp) {
        if (getOrientation() == HORIZONTAL) {
            lp.width = getItemSize();
        } else {
            lp.height = getItemSize();
        }
        return lp;
    }

    private int getItemSize() {
        int space = getOrientation() == HORIZONTAL
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: width 1080, padding 20 and 20, 3 per page gives 1040 / 3 = 346.67, rounded to
        // 347, so three items take 1041 pixels.
        return Math.round((float) space / mItemsPerPage);
    }
}
