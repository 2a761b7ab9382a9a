/*
 * Final checkout step. The user picks a payment method, and the current order held on the
 * Initializer application gets the user id, a payment mode and later a transaction reference
 * before it is sent to the order API. Card and net banking both go to PayUMoneyActivity for a
 * result, PayPal goes through the Paypal helper, and cash on delivery or a zero amount go straight
 * to the send. A successful add copies reward points onto the user in Realm, clears the current
 * order and requests a PDF for the new order id, and either PDF outcome then replaces the screen
 * with Home. Every step reads the order from the Application again instead of keeping its own
 * copy.
 */
package com.fensavan.brgrocery.ui.fragments.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.Initializer;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.orders.add.AddOrderApi;
import com.fensavan.brgrocery.apis.orders.add.OnAddOrderApiListener;
import com.fensavan.brgrocery.apis.pdf.GeneratePdfApi;
import com.fensavan.brgrocery.apis.pdf.OnGeneratePdfApiListener;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.OrderModel;
import com.fensavan.brgrocery.models.UserModel;
import com.fensavan.brgrocery.paymentGateways.paypal.OnPaypalPaymentListener;
import com.fensavan.brgrocery.paymentGateways.paypal.Paypal;
import com.fensavan.brgrocery.ui.activities.PayUMoneyActivity;
import com.fensavan.brgrocery.ui.fragments.HomeFragment;
import com.fensavan.starterpack.base.BaseSupportFragment;
import com.fensavan.starterpack.utils.SharedPrefUtil;
import com.fensavan.starterpack.utils.StandardUtil;

import io.realm.Realm;

public class OrderFragment extends BaseSupportFragment implements View.OnClickListener, OnPaypalPaymentListener, OnAddOrderApiListener, OnGeneratePdfApiListener {

    private static final String TAG = OrderFragment.class.getSimpleName();
    /**
     * Request code checked in onActivityResult to pick out the PayUMoney result; all other results
     * are forwarded to mPaypal.
     */
    private static final int RC_PAY_U_MONEY = 3221;

    /**
     * Payment-mode strings written into the order. NOTHING marks a zero-amount order that needed
     * no payment.
     */
    private static final String KEY_PAY_U_MONEY = "PAY_U_MONEY";
    private static final String KEY_PAYPAL = "PAYPAL";
    private static final String KEY_COD = "COD";
    private static final String KEY_NOTHING = "NOTHING";

    /**
     * Created in onCreate and stopped in onDestroy, so the PayPal service spans the fragment's
     * whole life. The two APIs are created in init and report back through this fragment's
     * listener methods.
     */
    private Paypal mPaypal;
    private AddOrderApi mAddOrderApi;
    private GeneratePdfApi mGeneratePdfApi;

    private ImageView mImgStep3;
    /**
     * The click handler clears all four and then checks the tapped one, so at most one stays
     * checked after any tap.
     */
    private RadioButton mRdBtnCcCd, mRdBtnCod, mRdBtnPaypal, mRdBtnNetBanking;
    private Button mBtnConfirm;

    public static OrderFragment newInstance() {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is passed both as owner and as listener, so PayPal outcomes arrive at
        // onPaypalPaymentSuccess and onPaypalPaymentFailure.
        mPaypal = new Paypal(this, this);
        mPaypal.startPaypalService(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        mImgStep3 = view.findViewById(R.id.image_view_step_3);
        mRdBtnCcCd = view.findViewById(R.id.radio_button_cc_cd);
        mRdBtnCod = view.findViewById(R.id.radio_button_cod);
        mRdBtnPaypal = view.findViewById(R.id.radio_button_paypal);
        mRdBtnNetBanking = view.findViewById(R.id.radio_button_net_banking);
        mBtnConfirm = view.findViewById(R.id.button_confirm);
        txt_address = view.findViewById(R.id.txt_address);
        txt_time = view.findViewById(R.id.txt_time);
        txt_payment = view.findViewById(R.id.txt_payment);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init relies on the views bound in onCreateView, which has already run by this callback.
        init();
    }

    private void init() {
        mImgStep3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.md_green_500));
        txt_payment.setTextColor(ContextCompat.getColor(getActivity(), R.color.md_green_500));

