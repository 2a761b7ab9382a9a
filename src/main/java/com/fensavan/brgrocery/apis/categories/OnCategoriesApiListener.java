/*
 * Callbacks for the category request: the parsed category tree on success, otherwise an error
 * message.
 */
package com.fensavan.brgrocery.apis.categories;

import com.fensavan.brgrocery.models.CategoryModel;

import java.util.List;

public interface OnCategoriesApiListener {
    void onCategoriesSuccess(List<CategoryModel> categoryModels);
    void onCategoriesFailure(String errorMessage);
}
