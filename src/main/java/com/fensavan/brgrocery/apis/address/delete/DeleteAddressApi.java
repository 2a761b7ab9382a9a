/*
 * Asks the backend to delete one address by its id and passes the outcome to a listener. delete
 * posts the id through a new ApiConnection that calls back into onSuccess or onFailure here, and
 * the reply is read the same way as for adding an address.
 */
package com.fensavan.brgrocery.apis.address.delete;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAddressApi implements OnApiConnectListener {

    private OnDeleteAddressApiListener mOnDeleteAddressApiListener;

    public DeleteAddressApi(OnDeleteAddressApiListener onDeleteAddressApiListener) {

        mOnDeleteAddressApiListener = onDeleteAddressApiListener;
    }

    /**
     * No signed-in check is made here; only address_id is posted.
     */
    public void delete(int addressId) {

        ApiConnection apiConnection = new ApiConnection(this);

        FormBody formBody = new FormBody.Builder()
                .add("address_id", String.valueOf(addressId))
                .build();

        apiConnection.connect(new Request.Builder()
                .url(Config.DELETE_ADDRESS_API)
                .post(formBody)
                .build());
    }

    @Override
    public void onSuccess(String data) {

        try {
            JSONObject jsonObject = new JSONObject(data).getJSONObject("response");
            // Status 0 means failure with an error text and any other status means success;
            // missing keys fall through to the catch below.
            if (jsonObject.getInt("status") == 0) {
                String error = jsonObject.getString("error");
                mOnDeleteAddressApiListener.onDeleteAddressFailure(error);
            } else {
                String message = jsonObject.getString("message");
                mOnDeleteAddressApiListener.onDeleteAddressSuccess(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mOnDeleteAddressApiListener.onDeleteAddressFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String failureMessage) {

        mOnDeleteAddressApiListener.onDeleteAddressFailure(failureMessage);
    }
}
