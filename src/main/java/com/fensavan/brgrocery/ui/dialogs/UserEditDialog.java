/*
 * Builds the dialog for editing the stored user's profile. The name, email and phone fields are
 * filled from RealmDb, and the list of states is requested at once. When the states arrive, the
 * stored user's state is matched and its cities are requested, and the stored city is then matched
 * in turn. The state and city fields open popups for picking a new value, and picking a state
 * loads that state's cities again. The positive button checks the required fields, sends the
 * edited user through EditUserApi and, on success, writes the same values into the Realm user.
 */
package com.fensavan.brgrocery.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.cities.GetCitiesApi;
import com.fensavan.brgrocery.apis.cities.OnGetCitiesApiListener;
import com.fensavan.brgrocery.apis.editUser.EditUserApi;
import com.fensavan.brgrocery.apis.editUser.OnEditUserApiListener;
import com.fensavan.brgrocery.apis.states.GetStatesApi;
import com.fensavan.brgrocery.apis.states.OnGetStatesApiListener;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.CitiesModel;
import com.fensavan.brgrocery.models.StatesModel;
import com.fensavan.brgrocery.models.UserModel;
import com.fensavan.starterpack.utils.NetworkConnectionUtil;
import com.fensavan.starterpack.utils.Validator;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * This instance is the listener for all three requests, so every response lands here and updates
 * the same shared selection fields.
 */
