/*
 * Fetches the category tree with a GET request and turns the JSON into CategoryModel objects, each
 * holding its list of SubCategoryModel children. getCategories starts the request through an
 * ApiConnection that reports back to onSuccess or onFailure here, and both end by calling the
 * listener given to the constructor. Parsing is all-or-nothing: any missing key aborts the whole
 * tree and the listener gets only a failure.
 */
package com.fensavan.brgrocery.apis.categories;

import android.util.Log;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.models.CategoryModel;
import com.fensavan.brgrocery.models.SubCategoryModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesApi implements OnApiConnectListener {

    public static final String TAG = "CategoriesApi";

    private OnCategoriesApiListener mOnCategoriesApiListener;

    public CategoriesApi(OnCategoriesApiListener mOnCategoriesApiListener) {
        this.mOnCategoriesApiListener = mOnCategoriesApiListener;
    }

    public void getCategories() {
        ApiConnection apiConnection = new ApiConnection(this);

        Request request = new Request.Builder()
                .url(Config.CATEGORY_LIST_API)
                .get()
                .build();
        apiConnection.connect(request);
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject responseObject = jsonObject.getJSONObject("response");
            int status = responseObject.getInt("status");

            // Status 0 is the only failure value; anything else is read as a payload under the
            // "Category" key.
            if (status == 0) {
                mOnCategoriesApiListener.onCategoriesFailure("unable to retrieve data !");
            } else {

                JSONArray response = responseObject.getJSONArray("Category");

                List<CategoryModel> categoryModels = new ArrayList<>();

                // An empty "Category" array still counts as success and delivers an empty list.
                for (int i = 0; i < response.length(); i++) {
                    JSONObject category = response.getJSONObject(i);

                    int id = category.getInt("cat_id");
                    String name = category.getString("name");
                    String imagePath = category.getString("image");

                    // Each category must carry a "children_category" array, even an empty one, or
                    // getJSONArray throws and the whole parse fails.
                    JSONArray childCategoryResponse = category.getJSONArray("children_category");

                    List<SubCategoryModel> subCategoryModels = new ArrayList<>();

                    for (int ii = 0; ii < childCategoryResponse.length(); ii++) {
                        JSONObject subCategory = childCategoryResponse.getJSONObject(ii);

                        int subId = subCategory.getInt("cat_id");
                        String subName = subCategory.getString("name");
                        String subImagePath = subCategory.getString("image");

                        SubCategoryModel subCategoryModel = new SubCategoryModel();
                        subCategoryModel.setId(subId);
                        subCategoryModel.setName(subName);
                        subCategoryModel.setImagePath(subImagePath);
                        // Each child is stamped with the parent name read above, so the same name
                        // appears in the parent and in all of its children.
                        subCategoryModel.setParentCategoryName(name);

                        subCategoryModels.add(subCategoryModel);
                    }

                    CategoryModel categoryModel = new CategoryModel();
                    categoryModel.setId(id);
                    categoryModel.setName(name);
                    categoryModel.setImagePath(imagePath);
                    categoryModel.setSubCategoryModels(subCategoryModels);

                    categoryModels.add(categoryModel);
                }

                // The list reaches the listener only after every category and child has parsed, in
                // the order the server sent them.
                mOnCategoriesApiListener.onCategoriesSuccess(categoryModels);
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            // The failure text is the parser's message, which usually names the key or value that
            // could not be read.
            mOnCategoriesApiListener.onCategoriesFailure(e.getMessage());
        }

    }

    @Override
    public void onFailure(String errorResponse) {
        mOnCategoriesApiListener.onCategoriesFailure(errorResponse);
    }
}
