/*
 * Callback pair for DeleteAddressApi: the server message on success, an error text otherwise.
 */
package com.fensavan.brgrocery.apis.address.delete;

public interface OnDeleteAddressApiListener {

    void onDeleteAddressSuccess(String message);

    void onDeleteAddressFailure(String failureMessage);
}
