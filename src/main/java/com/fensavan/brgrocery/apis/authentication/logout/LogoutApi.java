/*
 * Logs the stored user out by POSTing an empty form to the logout endpoint with an HTTP Basic
 * authorization header built from that user's email and password. The object is handed to
 * ApiConnection as its OnApiConnectListener, so the outcome returns through onSuccess or
 * onFailure, and both forward to the listener given at construction.
 */
package com.fensavan.brgrocery.apis.authentication.logout;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutApi implements OnApiConnectListener {

    private OnLogoutApiListener mOnLogoutApiListener;

    public LogoutApi(OnLogoutApiListener onLogoutApiListener) {
        mOnLogoutApiListener = onLogoutApiListener;
    }

    public void logout() {
        ApiConnection apiConnection = new ApiConnection(this);

        // OkHttp's post needs a body, so an empty form is built even though no fields are sent.
        FormBody requestBody = new FormBody.Builder()
                .build();

        String credential = Credentials.basic(RealmDb.getUser().getEmail(), RealmDb.getUser().getPassword());

        apiConnection.connect(new Request.Builder()
                .url(Config.LOGOUT_API)
                .addHeader("authorization", credential)
                .post(requestBody)
                .build());
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject rootObject = new JSONObject(response);
            JSONObject data = rootObject.getJSONObject("response");


            int status = data.getInt("status");

            // Status 0 carries its text under error; any other status is a success with its text
            // under message.
            if (status == 0) {
                String error = data.getString("error");
                mOnLogoutApiListener.onLogoutFailure(error);
            } else {
                String message = data.getString("message");
                mOnLogoutApiListener.onLogoutSuccess(message);
            }

        } catch (JSONException e) {
            // A malformed body or a missing key ends here as a failure carrying the exception
            // message.
            e.printStackTrace();
            mOnLogoutApiListener.onLogoutFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String message) {
        mOnLogoutApiListener.onLogoutFailure(message);
    }
}
