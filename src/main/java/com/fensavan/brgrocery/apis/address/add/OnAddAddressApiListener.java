/*
 * Callback pair for AddAddressApi: the server message on success, an error text otherwise.
 */
package com.fensavan.brgrocery.apis.address.add;

public interface OnAddAddressApiListener {

    void onAddAddressSuccess(String message);

    void onAddAddressFailure(String failureMessage);
}
