/*
 * Collects a new address in a form dialog and submits it through AddAddressApi. The constructor
 * builds a non-cancelable loading dialog and then the form. The add button validates the required
 * fields and the pin code, closes the form and hands off to onAddAddress. onAddAddress checks the
 * network, copies every field into an AddressModel and starts the request. The API reports back to
 * this builder, which closes the loading dialog and forwards the result to the caller's listener.
 * For one specific failure message it also calls onUserUnAuthErr.
 */
package com.fensavan.brgrocery.ui.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.address.add.AddAddressApi;
import com.fensavan.brgrocery.apis.address.add.OnAddAddressApiListener;
import com.fensavan.brgrocery.models.AddressModel;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;
import com.fensavan.brgrocery.utils.Validate;
import com.fensavan.starterpack.utils.NetworkConnectionUtil;
import com.fensavan.starterpack.utils.Validator;

public class AddAddressDialog extends MaterialDialog.Builder
        implements OnAddAddressApiListener {
    private EditText mETxtHouseNo, mETxtResidential, mETxtArea, mETxtState, mETxtPincode, mETxtSteetName, mETxtLandmarks;
    private CheckBox mChkBoxDefaultAddress;

    private MaterialDialog mLoadingDialog;

    /**
     * The caller's listener. It receives the same success or failure message this builder gets
     * from the API, after the loading dialog has been closed.
     */
    private OnAddAddressApiListener mOnAddAddressApiListener;


    // apis
    private AddAddressApi mAddAddressApi;

    public AddAddressDialog(Context context, OnAddAddressApiListener onAddAddressApiListener) {
        super(context);
        this.mOnAddAddressApiListener = onAddAddressApiListener;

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
        // The API is given this builder as its listener, so its results arrive in
        // onAddAddressSuccess and onAddAddressFailure below.
        mAddAddressApi = new AddAddressApi(this);

        title(R.string.add_new_address);
        customView(R.layout.dialog_add_address, true);
        // bindViews reads the builder's customView field, which the customView call above fills
        // with the inflated layout, so these two calls must stay in this order.
        bindViews(customView);

        positiveText(R.string.add);
        negativeText(R.string.cancel);

        // With auto-dismiss off, neither button closes the dialog by itself. Each callback
        // dismisses explicitly, which lets the add button keep the form open on invalid input.
        autoDismiss(false);

        onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Only house number, area and pin code are checked here, so residential complex,
                // state, street and landmarks may be sent empty.
                boolean blank = Validator.validateEmpty(new EditText[]{
                                mETxtHouseNo,
                                mETxtArea,
                                mETxtPincode},
                        context.getString(R.string.this_field_cannot_be_left_empty));
                if (blank) {
                    // No return follows, so the pin code length check below still runs and can
                    // show a second toast.
                    Toast.makeText(context,R.string.please_dont_leave_values_blank,Toast.LENGTH_LONG).show();

                }
                // The address is submitted only with those fields filled and a pin code that passes
                // this length check. Otherwise the form stays open with its values for correction.
                if (!Validate.checkLength(mETxtPincode, 3, 9)) {
                    Toast.makeText(context, " Pin Code must be Between 3 to 9.", Toast.LENGTH_LONG).show();

                } else if (!blank) {
                    // The form is closed before the request starts, so the loading dialog shown by
                    // onAddAddress is the only one on screen.
                    dialog.dismiss();

                    onAddAddress();
                }

            }
        });

        onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
    }

    private void bindViews(View customView) {
        mETxtHouseNo = customView.findViewById(R.id.edit_text_house_no);
        mETxtResidential = customView.findViewById(R.id.edit_text_residential_complex);
        mETxtArea = customView.findViewById(R.id.edit_text_area);
        mETxtState = customView.findViewById(R.id.edit_text_state);
        mETxtPincode = customView.findViewById(R.id.edit_text_pincode);
        mETxtSteetName = customView.findViewById(R.id.edit_text_street_name);
        mETxtLandmarks = customView.findViewById(R.id.edit_text_landmarks);

        mChkBoxDefaultAddress = customView.findViewById(R.id.check_box_default_address);
    }

    private void onAddAddress() {
        // When offline, no model is built and nothing is sent; only the network-unavailable dialog
        // appears.
        if (NetworkConnectionUtil.isNetworkAvailable(context)) {
            AddressModel addressModel = new AddressModel();
            addressModel.setHouseDetail(mETxtHouseNo.getText().toString());
            addressModel.setResidential(mETxtResidential.getText().toString());
            addressModel.setArea(mETxtArea.getText().toString());
            addressModel.setState(mETxtState.getText().toString());
            addressModel.setPincode(mETxtPincode.getText().toString());
            addressModel.setStreetName(mETxtSteetName.getText().toString());
            addressModel.setLandmarks(mETxtLandmarks.getText().toString());
            // The checkbox is sent as an int flag: 1 when checked, 0 otherwise.
            addressModel.setDefaultAddress(mChkBoxDefaultAddress.isChecked() ? 1 : 0);

            mLoadingDialog.show();
            mAddAddressApi.add(addressModel, 0);
        } else {
            NetworkConnectionUtil.showNetworkUnavailableDialog(context);
        }
    }

    // apis
    @Override
    public void onAddAddressSuccess(String message) {
        mLoadingDialog.dismiss();

        mOnAddAddressApiListener.onAddAddressSuccess(message);
    }

    @Override
    public void onAddAddressFailure(String message) {
        mLoadingDialog.dismiss();

        mOnAddAddressApiListener.onAddAddressFailure(message);
        // The message is matched exactly, so any other wording skips the unauthenticated handling.
        // The caller's listener has already been told of the failure by this point.
        if (TextUtils.equals(message, "Un authentication error!"))
            BaseTopFragment.onUserUnAuthErr(context);

    }


}
