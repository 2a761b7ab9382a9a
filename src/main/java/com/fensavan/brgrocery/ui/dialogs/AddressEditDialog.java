/*
 * Shows an address in an editable form and hands the edits back in the same model object. The
 * constructor fills the fields from the given AddressModel through setData. getEditedAddress later
 * copies the field contents back into that model and returns it. Modify, cancel and delete buttons
 * are labelled here but get no callbacks in this class, so the code that shows the dialog decides
 * what each one does.
 */
package com.fensavan.brgrocery.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.models.AddressModel;

public class AddressEditDialog extends MaterialDialog.Builder {
    private EditText mETxtHouseNo, mETxtResidential, mETxtArea, mETxtState, mETxtPincode, mETxtSteetName, mETxtLandmarks;
    private CheckBox mChkBoxDefaultAddress;

    private MaterialDialog mLoadingDialog;

    /**
     * This is the caller's instance, not a copy. getEditedAddress writes into it, so every other
     * holder of this reference sees the edits too.
     */
    private AddressModel mAddressModel;

    public AddressEditDialog(Context context, AddressModel addressModel) {
        super(context);
        this.mAddressModel = addressModel;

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
        title(R.string.edit_information);
        customView(R.layout.dialog_edit_address, true);
        // Must follow customView, which fills the builder's customView field that bindViews reads.
        // setData then relies on the bound fields.
        bindViews(customView);

        positiveText(R.string.modify);
        negativeText(R.string.cancel);
        neutralText(R.string.delete);

        neutralColor(ContextCompat.getColor(context, R.color.colorAccent));

        setData();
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

    private void setData() {
        mETxtHouseNo.setText(mAddressModel.getHouseDetail());
        mETxtResidential.setText(mAddressModel.getResidential());
        mETxtArea.setText(mAddressModel.getArea());
        mETxtState.setText(mAddressModel.getState());
        mETxtPincode.setText(mAddressModel.getPincode());
        mETxtSteetName.setText(mAddressModel.getStreetName());
        mETxtLandmarks.setText(mAddressModel.getLandmarks());
        // Any non-zero flag counts as default. For example, a stored 2 checks the box, and
        // getEditedAddress will then write it back as 1.
        if (mAddressModel.getDefaultAddress() == 0) {
            mChkBoxDefaultAddress.setChecked(false);
        } else {
            mChkBoxDefaultAddress.setChecked(true);
        }

    }

    /**
     * Overwrites all seven text fields and the default flag from the current view state. A field
     * the user cleared becomes an empty string in the model.
     */
    public AddressModel getEditedAddress() {
        mAddressModel.setHouseDetail(mETxtHouseNo.getText().toString());
        mAddressModel.setResidential(mETxtResidential.getText().toString());
        mAddressModel.setArea(mETxtArea.getText().toString());
        mAddressModel.setState(mETxtState.getText().toString());
        mAddressModel.setPincode(mETxtPincode.getText().toString());
        mAddressModel.setStreetName(mETxtSteetName.getText().toString());
        mAddressModel.setLandmarks(mETxtLandmarks.getText().toString());
        if (mChkBoxDefaultAddress.isChecked()) {
            mAddressModel.setDefaultAddress(1);
        } else {
            mAddressModel.setDefaultAddress(0);
        }
        return mAddressModel;
    }
}
