/*
 * Runs the first checkout step. It fetches the user's saved addresses into a list, marks step one
 * in green, shows the current order total, and lets the user add an address from the menu.
 * Continue reads the order held by the Initializer application object, stores in it the id of the
 * address flagged as default, and moves on to TimeSlotsFragment. Loading and adding addresses are
 * asynchronous, with results arriving through the listener methods; a successful add triggers a
 * fresh fetch that replaces the adapter.
 */
package com.fensavan.brgrocery.ui.fragments.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.brgrocery.Initializer;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.address.add.OnAddAddressApiListener;
import com.fensavan.brgrocery.apis.address.get.GetAddressesApi;
import com.fensavan.brgrocery.apis.address.get.OnGetAddressesApiListener;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.AddressModel;
import com.fensavan.brgrocery.models.OrderModel;
import com.fensavan.brgrocery.ui.adapters.recycler.AddressRecyclerAdapter;
import com.fensavan.brgrocery.ui.dialogs.AddAddressDialog;
import com.fensavan.starterpack.base.BaseSupportFragment;

import java.util.List;

public class DeliveryAddressFragment extends BaseSupportFragment implements View.OnClickListener,
        OnAddAddressApiListener, OnGetAddressesApiListener {
    /**
     * Labels of the checkout step indicator; only the address label is coloured here, marking it
     * as the current step.
     */
    TextView txt_address, txt_time, txt_payment;
    private RecyclerView mRecyclerViewAddresses;
    private ImageView mImgStep1;
    private Button mBtnContinue;
    private TextView mTxtTotalPrice;

    /**
     * Null until the first successful fetch; onContinue treats that the same as an empty list.
     */
    private AddressRecyclerAdapter mAddressRecyclerAdapter;
    private GetAddressesApi mGetAddressesApi;

    public static DeliveryAddressFragment newInstance() {
        Bundle args = new Bundle();
        DeliveryAddressFragment fragment = new DeliveryAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_address, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        mRecyclerViewAddresses = (RecyclerView) view.findViewById(R.id.recycler_view_addresses);
        mImgStep1 = (ImageView) view.findViewById(R.id.image_view_step_1);
        mBtnContinue = (Button) view.findViewById(R.id.button_continue);
        mTxtTotalPrice = (TextView) view.findViewById(R.id.text_view_total_price);
        txt_address = (TextView) view.findViewById(R.id.txt_address);
        txt_time = (TextView) view.findViewById(R.id.txt_time);
        txt_payment = (TextView) view.findViewById(R.id.txt_payment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * The fetch only starts the request, and the list fills later in onGetAddressesSuccess. The
     * total is read from the order model kept on the application object.
     */
    private void init() {
        getUserAddresses();

        mImgStep1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.md_green_500));

        txt_address.setTextColor(ContextCompat.getColor(getActivity(), R.color.md_green_500));
        mBtnContinue.setOnClickListener(this);

        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        mTxtTotalPrice.setText("\u20b9 " + orderModel.getAmount());
    }

    /**
     * Creates a fresh GetAddressesApi on each call. With no network, nothing is requested, no
     * dialog is shown, and the existing list, if any, stays.
     */
    public void getUserAddresses() {
        mGetAddressesApi = new GetAddressesApi(this);
        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            mGetAddressesApi.get(String.valueOf(RealmDb.getUser().getId()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_continue:
                onContinue();
                break;
        }
    }

    /**
     * Takes the first address whose default flag equals 1; with addresses flagged 0, 1, 1, the
     * second one's id goes into the order. An empty or never-loaded list gives the valid-address
     * message. A loaded list with no flagged entry gives the select-address message, and the order
     * is not set back on the application.
     */
    private void onContinue() {
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        if (mAddressRecyclerAdapter != null && mAddressRecyclerAdapter.getItemCount() != 0) {
            boolean isSelected = false;
            for (AddressModel addressModel : mAddressRecyclerAdapter.getAddressModels()) {
                if (addressModel.getDefaultAddress() == 1) {
                    orderModel.setAddressId(addressModel.getId());
                    isSelected = true;
                    break;
                }
            }

            if (isSelected) {
                ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
                // The order is set back on the application object before TimeSlotsFragment
                // replaces this screen in the dashboard container.
                setFragment(R.id.frame_layout_dashboard_container, TimeSlotsFragment.newInstance(), true);
            } else {
                displayLongToast(R.string.please_select_a_deleiver_address);
            }

        } else {
            displayLongToast(R.string.please_select_a_valid_address);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                // The dialog gets this fragment as its OnAddAddressApiListener, so the result
                // arrives in onAddAddressSuccess or onAddAddressFailure below. The method still
                // returns the superclass result after handling the action.
                new AddAddressDialog(getActivity(), this).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetAddressesSuccess(List<AddressModel> addressModels) {
        dismissLoadingDialog();
        // A new adapter replaces any previous one, so a refetch after adding an address rebuilds
        // the list from the latest response. The adapter is also given a reference back to this
        // fragment.
        mAddressRecyclerAdapter = new AddressRecyclerAdapter(addressModels);
        mAddressRecyclerAdapter.setDeliveryAddressFragment(this);
        mRecyclerViewAddresses.setAdapter(mAddressRecyclerAdapter);
    }

    @Override
    public void onGetAddressesFailure(String message) {
        dismissLoadingDialog();
        displayLongToast(message);
    }

    @Override
    public void onAddAddressSuccess(String message) {
        // A successful add reloads the whole list instead of inserting the new entry, which shows
        // the loading dialog again when online.
        displayShortToast(message);
        getUserAddresses();
    }

    @Override
    public void onAddAddressFailure(String message) {
        displayLongToast(message);
    }
}
