/*
 * Callback contract for sign-in: the server's message on success, or an error text.
 */
package com.fensavan.brgrocery.apis.authentication.login;

public interface OnLoginApiListener {
    void onLoginSuccess(String message);

    void onLoginFailure(String errorMessage);
}
