/*
 * Lists the user's orders together with their items and reloads them on demand. When online, init
 * fetches the orders once behind a loading dialog, and a swipe gesture fetches them again. Each
 * request ends in onGetOrderSuccess or onGetOrderFailure, which stop both the dialog and the swipe
 * spinner. On success the list is rebuilt with each order followed by its items. The search
 * callbacks do no filtering.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.orders.get.GetOrderApi;
import com.fensavan.brgrocery.apis.orders.get.OnGetOrderApiListener;
import com.fensavan.brgrocery.models.MyOrderCartModel;
import com.fensavan.brgrocery.models.MyOrderModel;
import com.fensavan.brgrocery.ui.adapters.recycler.MyOrderRecyclerAdapter;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersFragment extends BaseTopFragment implements OnGetOrderApiListener, androidx.appcompat.widget.SearchView.OnQueryTextListener {

    /*Widgets*/
    private RecyclerView mRecyclerViewOrders;
    /**
     * Its spinner is stopped in both API callbacks and in the offline branch of onRefresh.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /*Api*/
    private GetOrderApi mGetOrderApi;

    /*Adapters*/
    private MyOrderRecyclerAdapter mMyOrderRecyclerAdapter;


    /**
     * Public Constructor
     */
    public MyOrdersFragment() {
    }

    /**
     * Static Fragment Instance Creator
     *
     * @return Fragment Object
     */
    public static MyOrdersFragment newInstance() {
        Bundle args = new Bundle();
        MyOrdersFragment fragment = new MyOrdersFragment();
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
        View view = inflater.inflate(R.layout.fragment_my_orders, container, false);
        bindViews(view);
        updateTitle(getString(R.string.my_orders));

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // With no network, the swipe sends no request and the spinner stops.
                        if (isNetworkAvailable()) {
                            // The swipe layout shows its own spinner, so no loading dialog is
                            // opened here; the API callbacks stop it.
                            mGetOrderApi.getOrders();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );
        return view;
    }

    /**
     * Used for associating widgets here
     *
     * @param view Parent View Object
     */
    private void bindViews(View view) {

        mRecyclerViewOrders = view.findViewById(R.id.recycler_view_orders);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Used for initialization
     */
    private void init() {
        mGetOrderApi = new GetOrderApi(this);
        // Offline, no request is made and no message is shown, so the list stays empty until a
        // swipe refresh succeeds.
        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            mGetOrderApi.getOrders();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by other screens and adds none of its own before updateMenu runs.
        menu.clear();
        updateMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetOrderSuccess(List<MyOrderModel> myOrderModels) {
        dismissLoadingDialog();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Flattens the orders into one list, each order followed by its own cart items. For
        // example, order A with 2 items and order B with 1 item give A, a1, a2, B, b1. The adapter
        // receives both types mixed in one list, and an empty reply gives an empty list.
        List<Object> objectList = new ArrayList<>();
        for (MyOrderModel myOrderModel : myOrderModels) {
            objectList.add(myOrderModel);
            for (MyOrderCartModel myOrderCartModel : myOrderModel.getMyOrderCartModels()) {
                objectList.add(myOrderCartModel);
            }
        }
        // A new adapter replaces the old one on every successful load, so a refresh redraws the
        // whole list.
        mMyOrderRecyclerAdapter = new MyOrderRecyclerAdapter(objectList);
        mRecyclerViewOrders.setAdapter(mMyOrderRecyclerAdapter);
    }

    @Override
    public void onGetOrderFailure(String error) {
        dismissLoadingDialog();
        // Errors show as a long toast, and the list already on screen stays as it was.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        displayLongToast(error);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // Returning false leaves the query to the SearchView's default handling; no orders are
        // filtered.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
