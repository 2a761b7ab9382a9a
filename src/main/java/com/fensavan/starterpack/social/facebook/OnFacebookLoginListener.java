package com.fensavan.starterpack.social.facebook;

public interface OnFacebookLoginListener {
    void onFacebookLoginSuccess(FacebookUser facebookUser);

    void onFacebookLoginFailure(String errorMessage);
}
