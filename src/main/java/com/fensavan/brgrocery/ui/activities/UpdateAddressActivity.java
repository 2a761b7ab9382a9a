/*
 * Collects an address, checks its required fields and sends it through AddAddressApi for the user
 * id given in the launching intent. A successful save chains into a LoginApi login with the email
 * and password held in TempUserInfoSingleton. The login result decides the next screen: the
 * dashboard with a remembered session, or the login screen. A loading dialog is opened before each
 * API call and closed in its callback. Back is disabled, so the screen is left only through these
 * outcomes.
 */
package com.fensavan.brgrocery.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.address.add.AddAddressApi;
import com.fensavan.brgrocery.apis.address.add.OnAddAddressApiListener;
import com.fensavan.brgrocery.apis.authentication.login.LoginApi;
import com.fensavan.brgrocery.apis.authentication.login.OnLoginApiListener;
import com.fensavan.brgrocery.database.BasicData;
import com.fensavan.brgrocery.models.AddressModel;
import com.fensavan.brgrocery.singletons.TempUserInfoSingleton;
import com.fensavan.brgrocery.utils.Validate;
import com.fensavan.starterpack.base.BaseAppCompatActivity;

public class UpdateAddressActivity extends BaseAppCompatActivity implements OnAddAddressApiListener, View.OnClickListener, OnLoginApiListener {
    private AddAddressApi mAddAddressApi;
    private Toolbar mToolbar;
    private Button mBtnSave;
    private EditText mETxtHouseNo, mETxtResidential, mETxtCity, mETxtState, mETxtPincode, mETxtSteetName, mETxtLandmarks;
    private CheckBox mChkBoxDefaultAddress;
    private LoginApi mLoginApi;
    /**
     * Created in onCreate before the views are bound; used only by onUpdateAddress.
     */
    private Validate validate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_address);
        validate = new Validate(this);
        bindViews();
        init();
    }

    private void bindViews() {
        mToolbar = findViewById(R.id.toolbar);
        mBtnSave =findViewById(R.id.button_save);
        mETxtHouseNo = findViewById(R.id.edit_text_house_no);
        mETxtResidential = findViewById(R.id.edit_text_residential_complex);
        mETxtCity = findViewById(R.id.edit_text_city);
        mETxtState = findViewById(R.id.edit_text_state);
        mETxtPincode = findViewById(R.id.edit_text_pincode);
        mETxtSteetName = findViewById(R.id.edit_text_street_name);
        mETxtLandmarks = findViewById(R.id.edit_text_landmarks);
        mChkBoxDefaultAddress = findViewById(R.id.check_box_default_address);
    }

    private void init() {
        setSupportActionBar(mToolbar);

        mBtnSave.setOnClickListener(this);

        mAddAddressApi = new AddAddressApi(this);
        mLoginApi = new LoginApi(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_save:
                onUpdateAddress();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast; residential complex, street
     * name and landmarks may be left empty.
     */
    private void onUpdateAddress() {
        if (!validate.hasText(mETxtHouseNo)) {
            displayShortToast("Please enter house no.");
            return;
        }
        if (!validate.hasText(mETxtCity)) {
            displayShortToast("Please enter city.");
            return;
        }
        if (!validate.hasText(mETxtState)) {
            displayShortToast("Please enter state.");
            return;
        }
        if (!validate.hasText(mETxtPincode)) {
            displayShortToast("Please enter pin code no.");
            return;
        }
        // Runs only after the pin is known non-empty, checking its length against 3 and 9.
        if (!validate.checkLength(mETxtPincode, 3, 9)) {
            displayShortToast(" Pin Code must be Between 3 to 9.");
            return;
        }

        // Offline, nothing is sent and no message is shown from here.
        if (isNetworkAvailable()) {
            AddressModel addressModel = new AddressModel();
            addressModel.setHouseDetail(mETxtHouseNo.getText().toString());
            addressModel.setResidential(mETxtResidential.getText().toString());
            addressModel.setArea(mETxtCity.getText().toString());
            addressModel.setState(mETxtState.getText().toString());
            addressModel.setPincode(mETxtPincode.getText().toString());
            addressModel.setStreetName(mETxtSteetName.getText().toString());
            addressModel.setLandmarks(mETxtLandmarks.getText().toString());
            // The checkbox is sent as 1 when checked and 0 otherwise.
            addressModel.setDefaultAddress(mChkBoxDefaultAddress.isChecked() ? 1 : 0);

            displayLoadingDialog(false);

             // The launching intent must carry "user_id" as a string extra.
             String user_id = getIntent().getExtras().getString("user_id");


            mAddAddressApi.add(user_id,addressModel,0);
        }
    }

    @Override
    public void onAddAddressSuccess(String message) {
        dismissLoadingDialog();
        displayShortToast(message);
        // The address is already saved here; offline, the user is sent to the login screen instead
        // of logging in.
        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            String deveice_token = PreferenceManager.getDefaultSharedPreferences
                    (UpdateAddressActivity.this).
                    getString("devices_token", "");

            // Credentials come from TempUserInfoSingleton, filled before this screen opened.
            mLoginApi.login(TempUserInfoSingleton.getInstance().getEmail(),
                    TempUserInfoSingleton.getInstance().getPassword(), deveice_token, "fb");

        } else {
            displayLongToast(R.string.no_internet_available);
            startActivityAsNewTask(LoginActivity.class);
        }
    }

    @Override
    public void onAddAddressFailure(String message) {
        dismissLoadingDialog();
        displayLongToast(message);
    }

    // Login API Callback

    @Override
    public void onLoginSuccess(String message) {
        dismissLoadingDialog();
        displayShortToast(message);
        // Same session setup as after a social login: stored credentials blanked, animation flag
        // set, session remembered.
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
        displayLongToast(message);
        // A failed login after saving the address sends the user to the login screen as a new
        // task.
        startActivityAsNewTask(LoginActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
