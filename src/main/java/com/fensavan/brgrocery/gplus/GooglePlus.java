/*
 * Runs a Google sign-in round trip for an activity and reports the result to a listener. login
 * stores the listener and starts the sign-in screen. The activity then forwards its
 * onActivityResult calls here. onStart swaps in a new activity for later logins, and release drops
 * both references.
 */
package com.fensavan.brgrocery.gplus;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Google sign-in: login opens the sign-in screen for request code 1337, whose result the activity passes to
 * onActivityResult.
 */
public class GooglePlus {

    public static final int RC_SIGN_IN = 1337;

    private Activity mActivity;
    private OnGooglePlusLoginListener mOnGooglePlusLoginListener;

    public GooglePlus(Activity activity) {
        this.mActivity = activity;
    }

    public void login(OnGooglePlusLoginListener onGooglePlusLoginListener) {
        this.mOnGooglePlusLoginListener = onGooglePlusLoginListener;
        mActivity.startActivityForResult(GoogleSignIn.getSignInIntent(), RC_SIGN_IN);
    }

    public void onStart(Activity activity) {
        this.mActivity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for another request code, or results that arrive before any login or after
        // release, are ignored without any callback.
        if (requestCode != RC_SIGN_IN || mOnGooglePlusLoginListener == null) {
            return;
        }
        GoogleSignInAccount account = GoogleSignIn.getSignedInAccount(resultCode);
        if (account != null) {
            mOnGooglePlusLoginListener.onGooglePlusLoginSuccess(account);
        } else {
            mOnGooglePlusLoginListener.onGooglePlusLoginFailure("Google sign-in failed");
        }
    }

    public void release() {
        mActivity = null;
        mOnGooglePlusLoginListener = null;
    }
}
