/*
 * Shows the user's cart and works out what the order will cost. The basket is fetched from the
 * server. Out-of-stock and in-stock products are listed through ProductsRecyclerAdapter, and the
 * price summary is built from coupon or promotion discounts, reward points, delivery charge and
 * VAT. The basket's gross-pay value is the shared running total: removeDiscount, applyPromotion,
 * the coupon callback and applyRewardPoints each set it and then call setCartDetails, which adds
 * delivery and VAT on top. Each step also copies its result into the app-wide OrderModel held by
 * Initializer. Checkout copies the cart ids, the amount and any picked prescription image into
 * that order and opens DeliveryAddressFragment. Basket-dependent actions need onGetMyBasketSuccess
 * to have run first.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.Initializer;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.cart.coupon.OnSetCouponCodeApiListener;
import com.fensavan.brgrocery.apis.cart.coupon.SetCouponCodeApi;
import com.fensavan.brgrocery.apis.cart.get.GetMyBasketApi;
import com.fensavan.brgrocery.apis.cart.get.OnGetMyBasketApiListener;
import com.fensavan.brgrocery.apis.rewardPoints.OnRewardPointsApiListener;
import com.fensavan.brgrocery.apis.rewardPoints.RewardPointsApi;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.CartModel;
import com.fensavan.brgrocery.models.CouponModel;
import com.fensavan.brgrocery.models.MyBasketModel;
import com.fensavan.brgrocery.models.OrderModel;
import com.fensavan.brgrocery.models.ProductModel;
import com.fensavan.brgrocery.ui.adapters.recycler.ProductsRecyclerAdapter;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;
import com.fensavan.brgrocery.ui.fragments.checkout.DeliveryAddressFragment;
import com.fensavan.starterpack.utils.ImagePickerUtil;
import com.fensavan.starterpack.utils.PermissionsHelperUtil;
import com.imagepicker.FilePickUtils;
import com.imagepicker.LifeCycleCallBackManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the listener for its own buttons, the basket, coupon and reward-point API callbacks, the
 * search box and the image picker, so every asynchronous result comes back into this one fragment.
 */
public class MyBasketFragment extends BaseTopFragment implements View.OnClickListener, OnGetMyBasketApiListener, OnSetCouponCodeApiListener, SearchView.OnQueryTextListener, OnRewardPointsApiListener, ImagePickerUtil.OnImagePickerListener {
    private static final String TAG = MyBasketFragment.class.getSimpleName();

    private RecyclerView mRecyclerViewItems;
    private Button mBtnCheckout;
    private Button mBtnApplyCoupon;
    private Button mBtnRedeemRewardPoints;
    private LinearLayout mLinearLayoutMyBasket;
    //Cart related details
    private TextView mTxtTotalItems;
    private TextView mTxtTotalItemsEnd;
    private TextView mTxtPrice;
    private TextView mTxtCouponCode;
    private TextView mTxtCouponDiscount;
    private TextView mTxtRewardPoints;
    private TextView mTxtRewardDiscount;
    private TextView mTxtTotalPrice;
    private TextView mTxtDeliveryCharges;
    private TextView mTxtVatPercent;
    private TextView mTxtVatCharges;
    /**
     * Type strings that coupon and promotion types are compared against to choose between a flat
     * amount and a percentage.
     */
    private static final String ARG_FIXED = "fixed";
    private static final String ARG_PERCENTAGE = "percent";
    private NestedScrollView mNestedScrollViewCart;
    private RelativeLayout mRelativeLayoutCartUnavailable;

    //Other
    private ProductsRecyclerAdapter mProductsRecyclerAdapter;
    private List<ProductModel> mProductModels;
    private GetMyBasketApi mGetMyBasketApi;
    /**
     * Cart total cut to a whole number as a string, set in setCartDetails; checkout sends it as
     * the amount when nothing has changed the gross pay.
     */
    private String mTotalCartAmount;
    private SetCouponCodeApi mSetCouponCodeApi;
    private RewardPointsApi mRewardPointsApi;
    /**
     * Gross price noted by setCartDetails when a discount or reward makes it differ from the item
     * total.
     */
    private double mTotalPrice;
    /**
     * Null until the basket request succeeds; the click handlers and price methods read it, so
     * they depend on that callback having run.
     */
    private MyBasketModel mMyBasketModel;
    /**
     * Stays true unless checkout navigates on; onDestroyView then drops the coupon from the shared
     * order so it does not carry over.
     */
    private boolean mRemoveDiscount = true;
    private Button button_upload;

