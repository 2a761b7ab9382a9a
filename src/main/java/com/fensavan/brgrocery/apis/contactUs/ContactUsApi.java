/*
 * Fetches the shop's contact details for the stored user's city and returns them as a
 * ContactModel. getContactUs POSTs user_id and city_id taken from RealmDb through an ApiConnection
 * that calls back onSuccess or onFailure here. Each path ends with one call to the listener given
 * to the constructor.
 */
package com.fensavan.brgrocery.apis.contactUs;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.ContactModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsApi implements OnApiConnectListener {

    private OnContactUsApiListener mOnContactUsApiListener;

    public ContactUsApi(OnContactUsApiListener mOnContactUsApiListener) {
        this.mOnContactUsApiListener = mOnContactUsApiListener;
    }

    public void getContactUs(){
        ApiConnection apiConnection = new ApiConnection(this);
        // Requires a user saved in RealmDb; its district id is sent under the city_id key.
        FormBody formBody = new FormBody.Builder()
                .add("user_id",String.valueOf(RealmDb.getUser().getId()))
                .add("city_id",String.valueOf(RealmDb.getUser().getDistrictId()))
                .build();

        Request request = new Request.Builder()
                .url(Config.CONTACT_US_API)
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

            // On status 0 the server's own "error" text is forwarded; if that key is absent, the
            // JSONException path reports the parser message instead.
            if (status == 0) {
                String error = responseObject.getString("error");
                mOnContactUsApiListener.onContactUsFailure(error);
            } else {
                // All nine keys under "data" must be present or the whole reply becomes a failure;
                // getString also turns non-string values such as numbers into their text form.
                JSONObject data = responseObject.getJSONObject("data");
                String email = data.getString("EMAIL");
                String mobileSecond = data.getString("MOBILE_SECOND");
                String mobile = data.getString("MOBILE");
                String country = data.getString("CONTACT_COUNTRY");
                String state = data.getString("CONTACT_STATE");
                String street = data.getString("CONTACT_STREET");
                String district = data.getString("CONTACT_DISTRICT");
                String lastName = data.getString("OWNER_LAST_NAME");
                String firstName = data.getString("OWNER_FIRST_NAME");

                ContactModel contactModel = new ContactModel();
                contactModel.setEmail(email);
                contactModel.setMobileSecond(mobileSecond);
                contactModel.setMobile(mobile);
                contactModel.setContactCountry(country);
                contactModel.setContactState(state);
                contactModel.setContactStreet(street);
                contactModel.setContactDistrict(district);
                contactModel.setOwnerLastName(lastName);
                contactModel.setOwnerFirstName(firstName);

                // The model is delivered only after every field is set, so the listener never sees
                // a partly filled contact.
                mOnContactUsApiListener.onContactUsSuccess(contactModel);

            }
        }catch (JSONException e) {
            // Malformed bodies and missing keys land here.
            e.printStackTrace();
            mOnContactUsApiListener.onContactUsFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorResponse) {
        mOnContactUsApiListener.onContactUsFailure(errorResponse);
    }
}
