/*
 * Runs a keyword product search as a form POST and turns the JSON reply into ProductModel objects
 * for an OnSearchProductsApiListener. searchProducts sends the keyword together with the stored
 * user and district ids through a new ApiConnection, which calls back onSuccess or onFailure on
 * this object. The latest connection is kept in a field so that cancel can stop it. The reply is
 * parsed with the same status codes and product fields as ProductsApi.
 */
package com.fensavan.brgrocery.apis.products.search;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.InventoryModel;
import com.fensavan.brgrocery.models.ProductModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductsApi implements OnApiConnectListener {

    private static final String TAG = "SearchProductsApi";
    /**
     * Must not be null, because every callback calls it without a check.
     */
    private OnSearchProductsApiListener mOnSearchProductsApiListener;
    /**
     * Replaced on every searchProducts call, so cancel reaches only the most recent request.
     * Earlier connections are no longer reachable from this class.
     */
    private ApiConnection mApiConnection;

    public SearchProductsApi(OnSearchProductsApiListener onSearchProductsApiListener) {
        mOnSearchProductsApiListener = onSearchProductsApiListener;
    }

    /**
     * A null keyword makes the OkHttp form builder throw before any request is sent.
     */
    public void searchProducts(String keyword) {
        mApiConnection = new ApiConnection(this);
        // Unlike ProductsApi, a missing user or an id of 0 is sent as "0" rather than as an empty
        // string.
        int user_id = 0;
        if (RealmDb.getUser() != null && RealmDb.getUser().getId() != 0)
            user_id = RealmDb.getUser().getId();

        // city_id is "0" when no user is stored; the keyword is added as given.
        FormBody formBody = new FormBody.Builder()
                .add("user_id", String.valueOf(user_id))
                .add("city_id", String.valueOf(RealmDb.getUser() != null ? RealmDb.getUser().getDistrictId() : 0))
                .add("keyword", keyword)
                .build();
        // The URL is fixed, so only the form body differs between searches.
        Request request = new Request.Builder()
                .url(Config.SEARCH_PRODUCTS)
                .post(formBody).build();
        mApiConnection.connect(request);
    }

    /**
     * Does nothing before the first search. After that it cancels the connection of the latest
     * search.
     */
    public void cancel() {
        if (mApiConnection != null) mApiConnection.cancel();
    }

    /**
     * Follows the same contract as ProductsApi.onSuccess. Status 0 reports "error", status 2
     * reports "message", and any other status parses the "product" array. Any JSONException
     * replaces the whole result with a failure carrying the exception message.
     */
    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response).getJSONObject("response");

            // check for success status
            int status = jsonObject.getInt("status");
            if (status == 0) {
                // failed getting success response
                String error_msg = jsonObject.getString("error");
                mOnSearchProductsApiListener.onSearchProductsFailure(error_msg);
            } else if (status == 2) {
                String message = jsonObject.getString("message");
                mOnSearchProductsApiListener.onSearchProductsFailure(message);
            } else {
                jsonObject.getInt("total_product");
                // An empty array yields success with an empty list, not a failure.
                JSONArray productArray = jsonObject.getJSONArray("product");
                List<ProductModel> productModelList = new ArrayList<>();
                for (int i = 0; i < productArray.length(); i++) {
                    JSONObject productObject = productArray.getJSONObject(i);
                    int id = productObject.getInt("id");
                    String title = productObject.getString("title");
                    String short_desc = productObject.getString("short_desc");
                    String image = productObject.getString("image");
                    // Only the two price keys may be missing, and they then stay null. Every other
                    // key here is required.
                    String discounted_price = productObject.optString("discounted_price", null);
                    String price = productObject.optString("price", null);
                    String type = productObject.getString("inventroy_type");
                    String stock = productObject.getString("stock");
                    String delivery = productObject.getString("delivery");
                    boolean isFavorite = productObject.getBoolean("is_favourite");
                    int favoriteId = 0;
                    // Non-favourites get favouriteId 0, and a favourite that lacks favourite_id
                    // fails the whole response.
                    if (isFavorite) {
                        favoriteId = productObject.getInt("favourite_id");
                    }
                    //create model object
                    ProductModel productModel = new ProductModel();
                    productModel.setId(id);
                    productModel.setTitle(title);
                    productModel.setShortDesc(short_desc);
                    productModel.setImageUrl(image);
                    productModel.setInventoryType(type);
                    productModel.setStock(stock);
                    productModel.setDelivery(delivery);
                    productModel.setDiscountedPrice(discounted_price);
                    productModel.setPrice(price);
                    productModel.setFavorite(isFavorite);
                    productModel.setFavoriteId(favoriteId);
                    productModel.setPrice(price);

                    // When inventory_data is absent the model keeps its default inventory list.
                    // Each entry that is present must carry all five keys.
                    if (productObject.has("inventory_data")) {
                        //Extract inventory details..
                        JSONArray inventoryArray = productObject.getJSONArray("inventory_data");
                        List<InventoryModel> inventoryModelList = new ArrayList<>();
                        for (int j = 0; j < inventoryArray.length(); j++) {
                            JSONObject inventoryObject = inventoryArray.getJSONObject(j);
                            int inventory_id = inventoryObject.getInt("inventory_id");
                            String inventory_price = inventoryObject.getString("inventory_price");
                            String inventory_discounted_price = inventoryObject.getString("inventory_discounted_price");
                            String inventory_quantity = inventoryObject.getString("inventory_quantity");
                            String inventory_type = inventoryObject.getString("inventory_type");
                            //create inventory model
                            InventoryModel inventoryModel = new InventoryModel();
                            inventoryModel.setId(inventory_id);
                            inventoryModel.setPrice(inventory_price);
                            inventoryModel.setDiscountPrice(inventory_discounted_price);
                            inventoryModel.setQuantity(inventory_quantity);
                            inventoryModel.setType(inventory_type);

                            inventoryModelList.add(inventoryModel);
                        }
                        productModel.setInventoryModels(inventoryModelList);
                    }

                    // Results keep the order in which the server listed them.
                    productModelList.add(productModel);
                }

                mOnSearchProductsApiListener.onSearchProductsSuccess(productModelList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mOnSearchProductsApiListener.onSearchProductsFailure(e.getMessage());
        }
    }

    /**
     * Transport failure from ApiConnection, forwarded to the listener unchanged.
     */
    @Override
    public void onFailure(String reason) {
        mOnSearchProductsApiListener.onSearchProductsFailure(reason);
    }
}
