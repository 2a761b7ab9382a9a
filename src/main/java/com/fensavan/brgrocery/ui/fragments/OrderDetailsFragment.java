/*
 * Shows one order's details, with its date, status, id, customer, address, items and a price
 * breakdown, and lets the user cancel it. The order is handed in through newInstance and held only
 * in a field. setOrderDetails, run from init after the views are bound, fills every view from that
 * order and from the stored user in RealmDb. Cancelling sends a request with the order id, and on
 * either reply the screen shows a toast and goes back. Nothing is filled in when no order was set.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.orders.cancel.OnOrderCancellationApiListener;
import com.fensavan.brgrocery.apis.orders.cancel.OrderCancellationApi;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.MyOrderModel;
import com.fensavan.brgrocery.ui.adapters.list.OrderCartRecyclerAdapter;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;

public class OrderDetailsFragment extends BaseTopFragment implements View.OnClickListener, OnOrderCancellationApiListener {

    /**
     * These are compared exactly, case included, with getStatus; either one hides the cancel
     * button.
     */
    private static final String ORDER_CANCEL = "Cancelled";
    private static final String ORDER_DELIVERED = "Delivered";

    /*Widgets*/
    private RecyclerView mListViewProducts;

    private Button mBtnCancelOrder;

    private TextView mTxtOrderDate;
    private TextView mTxtOrderStatus;
    private TextView mTxtCustomerName;
    private TextView mTxtAddress;
    private TextView mTxtPhone;
    private TextView mTxtCity;
    private TextView mTxtEmailAddress;

    private TextView txt_order_id;

    private TextView mTxtPrice;
    private TextView mTxtTotalPrice;
    private TextView mTxtTotalQty;
    private TextView mTxtTotalQtyEnd;
    private TextView mTxtDiscount;

    private TextView mTxtRewardPoints;
    private TextView mTxtAppliedRewardDiscount;
    private TextView mTxtDeliveryCharges;
    private TextView mTxtVatCharges;

    /*Data*/
    private MyOrderModel mMyOrderModel;

    /*Api*/
    private OrderCancellationApi mOrderCancellationApi;

    /*Adapters*/
    private OrderCartRecyclerAdapter mOrderCartListAdapter;

    /**
     * Public Constructor
     */
    public OrderDetailsFragment() {
    }

    /**
     * Static Fragment Instance Creator
     *
     * @return Fragment Object
     */
    public static OrderDetailsFragment newInstance(MyOrderModel myOrderModel) {
        // No arguments bundle is set; the order reaches the fragment only through setMyOrderModel.
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        fragment.setMyOrderModel(myOrderModel);
        return fragment;
    }

    /**
     * Dependency Injection.
     *
     * @param myOrderModel Order Model
     */
    public void setMyOrderModel(MyOrderModel myOrderModel) {
        mMyOrderModel = myOrderModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_details, container, false);
        bindViews(view);
        updateTitle(getString(R.string.order_details));
        return view;
    }

    /**
     * Used for associating widgets here
     *
     * @param view Parent View Object
     */
    private void bindViews(View view) {

        mTxtOrderDate = view.findViewById(R.id.text_view_order_date);
        mTxtOrderStatus = view.findViewById(R.id.text_view_order_status);
        mTxtCustomerName = view.findViewById(R.id.text_view_customer_name);

        mTxtAddress = view.findViewById(R.id.text_view_address);
        mTxtPhone = view.findViewById(R.id.text_view_phone);
        mTxtCity = view.findViewById(R.id.text_view_city);
        mTxtEmailAddress = view.findViewById(R.id.text_view_email_address);

        mTxtPrice = view.findViewById(R.id.text_view_price);
        mTxtTotalPrice = view.findViewById(R.id.text_view_total_price);
        mTxtTotalQty = view.findViewById(R.id.text_view_total_items);
        mTxtTotalQtyEnd = view.findViewById(R.id.text_view_total_quantity_end);
        mTxtDiscount = view.findViewById(R.id.text_view_coupon_discount);
        mTxtRewardPoints = view.findViewById(R.id.text_view_reward_points);
        mTxtAppliedRewardDiscount = view.findViewById(R.id.text_view_reward_points_discount);
        mTxtDeliveryCharges = view.findViewById(R.id.text_view_delivery_charges);
        mTxtVatCharges = view.findViewById(R.id.text_view_vat_charges);
        mListViewProducts = view.findViewById(R.id.list_view_products);

        mBtnCancelOrder = view.findViewById(R.id.button_cancel_order);
        txt_order_id = view.findViewById(R.id.txt_order_id);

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
        // Runs after onCreateView, so the bound views exist when setOrderDetails checks them.
        mBtnCancelOrder.setOnClickListener(this);
        mOrderCancellationApi = new OrderCancellationApi(this);
        setOrderDetails();
    }

    private void setOrderDetails() {
        // Both checks must pass: mTxtOrderDate stands in as the check that views are bound.
        // Without an order every view keeps its layout text and the product list gets no adapter.
        if (mTxtOrderDate != null && mMyOrderModel != null) {
            mTxtOrderDate.setText(mMyOrderModel.getOrderTime());
            mTxtOrderStatus.setText(mMyOrderModel.getStatus());
            txt_order_id.setText(mMyOrderModel.getOrderId() + "");
            // The last name is appended after a space unless it is empty, null or the literal text
            // "null". For example, "X" and "Y" give "X Y", while "X" and "null" give "X".
            String customerName = RealmDb.getUser().getFirstName();
            if (!TextUtils.isEmpty(RealmDb.getUser().getLastName()) && !TextUtils.equals(RealmDb.getUser().getLastName(), "null")) {
                customerName += (" " + RealmDb.getUser().getLastName());
            }
            mTxtCustomerName.setText(customerName);

            String address = mMyOrderModel.getAddressModel().getCompleteAddress();
            mTxtAddress.setText(address);
            mTxtEmailAddress.setText(RealmDb.getUser().getEmail());

            double totalPrice = 0;
            int totalItems = 0;
            int tempItemCount = 0;
            double tempPriceCount = 0;
            for (int i = 0; i < mMyOrderModel.getMyOrderCartModels().size(); i++) {
                tempItemCount = mMyOrderModel.getMyOrderCartModels().get(i).getQuantity();
                tempPriceCount = mMyOrderModel.getMyOrderCartModels().get(i).getPaidPrice() * tempItemCount;
                totalPrice += tempPriceCount;
                totalItems += tempItemCount;
            }

            // The payable total is the item total minus the coupon discount plus delivery and VAT,
            // e.g. 130.0 - 10.0 + 20.0 + 5.0 = 145.0. The reward-point discount below is displayed
            // but is not part of this sum.
            double payableTotal = totalPrice - mMyOrderModel.getDiscount() + mMyOrderModel.getDeliveryCharges() + mMyOrderModel.getVatCharges();
            double discount = mMyOrderModel.getDiscount();
            int rewardPoints = mMyOrderModel.getAppliedRewardPoints();
            // Each applied reward point counts as 10 in the displayed discount, e.g. 3 points show
            // 30.0.
            double rewardPointsDiscount = mMyOrderModel.getAppliedRewardPoints() * 10;
            double deliveryCharges = mMyOrderModel.getDeliveryCharges();
            double vatCharges = mMyOrderModel.getVatCharges();

            // Amounts use a currency sign and Java's default double text, so 130 prints as 130.0
            // and no rounding is applied.
            mTxtPrice.setText("\u20B9 " + String.valueOf(totalPrice));
            mTxtTotalPrice.setText("\u20B9 " + String.valueOf(payableTotal));
            mTxtTotalQty.setText("Qty: " + totalItems);
            // Both quantity views show the same total item count.
            mTxtTotalQtyEnd.setText("Qty: " + totalItems);
            mTxtVatCharges.setText("\u20B9 " + vatCharges);

            // A zero discount prints as 0.0 either way; this branch also shows negative zero as
            // 0.0 rather than -0.0.
            if (discount == 0) {
                mTxtDiscount.setText("\u20B9 " + "0.0");
            } else {
                mTxtDiscount.setText("\u20B9 " + String.valueOf(discount));
            }

            // Zero reward points, a zero reward discount and a zero delivery charge each show a
            // dash instead of an amount.
            if (rewardPoints == 0) {
                mTxtRewardPoints.setText("-");
            } else {
                mTxtRewardPoints.setText(String.valueOf(rewardPoints));
            }

            if (rewardPointsDiscount == 0) {
                mTxtAppliedRewardDiscount.setText("-");
            } else {
                mTxtAppliedRewardDiscount.setText("\u20B9 " + String.valueOf(rewardPointsDiscount));
            }

            if (deliveryCharges == 0) {
                mTxtDeliveryCharges.setText("-");
            } else {
                mTxtDeliveryCharges.setText("\u20B9 " + String.valueOf(deliveryCharges));
            }

            // The button is only ever hidden here, never shown again. Any other status, including
            // null, leaves it visible.
            if (TextUtils.equals(mMyOrderModel.getStatus(), ORDER_CANCEL) || TextUtils.equals(mMyOrderModel.getStatus(), ORDER_DELIVERED)) {
                mBtnCancelOrder.setVisibility(View.GONE);
            }
            // The adapter gets the order's own cart list, and the linear layout manager stacks the
            // items vertically.
            mOrderCartListAdapter = new OrderCartRecyclerAdapter(mMyOrderModel.getMyOrderCartModels());
            mListViewProducts.setAdapter(mOrderCartListAdapter);
            mListViewProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by other screens and adds none before updateMenu runs.
        menu.clear();
        updateMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View view) {
        // With no network, the tap does nothing and shows no message. Nor does it without an order
        // (a fragment rebuilt by the system has none).
        if (view.getId() == R.id.button_cancel_order && mMyOrderModel != null && isNetworkAvailable()) {
            displayLoadingDialog(false);
            // The cancellation is keyed by the order id alone; the loading dialog stays until one
            // of the callbacks below dismisses it.
            mOrderCancellationApi.cancel(mMyOrderModel.getOrderId());
        }
    }

    @Override
    public void onOrderCancellationSuccess(String msg) {
        // The dialog is dismissed before the activity check, so it goes away even when the screen
        // is gone.
        dismissLoadingDialog();
        // The user may have left the screen while the request ran; then there is nothing to
        // show or leave.
        if (getActivity() == null) {
            return;
        }
        displayShortToast(msg);
        getActivity().onBackPressed();
    }

    @Override
    public void onOrderCancellationFailure(String msg) {
        dismissLoadingDialog();
        if (getActivity() == null) {
            return;
        }
        displayLongToast(msg);
        // A failed cancellation also leaves the screen after its long toast, so the user returns
        // to the previous screen either way.
        getActivity().onBackPressed();
    }

}
