// Stand-in for Facebook Login (facebook-login), which is not on the class path and needs Facebook's app and servers:
// it signs in the account that the Java system property signin.facebook.account names ("email|Name|id") and
// answers a sign-in failure when none is set. Only what the app's wrapper starterpack.social.facebook.Facebook calls.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

public class LoginManager {

    public static final String ACCOUNT_SETTING = "signin.facebook.account";
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 0xFB;

    private static LoginManager sInstance;

    public interface LoginCallback {
        void onSuccess(String id, String name, String email);

        void onCancel();

        void onError(String message);
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    /** Opens the sign-in screen; its answer comes back to the activity's onActivityResult. */
    public void logIn(Activity activity) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    /** Answers the sign-in screen's result; false when the result is not a Facebook sign-in. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, LoginCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return true;
        }
        String[] account = System.getProperty(ACCOUNT_SETTING, "").split("\\|", -1);
        if (account.length != 3 || account[0].isEmpty()) {
            callback.onError("Facebook sign-in failed");
        } else {
            callback.onSuccess(account[2], account[1], account[0]);
        }
        return true;
    }
}