        mBtnConfirm.setOnClickListener(this);
        mRdBtnCcCd.setOnClickListener(this);
        mRdBtnCod.setOnClickListener(this);
        mRdBtnPaypal.setOnClickListener(this);
        mRdBtnNetBanking.setOnClickListener(this);

        mAddOrderApi = new AddOrderApi(this);
        mGeneratePdfApi = new GeneratePdfApi(this);

        // A zero amount disables all four payment choices, so no button can be checked and
        // onConfirm falls through to onFreePayment. For example, "0" and "0.00" both parse to 0.0.
        // A null order or an amount that does not parse throws, the exception is printed, and the
        // buttons stay enabled.
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        try {
            if (Double.parseDouble(orderModel.getAmount()) == 0.0) {
                mRdBtnCcCd.setEnabled(false);
                mRdBtnCod.setEnabled(false);
                mRdBtnPaypal.setEnabled(false);
                mRdBtnNetBanking.setEnabled(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio_button_cc_cd:
                resetRadioButtons();
                mRdBtnCcCd.setChecked(true);
                break;

            case R.id.radio_button_cod:
                resetRadioButtons();
                mRdBtnCod.setChecked(true);
                break;

            case R.id.radio_button_paypal:
                resetRadioButtons();
                mRdBtnPaypal.setChecked(true);
                break;

            case R.id.radio_button_net_banking:
                resetRadioButtons();
                mRdBtnNetBanking.setChecked(true);
                break;

            case R.id.button_confirm:
                // Without network the tap is ignored here and no payment flow starts.
                if (isNetworkAvailable()) {
                    onConfirm();
                }
                break;
        }
    }

    private void resetRadioButtons() {
        mRdBtnCcCd.setChecked(false);
        mRdBtnCod.setChecked(false);
        mRdBtnPaypal.setChecked(false);
        mRdBtnNetBanking.setChecked(false);
    }

    /**
     * Checks the payment buttons in a fixed order and dispatches the first one that is checked. A
     * zero amount counts as free only when none is checked. Example: amount "0" with the buttons
     * disabled reaches onFreePayment, while "250" with nothing checked shows the select-payment
     * toast.
     */
    private void onConfirm() {
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        Log.e(TAG, "onConfirm: " + orderModel.toString());

        if (mRdBtnCcCd.isChecked()) {
            onCcCdPayment();
        } else if (mRdBtnCod.isChecked()) {
            onCodPayment();
        } else if (mRdBtnPaypal.isChecked()) {
            onPaypalPayment();
        } else if (mRdBtnNetBanking.isChecked()) {
            onNetBankingPayment();
        } else if (Double.parseDouble(orderModel.getAmount()) == 0.0) {
            onFreePayment();
        } else {
            displayShortToast(R.string.please_select_valid_payment);
        }
    }

    /**
     * Each payment path follows the same steps. It stamps the logged-in user's id and a payment
     * mode, shows an error dialog when isBeforeOrderEmpty reports true, and otherwise stores the
     * order back on the Application and continues. Free and COD orders go straight to
     * onPaymentSuccess with an empty reference, because no gateway is involved.
     */
    private void onFreePayment() {
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        orderModel.setUserId(RealmDb.getUser().getId());
        orderModel.setPaymentMode(KEY_NOTHING);

        if (orderModel.isBeforeOrderEmpty()) {
            displayErrorDialog(R.string.md_error_label, R.string.before_payment_err_msg);
        } else {
            ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
            onPaymentSuccess("");
        }
    }

    /**
     * Card payments are recorded with the PAY_U_MONEY mode and handed to the PayUMoney activity.
     */
    private void onCcCdPayment() {
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        orderModel.setUserId(RealmDb.getUser().getId());
        orderModel.setPaymentMode(KEY_PAY_U_MONEY);

        if (orderModel.isBeforeOrderEmpty()) {
            displayErrorDialog(R.string.md_error_label, R.string.before_payment_err_msg);
        } else {
            ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
            onPayUMoneyPayment(orderModel);
        }
    }

    private void onCodPayment() {
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        orderModel.setUserId(RealmDb.getUser().getId());
        orderModel.setPaymentMode(KEY_COD);

        if (orderModel.isBeforeOrderEmpty()) {
            displayErrorDialog(R.string.md_error_label, R.string.before_payment_err_msg);
        } else {
            ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
            onPaymentSuccess("");
        }
    }

    /**
     * The order's amount string is passed to PayPal as it is. Results that are not PayUMoney
     * results are forwarded to mPaypal in onActivityResult, and the outcome arrives at the two
     * onPaypalPayment callbacks.
     */
    private void onPaypalPayment() {
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        orderModel.setUserId(RealmDb.getUser().getId());
        orderModel.setPaymentMode(KEY_PAYPAL);

        if (orderModel.isBeforeOrderEmpty()) {
            displayErrorDialog(R.string.md_error_label, R.string.before_payment_err_msg);
        } else {
            ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
            mPaypal.pay(orderModel.getAmount());
        }
    }

    private void onNetBankingPayment() {
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        orderModel.setUserId(RealmDb.getUser().getId());
        // Net banking uses the same PAY_U_MONEY mode and activity as card payment; the two differ
        // only in which radio button was checked.
        orderModel.setPaymentMode(KEY_PAY_U_MONEY);

        if (orderModel.isBeforeOrderEmpty()) {
            displayErrorDialog(R.string.md_error_label, R.string.before_payment_err_msg);
        } else {
            ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
            onPayUMoneyPayment(orderModel);
        }
    }

    /**
     * Sends the payment details as string extras, with the currency fixed to INR and the mobile
     * number empty. The outcome is read back in onActivityResult under RC_PAY_U_MONEY.
     */
    private void onPayUMoneyPayment(OrderModel orderModel) {
        Intent intent = new Intent(getActivity(), PayUMoneyActivity.class);
        Log.e("Order Amount", orderModel.getAmount());
        intent.putExtra("payment_amount", orderModel.getAmount());
        intent.putExtra("payment_currency", "INR");
        intent.putExtra("product_description", "Grocery App Bill");
        intent.putExtra("user_first_name", RealmDb.getUser().getFirstName());
        intent.putExtra("user_last_name", RealmDb.getUser().getLastName());
        intent.putExtra("user_email", RealmDb.getUser().getEmail());
        intent.putExtra("user_mobile", "");

        startActivityForResult(intent, RC_PAY_U_MONEY);
    }

    @Override
    public void onPaypalPaymentSuccess(String referenceId, String message) {
        displayShortToast(message);
        onPaymentSuccess(referenceId);
    }

    @Override
    public void onPaypalPaymentFailure(String message) {
        displayLongToast(message);
        new MaterialDialog.Builder(getActivity())
                .title(R.string.payment_failure)
                .content(message)
                .positiveText(R.string.dismiss)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying the PayUMoney request code is read as a PayUMoney outcome. A
        // PayUMoney result that is not OK, like every other request, is passed to mPaypal.
        if (resultCode == Activity.RESULT_OK && requestCode == RC_PAY_U_MONEY) {
            Bundle bundle = data.getExtras();
            // payment_status decides success or failure. payment_key becomes the transaction id,
            // and the amount and currency appear only in the failure message.
            boolean paymentStatus = bundle.getBoolean("payment_status");
            String paymentAmount = bundle.getString("payment_amount");
            String paymentCurrency = bundle.getString("payment_currency");
            String paymentReference = bundle.getString("payment_key");

            if (paymentStatus) {
                onPayUMoneyPaymentSuccess(paymentAmount, paymentCurrency, paymentReference);
            } else {
                onPayUMoneyPaymentFailure(paymentAmount, paymentCurrency);
            }
        } else {
            // Paypal payment
            mPaypal.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The amount and currency are not used on success; only the reference is kept.
     */
    private void onPayUMoneyPaymentSuccess(String paymentAmount, String paymentCurrency, String paymentReference) {
        onPaymentSuccess(paymentReference);
    }

    private void onPayUMoneyPaymentFailure(String paymentAmount, String paymentCurrency) {
        // Example: currency "INR" and amount "250" show "Payment of INR 250 failed."
        new MaterialDialog.Builder(getActivity())
                .title(R.string.payment_failure)
                .content("Payment of " + paymentCurrency + " " + paymentAmount + " failed.")
                .positiveText(R.string.dismiss)
                .show();
    }

    @Override
    public void onDestroy() {
        mPaypal.stopPaypalService(getActivity());
        super.onDestroy();
    }

    /**
     * Shared end of every payment path. It stores the reference as the transaction id on the
     * Application's order, which is empty for free and COD orders. The loading dialog stays up
     * until onAddOrderSuccess or onAddOrderFailure dismisses it.
     */
    private void onPaymentSuccess(String referenceId) {
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        orderModel.setTransactionId(referenceId);
        ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);

        // Paid already: the order is sent even while the network seems down, so a brief drop
        // does not lose it; a send that fails shows its error.
        displayLoadingDialog(false);
        mAddOrderApi.addOrder(orderModel);
    }

    /**
     * Bound in bindViews; only txt_payment is read, in init.
     */
    TextView txt_address, txt_time, txt_payment;

    @Override
    public void onAddOrderSuccess(int orderId, String message) {
        dismissLoadingDialog();
        displayShortToast(message);

        // The order is read before it is cleared below, because its new reward point total is
        // copied onto the user.
        final OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        final UserModel userModel = RealmDb.getUser();
        // The points are written inside a Realm transaction, and then RealmDb.updateUser is called
        // with the same user object. After this the Application holds no current order.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                userModel.setRewardPoints(orderModel.getNewRewardPoints());
            }
        });
        realm.close();
        RealmDb.updateUser(userModel);

