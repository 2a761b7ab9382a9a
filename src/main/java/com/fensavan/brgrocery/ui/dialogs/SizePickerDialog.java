/*
 * Builds a dialog that lists a product's sizes, one row per InventoryModel, and reports the tapped
 * row's position to a listener. The constructor inflates the custom layout, binds the ListView and
 * then runs init. That order is required because init fills the list view that bindViews looks up.
 * Each row is a two-element String array holding the label and the price. A reported position
 * therefore indexes both getInventorySizes and getInventoryModels.
 */
package com.fensavan.brgrocery.ui.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.models.InventoryModel;
import com.fensavan.brgrocery.ui.adapters.list.SizeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SizePickerDialog extends MaterialDialog.Builder {

    private static final String TITLE = "";
    private static final String POSITIVE_TEXT = "";
    private static final String NEGATIVE_TEXT = "";
    private static final String NEUTRAL_TEXT = "";

    /**
     * Parallel to mInventoryModels: entry i holds the label and price for model i, so a position
     * reported to the listener can index either list.
     */
    private List<String[]> mInventorySizes;

    private ListView mListViewSizes;

    private OnSizeSelectedListener mOnSizeSelectedListener;

    private List<InventoryModel> mInventoryModels;

    public SizePickerDialog(
            Context context,
            List<InventoryModel> inventoryModels
    ) {
        super(context);
        customView(
                R.layout.dialog_size_picker,
                false
        );
        // Must be assigned before init runs, because init reads it and replaces a null list with
        // an empty one, which gives an empty list view.
        mInventoryModels = inventoryModels;
        bindViews();
        init();
    }

    public List<InventoryModel> getInventoryModels() {
        return mInventoryModels;
    }

    public void setOnSizeSelectedListener(OnSizeSelectedListener onSizeSelectedListener) {
        mOnSizeSelectedListener = onSizeSelectedListener;
    }

    public List<String[]> getInventorySizes() {
        return mInventorySizes;
    }

    private void bindViews() {
        mListViewSizes = (ListView) customView.findViewById(R.id.list_view_sizes);
    }

    private void init() {
        mInventorySizes = new ArrayList<>();
        if (mInventoryModels == null) {
            mInventoryModels = new ArrayList<>();
        }
        // Example: quantity 500, type "g" and discount price 45 give the row {"500 g", "₹ 45"}, in
        // the same order as the models.
        for (InventoryModel inventoryModel : mInventoryModels) {
            mInventorySizes.add(
                    new String[]{
                            inventoryModel.getQuantity() + " " + inventoryModel.getType(),
                            "\u20B9 " + inventoryModel.getDiscountPrice()
                    }
            );
        }
        SizeListAdapter sizeListAdapter = new SizeListAdapter(
                mInventorySizes
        );
        mListViewSizes.setAdapter(sizeListAdapter);
        // The position passed on is the row index, which matches the order of the models. A
        // listener must be set through setOnSizeSelectedListener before a row can be tapped.
        mListViewSizes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mOnSizeSelectedListener.onSelected(position);
            }
        });
        // The title and each button are applied only when their constant is non-empty; otherwise
        // the builder keeps its defaults.
        if (!TextUtils.isEmpty(TITLE)) {
            title(TITLE);
        }
        if (!TextUtils.isEmpty(POSITIVE_TEXT)) {
            positiveText(POSITIVE_TEXT);
        }
        if (!TextUtils.isEmpty(NEGATIVE_TEXT)) {
            negativeText(NEGATIVE_TEXT);
        }
        if (!TextUtils.isEmpty(NEUTRAL_TEXT)) {
            neutralText(NEUTRAL_TEXT);
        }
    }

    public interface OnSizeSelectedListener {
        void onSelected(int position);
    }
}
