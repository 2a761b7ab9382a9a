/*
 * Entry screen that either sends a remembered user straight on to the dashboard or offers login,
 * signup, guest entry with a chosen state and city, and Facebook or Google sign-in. A social
 * sign-in first obtains the provider's account, then hands its email and id to the shared
 * LoginApi, whose result comes back through onLoginSuccess or onLoginFailure. The flags
 * mSocialAuthFb and mSocialAuthGplus are set at the button tap and decide, on a failed login,
 * which stored account fills the signup form. The provider objects are created only at tap time,
 * so onStart, onActivityResult and onDestroy act on whichever one exists. A successful login marks
 * the session as remembered, so the next launch takes the dashboard path.
 */
package com.fensavan.brgrocery.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.authentication.login.LoginApi;
import com.fensavan.brgrocery.apis.authentication.login.OnLoginApiListener;
import com.fensavan.brgrocery.database.BasicData;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.fcm.NotificationService;
import com.fensavan.brgrocery.gplus.GooglePlus;
import com.fensavan.brgrocery.gplus.OnGooglePlusLoginListener;
import com.fensavan.brgrocery.models.TempUserModel;
import com.fensavan.brgrocery.models.UserModel;
import com.fensavan.brgrocery.ui.dialogs.StateCitySelectorDialog;
import com.fensavan.brgrocery.utils.AppBaseActivity;
import com.fensavan.starterpack.social.facebook.Facebook;
import com.fensavan.starterpack.social.facebook.FacebookUser;
import com.fensavan.starterpack.social.facebook.OnFacebookLoginListener;
import com.fensavan.starterpack.utils.BundleUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends AppBaseActivity implements View.OnClickListener, OnLoginApiListener {

    /**
     * Used as the key, with APP_INITIALIZED as the value, of the single parameter sent with the
     * app-open analytics event.
     */
    private static final String TAG = SplashActivity.class.getSimpleName();
    private static final String APP_INITIALIZED = "APP_INITIALIZED";
    /**
     * True only after the Google button was tapped with a network; read by onLoginFailure together
     * with mSocialAuthFb to choose the signup prefill.
     */
    private boolean mSocialAuthGplus;
    private GooglePlus mGooglePlus;
    /**
     * Kept from the Google callback so onLoginFailure can prefill signup with its name, email and
     * id.
     */
    private GoogleSignInAccount mGoogleSignInAccount;
    private Button mBtnLogin,mBtnSignup, mBtnSkip;
    private ImageButton mImgBtnLoginFb, mImgBtnLoginGplus;
    private Facebook mFacebook;
    /**
     * Kept from the Facebook callback for the same signup prefill as the Google account.
     */
    private FacebookUser mFacebookUser;
    private boolean mSocialAuthFb;
    /**
     * Built in init with this activity as listener, so results of both social logins arrive in
     * onLoginSuccess or onLoginFailure.
     */
    private LoginApi mLoginApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        NotificationService.generateLatestToken(this);
        // The returned hash is ignored; the call only writes the signing key hash to the log.
        printKeyHash(SplashActivity.this);
        Boolean isRemember=new BasicData(getApplicationContext()).isRemember();
        // A remembered session opens the dashboard as a new task; otherwise BasicData.resetAppData
        // runs before the login choices are shown.
        if(isRemember)
        {
            // a notification's tap hands its extras on; a launch from the home screen has none
            Bundle extras = getIntent().getExtras();
            startActivityAsNewTask(DashboardActivity.class, extras != null ? extras : new Bundle());
        }else {
            new BasicData(getApplicationContext()).resetAppData();
        }
        // Runs on both paths, and must precede init, which attaches click listeners to the views
        // bound here.
        bindViews();
        init();

        // For lollipop and onward
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version check around it.
            Window window = this.getWindow();
            window.setStatusBarColor(Color.BLACK);
        }


        // One analytics app-open event is logged per onCreate, including the remembered-session
        // path.
        Bundle bundle = new Bundle();
        bundle.putString(TAG,APP_INITIALIZED);
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.APP_OPEN,bundle);
    }

    private void bindViews() {
        mBtnLogin = (Button) findViewById(R.id.button_login);
        mBtnSignup= (Button) findViewById(R.id.button_signup);
        mBtnSkip = (Button) findViewById(R.id.button_skip);
        mImgBtnLoginFb = (ImageButton) findViewById(R.id.image_button_login_fb);
        mImgBtnLoginGplus = (ImageButton) findViewById(R.id.image_button_login_gplus);
    }

    private void init() {
        mBtnLogin.setOnClickListener(this);
        mBtnSignup.setOnClickListener(this);
        mBtnSkip.setOnClickListener(this);
        mImgBtnLoginFb.setOnClickListener(this);
        mImgBtnLoginGplus.setOnClickListener(this);
        mLoginApi = new LoginApi(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login:
                startActivity(LoginActivity.class);
                break;
            case R.id.button_signup:
                startActivity(SignupActivity.class);
                break;
            case R.id.button_skip:
                // Guest entry: the chosen state and city are stored in the in-memory TempUserModel
                // and, as a UserModel, in Realm, then the dashboard opens without any login.
                final StateCitySelectorDialog stateCitySelectorDialog = new StateCitySelectorDialog(this, true);
                stateCitySelectorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only the two names must be non-empty; the ids are copied unchecked. For
                        // example, a state picked with no city shows the toast and the dialog is
                        // shown again.
                        if (!TextUtils.isEmpty(stateCitySelectorDialog.getSelectedCity()) && !TextUtils.isEmpty(stateCitySelectorDialog.getSelectedState())) {
                            TempUserModel.getInstance().setCity(stateCitySelectorDialog.getSelectedCity());
                            TempUserModel.getInstance().setState(stateCitySelectorDialog.getSelectedState());
                            TempUserModel.getInstance().setCityId(stateCitySelectorDialog.getSelectedCityId());
                            TempUserModel.getInstance().setStateId(stateCitySelectorDialog.getSelectedStateId());

                            UserModel userModel = new UserModel();
                            userModel.setCity(stateCitySelectorDialog.getSelectedCity());
                            userModel.setState(stateCitySelectorDialog.getSelectedState());
                            // The selected city id is stored in the model's district id field.
                            userModel.setDistrictId(stateCitySelectorDialog.getSelectedCityId());
                            userModel.setStateId(stateCitySelectorDialog.getSelectedStateId());
                            RealmDb.saveUser(userModel);


                            startActivityAsNewTask(DashboardActivity.class);
                        } else {
                            displayShortToast(R.string.please_dont_leave_values_blank);
                            // The dialog dismisses itself after this callback: show it again after that.
                            mBtnSkip.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.show();
                                }
                            });
                        }
                    }
                })
                        .build()
                        .show();

                break;
            case R.id.image_button_login_fb:
                // Without a network the tap does nothing here and both flags keep their earlier
                // values.
                if (isNetworkAvailable()) {
                    // The flags are set as a pair so onLoginFailure uses the Facebook account, not
                    // a Google one from an earlier tap.
                    mSocialAuthFb = true;
                    mSocialAuthGplus = false;
                    performFacebookLogin();
                }
                break;
            case R.id.image_button_login_gplus:
                if (isNetworkAvailable()) {
                    mSocialAuthFb = false;
                    mSocialAuthGplus = true;
                    performGplusLogin();
                }
                break;
        }
    }

    private void performFacebookLogin() {
        mFacebook = new Facebook(new OnFacebookLoginListener() {
            @Override
            public void onFacebookLoginSuccess(FacebookUser facebookUser) {
                mFacebookUser = facebookUser;
                // The dialog opened before the provider login is closed and reopened so its status
                // text can show the server step.
                dismissLoadingDialog();
                Log.e("id",facebookUser.getId());
                displayLoadingDialog(false);
                updateLoadingDialogStatus(null, getString(R.string.authenticating_fb_with_server));
                // The device token is read from the "devices_token" default preference; if it was
                // never stored, an empty string is sent.
                String deveice_token= PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).getString("devices_token", "");

                // The provider id goes in the second argument, the same value onLoginFailure later
                // passes to signup under "password".
                mLoginApi.login(mFacebookUser.getEmailId(),mFacebookUser.getId(),deveice_token,"fb");
            }

            @Override
            public void onFacebookLoginFailure(String errorMessage) {
                dismissLoadingDialog();
                displayShortToast(errorMessage);
            }
        });

        // Shown before the provider flow starts; both callbacks dismiss it.
        displayLoadingDialog(false);
        mFacebook.login(SplashActivity.this);
    }

    private void performGplusLogin() {
        mGooglePlus = new GooglePlus(SplashActivity.this);
        displayLoadingDialog(false);
        // Any exception while starting the Google flow is printed and otherwise ignored.
        try {
            mGooglePlus.login(new OnGooglePlusLoginListener() {

                @Override
                public void onGooglePlusLoginSuccess(GoogleSignInAccount googleSignInAccount) {
                    mGoogleSignInAccount = googleSignInAccount;
                    dismissLoadingDialog();
                    Log.e("id",googleSignInAccount.getId());
                    displayLoadingDialog(false);

                    updateLoadingDialogStatus(null, getString(R.string.authenticating_gplus_with_server));
                    String deveice_token= PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).getString("devices_token", "");

                    // Same server step as the Facebook path, using the Google account's email and
                    // id.
                    mLoginApi.login(googleSignInAccount.getEmail(),googleSignInAccount.getId(),deveice_token,"fb");
                }

                @Override
                public void onGooglePlusLoginFailure(String errorMessage) {
                    dismissLoadingDialog();
                    displayShortToast(errorMessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoginSuccess(String message) {
        dismissLoadingDialog();
        displayShortToast(message);
        // The stored username and password under "login_pass_data" are blanked and the login
        // animation flag set before the session is remembered.
        SharedPreferences pref = getSharedPreferences("login_pass_data", MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("username", "");
        editor.putString("password", "");
        editor.putBoolean("login_animation_status", true);
        editor.apply();

        new BasicData(getApplicationContext()).setRemember(true);
        startActivityAsNewTask(DashboardActivity.class);
    }

    @Override
    public void onLoginFailure(String message) {
        dismissLoadingDialog();


        // After a social sign-in the failure is treated as an account needing signup, prefilled
        // from the provider; the Google flag is tested first. Only when neither flag is set is the
        // server message shown.
        if (mSocialAuthGplus) {
            startActivity(SignupActivity.class,
                    new BundleUtil()
                            .addString("first_name", mGoogleSignInAccount.getDisplayName())
                            .addString("email", mGoogleSignInAccount.getEmail())
                            .addString("password", mGoogleSignInAccount.getId())
                            .addString("user_type", "fb")
                            .getBundle()
            );
        }else if (mSocialAuthFb) {
            startActivity(SignupActivity.class,
                    new BundleUtil()
                            .addString("first_name", mFacebookUser.getName())
                            .addString("email", mFacebookUser.getEmailId())
                            .addString("password", mFacebookUser.getId())
                            .addString("user_type", "fb")
                            .getBundle()
            );
        } else {
            displayLongToast(message);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // mGooglePlus exists only after a Google tap, so earlier starts forward nothing.
        if (mGooglePlus != null)
            mGooglePlus.onStart(SplashActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {


            // The Google sign-in request code goes to GooglePlus and any other code to Facebook;
            // if the matching provider object was never created, the resulting exception is caught
            // and printed.
            if (requestCode == GooglePlus.RC_SIGN_IN) {
                mGooglePlus.onActivityResult(requestCode, resultCode, data);
            } else {
                mFacebook.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Google client only if a Google login was started.
        if (mGooglePlus != null)
            mGooglePlus.release();
    }
    /**
     * Logs, for each signing certificate, the Base64 form of its SHA digest and returns the last
     * one, or null when the package lookup or digest fails before any signature is handled.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the text with a line break; a 20-byte SHA-1 digest gives 28
                // characters before it.
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));

                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return key;
    }
}
