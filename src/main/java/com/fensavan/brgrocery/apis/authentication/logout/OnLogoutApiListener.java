/*
 * Callbacks through which LogoutApi reports a server message or an error text.
 */
package com.fensavan.brgrocery.apis.authentication.logout;

public interface OnLogoutApiListener {
    void onLogoutSuccess(String msg);

    void onLogoutFailure(String err);
}
