/*
 * Shows a read-only summary of one order built from a MyOrderModel. The constructor inflates the
 * layout and binds the text views. init then fills them through setData before adding the buttons:
 * View Orders opens MyOrdersFragment in the dashboard container, and Dismiss closes the dialog.
 * The shared preference flag show_order_preview is set to false by the dismiss button and again by
 * the dismiss listener, so it ends up false however the dialog is closed.
 */
package com.fensavan.brgrocery.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.models.MyOrderModel;
import com.fensavan.brgrocery.ui.fragments.MyOrdersFragment;
import com.fensavan.starterpack.utils.SharedPrefUtil;
import com.fensavan.starterpack.utils.StandardUtil;

public class OrderPreviewDialog extends MaterialDialog.Builder{
    private TextView mTxtQuantity, mTxtPrice, mTxtCouponCode, mTxtCouponDiscount, mTxtRewardPoints,
            mTxtRewardDiscount, mTxtQuantityEnd, mTxtTotalPrice;

    private MyOrderModel mMyOrderModel;

    private static final String TITLE = "Order Preview";
    private static final String POSITIVE_TEXT = "View Orders";
    private static final String NEGATIVE_TEXT = "Dismiss";
    private static final String NEUTRAL_TEXT = "";

    public OrderPreviewDialog(Context context, MyOrderModel myOrderModel) {
        super(context);
        this.mMyOrderModel = myOrderModel;

        // bindViews reads the builder's customView field, which this call fills, so this call has
        // to come first.
        customView(R.layout.dialog_order_preview, false);
        bindViews();
        init();
    }

    private void bindViews() {
        mTxtQuantity = customView.findViewById(R.id.text_view_total_items);
        mTxtPrice = customView.findViewById(R.id.text_view_price);
        mTxtCouponCode = customView.findViewById(R.id.text_view_coupon_code);
        mTxtCouponDiscount = customView.findViewById(R.id.text_view_coupon_discount);
        mTxtRewardPoints = customView.findViewById(R.id.text_view_reward_points);
        mTxtRewardDiscount = customView.findViewById(R.id.text_view_reward_points_discount);
        mTxtQuantityEnd = customView.findViewById(R.id.text_view_total_quantity_end);
        mTxtTotalPrice = customView.findViewById(R.id.text_view_total_price);
    }

    private void init() {
        setData();


        title(OrderPreviewDialog.TITLE);
        // Each button is added only when its label constant is non-empty.
        if (!TextUtils.isEmpty(POSITIVE_TEXT)) {
            positiveText(POSITIVE_TEXT);
            onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    StandardUtil.setFragment(context, R.id.frame_layout_dashboard_container,
                            MyOrdersFragment.newInstance(), true);
                }
            });
        }

        if (!TextUtils.isEmpty(NEGATIVE_TEXT)) {
            negativeText(NEGATIVE_TEXT);
            onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // The dialog.dismiss call below also fires the dismiss listener, which writes
                    // the same value again.
                    SharedPrefUtil.saveBoolean(getContext(), "show_order_preview",
                            false);
                    dialog.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(NEUTRAL_TEXT)) {
            neutralText(NEUTRAL_TEXT);
        }

        // Runs on every dismissal, including back press or touching outside. This clears the flag
        // on paths that skip the negative button.
        dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                SharedPrefUtil.saveBoolean(getContext(), "show_order_preview",
                        false);
            }
        });
    }

    private void setData() {
        // Price before discounts is the total plus the coupon discount plus ten times the applied
        // points. For example, total 450, discount 30 and 10 points give 450 + 30 + 100 = 580.0.
        double priceBeforeDiscounts = mMyOrderModel.getTotalPrice() + mMyOrderModel.getDiscount() + 10 * mMyOrderModel.getAppliedRewardPoints();

        mTxtPrice.setText("₹ " + String.valueOf(priceBeforeDiscounts));
        mTxtTotalPrice.setText("₹ " + String.valueOf(mMyOrderModel.getTotalPrice()));

        // Counts cart entries, not units. Two entries of three items each show Qty: 2.
        mTxtQuantity.setText("Qty: " + String.valueOf(mMyOrderModel.getMyOrderCartModels().size()));
        mTxtQuantityEnd.setText("Qty: " + String.valueOf(mMyOrderModel.getMyOrderCartModels().size()));

        mTxtCouponDiscount.setText("₹ " + String.valueOf(mMyOrderModel.getDiscount()));
        mTxtRewardPoints.setText(String.valueOf(mMyOrderModel.getAppliedRewardPoints()));
        // Uses the same ten-per-point rate as priceBeforeDiscounts. Changing one without the other
        // makes the shown prices disagree.
        mTxtRewardDiscount.setText("₹ " + String.valueOf((mMyOrderModel.getAppliedRewardPoints()*10)));

        // These overrides run after the formatted values are set, so a zero discount shows -
        // instead of a zero amount.
        if (mMyOrderModel.getDiscount() == 0) {
            mTxtCouponDiscount.setText("-");
        }

        // Zero applied points blanks both the points and their discount.
        if (mMyOrderModel.getAppliedRewardPoints() == 0) {
            mTxtRewardPoints.setText("-");
            mTxtRewardDiscount.setText("-");
        }
    }

}