        ((Initializer) getActivity().getApplication()).setCurrentOrderModel(null);

        // The PDF is requested only when the network is available. Without it the loading dialog
        // has already been dismissed and the screen stays on this fragment.
        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            mGeneratePdfApi.generatePdf(orderId);
        }
    }

    @Override
    public void onAddOrderFailure(String message) {
        dismissLoadingDialog();
        displayLongToast(message);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onGeneratePdfSuccess() {
        dismissLoadingDialog();
        // Sets the show_order_preview preference to true, then navigates in a posted runnable
        // rather than directly inside this callback.
        SharedPrefUtil.saveBoolean(getActivity().getApplicationContext(), "show_order_preview", true);
        postUIRunnable(new Runnable() {
            @Override
            public void run() {
                // The checkout steps leave the back stack: Home is shown as at the start.
                StandardUtil.setFragmentWithoutBackStack(getActivity(), R.id.frame_layout_dashboard_container, HomeFragment.newInstance(true), true);
            }
        });
    }

    @Override
    public void onGeneratePdfFailure(String message) {
        try {
            dismissLoadingDialog();
            // If the fragment is no longer attached to a FragmentManager, the failure is dropped
            // and no navigation happens. Otherwise it ends like a success, setting the same flag
            // and going Home, so the order flow ends the same way either way.
            if (getFragmentManager() == null) {
                return;
            }

            SharedPrefUtil.saveBoolean(getActivity().getApplicationContext(), "show_order_preview", true);
            postUIRunnable(new Runnable() {
                @Override
                public void run() {
                    // The checkout steps leave the back stack: Home is shown as at the start.
                    StandardUtil.setFragmentWithoutBackStack(getActivity(), R.id.frame_layout_dashboard_container, HomeFragment.newInstance(true), true);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
