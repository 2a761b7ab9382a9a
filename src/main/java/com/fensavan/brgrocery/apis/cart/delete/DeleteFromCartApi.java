/*
 * Removes one cart entry on the server and reports the outcome to an OnDeleteFromCartApiListener.
 * delete posts the cart id with HTTP Basic credentials from the user stored in RealmDb. It sends
 * the request through an ApiConnection built with this object as its listener, so the reply
 * returns through onSuccess or onFailure. onSuccess turns the JSON status into the listener's
 * success or failure callback.
 */
package com.fensavan.brgrocery.apis.cart.delete;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteFromCartApi implements OnApiConnectListener{

    private static final String TAG = "DeleteFromCartApi";

    private OnDeleteFromCartApiListener mOnDeleteFromCartApiListener;

    public DeleteFromCartApi(OnDeleteFromCartApiListener onDeleteFromCartApiListener) {
        mOnDeleteFromCartApiListener = onDeleteFromCartApiListener;
    }

    public void delete(int cartId){
        ApiConnection apiConnection = new ApiConnection(this);

        RequestBody postData = new FormBody.Builder()
                .add("cart_id", String.valueOf(cartId))
                .build();

        // A user must already be stored in RealmDb, since both its email and password are read
        // here.
        String basicAuth = Credentials.basic(RealmDb.getUser().getEmail(), RealmDb.getUser().getPassword());


        Request myRequest = new Request.Builder()
                .url(Config.DELETE_FROM_CART_API)
                .header("authorization", basicAuth)
                .post(postData)
                .build();

        apiConnection.connect(myRequest);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            JSONObject jsonResponse = responseObject.getJSONObject("response");
            int status = jsonResponse.getInt("status");
            // Status 0 is a failure carrying the server's message; any other value, such as 1, is
            // success and gets a fixed message instead.
            if (status == 0){
                String message = jsonResponse.getString("message");
                mOnDeleteFromCartApiListener.onDeleteFromCartFailure(message);
            }else{
                mOnDeleteFromCartApiListener.onDeleteFromCartSuccess("successfully removed this product from cart !");
            }
        }catch (JSONException e){
            // Malformed JSON or a missing response, status or message key ends up here as a
            // failure.
            e.printStackTrace();
            mOnDeleteFromCartApiListener.onDeleteFromCartFailure(e.getMessage());
        }

    }

    @Override
    public void onFailure(String e) {
        mOnDeleteFromCartApiListener.onDeleteFromCartFailure(e);
    }
}
