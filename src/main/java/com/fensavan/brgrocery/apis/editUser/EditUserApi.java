/*
 * Sends a user's edited profile to the server as a POST form and reports the server's message to a
 * listener. edit copies the UserModel fields into the form and starts an ApiConnection, which
 * answers through onSuccess or onFailure here. Those methods parse the reply and call the listener
 * given to the constructor.
 */
package com.fensavan.brgrocery.apis.editUser;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.models.UserModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserApi implements OnApiConnectListener {

    private OnEditUserApiListener mOnEditUserApiListener;

    public EditUserApi(OnEditUserApiListener mOnEditUserApiListener) {
        this.mOnEditUserApiListener = mOnEditUserApiListener;
    }

    public void edit(UserModel userModel){
        ApiConnection apiConnection = new ApiConnection(this);
        // Every string field must be non-null, because OkHttp's FormBody.Builder.add rejects null
        // values; the numeric ids are turned into text with String.valueOf.
        FormBody formBody = new FormBody.Builder()
                .add("id",String.valueOf(userModel.getId()))
                .add("first_name",userModel.getFirstName())
                .add("last_name",userModel.getLastName())
                .add("email",userModel.getEmail())
                .add("location",userModel.getLocation())
                .add("phone_number",userModel.getPhoneNumber())
                .add("state_id",String.valueOf(userModel.getStateId()))
                .add("district_id",String.valueOf(userModel.getDistrictId()))
                .build();

        Request request = new Request.Builder()
                .url(Config.EDIT_USER_API)
                .post(formBody)
                .build();
        apiConnection.connect(request);
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject responseObject = jsonObject.getJSONObject("response");
            int status = responseObject.getInt("status");

            // Status 0 forwards the server's "error" text; any other status forwards its "message"
            // text as success.
            if (status==0){
                String error = responseObject.getString("error");
                mOnEditUserApiListener.onEditUserFailure(error);
            }else {
                String message = responseObject.getString("message");
                mOnEditUserApiListener.onEditUserSuccess(message);
            }
        } catch (JSONException e) {
            // A missing key or a malformed body reaches the listener as a failure with the
            // parser's message.
            e.printStackTrace();
            mOnEditUserApiListener.onEditUserFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorResponse) {
        mOnEditUserApiListener.onEditUserFailure(errorResponse);
    }
}
