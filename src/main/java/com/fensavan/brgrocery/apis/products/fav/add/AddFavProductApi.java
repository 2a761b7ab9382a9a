/*
 * Marks a product as a favourite for the stored user and reports back the server's message and the
 * new favourite id. add posts product_id and user_id with an HTTP Basic authorization header built
 * from the stored user's email and password. ApiConnection then calls onSuccess or onFailure on
 * this object, and each of those forwards one outcome to the listener.
 */
package com.fensavan.brgrocery.apis.products.fav.add;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFavProductApi implements OnApiConnectListener {

    private static final String TAG = "AddFavProductApi";
    private OnAddFavProductApiListener mOnAddFavProductApiListener;

    public AddFavProductApi(OnAddFavProductApiListener mOnAddFavProductApiListener) {
        this.mOnAddFavProductApiListener = mOnAddFavProductApiListener;
    }

    public void add(int productId) {
        ApiConnection apiConnection = new ApiConnection(this);

        FormBody formBody = new FormBody.Builder()
                .add("product_id", String.valueOf(productId))
                .add("user_id", String.valueOf(RealmDb.getUser().getId()))
                .build();

        // Credentials.basic encodes email:password into a Basic header value. RealmDb.getUser() is
        // read three times in this method and dereferenced each time.
        String credentials = Credentials.basic(RealmDb.getUser().getEmail(), RealmDb.getUser().getPassword());
        Request request = new Request.Builder()
                .url(Config.ADD_FAV_PRODUCT_API)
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
            // Here the error text for status 0 comes from "message", not from "error" as in the
            // other favourite calls. A missing key throws and goes to the catch.
            if (response.getInt("status") == 0) {
                String errorMessage = response.getString("message");
                mOnAddFavProductApiListener.onAddFavProductFailure(errorMessage);
            } else {
                String msg = response.getString("message");
                // favourite_id is required on success; if it is absent, the reply becomes a
                // failure through the catch.
                int favouriteId = response.getInt("favourite_id");

                mOnAddFavProductApiListener.onAddFavProductSuccess(msg, favouriteId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            mOnAddFavProductApiListener.onAddFavProductFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String message) {
        mOnAddFavProductApiListener.onAddFavProductFailure(message);
    }
}
