/*
 * Changes the signed-in user's password. The user's id comes from the stored RealmDb user and is
 * posted with the old, new and confirmation passwords. When no user is stored, the listener gets a
 * failure at once and no request is sent. The reply gives a status plus either a message or an
 * object of per-field errors, which is flattened into one failure text.
 */
package com.fensavan.brgrocery.apis.authentication.changePass;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassApi implements OnApiConnectListener {

    private OnChangePassApiListener mOnChangePassApiListener;

    public ChangePassApi(OnChangePassApiListener onChangePassApiListener) {
        this.mOnChangePassApiListener = onChangePassApiListener;
    }

    public void changePass(String oldPass, String newPass, String confirmPass) {
        // Checked first because the id below comes from this same stored user.
        if (RealmDb.getUser() == null) {
            mOnChangePassApiListener.onChangePassFailure("Un authentication error!");
            return;
        }
        ApiConnection connection = new ApiConnection(this);
        // No check is made here that newPass equals confirmPass; all three are sent as given.
        FormBody formData = new FormBody.Builder()
                .add("id", String.valueOf(RealmDb.getUser().getId()))
                .add("old_password", oldPass)
                .add("new_password", newPass)
                .add("confirm_password", confirmPass)
                .build();
        Request request = new Request.Builder()
                .url(Config.CHANGE_PASSWORD_API)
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
                // Collect every field error into one "key:message" line each
                JSONObject errors_object = response_object.getJSONObject("error");
                Iterator<String> keys_iterator = errors_object.keys();
                // For example {"old_password":"wrong"} gives "Error: \nold_password:wrong\n"; an
                // empty error object leaves only the header line, and line order follows the key
                // iterator.
                String error_msg = "Error: \n";
                while (keys_iterator.hasNext()) {
                    String key = keys_iterator.next();
                    String msg = errors_object.getString(key);
                    error_msg += key + ":" + msg + "\n";
                }
                mOnChangePassApiListener.onChangePassFailure(error_msg);
            } else {
                // A success reply without a message key throws, so the catch reports it as a
                // failure.
                String message = response_object.getString("message");
                mOnChangePassApiListener.onChangePassSuccess(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mOnChangePassApiListener.onChangePassFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        mOnChangePassApiListener.onChangePassFailure(errorMessage);
    }
}
