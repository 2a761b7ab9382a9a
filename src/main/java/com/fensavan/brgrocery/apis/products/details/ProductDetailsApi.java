/*
 * Fetches one product's details and turns the JSON reply into a ProductModel with its image list
 * and inventory variants. getProductDetails builds a POST request and hands it to ApiConnection,
 * which gets this object as its callback and later calls onSuccess with the raw body or onFailure
 * with a message. Each of those calls ends in one call to the listener given at construction:
 * either onProductDetailsSuccess or onProductDetailsFailure.
 */
package com.fensavan.brgrocery.apis.products.details;

import android.net.Uri;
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

public class ProductDetailsApi implements OnApiConnectListener {

    private static final String TAG = "ProductDetailsApi";
    /**
     * Set once in the constructor; every outcome path below reports to it.
     */
    private OnProductDetailsApiListener mOnProductDetailsApiListener;

    public ProductDetailsApi(OnProductDetailsApiListener mOnProductDetailsApiListener) {
        this.mOnProductDetailsApiListener = mOnProductDetailsApiListener;
    }

    /**
     * The product id becomes the last path segment with a .json suffix, so 42 gives .../42.json.
     * The form body carries the id of the user from RealmDb.getUser(), which is dereferenced
     * directly, so a stored user is needed before calling.
     */
    public void getProductDetails(int productId) {
        ApiConnection apiConnection = new ApiConnection(this);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(Config.SCHEME)
                .encodedPath(Config.PRODUCT_DETAIL_API).appendPath(String.valueOf(productId) + ".json");
        String url = builder.build().toString();
        FormBody formBody = new FormBody.Builder()
                .add("user_id", String.valueOf(RealmDb.getUser().getId()))
                .build();

        Log.e(TAG, url);
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // This object was passed to the ApiConnection constructor, so the reply comes back through
        // onSuccess or onFailure below.
        apiConnection.connect(request);
    }

    @Override
    public void onSuccess(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONObject response = jsonObject.getJSONObject("response");
            // A status of 0 means a server-side error whose text is in "error"; any other status
            // value is treated as success.
            if (response.getInt("status") == 0) {
                String errorMessage = response.getString("error");
                mOnProductDetailsApiListener.onProductDetailsFailure(errorMessage);
            } else {
                JSONObject data = response.getJSONObject("data");
                int productId = data.getInt("id");
                String title = data.getString("title");
                String shortDesc = data.getString("short_desc");
                String image = data.getString("image");
                // optString with a null fallback lets a missing price key yield null. The
                // getString reads around it throw JSONException instead, which ends in the failure
                // callback.
                String discountedPrice = data.optString("discounted_price", null);
                String price = data.optString("price", null);
                String inventoryType = data.getString("inventroy_type");
                String stock = data.getString("stock");
                String delivery = data.getString("delivery");
                boolean isFav=data.getBoolean("is_favourite");
                // favourite_id is read only when is_favourite is true; otherwise the model carries
                // 0 as its favourite id.
                int favId = 0;
                if(isFav)
                    favId=data.getInt("favourite_id");

                ProductModel productModel = new ProductModel();
                productModel.setId(productId);
                productModel.setTitle(title);
                productModel.setShortDesc(shortDesc);
                productModel.setImageUrl(image);
                productModel.setInventoryType(inventoryType);
                productModel.setStock(stock);
                productModel.setDelivery(delivery);
                productModel.setDiscountedPrice(discountedPrice);
                productModel.setPrice(price);
                productModel.setFavorite(isFav);
                productModel.setFavoriteId(favId);

                //getting all_images array
                if (data.has("all_images")) {
                    // all_images is optional: when it is absent, setAllImages is not called.
                    // Entries are copied in array order.
                    JSONArray imagesArray = data.getJSONArray("all_images");
                    List<String> imageList = new ArrayList<>();
                    for (int i = 0; i < imagesArray.length(); i++) {
                        String imageUrl = imagesArray.getString(i);
                        imageList.add(imageUrl);
                    }
                    productModel.setAllImages(imageList);
                }

                //getting inventory_data
                if (data.has("inventory_data")) {
                    // Each inventory_data entry becomes one InventoryModel with its own id,
                    // prices, quantity and type. A missing key in any entry aborts the whole
                    // parse, so no partial product is delivered.
                    JSONArray inventoryArray = data.getJSONArray("inventory_data");
                    List<InventoryModel> inventoryModelList = new ArrayList<>();

                    for (int j = 0; j < inventoryArray.length(); j++) {
                        JSONObject inventoryObj = inventoryArray.getJSONObject(j);

                        int invId = inventoryObj.getInt("inventory_id");
                        String invPrice = inventoryObj.getString("inventory_price");
                        String invDisPrice = inventoryObj.getString("inventory_discounted_price");
                        String invQuantity = inventoryObj.getString("inventory_quantity");
                        String invType = inventoryObj.getString("inventory_type");

                        InventoryModel inventoryModel = new InventoryModel();
                        inventoryModel.setId(invId);
                        inventoryModel.setPrice(invPrice);
                        inventoryModel.setDiscountPrice(invDisPrice);
                        inventoryModel.setQuantity(invQuantity);
                        inventoryModel.setType(invType);
                        inventoryModelList.add(inventoryModel);
                    }
                    productModel.setInventoryModels(inventoryModelList);
                }

                mOnProductDetailsApiListener.onProductDetailsSuccess(productModel);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply or missing field is reported with the JSON exception's message
            // instead of a server message.
            mOnProductDetailsApiListener.onProductDetailsFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String message) {
        // Transport-level failures reach the same listener method as server errors, with the
        // message unchanged.
        mOnProductDetailsApiListener.onProductDetailsFailure(message);
    }
}
