/*
 * Runs the app's main screen: a navigation drawer with a main menu (fixed entries, loaded
 * categories, then help pages) and an advanced account menu, a fragment container, a toolbar with
 * a cart badge, and state and city pickers. onCreate binds the views, installs HomeFragment, may
 * jump to the orders screen from notification extras, requests the basket and addresses for a
 * signed-in user, and loads states and then cities. The pickers share mStatesModel, mCitiesModel
 * and the selected ids. Choosing a city either saves a local user (skip mode) or sends an edit
 * request, then launches the dashboard again. The activity listens to the application's push
 * helper from bindViews until onDestroy.
 */
package com.fensavan.brgrocery.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.Initializer;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.address.get.GetAddressesApi;
import com.fensavan.brgrocery.apis.address.get.OnGetAddressesApiListener;
import com.fensavan.brgrocery.apis.authentication.logout.LogoutApi;
import com.fensavan.brgrocery.apis.authentication.logout.OnLogoutApiListener;
import com.fensavan.brgrocery.apis.cart.get.GetMyBasketApi;
import com.fensavan.brgrocery.apis.cart.get.OnGetMyBasketApiListener;
import com.fensavan.brgrocery.apis.cart.total.GetTotalCartItemsApi;
import com.fensavan.brgrocery.apis.cart.total.OnGetTotalCartItemsApiListener;
import com.fensavan.brgrocery.apis.categories.CategoriesApi;
import com.fensavan.brgrocery.apis.categories.OnCategoriesApiListener;
import com.fensavan.brgrocery.apis.cities.GetCitiesApi;
import com.fensavan.brgrocery.apis.cities.OnGetCitiesApiListener;
import com.fensavan.brgrocery.apis.editUser.EditUserApi;
import com.fensavan.brgrocery.apis.editUser.OnEditUserApiListener;
import com.fensavan.brgrocery.apis.orders.add.AddOrderApi;
import com.fensavan.brgrocery.apis.orders.add.OnAddOrderApiListener;
import com.fensavan.brgrocery.apis.states.GetStatesApi;
import com.fensavan.brgrocery.apis.states.OnGetStatesApiListener;
import com.fensavan.brgrocery.database.BasicData;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.events.SearchEvent;
import com.fensavan.brgrocery.fcm.AppNotificationModel;
import com.fensavan.brgrocery.fcm.NotificationModal;
import com.fensavan.brgrocery.fcm.PushNotificationHelper;
import com.fensavan.brgrocery.models.AddressModel;
import com.fensavan.brgrocery.models.CategoryModel;
import com.fensavan.brgrocery.models.CitiesModel;
import com.fensavan.brgrocery.models.LocationModel;
import com.fensavan.brgrocery.models.MyBasketModel;
import com.fensavan.brgrocery.models.StatesModel;
import com.fensavan.brgrocery.models.SubCategoryModel;
import com.fensavan.brgrocery.models.TempUserModel;
import com.fensavan.brgrocery.models.UserModel;
import com.fensavan.brgrocery.ui.adapters.list.DashboardMenuAdvanceListAdapter;
import com.fensavan.brgrocery.ui.adapters.list.DashboardMenuListAdapter;
import com.fensavan.brgrocery.ui.adapters.spinner.LocationSpinnerAdapter;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;
import com.fensavan.brgrocery.ui.fragments.ChangePassFragment;
import com.fensavan.brgrocery.ui.fragments.ContactFragment;
import com.fensavan.brgrocery.ui.fragments.DeliveryAddressAlternativeFragment;
import com.fensavan.brgrocery.ui.fragments.FaqFragment;
import com.fensavan.brgrocery.ui.fragments.FavoriteListFragment;
import com.fensavan.brgrocery.ui.fragments.HomeFragment;
import com.fensavan.brgrocery.ui.fragments.HowItWorksFragment;
import com.fensavan.brgrocery.ui.fragments.ItemListFragment;
import com.fensavan.brgrocery.ui.fragments.MyAccountFragment;
import com.fensavan.brgrocery.ui.fragments.MyBasketFragment;
import com.fensavan.brgrocery.ui.fragments.MyOrdersFragment;
import com.fensavan.brgrocery.ui.fragments.OrderDetailsFragment;
import com.fensavan.brgrocery.ui.fragments.RewardPointsFragment;
import com.fensavan.brgrocery.ui.views.CartDrawable;
import com.fensavan.brgrocery.utils.AppBaseActivity;
import com.fensavan.starterpack.utils.NetworkConnectionUtil;
import com.fensavan.starterpack.utils.StandardUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each API listener interface it implements routes that request's result back into this activity.
 * HomeFragment.MainUiUpdate lets the home fragment hand over categories and show or hide the
 * search button.
 */
public class DashboardActivity extends AppBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HomeFragment.MainUiUpdate, OnAddOrderApiListener, OnGetMyBasketApiListener, OnGetAddressesApiListener, OnLogoutApiListener, OnGetStatesApiListener, OnGetCitiesApiListener, OnEditUserApiListener, PushNotificationHelper.PushNotificationHelperListener {

    // Tag for class name.
    private static final String TAG = DashboardActivity.class.getSimpleName();

    // Declaration of all the view objects.
    private Toolbar mToolbar;
    private TextView mTxtToolbarTitle;
    private ImageButton mImgBtnSettings;
    private DrawerLayout mDrawerLayout;
    private ListView mListViewDashboard;
    private ListView mListViewDashboardAdvance;
    private TextView mTxtUserName;
    private FrameLayout mFrameLayoutDashboardContainer;
    private DashboardMenuListAdapter mDashboardMenuListAdapter;
    private ActionBarDrawerToggle mActionBarDrawerToggle;

