/*
 * Receives the outcome of GooglePlus.login: the signed-in account, or an error text.
 */
package com.fensavan.brgrocery.gplus;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface OnGooglePlusLoginListener {
    void onGooglePlusLoginSuccess(GoogleSignInAccount googleSignInAccount);

    void onGooglePlusLoginFailure(String errorMessage);
}
