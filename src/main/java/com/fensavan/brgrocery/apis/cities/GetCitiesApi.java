/*
 * Loads the cities of a state by POSTing its state_id to one of two endpoints and hands the
 * Gson-mapped CitiesModel to a listener. Both request methods share onSuccess and onFailure, so
 * the listener cannot tell which endpoint answered.
 */
package com.fensavan.brgrocery.apis.cities;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.models.CitiesModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;
import com.google.gson.Gson;

import okhttp3.FormBody;
import okhttp3.Request;

public class GetCitiesApi implements OnApiConnectListener {


    public static final String TAG = "GetCitiesApi";

    private OnGetCitiesApiListener mOnGetCitiesApiListener;

    public GetCitiesApi(OnGetCitiesApiListener mOnGetCitiesApiListener) {
        this.mOnGetCitiesApiListener = mOnGetCitiesApiListener;
    }

    public void getCities(int state_id){
        ApiConnection apiConnection = new ApiConnection(this);
        FormBody formBody = new FormBody.Builder()
                .add("state_id",String.valueOf(state_id))
                .build();

        Request request = new Request.Builder()
                .url(Config.GET_CITIES_API)
                .post(formBody)
                .build();
        apiConnection.connect(request);
    }

    /**
     * Sends the same form as getCities, but to the skip endpoint; the reply goes through the same
     * handling.
     */
    public void getCitiesInCaseOfSkip(int state_id){
        ApiConnection apiConnection = new ApiConnection(this);
        FormBody formBody = new FormBody.Builder()
                .add("state_id",String.valueOf(state_id))
                .build();

        Request request = new Request.Builder()
                .url(Config.GET_CITIES_SKIP_API)
                .post(formBody)
                .build();
        apiConnection.connect(request);
    }

    @Override
    public void onSuccess(String result) {
        // No status check happens here; the whole body is mapped by Gson and passed to
        // onGetCitiesSuccess, so any judgement of the server's reply is left to the listener.
        CitiesModel citiesModel = new Gson().fromJson(result,CitiesModel.class);
        mOnGetCitiesApiListener.onGetCitiesSuccess(citiesModel);
    }

    @Override
    public void onFailure(String errorResponse) {
        mOnGetCitiesApiListener.onGetCitiesFailure(errorResponse);
    }
}
