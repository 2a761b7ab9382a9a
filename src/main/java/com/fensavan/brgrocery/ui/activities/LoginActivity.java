/*
 * Runs the sign-in screen. onCreate inflates the layout, binds the views, and then init sets up
 * the toolbar, the two API objects and the button listeners before filling the fields from the
 * private preference file. A login click validates the email and password and passes them to
 * LoginApi. The answer comes back through onLoginSuccess or onLoginFailure, and each of these
 * dismisses the loading dialog shown before the call. On success the checkbox decides whether the
 * entered email and password are saved to, or blanked in, the file that setRememberedData reads
 * next time. Forgot-password asks for an email in a dialog and reports back through its own pair
 * of callbacks.
 */
package com.fensavan.brgrocery.ui.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.authentication.forgotPass.ForgotPassApi;
import com.fensavan.brgrocery.apis.authentication.forgotPass.OnForgotPassApiListener;
import com.fensavan.brgrocery.apis.authentication.login.LoginApi;
import com.fensavan.brgrocery.apis.authentication.login.OnLoginApiListener;
import com.fensavan.brgrocery.database.BasicData;
import com.fensavan.brgrocery.utils.Validate;
import com.fensavan.starterpack.base.BaseAppCompatActivity;

public class LoginActivity extends BaseAppCompatActivity implements View.OnClickListener, OnLoginApiListener, OnForgotPassApiListener {
    private static final String TAG = "LoginActivity";
    /**
     * Key set to true in the login preference file after every successful login, whether or not
     * the credentials are kept.
     */
    public static final String DATA_LOGIN_ANIMATION_STATUS = "login_animation_status";

    /**
     * Name of the private SharedPreferences file that both setRememberedData and onLoginSuccess
     * use; DATA_USERNAME and DATA_PASSWORD are its keys.
     */
    public static final String SP_LOGIN_PASS_DATA = "login_pass_data";
    public static final String DATA_USERNAME = "username";
    public static final String DATA_PASSWORD = "password";


    private Toolbar mToolbar;
    private Button mBtnLogin, mBtnForgotPass, mBtnSignup;
    private EditText mETxtEmail, mETxtPassword;
    private CheckBox mChkBoxRememberMe;

