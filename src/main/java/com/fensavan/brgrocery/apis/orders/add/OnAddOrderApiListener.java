/*
 * Receives AddOrderApi's result: the new order id with a message, or an error.
 */
package com.fensavan.brgrocery.apis.orders.add;

public interface OnAddOrderApiListener {

    void onAddOrderSuccess(int orderId, String message);

    void onAddOrderFailure(String message);
}
