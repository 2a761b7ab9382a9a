/*
 * Posts a star rating as a form field to the rating endpoint and turns the reply into one listener
 * call. send builds the request and hands it to a new ApiConnection with this object as its
 * callback. The connection later calls onSuccess with the raw body or onFailure with a message,
 * and each path ends in one OnSendRatingApiListener call.
 */
package com.fensavan.brgrocery.apis.rating.send;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app rating (0 to 5 stars).
 */
public class SendRatingApi implements OnApiConnectListener {

    private OnSendRatingApiListener mOnSendRatingApiListener;

    public SendRatingApi(OnSendRatingApiListener onSendRatingApiListener) {
        mOnSendRatingApiListener = onSendRatingApiListener;
    }

    public void send(float rating) {
        ApiConnection apiConnection = new ApiConnection(this);
        // String.valueOf on the float gives text such as "4.5" for 4.5f and "4.0" for 4f.
        FormBody formBody = new FormBody.Builder()
                .add("rating", String.valueOf(rating))
                .build();
        apiConnection.connect(new Request.Builder()
                .url(Config.SEND_RATING)
                .post(formBody)
                .build());
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data).getJSONObject("response");
            // Status 0 is a refusal that carries "error". Any other status counts as success, and
            // the reply must then carry "message".
            if (jsonObject.getInt("status") == 0) {
                String error = jsonObject.getString("error");
                mOnSendRatingApiListener.onSendRatingFailure(error);
            } else {
                String message = jsonObject.getString("message");
                mOnSendRatingApiListener.onSendRatingSuccess(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mOnSendRatingApiListener.onSendRatingFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String failureMessage) {
        mOnSendRatingApiListener.onSendRatingFailure(failureMessage);
    }
}
