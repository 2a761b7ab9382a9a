/*
 * Contact screen that fetches the store's contact details from ContactUsApi once the activity is
 * created. The result fills the address, phone and email text views. Taps on the number or on the
 * icons start a phone call, a map search or a mail draft. Each of these reads its value back from
 * the text views, so it uses whatever the last successful load put there. A call first needs the
 * CALL_PHONE permission. The request code 1 links isPermissionGranted to
 * onRequestPermissionsResult, which places the call after the user grants it.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.contactUs.ContactUsApi;
import com.fensavan.brgrocery.apis.contactUs.OnContactUsApiListener;
import com.fensavan.brgrocery.models.ContactModel;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;
import com.facebook.FacebookSdk;

public class ContactFragment extends BaseTopFragment implements View.OnClickListener, OnContactUsApiListener {

    public static ContactFragment newInstance() {
        Bundle bundle = new Bundle();
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With false, the framework does not call the onCreateOptionsMenu override further down
        // for this fragment.
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_contact, viewGroup, false);
        // Initialize views
        bindViews(root);
        // Update Title with toolbar
        updateTitle(getString(R.string.contact_us));
        // Return root
        return root;
    }

    private TextView mTxtAddress, mTxtContactNumber, mTxtEmail;
    private ImageView img_contact, img_address, img_email;

    private void bindViews(final View v) {

        mTxtAddress = v.findViewById(R.id.text_view_address);
        mTxtContactNumber = v.findViewById(R.id.text_view_contact_number);
        mTxtEmail = v.findViewById(R.id.text_view_email);
        img_contact = v.findViewById(R.id.img_contact);
        img_address = v.findViewById(R.id.img_address);
        img_email = v.findViewById(R.id.img_email);

        // The number text and the phone icon both lead to the same permission-checked call path in
        // onClick.
        mTxtContactNumber.setOnClickListener(this);
        img_contact.setOnClickListener(this);
        img_address.setOnClickListener(this);
        img_email.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private ContactUsApi mContactUsApi;

    /**
     * The loading dialog opens only when the request is actually sent, and both result callbacks
     * dismiss it.
     */
    private void init() {
        mContactUsApi = new ContactUsApi(this);
        // Check network connection
        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            mContactUsApi.getContactUs();
        }
    }

    @Override
    public void onContactUsSuccess(ContactModel contactModel) {
        dismissLoadingDialog();
        // A street value of "streetname", in any letter case, is left out of the address. For
        // example, state "Ontario" and country "Canada" give "Ontario, Canada". A real street such
        // as "King St" gives "King St, Ontario, Canada" instead.
        if (contactModel.getContactStreet().equalsIgnoreCase("streetname")) {
            mTxtAddress.setText(contactModel.getContactState() + ", " + contactModel.getContactCountry());
        } else {
            mTxtAddress.setText(contactModel.getContactStreet() + ", " + contactModel.getContactState() + ", " + contactModel.getContactCountry());
        }
        mTxtContactNumber.setText(contactModel.getMobile());
        mTxtEmail.setText(contactModel.getEmail());
    }

    @Override
    public void onContactUsFailure(String error) {
        dismissLoadingDialog();
        displayLongToast(error);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        menu.clear();
        // Update toolbar icon
        updateMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_view_contact_number:
                // When the permission is missing, isPermissionGranted has already asked for it.
                // The call is then placed later from onRequestPermissionsResult, not here.
                if (isPermissionGranted()) {
                    call_action();
                }
                break;
            case R.id.img_contact:
                if (isPermissionGranted()) {
                    call_action();
                }
                break;

            case R.id.img_address:
                call_location();
                break;

            case R.id.img_email:
                sendMail();

                break;
        }
    }

    /**
     * On API 23 and above, the permission is checked at runtime. If it is missing, this asks for
     * it with request code 1 and returns false. Below 23, the permission was granted at install
     * time, so this returns true without asking.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    public void call_action() {
        // The number comes from the text view, so before the contact details load it is whatever
        // text the layout provides.
        String phone = mTxtContactNumber.getText().toString();
        // Initialize intent for app native call action
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Assign phone number intent data
        intent.setData(Uri.parse("tel:" + phone));
        // Fire call action
        startActivity(intent);
    }

    /**
     * Builds a geo URI that searches for the displayed address text. setPackage limits the intent
     * to the Google Maps app, and the resolveActivity check means a tap does nothing when that app
     * is not installed.
     */
    public void call_location() {

        String data = mTxtAddress.getText().toString();
        // Creates an Intent that will load a map of the shown address
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + data);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // Attempt to start an activity that can handle the Intent
        if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    /**
     * Opens a mailto URI for the displayed email, with a fixed subject and an empty body. Any
     * exception from starting the activity, such as no app being able to handle it, is caught and
     * reported with a toast.
     */
    public void sendMail() {
        try {

            String emails = mTxtEmail.getText().toString();
            String subject = "BR grocery";
            String message = "";

            Intent email = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emails));
            email.putExtra(Intent.EXTRA_SUBJECT, subject);
            email.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(email);

        } catch (Exception e) {
            Toast.makeText(getActivity(), "Sorry...You don't have any mail app", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {


            case 1:

                // An empty results array is treated as a denial. Only a grant for the single
                // permission requested goes on to place the call.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                    call_action();
                } else {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }
}
