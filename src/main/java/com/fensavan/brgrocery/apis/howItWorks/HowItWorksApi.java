/*
 * Loads the "how it works" steps with a GET to Config.HOW_IT_WORKS_API and converts the reply into
 * HowItWorksModel objects for one OnHowItWorksApiListener. getHowItWorks passes this object to
 * ApiConnection as its listener, so a reply returns through onSuccess and a connection error
 * through onFailure. Both routes end by calling the listener's success or failure method once.
 */
package com.fensavan.brgrocery.apis.howItWorks;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.models.HowItWorksModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HowItWorksApi implements OnApiConnectListener {

    private OnHowItWorksApiListener mOnHowItWorksApiListener;

    public HowItWorksApi(OnHowItWorksApiListener onHowItWorksApiListener) {
        mOnHowItWorksApiListener = onHowItWorksApiListener;
    }

    public void getHowItWorks() {
        ApiConnection apiConnection = new ApiConnection(this);

        Request request = new Request.Builder()
                .url(Config.HOW_IT_WORKS_API).get()
                .build();

        apiConnection.connect(request);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            JSONObject rootApi = root.getJSONObject("response");

            // A status of 0 marks a server-side error, and its "error" string goes to the
            // listener; every other status value is read as success.
            if (rootApi.getInt("status") == 0) {
                String ErrorMessage = rootApi.getString("error");

                mOnHowItWorksApiListener.onHowItWorksFailure(ErrorMessage);
            } else {

                JSONArray jsonArray = rootApi.getJSONArray("data");
                List<HowItWorksModel> howItWorksModelList = new ArrayList<>();

                // The list keeps the order of the "data" array. image_order is only stored on each
                // model and is not used to sort. Each entry needs image_order, image_title and
                // image_url. A missing key or a non-numeric image_order throws JSONException,
                // which turns the whole reply into a failure.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject pageObject = jsonArray.getJSONObject(i);

                    int imageOrder = pageObject.getInt("image_order");
                    String imageTitle = pageObject.getString("image_title");
                    String imageUrl = pageObject.getString("image_url");

                    HowItWorksModel howItWorksModel = new HowItWorksModel();
                    howItWorksModel.setImageOrder(imageOrder);
                    howItWorksModel.setImageTitle(imageTitle);
                    howItWorksModel.setImageUrl(imageUrl);

                    howItWorksModelList.add(howItWorksModel);
                }

                mOnHowItWorksApiListener.onHowItWorksSuccess(howItWorksModelList);
            }


        } catch (JSONException e) {
            e.printStackTrace();

            mOnHowItWorksApiListener.onHowItWorksFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // Connection errors reach the same failure callback as parse and server errors, so the
        // listener can tell them apart only by the message text.
        mOnHowItWorksApiListener.onHowItWorksFailure(errorMessage);
    }
}
