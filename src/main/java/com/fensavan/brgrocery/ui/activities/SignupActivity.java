/*
 * Runs a signup form. On start it loads the list of states and may prefill fields from intent
 * extras. Picking a state from a popup fetches that state's cities, and a second popup picks the
 * city. Submitting runs field checks in a fixed order, builds a UserModel with the chosen ids and
 * device data, and posts it; on success the new user id goes to UpdateAddressActivity. The popups
 * open only after the network callbacks have filled mStatesModel or mCitiesModel, and each
 * request's loading dialog is dismissed by its success or failure callback.
 */
package com.fensavan.brgrocery.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.authentication.register.AddUserApi;
import com.fensavan.brgrocery.apis.authentication.register.OnAddUserApiListener;
import com.fensavan.brgrocery.apis.cities.GetCitiesApi;
import com.fensavan.brgrocery.apis.cities.OnGetCitiesApiListener;
import com.fensavan.brgrocery.apis.states.GetStatesApi;
import com.fensavan.brgrocery.apis.states.OnGetStatesApiListener;
import com.fensavan.brgrocery.fcm.FcmConstant;
import com.fensavan.brgrocery.models.CitiesModel;
import com.fensavan.brgrocery.models.StatesModel;
import com.fensavan.brgrocery.models.UserModel;
import com.fensavan.brgrocery.singletons.TempUserInfoSingleton;
import com.fensavan.brgrocery.utils.Validate;
import com.fensavan.starterpack.base.BaseAppCompatActivity;
import com.fensavan.starterpack.utils.BundleUtil;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class SignupActivity extends BaseAppCompatActivity implements View.OnClickListener,
        OnAddUserApiListener, OnGetStatesApiListener, OnGetCitiesApiListener {

    public static final String TAG = "SignupActivity";

    private Toolbar mToolbar;

    /**
     * Default kept when the extras carry no "user_type"; it is sent unchanged in the UserModel.
     */
    private String mUserType = "self";

    private TextInputLayout mTextInputLayoutPassword;
    private EditText mETxtFirstName;
    private EditText mETxtLastName;
    private EditText mETxtEmail;
    private EditText mETxtPassword;
    private EditText mETxtPhoneNumber;
    private EditText mETxtState;
    private EditText mETxtCity;
    private Button mBtnSignup;
    /**
     * Read from the "fb" extra; it stays null when there are no extras and is passed to the
     * UserModel as it is.
     */
    private String mFbId;

    private GetStatesApi mGetStatesApi;
    private GetCitiesApi mGetCitiesApi;
    private AddUserApi mAddUserApi;

    private StatesModel mStatesModel;
    private CitiesModel mCitiesModel;

    /**
     * Both popups are built on their first opening and reused afterwards; a new city fetch only
     * swaps the adapter of the cities popup.
     */
    private ListPopupWindow mListPopupWindowStates;
    private ListPopupWindow mListPopupWindowCities;
    private ArrayAdapter<String> mArrayAdapterStates;
    private ArrayAdapter<String> mArrayAdapterCities;

    /**
     * Stays -1 until an item is picked from the matching popup; performRegister copies both ids
     * into the UserModel.
     */
    private int mSelectedStateId = -1;
    private int mSelectedCityId = -1;

    private Validate validate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        validate = new Validate(SignupActivity.this);
        bindViews();
        // Must run after bindViews, because init sets listeners and text on the bound views.
        init();
    }

    private void bindViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        mBtnSignup = (Button) findViewById(R.id.button_signup);
        mETxtFirstName = (EditText) findViewById(R.id.edit_text_first_name);
        mETxtLastName = (EditText) findViewById(R.id.edit_text_last_name);
        mETxtEmail = (EditText) findViewById(R.id.edit_text_email);
        mETxtPassword = (EditText) findViewById(R.id.edit_text_password);
        mETxtPhoneNumber = (EditText) findViewById(R.id.edit_text_phone_number);
        mETxtState = (EditText) findViewById(R.id.edit_text_state);
        mETxtCity = (EditText) findViewById(R.id.edit_text_city);
        mTextInputLayoutPassword = (TextInputLayout) findViewById(R.id.text_input_layout_password);

    }

    private void init() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAddUserApi = new AddUserApi(this);
        mGetStatesApi = new GetStatesApi(this);
        mGetCitiesApi = new GetCitiesApi(this);

        // Without a network no states are requested, so mStatesModel stays null and tapping the
        // state field only shows a toast.
        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            mGetStatesApi.getStates();
        }

        mBtnSignup.setOnClickListener(this);
        mETxtState.setOnClickListener(this);
        mETxtCity.setOnClickListener(this);
        // Get intent extras
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String lastName = "";
                String firstName = "";
                // The extra holds a full name that is split at spaces. For "Ana Maria Lopez",
                // firstName is "Ana" and lastName is "Maria Lopez " with a trailing space. A name
                // with no space leaves both fields empty.
                String name = extras.getString("first_name");
                if (!TextUtils.isEmpty(name) && name.trim().contains(" ")) {
                    String[] str = name.split(" ");
                    firstName = str[0];
                    for (int i = 1; i < str.length; i++) {
                        lastName += str[i] + " ";
                    }
                }
                mETxtFirstName.setText(firstName);
                mETxtLastName.setText(lastName);
                mETxtEmail.setText(extras.getString("email"));
                mETxtPassword.setText(extras.getString("password"));
                // getString returns null when the key is missing, hence the fallback to "self"
                // just below.
                mUserType = extras.getString("user_type");
                if (mUserType == null) {
                    mUserType = "self";
                }

                mFbId = extras.getString("fb");
                // A supplied password hides both the field and its layout, but the text is still
                // set, so performRegister validates and sends it.
                if (extras.getString("password") != null && !extras.getString("password").isEmpty()) {
                    mETxtPassword.setVisibility(View.GONE);
                    mTextInputLayoutPassword.setVisibility(View.GONE);
                }
            }

        } catch (NullPointerException e) {
            printError(TAG, "User is not coming via social auth", e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_signup:
                performRegister();
                break;
            case R.id.edit_text_state:
                showStatesPopup();
                break;
            case R.id.edit_text_city:
                showCitiesPopup();
                break;
        }
    }

    /**
     * Each check returns at the first field that fails, so the request is sent only when every
     * check, in this order, passes.
     */
    private void performRegister() {
        if (!Validate.isFirstNameDisit(mETxtFirstName)) {
            return;
        }

        if (!Validate.checkLength(mETxtFirstName, 3, 20, "First Name")) {
            return;
        }

        if (!Validate.isLastNameDisit(mETxtLastName)) {
            return;
        }

        if (!Validate.checkLength(mETxtLastName, 3, 20, "Last Name")) {
            return;
        }
        if (!Validate.isEmailAddress(mETxtEmail, true)) {
            return;
        }
        if (!Validate.isPassword(mETxtPassword)) {
            return;
        }
        if (!Validate.isPhoneNumber(mETxtPhoneNumber, true)) {
            return;
        }
        if (!Validate.isvalidPhoneNumber(mETxtPhoneNumber)) {
            return;
        }
        if (!Validate.isState(mETxtState)) {
            return;
        }
        if (!Validate.isCity(mETxtCity)) {
            return;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Token saved in default preferences under "devices_token"; it falls back to an empty
        // string when none has been stored yet.
        String devices_token = sp.getString("devices_token", "");
        String firstName = mETxtFirstName.getText().toString();
        String lastName = mETxtLastName.getText().toString();
        String email = mETxtEmail.getText().toString();
        String password = mETxtPassword.getText().toString();
        String phoneNumber = mETxtPhoneNumber.getText().toString();
        UserModel userModel = new UserModel();
        userModel.setFirstName(firstName);
        userModel.setLastName(lastName);
        userModel.setEmail(email);
        userModel.setPassword(password);
        userModel.setFbId(mFbId);
        userModel.setUserType(mUserType);
        userModel.setStateId(mSelectedStateId);
        userModel.setDistrictId(mSelectedCityId);
        userModel.setPhoneNumber(phoneNumber);

// for Firebase

        userModel.setDevice_token(devices_token);
        userModel.setDevices_type("A");
        userModel.setDevices_id(FcmConstant.getUniqueDeviceId());

        // Offline, the built model is dropped without a dialog or message and the user must press
        // again.
        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            mAddUserApi.add(userModel);
        }
    }

    @Override
    public void onAddUserSuccess(String message, String userId) {
        // The email and password are taken from the fields, including a hidden prefilled password,
        // and stored in the singleton before this screen closes.
        String email = mETxtEmail.getText().toString();
        String password = mETxtPassword.getText().toString();
        TempUserInfoSingleton.getInstance().setEmail(email);
        TempUserInfoSingleton.getInstance().setPassword(password);
        dismissLoadingDialog();
        displayShortToast(message);
        // The server's user id goes on under "user_id"; finish() removes this screen, so Back will
        // not return to the filled form.
        Bundle bundle = new BundleUtil().addString("user_id", userId).getBundle();
        startActivity(UpdateAddressActivity.class, bundle);
        finish();
    }

    @Override
    public void onAddUserFailure(String message) {
        dismissLoadingDialog();
        displayLongToast(message);
    }

    @Override
    public void onGetStatesSuccess(StatesModel statesModel) {
        dismissLoadingDialog();
        mStatesModel = statesModel;
        // The name list is built in the same order as the model data, so a popup position also
        // indexes the model.
        mArrayAdapterStates = new ArrayAdapter<>(this, R.layout.list_item_state_city, getStates(statesModel));
    }

    @Override
    public void onGetStatesFailure(String message) {
        dismissLoadingDialog();
        // The retry reruns all of init: the API objects are rebuilt, the states fetch is repeated
        // and the extras are applied again over any edits.
        displayErrorDialog(getString(R.string.md_error_label), message, getString(R.string.retry), new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    @Override
    public void onGetCitiesSuccess(CitiesModel citiesModel) {
        dismissLoadingDialog();
        mCitiesModel = citiesModel;
        // On the first fetch the cities popup does not exist yet and will pick up this adapter
        // when it is built; later fetches swap the adapter in place and clear the city text shown
        // for the previous state.
        mArrayAdapterCities = new ArrayAdapter<>(this, R.layout.list_item_state_city, getCities(citiesModel));
        if (mListPopupWindowCities != null) {
            mListPopupWindowCities.setAdapter(mArrayAdapterCities);
            mETxtCity.setText("");
        }
    }

    @Override
    public void onGetCitiesFailure(String message) {
        dismissLoadingDialog();
        // The picked state's cities are unknown: the city and the list of the previous state go.
        mETxtCity.setText("");
        mSelectedCityId = -1;
        mCitiesModel = null;
        displayLongToast(message);
    }

    private void showStatesPopup() {
        if (mStatesModel != null) {
            // Repeated taps while the popup is open are ignored, so no second show or listener is
            // set up.
            if (mListPopupWindowStates != null && mListPopupWindowStates.isShowing()) {
                return;
            }

            if (mListPopupWindowStates != null) {
                mListPopupWindowStates.show();
                return;
            }
            mListPopupWindowStates = new ListPopupWindow(this);
            mListPopupWindowStates.setAdapter(mArrayAdapterStates);
            mListPopupWindowStates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Offline, a tap does nothing: the popup stays open and the previous state and
                    // id are kept.
                    if (isNetworkAvailable()) {
                        displayLoadingDialog(false);
                        // The position maps straight into the model data, which relies on
                        // getStates keeping the data's order.
                        mSelectedStateId = mStatesModel.getResponse().getData().get(position).getId();
                        String selectedStateTxt = mStatesModel.getResponse().getData().get(position).getName();
                        // The cities request is sent before the popup closes. Its callback
                        // replaces mCitiesModel, so the city list always follows the latest chosen
                        // state.
                        mGetCitiesApi.getCities(mSelectedStateId);
                        mETxtState.setText(selectedStateTxt);
                        mListPopupWindowStates.dismiss();
                    }
                }
            });
            mListPopupWindowStates.setAnchorView(mETxtState);
            mListPopupWindowStates.show();
        } else {
            displayLongToast(R.string.no_states_available);
        }
    }

    private void showCitiesPopup() {
        // Null until a city fetch succeeds, and reset to null by a failed fetch, so the popup
        // needs a state whose cities loaded.
        if (mCitiesModel != null) {

            if (mListPopupWindowCities != null && mListPopupWindowCities.isShowing()) {
                return;
            }

            if (mListPopupWindowCities != null) {
                mListPopupWindowCities.show();
                return;
            }
            mListPopupWindowCities = new ListPopupWindow(this);
            mListPopupWindowCities.setAdapter(mArrayAdapterCities);
            mListPopupWindowCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // No network check is needed here; picking a city only updates local state.
                    mSelectedCityId = mCitiesModel.getResponse().getData().get(position).getId();
                    String selectedCityTxt = mCitiesModel.getResponse().getData().get(position).getName();
                    mETxtCity.setText(selectedCityTxt);
                    mListPopupWindowCities.dismiss();
                }
            });
            mListPopupWindowCities.setAnchorView(mETxtCity);
            mListPopupWindowCities.show();
        } else {
            displayLongToast(R.string.no_cities_available);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup, checking states before cities, and leaves the screen
        // only when neither is showing.
        if (mListPopupWindowStates != null && mListPopupWindowStates.isShowing()) {
            mListPopupWindowStates.dismiss();
        } else if (mListPopupWindowCities != null && mListPopupWindowCities.isShowing()) {
            mListPopupWindowCities.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Gathers only the names, one per data entry in the same order, so an empty data list gives an
     * empty popup.
     */
    private ArrayList<String> getStates(StatesModel statesModel) {
        ArrayList<String> strings = new ArrayList<>();
        for (StatesModel.Response.Data data : statesModel.getResponse().getData()) {
            strings.add(data.getName());
        }
        return strings;
    }

    /**
     * Same mapping as getStates; the matching order lets a cities popup position find the id in
     * mCitiesModel.
     */
    private ArrayList<String> getCities(CitiesModel citiesModel) {
        ArrayList<String> strings = new ArrayList<>();
        for (CitiesModel.Response.Data data : citiesModel.getResponse().getData()) {
            strings.add(data.getName());
        }
        return strings;
    }
}
