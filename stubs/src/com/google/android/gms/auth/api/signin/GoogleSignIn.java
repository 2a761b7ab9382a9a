// Stand-in for Google Sign-In (play-services-auth), which is not on the class path and needs Google Play services:
// it signs in the account that the Java system property signin.google.account names ("email|Name|id") and answers
// a sign-in failure (null) when none is set. GoogleSignInAccount itself is the served one (play-services-base).
// Only what the app's wrapper brgrocery.gplus.GooglePlus calls.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;

public final class GoogleSignIn {

    public static final String ACCOUNT_SETTING = "signin.google.account";
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    private GoogleSignIn() {
    }

    /** The sign-in screen, to be started for a result. */
    public static Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /** The account the sign-in screen's result stands for, or null when sign-in failed. */
    public static GoogleSignInAccount getSignedInAccount(int resultCode) {
        String[] account = System.getProperty(ACCOUNT_SETTING, "").split("\\|", -1);
        if (resultCode != Activity.RESULT_OK || account.length != 3 || account[0].isEmpty()) {
            return null;
        }
        return new GoogleSignInAccount(3, account[2], null, account[0], account[1], null, null, 0L,
                account[0], Collections.emptyList(), null, null);
    }
}
