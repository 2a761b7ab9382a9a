/*
 * Applies a coupon code for the stored user by POSTing the user id and code with HTTP Basic
 * credentials built from that user's email and password. The reply arrives in onSuccess: status 0
 * passes the server message to the failure callback, while any other status maps the coupan object
 * into a CouponModel for the success callback. Parse errors and connection failures both end in
 * onSetCouponCodeFailure.
 */
package com.fensavan.brgrocery.apis.cart.coupon;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.CouponModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SetCouponCodeApi implements OnApiConnectListener {

    private OnSetCouponCodeApiListener mOnSetCouponCodeApiListener;
    private static final String TAG = "SetCouponCodeApi";

    public SetCouponCodeApi(OnSetCouponCodeApiListener onSetCouponCodeApiListener) {
        mOnSetCouponCodeApiListener = onSetCouponCodeApiListener;
    }

    public void apply(String couponCode) {
        ApiConnection apiConnection = new ApiConnection(this);

        // The form keys, like coupan_code here and coupan in the reply, are used exactly as
        // spelled.
        FormBody requestBody = new FormBody.Builder()
                .add("user_id", String.valueOf(RealmDb.getUser().getId()))
                .add("coupan_code", couponCode)
                .build();

        // getUser is read three times in this method, so the stored user must exist before apply
        // is called.
        String credential = Credentials.basic(RealmDb.getUser().getEmail(), RealmDb.getUser().getPassword());


        apiConnection.connect(new Request.Builder()
                .url(Config.APPLY_COUPON_API)
                .header("authorization", credential)
                .post(requestBody)
                .build());
    }

    @Override
    public void onSuccess(String response) {

        try {
            JSONObject rootObject = new JSONObject(response);
            JSONObject data = rootObject.getJSONObject("response");

            int status = data.getInt("status");
            if (status == 0) {
                String message = data.getString("message");
                mOnSetCouponCodeApiListener.onSetCouponCodeFailure(message);
            } else {

                // Every coupon field is read with a strict getter, so one missing or unconvertible
                // key throws and no partial CouponModel reaches the listener.
                JSONObject couponObject = data.getJSONObject("coupan");
                int coId = couponObject.getInt("id");
                String coCode = couponObject.getString("code");
                String coType = couponObject.getString("type");
                int coPercentage = couponObject.getInt("percent");
                // expire, min_amount and category_ids are kept as raw text and are not parsed
                // here.
                String coExpireDate = couponObject.getString("expire");
                String coMinAmount = couponObject.getString("min_amount");
                String coCategoryId = couponObject.getString("category_ids");
                int coNoOfUse = couponObject.getInt("no_of_use");
                int coUsedCount = couponObject.getInt("used_count");
                boolean coStatus = couponObject.getBoolean("status");
                String coCreated = couponObject.getString("created");
                int coAddedBy = couponObject.getInt("added_by");

                CouponModel couponModel = new CouponModel();
                couponModel.setId(coId);
                couponModel.setCode(coCode);
                couponModel.setType(coType);
                couponModel.setPercent(coPercentage);
                couponModel.setExpire(coExpireDate);
                couponModel.setMinAmount(coMinAmount);
                couponModel.setCategoryIds(coCategoryId);
                couponModel.setNoOfUse(coNoOfUse);
                couponModel.setUsedCount(coUsedCount);
                couponModel.setStatus(coStatus);
                couponModel.setCreated(coCreated);
                couponModel.setAddedBy(coAddedBy);

                // The success text is fixed, not taken from the server.
                mOnSetCouponCodeApiListener.onSetCouponCodeSuccess(couponModel,"successfully applied coupon code !");

            }

        } catch (JSONException e) {
            // Any JSONException from the fields above is reported with its message.
            e.printStackTrace();
            mOnSetCouponCodeApiListener.onSetCouponCodeFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String message) {
        // Transport errors from the connection pass through unchanged.
        mOnSetCouponCodeApiListener.onSetCouponCodeFailure(message);
    }
}
