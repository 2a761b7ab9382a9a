/*
 * Removes a favourite by sending an authorized GET whose path ends in the given id, then reports
 * the server's message or an error to the listener. delete builds the request and hands it to
 * ApiConnection with this object as callback. onSuccess parses the reply, and onFailure forwards
 * transport errors.
 */
package com.fensavan.brgrocery.apis.products.fav.delete;

import android.net.Uri;
import android.util.Log;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.Credentials;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class FavProductDeleteApi implements OnApiConnectListener {

    private static final String TAG = "FavProductDeleteApi";
    private OnFavProductDeleteApiListener mOnFavProductDeleteApiListener;

    public FavProductDeleteApi(OnFavProductDeleteApiListener mOnFavProductDeleteApiListener) {
        this.mOnFavProductDeleteApiListener = mOnFavProductDeleteApiListener;
    }

    /**
     * The id passed in becomes the last path segment with a .json suffix, so 7 gives .../7.json.
     * No body is sent, and the Basic header is built from the stored user's email and password.
     */
    public void delete(int productId) {
        ApiConnection apiConnection = new ApiConnection(this);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(Config.SCHEME)
                .encodedPath(Config.DELETE_FAV_PRODUCT_API).appendPath(String.valueOf(productId) + ".json");
        String url = builder.build().toString();

        Log.e(TAG, url);
        String credentials = Credentials.basic(RealmDb.getUser().getEmail(), RealmDb.getUser().getPassword());
        Request request = new Request.Builder()
                .url(url)
                .header("authorization", credentials)
                .get()
                .build();
        apiConnection.connect(request);
    }

    @Override
    public void onSuccess(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONObject response = jsonObject.getJSONObject("response");
            // Status 0 carries its text in "error". Any other status is success and must include
            // "message", or the catch reports the JSON exception instead.
            if (response.getInt("status") == 0) {
                String errorMessage = response.getString("error");
                mOnFavProductDeleteApiListener.onFavProductDeleteFailure(errorMessage);
            } else {
                String msg = response.getString("message");
                mOnFavProductDeleteApiListener.onFavProductDeleteSuccess(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            mOnFavProductDeleteApiListener.onFavProductDeleteFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String message) {
        mOnFavProductDeleteApiListener.onFavProductDeleteFailure(message);
    }
}