public class UserEditDialog extends MaterialDialog.Builder implements OnEditUserApiListener,
    OnGetStatesApiListener, OnGetCitiesApiListener {

    private EditText mETxtFirstName;
    private EditText mETxtLastName;
    private EditText mETxtEmail;
    private EditText mETxtPhoneNumber;
    private EditText mETxtState;
    private EditText mETxtCity;

    private EditUserApi mEditUserApi;
    private GetStatesApi mGetStatesApi;
    private GetCitiesApi mGetCitiesApi;

    /**
     * Stays null until the states request succeeds; showStatesPopup checks it to tell whether
     * there is anything to show.
     */
    private StatesModel mStatesModel;
    private ArrayAdapter<String> mArrayAdapterStates;
    private ListPopupWindow mListPopupWindowStates;

    /**
     * Null until the first cities response arrives; showCitiesPopup checks it the same way.
     */
    private CitiesModel mCitiesModel;
    private ArrayAdapter<String> mArrayAdapterCities;
    private ListPopupWindow mListPopupWindowCities;

    /**
     * -1 means nothing chosen yet. It is sent as-is in getEditedUser. The state and city ids are set
     * from the stored user once their lists load, or by a pick in the popups.
     */
    private int mSelectedStateId = -1;
    private int mSelectedCityId = -1;
    /**
     * Turns true after the first pick in the states popup and never turns back. From then on,
     * every cities response leaves the city field empty.
     */
    private boolean mChangeState = false;

    /**
     * This one non-cancelable dialog is shown before every request and dismissed in every success
     * and failure callback.
     */
    private MaterialDialog mLoadingDialog;

    public UserEditDialog(Context context) {
        super(context);
        // This has to run before init, because init may call mLoadingDialog.show() when the
        // network is available.
        initLoadingDialog();
        init();
    }

    private void initLoadingDialog() {
        mLoadingDialog = new MaterialDialog.Builder(context)
            .title(R.string.loading)
            .content(R.string.please_wait)
            .progress(true, 0)
            .progressIndeterminateStyle(false)
            .cancelable(false)
            .build();
    }

    private void init() {
        this.title(R.string.edit_information);
        // This has to come before bindViews, which looks up the fields in the view that customView
        // sets up.
        this.customView(R.layout.dialog_edit_user, true);
        bindViews(customView);
        this.positiveText(R.string.modify);
        this.negativeText(R.string.cancel);
        // This runs after bindViews, because it writes into the fields that bindViews assigns.
        setData();

        // Both request objects must exist before the click listeners and the states request below
        // can use them.
        mGetStatesApi = new GetStatesApi(this);
        mGetCitiesApi = new GetCitiesApi(this);

        mETxtState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatesPopup();
            }
        });
        
        mETxtCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCitiesPopup();
            }
        });

        // The states are requested only here. If the device is offline at this point, mStatesModel
        // stays null and the state popup only shows its toast.
        if (NetworkConnectionUtil.isNetworkAvailable(getContext().getApplicationContext())) {
            mLoadingDialog.show();
            mGetStatesApi.getStates();
        } else {
            NetworkConnectionUtil.showNetworkUnavailableDialog(getContext());
        }

        this.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Validations
                if (Validator.validateEmpty(new EditText[]{
                        mETxtFirstName, mETxtLastName, mETxtEmail
                    }, context.getString(R.string.this_field_cannot_be_left_empty))) {
                    // When validateEmpty returns true, no request is sent and the dialog is shown
                    // again, after it has dismissed itself at the end of this callback.
                    mETxtFirstName.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.show();
                        }
                    });
                    return;
                }

                // A new EditUserApi is created on each press that passes validation.
                mEditUserApi = new EditUserApi(UserEditDialog.this);
                if (NetworkConnectionUtil.isNetworkAvailable(context)) {
                    mLoadingDialog.show();
                    // The user is built when the button is pressed, so any state or city id that
                    // was never resolved is sent as -1.
                    mEditUserApi.edit(getEditedUser());
                } else {
                    NetworkConnectionUtil.showNetworkUnavailableDialog(context);
                }
            }
        });
    }

    private void bindViews(View customView) {
        mETxtFirstName = customView.findViewById(R.id.edit_text_first_name);
        mETxtLastName = customView.findViewById(R.id.edit_text_last_name);
        mETxtEmail = customView.findViewById(R.id.edit_text_email);
        mETxtPhoneNumber = customView.findViewById(R.id.edit_text_phone_number);
        mETxtState = customView.findViewById(R.id.edit_text_state);
        mETxtCity = customView.findViewById(R.id.edit_text_city);
    }

    private void setData() {
        UserModel userModel = RealmDb.getUser();
        mETxtFirstName.setText(userModel.getFirstName());
        mETxtLastName.setText(userModel.getLastName());
        mETxtEmail.setText(userModel.getEmail());
        mETxtPhoneNumber.setText(userModel.getPhoneNumber());
    }

    /**
     * Takes the id from the stored user, the text values from the fields and the location from the
     * selected ids. For example, if the stored state and city both match, the ids come from those
     * lists; if nothing matches and nothing is picked, stateId and districtId are both -1.
     */
    public UserModel getEditedUser() {
        int userId = RealmDb.getUser().getId();
        UserModel userModel = new UserModel();
        userModel.setId(userId);
        userModel.setFirstName(mETxtFirstName.getText().toString());
        userModel.setLastName(mETxtLastName.getText().toString());
        userModel.setEmail(mETxtEmail.getText().toString());
        userModel.setPhoneNumber(mETxtPhoneNumber.getText().toString());
        userModel.setStateId(mSelectedStateId);
        userModel.setDistrictId(mSelectedCityId);
        return userModel;
    }

    @Override
    public void onEditUserSuccess(String message) {
        mLoadingDialog.dismiss();

        // The fields are read again when the response arrives, not copied from the user object
        // that was sent.
        UserModel user = RealmDb.getUser();

        Realm realm = Realm.getDefaultInstance();
        // Realm allows changes to a managed object only inside a write transaction. The instance
        // is opened here and closed again once the commit is done.
        realm.beginTransaction();
        user.setFirstName(mETxtFirstName.getText().toString());
        user.setLastName(mETxtLastName.getText().toString());
        user.setEmail(mETxtEmail.getText().toString());
        user.setPhoneNumber(mETxtPhoneNumber.getText().toString());
        user.setDistrictId(mSelectedCityId);
        user.setStateId(mSelectedStateId);
        realm.commitTransaction();
        realm.close();

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEditUserFailure(String errorMessage) {
        mLoadingDialog.dismiss();
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetStatesSuccess(StatesModel statesModel) {
        // The states adapter is built before the loop below, so the popup has data even when no
        // stored state matches.
        mLoadingDialog.dismiss();
        mStatesModel = statesModel;
        mArrayAdapterStates = new ArrayAdapter<>(getContext(),
            R.layout.list_item_state_city,
            getStates(statesModel));

        // Only the first state whose id equals the stored stateId is used. If no state matches, no
        // cities are requested until the user picks a state.
        List<StatesModel.Response.Data> data = statesModel.getResponse().getData();
        for (StatesModel.Response.Data d : data) {
            if (d.getId() == RealmDb.getUser().getStateId()) {
                mETxtState.setText(d.getName());
                if (NetworkConnectionUtil.isNetworkAvailable(getContext().getApplicationContext())) {
                    // The dialog is shown again right after the dismiss above, because the cities
                    // request follows immediately.
                    mLoadingDialog.show();
                    mSelectedStateId = d.getId();
                    mGetCitiesApi.getCities(mSelectedStateId);
                } else {
                    NetworkConnectionUtil.showNetworkUnavailableDialog(getContext());
                }
                break;
            }
        }
    }

    @Override
    public void onGetStatesFailure(String errorMessage) {
        mLoadingDialog.dismiss();
        Toast.makeText(getContext(), "Error: " + errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetCitiesSuccess(CitiesModel citiesModel) {
        // This callback handles both the first load for the stored state and every reload after a
        // state is picked.
        mLoadingDialog.dismiss();
        mCitiesModel = citiesModel;
        mArrayAdapterCities = new ArrayAdapter<>(getContext(),
            R.layout.list_item_state_city,
            getCities(citiesModel));

        // The popup exists only if it has been opened before. In that case it gets the new adapter
        // and the stale city text is cleared. A popup created later picks up mArrayAdapterCities
        // when it is built.
        if (mListPopupWindowCities != null) {
            mListPopupWindowCities.setAdapter(mArrayAdapterCities);
            mETxtCity.setText("");
        }

        List<CitiesModel.Response.Data> data = citiesModel.getResponse().getData();
        for (CitiesModel.Response.Data d : data) {
            // If the stored districtId is found in the new list, its name and id are set; for
            // example, a stored id of 12 found in the list sets the field to that city's name. If
            // it is not found, mSelectedCityId keeps its earlier value.
            if (d.getId() == RealmDb.getUser().getDistrictId()) {
                mETxtCity.setText(d.getName());
                mSelectedCityId = d.getId();
                break;
            }
        }
        
        // After a state has been picked, the field is cleared even if the loop above just filled
        // it in.
        if (mChangeState) {
            mETxtCity.setText("");
        }
    }

    @Override
    public void onGetCitiesFailure(String errorMessage) {
        mLoadingDialog.dismiss();
        Toast.makeText(getContext(), "Error: " + errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Creates the popup the first time it is needed and reuses it after that. A click while it is
     * already open does nothing.
     */
    private void showStatesPopup() {
        if (mStatesModel == null) {
            Toast.makeText(getContext(), R.string.no_states_available, Toast.LENGTH_LONG).show();
            return;
        }

        if (mListPopupWindowStates != null && mListPopupWindowStates.isShowing()) {
            return;
        }

        if (mListPopupWindowStates != null) {
            mListPopupWindowStates.show();
            return;
        }

        mListPopupWindowStates = new ListPopupWindow(getContext());
        mListPopupWindowStates.setAdapter(mArrayAdapterStates);
        mListPopupWindowStates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick needs the network because it starts a cities request. When offline, the
                // popup stays open and the old selection is kept.
                if (NetworkConnectionUtil.isNetworkAvailable(getContext().getApplicationContext())) {

                    mLoadingDialog.show();
                    // The position indexes the response list directly. This works because
                    // getStates built the adapter from the same list in the same order.
                    mSelectedStateId = mStatesModel.getResponse().getData().get(position).getId();
                    String stateName = mStatesModel.getResponse().getData().get(position).getName();
                    mGetCitiesApi.getCities(mSelectedStateId);

                    mETxtState.setText(stateName);
                    mChangeState = true;
                    mListPopupWindowStates.dismiss();
                } else {
                    NetworkConnectionUtil.showNetworkUnavailableDialog(getContext());
                }
            }
        });
        mListPopupWindowStates.setAnchorView(mETxtState);
        mListPopupWindowStates.show();
    }

    /**
     * Works like showStatesPopup, but picking a city sends no request, so no network check is
     * needed.
     */
    private void showCitiesPopup() {
        if (mCitiesModel == null) {
            Toast.makeText(getContext(), R.string.no_cities_available, Toast.LENGTH_LONG).show();
            return;
        }

        if (mListPopupWindowCities != null && mListPopupWindowCities.isShowing()) {
            return;
        }

        if (mListPopupWindowCities != null) {
            mListPopupWindowCities.show();
            return;
        }

        mListPopupWindowCities = new ListPopupWindow(getContext());
        mListPopupWindowCities.setAdapter(mArrayAdapterCities);
        mListPopupWindowCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This reads the current mCitiesModel, which the most recent cities response has
                // replaced.
                mSelectedCityId = mCitiesModel.getResponse().getData().get(position).getId();
                String cityName = mCitiesModel.getResponse().getData().get(position).getName();
                mETxtCity.setText(cityName);

                mListPopupWindowCities.dismiss();
            }
        });
        mListPopupWindowCities.setAnchorView(mETxtCity);
        mListPopupWindowCities.show();
    }

    @NonNull
    private ArrayList<String> getStates(StatesModel statesModel) {
        ArrayList<String> states = new ArrayList<>();

        for (StatesModel.Response.Data i :
            statesModel.getResponse().getData()) {
            states.add(i.getName());
        }
        return states;
    }

    @NonNull
    private ArrayList<String> getCities(CitiesModel citiesModel) {
        ArrayList<String> cities = new ArrayList<>();

        for (CitiesModel.Response.Data i :
            citiesModel.getResponse().getData()) {
            cities.add(i.getName());
        }
        return cities;
    }
}
