/*
 * Callbacks for AddUserApi: server message plus new user id, or an error text.
 */
package com.fensavan.brgrocery.apis.authentication.register;

public interface OnAddUserApiListener {

    void onAddUserSuccess(String msg, String userId);

    void onAddUserFailure(String err);
}
