/*
 * Second checkout step. It shows the current order's total, and on Continue it writes the checked
 * time slot's text into the Application's current order and opens OrderFragment in the dashboard
 * container. With no slot checked it only shows a toast and leaves the order unchanged. The slot
 * buttons get no click handler in this class; only their checked state is read on Continue.
 */
package com.fensavan.brgrocery.ui.fragments.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fensavan.brgrocery.Initializer;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.models.OrderModel;
import com.fensavan.starterpack.base.BaseSupportFragment;

public class TimeSlotsFragment extends BaseSupportFragment implements View.OnClickListener {

    private ImageView mImgStep2;
    /**
     * The stored time slot is each button's displayed text, so changing a label's text changes
     * what the order records.
     */
    private RadioButton mRdBtn_09_12, mRdBtn_12_03, mRdBtn_03_06;
    private Button mBtnContinue;
    private TextView mTxtTotalPrice;

    public static TimeSlotsFragment newInstance() {
        Bundle args = new Bundle();
        TimeSlotsFragment fragment = new TimeSlotsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_slots, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        mImgStep2 = view.findViewById(R.id.image_view_step_2);
        mRdBtn_09_12 = view.findViewById(R.id.radio_button_09_12);
        mRdBtn_12_03 = view.findViewById(R.id.radio_button_12_03);
        mRdBtn_03_06 = view.findViewById(R.id.radio_button_03_06);
        mBtnContinue = view.findViewById(R.id.button_continue);
        mTxtTotalPrice = view.findViewById(R.id.text_view_total_price);
        txt_address = view.findViewById(R.id.txt_address);
        txt_time = view.findViewById(R.id.txt_time);
        txt_payment = view.findViewById(R.id.txt_payment);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Bound in bindViews; only txt_time is used, turned green in init.
     */
    TextView txt_address, txt_time, txt_payment;

    private void init() {
        // Runs from onActivityCreated, after onCreateView has bound the views.
        mImgStep2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.md_green_500));
        txt_time.setTextColor(ContextCompat.getColor(getActivity(), R.color.md_green_500));
        mBtnContinue.setOnClickListener(this);

        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        // The amount string is shown unformatted after a rupee sign; for example, amount "250.5"
        // displays as "₹ 250.5".
        mTxtTotalPrice.setText("₹ " + orderModel.getAmount());
    }

    @Override
    public void onClick(View view) {
        // Only the Continue button is registered for clicks, so this switch has a single case.
        switch (view.getId()) {
            case R.id.button_continue:
                onContinue();
                break;
        }
    }

    /**
     * Slots are checked in a fixed order and the first checked one is used. Each branch stores the
     * order back on the Application before OrderFragment is created, because that fragment reads
     * the order from there.
     */
    private void onContinue() {
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();

        if (mRdBtn_09_12.isChecked()) {
            orderModel.setTimeSlot(mRdBtn_09_12.getText().toString());
            ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
            setFragment(R.id.frame_layout_dashboard_container, OrderFragment.newInstance(), true);
        } else if (mRdBtn_12_03.isChecked()) {
            orderModel.setTimeSlot(mRdBtn_12_03.getText().toString());
            ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
            setFragment(R.id.frame_layout_dashboard_container, OrderFragment.newInstance(), true);
        } else if (mRdBtn_03_06.isChecked()) {
            orderModel.setTimeSlot(mRdBtn_03_06.getText().toString());
            ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
            setFragment(R.id.frame_layout_dashboard_container, OrderFragment.newInstance(), true);
        } else {
            displayShortToast(R.string.please_select_valid_time_slot);
        }
    }
}
