/*
 * Refreshes the signed-in user's profile from the server and writes the result into the locally
 * stored user. getMyAccount posts the stored user's id with Basic authentication built from the
 * stored email and password. It passes this object to ApiConnection as the listener. On a good
 * reply, onSuccess copies six profile fields onto the user from RealmDb, saves it, and hands a
 * fresh read of the user to the listener. RealmDb must hold a user both when the request is built
 * and when the reply arrives.
 */
package com.fensavan.brgrocery.apis.myAccount;

import android.util.Log;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.UserModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import io.realm.Realm;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountApi implements OnApiConnectListener {

    private OnMyAccountApiListener mOnMyAccountApiListener;


    public MyAccountApi(OnMyAccountApiListener onMyAccountApiListener) {
        mOnMyAccountApiListener = onMyAccountApiListener;
    }

    public void getMyAccount() {
        ApiConnection apiConnection = new ApiConnection(this);

        FormBody formBody = new FormBody.Builder()
                .add("user_id", String.valueOf(RealmDb.getUser().getId()))
                .build();

        // Credentials.basic Base64-encodes "email:password" behind a "Basic " prefix. HTTP header
        // names are case-insensitive, so the lower-case name still acts as the Authorization
        // header.
        String credential = Credentials.basic(RealmDb.getUser().getEmail(), RealmDb.getUser().getPassword());

        Request request = new Request.Builder()
                .url(Config.MY_ACCOUNT_API)
                .addHeader("authorization", credential)
                .post(formBody)
                .build();

        apiConnection.connect(request);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            JSONObject rootApi = root.getJSONObject("response");

            if (rootApi.getInt("status") == 0) {
                String ErrorMessage = rootApi.getString("error");

                mOnMyAccountApiListener.onMyAccountFailure(ErrorMessage);
            } else {

                JSONObject dataObject = rootApi.getJSONObject("data");

                Log.d("MyAccount", " : " + rootApi);
                Log.d("MyAccount", " : " + dataObject);

                // Every one of these keys must be present, and state_id and district_id must be
                // numeric. Otherwise JSONException sends the reply to the failure path before the
                // stored user is changed.
                final String firstName = dataObject.getString("first_name");
                final String email = dataObject.getString("email");
                final String image = dataObject.getString("picture");
                final int stateId = dataObject.getInt("state_id");
                final int districtId = dataObject.getInt("district_id");
                final String phoneNumber = dataObject.getString("phone_number");

                final UserModel userModel = RealmDb.getUser();

                // Realm allows changes to objects it manages only inside a write transaction, so
                // the setters run within executeTransaction on the default instance.
                Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        userModel.setFirstName(firstName);
                        userModel.setEmail(email);
                        userModel.setImage(image);
                        userModel.setStateId(stateId);
                        userModel.setDistrictId(districtId);
                        userModel.setPhoneNumber(phoneNumber);
                    }
                });

                RealmDb.updateUser(userModel);

                // The listener gets a new read from RealmDb, so it sees what updateUser stored
                // rather than the local reference.
                mOnMyAccountApiListener.onMyAccountSuccess(RealmDb.getUser());
            }


        } catch (JSONException e) {
            e.printStackTrace();

            mOnMyAccountApiListener.onMyAccountFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        mOnMyAccountApiListener.onMyAccountFailure(errorMessage);
    }
}
