/*
 * Requests a password reset for an email address. The email is posted as a form field, and the
 * reply's status decides whether its error string or its success string reaches the listener.
 * Parse errors and connection failures arrive at the same failure method.
 */
package com.fensavan.brgrocery.apis.authentication.forgotPass;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassApi implements OnApiConnectListener {

    private OnForgotPassApiListener mOnForgotPassApiListener;

    public ForgotPassApi(OnForgotPassApiListener onForgotPassApiListener) {
        this.mOnForgotPassApiListener = onForgotPassApiListener;
    }

    /**
     * The address is not checked here; an empty or malformed email is still sent and judged only
     * by the reply.
     */
    public void forgotPass(String email) {
        ApiConnection connection = new ApiConnection(this);
        FormBody formData = new FormBody.Builder()
                .add("email", email)
                .build();
        Request request = new Request.Builder()
                .url(Config.FORGOT_PASSWORD_API)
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
            // Failure and success read differently named keys, error on status 0 and success
            // otherwise; if the expected key is missing, the catch reports the exception message
            // instead.
            if (status == 0) {
                String error_msg = response_object.getString("error");
                mOnForgotPassApiListener.onForgotPassFailure(error_msg);
            } else {
                String message = response_object.getString("success");
                mOnForgotPassApiListener.onForgotPassSuccess(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mOnForgotPassApiListener.onForgotPassFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        mOnForgotPassApiListener.onForgotPassFailure(errorMessage);
    }
}
