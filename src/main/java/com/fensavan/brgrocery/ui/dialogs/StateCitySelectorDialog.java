/*
 * Builds a location dialog where the user picks a state, then a city of that state, from popups
 * anchored to two EditText fields. Construction inflates the layout, binds the fields and starts
 * loading states at once, behind a progress dialog that cannot be cancelled. The two API objects
 * report back through the listener methods this class implements. Picking a state stores its id,
 * requests its cities and shows the progress dialog again. The skip flag only selects which
 * variant of each API call is used.
 */
package com.fensavan.brgrocery.ui.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.cities.GetCitiesApi;
import com.fensavan.brgrocery.apis.cities.OnGetCitiesApiListener;
import com.fensavan.brgrocery.apis.states.GetStatesApi;
import com.fensavan.brgrocery.apis.states.OnGetStatesApiListener;
import com.fensavan.brgrocery.models.CitiesModel;
import com.fensavan.brgrocery.models.StatesModel;
import com.fensavan.starterpack.utils.NetworkConnectionUtil;

import java.util.ArrayList;

public class StateCitySelectorDialog extends MaterialDialog.Builder implements OnGetStatesApiListener, OnGetCitiesApiListener {

    private static final String TITLE = "Select your location";
    private static final String POSITIVE_TEXT = "Done";
    private static final String NEGATIVE_TEXT = "Dismiss";
    private static final String NEUTRAL_TEXT = "";


    private ListPopupWindow mListPopupWindowStates;
    private ListPopupWindow mListPopupWindowCities;

    private ArrayAdapter<String> mArrayAdapterStates;
    private ArrayAdapter<String> mArrayAdapterCities;

    private EditText mETxtState;
    private EditText mETxtCity;

    private MaterialDialog mProgressDialog;

    private GetStatesApi mGetStatesApi;
    private GetCitiesApi mGetCitiesApi;

    private StatesModel mStatesModel;
    private CitiesModel mCitiesModel;

    /**
     * -1 means nothing has been chosen. The city id returns to -1 when a city request fails, or
     * when new cities replace the list of an existing city popup.
     */
    private int mSelectedStateId = -1;
    private int mSelectedCityId = -1;

    /**
     * Selects the InCaseOfSkip variant of both the states and cities requests; it is fixed when
     * the dialog is built.
     */
    private boolean mSkip;

    public StateCitySelectorDialog(Context context, boolean skip) {
        super(context);
        mSkip = skip;
        customView(
                R.layout.dialog_state_city_selector,
                false
        );
        bindViews();
        init();
    }

    /**
     * Returns the raw field text, which stays empty until a popup row is picked; the city text may
     * later be cleared by a city reload or failure.
     */
    public String getSelectedState() {
        return mETxtState.getText().toString();
    }

    public String getSelectedCity() {
        return mETxtCity.getText().toString();
    }

    public int getSelectedStateId() {
        return mSelectedStateId;
    }

    public int getSelectedCityId() {
        return mSelectedCityId;
    }

    private void bindViews() {
        mETxtState = (EditText) customView.findViewById(R.id.edit_text_state);
        mETxtCity = (EditText) customView.findViewById(R.id.edit_text_city);
    }

    private void init() {

        // A single progress dialog is shared by the states and cities requests, and each success
        // or failure callback dismisses it.
        mProgressDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.loading)
                .content(R.string.please_wait)
                .progress(
                        true,
                        0
                )
                .cancelable(
                        false
                )
                .build();

        // Both APIs take this builder as their listener, so results come back through the onGet...
        // methods below.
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

        // The city field stays disabled until states load. After that, tapping it only shows the
        // no-cities toast until a state's cities arrive.
        mETxtCity.setEnabled(false);

        // Without a network no request is sent, so mStatesModel stays null and tapping the state
        // field shows the no-states toast.
        if (NetworkConnectionUtil.isNetworkAvailable(getContext().getApplicationContext())) {
            mProgressDialog.show();
            if (mSkip) {
                mGetStatesApi.getStatesInCaseOfSkip();
            } else {
                mGetStatesApi.getStates();
            }
        } else {
            NetworkConnectionUtil.showNetworkUnavailableDialog(getContext());
        }

