/*
 * Shows a price range chooser and remembers the last range it reports. setData registers this
 * builder as the chooser's listener. Each rangeChanged call updates the label and the stored
 * bounds, and getPriceRange returns those bounds.
 */
package com.fensavan.brgrocery.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.categories.CategoriesApi;
import com.fensavan.brgrocery.models.CategoryModel;
import com.fensavan.rangechooserlib.Rangechooser;

import java.util.List;

public class FilterProductPriceDialog extends MaterialDialog.Builder
        implements Rangechooser.RangechooserListner {
    private Rangechooser mRangeChooser;
    private TextView mTxtPriceRange;

    private int mCurrentCategoryId;
    private boolean mIsPrice;

    private long mMinVal;
    /**
     * Until the chooser reports a change, getPriceRange returns 0 and this default.
     */
    private long mMaxVal = 10000;

    private List<CategoryModel> mCategoryModels;
    private CategoriesApi mCategoriesApi;

    public FilterProductPriceDialog(Context context) {
        super(context);

        init();
    }

    public void setCurrentCategoryId(int currentCategoryId) {
        mCurrentCategoryId = currentCategoryId;
    }

    public void setIsPrice(boolean isPrice) {
        mIsPrice = isPrice;
    }

    private void init() {
        title(R.string.filter);
        customView(R.layout.dialog_filter_price, true);
        bindViews(customView);

        positiveText(R.string.filter);
        negativeText(R.string.cancel);

        setData();
    }

    private void bindViews(View customView) {
        mRangeChooser = customView.findViewById(R.id.range_chooser_price);
        mTxtPriceRange = customView.findViewById(R.id.text_view_price_range);
    }

    private void setData() {
        // Without this registration rangeChanged never runs, and the label and stored bounds keep
        // their initial values.
        mRangeChooser.setValulistner(this);

    }

    @Override
    public void rangeChanged(View v, long minVal, long maxVal) {
        // A change to 100 and 500 shows ₹ 100 - ₹ 500.
        mTxtPriceRange.setText("₹ " + minVal + " - ₹ " + maxVal);
        mMinVal = minVal;
        mMaxVal = maxVal;
    }

    /**
     * Returns a new array on each call, with the minimum at index 0 and the maximum at index 1.
     */
    public long[] getPriceRange() {
        return new long[]{mMinVal, mMaxVal};
    }
}
