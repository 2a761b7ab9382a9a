/*
 * Loads the stored user's favourite products and turns each entry into a FavProductModel that
 * wraps a ProductModel, its CategoryModel and the favourite record's id. get posts user_id with a
 * Basic authorization header to the favourites list endpoint, and ApiConnection calls onSuccess or
 * onFailure on this object. onSuccess walks the data array in order and delivers the complete
 * list, or one failure if any entry cannot be parsed.
 */
package com.fensavan.brgrocery.apis.products.fav.get;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.CategoryModel;
import com.fensavan.brgrocery.models.FavProductModel;
import com.fensavan.brgrocery.models.InventoryModel;
import com.fensavan.brgrocery.models.ProductModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavProductListingApi implements OnApiConnectListener {

    private static final String TAG = "FavProductListingApi";
    private OnFavProductListingApiListener mOnFavProductListingApiListener;

    public FavProductListingApi(OnFavProductListingApiListener mOnFavProductListingApiListener) {
        this.mOnFavProductListingApiListener = mOnFavProductListingApiListener;
    }

    /**
     * Reads RealmDb.getUser() for the id and for the Basic credentials, dereferencing it each
     * time, so a stored user is needed before calling.
     */
    public void get() {
        ApiConnection apiConnection = new ApiConnection(this);

        FormBody formBody = new FormBody.Builder()
                .add("user_id", String.valueOf(RealmDb.getUser().getId()))
                .build();

        String credentials = Credentials.basic(RealmDb.getUser().getEmail(), RealmDb.getUser().getPassword());
        Request request = new Request.Builder()
                .url(Config.FAV_LIST_API)
                .header("authorization", credentials)
                .post(formBody)
                .build();
        apiConnection.connect(request);
    }

    @Override
    public void onSuccess(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONObject response = jsonObject.getJSONObject("response");
            // Status 0 reports its text from "error"; any other status is treated as success and
            // requires a "data" array.
            if (response.getInt("status") == 0) {
                String errorMessage = response.getString("error");
                mOnFavProductListingApiListener.onAdFavProductListingFailure(errorMessage);
            } else {
                JSONArray dataArray = response.getJSONArray("data");
                List<FavProductModel> favProductModelList = new ArrayList<>();

                // An empty data array yields an empty list passed to the success callback, not a
                // failure.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObj = dataArray.getJSONObject(i);
                    // The entry's own id is the favourite record id, separate from the product id
                    // read from product_detail below. It is stored on FavProductModel, and
                    // setFavoriteId is not called on the product.
                    int favId = dataObj.getInt("id");
                    JSONObject productDetail = dataObj.getJSONObject("product_detail");

                    int productId = productDetail.getInt("id");
                    // category_id arrives as a string and is converted with Integer.parseInt
                    // further down, so "12" becomes 12.
                    String categoryId = productDetail.getString("category_id");
                    String categoryName = productDetail.getString("category_name");


                    String title = productDetail.getString("title");
                    String desc = productDetail.getString("short_desc");
                    String imageUrl = productDetail.getString("image");
                    // Prices and stock use optString with a null fallback, so a missing key yields
                    // null. The other getString reads throw and abort the whole list.
                    String discountedPrice = productDetail.optString("discounted_price", null);
                    String price = productDetail.optString("price", null);
                    String stock = productDetail.optString("stock", null);
                    String inventoryType = productDetail.getString("inventroy_type");
                    String delivery = productDetail.getString("delivery");

                    ProductModel productModel = new ProductModel();
                    productModel.setId(productId);
                    productModel.setTitle(title);
                    productModel.setShortDesc(desc);
                    productModel.setImageUrl(imageUrl);
                    productModel.setInventoryType(inventoryType);
                    productModel.setDiscountedPrice(discountedPrice);
                    productModel.setPrice(price);
                    // Every product here comes from the favourites list, so the flag is set true
                    // without reading it from the reply.
                    productModel.setFavorite(true);
                    productModel.setStock(stock);
                    productModel.setDelivery(delivery);

                    // inventory_data is optional: when it is absent, setInventoryModels is not
                    // called. Otherwise each entry becomes an InventoryModel, kept in array order.
                    if (productDetail.has("inventory_data")) {
                        JSONArray inventoryArray = productDetail.getJSONArray("inventory_data");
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

                    // The category is built only from the two product_detail fields read above.
                    CategoryModel catModel = new CategoryModel();
                    catModel.setId(Integer.parseInt(categoryId));
                    catModel.setName(categoryName);

                    FavProductModel favProduct = new FavProductModel();
                    favProduct.setFavId(favId);
                    favProduct.setCategoryModel(catModel);
                    favProduct.setProductModel(productModel);
                    favProductModelList.add(favProduct);
                }
                // The list is delivered only after every entry has parsed. A single bad entry
                // discards the earlier ones and goes to the catch.
                mOnFavProductListingApiListener.onAdFavProductListingSuccess(favProductModelList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Parse errors report the JSON exception's message rather than a server message.
            mOnFavProductListingApiListener.onAdFavProductListingFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String message) {
        // Transport failures are forwarded unchanged to the same failure callback.
        mOnFavProductListingApiListener.onAdFavProductListingFailure(message);
    }
}
