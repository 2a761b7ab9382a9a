/*
 * Fetches the list of states with a plain GET from either the normal or the guest endpoint, and
 * parses the body with Gson into a StatesModel. Each request method creates its own ApiConnection
 * with this object as its callback. The reply therefore goes to the same onSuccess whichever
 * endpoint was asked, and the listener cannot tell which endpoint answered.
 */
package com.fensavan.brgrocery.apis.states;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.models.StatesModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;
import com.google.gson.Gson;

import okhttp3.Request;

/**
 * Loads the states. Both request methods share this listener and one response handler.
 */
public class GetStatesApi implements OnApiConnectListener {

    public static final String TAG = "GetStatesApi";

    private OnGetStatesApiListener mOnGetStatesApiListener;

    public GetStatesApi(OnGetStatesApiListener mOnGetStatesApiListener) {
        this.mOnGetStatesApiListener = mOnGetStatesApiListener;
    }

    public void getStates() {
        ApiConnection apiConnection = new ApiConnection(this);
        Request request = new Request.Builder()
                .url(Config.GET_STATES_API)
                .get()
                .build();
        apiConnection.connect(request);
    }

    /**
     * The "onskip" endpoint: the states a guest can pick.
     */
    public void getStatesInCaseOfSkip() {
        ApiConnection apiConnection = new ApiConnection(this);
        Request request = new Request.Builder()
                .url(Config.GET_STATES_SKIP_API)
                .get()
                .build();
        apiConnection.connect(request);
    }

    @Override
    public void onSuccess(String result) {
        // Malformed text makes Gson throw JsonSyntaxException out of this method instead of
        // reaching onGetStatesFailure. An empty body gives a null model.
        StatesModel statesModel = new Gson().fromJson(result, StatesModel.class);
        mOnGetStatesApiListener.onGetStatesSuccess(statesModel);
    }

    @Override
    public void onFailure(String errorResponse) {
        mOnGetStatesApiListener.onGetStatesFailure(errorResponse);
    }
}
