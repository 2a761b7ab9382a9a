/*
 * Loads the descriptive text of one product with a GET request and turns the JSON reply into a
 * ProductDescModel. getProductDesc builds the URL from the product id. The connection then calls
 * onSuccess or onFailure, and each of those ends in a single listener callback.
 */
package com.fensavan.brgrocery.apis.products.desc;

import android.net.Uri;
import android.util.Log;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.models.ProductDescModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDescApi implements OnApiConnectListener {

    private static final String TAG = "ProductDescApi";

    private OnProductDescApiListener mOnProductDescApiListener;

    public ProductDescApi(OnProductDescApiListener mOnProductDescApiListener) {
        this.mOnProductDescApiListener = mOnProductDescApiListener;
    }

    public void getProductDesc(int productId){

        ApiConnection apiConnection = new ApiConnection(this);

        // The URL is the configured scheme and encoded path plus one more segment, made of the id
        // and .json; for id 42 the path ends in /42.json. encodedPath takes
        // Config.PRODUCT_DESC_API as already encoded, while appendPath encodes the added segment.
        String productLink = new Uri.Builder()
                .scheme(Config.SCHEME)
                .encodedPath(Config.PRODUCT_DESC_API)
                .appendPath(String.valueOf(productId) + ".json")
                .build().toString();

        Log.e(TAG, productLink);

        Request request = new Request.Builder()
                .url(productLink)
                .get()
                .build();

        apiConnection.connect(request);
    }

    @Override
    public void onSuccess(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONObject jsonResponse = jsonObject.getJSONObject("response");

            // Status 0 means the server refused and gives its reason under error. Any other status
            // must carry a data object.
            if(jsonResponse.getInt("status") == 0){

                String errorMessage = jsonResponse.getString("error");

                mOnProductDescApiListener.onProductDescFailure(errorMessage);

            }else{

                JSONObject jsonP = jsonResponse.getJSONObject("data");

                // All four fields are required. A missing one throws and is reported as a failure
                // instead of a partly filled model.
                int productId = jsonP.getInt("id");
                String about = jsonP.getString("about");
                String benefits = jsonP.getString("benefits");
                String howToUse = jsonP.getString("how_to_use");

                ProductDescModel productDescModel = new ProductDescModel();

                productDescModel.setProductId(productId);
                productDescModel.setAbout(about);
                productDescModel.setBenefits(benefits);
                productDescModel.setHowToUse(howToUse);

                mOnProductDescApiListener.onProductDescSuccess(productDescModel);


            }



        } catch (JSONException e) {

            e.printStackTrace();

            // Parse failures reuse the failure callback and pass on the exception message.
            mOnProductDescApiListener.onProductDescFailure(e.getMessage());
        }

    }

    @Override
    public void onFailure(String message) {

        // Connection-level failures are forwarded to the listener unchanged.
        mOnProductDescApiListener.onProductDescFailure(message);

    }
}
