/*
 * Asks the server how many items the current user's cart holds and reports the count or an error
 * to a listener. get builds a POST form from the user stored in RealmDb and gives it to an
 * ApiConnection that reports back to onSuccess or onFailure on this object. Each of those ends
 * with one call to the listener passed to the constructor.
 */
package com.fensavan.brgrocery.apis.cart.total;

import android.util.Log;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTotalCartItemsApi implements OnApiConnectListener{

    private static final String TAG = "GetTotalCartItemsApi";

    /**
     * Receives every outcome of the request; it must be non-null, since each callback path calls
     * it directly.
     */
    private OnGetTotalCartItemsApiListener mOnGetTotalCartItemsApiListener;

    public GetTotalCartItemsApi(OnGetTotalCartItemsApiListener mOnGetTotalCartItemsApiListener) {
        this.mOnGetTotalCartItemsApiListener = mOnGetTotalCartItemsApiListener;
    }

    public void get(){
        ApiConnection apiConnection = new ApiConnection(this);
        // Both ids are read from the user returned by RealmDb.getUser(), so a user must already be
        // stored before get is called.
        FormBody formBody = new FormBody.Builder()
                .add("user_id",String.valueOf(RealmDb.getUser().getId()))
                .add("city_id",String.valueOf(RealmDb.getUser().getDistrictId()))
                .build();

        Log.e(TAG, "get: user_id: "+RealmDb.getUser().getId()+", city_id: "+ RealmDb.getUser().getDistrictId());

        Request request = new Request.Builder()
                .url(Config.GET_TOTAL_ITEMS_IN_CART)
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

            // Status 0 is the only failure value; any other status is success and the count comes
            // from the "message" field, e.g. {"response":{"status":1,"message":3}} yields 3 and
            // "You have 3 items in your cart!".
            if (status==0){
                mOnGetTotalCartItemsApiListener.onGetTotalCartItemsFailure("Unable to get data!");
            }else {
                int itemCount = responseObject.getInt("message");
                mOnGetTotalCartItemsApiListener.onGetTotalCartItemsSuccess(itemCount,"You have "+itemCount+" items in your cart!");
            }

        } catch (JSONException e) {
            // A malformed body or a missing key ends here and reaches the listener as a failure
            // carrying the parser's message.
            e.printStackTrace();
            mOnGetTotalCartItemsApiListener.onGetTotalCartItemsFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorResponse) {
        mOnGetTotalCartItemsApiListener.onGetTotalCartItemsFailure(errorResponse);
    }
}
