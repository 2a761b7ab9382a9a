/*
 * Shows the user's saved addresses as rows with an edit button and a default-address checkbox, and
 * sends the server requests that change them. Each ViewHolder is its own click handler and also
 * the listener for the add and delete address APIs. It shows a blocking loading dialog while a
 * request runs. On success it asks the registered delivery-address fragment to fetch the addresses
 * again; on failure it shows the error and rebinds the row. A successful add also calls into
 * DashboardActivity, so the holder's context must be that activity.
 */
package com.fensavan.brgrocery.ui.adapters.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.address.add.AddAddressApi;
import com.fensavan.brgrocery.apis.address.add.OnAddAddressApiListener;
import com.fensavan.brgrocery.apis.address.delete.DeleteAddressApi;
import com.fensavan.brgrocery.apis.address.delete.OnDeleteAddressApiListener;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.AddressModel;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.dialogs.AddressEditDialog;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;
import com.fensavan.brgrocery.ui.fragments.DeliveryAddressAlternativeFragment;
import com.fensavan.brgrocery.ui.fragments.checkout.DeliveryAddressFragment;
import com.fensavan.starterpack.utils.NetworkConnectionUtil;

import java.util.List;

public class AddressRecyclerAdapter
        extends RecyclerView.Adapter<AddressRecyclerAdapter.ViewHolder> {

    // fields
    private List<AddressModel> mAddressModels;

    //Api

    private AddAddressApi mAddAddressApi;
    /**
     * Both API objects are recreated by a holder on each action, with that holder as listener, so
     * results return to the row that started the request; the adapter keeps only the most recent
     * pair.
     */
    private DeleteAddressApi mDeleteAddressApi;

    /**
     * Fragments whose address lists are refreshed after an address changes
     */
    private DeliveryAddressFragment mDeliveryAddressFragment;
    /**
     * Used only when mDeliveryAddressFragment is null; if both fragments are set, only the first
     * one is refreshed.
     */
    private DeliveryAddressAlternativeFragment mDeliveryAddressAlternativeFragment;

    /**
     * The list is kept by reference, so getAddressModels returns this same list and changes made
     * by the holders show up in it.
     */
    public AddressRecyclerAdapter(List<AddressModel> addressModels) {
        this.mAddressModels = addressModels;
    }

    /**
     * Obtains a list of address models in the adapter
     *
     * @return a {@link List} of {@link AddressModel}
     */
    public List<AddressModel> getAddressModels() {
        return mAddressModels;
    }

    public void setDeliveryAddressFragment(DeliveryAddressFragment deliveryAddressFragment) {
        this.mDeliveryAddressFragment = deliveryAddressFragment;
    }

    public void setDeliveryAddressAlternativeFragment(DeliveryAddressAlternativeFragment deliveryAddressAlternativeFragment) {
        this.mDeliveryAddressAlternativeFragment = deliveryAddressAlternativeFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_address, parent, false);
        // The parent's context is handed to the holder for its dialogs and toasts; a successful
        // add casts it to DashboardActivity.
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Appending "" makes each value a String, so a value that isn't a String is shown as text
        // and a null one as "null". The name view gets the area and the city view gets the
        // pincode.
        holder.mTxtAddress.setText(mAddressModels.get(position).getHouseDetail() + "");
        holder.mTxtName.setText(mAddressModels.get(position).getArea() + "");
        holder.mTxtSubAddress.setText(mAddressModels.get(position).getStreetName() + "");
        holder.mTxtCity.setText(mAddressModels.get(position).getPincode() + "");

        // The default flag is the int 1; any other value leaves the box unchecked.
        boolean isDefaultAddress = (mAddressModels.get(position).getDefaultAddress() == 1);
        holder.mChkBoxDefAddress.setChecked(isDefaultAddress);
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        return (!mAddressModels.isEmpty()) ? mAddressModels.size() : 0;
    }

    /**
     * Holds one address row, handles its clicks and receives the API results for the requests that
     * row starts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, OnAddAddressApiListener, OnDeleteAddressApiListener {

        // fields
        private TextView mTxtTitle;
        private TextView mTxtAddress;
        private ImageButton mImgBtnEdit;
        private CheckBox mChkBoxDefAddress;

        private TextView mTxtName;
        private TextView mTxtSubAddress;
        private TextView mTxtCity;

        private Context mContext;

        private MaterialDialog mLoadingDialog;

        public ViewHolder(View itemView, Context context) {
            super(itemView);

            mContext = context;
            // The loading dialog is built once per holder and reused for every request this row
            // makes.
            initLoadingDialog();

            mTxtTitle = itemView.findViewById(R.id.text_view_title);
            mTxtAddress = itemView.findViewById(R.id.text_view_address);
            mTxtName = itemView.findViewById(R.id.text_view_name);
            mTxtSubAddress = itemView.findViewById(R.id.text_view_sub_address);
            mTxtCity = itemView.findViewById(R.id.text_view_city);
            mChkBoxDefAddress = itemView.findViewById(R.id.check_box_default_address);
            mImgBtnEdit = itemView.findViewById(R.id.image_button_edit);

            mImgBtnEdit.setOnClickListener(this);
            mChkBoxDefAddress.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The ids come from the two click listeners set in the constructor.
            switch (view.getId()) {
                case R.id.image_button_edit:
                    onAddressEdit();
                    break;

                case R.id.check_box_default_address:
                    // A CheckBox toggles itself before the click listener runs, so the row is
                    // rebound from the model to undo that toggle. For example, tapping a box that
                    // is already default unchecks it on screen; setting the flag to 1 and
                    // notifying the row redraws it checked.
                    if (mAddressModels.get(getAdapterPosition()).getDefaultAddress() == 1) {
                        // Keep the checkbox checked; an address can't be unset as default
                        Toast.makeText(mContext, R.string.already_a_default_address, Toast.LENGTH_SHORT).show();
                        mAddressModels.get(getAdapterPosition()).setDefaultAddress(1);
                        notifyItemChanged(getAdapterPosition());

                    }else if (NetworkConnectionUtil.isNetworkAvailable(mContext)) {
                        mLoadingDialog.show();

                        // Gets a new API object for this request, with this holder as listener, so
                        // the result comes back to this row.
                        mAddAddressApi = new AddAddressApi(this);
                        AddressModel addressModel = mAddressModels.get(getAdapterPosition());
                        addressModel.setDefaultAddress(1);
                        // Needs a stored user in RealmDb; its id is sent along with the model and
                        // the address's own id.
                        mAddAddressApi.add(String.valueOf(RealmDb.getUser().getId()), addressModel, addressModel.getId());
                        // The flag went into the request; the list reloaded on success brings the
                        // server's, and a failure leaves this address not default.
                        addressModel.setDefaultAddress(0);

                    } else NetworkConnectionUtil.showNetworkUnavailableDialog(mContext);

                    break;
            }
        }

        /**
         * Indeterminate and not cancelable, so the user can't close it while a request is pending;
         * only the success and failure callbacks dismiss it.
         */
        private void initLoadingDialog() {
            mLoadingDialog = new MaterialDialog.Builder(mContext)
                    .title(R.string.loading)
                    .content(R.string.please_wait)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .cancelable(false)
                    .build();
        }

        /**
         * Opens an edit dialog for this row's address. The positive button sends the edited copy
         * under the same id, and the neutral button deletes the address unless it is the last one.
         * Both buttons check the network first and show the loading dialog before calling the API.
         */
        private void onAddressEdit() {

            mAddAddressApi = new AddAddressApi(this);
            mDeleteAddressApi = new DeleteAddressApi(this);

            final AddressEditDialog addressEditDialog =
                    new AddressEditDialog(mContext, mAddressModels.get(getAdapterPosition()));

            // getAdapterPosition is read again when a button is pressed, so it gives the row's
            // position at that moment rather than when the dialog opened.
            addressEditDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (NetworkConnectionUtil.isNetworkAvailable(mContext)) {
                        mLoadingDialog.show();

                        mAddAddressApi.add(addressEditDialog.getEditedAddress(),
                                mAddressModels.get(getAdapterPosition()).getId());

                    } else
                        NetworkConnectionUtil.showNetworkUnavailableDialog(mContext);
                }
            });

            addressEditDialog.onNeutral(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    // getItemCount counts the whole list, so a list of one address shows the toast
                    // and sends no request.
                    if (getItemCount() == 1) {
                        Toast.makeText(mContext, R.string.last_remaining_address_cant_delete, Toast.LENGTH_SHORT).show();
                    } else if (NetworkConnectionUtil.isNetworkAvailable(mContext)) {
                        mLoadingDialog.show();
                        mDeleteAddressApi.delete(mAddressModels.get(getAdapterPosition()).getId());
                    } else
                        NetworkConnectionUtil.showNetworkUnavailableDialog(mContext);
                }
            });

            addressEditDialog.show();
        }

        /**
         * Called for both a saved edit and a change of default address.
         */
        @Override
        public void onAddAddressSuccess(String message) {
            mLoadingDialog.dismiss();
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

            // Only one fragment is refreshed; the alternative fragment is used only when no
            // delivery fragment is registered.
            if (mDeliveryAddressFragment != null) {
                mDeliveryAddressFragment.getUserAddresses();
            } else if (mDeliveryAddressAlternativeFragment != null) {
                mDeliveryAddressAlternativeFragment.getUserAddresses();
            }

            // An auth failure can arrive as a success message, so this exact text is matched and
            // handed to BaseTopFragment.
            if (TextUtils.equals(message, "Un authentication error!")) {
                BaseTopFragment.onUserUnAuthErr(mContext);
            }

            ((DashboardActivity) mContext).callAddressApi();
        }

        @Override
        public void onAddAddressFailure(String errorMessage) {
            // Dismissed first because the dialog can't be cancelled by the user.
            mLoadingDialog.dismiss();
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
            // Unticks a default box that the request failed to set.
            notifyItemChanged(getAdapterPosition());
        }

        /**
         * Same refresh and auth-message handling as a successful add, without the
         * DashboardActivity call.
         */
        @Override
        public void onDeleteAddressSuccess(String message) {
            mLoadingDialog.dismiss();
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

            if (mDeliveryAddressFragment != null) {
                mDeliveryAddressFragment.getUserAddresses();
            } else if (mDeliveryAddressAlternativeFragment != null) {
                mDeliveryAddressAlternativeFragment.getUserAddresses();
            }

            if (TextUtils.equals(message, "Un authentication error!")) {
                BaseTopFragment.onUserUnAuthErr(mContext);
            }
        }

        @Override
        public void onDeleteAddressFailure(String errorMessage) {
            // No rebind happens here; the list is unchanged, so the row still shows the address.
            mLoadingDialog.dismiss();
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
