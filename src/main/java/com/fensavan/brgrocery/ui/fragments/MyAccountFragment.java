/*
 * Shows the signed-in user's profile and default delivery address, with an edit action. When
 * online, init fetches the account and the address list from the server. It also listens to the
 * first UserModel stored in Realm, so name, email and phone refresh whenever that record changes.
 * Server replies and Realm changes write to the same name and email views, so whichever arrives
 * last is what the user sees. The edit menu item opens a profile dialog, and the view-all button
 * opens the address list screen.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.address.get.GetAddressesApi;
import com.fensavan.brgrocery.apis.address.get.OnGetAddressesApiListener;
import com.fensavan.brgrocery.apis.myAccount.MyAccountApi;
import com.fensavan.brgrocery.apis.myAccount.OnMyAccountApiListener;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.AddressModel;
import com.fensavan.brgrocery.models.UserModel;
import com.fensavan.brgrocery.ui.dialogs.UserEditDialog;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.List;

public class MyAccountFragment extends BaseTopFragment implements OnMyAccountApiListener, OnGetAddressesApiListener, View.OnClickListener, RealmChangeListener<UserModel> {

    /*Widgets*/
    private TextView mTxtName;
    private TextView mTxtEmail;
    private TextView profile_phone;
    private TextView mTxtAddress;
    private TextView mTxtSubAddress;
    private TextView mTxtAddressName;
    private TextView mTxtCity;
    private Button mBtnViewAll;

    /*Api*/
    private MyAccountApi mMyAccountApi;
    private GetAddressesApi mGetAddressesApi;

    /*Database*/
    private UserModel currentUser;

    /**
     * Public Constructor
     */
    public MyAccountFragment() {
    }

    /**
     * Static Fragment Instance Creator
     *
     * @return Fragment Object
     */
    public static MyAccountFragment newInstance() {
        Bundle args = new Bundle();
        MyAccountFragment fragment = new MyAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        bindViews(view);
        updateTitle(getString(R.string.my_account));
        return view;
    }

    /**
     * Used for associating widgets here
     *
     * @param view Parent View Object
     */
    private void bindViews(View view) {

        mTxtName = view.findViewById(R.id.text_view_name);
        mTxtEmail = view.findViewById(R.id.text_view_email);
        mTxtAddress = view.findViewById(R.id.text_view_address);
        mTxtAddressName = view.findViewById(R.id.text_view_address_name);
        mTxtSubAddress = view.findViewById(R.id.text_view_sub_address);
        mTxtCity = view.findViewById(R.id.text_view_city);
        profile_phone = view.findViewById(R.id.profile_phone);
        mBtnViewAll = view.findViewById(R.id.button_view_all);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView so the views from bindViews already exist when
        // listeners and callbacks write to them.
        init();
    }

    @Override
    public void onDestroyView() {
        // Removing the listeners stops onChange from writing to text views of a layout that is
        // being torn down.
        if (currentUser!=null) {
            currentUser.removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    /**
     * Used for initialization
     */
    private void init() {
        mMyAccountApi = new MyAccountApi(this);
        mGetAddressesApi = new GetAddressesApi(this);

        // Both requests share one loading dialog and each callback dismisses it, so the first
        // reply to arrive hides it. Offline, nothing is fetched and no message is shown. The
        // fields then keep their layout text until the stored user changes.
        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            mMyAccountApi.getMyAccount();
            // The address request is keyed by the stored user's id as text, e.g. id 42 is sent as
            // "42".
            mGetAddressesApi.get(String.valueOf(RealmDb.getUser().getId()));
        }

        // From here on, every change to this stored record reaches onChange.
        currentUser =  Realm.getDefaultInstance().where(UserModel.class).findFirst();
        currentUser.addChangeListener(this);

        mBtnViewAll.setOnClickListener(this);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so items added by other screens do not linger; the edit action is then
        // added before updateMenu runs.
        menu.clear();
        inflater.inflate(R.menu.menu_edit, menu);
        updateMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            performUserEdit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Performs user profile editing using dialog box
     */
    private void performUserEdit() {
        new UserEditDialog(getActivity())
                .build()
                .show();
    }

    /**
     * Only the first name is shown here, while onChange shows the full name, so the name text
     * depends on which source wrote last.
     */
    @Override
    public void onMyAccountSuccess(UserModel userModel) {
        dismissLoadingDialog();
        mTxtName.setText(userModel.getFirstName());
        mTxtEmail.setText(userModel.getEmail());
    }

    @Override
    public void onMyAccountFailure(String error) {
        dismissLoadingDialog();
        displayLongToast(error);
    }

    @Override
    public void onGetAddressesSuccess(List<AddressModel> addressModels) {
        dismissLoadingDialog();

        // Stops at the first address whose default flag equals 1. If none matches, including on an
        // empty list, the address fields keep their previous text. Prefixing with "" turns each
        // value into text whatever its type.
        for (AddressModel addressModel : addressModels) {
            // if default address available then show default address
            if (addressModel.getDefaultAddress() == 1) {
                mTxtAddress.setText("" + addressModel.getHouseDetail());
                mTxtAddressName.setText("" + addressModel.getArea());
                mTxtSubAddress.setText("" + addressModel.getStreetName());
                mTxtCity.setText("" + addressModel.getPincode());
                break;
            }
        }

    }

    @Override
    public void onGetAddressesFailure(String error) {
        // Address errors are silent: the dialog goes away and the address fields stay as they
        // were.
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_view_all) {
            // Shows the address list screen in the dashboard's container.
            setFragment(R.id.frame_layout_dashboard_container, DeliveryAddressAlternativeFragment.newInstance(),true);
        }
    }

    @Override
    public void onChange(UserModel userModel) {

        // The phone is filled only from here; the server reply sets name and email only.
        mTxtName.setText(userModel.getFullName());
        mTxtEmail.setText(userModel.getEmail());
        profile_phone.setText(userModel.getPhoneNumber());

    }
}
