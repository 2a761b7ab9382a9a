/*
 * Fetches the saved addresses for one user. get posts the user id as a form field to the addresses
 * endpoint through an ApiConnection that is given this object as its listener. onSuccess turns the
 * JSON reply into AddressModel objects and hands the whole list to the listener. A zero status, a
 * parse error or a connection failure reaches the listener as a single failure message instead.
 */
package com.fensavan.brgrocery.apis.address.get;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.models.AddressModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAddressesApi implements OnApiConnectListener {

    private OnGetAddressesApiListener mOnGetAddressesApiListener;

    public GetAddressesApi(OnGetAddressesApiListener onGetAddressesApiListener) {
        this.mOnGetAddressesApiListener = onGetAddressesApiListener;
    }

    public void get(String user_id) {
        ApiConnection connection = new ApiConnection(this);
        FormBody formData = new FormBody.Builder()
                .add("user_id", user_id)
                .build();
        Request request = new Request.Builder()
                .url(Config.GET_ADDRESSES_API)
                .post(formData)
                .build();
        // The request is only handed over here, and get returns nothing; the outcome arrives later
        // through onSuccess or onFailure.
        connection.connect(request);
    }

    @Override
    public void onSuccess(String json) {
        try {
            JSONObject json_object = new JSONObject(json);
            JSONObject response_object = json_object.getJSONObject("response");
            int status = response_object.getInt("status");
            // A status of 0 means the request was refused, with the reason in message; any other
            // status value is treated as success.
            if (status == 0) {
                String errors_msg = response_object.getString("message");
                mOnGetAddressesApiListener.onGetAddressesFailure(errors_msg);
            } else {
                // The address array must be present on success, or getJSONArray throws and the
                // catch reports a failure; an empty array still yields a call to
                // onGetAddressesSuccess, with an empty list.
                JSONArray addresses_list = response_object.getJSONArray("address");
                List<AddressModel> addresses = new ArrayList<>();
                for (int i = 0; i < addresses_list.length(); i++) {
                    JSONObject address_object = addresses_list.getJSONObject(i);
                    // Every field is read with a throwing getter, so one missing key in any entry
                    // aborts the whole list rather than skipping that entry.
                    int id = address_object.getInt("id");
                    String house_detail = address_object.getString("house_detail");
                    String residential = address_object.getString("residential");
                    String area = address_object.getString("area");
                    String state = address_object.getString("state");
                    String pincode = address_object.getString("pincode");
                    String street_name = address_object.getString("street_name");
                    String landmarks = address_object.getString("landmarks");
                    boolean default_address = address_object.getBoolean("default_address");
                    AddressModel addressModel = new AddressModel();
                    addressModel.setId(id);
                    addressModel.setHouseDetail(house_detail);
                    addressModel.setResidential(residential);
                    addressModel.setArea(area);
                    addressModel.setState(state);
                    addressModel.setPincode(pincode);
                    addressModel.setStreetName(street_name);
                    addressModel.setLandmarks(landmarks);
                    // The JSON boolean is stored as an int flag: true becomes 1 and false becomes
                    // 0.
                    if (default_address) {
                        addressModel.setDefaultAddress(1);
                    } else {
                        addressModel.setDefaultAddress(0);
                    }
                    addresses.add(addressModel);
                }
                mOnGetAddressesApiListener.onGetAddressesSuccess(addresses);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mOnGetAddressesApiListener.onGetAddressesFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        mOnGetAddressesApiListener.onGetAddressesFailure(errorMessage);
    }
}
