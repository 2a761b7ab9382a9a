/*
 * Generates an order's PDF in two server steps. generatePdf posts the order id to the first
 * endpoint, and only when that succeeds does onSuccess post the same id to the second endpoint.
 * The id is kept in mOrderId between the two calls, so starting another generation before the
 * first finishes overwrites it. A failure at either step reaches the listener as
 * onGeneratePdfFailure.
 */
package com.fensavan.brgrocery.apis.pdf;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GeneratePdfApi implements OnApiConnectListener {

    private OnGeneratePdfApiListener mOnGeneratePdfApiListener;
    private int mOrderId;

    public GeneratePdfApi(OnGeneratePdfApiListener mOnGeneratePdfApiListener) {

        this.mOnGeneratePdfApiListener = mOnGeneratePdfApiListener;

    }


    public void generatePdf(int orderId){

        mOrderId = orderId;

        ApiConnection apiConnection = new ApiConnection(this);

        RequestBody requestBody = new FormBody.Builder()
                .add("order_id", String.valueOf(orderId))
                .build();

        Request request = new Request.Builder()
                .url(Config.PDF_1_API)
                .post(requestBody)
                .build();

        apiConnection.connect(request);

    }

    /**
     * The first reply's body is not read. Reaching this method at all is what triggers the second
     * request.
     */
    @Override
    public void onSuccess(String response) {

        //2nd call
        RequestBody requestBody = new FormBody.Builder()
                .add("order_id", String.valueOf(mOrderId))
                .build();

        Request request = new Request.Builder()
                .url(Config.PDF_2_API)
                .post(requestBody)
                .build();

        ApiConnection apiConnection = new ApiConnection(new OnApiConnectListener() {
            @Override
            public void onSuccess(String response) {

                try {

                    // Success is reported without inspecting the second reply's body.
                    mOnGeneratePdfApiListener.onGeneratePdfSuccess();

                } catch (Exception e) {
                    e.printStackTrace();

                    mOnGeneratePdfApiListener.onGeneratePdfFailure(e.getMessage());
                }


            }

            @Override
            public void onFailure(String message) {

                mOnGeneratePdfApiListener.onGeneratePdfFailure(message);

            }
        });

        apiConnection.connect(request);


    }

    @Override
    public void onFailure(String message) {

        // Only this first-step failure path checks the listener for null.
        if (mOnGeneratePdfApiListener != null) {

            mOnGeneratePdfApiListener.onGeneratePdfFailure(message);
        }

    }
}