        if (!TextUtils.isEmpty(TITLE)) {
            title(TITLE);
        }
        if (!TextUtils.isEmpty(POSITIVE_TEXT)) {
            positiveText(POSITIVE_TEXT);
        }
        if (!TextUtils.isEmpty(NEGATIVE_TEXT)) {
            negativeText(NEGATIVE_TEXT);
        }
        if (!TextUtils.isEmpty(NEUTRAL_TEXT)) {
            neutralText(NEUTRAL_TEXT);
        }

    }

    @Override
    public void onGetStatesSuccess(StatesModel statesModel) {
        mProgressDialog.dismiss();
        mStatesModel = statesModel;
        // This adapter is attached only when showStatesPopup first creates the states popup.
        mArrayAdapterStates = new ArrayAdapter<>(
                getContext(),
                R.layout.list_item_state_city,
                getStates(statesModel)
        );
        mETxtCity.setEnabled(true);
    }

    @Override
    public void onGetStatesFailure(String message) {
        mProgressDialog.dismiss();
        Toast.makeText(getContext(), "Error: " + message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetCitiesSuccess(CitiesModel citiesModel) {
        mProgressDialog.dismiss();
        mCitiesModel = citiesModel;
        mArrayAdapterCities = new ArrayAdapter<>(
                getContext(),
                R.layout.list_item_state_city,
                getCities(citiesModel)
        );
        // If the cities popup does not exist yet, showCitiesPopup attaches this adapter when it
        // creates the popup. Otherwise the adapter is swapped and the city of the previous state
        // is cleared.
        if (mListPopupWindowCities != null) {
            mListPopupWindowCities.setAdapter(mArrayAdapterCities);
            mETxtCity.setText("");
            mSelectedCityId = -1;
        }
    }

    @Override
    public void onGetCitiesFailure(String message) {
        mProgressDialog.dismiss();
        // The picked state's cities are unknown: the city and the list of the previous state go.
        mETxtCity.setText("");
        mSelectedCityId = -1;
        mCitiesModel = null;
        Toast.makeText(getContext(), "Error: " + message, Toast.LENGTH_LONG).show();
    }

    private void showStatesPopup() {
        // States are absent when there was no network at construction or the states request
        // failed.
        if (mStatesModel == null) {
            Toast.makeText(getContext(), R.string.no_states_available, Toast.LENGTH_LONG).show();
            return;
        }
        // The popup is created once and then reused, so its adapter is set only at creation.
        if (mListPopupWindowStates != null && mListPopupWindowStates.isShowing()) return;
        if (mListPopupWindowStates != null) {
            mListPopupWindowStates.show();
            return;
        }
        mListPopupWindowStates = new ListPopupWindow(getContext());
        mListPopupWindowStates.setAdapter(mArrayAdapterStates);
        mListPopupWindowStates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Network is checked again at selection time; without it the previous state, its
                // id and its cities stay as they were.
                if (NetworkConnectionUtil.isNetworkAvailable(getContext().getApplicationContext())) {
                    mProgressDialog.show();
                    // Row order matches the data order because getStates built the names in that
                    // order; for example, position 2 takes the id and name of data element 2.
                    mSelectedStateId = mStatesModel.getResponse().getData().get(position).getId();
                    String stateName = mStatesModel.getResponse().getData().get(position).getName();
                    if (mSkip) {
                        mGetCitiesApi.getCitiesInCaseOfSkip(mSelectedStateId);
                    } else {
                        mGetCitiesApi.getCities(mSelectedStateId);
                    }
                    // The state name and id are set before the cities arrive. If that request
                    // fails, the previous city and its list are cleared.
                    mETxtState.setText(stateName);
                    mListPopupWindowStates.dismiss();
                } else {
                    NetworkConnectionUtil.showNetworkUnavailableDialog(getContext());
                }
            }
        });
        mListPopupWindowStates.setAnchorView(mETxtState);
        mListPopupWindowStates.show();
    }

    private void showCitiesPopup() {
        if (mCitiesModel == null) {
            Toast.makeText(getContext(), R.string.no_cities_available, Toast.LENGTH_LONG).show();
            return;
        }
        // The popup is reused, and onGetCitiesSuccess swaps its adapter when a new state's cities
        // arrive.
        if (mListPopupWindowCities != null && mListPopupWindowCities.isShowing()) return;
        if (mListPopupWindowCities != null) {
            mListPopupWindowCities.show();
            return;
        }
        mListPopupWindowCities = new ListPopupWindow(getContext());
        mListPopupWindowCities.setAdapter(mArrayAdapterCities);
        mListPopupWindowCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mCitiesModel, which is the list whose names the popup's
                // current adapter shows, because both were set in the same success callback.
                mSelectedCityId = mCitiesModel.getResponse().getData().get(position).getId();
                String cityName = mCitiesModel.getResponse().getData().get(position).getName();
                mETxtCity.setText(cityName);
                mListPopupWindowCities.dismiss();
            }
        });
        mListPopupWindowCities.setAnchorView(mETxtCity);
        mListPopupWindowCities.show();
    }

    /**
     * Keeps the server's data order, which the row-to-id lookups in the click handlers depend on.
     */
    private ArrayList<String> getStates(StatesModel statesModel) {
        ArrayList<String> states = new ArrayList<>();
        for (StatesModel.Response.Data data : statesModel.getResponse().getData()) {
            states.add(data.getName());
        }
        return states;
    }

    private ArrayList<String> getCities(CitiesModel citiesModel) {
        ArrayList<String> cities = new ArrayList<>();
        for (CitiesModel.Response.Data data : citiesModel.getResponse().getData()) {
            cities.add(data.getName());
        }
        return cities;
    }

}
