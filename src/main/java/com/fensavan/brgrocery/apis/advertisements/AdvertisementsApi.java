/*
 * Loads advertisements with a plain GET to a fixed endpoint and maps the whole JSON reply onto
 * AdvertisementsModel with Gson, without reading any status field. Mapping errors and connection
 * errors both reach the listener's failure method as message strings.
 */
package com.fensavan.brgrocery.apis.advertisements;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.models.AdvertisementsModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;
import com.google.gson.Gson;

import okhttp3.Request;

public class AdvertisementsApi implements OnApiConnectListener {

    private OnAdvertisementsApiListener mOnAdvertisementsApiListener;
    public static final String TAG = "AdvertisementsApi";

    public AdvertisementsApi(OnAdvertisementsApiListener onAdvertisementsApiListener) {
        this.mOnAdvertisementsApiListener = onAdvertisementsApiListener;
    }

    public void getAdvertisements() {
        ApiConnection connection = new ApiConnection(this);
        Request request = new Request.Builder()
                .url(Config.GET_ADVERTISEMENTS)
                .get()
                .build();
        connection.connect(request);
    }

    @Override
    public void onSuccess(String json) {
        try {
            // Gson fills the fields of AdvertisementsModel that match the reply; a reply that is
            // not valid JSON throws and takes the failure path.
            mOnAdvertisementsApiListener.onAdvertisementsSuccess(new Gson().fromJson(json, AdvertisementsModel.class));
        } catch (Exception e) {
            mOnAdvertisementsApiListener.onAdvertisementsFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        mOnAdvertisementsApiListener.onAdvertisementsFailure(errorMessage);
    }
}