    private LoginApi mLoginApi;
    private ForgotPassApi mForgotPassApi;
    private Validate validate;
    /**
     * Passed to BasicData.setRemember after a successful login; performLogin sets it to true
     * before each request.
     */
    private boolean mIsRemember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        validate = new Validate(this);
        bindViews();
        // init works on the view references that bindViews assigns, so bindViews must run first.
        init();
    }

    /**
     * Binds all views to their corresponding view reference.
     */
    private void bindViews() {
        mToolbar = findViewById(R.id.toolbar);
        mBtnLogin = findViewById(R.id.button_login);
        mBtnForgotPass = findViewById(R.id.button_forgot_pass);
        mBtnSignup = findViewById(R.id.button_signup);
        mETxtEmail = findViewById(R.id.edit_text_email);
        mETxtPassword = findViewById(R.id.edit_text_password);
        mChkBoxRememberMe = findViewById(R.id.check_box_remember_me);
    }

    /**
     * Initializes classes and sets listener.
     */
    private void init() {
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the bar set from mToolbar on the line above, which is why it
        // is dereferenced directly.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mLoginApi = new LoginApi(this);
        mForgotPassApi = new ForgotPassApi(this);

        mBtnLogin.setOnClickListener(this);
        mBtnForgotPass.setOnClickListener(this);
        mBtnSignup.setOnClickListener(this);

        // Runs last, once the text fields and checkbox are bound, so they can be filled.
        setRememberedData();
    }

    private void setDummyCredentials() {
        mETxtEmail.setText("demo.user@mail.example");
        mETxtPassword.setText("PASSWORD_PLACEHOLDER");
    }

    /**
     * Fills the form only when both stored values are non-empty. The empty strings written after
     * an unchecked login therefore count as nothing saved, and the fields and checkbox stay as
     * they are.
     */
    private void setRememberedData() {
        SharedPreferences preferences = getSharedPreferences(SP_LOGIN_PASS_DATA,
                Context.MODE_PRIVATE);
        String email = preferences.getString(DATA_USERNAME, null);
        String password = preferences.getString(DATA_PASSWORD, null);

        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            mETxtEmail.setText(email);
            mETxtPassword.setText(password);
            mChkBoxRememberMe.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Chooses the action by view id; a click from any other view matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.button_forgot_pass: {
                performForgotPass();
                break;
            }
            case R.id.button_login: {
                performLogin();
                break;
            }
            case R.id.button_signup: {
                startActivity(SignupActivity.class);
                break;
            }
        }
    }

    /**
     * Validates user input and performs login request.
     */
    private void performLogin() {
        // Each validator gets the EditText itself and returns false to stop the login, so no
        // request is sent for invalid input.
        if (!Validate.isEmailAddress(mETxtEmail, true)) {
            return;
        }
        if (!Validate.isPassword(mETxtPassword)) {
            return;
        }

        String email = mETxtEmail.getText().toString();
        String password = mETxtPassword.getText().toString();
        // Reads the token from the default preferences, not from the login file; if it is absent,
        // an empty string is sent.
        String deviceToken = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("devices_token", "");

        // Without a network the method ends with no dialog shown and no request made.
        if (isNetworkAvailable()) {
            // The loading dialog shown here is dismissed by whichever login callback answers.
            displayLoadingDialog(false);
            mIsRemember = true;
            mLoginApi.login(email, password, deviceToken, "");
        }
    }


    private void performForgotPass() {
        // A new dialog is built on every click. The false argument disallows empty input, and the
        // email is not validated locally before forgotPass is called.
        new MaterialDialog.Builder(this)
                .title(R.string.forgot_password)
                .input(getString(R.string.email), "",
                        false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                if (isNetworkAvailable()) {
                                    displayLoadingDialog(false);
                                    mForgotPassApi.forgotPass(input.toString());
                                }
                            }
                        })
                .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .positiveText(R.string.reset_password)
                .build()
                .show();
    }

    @Override
    public void onLoginSuccess(String message) {
        dismissLoadingDialog();
        displayShortToast(message);

        // A checked box saves the entered values so setRememberedData can restore them. An
        // unchecked box overwrites both with empty strings, which setRememberedData treats as
        // nothing saved.
        if (mChkBoxRememberMe.isChecked()) {
            SharedPreferences.Editor preferences = getSharedPreferences(SP_LOGIN_PASS_DATA,
                    Context.MODE_PRIVATE).edit();
            preferences.putString(DATA_USERNAME, mETxtEmail.getText().toString());
            preferences.putString(DATA_PASSWORD, mETxtPassword.getText().toString());
            preferences.putBoolean(DATA_LOGIN_ANIMATION_STATUS, true);
            preferences.apply();
        } else {
            SharedPreferences.Editor preferences = getSharedPreferences(SP_LOGIN_PASS_DATA,
                    Context.MODE_PRIVATE).edit();
            preferences.putString(DATA_USERNAME, "");
            preferences.putString(DATA_PASSWORD, "");
            preferences.putBoolean(DATA_LOGIN_ANIMATION_STATUS, true);
            preferences.apply();
        }
        new BasicData(getApplicationContext()).setRemember(mIsRemember);

        // Reached only on success, after the preferences and BasicData have been written.
        startActivityAsNewTask(DashboardActivity.class);
    }

    @Override
    public void onLoginFailure(String message) {
        // On failure the screen and its entered values stay in place; only the dialog is closed
        // and the message is shown.
        dismissLoadingDialog();
        displayLongToast(message);
    }

    @Override
    public void onForgotPassSuccess(String message) {
        dismissLoadingDialog();
        displayShortToast(message);
    }

    @Override
    public void onForgotPassFailure(String message) {
        dismissLoadingDialog();
        displayLongToast(message);
    }
}
