/*
 * Lets the user pick a product category or subcategory by name and maps the choice back to its id.
 * The constructor requests the category list when the network is available and keeps the spinner
 * disabled. onCategoriesSuccess stores the list, enables the spinner and fills it with every
 * category and subcategory name. onCategoriesFailure keeps the spinner disabled and shows the
 * message. getCategory then searches the stored list for the selected name.
 */
package com.fensavan.brgrocery.ui.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.categories.CategoriesApi;
import com.fensavan.brgrocery.apis.categories.OnCategoriesApiListener;
import com.fensavan.brgrocery.models.CategoryModel;
import com.fensavan.brgrocery.models.SubCategoryModel;
import com.fensavan.starterpack.utils.NetworkConnectionUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterProductCategoryDialog extends MaterialDialog.Builder
        implements OnCategoriesApiListener {
    private Spinner mSpinnerCategory;

    private int mCurrentCategoryId;
    private boolean mIsPrice;

    private long mMinVal;
    private long mMaxVal;

    /**
     * Set by onCategoriesSuccess and read by getCategory, which therefore relies on the list
     * having arrived.
     */
    private List<CategoryModel> mCategoryModels;
    private CategoriesApi mCategoriesApi;

    public FilterProductCategoryDialog(Context context) {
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
        customView(R.layout.dialog_filter_category, true);
        bindViews(customView);

        positiveText(R.string.filter);
        negativeText(R.string.cancel);

        mCategoriesApi = new CategoriesApi(this);

        if (NetworkConnectionUtil.isNetworkAvailable(context)) {
            mCategoriesApi.getCategories();
        }
        // Stays disabled until onCategoriesSuccess enables it. When offline no request is made, so
        // the spinner remains disabled.
        mSpinnerCategory.setEnabled(false);
    }


    private void bindViews(View customView) {
        mSpinnerCategory = customView.findViewById(R.id.spinner_category);
    }

    /**
     * Returns the first match in list order, checking each category before its subcategories. If
     * category A holds subcategory Fruits with id 7 ahead of a top-level Fruits with id 3,
     * selecting Fruits returns 7. Returns -1 when nothing matches.
     */
    public int getCategory() {
        for (CategoryModel categoryModel : mCategoryModels) {
            if (TextUtils.equals(categoryModel.getName(), (String) mSpinnerCategory.getSelectedItem())) {
                return categoryModel.getId();
            } else if (categoryModel.getSubCategoryModels() != null) {

                for (SubCategoryModel subCategoryModel : categoryModel.getSubCategoryModels()) {
                    if (TextUtils.equals(subCategoryModel.getName(), (String) mSpinnerCategory.getSelectedItem())) {
                        return subCategoryModel.getId();
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void onCategoriesSuccess(List<CategoryModel> categoryModels) {
        mCategoryModels = categoryModels;
        mSpinnerCategory.setEnabled(true);

        // A HashSet drops duplicate names, so two entries with the same name share one spinner
        // row. Its iteration order is also unrelated to the order of the list.
        Set<String> categoryNames = new HashSet<>();
        for (CategoryModel categoryModel : categoryModels) {
            categoryNames.add(categoryModel.getName());

            if (categoryModel.getSubCategoryModels() != null) {
                for (SubCategoryModel subCategoryModel : categoryModel.getSubCategoryModels()) {
                    categoryNames.add(subCategoryModel.getName());
                }
            }
        }

        ArrayAdapter<String> spinnerArrayAdapter
                = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, categoryNames.toArray(new String[categoryNames.size()]));
        mSpinnerCategory.setAdapter(spinnerArrayAdapter);
    }

    @Override
    public void onCategoriesFailure(String message) {
        mSpinnerCategory.setEnabled(false);

        // String concatenation turns a null message into the text null.
        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
    }


}
