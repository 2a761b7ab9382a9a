/*
 * Callback contract for a password change: a message on success, an error text otherwise.
 */
package com.fensavan.brgrocery.apis.authentication.changePass;

public interface OnChangePassApiListener {
    void onChangePassSuccess(String message);

    void onChangePassFailure(String errorMessage);
}
