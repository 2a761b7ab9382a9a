/*
 * Callback contract for the address fetch: one method receives the parsed list, the other a
 * failure message.
 */
package com.fensavan.brgrocery.apis.address.get;

import com.fensavan.brgrocery.models.AddressModel;

import java.util.List;

public interface OnGetAddressesApiListener {
    void onGetAddressesSuccess(List<AddressModel> addresses);

    void onGetAddressesFailure(String errorMessage);
}
