/*
 * Sends a user's address to the backend, either creating a new one or updating an existing one on
 * the same endpoint, and reports the outcome to a listener. Both add overloads build the same form
 * fields and post them through a fresh ApiConnection that calls back into this object; onSuccess
 * reads the JSON reply and onFailure forwards transport errors, each ending in one listener call.
 * The overloads differ only in where user_id comes from: the signed-in user in the local database,
 * or a string supplied by the caller.
 */
package com.fensavan.brgrocery.apis.address.add;

import android.util.Log;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.AddressModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressApi implements OnApiConnectListener {

    /**
     * Receives every result from this instance; since all requests share it, the results of
     * overlapping calls can't be told apart.
     */
    private OnAddAddressApiListener mOnAddAddressApiListener;

    public AddAddressApi(OnAddAddressApiListener onAddAddressApiListener) {

        mOnAddAddressApiListener = onAddAddressApiListener;
    }

    /**
     * An addressId of 0 means a new address; any other value is sent as id so the server updates
     * that record.
     */
    public void add(AddressModel addressModel, int addressId) {

        // Without a signed-in user the failure is reported at once, on the caller's thread, and no
        // request is made.
        if (RealmDb.getUser() == null) {
            mOnAddAddressApiListener.onAddAddressFailure("Un authentication error!");
            return;
        }
        ApiConnection apiConnection = new ApiConnection(this);

        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("user_id", String.valueOf(RealmDb.getUser().getId()))
                .add("house_detail", addressModel.getHouseDetail())
                .add("area", addressModel.getArea())
                .add("state", addressModel.getState())
                .add("pincode", addressModel.getPincode())
                .add("residential", addressModel.getResidential())
                .add("street_name", addressModel.getStreetName())
                .add("landmarks", addressModel.getLandmarks());

        // The server gets "1" for a default address and an empty value otherwise, so any non-zero
        // flag, such as 2, is sent as "1".
        if (addressModel.getDefaultAddress() == 0) { // 0=False
            formBuilder.add("default_address", "");
            Log.e("default_address", "");
        } else {
            formBuilder.add("default_address", "1"); // 1=True
            Log.e("default_address", "1");
        }

        if (addressId != 0) {//Update Address Api needs Address Id
            formBuilder.add("id", String.valueOf(addressId));
        }

        FormBody formBody = formBuilder.build();
        apiConnection.connect(new Request.Builder()
                .url(Config.ADD_ADDRESS_API)
                .post(formBody)
                .build());
    }

    /**
     * Builds the same form as the other overload but uses user_id as given, with no signed-in
     * check.
     */
    public void add(String userId, AddressModel addressModel, int addressId) {

        ApiConnection apiConnection = new ApiConnection(this);

        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("user_id", userId)
                .add("house_detail", addressModel.getHouseDetail())
                .add("area", addressModel.getArea())
                .add("state", addressModel.getState())
                .add("pincode", addressModel.getPincode())
                .add("residential", addressModel.getResidential())
                .add("street_name", addressModel.getStreetName())
                .add("landmarks", addressModel.getLandmarks());

        if (addressModel.getDefaultAddress() == 0) { // 0=False
            formBuilder.add("default_address", "");
            Log.e("default_address", "");
        } else {
            formBuilder.add("default_address", "1"); // 1=True
            Log.e("default_address", "1");
        }

        if (addressId != 0) {//Update Address Api needs Address Id
            formBuilder.add("id", String.valueOf(addressId));
        }

        FormBody formBody = formBuilder.build();
        apiConnection.connect(new Request.Builder()
                .url(Config.ADD_ADDRESS_API)
                .post(formBody)
                .build());
    }

    @Override
    public void onSuccess(String data) {

        try {
            JSONObject jsonObject = new JSONObject(data).getJSONObject("response");
            // Only a status of 0 counts as failure; any other number, e.g. 1 or 2, takes the
            // success path and reads the message field.
            if (jsonObject.getInt("status") == 0) {
                String error = jsonObject.getString("error");
                mOnAddAddressApiListener.onAddAddressFailure(error);
            } else {
                String message = jsonObject.getString("message");
                mOnAddAddressApiListener.onAddAddressSuccess(message);
            }
        } catch (JSONException e) {
            // A malformed reply, or a missing response, status, error or message key, ends here
            // and is reported as a failure with the parser's message.
            e.printStackTrace();
            mOnAddAddressApiListener.onAddAddressFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String failureMessage) {

        mOnAddAddressApiListener.onAddAddressFailure(failureMessage);
    }
}
