/*
 * Posts an order id to the cancellation endpoint and turns the reply into one success or failure
 * call on the listener given at construction. cancel starts the request, and the connection then
 * calls back onSuccess with the raw body or onFailure with a message. Each of those paths ends in
 * a single listener call.
 */
package com.fensavan.brgrocery.apis.orders.cancel;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCancellationApi implements OnApiConnectListener {

    public static final String TAG = OrderCancellationApi.class.getSimpleName();

    private OnOrderCancellationApiListener mOnOrderCancellationApiListener;


    public OrderCancellationApi(OnOrderCancellationApiListener mOnOrderCancellationApiListener) {

        this.mOnOrderCancellationApiListener = mOnOrderCancellationApiListener;

    }

    /**
     * Sends order_id as a form field, with a fresh ApiConnection per call and this object as its
     * callback target.
     */
    public void cancel(int orderId){

        ApiConnection apiConnection = new ApiConnection(this);

        RequestBody requestBody = new FormBody.Builder()
                .add("order_id", String.valueOf(orderId))
                .build();

        Request request = new Request.Builder()
                .url(Config.ORDER_CANCELLATION_API)
                .post(requestBody)
                .build();

        apiConnection.connect(request);

    }

    @Override
    public void onSuccess(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONObject jsonResponse = jsonObject.getJSONObject("response");

            // A status of 0 marks a refusal and carries its reason under error. Any other status
            // counts as cancelled, and the listener gets a fixed message instead of server text.
            if(jsonResponse.getInt("status") == 0){

                String errorMessage = jsonResponse.getString("error");

                mOnOrderCancellationApiListener.onOrderCancellationFailure(errorMessage);

            }else {

                mOnOrderCancellationApiListener.onOrderCancellationSuccess("successfully cancelled order !");

            }

        } catch (JSONException e) {
            // A body without the expected response object or status is reported as a failure
            // carrying the parser's message.
            e.printStackTrace();

            mOnOrderCancellationApiListener.onOrderCancellationFailure(e.getMessage());
        }

    }

    @Override
    public void onFailure(String message) {

        mOnOrderCancellationApiListener.onOrderCancellationFailure(message);

    }
}
