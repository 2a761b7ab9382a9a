package com.fensavan.starterpack.social.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;

/**
 * Facebook sign-in: login opens the sign-in screen, whose result the activity passes to onActivityResult.
 */
public class Facebook implements LoginManager.LoginCallback {

    private OnFacebookLoginListener mOnFacebookLoginListener;

    public Facebook(OnFacebookLoginListener onFacebookLoginListener) {
        this.mOnFacebookLoginListener = onFacebookLoginListener;
    }

    public void login(Activity activity) {
        LoginManager.getInstance().logIn(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onSuccess(String id, String name, String email) {
        mOnFacebookLoginListener.onFacebookLoginSuccess(new FacebookUser(id, name, email));
    }

    @Override
    public void onCancel() {
        mOnFacebookLoginListener.onFacebookLoginFailure("Facebook sign-in cancelled");
    }

    @Override
    public void onError(String message) {
        mOnFacebookLoginListener.onFacebookLoginFailure(message);
    }
}
