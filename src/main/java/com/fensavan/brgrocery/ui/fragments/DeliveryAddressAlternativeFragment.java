/*
 * Lists the signed-in user's saved addresses. Once the activity is created, it fetches them for
 * the user id stored in RealmDb. Each successful fetch builds a new AddressRecyclerAdapter and
 * passes this fragment to it. The toolbar's add action opens AddAddressDialog with this fragment
 * as its listener. A successful add triggers a new fetch, so the list then includes the new
 * address. The header and the action text become visible only after a successful fetch and are
 * hidden again after a failed one.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.address.add.OnAddAddressApiListener;
import com.fensavan.brgrocery.apis.address.get.GetAddressesApi;
import com.fensavan.brgrocery.apis.address.get.OnGetAddressesApiListener;
import com.fensavan.brgrocery.database.BasicData;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.AddressModel;
import com.fensavan.brgrocery.ui.adapters.recycler.AddressRecyclerAdapter;
import com.fensavan.brgrocery.ui.dialogs.AddAddressDialog;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;

import java.util.List;

public class DeliveryAddressAlternativeFragment extends BaseTopFragment implements OnAddAddressApiListener, OnGetAddressesApiListener {

    public static DeliveryAddressAlternativeFragment newInstance() {
        Bundle bundle = new Bundle();
        DeliveryAddressAlternativeFragment deliveryAddressFragment = new DeliveryAddressAlternativeFragment();
        deliveryAddressFragment.setArguments(bundle);
        return deliveryAddressFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_delivery_address_alternative, viewGroup, false);
        // Initialize views
        bindViews(root);
        // Update Title with toolbar
        updateTitle(getString(R.string.addresses));
        // Return root
        return root;
    }

    TextView txt_action;
    private RelativeLayout rl_header;

    private RecyclerView mRecyclerViewAddresses;

    private void bindViews(final View v) {
        txt_action = v.findViewById(R.id.txt_action);
        rl_header = v.findViewById(R.id.rl_header);
        mRecyclerViewAddresses = v.findViewById(R.id.recycler_view_addresses);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // Retrieve address from server
        getUserAddresses();
    }

    private GetAddressesApi mGetAddressesApi;

    /**
     * The API object is created before the authentication check, so it exists even when the method
     * returns early. An unauthenticated user gets no request and no loading dialog. The user id is
     * taken from the stored user and sent as a string.
     */
    public void getUserAddresses() {
        mGetAddressesApi = new GetAddressesApi(this);
        // Check user is authenticated or not
        if (BasicData.isUserUnAuth()) {
            return;
        }

        // Check for network connection
        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            String userId = String.valueOf(RealmDb.getUser().getId());
            mGetAddressesApi.get(userId);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        menu.clear();
        // The add menu is inflated after the menu is cleared, so this screen shows only the add
        // action plus whatever updateMenu sets.
        inflater.inflate(R.menu.menu_add, menu);
        // Update toolbar icon
        updateMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Retrieve selected item id
        final int selectedItemId = menuItem.getItemId();
        // An unauthenticated user goes to the static unauthenticated handler instead of the
        // dialog. Otherwise the dialog's result comes back to onAddAddressSuccess or
        // onAddAddressFailure.
        if (selectedItemId == R.id.action_add) {
            // Check user is authenticated or not
            if (BasicData.isUserUnAuth()) {
                BaseTopFragment.onUserUnAuthErr(getActivity());
            } else {

                new AddAddressDialog(getActivity(), this).show();
            }
        }
        // The superclass is still called for every item, including the add action handled above.
        return super.onOptionsItemSelected(menuItem);
    }

    private AddressRecyclerAdapter mAddressRecyclerAdapter;

    @Override
    public void onGetAddressesSuccess(List<AddressModel> addressModels) {
        dismissLoadingDialog();
        txt_action.setVisibility(View.VISIBLE);
        rl_header.setVisibility(View.VISIBLE);
        // Each success replaces the previous adapter with a new one built from the fresh list,
        // rather than updating the old one in place.
        mAddressRecyclerAdapter = new AddressRecyclerAdapter(addressModels);

        mAddressRecyclerAdapter.setDeliveryAddressAlternativeFragment(this);
        mRecyclerViewAddresses.setAdapter(mAddressRecyclerAdapter);
    }

    @Override
    public void onGetAddressesFailure(String error) {
        // These stay hidden after a failure until a later success shows them again.
        txt_action.setVisibility(View.GONE);
        rl_header.setVisibility(View.GONE);
        dismissLoadingDialog();
        displayLongToast(error);
    }

    @Override
    public void onAddAddressSuccess(String message) {
        // Refetches the whole list from the server rather than inserting the new address locally.
        // The fetch shows its own loading dialog when a network is available.
        getUserAddresses();
        displayShortToast(message);
    }

    @Override
    public void onAddAddressFailure(String error) {
        // A failed add leaves the current list as it is, with no refetch.
        displayLongToast(error);
    }
}
