/*
 * Signs a user in and stores the result locally. login sends the email or phone and the password
 * as a Basic authorization header, and sends the device details in a POST form. The password is
 * also kept in a field, so the success path can put it into the saved user. On a non-zero status
 * the user_detail object is copied into a UserModel and saved through RealmDb, and only then is
 * the listener told of success; a zero status, a parse error or a connection failure gives
 * onLoginFailure.
 */
package com.fensavan.brgrocery.apis.authentication.login;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.fcm.FcmConstant;
import com.fensavan.brgrocery.models.UserModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginApi implements OnApiConnectListener {

    private OnLoginApiListener mOnLoginApiListener;
    /**
     * Set by each login call and read in onSuccess; a second login started before the first reply
     * arrives replaces it.
     */
    private String mPassword;

    public LoginApi(OnLoginApiListener onLoginApiListener) {
        this.mOnLoginApiListener = onLoginApiListener;
    }

    public void login(String emailOrPhone, String password, String deviceToken, String loginType) {
        this.mPassword = password;
        ApiConnection connection = new ApiConnection(this);
        String device_id = FcmConstant.getUniqueDeviceId();
        FormBody formData = new FormBody.Builder()
                .add("device_type", "A")
                .add("device_token", deviceToken)
                .add("device_id", device_id)
                .add("type", loginType)
                .build();
        // Credentials.basic builds "Basic " followed by the Base64 of "user:password", so user a
        // with password b gives "Basic YTpi"; the credentials travel only in this header, not in
        // the form body.
        String token = Credentials.basic(emailOrPhone, password);
        Request request = new Request.Builder()
                .url(Config.LOGIN_API)
                .addHeader("authorization", token)
                .post(formData)
                .build();
        connection.connect(request);
    }

    @Override
    public void onSuccess(String json) {
        try {
            JSONObject json_object = new JSONObject(json);
            JSONObject response_object = json_object.getJSONObject("response");
            int status = response_object.getInt("status");
            if (status == 0) {
                String error_msg = response_object.getString("error");
                mOnLoginApiListener.onLoginFailure(error_msg);
            } else {
                String msg = response_object.getString("message");
                // Every user_detail key is required: a missing key, or a value getInt or getDouble
                // cannot read as a number, throws before saveUser runs, so no partial user is
                // stored.
                JSONObject loggedInUser = response_object.getJSONObject("user_detail");
                int id = loggedInUser.getInt("id");
                String first_name = loggedInUser.getString("first_name");
                String last_name = loggedInUser.getString("last_name");
                String email = loggedInUser.getString("email");
                String picture = loggedInUser.getString("picture");
                String fb_id = loggedInUser.getString("fb_id");
                double reward_point = loggedInUser.getDouble("reward_point");
                int districtId = loggedInUser.getInt("district_id");
                int stateId = loggedInUser.getInt("state_id");
                String phoneNumber = loggedInUser.getString("phone_number");
                UserModel userModel = new UserModel();
                userModel.setId(id);
                userModel.setFirstName(first_name);
                userModel.setLastName(last_name);
                userModel.setEmail(email);
                userModel.setImage(picture);
                userModel.setFbId(fb_id);
                userModel.setRewardPoints(reward_point);
                userModel.setPassword(mPassword);
                userModel.setDistrictId(districtId);
                userModel.setStateId(stateId);
                userModel.setPhoneNumber(phoneNumber);
                // Saved before the listener is called, so code reacting to onLoginSuccess can
                // already read the user from RealmDb.
                RealmDb.saveUser(userModel);
                mOnLoginApiListener.onLoginSuccess(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mOnLoginApiListener.onLoginFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        mOnLoginApiListener.onLoginFailure(errorMessage);
    }
}