    private TextView mTxtLocation;
    private TextView mTxtCity;
    private Spinner mSpinnerLocation;
    private LocationSpinnerAdapter mLocationSpinnerAdapter;
    private RelativeLayout mRelativeLayoutLocation;

    /**
     * Categories handed over by updateCategories. In the main drawer they sit at positions 4 to 3
     * + size. For example, with 3 categories, positions 4 to 6 are categories and 7, 8 and 9 are
     * contact, FAQ and how-it-works.
     */
    private List<CategoryModel> mCategoryModels;

    // Cart quantity;
    private int mQuantity = 0;
    // Cart item id.
    public static final int ARG_CART_ID = 47;

    //popup window for states and city.
    private EditText mETxtState, mETxtCity;
    private Button mBtnSearch;
    private ListPopupWindow mListPopupWindowStates, mListPopupWindowCities;
    /**
     * Null until the states request succeeds; showStatesPopup only toasts while it is null.
     */
    private StatesModel mStatesModel;
    /**
     * Null until a cities request succeeds, and replaced each time a state's cities arrive, so
     * city popup positions always refer to the latest list.
     */
    private CitiesModel mCitiesModel;
    private DashboardMenuAdvanceListAdapter mDashboardMenuAdvanceListAdapter;

    /**
     * -1 means no state or city has been picked from the popups in this session. The popup
     * selections set these fields; the state is also taken from the stored user's matching state.
     */
    private int mSelectedStateId = -1, mSelectedCityId = -1;

    // List of list item state and city string.
    private ArrayAdapter<String> mArrayAdapterStates, mArrayAdapterCities;

    /**
     * Set from BasicData.isUserUnAuth() at the end of init, just before initStateCity reads it. It
     * selects the skip variants of the states and cities requests, and makes a city pick save a
     * local user instead of calling the edit API.
     */
    private boolean mSkip = false;

    // Api objects.
    private AddOrderApi mAddOrderApi;
    private GetMyBasketApi mGetMyBasketApi;
    private GetAddressesApi mGetAddressesApi;
    private LogoutApi mLogoutApi;
    private GetStatesApi mGetStatesApi;
    private GetCitiesApi mGetCitiesApi;
    private EditUserApi mEditUserApi;

    /**
     * Becomes true once a state is picked from the popup. From then on, cities results no longer
     * auto-fill the city from the stored user's district id, which belongs to the previously
     * stored state.
     */
    private boolean mStatesChangedManually = false;

