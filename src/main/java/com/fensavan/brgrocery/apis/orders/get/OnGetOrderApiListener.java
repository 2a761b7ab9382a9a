/*
 * Callback pair that receives the parsed order list or a failure message.
 */
package com.fensavan.brgrocery.apis.orders.get;

import com.fensavan.brgrocery.models.MyOrderModel;

import java.util.List;

public interface OnGetOrderApiListener {

    void onGetOrderSuccess(List<MyOrderModel> myOrderModels);
    void onGetOrderFailure(String message);

}
