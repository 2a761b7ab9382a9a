/*
 * Fetches the current user's orders and converts the JSON reply into MyOrderModel objects, each
 * holding an AddressModel and a list of MyOrderCartModel lines. getOrders posts the user id.
 * onSuccess walks the order array, walks each order's cart_data array, and then hands the finished
 * list to the listener in one call. Nullable numeric fields fall back to zero, and a null address
 * becomes a blank AddressModel. A JSONException anywhere in the walk drops the partial list and
 * reports only a failure, so one malformed order hides every order.
 */
package com.fensavan.brgrocery.apis.orders.get;

import android.util.Log;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.AddressModel;
import com.fensavan.brgrocery.models.MyOrderCartModel;
import com.fensavan.brgrocery.models.MyOrderModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderApi implements OnApiConnectListener {

    public static final String TAG = GetOrderApi.class.getSimpleName();

    private OnGetOrderApiListener mOnGetOrderApiListener;

    public GetOrderApi(OnGetOrderApiListener mOnGetOrderApiListener) {
        this.mOnGetOrderApiListener = mOnGetOrderApiListener;
    }

    /**
     * Reads the user id from RealmDb at call time, so a user record must already be stored before
     * this runs.
     */
    public void getOrders() {

        ApiConnection apiConnection = new ApiConnection(this);

        RequestBody requestBody = new FormBody.Builder()
                .add("user_id", String.valueOf(RealmDb.getUser().getId()))
                .build();

        Request request = new Request.Builder()
                .url(Config.GET_ORDERS_API)
                .post(requestBody)
                .build();

        apiConnection.connect(request);

    }

    @Override
    public void onSuccess(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONObject jsonResponse = jsonObject.getJSONObject("response");

            // Any non-zero status is treated as success and must come with an order array. Status
            // 0 goes to the error branch below.
            if (jsonResponse.getInt("status") != 0) {

                JSONArray jsonOrder = jsonResponse.getJSONArray("order");

                List<MyOrderModel> myOrderModels = new ArrayList<>();

                // Orders are appended in array order, so the list keeps the server's ordering.
                for (int i = 0; i < jsonOrder.length(); i++) {

                    JSONObject jsonOrderItem = jsonOrder.getJSONObject(i);

                    String transactionId = jsonOrderItem.getString("transaction_id");
                    int orderId = jsonOrderItem.getInt("order_id");
                    double deliveryCharges = jsonOrderItem.getDouble("delivery_charge");
                    double vatCharges = jsonOrderItem.getDouble("vat_charge");
                    String orderTime = jsonOrderItem.getString("order_time");
                    String paymentMode = jsonOrderItem.getString("payment_mode");
                    Log.e("total", jsonOrderItem.getString("total_amount") );


                    double totalPrice = 0.0;

                    // A JSON null reads back from getString as the text "null", which getDouble
                    // would reject. Checking for it first keeps the field at 0.0, so total_amount:
                    // null gives a total of 0.0 instead of failing the whole response.
                    if(!jsonOrderItem.getString("total_amount").equalsIgnoreCase("null")){

                        totalPrice = jsonOrderItem.getDouble("total_amount");

                    }

                    double discount = 0.0;

                    // Same null guard as the total: a null discount stays 0.0.
                    if(!jsonOrderItem.getString("discount").equalsIgnoreCase("null")){

                        discount = jsonOrderItem.getDouble("discount");

                    }
                    String timeSlot = jsonOrderItem.getString("time_slot");
                    String status = jsonOrderItem.getString("status");

                    int rewardPointsApplied = 0;

                    // A null applied_reward_point leaves the count at 0 instead of throwing.
                    if(!jsonOrderItem.getString("applied_reward_point").equalsIgnoreCase("null")){
                        rewardPointsApplied = jsonOrderItem.getInt("applied_reward_point");
                    }

                    Log.e("position", "position==" + i);
                    AddressModel addressModel = new AddressModel();

                    // A null address yields an AddressModel with id 0, empty strings for the
                    // fields set here and a non-default flag, so each order carries an address
                    // object.
                    if(jsonOrderItem.getString("address").equalsIgnoreCase("null")){
                        addressModel.setId(0);
                        addressModel.setHouseDetail("");
                        addressModel.setResidential("");
                        addressModel.setArea("");
                        addressModel.setPincode("");
                        addressModel.setStreetName("");
                        addressModel.setLandmarks("");
                        addressModel.setDefaultAddress(0);
                    }else {

                        // Any value here other than null or a JSON object makes getJSONObject
                        // throw, which ends the whole parse in the catch block.
                        JSONObject jsonAddress = jsonOrderItem.getJSONObject("address");

                        if (jsonAddress != null) {

                            int addressId = jsonAddress.getInt("id");
                            String houseDetail = jsonAddress.getString("house_detail");
                            String residential = jsonAddress.getString("residential");
                            String area = jsonAddress.getString("area");
                            String state = jsonAddress.getString("state");
                            String pincode = jsonAddress.getString("pincode");
                            String streetName = jsonAddress.getString("street_name");
                            String landmark = jsonAddress.getString("landmarks");
                            boolean defaultAddress = jsonAddress.getBoolean("default_address");

                            addressModel.setId(addressId);
                            addressModel.setHouseDetail(houseDetail);
                            addressModel.setResidential(residential);
                            addressModel.setArea(area);
                            addressModel.setPincode(pincode);
                            addressModel.setStreetName(streetName);
                            addressModel.setState(state);
                            addressModel.setLandmarks(landmark);

                            // The server sends default_address as a boolean but AddressModel holds
                            // an int, so true maps to 1 and false to 0.
                            if (defaultAddress) {
                                addressModel.setDefaultAddress(1);
                            } else {
                                addressModel.setDefaultAddress(0);
                            }
                        }
                    }

                    // Every order must have cart_data. A missing array fails the whole response,
                    // while an empty one gives an order with no lines.
                    JSONArray jsonCartData = jsonOrderItem.getJSONArray("cart_data");

                    List<MyOrderCartModel> myOrderCartModels = new ArrayList<>();

                    for (int j = 0; j < jsonCartData.length(); j++) {

                        JSONObject jsonCartDataItem = jsonCartData.getJSONObject(j);

                        String productTitle = jsonCartDataItem.getString("product_title");
                        String productImage = jsonCartDataItem.getString("product_image");
                        int quantity = jsonCartDataItem.getInt("quantity");
                        // Line prices are read as doubles, so a fractional value such as 12.5 is
                        // kept.
                        double currentDiscountedPrice = jsonCartDataItem.getDouble("current_discounted_price");
                        double payedPrices = jsonCartDataItem.getDouble("payed_price");

                        // quantity_type and quantity_number are optional: a missing key leaves the
                        // model field null instead of throwing.
                        String quantityType = jsonCartDataItem.optString("quantity_type", null);

                        String quantityNumber = jsonCartDataItem.optString("quantity_number", null);

                        MyOrderCartModel myOrderCartModel = new MyOrderCartModel();

                        myOrderCartModel.setProductTitle(productTitle);
                        myOrderCartModel.setProductImage(productImage);
                        myOrderCartModel.setQuantity(quantity);
                        myOrderCartModel.setCurrentDiscountedPrice(currentDiscountedPrice);
                        myOrderCartModel.setPaidPrice(payedPrices);
                        myOrderCartModel.setQuantityType(quantityType);
                        myOrderCartModel.setQuantityNumber(quantityNumber);

                        myOrderCartModels.add(myOrderCartModel);

                    }

                    MyOrderModel myOrderModel = new MyOrderModel();


                    myOrderModel.setTransactionId(transactionId);
                    myOrderModel.setOrderId(orderId);
                    myOrderModel.setDeliveryCharges(deliveryCharges);
                    myOrderModel.setVatCharges(vatCharges);
                    myOrderModel.setOrderTime(orderTime);
                    myOrderModel.setPaymentMode(paymentMode);
                    myOrderModel.setTotalPrice(totalPrice);
                    myOrderModel.setDiscount(discount);
                    myOrderModel.setTimeSlot(timeSlot);
                    myOrderModel.setStatus(status);
                    myOrderModel.setAddressModel(addressModel);
                    myOrderModel.setAppliedRewardPoints(rewardPointsApplied);
                    myOrderModel.setMyOrderCartModels(myOrderCartModels);

                    myOrderModels.add(myOrderModel);
                }

                // The listener is called once with the complete list, which is empty when the
                // order array is empty.
                mOnGetOrderApiListener.onGetOrderSuccess(myOrderModels);

            } else {

                // Status 0 carries its reason under error. If the error key is missing, control
                // falls into the catch instead.
                String errorMessage = jsonResponse.getString("error");

                mOnGetOrderApiListener.onGetOrderFailure(errorMessage);

            }

        } catch (JSONException e) {
            e.printStackTrace();

            // Parse errors reach the listener through the same failure callback as server and
            // connection errors, carrying only the exception message.
            mOnGetOrderApiListener.onGetOrderFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String message) {

        // Connection-level failures from ApiConnection pass through unchanged.
        mOnGetOrderApiListener.onGetOrderFailure(message);

    }

}
