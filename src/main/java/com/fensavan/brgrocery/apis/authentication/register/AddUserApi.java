/*
 * Registers a new user by POSTing the fields of a UserModel as a form to the add-user endpoint,
 * with no authorization header. Replies come back through onSuccess or onFailure as the
 * OnApiConnectListener of the ApiConnection. A status of 0 reports the server message as a
 * failure, and any other status reports the message together with the new user's id.
 */
package com.fensavan.brgrocery.apis.authentication.register;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.models.UserModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AddUserApi implements OnApiConnectListener {

    private OnAddUserApiListener mOnAddUserApiListener;

    public AddUserApi(OnAddUserApiListener onAddUserApiListener) {
        mOnAddUserApiListener = onAddUserApiListener;
    }

    public void add(UserModel userModel) {
        ApiConnection apiConnection = new ApiConnection(this);

        // FormBody.Builder.add rejects null, so each getter here must return a value; the state
        // and district ids are numbers turned into text.
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("first_name", userModel.getFirstName())
                .add("last_name", userModel.getLastName())
                .add("email", userModel.getEmail())
                .add("password", userModel.getPassword())
                .add("phone_number", userModel.getPhoneNumber())
                .add("user_type", userModel.getUserType())
                .add("state_id", String.valueOf(userModel.getStateId()))
                .add("device_type", userModel.getDevices_type())
                .add("device_token", userModel.getDevice_token())
                .add("device_id", userModel.getDevices_id())
                .add("district_id", String.valueOf(userModel.getDistrictId()));
        // fb_id is optional and is left out of the form when it is null.
        if (userModel.getFbId() != null) {
            formBuilder.add("fb_id", userModel.getFbId());
        }
        FormBody requestBody = formBuilder
                .build();


        apiConnection.connect(new Request.Builder()
                .url(Config.ADD_USER_API)
                .post(requestBody)
                .build());
    }


    @Override
    public void onSuccess(String response) {
        try {
            JSONObject rootObject = new JSONObject(response);
            JSONObject data = rootObject.getJSONObject("response");

            int status = data.getInt("status");

            if (status == 0) {
                String message = data.getString("message");
                mOnAddUserApiListener.onAddUserFailure(message);
            } else {
                String message = data.getString("message");
                // user_id is passed on to the listener as text.
                String userId = data.getString("user_id");

                mOnAddUserApiListener.onAddUserSuccess(message, userId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Parse failures, including a missing message or user_id on success, are reported
            // through onAddUserFailure.
            mOnAddUserApiListener.onAddUserFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String message) {
        // Transport errors from the connection are forwarded unchanged.
        mOnAddUserApiListener.onAddUserFailure(message);
    }

}
