/*
 * Asks the server for one user's reward points and reports them through a listener. get posts the
 * user id as a form field to the reward points endpoint, using a new ApiConnection that calls back
 * into this object. onSuccess reads the "response" object, and onFailure passes the connection's
 * message on unchanged.
 */
package com.fensavan.brgrocery.apis.rewardPoints;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a user's current reward points.
 */
public class RewardPointsApi implements OnApiConnectListener {

    private OnRewardPointsApiListener mOnRewardPointsApiListener;

    public RewardPointsApi(OnRewardPointsApiListener onRewardPointsApiListener) {
        mOnRewardPointsApiListener = onRewardPointsApiListener;
    }

    public void get(int userId) {
        ApiConnection apiConnection = new ApiConnection(this);
        // The id is sent as decimal text, so user 42 becomes the form field user_id=42.
        FormBody formBody = new FormBody.Builder()
                .add("user_id", String.valueOf(userId))
                .build();
        apiConnection.connect(new Request.Builder()
                .url(Config.REWARD_POINTS_API)
                .post(formBody)
                .build());
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data).getJSONObject("response");
            // Status 0 is a refusal that carries "error". Any other status is read as success.
            if (jsonObject.getInt("status") == 0) {
                String error = jsonObject.getString("error");
                mOnRewardPointsApiListener.onGetRewardPointsFailure(error);
            } else {
                // getDouble also accepts a number sent as text, so "12.5" and 12.5 both give 12.5.
                double rewardPoints = jsonObject.getDouble("reward_point");
                mOnRewardPointsApiListener.onGetRewardPointsSuccess(rewardPoints);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mOnRewardPointsApiListener.onGetRewardPointsFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String failureMessage) {
        mOnRewardPointsApiListener.onGetRewardPointsFailure(failureMessage);
    }
}
