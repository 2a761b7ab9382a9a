/*
 * Screen where the signed-in user changes their password. onCreateView inflates the layout,
 * creates the Validate helper and binds the fields. onActivityCreated then creates the
 * ChangePassApi client and attaches the button listener; it must run after bindViews, or the
 * button would still be null. A tap runs the local checks before sending the request. The fragment
 * is its own API listener, so the result comes back to onChangePassSuccess or onChangePassFailure,
 * and each of them closes the loading dialog that was opened before the request.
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
import android.widget.EditText;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.authentication.changePass.ChangePassApi;
import com.fensavan.brgrocery.apis.authentication.changePass.OnChangePassApiListener;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;
import com.fensavan.brgrocery.utils.Validate;

public class ChangePassFragment extends BaseTopFragment implements OnChangePassApiListener, View.OnClickListener {
    /**
     * Created in onCreateView from the host activity, so performPassChange can only use it once
     * the view exists.
     */
    private Validate validate;

    /**
     * Returns a fragment with an empty arguments bundle, because the screen needs no input.
     */
    public static ChangePassFragment newInstance() {
        Bundle bundle = new Bundle();
        ChangePassFragment changePassFragment = new ChangePassFragment();
        changePassFragment.setArguments(bundle);
        return changePassFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this, the framework would not call the onCreateOptionsMenu override below for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_change_pass, viewGroup, false);
        validate = new Validate(getActivity());
        // Initialize views
        bindViews(root);
        // Update Title with toolbar
        updateTitle(getString(R.string.change_pass));
        // Return root
        return root;
    }

    private EditText mETxtCurrentPassword, mETxtNewPassword, mETxtRetypeNewPassword;
    private Button mBtnChangePass;

    private void bindViews(final View v) {
        mETxtCurrentPassword = v.findViewById(R.id.edit_text_current_password);
        mETxtNewPassword = v.findViewById(R.id.edit_text_new_password);
        mETxtRetypeNewPassword = v.findViewById(R.id.edit_text_retype_new_password);
        mBtnChangePass = v.findViewById(R.id.button_change_pass);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    //Change password
    private ChangePassApi mChangePassApi;

    private void init() {
        mChangePassApi = new ChangePassApi(this);
        mBtnChangePass.setOnClickListener(this);
    }


    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.button_change_pass:
                performPassChange();
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first one that fails, so the user sees only
     * one toast at a time. For example, if all three fields are empty, only "Please enter current
     * password" appears. The request is sent only when every check passes and a network is
     * available, so the loading dialog is shown only when a callback will follow to dismiss it.
     */
    private void performPassChange() {
        if (!validate.hasText(mETxtCurrentPassword)) {
            displayShortToast("Please enter current password");
            return;
        }

        if (!validate.hasText(mETxtNewPassword)) {
            displayShortToast("Please enter new password");
            return;
        }

        if (!validate.hasText(mETxtRetypeNewPassword)) {
            displayShortToast("Please enter confirm password");
            return;
        }

        if (!validate.compareText(mETxtNewPassword, mETxtRetypeNewPassword)) {
            displayShortToast("Password and confirm password does not match.");
            return;
        }


        // Check network connection
        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            String currentPass = mETxtCurrentPassword.getText().toString();
            String pass = mETxtNewPassword.getText().toString();
            String cPass = mETxtRetypeNewPassword.getText().toString();
            // The retyped password is sent as well, even though it has already been checked
            // against the new password on the device.
            mChangePassApi.changePass(currentPass, pass, cPass);
        }
    }

    @Override
    public void onChangePassSuccess(String message) {
        dismissLoadingDialog();
        // The user may have left the screen while the request ran; then there is nothing to
        // show or go back from.
        if (getActivity() == null) {
            return;
        }
        displayShortToast(message);
        getActivity().onBackPressed();
    }

    @Override
    public void onChangePassFailure(String error) {
        // The dialog is dismissed before the activity check, so it is cleared even when the screen
        // is already gone.
        dismissLoadingDialog();
        if (getActivity() == null) {
            return;
        }
        displayLongToast(error);
        // The unauthenticated handling runs only when the error text equals this exact string.
        // TextUtils.equals returns false for a null error instead of throwing.
        if (TextUtils.equals(error, "Un authentication error!")) {
            onUserUnAuthErr(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Removes the items already in the menu, so the toolbar holds only what updateMenu adds
        // for this screen.
        menu.clear();
        // Update toolbar icon
        updateMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