    LinearLayout ll_precations;
    ImageView img_precations;

    // to upload the image of preception
    ImagePickerUtil imagePickerUtil;
    FilePickUtils filePickUtils;
    LifeCycleCallBackManager lifeCycleCallBackManager;
    /**
     * Path of the picked image; stays null until a pick succeeds, and checkout copies it into the
     * order only when it is non-empty.
     */
    String imagePath = null;

    /**
     * Called by FilePickUtils after the user picks a file; it stores the path for checkout,
     * decodes the whole file into a bitmap and shows it in the preview container that starts
     * hidden.
     */
    private FilePickUtils.OnFileChoose onFileChoose = new FilePickUtils.OnFileChoose() {
        @Override
        public void onFileChoose(String filePath, int originalRequestCode, int resultRequestCode) {
            imagePath = filePath;
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            ll_precations.setVisibility(View.VISIBLE);
            img_precations.setImageBitmap(bitmap);
        }

    };


    public MyBasketFragment() {
        // Required empty public constructor
    }

    public MyBasketModel getMyBasketModel() {
        return mMyBasketModel;
    }

    /**
     * Gives the fragment an empty argument bundle; nothing is read from it.
     */
    public static MyBasketFragment newInstance() {
        Bundle args = new Bundle();
        MyBasketFragment fragment = new MyBasketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_basket, container, false);
        // Every view field is looked up here, before init runs in onActivityCreated and attaches
        // listeners to them.
        bindViews(view);
        updateTitle(getString(R.string.my_cart));
        return view;
    }

    private void bindViews(View view) {
        mRecyclerViewItems = (RecyclerView) view.findViewById(R.id.recycler_view_items);
        mBtnCheckout = (Button) view.findViewById(R.id.button_checkout);
        mBtnApplyCoupon = (Button) view.findViewById(R.id.button_apply_coupon);
        mBtnRedeemRewardPoints = (Button) view.findViewById(R.id.button_redeem_reward_points);
        button_upload = (Button) view.findViewById(R.id.button_upload);
        mLinearLayoutMyBasket = (LinearLayout) view.findViewById(R.id.linear_layout_my_basket);
        mTxtTotalItems = (TextView) view.findViewById(R.id.text_view_total_items);
        mTxtPrice = (TextView) view.findViewById(R.id.text_view_price);
        mTxtTotalPrice = (TextView) view.findViewById(R.id.text_view_total_price);
        mTxtTotalItemsEnd = (TextView) view.findViewById(R.id.text_view_total_quantity_end);
        mTxtPrice = (TextView) view.findViewById(R.id.text_view_price);
        mTxtCouponCode = (TextView) view.findViewById(R.id.text_view_coupon_code);
        mTxtCouponDiscount = (TextView) view.findViewById(R.id.text_view_coupon_discount);
        mTxtRewardPoints = (TextView) view.findViewById(R.id.text_view_reward_points);
        mTxtRewardDiscount = (TextView) view.findViewById(R.id.text_view_reward_points_discount);
        mTxtDeliveryCharges = (TextView) view.findViewById(R.id.text_view_delivery_charges);
        mTxtVatPercent = (TextView) view.findViewById(R.id.text_view_vat_charge_percent);
        mTxtVatCharges = (TextView) view.findViewById(R.id.text_view_vat_charges);
        mNestedScrollViewCart = (NestedScrollView) view.findViewById(R.id.nested_scroll_view_cart);
        mRelativeLayoutCartUnavailable = (RelativeLayout) view.findViewById(R.id.relative_layout_cart_unavailable);
        ll_precations = (LinearLayout) view.findViewById(R.id.ll_precations);
        img_precations = (ImageView) view.findViewById(R.id.img_precations);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Starts the basket request and wires every button and the file picker; the pick callbacks are
     * routed through lifeCycleCallBackManager.
     */
    public void init() {
        mGetMyBasketApi = new GetMyBasketApi(this);
        // With no network nothing is requested, no loading dialog is shown and no basket callback
        // arrives.
        if (isNetworkAvailable()) {
            // The loading dialog is dismissed in onGetMyBasketSuccess or onGetMyBasketFailure.
            displayLoadingDialog(false);
            mGetMyBasketApi.get();
        }
        mSetCouponCodeApi = new SetCouponCodeApi(this);
        mRewardPointsApi = new RewardPointsApi(this);
        mBtnCheckout.setOnClickListener(this);
        mBtnApplyCoupon.setOnClickListener(this);
        mBtnRedeemRewardPoints.setOnClickListener(this);
        button_upload.setOnClickListener(this);
        imagePickerUtil = new ImagePickerUtil(newInstance());
        // The picker gets this fragment and onFileChoose, so the chosen path lands in imagePath.
        filePickUtils = new FilePickUtils(this, onFileChoose);
        // Kept so permission and activity results can be passed back to the picker.
        lifeCycleCallBackManager = filePickUtils.getCallBackManager();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_apply_coupon:
                performApplyCoupon();
                break;
            case R.id.button_checkout:
                try {
                    // Checkout goes ahead only with a network and a total at or above the minimum
                    // order; without a network and with the minimum met, the tap does nothing.
                    // Before the basket loads, mMyBasketModel is null and the exception is caught
                    // below.
                    if (isNetworkAvailable() && mMyBasketModel.getTotalPrice() >= mMyBasketModel.getMinOrderPrice()) {
                        onCheckout();
                    } else if (mMyBasketModel.getTotalPrice() < mMyBasketModel.getMinOrderPrice()) {
                        // Example: with a minimum of 200.0 and a total of 150 the user sees
                        // "...greater than ₹ 200.0".
                        String msg = "Minimum order price must be greater than \u20B9 " + String.valueOf(mMyBasketModel.getMinOrderPrice());
                        displayErrorDialog(getString(R.string.md_error_label), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.button_redeem_reward_points:
                // Points are fetched first; onGetRewardPointsSuccess then runs
                // performRedeemRewardPoints to apply them.
                if (isNetworkAvailable()) {
                    displayLoadingDialog(false);
                    mRewardPointsApi.get(RealmDb.getUser().getId());
                }
                break;

            case R.id.button_upload:
                // On platforms that need runtime permissions, any missing ones are asked for
                // through a dialog, and the gallery opens only when none are missing.
                if (PermissionsHelperUtil.areExplicitPermissionsRequired()) {
                    List<String> premissionLsit = PermissionsHelperUtil.isAllPremissiongranted(getActivity());
                    if (premissionLsit != null && premissionLsit.size() > 0) {
                        PermissionsHelperUtil.show(getActivity(), this.getResources().getString(R.string.app_name), premissionLsit);
                    } else {
                        filePickUtils.requestImageGallery(111, false, true);
                    }
                } else {
                    filePickUtils.requestImageGallery(111, false, true);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (lifeCycleCallBackManager != null) {
            // Passes permission results to the picker so it can continue a request it started.
            lifeCycleCallBackManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (lifeCycleCallBackManager != null) {
            // Passes the gallery result to FilePickUtils, which in turn calls onFileChoose.
            lifeCycleCallBackManager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Builds the shared order from the cart and moves to the delivery address screen; with an
     * empty cart it shows a toast and does not move.
     */
    private void onCheckout() {
        // With no points redeemed, applyRewardPoints(0) still runs: it sets the order's applied
        // points to 0, works out the new balance and sets gross pay to total minus discount.
        if (mMyBasketModel.getRewardPoints() == 0) {
            applyRewardPoints(0);
        }
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        List<CartModel> list = mProductsRecyclerAdapter.getCartModels();
        // Drops repeated cart ids while keeping first-seen order, e.g. ids 4, 7, 4 give "4,7".
        Set<Integer> set = new HashSet<Integer>();
        String cartIds = "";
        for (CartModel cartModel : list) {
            if (!set.contains(cartModel.getCartId())) {
                cartIds += cartModel.getCartId() + ",";
            }
            set.add(cartModel.getCartId());
        }
        if (TextUtils.isEmpty(cartIds)) {
            displayShortToast(R.string.no_items_avail_in_cart);
            return;
        } else {
            // Strips the trailing comma from the joined ids.
            cartIds = cartIds.substring(0, cartIds.length() - 1);
        }
        orderModel.setCartIds(cartIds);
        // The whole-number total string is sent only when gross pay still equals the item total;
        // otherwise the gross pay, with its discounts and charges, is sent.
        if (!TextUtils.isEmpty(mTotalCartAmount) && mMyBasketModel.getTotalPriceGrossPay() == mMyBasketModel.getTotalPrice()) {
            orderModel.setAmount(mTotalCartAmount);
        } else {
            orderModel.setAmount(String.valueOf(mMyBasketModel.getTotalPriceGrossPay()));
        }

        if (!TextUtils.isEmpty(imagePath)) {
            orderModel.setImagePath(imagePath);
        }
        ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
        // Keeps the coupon on the order for the next screens, since onDestroyView clears it only
        // while this flag is true.
        mRemoveDiscount = false;
        setFragment(R.id.frame_layout_dashboard_container, DeliveryAddressFragment.newInstance(), true);
    }

    /**
     * Asks for a coupon code in a dialog that does not accept empty input, then sends it to
     * SetCouponCodeApi; the answer comes back in onSetCouponCodeSuccess or onSetCouponCodeFailure.
     */
    private void performApplyCoupon() {
        new MaterialDialog
                .Builder(getActivity())
                .title(R.string.apply_coupon)
                .input(getString(R.string.valid_coupon_code), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String code = input.toString();
                        if (isNetworkAvailable()) {
                            displayLoadingDialog(false);
                            mSetCouponCodeApi.apply(code);
                        }
                    }
                })
                .positiveText(R.string.apply)
                .negativeText(R.string.dismiss)
                .show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by other screens before updateMenu fills the menu for this one.
        menu.clear();
        updateMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetMyBasketSuccess(MyBasketModel myBasketModel) {
        mNestedScrollViewCart.setVisibility(View.VISIBLE);
        mRelativeLayoutCartUnavailable.setVisibility(View.GONE);
        mMyBasketModel = myBasketModel;
        dismissLoadingDialog();
        List<ProductModel> productModels = new ArrayList<>();
        // Out-of-stock items go first and are flagged so the adapter can show them as unavailable;
        // in-stock items follow.
        for (CartModel model : myBasketModel.getOutOfStockModels()) {
            ProductModel productModel = model.getProductModel();
            productModel.setCartId(model.getCartId());
            productModel.setCartProductQuantityAvailable(model.getProductModel().getStock());
            productModel.setOutOfStockInCart(true);
            productModels.add(productModel);
        }
        for (CartModel model : myBasketModel.getCartModels()) {
            ProductModel productModel = model.getProductModel();
            productModel.setCartId(model.getCartId());
            productModel.setCartProductQuantityAvailable(model.getProductModel().getStock());
            productModel.setOutOfStockInCart(false);
            productModels.add(productModel);
        }
        mProductModels = productModels;
        mProductsRecyclerAdapter = new ProductsRecyclerAdapter(productModels);
        mProductsRecyclerAdapter.setFromCart(true);
        // Only the in-stock cart models go to the adapter, and checkout reads cart ids from them,
        // so out-of-stock items are left out of the order.
        mProductsRecyclerAdapter.updateCartModel(myBasketModel.getCartModels());
        mProductsRecyclerAdapter.setMyBasketFragmentInstance(this);
        mRecyclerViewItems.setAdapter(mProductsRecyclerAdapter);
        mRecyclerViewItems.setNestedScrollingEnabled(false);
        // The cart count shown elsewhere counts in-stock entries only.
        updateCartQuantity(myBasketModel.getCartModels().size());
        provideCurrentAdapter(mProductsRecyclerAdapter);
        setCartDetails(myBasketModel);
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        // A server promotion replaces any coupon and hides the coupon button. A coupon left on the
        // order from an earlier visit is dropped, with the promotion kept. Otherwise the promotion
        // title is cleared as well.
        if (myBasketModel.isPromotionAvailable()) {
            displayShortToast("Promotion applied");
            // Resets discount, coupon and reward points on both models before the promotion sets
            // its own discount.
            removeDiscount(false);
            applyPromotion();
            mBtnApplyCoupon.setVisibility(View.GONE);
        } else if (orderModel != null && orderModel.getCouponModel() != null) {
            orderModel.setCouponModel(null);
            removeDiscount(false);
        } else {
            removeDiscount(true);
            mBtnApplyCoupon.setVisibility(View.VISIBLE);
        }
        ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
        mLinearLayoutMyBasket.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the price summary and then turns the basket's gross pay into the amount payable by
     * adding delivery and VAT in place; callers set gross pay fresh before each call so the
     * charges are not added twice.
     */
    public void setCartDetails(MyBasketModel myBasketModel) {
        mMyBasketModel.setTotalPrice(myBasketModel.getTotalPrice());
        mTxtTotalItems.setText("Qty: " + myBasketModel.getTotalQuantity());
        mTxtTotalItemsEnd.setText("Qty: " + myBasketModel.getTotalQuantity());
        mTxtPrice.setText("\u20B9 " + String.valueOf(myBasketModel.getTotalPrice()));
        // The cast drops the fraction, e.g. 499.5 becomes "499".
        mTotalCartAmount = String.valueOf((int) myBasketModel.getTotalPrice());
        double couponDiscount;
        double rewardDiscount;
        double rewardPoints;
        double deliveryChargs = 0;
        String label = "-";
        // Gross pay differs from the item total only after a discount or reward change; then
        // discount, code and points are shown, with "-" for any that are zero.
        if (myBasketModel.getTotalPriceGrossPay() != myBasketModel.getTotalPrice()) {
            double grossPrice = myBasketModel.getTotalPriceGrossPay();
            rewardPoints = myBasketModel.getRewardPoints();
            couponDiscount = myBasketModel.getDiscount();
            // One reward point is worth 10 in price, e.g. 5 points show a discount of 50.0.
            rewardDiscount = rewardPoints * 10;
            mTotalPrice = grossPrice;
            mTxtTotalPrice.setText("\u20B9 " + String.valueOf(grossPrice));
            mTxtCouponDiscount.setText("\u20B9 " + String.valueOf(couponDiscount));
            mTxtCouponCode.setText(String.valueOf(myBasketModel.getCouponCode()));
            mTxtRewardPoints.setText(String.valueOf((int) rewardPoints));
            mTxtRewardDiscount.setText("\u20B9 " + String.valueOf(rewardDiscount));
            if (grossPrice == 0)
                mTxtTotalPrice.setText(label);
            if (couponDiscount == 0)
                mTxtCouponDiscount.setText(label);
            if (TextUtils.isEmpty(myBasketModel.getCouponCode()))
                mTxtCouponCode.setText(label);
            if (rewardPoints == 0) {
                mTxtRewardPoints.setText(label);
                mTxtRewardDiscount.setText(label);
            }
        } else {
            // The total shown here is overwritten further down by the payable that includes
            // delivery and VAT.
            mTxtTotalPrice.setText(mTxtPrice.getText().toString());
            mTxtCouponDiscount.setText("\u20B9 " + "0.0");
            mTxtCouponCode.setText("-");
            mTxtRewardPoints.setText("-");
            mTxtRewardDiscount.setText("-");
        }
        // Delivery is charged only while the item total is under the free-delivery threshold;
        // otherwise the basket's delivery charge is set to "0" and the label stays "-".
        if (myBasketModel.getTotalPrice() < myBasketModel.getMinAmountForNoDeliveryCharge()) {
            deliveryChargs = myBasketModel.getDeliveryCharge();
        }

        if (deliveryChargs != 0)
            label = "\u20B9 " + String.valueOf(deliveryChargs);
        else
            myBasketModel.setDeliveryCharge("0");
        mTxtDeliveryCharges.setText(label);

        mMyBasketModel.setTotalPriceGrossPay(mMyBasketModel.getTotalPriceGrossPay());
        // VAT is taken on the gross pay before delivery is added, e.g. gross 500 at 5 % gives
        // 25.0; with delivery 40 the payable becomes 565.0.
        double totalVatCharge = mMyBasketModel.getTotalPriceGrossPay() * myBasketModel.getVatPercent() / 100;
        mMyBasketModel.setTotalPriceGrossPay(mMyBasketModel.getTotalPriceGrossPay() + deliveryChargs);

        mTxtVatPercent.setText(myBasketModel.getVatPercent() + " %");
        mTxtVatCharges.setText("\u20B9 " + String.valueOf(totalVatCharge));
        mMyBasketModel.setTotalPriceGrossPay(mMyBasketModel.getTotalPriceGrossPay() + totalVatCharge);
        mTxtTotalPrice.setText("\u20B9 " + String.valueOf(mMyBasketModel.getTotalPriceGrossPay()));

        mRelativeLayoutCartUnavailable.setVisibility(View.GONE);
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        // The order receives the charges worked out here, so the checkout screens use the same
        // figures as this summary.
        orderModel.setDeliveryCharge(mMyBasketModel.getDeliveryCharge());
        orderModel.setVatCharges(totalVatCharge);
        if (orderModel != null)
            orderModel.getCouponModel();
    }

    @Override
    public void onGetMyBasketFailure(String error) {
        dismissLoadingDialog();
        displayLongToast(error);
        mNestedScrollViewCart.setVisibility(View.GONE);
        mRelativeLayoutCartUnavailable.setVisibility(View.VISIBLE);
        if (TextUtils.equals(error, "Do not have any product into cart")) {
            updateCartQuantity(0);
        }
        mLinearLayoutMyBasket.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSetCouponCodeSuccess(CouponModel couponModel, String coupon) {
        dismissLoadingDialog();
        double discount = 0;
        if (TextUtils.equals(couponModel.getType(), ARG_FIXED)) {
            // A fixed coupon checks its minimum against the item total.
            if (mMyBasketModel.getTotalPrice() < Double.parseDouble(couponModel.getMinAmount())) {
                displayErrorDialog(getString(R.string.md_error_label), getString(R.string.min_cart_price_err) + couponModel.getMinAmount());
            } else {
                discount = onDiscount(couponModel);
                if (coupon != null) {
                    displayShortToast(coupon);
                }
            }
        } else if (TextUtils.equals(couponModel.getType(), ARG_PERCENTAGE)) {
            // A percent coupon checks its minimum, strictly greater than, against the current
            // payable, which already includes delivery and VAT from the last setCartDetails.
            if (mMyBasketModel.getTotalPriceGrossPay() > Double.parseDouble(couponModel.getMinAmount())) {
                discount = onDiscount(couponModel);
                // Rejects a discount larger than the payable, e.g. a 600 discount on a 500
                // payable.
                if (discount > mMyBasketModel.getTotalPriceGrossPay()) {
                    displayErrorDialog(getString(R.string.md_error_label), getString(R.string.coupon_not_apply));
                    discount = 0;
                }
            } else {
                displayErrorDialog(getString(R.string.md_error_label), getString(R.string.min_cart_price_err) + couponModel.getMinAmount());
            }
        }
        // The int cast means discounts under 1 are dropped as well as zero, e.g. 0.8 returns here
        // with nothing changed.
        if ((int) discount == 0)
            return;
        mMyBasketModel.setDiscount(discount);
        mMyBasketModel.setTotalPriceGrossPay(mMyBasketModel.getTotalPrice() - discount);
        mMyBasketModel.setCouponCode(couponModel.getCode());
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        orderModel.setCouponModel(couponModel);
        orderModel.setCouponId(couponModel.getId());
        orderModel.setDiscountApplied(discount);
        // Reward points already on the order are taken off again, clamped at zero, e.g. total 300,
        // discount 30 and 5 points give 220.
        double rewardPoints = orderModel.getAppliedRewardPoints();
        if (rewardPoints != 0) {
            double amt = mMyBasketModel.getTotalPrice() - discount - rewardPoints * 10;
            if (amt < 0) {
                amt = 0;
            }
            mMyBasketModel.setTotalPriceGrossPay(amt);
        }
        if (discount >= 0) {
            setCartDetails(mMyBasketModel);
            ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
        }
    }

    /**
     * Resets coupon or promotion discount and reward points on the basket and the order, then
     * rebuilds the summary from the plain item total.
     */
    private void removeDiscount(boolean removePromotion) {
        mMyBasketModel.setDiscount(0);
        mMyBasketModel.setTotalPriceGrossPay(mMyBasketModel.getTotalPrice());
        mMyBasketModel.setCouponCode(null);
        if (removePromotion) {
            // The promotion title set here, or kept, is copied into the order below, so clearing
            // it also clears the order's promotion title.
            mMyBasketModel.getPromotionDetail().setTitle(null);
        }
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        orderModel.setCouponModel(null);
        orderModel.setCouponId(0);
        orderModel.setDiscountApplied(0);
        orderModel.setAppliedRewardPoints(0);
        orderModel.setNewRewardPoints(0);
        orderModel.setPromotionTitle(mMyBasketModel.getPromotionDetail().getTitle());
        orderModel.setPromotionId(mMyBasketModel.getPromotionDetail().getId());
        ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
        setCartDetails(mMyBasketModel);
    }

    /**
     * Works out the promotion discount and applies it like a coupon, labelled "Promotion" in the
     * coupon-code field.
     */
    private void applyPromotion() {
        double discount = 0;
        if (TextUtils.equals(ARG_PERCENTAGE, mMyBasketModel.getPromotionDetail().getType())) {
            // For a percent promotion, each listed category adds percent of price × quantity for
            // each in-stock item in it; e.g. category 2, price 50, quantity 3 and 10 % adds 15.
            for (int i = 0; i < mMyBasketModel.getPromotionDetail().getCategoryApplyingOn().size(); i++) {
                for (int j = 0; j < mMyBasketModel.getCartModels().size(); j++) {
                    if (TextUtils.equals(mMyBasketModel.getPromotionDetail().getCategoryApplyingOn().get(i), "" + mMyBasketModel.getCartModels().get(j).getProductModel().getCategoryId())) {
                        discount += (Double.parseDouble(mMyBasketModel.getCartModels().get(j).getProductModel().getDiscountedPrice()) * mMyBasketModel.getPromotionDetail().getPercent() / 100) * mMyBasketModel.getCartModels().get(j).getProductModel().getQuantity();
                    }
                }
            }
        } else if (TextUtils.equals(ARG_FIXED, mMyBasketModel.getPromotionDetail().getType())) {
            // A fixed promotion gives its set amount whatever is in the cart.
            discount = Double.parseDouble(mMyBasketModel.getPromotionDetail().getFixedAmount());
        }
        OrderModel model = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        model.setPromotionTitle(mMyBasketModel.getPromotionDetail().getTitle());
        model.setPromotionId(mMyBasketModel.getPromotionDetail().getId());
        model.setDiscountApplied(discount);
        ((Initializer) getActivity().getApplication()).setCurrentOrderModel(model);
        mMyBasketModel.setDiscount(discount);
        mMyBasketModel.setTotalPriceGrossPay(mMyBasketModel.getTotalPrice() - discount);
        mMyBasketModel.setCouponCode("Promotion");
        setCartDetails(mMyBasketModel);
    }

    /**
     * A percent coupon gives its percent of the matched subtotal; a fixed coupon gives its amount
     * (held in percent) when the cart has an item it applies to. The coupon id goes to the order
     * only when the coupon is applied.
     */
    private double onDiscount(CouponModel couponModel) {
        double discount = 0;
        double cartSubtotal = 0;
        double couponItemsSubtotal = 0;
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
        // The discount is the coupon percent of the subtotal of cart items whose category is
        // listed in the coupon. With ids "3,5", one category-3 item at 100 × 2 and 10 percent, the
        // discount is 20. A category id listed twice counts its items twice. The minimum is
        // checked against the whole cart total, counted once.
        for (int j = 0; j < mMyBasketModel.getCartModels().size(); j++) {
            // Sums discounted price × quantity over every in-stock cart item, the figure the
            // coupon minimum is checked against.
            cartSubtotal += Double.parseDouble(mMyBasketModel.getCartModels().get(j).getProductModel().getDiscountedPrice()) * mMyBasketModel.getCartModels().get(j).getProductModel().getQuantity();
        }
        // Ids are compared as exact strings, so an id written with a space after the comma matches
        // no category.
        String[] ids = couponModel.getCategoryIds().split(",");
        for (int i = 0; i < ids.length; i++) {
            for (int j = 0; j < mMyBasketModel.getCartModels().size(); j++) {
                if (TextUtils.equals(ids[i], String.valueOf(mMyBasketModel.getCartModels().get(j).getProductModel().getCategoryId()))) {
                    couponItemsSubtotal += Double.parseDouble(mMyBasketModel.getCartModels().get(j).getProductModel().getDiscountedPrice()) * mMyBasketModel.getCartModels().get(j).getProductModel().getQuantity();
                }
            }
        }
        if (cartSubtotal >= Double.parseDouble(couponModel.getMinAmount())) {
            if (TextUtils.equals(couponModel.getType(), ARG_FIXED)) {
                discount = couponItemsSubtotal > 0 ? couponModel.getPercent() : 0;
            } else {
                discount = couponItemsSubtotal * couponModel.getPercent() / 100;
            }
            // Reapplying the code already on the order shows a different toast, but the discount
            // is still returned and applied.
            if (orderModel.getCouponModel() != null && couponModel.getCode().equalsIgnoreCase(orderModel.getCouponModel().getCode())) {
                displayShortToast("Coupon Already Applied.");
            } else {
                if (discount != 0) {
                    displayShortToast("Coupon Applied Successfully");
                } else {
                    displayLongToast(R.string.cannot_apply_this_coupon_code);
                }
            }
        } else {
            displayLongToast(R.string.cannot_apply_this_coupon_code);
        }
        return discount;
    }

    @Override
    public void onSetCouponCodeFailure(String error) {
        dismissLoadingDialog();
        displayLongToast(error);
    }

    @Override
    public void onGetRewardPointsSuccess(double points) {
        dismissLoadingDialog();
        performRedeemRewardPoints();
    }

    private void performRedeemRewardPoints() {
        // Fewer than 10 stored points cannot be redeemed, and nothing changes.
        if (RealmDb.getUser().getRewardPoints() < 10) {
            displayLongToast("Atleast 10 Redeem Points required ");
        } else {
            applyRewardPoints(RealmDb.getUser().getRewardPoints());
        }
    }

    /**
     * Takes points off the payable at 10 per point. The points used are capped so the payable does
     * not go below zero. The order gets the balance left afterwards, plus the points earned by
     * this order.
     */
    private void applyRewardPoints(double rewardpoint) {
        OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
        double amountToPay = 0;
        // Example: total 95, no discount and 20 points give 95 − 200, which is below zero, so the
        // cap below applies.
        amountToPay = mMyBasketModel.getTotalPrice() - mMyBasketModel.getDiscount() - rewardpoint * 10;
        if (amountToPay < 0) {
            if ((mMyBasketModel.getTotalPrice() - mMyBasketModel.getDiscount()) % 10 == 0) {
                rewardpoint = (mMyBasketModel.getTotalPrice() - mMyBasketModel.getDiscount()) / 10;
                amountToPay = 0;
            } else {
                // When the remaining amount is not a multiple of 10, only whole tens are covered;
                // 95 gives 9 points and 5 left to pay.
                rewardpoint = (int) ((mMyBasketModel.getTotalPrice() - mMyBasketModel.getDiscount()) / 10);
                amountToPay = (mMyBasketModel.getTotalPrice() - mMyBasketModel.getDiscount()) - rewardpoint * 10;
            }
        }

        // The balance is the stored points minus those used, plus one per full 1000 of item total;
        // e.g. 20 − 9 with a total of 95 gives 11, and a total of 2500 would add 2.
        double newRewardPoints = RealmDb.getUser().getRewardPoints() - rewardpoint;
        Log.e(TAG, "applyRewardPoints: " + newRewardPoints);
        if (mMyBasketModel.getTotalPrice() / 1000 >= 1)
            newRewardPoints += (int) (mMyBasketModel.getTotalPrice() / 1000);
        Log.e(TAG, "applyRewardPoints: " + newRewardPoints);
        orderModel.setNewRewardPoints(newRewardPoints);
        orderModel.setAppliedRewardPoints(rewardpoint);
        mMyBasketModel.setRewardPoints(rewardpoint);
        mMyBasketModel.setTotalPriceGrossPay(amountToPay);
        // Gross pay is set just before this call, so delivery and VAT are added once onto the
        // amount after points.
        setCartDetails(mMyBasketModel);
        ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
    }

    @Override
    public void onGetRewardPointsFailure(String error) {
        dismissLoadingDialog();
        displayLongToast(error);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView itself.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Searching before the basket has loaded does nothing, since the list is still null.
        if (mProductModels != null) {
            List<ProductModel> filteredModelList = filter(mProductModels, newText);
            mProductsRecyclerAdapter.updateProductModels(filteredModelList);
            // The full list stays in mProductModels, so clearing the query brings every item back.
            mProductsRecyclerAdapter.notifyDataSetChanged();
            mRecyclerViewItems.scrollToPosition(0);
        }
        return false;
    }

    private List<ProductModel> filter(List<ProductModel> productModels, String query) {
        // Case-insensitive substring match on the trimmed query; an empty query matches every
        // title.
        query = query.toLowerCase().trim();
        final List<ProductModel> filteredModelList = new ArrayList<>();
        for (ProductModel model : productModels) {
            final String title = model.getTitle().toLowerCase();
            if (title.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the screen without checking out drops the coupon from the shared order.
        if (mRemoveDiscount) {
            OrderModel orderModel = ((Initializer) getActivity().getApplication()).getCurrentOrderModel();
            orderModel.setCouponModel(null);
            ((Initializer) getActivity().getApplication()).setCurrentOrderModel(orderModel);
        }
    }

    @Override
    public void onImagePickerSuccess(String filePath, boolean isInternalStorage) {
        imagePath = filePath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        ll_precations.setVisibility(View.VISIBLE);
        img_precations.setImageBitmap(bitmap);

    }

    @Override
    public void onImagePickerFailure(String errorMessage) {

    }
}
