/*
 * Shows one product's details and lets the user pick a size, change a quantity, toggle a favorite
 * and send the product to the cart. The fragment starts with the model passed to newInstance and
 * asks the details API for fresh data once the activity exists. Every callback that changes the
 * model ends in setProductDetails, which rebuilds defaults, labels, prices and stock visibility
 * from mProductModel. The number in mTxtQuantity is the working value that the click handlers and
 * cart calls read. A cart tap either adds a new line and then sets its quantity, or modifies a
 * line already known in mCartModels; a successful modify opens the basket screen.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.cart.add.AddProductToCartApi;
import com.fensavan.brgrocery.apis.cart.add.OnAddProductToCartApiListener;
import com.fensavan.brgrocery.apis.cart.modify.ModifyCartItemApi;
import com.fensavan.brgrocery.apis.cart.modify.OnModifyCartItemApiListener;
import com.fensavan.brgrocery.apis.products.details.OnProductDetailsApiListener;
import com.fensavan.brgrocery.apis.products.details.ProductDetailsApi;
import com.fensavan.brgrocery.apis.products.fav.add.AddFavProductApi;
import com.fensavan.brgrocery.apis.products.fav.add.OnAddFavProductApiListener;
import com.fensavan.brgrocery.apis.products.fav.delete.FavProductDeleteApi;
import com.fensavan.brgrocery.apis.products.fav.delete.OnFavProductDeleteApiListener;
import com.fensavan.brgrocery.database.BasicData;
import com.fensavan.brgrocery.models.CartModel;
import com.fensavan.brgrocery.models.InventoryModel;
import com.fensavan.brgrocery.models.MyBasketModel;
import com.fensavan.brgrocery.models.ProductModel;
import com.fensavan.brgrocery.ui.adapters.recycler.ProductImagesRecyclerAdapter;
import com.fensavan.brgrocery.ui.dialogs.SizePickerDialog;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;
import com.fensavan.brgrocery.utils.QuantityMatcher;
import com.fensavan.starterpack.utils.ItemClickSupport;
import com.fensavan.starterpack.utils.NetworkConnectionUtil;
import com.fensavan.starterpack.utils.SpannableUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsFragment extends BaseTopFragment implements View.OnClickListener, OnProductDetailsApiListener,
        OnAddProductToCartApiListener, OnModifyCartItemApiListener, OnAddFavProductApiListener, OnFavProductDeleteApiListener {

    // vars
    private ProductModel mProductModel;
    /**
     * Cart lines known for this product. The add-failure callback appends to it, and a successful
     * modify replaces it with the whole basket.
     */
    private List<CartModel> mCartModels;
    private ProductImagesRecyclerAdapter mProductImagesRecyclerAdapter;
    private int mFavId;
    /**
     * Set to true only when the server rejects an add and returns a cart line. It makes the cart
     * button look for an existing line to modify instead of adding again.
     */
    private boolean mAlreadyAddedToCart;

    // views
    private ImageView mImgProduct;
    private TextView mTxTProductName;
    private TextView mTxtProductType;
    private TextView mTxtInitialPrice;
    private TextView mTxtCurrentPrice;
    private TextView mTxtQuantity;
    private TextView mTxtDeliveryType;
    /**
     * Its text doubles as selection state: the handlers treat the text "Size" as no size chosen
     * yet, and incrementValue also treats "quantity" that way, ignoring case and surrounding
     * spaces.
     */
    private TextView mTxtBtnSize;
    /**
     * Shown in place of the quantity row and cart button when setProductDetails decides the
     * product is out of stock.
     */
    private TextView mTxtOutOfStock;
    private LinearLayout mLinearLayoutBtnSize;
    private ImageButton mImgBtnFav;
    private ImageButton mImgBtnAdd;
    private ImageButton mImgBtnMinus;
    private ImageButton mImgBtnCart;
    private LinearLayout mLinearLayoutPrice;
    private LinearLayout mLinearLayoutQuantity;
    private RecyclerView mRecyclerViewImages;

    // apis
    private ProductDetailsApi mProductDetailsApi;
    private AddProductToCartApi mAddProductToCartApi;
    private ModifyCartItemApi mModifyCartItemApi;
    private FavProductDeleteApi mFavProductDeleteApi;
    private AddFavProductApi mAddFavProductApi;


    /**
     * Bundle key under which newInstance stores the product id and init reads it back.
     */
    private static final String ARG_PRODUCT_ID = "product_id";

    /**
     * The model is held in a field; the arguments carry its id, from which a fragment rebuilt by
     * the system loads the product again.
     */
    public static ProductDetailsFragment newInstance(ProductModel productModel) {
        Bundle args = new Bundle();
        args.putInt(ARG_PRODUCT_ID, productModel.getId());
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        fragment.setArguments(args);
        // With the model set directly, a fragment made here can answer taps before the details
        // request returns.
        fragment.setProductModel(productModel);
        return fragment;
    }

    private void setProductModel(ProductModel productModel) {
        mProductModel = productModel;
    }

    public ProductDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables onCreateOptionsMenu, where the menu is cleared and rebuilt for this screen.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_details, container, false);
        // Views must be bound here, before init runs from onActivityCreated and attaches click
        // listeners to these fields.
        bindViews(view);
        updateTitle(getString(R.string.details));
        return view;
    }

    /**
     * A field whose id is absent from the layout stays null, and later calls on it would throw.
     */
    private void bindViews(View view) {
        mImgProduct = view.findViewById(R.id.image_view_product);
        mTxTProductName = view.findViewById(R.id.text_view_product_name);
        mTxtProductType = view.findViewById(R.id.text_view_product_type);
        mTxtInitialPrice = view.findViewById(R.id.text_view_initial_price);
        mTxtCurrentPrice = view.findViewById(R.id.text_View_current_price);
        mTxtQuantity = view.findViewById(R.id.text_view_quantity);
        mTxtDeliveryType = view.findViewById(R.id.text_view_delivery_type);
        mTxtBtnSize = view.findViewById(R.id.text_view_button_size);
        mTxtOutOfStock = view.findViewById(R.id.text_view_out_of_stock);
        mLinearLayoutBtnSize = view.findViewById(R.id.linear_layout_button_size);
        mImgBtnFav = view.findViewById(R.id.image_button_favorite);
        mImgBtnAdd = view.findViewById(R.id.image_button_add);
        mImgBtnMinus = view.findViewById(R.id.image_button_minus);
        mImgBtnCart = view.findViewById(R.id.image_button_cart);
        mLinearLayoutPrice = view.findViewById(R.id.linear_layout_price);
        mLinearLayoutQuantity = view.findViewById(R.id.linear_layout_quantity);
        mRecyclerViewImages = view.findViewById(R.id.recycler_view_images);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views exist and the activity is available for network
        // checks and dialogs.
        init();
    }

    /**
     * The details request is sent only with a network. Otherwise the screen stays unfilled until
     * another callback redraws it.
     */
    private void init() {
        mProductDetailsApi = new ProductDetailsApi(this);

        if (isNetworkAvailable()) {
            // The loading dialog is dismissed by either details callback.
            displayLoadingDialog(false);
            try {
                // Any exception here, including one from absent arguments, is printed, and init
                // still goes on to create the other APIs and listeners.
                mProductDetailsApi.getProductDetails(getArguments().getInt(ARG_PRODUCT_ID));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These APIs are created even without a network, so later taps can use them. Each reports
        // back to this fragment.
        mAddProductToCartApi = new AddProductToCartApi(this);
        mModifyCartItemApi = new ModifyCartItemApi(this);
        mAddFavProductApi = new AddFavProductApi(this);
        mFavProductDeleteApi = new FavProductDeleteApi(this);

        // All six controls share onClick, which dispatches on the view id.
        mLinearLayoutBtnSize.setOnClickListener(this);
        mImgProduct.setOnClickListener(this);
        mImgBtnFav.setOnClickListener(this);
        mImgBtnAdd.setOnClickListener(this);
        mImgBtnMinus.setOnClickListener(this);
        mImgBtnCart.setOnClickListener(this);

    }

    @Override
    public void onProductDetailsSuccess(ProductModel productModel) {
        dismissLoadingDialog();
        // The server copy replaces the model from newInstance. Its size-changed flag then decides
        // whether setProductDetails reseeds the defaults.
        mProductModel = productModel;
        setProductDetails();
    }


    @Override
    public void onProductDetailsFailure(String error) {
        dismissLoadingDialog();
        displayLongToast(error);
    }

    /**
     * Redraws the whole screen from mProductModel and does nothing while it is null. The details,
     * size, quantity, cart and favorite paths all end here.
     */
    private void setProductDetails() {
        if (mProductModel != null) {

            // Defaults are seeded from the first inventory entry only while no size has been
            // chosen and the list holds an entry.
            if (mProductModel.getInventoryModels() != null && !mProductModel.getInventoryModels().isEmpty() && !mProductModel.isSizeChangedManually()) {

                // Each inventory entry becomes a label pair. For example, quantity 500, type "g"
                // and discount price 45 give "500 g" and "₹ 45". Only the first entry's size label
                // is used below.
                List<String[]> inventories = new ArrayList<>();
                for (InventoryModel im : mProductModel.getInventoryModels()) {
                    inventories.add(new String[]{
                            im.getQuantity() + " " + im.getType(),
                            "₹ " + im.getDiscountPrice()
                    });
                }

                List<InventoryModel> inventoryModels = mProductModel.getInventoryModels();

                // The first entry supplies the selected size, both prices and the selected
                // inventory id.
                mProductModel.setSize(inventories.get(0)[0]);
                mProductModel.setPrice(inventoryModels.get(0).getPrice());
                mProductModel.setDiscountedPrice(inventoryModels.get(0).getDiscountPrice());
                mProductModel.setSelectedInventoryId(inventoryModels.get(0).getId());

                // The stock string is parsed as a double and truncated, so "12.5" becomes 12. A
                // stock string that is not a number throws here.
                double stock = Double.parseDouble(mProductModel.getStock());
                mProductModel.setSelectedAvailableQuantity((int) stock);


                // Copies the current quantity of each entry whose id equals the first entry's id,
                // so the shown quantity starts at what that size already holds. If ids repeat, the
                // last match wins.
                for (int i = 0; i < mProductModel.getInventoryModels().size(); i++) {
                    if (mProductModel.getInventoryModels().get(i).getId() == inventoryModels.get(0).getId()) {
                        Log.e("curr selected qty", "" + mProductModel.getInventoryModels().get(i).getCurrQuantity());
                        mProductModel.setQuantity(mProductModel.getInventoryModels().get(i).getCurrQuantity());
                    }
                }

                // Marking the size as set keeps later redraws from pulling the choice back to the
                // first entry.
                mProductModel.setSizeChangedManually(true);

            }

            mTxTProductName.setText(mProductModel.getTitle());

            mTxtProductType.setText(mProductModel.getShortDesc());

            if (!TextUtils.isEmpty(mProductModel.getDelivery())) {
                mTxtDeliveryType.setText(mProductModel.getDelivery());
            }

            // A model quantity of 0 is shown as 1, so a fresh or reset model displays 1.
            if (mProductModel.getQuantity() == 0) {
                mTxtQuantity.setText("1");
            } else {
                mTxtQuantity.setText(String.valueOf(mProductModel.getQuantity()));
            }


            // Dozen-type products show the quantity label on the size button, unless a size string
            // overrides it just below.
            if (!TextUtils.isEmpty(mProductModel.getInventoryType()) && TextUtils.equals(mProductModel.getInventoryType(), "dozen")) {
                mTxtBtnSize.setText(R.string.quantity);
            }


            if (!TextUtils.isEmpty(mProductModel.getSize())) {
                mTxtBtnSize.setText(mProductModel.getSize());
            }
            // Only a null list hides the button; an empty list leaves it visible. INVISIBLE keeps
            // the button's space in the layout.
            if (mProductModel.getInventoryModels() == null) {
                mLinearLayoutBtnSize.setVisibility(View.INVISIBLE);
            }

            mProductModel.setPrice(mProductModel.getPrice());
            mProductModel.setDiscountedPrice(mProductModel.getDiscountedPrice());

            // Both prices get the rupee sign. The initial price is struck through, and at the end
            // of this method it is hidden when it matches the discounted price.
            mTxtInitialPrice.setText("₹ " + mProductModel.getPrice());
            SpannableUtil.strikethrough(mTxtInitialPrice);
            mTxtCurrentPrice.setText("₹ " + mProductModel.getDiscountedPrice());

            mLinearLayoutPrice.setVisibility(View.VISIBLE);

            // A tint of 0 is fully transparent, so a non-favorite icon keeps its drawn colours.
            @ColorInt int tint = mProductModel.isFavorite() ? ContextCompat.getColor(getActivity(), R.color.md_green_500) : 0;
            mImgBtnFav.setColorFilter(tint);

            setImage(mProductModel.getImageUrl());

            // A new layout manager and adapter are created on every redraw.
            setRecyclerViewForImages(mProductModel.getAllImages());


            // Both values reflect this redraw: stock is parsed again, and qty is read from the
            // field written above. For example, stock "0" marks the product out of stock whatever
            // the quantity.
            double stock = Double.parseDouble(mProductModel.getStock());
            int qty = Integer.parseInt(mTxtQuantity.getText().toString());

            // out of stock when nothing is left, or when no quantity is chosen and none more can be added
            boolean outOfStock = stock == 0
                    || (!QuantityMatcher.canIncrement(mProductModel, qty + 1, false) && qty == 0);


            mTxtOutOfStock.setVisibility(outOfStock ? View.VISIBLE : View.GONE);
            mLinearLayoutQuantity.setVisibility(outOfStock ? View.GONE : View.VISIBLE);
            mImgBtnCart.setVisibility(outOfStock ? View.GONE : View.VISIBLE);

            // The prices are compared as strings, so "50" and "50.0" count as different and the
            // struck price stays visible.
            mTxtInitialPrice.setVisibility(TextUtils.equals(mProductModel.getPrice(), mProductModel.getDiscountedPrice()) ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Loads the URL into the main image, resized to the large image dimensions.
     */
    private void setImage(String url) {
        Picasso.get()
                .load(url)
                .resizeDimen(R.dimen.image_large_width, R.dimen.image_large_height)
                .into(mImgProduct);
    }

    /**
     * Fills the horizontal thumbnail strip. A tap at a position loads that URL from the same list
     * into the main image.
     */
    private void setRecyclerViewForImages(List<String> images) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRecyclerViewImages.setLayoutManager(layoutManager);
        mProductImagesRecyclerAdapter = new ProductImagesRecyclerAdapter(images);
        mRecyclerViewImages.setAdapter(mProductImagesRecyclerAdapter);
        ItemClickSupport.addTo(mRecyclerViewImages)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        setImage(images.get(position));
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // No product yet (a rebuilt fragment whose details have not loaded): taps do nothing.
        if (mProductModel == null) {
            return;
        }
        switch (v.getId()) {
            // A tap on the main image opens the product info screen for this product id.
            case R.id.image_view_product:
                setFragment(R.id.frame_layout_dashboard_container,
                        ProductInfoFragment.newInstance(mProductModel.getId()), true);
                break;
            case R.id.linear_layout_button_size:
                displaySizeDialog();
                break;

            case R.id.image_button_favorite:
                // Users who are not signed in are sent to the base class's handler, and no
                // favorite request is made.
                if (BasicData.isUserUnAuth()) {
                    onUserUnAuthErr(getActivity());
                    break;
                }
                // A favorite is removed by its favorite id, and a non-favorite is added by product
                // id only when a network is available. The callbacks flip the flag and redraw.
                if (mProductModel.isFavorite()) {
                    displayLoadingDialog(false);
                    mFavProductDeleteApi.delete(mProductModel.getFavoriteId());
                } else {
                    if (isNetworkAvailable()) {
                        displayLoadingDialog(false);
                        mAddFavProductApi.add(mProductModel.getId());
                    }
                }
                break;
            case R.id.image_button_minus:
                // For non-fixed inventory types, a size button still showing "Size" blocks the
                // change.
                if (!TextUtils.equals(mProductModel.getInventoryType(), "fixed")) {
                    if (TextUtils.equals("Size", mTxtBtnSize.getText().toString())) {
                        displayLongToast(R.string.please_select_valid_size);
                        break;
                    }
                }
                if (Integer.parseInt(mTxtQuantity.getText().toString()) != 0) {

                    // Lowers the model quantity by one, taken from the field's current text: "3"
                    // becomes 2, and the redraw shows it.
                    int qty = Integer.parseInt(mTxtQuantity.getText().toString()) - 1;
                    mProductModel.setQuantity(qty);
                    setProductDetails();
                }
                break;
            case R.id.image_button_add:
                if (!TextUtils.equals(mProductModel.getInventoryType(), "fixed")) {
                    if (TextUtils.equals("Size", mTxtBtnSize.getText().toString())) {
                        displayLongToast(R.string.please_select_valid_size);
                        break;
                    }
                }
                // incrementValue may reject the change. The redraw runs either way.
                incrementValue();
                setProductDetails();
                break;
            case R.id.image_button_cart:
                // The checks run in order: zero quantity, sign-in, chosen size, then network. The
                // first that fails stops the tap.
                if (Integer.parseInt(mTxtQuantity.getText().toString()) == 0) {
                    displayLongToast(R.string.please_select_add_quantity);
                    break;
                }
                if (BasicData.isUserUnAuth()) {
                    onUserUnAuthErr(getActivity());
                    break;
                }

                if (!TextUtils.equals(mProductModel.getInventoryType(), "fixed")) {
                    if (TextUtils.equals("Size", mTxtBtnSize.getText().toString())) {
                        displayLongToast(R.string.please_select_valid_size);
                        break;
                    }
                }

                if (isNetworkAvailable()) {
                    displayLoadingDialog(false);
                    updateLoadingDialogStatus(getString(R.string.adding_to_cart),
                            getString(R.string.please_wait));

                    // The quantity sent is whatever the field shows after the last redraw.
                    int quantity = Integer.parseInt(mTxtQuantity.getText().toString());

                    // The flag is only set in the add-failure callback, which also creates
                    // mCartModels, so the list is non-null here. The last cart line for this
                    // product and size wins. An id of 0 means no such line was found, and the
                    // chosen size is added.
                    int id = 0;
                    if (mAlreadyAddedToCart) {
                        for (CartModel cm : mCartModels) {
                            if (cm.getProductId() == mProductModel.getId() && cm.getInventoryId() == mProductModel.getSelectedInventoryId()) {
                                id = cm.getCartId();
                            }
                        }
                    }
                    // An existing line is modified to the chosen quantity. A new add sends
                    // product, inventory id and type but no quantity, and the success callback
                    // sets the quantity.
                    if (id != 0) {
                        mModifyCartItemApi.modify(id, quantity);
                    } else {
                        mAddProductToCartApi.add(mProductModel.getId(),
                                mProductModel.getSelectedInventoryId(),
                                mProductModel.getInventoryType()
                        );
                    }
                }
                break;
        }
    }

    /**
     * Stops with a toast when a product with an inventory list still shows a placeholder label.
     * Otherwise it asks QuantityMatcher about the next value: "2" checks 3, which is stored in the
     * model if allowed.
     */
    private void incrementValue() {
        if (mProductModel.getInventoryModels() != null) {
            if (TextUtils.equals(mTxtBtnSize.getText().toString().trim().toLowerCase(), "size")
                    || TextUtils.equals(mTxtBtnSize.getText().toString().trim().toLowerCase(), "quantity")) {
                Toast.makeText(getActivity(), "Please select a valid size/quantity first !", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        int qty = Integer.parseInt(mTxtQuantity.getText().toString()) + 1;
        if (QuantityMatcher.canIncrement(mProductModel, qty, false)) {
            mProductModel.setQuantity(qty);
        } else {
            Toast.makeText(getActivity(), R.string.max_quantity_reached, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The chosen position indexes both the dialog's size labels and the model's inventory list, so
     * both must be in the same order.
     */
    private void displaySizeDialog() {

        final SizePickerDialog sizePickerDialog = new SizePickerDialog(getActivity(), mProductModel.getInventoryModels());
        MaterialDialog dialog = sizePickerDialog.build();
        sizePickerDialog.setOnSizeSelectedListener(new SizePickerDialog.OnSizeSelectedListener() {
            @Override
            public void onSelected(int position) {
                List<String[]> inventories = sizePickerDialog.getInventorySizes();
                List<InventoryModel> inventoryModels = mProductModel.getInventoryModels();
                mTxtBtnSize.setText(inventories.get(position)[0]);

                mProductModel.setSize(inventories.get(position)[0]);
                mProductModel.setPrice(inventoryModels.get(position).getPrice());
                mProductModel.setDiscountedPrice(inventoryModels.get(position).getDiscountPrice());
                mProductModel.setSelectedInventoryId(inventoryModels.get(position).getId());

                mTxtInitialPrice.setText("₹ " + mProductModel.getPrice());
                SpannableUtil.strikethrough(mTxtInitialPrice);
                mTxtCurrentPrice.setText("₹ " + mProductModel.getDiscountedPrice());
                mLinearLayoutPrice.setVisibility(View.VISIBLE);
                // The quantity resets to 0 for the new size, which the redraw shows as 1. The flag
                // set next keeps the redraw from reseeding the first entry.
                mProductModel.setQuantity(0);
                mProductModel.setSizeChangedManually(true);
                setProductDetails();

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onAddProductToCartSuccess(List<CartModel> cartModels, String productName) {
        dismissLoadingDialog();
        displayShortToast(productName);
        // Resets the dialog text from the adding message to the generic loading message before the
        // follow-up request.
        updateLoadingDialogStatus(getString(R.string.loading),
                getString(R.string.please_wait));

        int id = 0;
        for (CartModel cm : cartModels) {
            if (cm.getProductId() == mProductModel.getId()) {
                id = cm.getCartId();
            }
        }
        if (id != 0 && isNetworkAvailable()) {
            displayLoadingDialog(false);
            mModifyCartItemApi.modify(id, Integer.parseInt(mTxtQuantity.getText().toString()));
        }


    }

    @Override
    public void onAddProductToCartFailure(CartModel cartModel, String error) {
        dismissLoadingDialog();
        displayLongToast(error);
        mAlreadyAddedToCart = true;
        if (mCartModels != null) {
            mCartModels.add(cartModel);
        } else {
            mCartModels = new ArrayList<>();
            mCartModels.add(cartModel);
        }

        if (NetworkConnectionUtil.isNetworkAvailable(getActivity())) {
            if (mProductModel.getInventoryModels() != null) {


                // With an inventory list, each recorded line for the selected inventory id gets a
                // modify call if that id belongs to this product's inventory. The break leaves
                // only the inner loop.
                for (int i = 0; i < mCartModels.size(); i++) {

                    Log.e("cart",
                            "cart inv id: " + mCartModels.get(i).getInventoryId() + ","
                                    + "selected inv id: " + mProductModel.getSelectedInventoryId());


                    if (mCartModels.get(i).getInventoryId() == mProductModel.getSelectedInventoryId()) {
                        Log.e("added to cart", "qty: " + mCartModels.get(i).getQuantity());
                        for (int j = 0; j < mProductModel.getInventoryModels().size(); j++) {
                            if (mCartModels.get(i).getInventoryId() == mProductModel.getInventoryModels().get(j).getId()) {

                                displayLoadingDialog(false);
                                mModifyCartItemApi.modify(mCartModels.get(i).getCartId(),
                                        Integer.parseInt(mTxtQuantity.getText().toString()));
                                break;
                            }
                        }
                    }
                }
            } else {
                // Without an inventory list, every recorded line for this product is modified,
                // which can send more than one request.
                for (int i = 0; i < mCartModels.size(); i++) {
                    if (mCartModels.get(i).getProductId() == mProductModel.getId()) {
                        displayLoadingDialog(false);
                        mModifyCartItemApi.modify(mCartModels.get(i).getCartId(),
                                Integer.parseInt(mTxtQuantity.getText().toString()));
                    }
                }
            }


        } else {
            NetworkConnectionUtil.showNetworkUnavailableDialog
                    (getActivity());
        }


        // The redraw runs whether or not a request was sent.
        setProductDetails();
    }

    @Override
    public void onAddProductToCartFailure(String error) {
        dismissLoadingDialog();
        displayLongToast(error);
    }

    @Override
    public void onModifyCartItemSuccess(MyBasketModel myBasketModel, String successString) {
        // Stores the whole returned basket, updates the cart count with its number of lines, then
        // opens the basket screen.
        mCartModels = myBasketModel.getCartModels();
        dismissLoadingDialog();
        displayShortToast(successString);
        updateCartQuantity(myBasketModel.getCartModels().size());
        setFragment(R.id.frame_layout_dashboard_container, MyBasketFragment.newInstance(), true);
    }

    @Override
    public void onModifyCartItemFailure(String error) {
        dismissLoadingDialog();
        displayLongToast(error);
    }

    @Override
    public void onAddFavProductSuccess(String message, int favId) {
        dismissLoadingDialog();
        displayShortToast(message);
        mProductModel.setFavorite(true);
        mProductModel.setFavoriteId(favId);
        setProductDetails();
    }

    @Override
    public void onAddFavProductFailure(String error) {
        dismissLoadingDialog();
        displayLongToast(error);
        // This exact server message marks a duplicate favorite. The model is then treated as a
        // favorite, redrawn with the tint, and a dialog explains.
        if (TextUtils.equals(error, "already added in favourites list")) {
            mProductModel.setFavorite(true);
            setProductDetails();
            showAlreadyAddedToFavDialog();
        }
    }

    private void showAlreadyAddedToFavDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.md_error_label)
                .content(R.string.error_already_added_fav)
                .negativeText(R.string.dismiss)
                .show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu before updateMenu adds this screen's.
        menu.clear();
        updateMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onFavProductDeleteSuccess(String message) {
        dismissLoadingDialog();
        displayShortToast(message);
        // Clearing the flag makes the redraw remove the favorite tint.
        mProductModel.setFavorite(false);
        setProductDetails();
    }

    @Override
    public void onFavProductDeleteFailure(String error) {
        dismissLoadingDialog();
        displayLongToast(error);
    }

}
