/*
 * Fetches the FAQ list with a GET to Config.FAQ_API and turns the JSON reply into FaqModel objects
 * for one OnFaqApiListener. getFaq builds the request and gives it to ApiConnection with this
 * object as the connection listener, so the outcome comes back through onSuccess or onFailure.
 * Each of those paths ends in one call to the listener's success or failure method.
 */
package com.fensavan.brgrocery.apis.faq;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.models.FaqModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqApi implements OnApiConnectListener {

    private OnFaqApiListener mOnFaqApiListener;

    public FaqApi(OnFaqApiListener onFaqApiListener) {
        mOnFaqApiListener = onFaqApiListener;
    }

    public void getFaq() {
        ApiConnection apiConnection = new ApiConnection(this);

        Request request = new Request.Builder()
                .url(Config.FAQ_API).get()
                .build();

        apiConnection.connect(request);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            JSONObject rootApi = root.getJSONObject("response");

            // A status of 0 means the server refused the request, and its "error" text is passed
            // on; any other status value is treated as success.
            if (rootApi.getInt("status") == 0) {
                String ErrorMessage = rootApi.getString("error");

                mOnFaqApiListener.onFaqFailure(ErrorMessage);
            } else {

                JSONArray jsonArray = rootApi.getJSONArray("data");
                List<FaqModel> faqsList = new ArrayList<>();

                // Each item needs string "question" and "answer" keys. One missing key throws
                // JSONException, which drops the whole list and reports a failure instead. An
                // empty array gives an empty list to onFaqSuccess.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject pageObject = jsonArray.getJSONObject(i);

                    String question = pageObject.getString("question");
                    String answer = pageObject.getString("answer");

                    FaqModel faqModel = new FaqModel();
                    faqModel.setQuestion(question);
                    faqModel.setAnswer(answer);

                    faqsList.add(faqModel);
                }

                mOnFaqApiListener.onFaqSuccess(faqsList);
            }


        } catch (JSONException e) {
            e.printStackTrace();

            mOnFaqApiListener.onFaqFailure(e.getMessage());
        }

    }

    @Override
    public void onFailure(String errorMessage) {
        mOnFaqApiListener.onFaqFailure(errorMessage);
    }
}
