/*
 * Callback contract for the reset request: the reply text on success, or an error message.
 */
package com.fensavan.brgrocery.apis.authentication.forgotPass;

public interface OnForgotPassApiListener {
    void onForgotPassSuccess(String message);

    void onForgotPassFailure(String errorMessage);
}
