/*
 * Fetches the products of one category with a form POST and turns the JSON reply into ProductModel
 * objects for an OnProductsApiListener. getProducts builds the URL from the category id and
 * listing type and adds the stored user and district ids as form fields. It then hands the request
 * to a new ApiConnection that has this object as its listener. ApiConnection calls back onSuccess
 * with the raw body or onFailure with a reason, and both end by calling the listener passed to the
 * constructor. Each call to getProducts gets its own connection, and replies are not told apart,
 * so overlapping requests all report to the same listener.
 */
package com.fensavan.brgrocery.apis.products.listing;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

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

public class ProductsApi implements OnApiConnectListener {

    private static final String ARG_TYPE = "type";
    /**
     * Values accepted for the type argument of getProducts. Any other value leaves the category
     * out of the URL.
     */
    public static final String ARG_ALL = "all";
    public static final String ARG_NEW = "new";
    private static final String TAG = "ProductsApi";
    /**
     * Must not be null, because every callback calls it without a check.
     */
    private OnProductsApiListener mOnProductsApiListener;

    public ProductsApi(OnProductsApiListener onProductsApiListener) {
        mOnProductsApiListener = onProductsApiListener;
    }

    /**
     * @param type <p>new/all</p>
     */
    public void getProducts(int catId, String type) {
        // Each call builds its own ApiConnection with this object as its listener, so the reply
        // comes back through onSuccess or onFailure below.
        ApiConnection apiConnection = new ApiConnection(this);
        Uri.Builder uriBuilder = new Uri.Builder().scheme(Config.SCHEME).encodedPath(Config.PRODUCT_LISTING_API);
        // Example with catId 12: type "all" gives the path PRODUCT_LISTING_API/12.json, and "new"
        // gives PRODUCT_LISTING_API/12/new.json. Any other type, null included, appends nothing,
        // so the request goes to the bare listing path with no category.
        if (TextUtils.equals(type, ARG_ALL))
            uriBuilder.appendPath(String.valueOf(catId) + ".json");
        else if (TextUtils.equals(type, ARG_NEW))
            uriBuilder.appendPath(String.valueOf(catId)).appendPath("new.json");
        String url = uriBuilder.build().toString();

        Log.e(TAG, url);

        // user_id stays an empty string when no user is stored or its id is 0, so the field is
        // still sent, just blank.
        String user_id = "";
        if (RealmDb.getUser() != null && RealmDb.getUser().getId() != 0)
            user_id = String.valueOf(RealmDb.getUser().getId());
        // city_id falls back to "0" when no user is stored, so both fields are always present in
        // the body.
        FormBody formBody = new FormBody.Builder()
                .add("user_id", user_id)
                .add("city_id", String.valueOf(RealmDb.getUser() != null ? RealmDb.getUser().getDistrictId() : 0))
                .build();
        // Sent as a form-encoded POST, while the category and the type travel in the URL.
        apiConnection.connect(new Request.Builder()
                .url(url)
                .post(formBody).build());
    }

    /**
     * Reads the object under "response" and branches on its status. Status 0 reports its "error"
     * text, status 2 reports its "message" text, and any other value counts as success and is
     * parsed into products. A JSONException from malformed JSON or a missing or mistyped required
     * key aborts the whole list and reports the exception message instead, so the listener never
     * receives a partial list.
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
                mOnProductsApiListener.onProductsFailure(error_msg);
            } else if (status == 2) {
                String message = jsonObject.getString("message");
                mOnProductsApiListener.onProductsFailure(message);
            } else {
                jsonObject.getInt("total_product");
                // An empty "product" array still counts as success and yields an empty list.
                JSONArray productArray = jsonObject.getJSONArray("product");
                List<ProductModel> productModelList = new ArrayList<>();
                for (int i = 0; i < productArray.length(); i++) {
                    JSONObject productObject = productArray.getJSONObject(i);
                    int id = productObject.getInt("id");
                    String title = productObject.getString("title");
                    String short_desc = productObject.getString("short_desc");
                    String image = productObject.getString("image");
                    // Only the two price keys are optional and stay null on the model when
                    // missing. Every other product key is required and throws when absent.
                    String discounted_price = productObject.optString("discounted_price", null);
                    String price = productObject.optString("price", null);
                    String type = productObject.getString("inventroy_type");
                    String stock = productObject.getString("stock");
                    String delivery = productObject.getString("delivery");
                    boolean isFavorite = productObject.getBoolean("is_favourite");
                    // favourite_id is read only when is_favourite is true. Non-favourites get 0,
                    // and a favourite without the key fails the whole response.
                    int favoriteId = 0;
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

                    // inventory_data is optional. When it is absent, setInventoryModels is never
                    // called, so the model keeps whatever default it was built with. When it is
                    // present, all five keys of each entry are required.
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

                    // Products keep the order of the JSON array.
                    productModelList.add(productModel);
                }

                mOnProductsApiListener.onProductsSuccess(productModelList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mOnProductsApiListener.onProductsFailure(e.getMessage());
        }
    }

    /**
     * Transport failure from ApiConnection; the reason is forwarded unchanged.
     */
    @Override
    public void onFailure(String reason) {
        mOnProductsApiListener.onProductsFailure(reason);
    }
}
