/*
 * Requests the promotional images for the stored user and turns each returned entry into a
 * PromoImageModel holding its original, small and medium image strings. getPromoImages posts the
 * user id through a new ApiConnection, which calls back onSuccess or onFailure here. Every
 * outcome, including errors raised while building the request, is forwarded to the listener given
 * in the constructor.
 */
package com.fensavan.brgrocery.apis.promoImages;

import android.util.Log;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.PromoImageModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoImagesApi implements OnApiConnectListener {

    public static final String TAG = "PromoImagesApi";
    private OnPromoImagesApiListener mOnPromoImagesApiListener;

    public PromoImagesApi(OnPromoImagesApiListener onPromoImagesApiListener) {
        mOnPromoImagesApiListener = onPromoImagesApiListener;
    }

    public void getPromoImages() {
        // Kept local, so a started request cannot be cancelled from this class.
        final ApiConnection apiConnection = new ApiConnection(this);
        // Any exception while building the request, such as having no stored user, is printed
        // and reported to the listener as a failure.
        try {
            // Unlike the product requests, there is no fallback user id here.
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", String.valueOf(RealmDb.getUser().getId()))
                    .build();
            Log.e(TAG, "getPromoImages: user_id: " + RealmDb.getUser().getId());
            apiConnection.connect(new Request.Builder()
                    .url(Config.PROMOTIONAL_IMAGES_API)
                    .post(formBody).build());
        } catch (Exception e) {
            e.printStackTrace();
            mOnPromoImagesApiListener.onPromoImagesFailure(e.getMessage());
        }

    }

    /**
     * Only status 0 is a failure here, and it is reported with a fixed text instead of a server
     * message. Every other status, 2 included, is read as success and must carry a "data" array.
     */
    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response).getJSONObject("response");
            int status = object.getInt("status");
            if (status == 0) {
                // failed getting success response
                mOnPromoImagesApiListener.onPromoImagesFailure("unable to retrieve data !");
            } else {
                JSONArray dataArray = object.getJSONArray("data");
                List<PromoImageModel> list = new ArrayList<>();
                // An empty "data" array yields success with an empty list, and entries keep their
                // array order.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = dataArray.getJSONObject(i);
                    // All three size keys are required for each entry. A single missing key fails
                    // the whole response, which is then reported with the JSONException message.
                    String original = jsonObject.getString("original");
                    String small = jsonObject.getString("small");
                    String medium = jsonObject.getString("medium");

                    PromoImageModel promoImageModel = new PromoImageModel();
                    promoImageModel.setOriginal(original);
                    promoImageModel.setSmall(small);
                    promoImageModel.setMedium(medium);

                    list.add(promoImageModel);
                }

                mOnPromoImagesApiListener.onPromoImagesSuccess(list);
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            mOnPromoImagesApiListener.onPromoImagesFailure(e.getMessage());

        }
    }

    /**
     * Transport failure from ApiConnection, forwarded unchanged.
     */
    @Override
    public void onFailure(String reason) {
        mOnPromoImagesApiListener.onPromoImagesFailure(reason);
    }
}
