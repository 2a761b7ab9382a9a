/*
 * Receives MyAccountApi's result: the refreshed stored user or an error message.
 */
package com.fensavan.brgrocery.apis.myAccount;

import com.fensavan.brgrocery.models.UserModel;

public interface OnMyAccountApiListener {

    void onMyAccountSuccess(UserModel userModel);

    void onMyAccountFailure(String message);
}