    private String mGcmToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run before init, because init and initStateCity use every bound field
        // straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        bindViews();
        init();
    }

    // Methods to bind views with their corresponding objects.
    private void bindViews() {
        mToolbar = findViewById(R.id.toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout_dashboard);
        mListViewDashboard = findViewById(R.id.list_view_dashboard);
        mListViewDashboardAdvance = findViewById(R.id.list_view_dashboard_advance);
        mImgBtnSettings = findViewById(R.id.image_button_settings);
        mTxtToolbarTitle = findViewById(R.id.text_view_toolbar_title);
        mTxtUserName = findViewById(R.id.text_view_user_name);
        mTxtLocation = findViewById(R.id.text_view_location);
        mTxtCity = findViewById(R.id.text_view_city);
        mSpinnerLocation = findViewById(R.id.spinner_location);
        mFrameLayoutDashboardContainer = findViewById(R.id.frame_layout_dashboard_container);
        mRelativeLayoutLocation = findViewById(R.id.relative_layout_location);
        mETxtState = findViewById(R.id.edit_text_state);
        mETxtCity = findViewById(R.id.edit_text_city);
        mBtnSearch = findViewById(R.id.button_search);

        ((Initializer) getApplication()).getPushNotificationHelper().addNotificationHelperListener(this);
    }

    // Methods to initialize the view objects.
    private void init() {
        // Set up the toolbar.
        setSupportActionBar(mToolbar);
        // The action bar exists here because setSupportActionBar was just called with mToolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The built-in title stays hidden; the text view set through setToolbarTitle shows the
        // title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initLocationSpinner();

        initDrawer();

        mDashboardMenuListAdapter = new DashboardMenuListAdapter();
        mListViewDashboard.setAdapter(mDashboardMenuListAdapter);

        // The advanced menu adapter gets false for remembered logins and true otherwise. Position
        // 6 of that list then asks to log out (remembered) or goes straight back to the splash
        // screen (not remembered).
        if(new BasicData(getApplicationContext()).isRemember()) {
            mDashboardMenuAdvanceListAdapter = new DashboardMenuAdvanceListAdapter(false);
        } else {
            mDashboardMenuAdvanceListAdapter = new DashboardMenuAdvanceListAdapter(true);
        }
        mListViewDashboardAdvance.setAdapter(mDashboardMenuAdvanceListAdapter);
        // Recomputes both drawer list heights through StandardUtil once their adapters are set.
        fixNavListHeight();
        // Home is installed without a back stack entry, so pressing back on it reaches
        // super.onBackPressed in onBackPressed.
        setFragmentWithoutBackStack(R.id.frame_layout_dashboard_container, HomeFragment.newInstance(), false);

        // Launch extras from a notification: an order-related type under "notifictiondata" opens
        // the orders screen, which is advanced position 1, on top of home. For an unauthenticated
        // user, that call shows the unauth error instead.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String type = bundle.getString("notifictiondata");
            if(type!=null && !type.isEmpty()){
            Log.e("type",type+"Daskbbord");

            if (type.equalsIgnoreCase("order_cancel") || type.equalsIgnoreCase("order_new") || type.equalsIgnoreCase("order_processing") ||
                    type.equalsIgnoreCase("order_cancel") || type.equalsIgnoreCase("order_delivered") || type.equalsIgnoreCase("order_out_for_delivery")) {
                onDashboardAdvanceItemClick(1);
            }
        }
        }

        // Click listeners are attached after the first screen is installed; the advanced list and
        // the settings button share this activity as listener.
        mImgBtnSettings.setOnClickListener(this);
        mListViewDashboard.setOnItemClickListener(this);
        mListViewDashboardAdvance.setOnItemClickListener(this);
        mRelativeLayoutLocation.setOnClickListener(this);

        setDrawerContents();

        mAddOrderApi = new AddOrderApi(this);
        mGetMyBasketApi = new GetMyBasketApi(this);
        mGetAddressesApi = new GetAddressesApi(this);
        mLogoutApi = new LogoutApi(this);
        // The basket and address requests need a network, an authenticated user and a stored user.
        // If any is missing, the cart badge keeps mQuantity 0 and the location row is left as the
        // layout has it.
        if (NetworkConnectionUtil.isNetworkAvailable(getApplicationContext()) && !BasicData.isUserUnAuth() && RealmDb.getUser() != null) {
            mGetMyBasketApi.get();
            mGetAddressesApi.get(String.valueOf(RealmDb.getUser().getId()));
        }

        // Must be set before initStateCity, which picks the skip or normal request variants from
        // it.
        mSkip = BasicData.isUserUnAuth();
        initStateCity();
        mBtnSearch.setOnClickListener(this);
    }

    /**
     * Pre-fills both fields from the stored user. Any exception here, for example from a missing
     * stored user, is printed and the fields keep their current text.
     */
    private void initStateCity() {
        try {
            mETxtCity.setText(RealmDb.getUser().getCity());
            mETxtState.setText(RealmDb.getUser().getState());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The API objects are created before the click listeners and the states request that use
        // them.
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

        // Offline, only the network dialog appears and mStatesModel stays null, so the state
        // picker later toasts that no states are available.
        if (NetworkConnectionUtil.isNetworkAvailable(getApplicationContext())) {
            displayLoadingDialog(false);
            if (mSkip) {
                mGetStatesApi.getStatesInCaseOfSkip();
            } else {
                mGetStatesApi.getStates();
            }
        } else
            NetworkConnectionUtil.showNetworkUnavailableDialog(this);

    }

    /*... Called on states api success.*/
    @Override
    public void onGetStatesSuccess(StatesModel statesModel) {
        // Dismisses the dialog from initStateCity. A new one is shown below only if a cities
        // request is chained.
        dismissLoadingDialog();
        mStatesModel = statesModel;
        mArrayAdapterStates = new ArrayAdapter<>(this, R.layout.list_item_state_city, getStates(statesModel));
        // Selects the state whose id matches the stored user's state, and keeps its id for a city
        // picked later. Only on a match does it chain the cities request, leaving the loading
        // dialog up until that request ends. Without a stored user or a match, no cities are
        // loaded until the user picks a state.
        for (StatesModel.Response.Data state : statesModel.getResponse().getData()) {
            // The stored user is checked on every iteration. With no stored user, nothing matches
            // and no cities load.
            if (RealmDb.getUser() != null && state.getId() == RealmDb.getUser().getStateId()) {
                mETxtState.setText(state.getName());
                mSelectedStateId = state.getId();
                displayLoadingDialog(false);
                if (mSkip) {
                    mGetCitiesApi.getCitiesInCaseOfSkip(state.getId());
                } else {
                    mGetCitiesApi.getCities(state.getId());
                }
                break;
            }
        }
    }

    /*... Called on states api failure.*/
    @Override
    public void onGetStatesFailure(String err) {
        dismissLoadingDialog();
        Toast.makeText(getApplicationContext(), "Error: " + err, Toast.LENGTH_LONG).show();
    }

    /*... Called on cities api success.*/
    @Override
    public void onGetCitiesSuccess(CitiesModel citiesModel) {
        // Dismisses the dialog opened by either the chained request in onGetStatesSuccess or the
        // state popup's selection.
        dismissLoadingDialog();
        mCitiesModel = citiesModel;
        mArrayAdapterCities = new ArrayAdapter<>(this, R.layout.list_item_state_city, getCities(citiesModel));
        // A city popup that has already been built keeps its own adapter, so it is given the new
        // state's list and the old city text is cleared. A popup not built yet picks up
        // mArrayAdapterCities when it is first opened.
        if (mListPopupWindowCities != null) {
            mListPopupWindowCities.setAdapter(mArrayAdapterCities);
            mETxtCity.setText("");
        }

        // After a manual state pick, the city stays empty for the user to choose.
        if (mStatesChangedManually) return;

        // Fills in the city whose id matches the stored user's district id. This only runs for the
        // chained request, which itself needs a stored user.
        for (CitiesModel.Response.Data city : citiesModel.getResponse().getData()) {
            if (city.getId() == RealmDb.getUser().getDistrictId()) {
                mETxtCity.setText(city.getName());
                break;
            }
        }

    }

    /*... Called on cities api failure.*/
    @Override
    public void onGetCitiesFailure(String err) {
        dismissLoadingDialog();
        Toast.makeText(getApplicationContext(), "Error: " + err, Toast.LENGTH_LONG).show();
    }

    /*... Display state options in popup window.*/
    private void showStatesPopup() {
        // Without loaded states there is nothing to list, so only a toast appears.
        if (mStatesModel == null) {
            Toast.makeText(getApplicationContext(), R.string.no_states_available, Toast.LENGTH_LONG).show();
            return;
        }
        // Ignores repeated taps while the popup is already open.
        if (mListPopupWindowStates != null && mListPopupWindowStates.isShowing())
            return;

        // A popup built earlier is reused as it is, along with its adapter and click listener.
        if (mListPopupWindowStates != null) {
            mListPopupWindowStates.show();
            return;
        }

        // First open: builds the popup, anchored below the state field.
        mListPopupWindowStates = new ListPopupWindow(this);
        mListPopupWindowStates.setAdapter(mArrayAdapterStates);
        mListPopupWindowStates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a state needs the network, because it immediately requests that state's
                // cities. Offline, the pick is ignored and the popup stays open.
                if (NetworkConnectionUtil.isNetworkAvailable(getApplicationContext())) {
                    displayLoadingDialog(false);
                    // Popup position i maps to data item i, because getStates built the adapter's
                    // names in the model's order.
                    mSelectedStateId = mStatesModel.getResponse().getData().get(position).getId();
                    String stateName = mStatesModel.getResponse().getData().get(position).getName();
                    if (mSkip) {
                        mGetCitiesApi.getCitiesInCaseOfSkip(mSelectedStateId);
                    } else {
                        mGetCitiesApi.getCities(mSelectedStateId);
                    }

                    mETxtState.setText(stateName);
                    mListPopupWindowStates.dismiss();
                    // Stops later cities results from auto-filling the stored user's district.
                    mStatesChangedManually = true;
                } else
                    NetworkConnectionUtil.showNetworkUnavailableDialog(DashboardActivity.this);
            }
        });
        mListPopupWindowStates.setAnchorView(mETxtState);
        mListPopupWindowStates.show();
    }

    /*... Display city options in popup window.*/
    private void showCitiesPopup() {
        // Cities exist only after a state was chosen, either automatically in onGetStatesSuccess
        // or from the popup. Until then this toasts.
        if (mCitiesModel == null) {
            Toast.makeText(getApplicationContext(), R.string.no_cities_available, Toast.LENGTH_LONG).show();
            return;
        }

        // Same reuse rules as the state popup: an open popup is left alone and a built one is
        // shown again.
        if (mListPopupWindowCities != null && mListPopupWindowCities.isShowing())
            return;

        if (mListPopupWindowCities != null) {
            mListPopupWindowCities.show();
            return;
        }

        mListPopupWindowCities = new ListPopupWindow(this);
        mListPopupWindowCities.setAdapter(mArrayAdapterCities);
        mListPopupWindowCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps to mCitiesModel's data in the order getCities produced.
                // mSelectedStateId is already set, because every cities request is made only after
                // a state id is stored.
                mSelectedCityId = mCitiesModel.getResponse().getData().get(position).getId();
                String cityName = mCitiesModel.getResponse().getData().get(position).getName();
                mETxtCity.setText(cityName);
                mListPopupWindowCities.dismiss();

                // Skip mode: the choice goes into TempUserModel and into a new UserModel saved
                // through RealmDb holding only the location fields, then DashboardActivity is
                // launched again through startActivityAsNewTask.
                if (mSkip) {
                    TempUserModel.getInstance().setCity(mETxtCity.getText().toString());
                    TempUserModel.getInstance().setState(mETxtState.getText().toString());
                    TempUserModel.getInstance().setCityId(mSelectedCityId);
                    TempUserModel.getInstance().setStateId(mSelectedStateId);
                    UserModel userModel = new UserModel();
                    userModel.setCity(mETxtCity.getText().toString());
                    userModel.setState(mETxtState.getText().toString());
                    userModel.setDistrictId(mSelectedCityId);
                    userModel.setStateId(mSelectedStateId);
                    RealmDb.saveUser(userModel);
                    startActivityAsNewTask(DashboardActivity.class);
                } else {

                    // Signed-in mode sends the stored user with the new ids to the edit API.
                    // onEditUserSuccess copies the ids locally. Offline, only the network dialog
                    // appears, although the city text has already changed.
                    mEditUserApi = new EditUserApi(DashboardActivity.this);
                    if (NetworkConnectionUtil.isNetworkAvailable(getApplicationContext()))
                    {
                        displayLoadingDialog(false);
                        mEditUserApi.edit(getEditedUser());
                    }
                    else
                        NetworkConnectionUtil.showNetworkUnavailableDialog(DashboardActivity.this);
                }
            }
        });
        mListPopupWindowCities.setAnchorView(mETxtCity);
        mListPopupWindowCities.show();
    }

    /*... Get states from states list.*/
    private ArrayList<String> getStates(StatesModel statesModel) {
        // Names are kept in the model's order so popup positions index straight back into the
        // model.
        ArrayList<String> states = new ArrayList<>();
        try {
            for (StatesModel.Response.Data state : statesModel.getResponse().getData()) {
                states.add(state.getName());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return states;
    }

    /*... Get cities from cities list.*/
    private ArrayList<String> getCities(CitiesModel citiesModel) {
        // Same ordering rule as getStates, which the city popup's position lookup relies on.
        ArrayList<String> cities = new ArrayList<>();
        try {
            for (CitiesModel.Response.Data city : citiesModel.getResponse().getData()) {
                cities.add(city.getName());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return cities;
    }

    /*... Get edited user.*/
    public UserModel getEditedUser() {
        // Needs a stored user. Identity and contact fields are copied from it, and the location
        // comes from the picks. Example: stored state 5 and district 12, picked state 7 and city
        // 30, gives a request with state 7 and district 30.
        int userId = RealmDb.getUser().getId();
        UserModel user = new UserModel();
        user.setId(userId);
        user.setFirstName(RealmDb.getUser().getFirstName());
        user.setLastName(RealmDb.getUser().getLastName());
        user.setEmail(RealmDb.getUser().getEmail());
        user.setPhoneNumber(RealmDb.getUser().getPhoneNumber());
        user.setStateId(mSelectedStateId);
        user.setDistrictId(mSelectedCityId);
        return user;
    }


    /*... Called on edit user api success.*/
    @Override
    public void onEditUserSuccess(String success) {
        // After the server accepts, the stored user's ids are changed inside a transaction on the
        // default Realm instance, which is closed afterwards. The dashboard is then launched again
        // so it reloads with the new location.
        dismissLoadingDialog();
        UserModel userModel = RealmDb.getUser();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        userModel.setDistrictId(mSelectedCityId);
        userModel.setStateId(mSelectedStateId);
        realm.commitTransaction();
        realm.close();

        Toast.makeText(getApplicationContext(), success, Toast.LENGTH_SHORT).show();
        startActivityAsNewTask(DashboardActivity.class);
    }

    /*... Called on edit user api failure.*/
    @Override
    public void onEditUserFailure(String err) {
        // On failure, the stored user keeps its old ids, even though the fields show the new
        // choice.
        dismissLoadingDialog();
        Toast.makeText(getApplicationContext(), err, Toast.LENGTH_LONG).show();
    }


    // Method to set the drawer contents.
    private void setDrawerContents() {
        // Set content of user greeting.
        if (RealmDb.getUser() != null) {
            // Falls back to "User" when the first name is empty. For example, an empty first name
            // gives the welcome string followed by a line break and "User"; otherwise getFullName
            // is shown.
            String userName;
            UserModel user = RealmDb.getUser();
            userName = TextUtils.isEmpty(user.getFirstName()) ? "User" : user.getFullName();
            mTxtUserName.setText((getString(R.string.welcome) + ",\n" + userName));
        } else {
            // No stored user: only the welcome string, with no name line.
            mTxtUserName.setText(getString(R.string.welcome));
        }
    }

    // Method to initialize the location spinner.
    private void initLocationSpinner() {
        // The spinner is filled from LocationModel's fixed list, not from the server.
        // onAttachFragment makes it invisible.
        mLocationSpinnerAdapter = new LocationSpinnerAdapter(LocationModel.getDummyLocationModels());
        mSpinnerLocation.setAdapter(mLocationSpinnerAdapter);
    }

    // Methods to initialize the navigation drawer.
    private void initDrawer() {
        // The toggle links the drawer to the toolbar's navigation icon and is kept in sync in
        // onPostCreate and onConfigurationChanged.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open_dashboard_drawer, R.string.close_dashboard_drawer);
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Disable touch on main content when drawer is opened.
                StandardUtil.disableEnableControls(false, mFrameLayoutDashboardContainer);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Enable touch on main content when drawer is closed.
                StandardUtil.disableEnableControls(true, mFrameLayoutDashboardContainer);
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mActionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the change on so the toggle can redraw its icon.
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // If navigation drawer is visible then close it.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        else {
            // Fragments added with the back stack are popped one at a time. Only when none are
            // left does the default handling run, which for this activity finishes it.
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count > 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Toggle between the main and the advanced drawer menu.
            case R.id.image_button_settings:
                // Shows exactly one of the two drawer lists at a time.
                if (mListViewDashboard.getVisibility() == View.VISIBLE){
                    mListViewDashboard.setVisibility(View.GONE);
                    mListViewDashboardAdvance.setVisibility(View.VISIBLE);
                }else{
                    mListViewDashboard.setVisibility(View.VISIBLE);
                    mListViewDashboardAdvance.setVisibility(View.GONE);
                }
                // Recomputes the heights because the visible list changed.
                fixNavListHeight();
                break;

            case R.id.relative_layout_location:
                // Closes the drawer first, then stacks the address screen so back returns to the
                // previous one.
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                setFragment(R.id.frame_layout_dashboard_container, DeliveryAddressAlternativeFragment.newInstance(), true);
                break;

            /*... On search button click.*/
            case R.id.button_search:
                // Posts a SearchEvent on the default EventBus; whichever subscriber is registered
                // performs the search.
                EventBus.getDefault().post(new SearchEvent());
                break;
        }
    }

    /*... List view item click listener.*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches by which drawer list was tapped, then always closes the drawer, including
        // after an unauth error.
        switch (parent.getId()) {
            case R.id.list_view_dashboard:
                onDashboardItemClick(position);
                break;

            case R.id.list_view_dashboard_advance:
                onDashboardAdvanceItemClick(position);
                break;
        }
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    /*... Called on dashboard item click.*/
    private void onDashboardItemClick(int position) {
        // Positions 0 to 3 are fixed. Basket and favourites need an authenticated user. Position 3
        // loads categories from the server each time and shows a picker; offline, it does nothing.
        switch (position) {
            case 0:
                setFragment(R.id.frame_layout_dashboard_container, HomeFragment.newInstance(), true);
                break;

            case 1:
                if (BasicData.isUserUnAuth()) {
                    BaseTopFragment.onUserUnAuthErr(this);
                    return;
                }
                setFragment(R.id.frame_layout_dashboard_container, MyBasketFragment.newInstance(), true);
                break;

            case 2:
                if (BasicData.isUserUnAuth()) {
                    BaseTopFragment.onUserUnAuthErr(this);
                    return;
                }
                setFragment(R.id.frame_layout_dashboard_container, FavoriteListFragment.newInstance(), true);
                break;

            case 3:
                if (isNetworkAvailable()) {
                    displayLoadingDialog(false);
                    new CategoriesApi(new OnCategoriesApiListener() {
                        @Override
                        public void onCategoriesSuccess(List<CategoryModel> categoryModels) {
                            dismissLoadingDialog();
                            showCategories(categoryModels);
                        }

                        @Override
                        public void onCategoriesFailure(String err) {
                            dismissLoadingDialog();
                            displayLongToast(err);
                        }
                    }).getCategories();
                }
        }

        // Stays 0 until categories arrive, so the help entries then sit at positions 4, 5 and 6.
        int categoriesSize = 0;
        if (mCategoryModels != null) {
            categoriesSize = mCategoryModels.size();

            // Matches the position to category index position - 4. Example: with 3 categories,
            // position 5 opens category index 1.
            for (int i = 4; i < categoriesSize + 4; i++) {
                if (i == position) {
                    showSubCategories(mCategoryModels.get(i - 4).getId(), mCategoryModels.get(i - 4).getName(),
                            mCategoryModels.get(i - 4).getSubCategoryModels());
                }
            }
        }


        // The three help screens follow the categories. Positions 0 to 3 can never match here,
        // since the smallest target is 4.
        if (position == 4 + categoriesSize) {
            setFragment(R.id.frame_layout_dashboard_container, ContactFragment.newInstance(), true);
        } else if (position == 5 + categoriesSize) {
            setFragment(R.id.frame_layout_dashboard_container, FaqFragment.newInstance(), true);
        }
        else if (position == 6 + categoriesSize) {
            setFragment(R.id.frame_layout_dashboard_container, HowItWorksFragment.newInstance(), true);
        }
    }

    /*... Called on dashboard advance item click.*/
    private void onDashboardAdvanceItemClick(int position) {
        // Positions 0 to 4 need an authenticated user; without one, the shared unauth error is
        // shown and no screen opens.
        switch (position) {
            case 0:
                if (BasicData.isUserUnAuth()) {
                    BaseTopFragment.onUserUnAuthErr(this);
                    return;
                }
                setFragment(R.id.frame_layout_dashboard_container, MyAccountFragment.newInstance(), true);
                break;
            case 1:
                if (BasicData.isUserUnAuth()) {
                    BaseTopFragment.onUserUnAuthErr(this);
                    return;
                }
                setFragment(R.id.frame_layout_dashboard_container, MyOrdersFragment.newInstance(), true);
                break;
            case 2:
                if (BasicData.isUserUnAuth()) {
                    BaseTopFragment.onUserUnAuthErr(this);
                    return;
                }
                setFragment(R.id.frame_layout_dashboard_container, FavoriteListFragment.newInstance(), true);
                break;
            case 3:
                if (BasicData.isUserUnAuth()) {
                    BaseTopFragment.onUserUnAuthErr(this);
                    return;
                }
                setFragment(R.id.frame_layout_dashboard_container, ChangePassFragment.newInstance(), true);
                break;
            case 4:
                if (BasicData.isUserUnAuth()) {
                    BaseTopFragment.onUserUnAuthErr(this);
                    return;
                }
                setFragment(R.id.frame_layout_dashboard_container, RewardPointsFragment.newInstance(), true);
                break;
            case 5:
                gotoRating();
                break;
            case 6:
                // Remembered users confirm a logout. Others go straight back to the splash screen
                // without clearing data.
                if (new BasicData(getApplicationContext()).isRemember())
                {
                    onLogout();
                }
                else
                {
                    startActivityAsNewTask(SplashActivity.class);
                }

                break;
        }
    }

    /*... Goto rating .*/
    private void gotoRating() {
        // Tries the store app's market URI first.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // With no history, the store screen is not kept after leaving it. The document and
        // multiple-task flags open it in its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // No app handles the market URI, so the store's web page is opened in a browser
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /*... Called when categories are loaded correctly.*/
    private void showCategories(final List<CategoryModel> categoryModels) {
        // The names keep the list order, so the dialog's selected position indexes back into
        // categoryModels.
        List<String> categoryNames = new ArrayList<>();

        for (CategoryModel categoryModel : categoryModels) {
            categoryNames.add(categoryModel.getName());
        }

        new MaterialDialog.Builder(this)
                .title(R.string.select_category)
                .items(categoryNames)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                        // If sub-categories not available, display item by category.
                        if (categoryModels.get(position).getSubCategoryModels() == null || categoryModels.get(position).getSubCategoryModels().size() == 0)
                            setFragment(R.id.frame_layout_dashboard_container, ItemListFragment.newInstance(categoryModels.get(position).getId(), categoryModels.get(position).getName()), true);
                        else
                            showSubCategories(categoryModels.get(position).getId(), categoryModels.get(position).getName(), categoryModels.get(position).getSubCategoryModels());
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }

    /*... Called when sub-categories are loaded correctly.*/
    private void showSubCategories(final int categoryId, final String selectedParentCategory, final List<SubCategoryModel> subCategoryModels) {
        // If sub-categories not available, display item by category.
        if (subCategoryModels.size() == 0) {
            setFragment(R.id.frame_layout_dashboard_container, ItemListFragment.newInstance(categoryId, selectedParentCategory), true);
            return;
        }

        // Names keep the list order, so the selected position maps to subCategoryModels.
        List<String> subCategoriesNames = new ArrayList<>();

        for (SubCategoryModel subCategoryModel : subCategoryModels) {
            subCategoriesNames.add(subCategoryModel.getName());
        }

        if (subCategoryModels.isEmpty()) {
            displayShortToast(R.string.no_sub_categories_available);
            return;
        }

        new MaterialDialog.Builder(this)
                .title(selectedParentCategory)
                .items(subCategoriesNames)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                        // A picked sub-category opens its own item list, using the sub-category's
                        // id and name.
                        setFragment(R.id.frame_layout_dashboard_container, ItemListFragment.newInstance(subCategoryModels.get(position).getId(), subCategoryModels.get(position).getName()), true);
                    }
                })
                .negativeText(R.string.cancel)
                .neutralText(R.string.show_all)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // "Show all" lists every item of the parent category instead of one
                        // sub-category.
                        setFragment(R.id.frame_layout_dashboard_container, ItemListFragment.newInstance(categoryId, selectedParentCategory), true);
                    }
                })
                .show();
    }

    /*... Update the drawer menu when categories are loaded.*/
    @Override
    public void updateCategories(List<CategoryModel> categories) {
        // Stores the list that onDashboardItemClick uses for its position mapping, adds the
        // category rows to the drawer, then recomputes the list heights because the row count
        // grew.
        mCategoryModels = categories;
        mDashboardMenuListAdapter.addCategories(categories);
        fixNavListHeight();
    }

    // Listener for main ui update.
    @Override
    public void showSearchBoxOnTop() {
        // Called by the home fragment through MainUiUpdate. The button posts a SearchEvent in
        // onClick.
        mBtnSearch.setVisibility(View.VISIBLE);
    }

    // Listener for main ui update.
    @Override
    public void hideSearchBoxOnTop() {
        mBtnSearch.setVisibility(View.GONE);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Hide the spinner on attach of any fragment.
        if (mSpinnerLocation != null)
            mSpinnerLocation.setVisibility(View.INVISIBLE);
    }

    // Methods to update the toolbar title.
    public void setToolbarTitle(String toolbarTitle) {
        // Clears the toolbar's own title so only the custom text view shows text.
        mToolbar.setTitle("");
        mTxtToolbarTitle.setText(toolbarTitle);
    }

    // Method to hide toolbar title.
    public void hideToolbarTitle() {
        // Hides both the built-in title and the custom title view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTxtToolbarTitle.setVisibility(View.GONE);
    }

    // Method to display toolbar title.
    public void showToolbarTitle() {
        // Shows both the built-in title and the custom title view.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        mTxtToolbarTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /*... Logout for this application.*/
    private void onLogout() {
        // Asks for confirmation first. With no stored user, the app data is reset and the splash
        // screen opens without a server call. Otherwise, when online, the logout request runs and
        // onLogoutSuccess finishes the job. When isNetworkAvailable() is false, no request is
        // sent.
        new MaterialDialog.Builder(this)
                .title(R.string.logout)
                .content(R.string.logout_desc)
                .positiveText(R.string.logout)
                .positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.md_red_500))
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (RealmDb.getUser() == null) {
                            new BasicData(DashboardActivity.this).resetAppData();
                            startActivityAsNewTask(SplashActivity.class);
                        } else if (isNetworkAvailable())
                        {
                            displayLoadingDialog(false);
                            mLogoutApi.logout();
                        }
                    }
                })
                .build()
                .show();
    }

    /*... Called on add order api success.*/
    @Override
    public void onAddOrderSuccess(int orderId, String msg) {
        // Only dismisses the dialog and shows the server's message.
        dismissLoadingDialog();
        displayShortToast(msg);
    }

    /*... Called on add order api failure.*/
    @Override
    public void onAddOrderFailure(String err) {
        dismissLoadingDialog();
        displayLongToast(err);
    }


    /*... Called on get my basket api success.*/
    @Override
    public void onGetMyBasketSuccess(MyBasketModel myBasketModel) {
        // The number of cart entries is a first estimate. setQuantity then asks the server for the
        // total item count and uses that when it succeeds.
        mQuantity = myBasketModel.getCartModels().size();
        setQuantity(mQuantity);
    }

    /*... Called on get my basket api failure.*/
    @Override
    public void onGetMyBasketFailure(String err) {
        Log.e(TAG, "onGetMyBasketFailure: " + err);
        // This exact server message means an empty cart, so the badge is reset to 0. Other
        // failures leave the badge as it was.
        if (TextUtils.equals(err, "Do not have any product into cart")) {
            setQuantity(0);
        }
    }

    /*... Called on get address api success.*/
    @Override
    public void onGetAddressesSuccess(List<AddressModel> addresses) {
        // Shows the first address whose default flag is 1. Texts longer than 10 characters are
        // cut: "Green Valley Road" becomes "Green Vall...". The location row becomes visible only
        // when such an address exists.
        for (AddressModel address :
                addresses) {
            if (address.getDefaultAddress() != 1) continue;
            String strLocation = address.getResidential();
            String strCity = address.getArea();
            if (strLocation.length() > 10) {
                strLocation = strLocation.substring(0, 10) + "...";
            }
            if (strCity.length() > 10) {
                strCity = strCity.substring(0, 10) + "...";
            }
            mTxtLocation.setText(strLocation);
            mTxtCity.setText(strCity);
            mRelativeLayoutLocation.setVisibility(View.VISIBLE);
            break;
        }
    }

    /*... Called on get address api failure.*/
    @Override
    public void onGetAddressesFailure(String err) {
        Log.e(TAG, "onGetAddressesFailure: " + err);
    }

    /* ... Set cart quantity.
     * @param quantity current cart quantity.
     */
    public void setQuantity(final int quantity) {
        // Prefers the server's total item count. On failure, it falls back to the quantity passed
        // in. Either way mQuantity is updated, and the toolbar icon changes only if the menu holds
        // an item with id ARG_CART_ID; otherwise onPrepareOptionsMenu applies mQuantity later.
        new GetTotalCartItemsApi(new OnGetTotalCartItemsApiListener() {
            @Override
            public void onGetTotalCartItemsSuccess(int totalItems, String msg) {
                mQuantity = totalItems;
                if (mToolbar.getMenu().findItem(ARG_CART_ID) != null) {
                    Log.e(TAG, "onGetTotalCartItemsSuccess: " + msg);
                    mToolbar.getMenu().findItem(ARG_CART_ID).setIcon(CartDrawable.getLayers(DashboardActivity.this, totalItems));
                }
            }

            @Override
            public void onGetTotalCartItemsFailure(String err) {
                mQuantity = quantity;
                if (mToolbar.getMenu().findItem(ARG_CART_ID) != null) {
                    Log.e(TAG, "onGetTotalCartItemsFailure: " + err);
                    mToolbar.getMenu().findItem(ARG_CART_ID).setIcon(CartDrawable.getLayers(DashboardActivity.this, mQuantity));
                }
            }
        }).get();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Update the cart item icon with the current quantity.
        if (menu.findItem(ARG_CART_ID) != null)
            menu.findItem(ARG_CART_ID).setIcon(CartDrawable.getLayers(this, mQuantity));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On click on cart open cart list.
        if (item.getItemId() == ARG_CART_ID) {
            // Unauthenticated users get the unauth error and the basket is not opened.
            if (BasicData.isUserUnAuth()) {
                BaseTopFragment.onUserUnAuthErr(this);
                return super.onOptionsItemSelected(item);
            }
            setFragment(R.id.frame_layout_dashboard_container, MyBasketFragment.newInstance(), true);
        }

        return super.onOptionsItemSelected(item);
    }

    /*... Call on logout api success.*/
    @Override
    public void onLogoutSuccess(String msg) {
        // Clears the login animation flag in the "login_pass_data" preferences, resets app data
        // through BasicData, then returns to the splash screen.
        dismissLoadingDialog();
        displayShortToast(msg);
        SharedPreferences preferences = getSharedPreferences("login_pass_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("login_animation_status", false);
        editor.apply();
        new BasicData(this).resetAppData();
        startActivityAsNewTask(SplashActivity.class);
    }

    /*... call on logout api failure.*/
    @Override
    public void onLogoutFailure(String err) {
        // The session is left as it was; only the error is shown.
        dismissLoadingDialog();
        displayLongToast(err);
    }

    @Override
    public void showSpinner() {
    }

    /**
     * Lets other screens refresh the default address shown in the drawer, with the same guards as
     * init. mGetAddressesApi is created in init, so this needs onCreate to have finished.
     */
    public void callAddressApi() {
        if (NetworkConnectionUtil.isNetworkAvailable(getApplicationContext()) && !BasicData.isUserUnAuth() && RealmDb.getUser() != null) {
            mGetAddressesApi.get(String.valueOf(RealmDb.getUser().getId()));
        }
    }

    /*... Fix navigation list views height.*/
    private void fixNavListHeight() {
        // Sizes both lists from their rows so they fit the drawer layout.
        StandardUtil.setListViewHeightBasedOnChildren(mListViewDashboard);
        StandardUtil.setListViewHeightBasedOnChildren(mListViewDashboardAdvance);
    }

    /**
     * Same local cleanup as onLogoutSuccess, but without a server call or message. It is used when
     * a notification deactivates the user.
     */
    private void CallLogoutForcessfully() {
        SharedPreferences preferences = getSharedPreferences("login_pass_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("login_animation_status", false);
        editor.apply();
        new BasicData(this).resetAppData();
        startActivityAsNewTask(SplashActivity.class);
    }

    @Override
    public void onPushNotificationReceived(NotificationModal notification)
    {
        // The cast requires the push helper to deliver AppNotificationModel instances.
        AppNotificationModel appNotification = (AppNotificationModel) notification;
        Log.e("notifiction_type", appNotification.getNotiType());
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout_dashboard_container);
        // A "user_deactivate" notification ends the session at once through
        // CallLogoutForcessfully.
        if (appNotification.getNotiType().equalsIgnoreCase("user_deactivate"))
        {
            CallLogoutForcessfully();
        }
        else if (appNotification.getNotiType().equalsIgnoreCase("user_activate"))
        {

        }
        else if (appNotification.getNotiType().equalsIgnoreCase("order_new"))
        {
            if (fragment != null)
            {
                if (fragment instanceof OrderDetailsFragment)
                {

                }
            }
        }
        else if (appNotification.getNotiType().equalsIgnoreCase("order_cancel") || appNotification.getNotiType().equalsIgnoreCase("order_processing") || appNotification.getNotiType().equalsIgnoreCase("order_out_for_delivery") || appNotification.getNotiType().equalsIgnoreCase("order_delivered"))
        {

        }
        else if (appNotification.getNotiType().equalsIgnoreCase("admin type"))
        {

        }
    }

    /**
     * Removes the listener added in bindViews, so the application-level push helper stops calling
     * into this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        ((Initializer) getApplication()).getPushNotificationHelper().removeNotificationHelperListener(this);
        super.onDestroy();
    }


}
