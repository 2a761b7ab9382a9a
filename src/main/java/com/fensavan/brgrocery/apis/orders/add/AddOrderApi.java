/*
 * Places an order by posting its cart, payment, address, coupon, time slot, reward and charge
 * details to Config.ORDER_SUCCESS_API, then reports the new order id to one OnAddOrderApiListener.
 * addOrder builds a URL-encoded form every time but sends it only when the order has no image
 * path. Otherwise it sends a multipart body with the same fields plus a prescription image.
 * ApiConnection, given this object as its listener, returns the reply to onSuccess or a transport
 * error to onFailure. Each path ends in one listener call.
 */
package com.fensavan.brgrocery.apis.orders.add;

import android.text.TextUtils;
import android.util.Log;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.models.OrderModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrderApi implements OnApiConnectListener {

    /**
     * Log tag equal to the class's simple name.
     */
    public static final String TAG = AddOrderApi.class.getSimpleName();

    private OnAddOrderApiListener mOnAddOrderApiListener;

    public AddOrderApi(OnAddOrderApiListener onAddOrderApiListener) {
        mOnAddOrderApiListener = onAddOrderApiListener;
    }

    public void addOrder(OrderModel orderModel) {
        ApiConnection apiConnection = new ApiConnection(this);

        // Numeric fields are sent as their String.valueOf text. discount_reward_point is the
        // applied reward points times 10.0, so 5 applied points are sent as "50.0".
        FormBody.Builder builder = new FormBody.Builder()
                .add("cart_id_array", orderModel.getCartIds().toString())
                .add("user_id", String.valueOf(orderModel.getUserId()))
                .add("transaction_id", orderModel.getTransactionId())
                .add("payment_mode", orderModel.getPaymentMode())
                .add("address_id", String.valueOf(orderModel.getAddressId()))
                .add("coupan_id", String.valueOf(orderModel.getCouponId()))
                .add("time_slot", orderModel.getTimeSlot())
                .add("reward_point", String.valueOf(orderModel.getNewRewardPoints()))
                .add("applied_reward_point", String.valueOf(orderModel.getAppliedRewardPoints()))
                .add("discount_reward_point", String.valueOf(orderModel.getAppliedRewardPoints() * 10.0))
                .add("discount", String.valueOf(orderModel.getDiscountApplied()))
                .add("delivery_charge", String.valueOf(orderModel.getDeliveryCharge()))
                .add("vat_charge", String.valueOf(orderModel.getVatCharges()))
                .add("total_amount", orderModel.getAmount());

        Log.e("data1", "" + builder.toString());

        // The promotion fields are optional and are added only when non-empty. TextUtils.isEmpty
        // also treats null as empty, so a null title or id is simply left out.
        if (!TextUtils.isEmpty(orderModel.getPromotionTitle())) {
            builder.add("promotion_title", orderModel.getPromotionTitle());
        }
        if (!TextUtils.isEmpty(orderModel.getPromotionId())) {
            builder.add("promotion_id", orderModel.getPromotionId());

        }
        RequestBody formBody = builder.build();

        Request request;
        RequestBody requestBody;
        // An image path switches the request to multipart form data, because a URL-encoded form
        // cannot carry a file. The multipart field list mirrors the plain form above, so a field
        // added to one body must also be added to the other.
        if (!TextUtils.isEmpty(orderModel.getImagePath())) {

            File file = new File(orderModel.getImagePath());
            // The file at the given path becomes the prescription_image part. It is always
            // labelled logo-square.png with type image/png, whatever its real name or format.
            // OkHttp reads a file body when the request is written, so the file must still exist
            // when the request is sent.
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("cart_id_array", orderModel.getCartIds())
                    .addFormDataPart("user_id", String.valueOf(orderModel.getUserId()))
                    .addFormDataPart("transaction_id", orderModel.getTransactionId())
                    .addFormDataPart("payment_mode", orderModel.getPaymentMode())
                    .addFormDataPart("address_id", String.valueOf(orderModel.getAddressId()))
                    .addFormDataPart("coupan_id", String.valueOf(orderModel.getCouponId()))
                    .addFormDataPart("time_slot", orderModel.getTimeSlot())
                    .addFormDataPart("reward_point", String.valueOf(orderModel.getNewRewardPoints()))
                    .addFormDataPart("applied_reward_point", String.valueOf(orderModel.getAppliedRewardPoints()))
                    .addFormDataPart("discount_reward_point", String.valueOf(orderModel.getAppliedRewardPoints() * 10.0))
                    .addFormDataPart("discount", String.valueOf(orderModel.getDiscountApplied()))
                    .addFormDataPart("delivery_charge", String.valueOf(orderModel.getDeliveryCharge()))
                    .addFormDataPart("vat_charge", String.valueOf(orderModel.getVatCharges()))
                    .addFormDataPart("total_amount", orderModel.getAmount())
                    .addFormDataPart("prescription_image", "logo-square.png",
                            RequestBody.create(MediaType.parse("image/png"), file));
            // Optional promotion fields follow the same non-empty rule as in the plain form.
            if (!TextUtils.isEmpty(orderModel.getPromotionTitle())) {
                multipartBuilder.addFormDataPart("promotion_title", orderModel.getPromotionTitle());
            }
            if (!TextUtils.isEmpty(orderModel.getPromotionId())) {
                multipartBuilder.addFormDataPart("promotion_id", orderModel.getPromotionId());
            }
            requestBody = multipartBuilder.build();

            Log.e("data2", "" + requestBody.toString());

            request = new Request.Builder()
                    .url(Config.ORDER_SUCCESS_API)
                    .post(requestBody)
                    .build();

            Log.e("data3", "" + requestBody.toString());
        } else {
            request = new Request.Builder()
                    .url(Config.ORDER_SUCCESS_API)
                    .post(formBody).build();
        }

        apiConnection.connect(request);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            JSONObject rootApi = root.getJSONObject("response");

            // Status 0 carries a server error message. Any other status is success and must
            // include an integer "order_id"; otherwise JSONException turns the reply into a
            // failure.
            if (rootApi.getInt("status") == 0) {
                String ErrorMessage = rootApi.getString("error");

                mOnAddOrderApiListener.onAddOrderFailure(ErrorMessage);
            } else {

                int orderId = rootApi.getInt("order_id");

                // The success message is fixed text and is not taken from the reply.
                mOnAddOrderApiListener.onAddOrderSuccess(orderId, "successfully completed transaction !");
            }


        } catch (JSONException e) {
            e.printStackTrace();

            mOnAddOrderApiListener.onAddOrderFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // Transport errors use the same failure callback as server and parse errors.
        mOnAddOrderApiListener.onAddOrderFailure(errorMessage);
    }
}
