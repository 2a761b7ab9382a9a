/*
 * Shows a list of products in a RecyclerView and turns each row's buttons into favorite and cart
 * requests. Each ViewHolder owns its own API clients and a loading dialog that blocks the screen.
 * A click handler shows the dialog and fires a request. The matching listener callback on the same
 * holder dismisses the dialog, edits the shared product, cart and favorite lists at
 * getAdapterPosition(), and asks the adapter to redraw. Three mode flags (cart, favorites, search)
 * are set by the host. They decide which controls a row shows, and whether the plus and minus
 * buttons change only local model state or the server-side cart. onBindViewHolder also writes back
 * into the models, preselecting the first inventory option of a product the first time it is
 * bound.
 */
package com.fensavan.brgrocery.ui.adapters.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.cart.add.AddProductToCartApi;
import com.fensavan.brgrocery.apis.cart.add.OnAddProductToCartApiListener;
import com.fensavan.brgrocery.apis.cart.delete.DeleteFromCartApi;
import com.fensavan.brgrocery.apis.cart.delete.OnDeleteFromCartApiListener;
import com.fensavan.brgrocery.apis.cart.modify.ModifyCartItemApi;
import com.fensavan.brgrocery.apis.cart.modify.OnModifyCartItemApiListener;
import com.fensavan.brgrocery.apis.products.fav.add.AddFavProductApi;
import com.fensavan.brgrocery.apis.products.fav.add.OnAddFavProductApiListener;
import com.fensavan.brgrocery.apis.products.fav.delete.FavProductDeleteApi;
import com.fensavan.brgrocery.apis.products.fav.delete.OnFavProductDeleteApiListener;
import com.fensavan.brgrocery.database.BasicData;
import com.fensavan.brgrocery.models.CartModel;
import com.fensavan.brgrocery.models.FavProductModel;
import com.fensavan.brgrocery.models.InventoryModel;
import com.fensavan.brgrocery.models.MyBasketModel;
import com.fensavan.brgrocery.models.ProductModel;
import com.fensavan.brgrocery.ui.dialogs.SizePickerDialog;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;
import com.fensavan.brgrocery.ui.fragments.MyBasketFragment;
import com.fensavan.brgrocery.ui.fragments.ProductDetailsFragment;
import com.fensavan.brgrocery.utils.QuantityMatcher;
import com.fensavan.starterpack.utils.NetworkConnectionUtil;
import com.fensavan.starterpack.utils.SpannableUtil;
import com.fensavan.starterpack.utils.StandardUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps the caller's list references as they are given, so the holders' in-place edits
 * to products and carts are visible to whoever supplied the lists.
 */
public class ProductsRecyclerAdapter extends RecyclerView.Adapter<ProductsRecyclerAdapter.ViewHolder> {
    private static final String TAG = ProductsRecyclerAdapter.class.getSimpleName();
    /**
     * Rows in display order. The holders change these models directly (quantity, size, price,
     * favorite and cart id), and onBindViewHolder reads those values back when it redraws a row.
     */
    private List<ProductModel> mProductModels;
    /**
     * In cart mode a row shows a remove button and hides the favorite, size, delivery and
     * add-to-cart controls. Its plus and minus buttons then send modify or delete requests for the
     * row's cart id instead of changing a local count.
     */
    private boolean mFromCart = false;
    /**
     * When set, a successful favorite removal drops the row from both lists rather than only
     * clearing its favorite mark.
     */
    private boolean mFromFavorites = false;
    /**
     * When set together with a click listener, tapping a product hands its model to the listener
     * instead of opening the details screen.
     */
    private boolean mFromSearch = false;
    /**
     * When non-null, removing a favorite asks for confirmation and takes the favorite id from this
     * list at the row's own index. That index lookup assumes this list is aligned with
     * mProductModels.
     */
    private List<FavProductModel> mFavProductModels;
    /**
     * Latest cart entries from the server. The list is replaced after each successful add or
     * modify, and appended to when an add fails with a returned entry. Cart-mode plus and minus
     * only contact the server while it is non-null.
     */
    private List<CartModel> mCartModels;
    /**
     * Receives the number of cart entries after each successful modify.
     */
    private NotifyMenuUpdate mNotifyMenuUpdate;
    private OnProductClickListener mOnProductClickListener;
    /**
     * When set, this fragment is re-initialised after each successful modify and after each delete
     * that carries a message.
     */
    private MyBasketFragment mMyBasketFragmentInstance;

    /**
     * Only swaps the reference and does not notify, so rows already on screen keep their look
     * until they are bound again.
     */
    public void updateFavProductModel(List<FavProductModel> favProductModels) {
        mFavProductModels = favProductModels;
    }

    /**
     * Also called from the holder callbacks with each fresh server cart. No redraw is triggered
     * from here.
     */
    public void updateCartModel(List<CartModel> cartModels) {
        mCartModels = cartModels;
    }

    public void setFromCart(boolean fromCart) {
        mFromCart = fromCart;
    }

    public void setFromFavorites(boolean fromFavorites) {
        mFromFavorites = fromFavorites;
    }

    public void setMyBasketFragmentInstance(MyBasketFragment myBasketFragmentInstance) {
        mMyBasketFragmentInstance = myBasketFragmentInstance;
    }

    public void setFromSearch(boolean fromSearch) {
        mFromSearch = fromSearch;
    }

    public void setOnProductClickListener(OnProductClickListener onProductClickListener) {
        mOnProductClickListener = onProductClickListener;
    }

    public List<ProductModel> getProductModels() {
        return mProductModels;
    }

    /**
     * Unlike updateDataSet, this swaps the list without any notify call, so the caller must
     * refresh the view itself.
     */
    public void updateProductModels(List<ProductModel> productModels) {
        mProductModels = productModels;
    }

    public List<CartModel> getCartModels() {
        return mCartModels;
    }

    /**
     * One holder per recycled row view. It is the listener for all five APIs, so every response
     * comes back here. Each callback reads its row through getAdapterPosition() when the response
     * arrives, not when the request was sent.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            OnAddFavProductApiListener,
            OnFavProductDeleteApiListener,
            OnAddProductToCartApiListener,
            OnModifyCartItemApiListener,
            OnDeleteFromCartApiListener {
        private Context mContext;
        private AddFavProductApi mAddFavProductApi;
        private FavProductDeleteApi mFavProductDeleteApi;

        private AddProductToCartApi mAddProductToCartApi;
        private ModifyCartItemApi mModifyCartItemApi;
        private DeleteFromCartApi mDeleteFromCartApi;

        private MaterialDialog mLoadingDialog;
        private ImageView mImgProduct;
        private TextView mTxTProductName, mTxtProductType;
        private TextView mTxtInitialPrice, mTxtCurrentPrice;
        private TextView mTxtQuantity;
        private TextView mTxtDeliveryType;
        private TextView mTxtSize;
        private TextView mTxtOutOfStock;
        private LinearLayout mLinearLayoutSize;
        private ImageButton mImgBtnFav, mImgBtnRemove, mImgBtnAdd, mImgBtnMinus, mImgBtnAddToCartV2;
        private ImageView mImgDelivery;
        private LinearLayout mLinearLayoutDeliveryType, mLinearLayoutQuantity;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view's context drives the dialogs, toasts, colors and network checks.
            mContext = itemView.getContext();
            // The dialog is built before any click can run, because every request path shows it.
            initLoadingDialog();
            // The API clients are created once per holder with the holder as their listener, so
            // they live as long as the row view.
            mAddFavProductApi = new AddFavProductApi(this);
            mFavProductDeleteApi = new FavProductDeleteApi(this);
            mAddProductToCartApi = new AddProductToCartApi(this);
            mModifyCartItemApi = new ModifyCartItemApi(this);
            mDeleteFromCartApi = new DeleteFromCartApi(this);

            mImgProduct = itemView.findViewById(R.id.image_view_product);
            mTxTProductName = itemView.findViewById(R.id.text_view_product_name);
            mTxtProductType = itemView.findViewById(R.id.text_view_product_type);
            mTxtInitialPrice = itemView.findViewById(R.id.text_view_initial_price);
            mTxtCurrentPrice = itemView.findViewById(R.id.text_View_current_price);
            mTxtQuantity = itemView.findViewById(R.id.text_view_quantity);
            mTxtDeliveryType = itemView.findViewById(R.id.text_view_delivery_type);
            mTxtSize = itemView.findViewById(R.id.text_view_button_size);
            mTxtOutOfStock = itemView.findViewById(R.id.text_view_out_of_stock);
            mLinearLayoutSize = itemView.findViewById(R.id.linear_layout_button_size);
            mImgBtnFav = itemView.findViewById(R.id.image_button_favorite);
            mImgBtnRemove = itemView.findViewById(R.id.image_button_remove);
            mImgBtnAdd = itemView.findViewById(R.id.image_button_add);
            mImgBtnMinus = itemView.findViewById(R.id.image_button_minus);
            mImgBtnAddToCartV2 = itemView.findViewById(R.id.image_button_add_to_cart_2);
            mImgDelivery = itemView.findViewById(R.id.image_view_delivery);
            mLinearLayoutDeliveryType = itemView.findViewById(R.id.linear_layout_delivery_type);
            mLinearLayoutQuantity = itemView.findViewById(R.id.linear_layout_quantity);

            // The quantity text and the delivery row are not clickable. Only these eight views
            // route into onClick.
            mTxTProductName.setOnClickListener(this);
            mLinearLayoutSize.setOnClickListener(this);
            mImgProduct.setOnClickListener(this);
            mImgBtnFav.setOnClickListener(this);
            mImgBtnRemove.setOnClickListener(this);
            mImgBtnAdd.setOnClickListener(this);
            mImgBtnMinus.setOnClickListener(this);
            mImgBtnAddToCartV2.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dispatch by view id. The product image and the product name both lead to the same
            // product action.
            switch (view.getId()) {
                case R.id.image_button_favorite:
                    onFavoriteClick();
                    break;
                case R.id.image_button_remove:
                    onRemoveClick();
                    break;
                case R.id.image_view_product:
                    onProductClick();
                    break;
                case R.id.text_view_product_name:
                    onProductClick();
                    break;
                case R.id.image_button_add:
                    onAddClickV2();
                    break;
                case R.id.image_button_minus:
                    onMinusClickV2();
                    break;
                case R.id.image_button_add_to_cart_2:
                    onAddToCartClickV2();
                    break;
                case R.id.linear_layout_button_size:
                    onSizeClick();
                    break;
            }
        }

        private void onSizeClick() {
            displaySizeDialog();
        }

        /**
         * In search mode with a listener attached, the host decides what happens. Otherwise the
         * dashboard container is replaced with a details fragment built from the row's model.
         */
        private void onProductClick() {
            if (mFromSearch && mOnProductClickListener != null)
                mOnProductClickListener.onProductClick(mProductModels.get(getAdapterPosition()));
            else
                StandardUtil.setFragment(mContext, R.id.frame_layout_dashboard_container, ProductDetailsFragment
                        .newInstance(mProductModels.get(getAdapterPosition())), true);
        }

        private void onFavoriteClick() {
            // Guests are stopped before any network check or request is made.
            if (BasicData.isUserUnAuth()) {
                BaseTopFragment.onUserUnAuthErr(mContext);
                return;
            }

            if (NetworkConnectionUtil.isNetworkAvailable(mContext)) {
                // The current favorite flag chooses between removing and adding.
                if (mProductModels.get(getAdapterPosition()).isFavorite()) {
                    // With a favorites list, removal needs confirmation and uses that list's
                    // favorite id. Without one, removal runs at once with the favorite id stored
                    // on the product by onAddFavProductSuccess.
                    if (mFavProductModels != null)
                        new MaterialDialog.Builder(mContext)
                                .title(R.string.remove_from_favorites)
                                .content(R.string.remove_from_favorites_desc)
                                .positiveText(R.string.remove)
                                .positiveColor(ContextCompat.getColor(mContext, R.color.md_red_500))
                                .negativeText(R.string.dismiss)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The position is read when the user confirms, not when
                                        // the dialog first appeared.
                                        mLoadingDialog.show();
                                        mFavProductDeleteApi.delete(mFavProductModels.get(getAdapterPosition()).getFavId());
                                    }
                                })
                                .show();
                    else {
                        mLoadingDialog.show();
                        mFavProductDeleteApi.delete(mProductModels.get(getAdapterPosition()).getFavoriteId());
                    }
                } else {
                    mLoadingDialog.show();
                    // Adding sends the product id. The server's favorite id comes back in
                    // onAddFavProductSuccess.
                    mAddFavProductApi.add(mProductModels.get(getAdapterPosition()).getId());
                }
            } else
                NetworkConnectionUtil.showNetworkUnavailableDialog(mContext);
        }

        private void onRemoveClick() {
            if (NetworkConnectionUtil.isNetworkAvailable(mContext)) {
                // A cart id of 0 means the row has no cart entry, so the tap does nothing and
                // shows no message.
                if (mProductModels.get(getAdapterPosition()).getCartId() != 0)
                    new MaterialDialog.Builder(mContext)
                            .title(R.string.remove_product)
                            .content(R.string.remove_product_desc)
                            .positiveText(R.string.remove)
                            .positiveColor(ContextCompat.getColor(mContext, R.color.md_red_500))
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The cart id is read again at confirmation time. The result
                                    // arrives in onDeleteFromCartSuccess or
                                    // onDeleteFromCartFailure.
                                    mLoadingDialog.show();
                                    mDeleteFromCartApi.delete(mProductModels.get(getAdapterPosition()).getCartId());
                                }
                            })
                            .show();
            } else {
                NetworkConnectionUtil.showNetworkUnavailableDialog(mContext);
            }
        }

        private void onAddClick() {
            if (NetworkConnectionUtil.isNetworkAvailable(mContext)) {
                int cartId = 0;
                if (mCartModels != null) {
                    if (mFromCart)
                        cartId = mProductModels.get(getAdapterPosition()).getCartId();
                    else {
                        if (mProductModels.get(getAdapterPosition()).getInventoryModels() == null)
                            cartId = mProductModels.get(getAdapterPosition()).getCartId();
                        else
                            for (int i = 0; i < mCartModels.size(); i++)
                                if (mCartModels.get(i).getInventoryId() == mProductModels.get(getAdapterPosition()).getSelectedInventoryId()) {
                                    cartId = mCartModels.get(i).getCartId();
                                    break;
                                }
                    }
                }
                if (cartId != 0) {
                    int quantity = Integer.parseInt(mTxtQuantity.getText().toString()) + 1;
                    if (mProductModels.get(getAdapterPosition()).getInventoryModels() != null) {
                        if (quantity > mProductModels.get(getAdapterPosition()).getSelectedAvailableQuantity()) {
                            Toast.makeText(mContext, R.string.max_quantity_reached, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        if (quantity > Double.parseDouble(mProductModels.get(getAdapterPosition()).getStock())) {
                            Toast.makeText(mContext, R.string.max_quantity_reached, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    mLoadingDialog.show();
                    mModifyCartItemApi.modify(cartId, quantity);
                }
            } else
                NetworkConnectionUtil.showNetworkUnavailableDialog(mContext);
        }

        /**
         * Outside cart mode, products whose inventory type is not "fixed" need a chosen size
         * first. Bind puts the placeholder "Size" or "Quantity" on the size label when no size is
         * set; trimmed and lowercased, "Size" becomes "size" and blocks the tap with a toast.
         */
        private void onAddClickV2() {
            if (!mFromCart && !TextUtils.equals(mProductModels.get(getAdapterPosition()).getInventoryType(), "fixed") && (TextUtils.equals(mTxtSize.getText().toString().trim().toLowerCase(), "size") || TextUtils.equals(mTxtSize.getText().toString().trim().toLowerCase(), "quantity"))) {
                Toast.makeText(mContext, "Please select a valid size/quantity first !", Toast.LENGTH_SHORT).show();
                return;
            }

            // The new quantity comes from the text on screen, not from the model. Bind shows "1"
            // for a model quantity of 0, so a first tap on a fresh row gives 2.
            int quantity = Integer.parseInt(mTxtQuantity.getText().toString()) + 1;
            // Cart mode with a known cart sends the new quantity to the server. The row updates
            // only when onModifyCartItemSuccess comes back.
            if (mCartModels != null && mFromCart) {
                int cartId = 0;
                cartId = mProductModels.get(getAdapterPosition()).getCartId();
                if (NetworkConnectionUtil.isNetworkAvailable(mContext)) {
                    // When QuantityMatcher refuses the increment, the user gets the max-quantity
                    // toast and no request is sent.
                    if (!QuantityMatcher.canIncrement(mProductModels.get(getAdapterPosition()), quantity, true)) {
                        Toast.makeText(mContext, R.string.max_quantity_reached, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mLoadingDialog.show();
                    mModifyCartItemApi.modify(cartId, quantity);
                } else
                    NetworkConnectionUtil.showNetworkUnavailableDialog(mContext);
            } else {
                // Outside cart mode, or when no cart list has been supplied, the count is only
                // local. No network check is made and no request is sent.
                if (!QuantityMatcher.canIncrement(mProductModels.get(getAdapterPosition()), quantity, false)) {
                    Toast.makeText(mContext, R.string.max_quantity_reached, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The count is stored on the selected inventory entry as well as on the product.
                // setSelectedSize reads that entry's current quantity back, so each size keeps its
                // own count. If no entry matches the selected id, nothing is stored, but the row
                // is still redrawn.
                if (mProductModels.get(getAdapterPosition()).getInventoryModels() != null) {
                    for (int i = 0; i < mProductModels.get(getAdapterPosition()).getInventoryModels().size(); i++)
                        if (mProductModels.get(getAdapterPosition()).getSelectedInventoryId() ==
                                mProductModels.get(getAdapterPosition()).getInventoryModels().get(i).getId()) {
                            mProductModels.get(getAdapterPosition()).getInventoryModels().get(i).setCurrQuantity(quantity);
                            mProductModels.get(getAdapterPosition()).setQuantity(quantity);
                            break;
                        }
                } else
                    mProductModels.get(getAdapterPosition()).setQuantity(quantity);
                notifyItemChanged(getAdapterPosition());
            }
        }

        private void onMinusClick() {
            if (NetworkConnectionUtil.isNetworkAvailable(mContext)) {
                int cartId = 0;
                if (mCartModels != null) {
                    if (mFromCart)
                        cartId = mProductModels.get(getAdapterPosition()).getCartId();
                    else {
                        if (mProductModels.get(getAdapterPosition()).getInventoryModels() != null) {
                            for (int i = 0; i < mCartModels.size(); i++)
                                if (mCartModels.get(i).getInventoryId() == mProductModels.get(getAdapterPosition()).getSelectedInventoryId()) {
                                    cartId = mCartModels.get(i).getCartId();
                                    break;
                                }
                        } else
                            cartId = mProductModels.get(getAdapterPosition()).getCartId();
                    }
                }
                if (cartId != 0) {
                    int finalCartId = cartId;

                    int quantity = Integer.parseInt(mTxtQuantity.getText().toString()) - 1;
                    if (quantity == 0) {
                        new MaterialDialog.Builder(mContext)
                                .title(R.string.remove_product)
                                .content(R.string.remove_product_desc)
                                .positiveText(R.string.remove)
                                .positiveColor(ContextCompat.getColor(mContext, R.color.md_red_500))
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        mLoadingDialog.show();
                                        if (mFromCart)
                                            mDeleteFromCartApi.delete(mProductModels.get(getAdapterPosition()).getCartId());
                                        else
                                            mDeleteFromCartApi.delete(finalCartId);
                                    }
                                })
                                .show();
                    } else {
                        mLoadingDialog.show();
                        mModifyCartItemApi.modify(cartId, quantity);
                    }
                }
            } else
                NetworkConnectionUtil.showNetworkUnavailableDialog(mContext);
        }

        private void onMinusClickV2() {
            // A displayed 0 stops here. Since bind never shows 0, this normally lets a minus tap
            // on a displayed 1 go on to quantity 0.
            if (Integer.parseInt(mTxtQuantity.getText().toString()) == 0) {
                return;
            }
            int quantity = Integer.parseInt(mTxtQuantity.getText().toString()) - 1;
            // In cart mode, reaching 0 asks for confirmation and deletes the cart entry. Any other
            // value is sent as a modify request.
            if (mCartModels != null && mFromCart) {
                int cartId = 0;
                cartId = mProductModels.get(getAdapterPosition()).getCartId();
                int finalCartId = cartId;
                if (quantity == 0) {
                    new MaterialDialog.Builder(mContext)
                            .title(R.string.remove_product)
                            .content(R.string.remove_product_desc)
                            .positiveText(R.string.remove)
                            .positiveColor(ContextCompat.getColor(mContext, R.color.md_red_500))
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    mLoadingDialog.show();
                                    // Inside this branch mFromCart is true, so the cart id is read
                                    // again from the row at confirmation time.
                                    if (mFromCart)
                                        mDeleteFromCartApi.delete(mProductModels.get(getAdapterPosition()).getCartId());
                                    else
                                        mDeleteFromCartApi.delete(finalCartId);
                                }
                            })
                            .show();
                } else {
                    mLoadingDialog.show();
                    mModifyCartItemApi.modify(cartId, quantity);
                }

            } else {
                // The local path stores the lowered count on the selected inventory entry and on
                // the product. A stored 0 is rendered as "1" by onBindViewHolder.
                if (mProductModels.get(getAdapterPosition()).getInventoryModels() != null) {
                    for (int i = 0; i < mProductModels.get(getAdapterPosition()).getInventoryModels().size(); i++)
                        if (mProductModels.get(getAdapterPosition()).getSelectedInventoryId() ==
                                mProductModels.get(getAdapterPosition()).getInventoryModels().get(i).getId()) {
                            mProductModels.get(getAdapterPosition()).getInventoryModels().get(i).setCurrQuantity(quantity);
                            mProductModels.get(getAdapterPosition()).setQuantity(quantity);
                            break;
                        }
                } else
                    mProductModels.get(getAdapterPosition()).setQuantity(quantity);
                notifyItemChanged(getAdapterPosition());
            }
        }

        private void onAddToCartClick() {

            if (mProductModels.get(getAdapterPosition()).getInventoryModels() != null) {
                for (int i = 0; i < mProductModels.get(getAdapterPosition()).getInventoryModels().size(); i++)
                    if (mProductModels.get(getAdapterPosition()).getSelectedInventoryId() ==
                            mProductModels.get(getAdapterPosition()).getInventoryModels().get(i).getId()) {
                        mProductModels.get(getAdapterPosition()).getInventoryModels().get(i).setCurrQuantity(1);
                        mProductModels.get(getAdapterPosition()).setQuantity(1);
                    }
            } else
                mProductModels.get(getAdapterPosition()).setQuantity(1);
            notifyItemChanged(getAdapterPosition());
        }

        private void onAddToCartClickV2() {
            // Checks run in this order: sign-in, a nonzero displayed quantity, network, then a
            // valid size.
            if (BasicData.isUserUnAuth()) {
                BaseTopFragment.onUserUnAuthErr(mContext);
                return;
            }

            if (Integer.parseInt(mTxtQuantity.getText().toString()) == 0) {
                Toast.makeText(mContext, R.string.please_select_valid_quantity, Toast.LENGTH_SHORT).show();
                return;
            }

            if (NetworkConnectionUtil.isNetworkAvailable(mContext)) {
                ProductModel productModel = mProductModels.get(getAdapterPosition());
                // The request is refused when no real size is set. Null or the placeholder "size"
                // counts as unset. Products with no inventory list and a "fixed" inventory type
                // are exempt. Example: size "Size" with an inventory list gives the size toast.
                if ((productModel.getSize() == null || productModel.getSize().equalsIgnoreCase("size")) && !(productModel.getInventoryModels() == null && productModel.getInventoryType().equalsIgnoreCase("fixed"))) {
                    Toast.makeText(mContext, R.string.please_select_valid_size, Toast.LENGTH_LONG).show();
                } else {
                    mLoadingDialog.show();
                    // The dialog title is switched for this request. onAddProductToCartSuccess
                    // sets it back to the loading title.
                    mLoadingDialog.setTitle(R.string.adding_to_cart);
                    // No quantity is sent here. The success or failure callback follows up with a
                    // modify request carrying the row's quantity.
                    mAddProductToCartApi.add(productModel.getId(), productModel.getSelectedInventoryId(), productModel.getInventoryType());
                }
            } else
                NetworkConnectionUtil.showNetworkUnavailableDialog(mContext);
        }

        private void displaySizeDialog() {
            // The picker is built from the product's inventory entries. Its row index is later
            // used as an index into that same inventory list.
            SizePickerDialog sizePickerDialog = new SizePickerDialog(mContext, mProductModels.get(getAdapterPosition()).getInventoryModels());
            MaterialDialog materialSizePickerDialog = sizePickerDialog.build();
            sizePickerDialog.setOnSizeSelectedListener(new SizePickerDialog.OnSizeSelectedListener() {
                @Override
                public void onSelected(int which) {
                    // The choice is applied before the dialog closes. The manual flag then stops
                    // onBindViewHolder from resetting the row to the first option.
                    setSelectedSize(sizePickerDialog.getInventorySizes(), which);
                    materialSizePickerDialog.dismiss();
                    mProductModels.get(getAdapterPosition()).setSizeChangedManually(true);
                }
            });

            materialSizePickerDialog.show();
        }

        /**
         * The index `which` is used in both the label list and the inventory list, so the two must
         * be in the same order.
         */
        private void setSelectedSize(List<String[]> inventorySizes, int which) {
            List<InventoryModel> inventoryModels = mProductModels.get(getAdapterPosition()).getInventoryModels();
            // The first label element becomes the shown size. The price, discounted price and
            // selected inventory id come from the chosen inventory entry.
            mProductModels.get(getAdapterPosition()).setSize(inventorySizes.get(which)[0]);
            mProductModels.get(getAdapterPosition()).setPrice(inventoryModels.get(which).getPrice());
            mProductModels.get(getAdapterPosition()).setDiscountedPrice(inventoryModels.get(which).getDiscountPrice());
            mProductModels.get(getAdapterPosition()).setSelectedInventoryId(inventoryModels.get(which).getId());
            // The available quantity comes from the product-level stock string, not from the
            // chosen entry. The value is truncated, so "12.5" becomes 12.
            double quantity = Double.parseDouble(mProductModels.get(getAdapterPosition()).getStock());
            mProductModels.get(getAdapterPosition()).setSelectedAvailableQuantity((int) quantity);
            // The product's quantity is restored from the chosen entry's stored count. Example:
            // the user sets 3 on one size, switches to another size holding 0, then switches back
            // and gets 3.
            for (int i = 0; i < mProductModels.get(getAdapterPosition()).getInventoryModels().size(); i++) {
                if (mProductModels.get(getAdapterPosition()).getInventoryModels().get(i).getId() == inventoryModels.get(which).getId()) {
                    Log.e("curr selected qty", mProductModels.get(getAdapterPosition()).getInventoryModels().get(i).getCurrQuantity() + "");
                    mProductModels.get(getAdapterPosition()).setQuantity(mProductModels.get(getAdapterPosition()).getInventoryModels().get(i).getCurrQuantity());
                }
            }
            notifyItemChanged(getAdapterPosition());
        }

        private void initLoadingDialog() {
            // The dialog shows an indeterminate progress and cannot be cancelled, so only a
            // callback's dismiss closes it. Every request path therefore needs a response that
            // dismisses it.
            mLoadingDialog = new MaterialDialog.Builder(mContext)
                    .title(R.string.loading)
                    .content(R.string.please_wait)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .cancelable(false)
                    .build();
        }

        /**
         * Shown when the server reports that the product is already a favorite, after the row has
         * been marked as such.
         */
        private void showAlreadyAddedToFavDialog() {
            new MaterialDialog.Builder(mContext)
                    .title(R.string.md_error_label)
                    .content(R.string.error_already_added_fav)
                    .negativeText(R.string.dismiss)
                    .show();
        }

        @Override
        public void onAddFavProductSuccess(String message, int favId) {
            mLoadingDialog.dismiss();
            if (message != null && !TextUtils.isEmpty(message.trim()))
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            // The favorite id is kept on the product so a later removal without a favorites list
            // can delete by it.
            mProductModels.get(getAdapterPosition()).setFavorite(true);
            mProductModels.get(getAdapterPosition()).setFavoriteId(favId);
            notifyItemChanged(getAdapterPosition());
        }

        @Override
        public void onAddFavProductFailure(String message) {
            mLoadingDialog.dismiss();
            if (message != null && !TextUtils.isEmpty(message.trim()))
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            // Only this exact server text marks the row as a favorite. Any other failure just
            // shows its message.
            if (TextUtils.equals(message, "already added in favourites list")) {
                mProductModels.get(getAdapterPosition()).setFavorite(true);
                notifyItemChanged(getAdapterPosition());
                showAlreadyAddedToFavDialog();
            }
        }

        @Override
        public void onFavProductDeleteSuccess(String message) {
            // A non-empty server message triggers a fixed confirmation toast instead of the
            // message itself.
            mLoadingDialog.dismiss();
            if (message != null && !TextUtils.isEmpty(message.trim()))
                Toast.makeText(mContext, "Product has been removed from Favorites", Toast.LENGTH_SHORT).show();
            // In favorites mode the same index is removed from both lists, which keeps them
            // aligned for the id lookup in onFavoriteClick.
            if (mFromFavorites) {
                mFavProductModels.remove(getAdapterPosition());
                mProductModels.remove(getAdapterPosition());
                notifyItemRemoved(getAdapterPosition());
            } else {
                mProductModels.get(getAdapterPosition()).setFavorite(false);
                notifyItemChanged(getAdapterPosition());
            }
        }

        @Override
        public void onFavProductDeleteFailure(String message) {
            mLoadingDialog.dismiss();
            if (message != null && !TextUtils.isEmpty(message.trim()))
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onAddProductToCartSuccess(List<CartModel> cartModels, String message) {
            mLoadingDialog.dismiss();
            // The dialog title is set back after the add request's custom title.
            mLoadingDialog.setTitle(R.string.loading);
            if (message != null && !TextUtils.isEmpty(message.trim()))
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            // The adapter's cart becomes the server's fresh list before the follow-up quantity
            // update.
            updateCartModel(cartModels);

            if (NetworkConnectionUtil.isNetworkAvailable(mContext)) {
                // For products with inventory, the cart entry whose inventory id equals the
                // selected one is found. The entry must also belong to this product's inventory.
                // Then its quantity is set to the row's count with a modify request.
                if (mProductModels.get(getAdapterPosition()).getInventoryModels() != null) {
                    for (int i = 0; i < cartModels.size(); i++) {
                        Log.e("cart", "cart inv id: " + cartModels.get(i).getInventoryId() + ",selected inv id: " + mProductModels.get(getAdapterPosition()).getSelectedInventoryId());
                        if (cartModels.get(i).getInventoryId() == mProductModels.get(getAdapterPosition()).getSelectedInventoryId()) {
                            Log.e("added to cart", "qty: " + cartModels.get(i).getQuantity());
                            for (int j = 0; j < mProductModels.get(getAdapterPosition()).getInventoryModels().size(); j++)
                                if (cartModels.get(i).getInventoryId() == mProductModels.get(getAdapterPosition()).getInventoryModels().get(j).getId()) {
                                    // The dialog was just dismissed and is shown again, so it
                                    // stays up until the modify response arrives.
                                    mLoadingDialog.show();
                                    // A local count of 0 is raised to 1 before sending. Example:
                                    // selected inventory 7, quantity 0, and a cart entry for
                                    // inventory 7 with cart id 42 give modify(42, 1).
                                    if (mProductModels.get(getAdapterPosition()).getQuantity() == 0)
                                        mProductModels.get(getAdapterPosition()).setQuantity(1);
                                    mModifyCartItemApi.modify(cartModels.get(i).getCartId(), mProductModels.get(getAdapterPosition()).getQuantity());
                                    break;
                                }
                        }
                    }
                } else {
                    // Products without inventory are matched by product id. The quantity is sent
                    // as it is, and each matching cart entry gets its own modify request.
                    for (int i = 0; i < cartModels.size(); i++)
                        if (cartModels.get(i).getProductId() == mProductModels.get(getAdapterPosition()).getId()) {
                            mLoadingDialog.show();
                            mModifyCartItemApi.modify(cartModels.get(i).getCartId(), mProductModels.get(getAdapterPosition()).getQuantity());
                        }
                }
            } else
                NetworkConnectionUtil.showNetworkUnavailableDialog(mContext);
        }

        /**
         * On this failure the server returns a cart entry. It is appended to the local cart, and
         * the list is created when none exists yet, so the matching below can find it.
         */
        @Override
        public void onAddProductToCartFailure(CartModel cartModel, String message) {
            mLoadingDialog.dismiss();
            if (message != null && !TextUtils.isEmpty(message.trim()))
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            if (mCartModels != null)
                mCartModels.add(cartModel);
            else {
                mCartModels = new ArrayList<>();
                mCartModels.add(cartModel);
            }

            // The matching follows onAddProductToCartSuccess. Online, the row's count is sent with
            // a modify request. Offline, the cart's quantity is copied into the inventory entry
            // and the product, and the network dialog is shown.
            if (mProductModels.get(getAdapterPosition()).getInventoryModels() != null) {
                for (int i = 0; i < mCartModels.size(); i++) {
                    Log.e("cart", "cart inv id: " + mCartModels.get(i).getInventoryId() + ",selected inv id: " + mProductModels.get(getAdapterPosition()).getSelectedInventoryId());
                    if (mCartModels.get(i).getInventoryId() == mProductModels.get(getAdapterPosition()).getSelectedInventoryId()) {
                        Log.e("added to cart", "qty: " + mCartModels.get(i).getQuantity());
                        for (int j = 0; j < mProductModels.get(getAdapterPosition()).getInventoryModels().size(); j++)
                            if (mCartModels.get(i).getInventoryId() == mProductModels.get(getAdapterPosition()).getInventoryModels().get(j).getId()) {
                                if (NetworkConnectionUtil.isNetworkAvailable(mContext)) {
                                    mLoadingDialog.show();
                                    mModifyCartItemApi.modify(mCartModels.get(i).getCartId(), mProductModels.get(getAdapterPosition()).getQuantity());
                                }
                                else {
                                    mProductModels.get(getAdapterPosition()).getInventoryModels().get(j).setCurrQuantity(mCartModels.get(i).getQuantity());
                                    mProductModels.get(getAdapterPosition()).setQuantity(mCartModels.get(i).getQuantity());
                                    NetworkConnectionUtil.showNetworkUnavailableDialog(mContext);
                                }
                            }
                    }
                }
            } else {
                // Products without inventory are matched by product id. Whether online or not, the
                // entry's cart id is stored on the product so later cart actions can use it.
                for (int i = 0; i < mCartModels.size(); i++) {
                    if (mCartModels.get(i).getProductId() == mProductModels.get(getAdapterPosition()).getId()) {
                        if (NetworkConnectionUtil.isNetworkAvailable(mContext)) {
                            mLoadingDialog.show();
                            mModifyCartItemApi.modify(mCartModels.get(i).getCartId(), mProductModels.get(getAdapterPosition()).getQuantity());
                        }
                        else {
                            mProductModels.get(getAdapterPosition()).setQuantity(mCartModels.get(i).getQuantity());
                            NetworkConnectionUtil.showNetworkUnavailableDialog(mContext);
                        }
                        mProductModels.get(getAdapterPosition()).setCartId(mCartModels.get(i).getCartId());
                    }
                }
            }
        }

        @Override
        public void onAddProductToCartFailure(String message) {
            // This failure carries no cart data, so only the dialog and the message are handled.
            mLoadingDialog.dismiss();
            if (message != null && !TextUtils.isEmpty(message.trim()))
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onModifyCartItemSuccess(MyBasketModel basketModel, String message) {
            mLoadingDialog.dismiss();
            // The badge count is the number of cart entries, not the sum of their quantities.
            if (mNotifyMenuUpdate != null)
                mNotifyMenuUpdate.onNotify(basketModel.getCartModels().size());
            List<CartModel> cartModels = basketModel.getCartModels();
            updateCartModel(cartModels);

            // The row's quantity is brought in line with the server's cart entries.
            for (CartModel cartModel : cartModels) {
                // A holder whose row is gone reports NO_POSITION (-1), so the loop stops before
                // indexing the list with it.
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    break;
                // Cart rows are matched by cart id. Rows with inventory are matched by the
                // selected inventory id, and the result is written to both the entry and the
                // product. Plain rows are matched by product id and also take the cart id.
                if (mFromCart) {
                    if (mProductModels.get(getAdapterPosition()).getCartId() == cartModel.getCartId()) {
                        mProductModels.get(getAdapterPosition()).setQuantity(cartModel.getQuantity());
                        notifyItemChanged(getAdapterPosition());
                    }
                } else {
                    if (mProductModels.get(getAdapterPosition()).getInventoryModels() != null
                            && !mProductModels.get(getAdapterPosition()).getInventoryModels().isEmpty()) {
                        if (mProductModels.get(getAdapterPosition()).getSelectedInventoryId() == cartModel.getInventoryId()) {
                            for (int i = 0; i < mProductModels.get(getAdapterPosition()).getInventoryModels().size(); i++)
                                if (mProductModels.get(getAdapterPosition()).getInventoryModels().get(i).getId() ==
                                        mProductModels.get(getAdapterPosition()).getSelectedInventoryId()) {
                                    mProductModels.get(getAdapterPosition()).getInventoryModels().get(i).setCurrQuantity(cartModel.getQuantity());
                                    mProductModels.get(getAdapterPosition()).setQuantity(cartModel.getQuantity());
                                }
                        }
                    } else if (mProductModels.get(getAdapterPosition()).getId() == cartModel.getProductId()) {
                        mProductModels.get(getAdapterPosition()).setQuantity(cartModel.getQuantity());
                        mProductModels.get(getAdapterPosition()).setCartId(cartModel.getCartId());
                        notifyItemChanged(getAdapterPosition());
                    }
                }
            }
            // The basket screen reloads itself after each successful change.
            if (mMyBasketFragmentInstance != null)
                mMyBasketFragmentInstance.init();
            if (mFromCart) {

            }
            // Every row is redrawn, including rows whose cart quantities changed through other
            // holders' requests.
            notifyDataSetChanged();
        }

        @Override
        public void onModifyCartItemFailure(String message) {
            mLoadingDialog.dismiss();
            if (message != null && !TextUtils.isEmpty(message.trim()))
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onDeleteFromCartSuccess(String message) {
            mLoadingDialog.dismiss();
            // All state changes here run only when the server message is non-empty. An empty
            // message just closes the dialog.
            if (message != null && !TextUtils.isEmpty(message.trim())) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                // In cart mode the row is dropped. Elsewhere, the selected inventory entry and the
                // product return to quantity 0, which bind shows as "1".
                if (mFromCart) {
                    mProductModels.remove(getAdapterPosition());
                    notifyItemRemoved(getAdapterPosition());
                } else {
                    if (mProductModels.get(getAdapterPosition()).getInventoryModels() != null) {
                        for (int i = 0; i < mProductModels.get(getAdapterPosition()).getInventoryModels().size(); i++)
                            if (mProductModels.get(getAdapterPosition()).getInventoryModels().get(i).getId() ==
                                    mProductModels.get(getAdapterPosition()).getSelectedInventoryId()) {
                                mProductModels.get(getAdapterPosition()).getInventoryModels().get(i).setCurrQuantity(0);
                                mProductModels.get(getAdapterPosition()).setQuantity(0);
                            }
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        mProductModels.get(getAdapterPosition()).setQuantity(0);
                        notifyItemChanged(getAdapterPosition());
                    }
                }
                if (mMyBasketFragmentInstance != null)
                    mMyBasketFragmentInstance.init();
            }
        }

        @Override
        public void onDeleteFromCartFailure(String message) {
            mLoadingDialog.dismiss();
            if (message != null && !TextUtils.isEmpty(message.trim()))
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Implemented by the host to update a cart badge or menu. It is called with the size of the
     * server's cart list.
     */
    public interface NotifyMenuUpdate {
        void onNotify(int cartSize);
    }

    /**
     * Used only when search mode is on. It receives the tapped row's model.
     */
    public interface OnProductClickListener {
        void onProductClick(ProductModel productModel);
    }

    /**
     * The list may be null, which getItemCount treats as an empty adapter.
     */
    public ProductsRecyclerAdapter(List<ProductModel> productModels) {
        mProductModels = productModels;
    }


    @NonNull
    @Override
    public ProductsRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = layoutInflater.inflate(R.layout.recycler_item_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductsRecyclerAdapter.ViewHolder holder, int position) {
        // Any exception in binding, such as a stock string that Double.parseDouble cannot read, is
        // printed. The row then keeps whatever state was bound to it before.
        try {

            // Preselect the first inventory option until the user picks a size
            if (mProductModels.get(position).getInventoryModels() != null && !mProductModels.get(position).isSizeChangedManually()) {
                // The labels join quantity and type, with the discounted price beside them, in the
                // same shape the size picker uses. Only the first label is used here. A non-null
                // but empty inventory list makes get(0) throw, which the catch below absorbs.
                List<String[]> inventorySizes = new ArrayList<>();
                for (InventoryModel inventoryModel : mProductModels.get(position).getInventoryModels())
                    inventorySizes.add(new String[]{inventoryModel.getQuantity() + " " + inventoryModel.getType(), "\u20B9 " + inventoryModel.getDiscountPrice()});
                List<InventoryModel> inventoryModels = mProductModels.get(position).getInventoryModels();
                mProductModels.get(position).setSize(inventorySizes.get(0)[0]);
                mProductModels.get(position).setPrice(inventoryModels.get(0).getPrice());
                mProductModels.get(position).setDiscountedPrice(inventoryModels.get(0).getDiscountPrice());
                mProductModels.get(position).setSelectedInventoryId(inventoryModels.get(0).getId());
                // The same rules as setSelectedSize apply: the stock is truncated into the
                // available quantity, and the count is restored from the first entry's stored
                // quantity.
                double quantity = Double.parseDouble(mProductModels.get(position).getStock());
                mProductModels.get(position).setSelectedAvailableQuantity((int) quantity);
                for (int i = 0; i < mProductModels.get(position).getInventoryModels().size(); i++) {
                    if (mProductModels.get(position).getInventoryModels().get(i).getId() == inventoryModels.get(0).getId()) {
                        Log.e("curr selected qty", mProductModels.get(position).getInventoryModels().get(i).getCurrQuantity() + "");
                        mProductModels.get(position).setQuantity(mProductModels.get(position).getInventoryModels().get(i).getCurrQuantity());
                    }
                }
                // This uses the same flag as a manual pick, so the preselection runs only once per
                // product model.
                mProductModels.get(position).setSizeChangedManually(true);
            }

            holder.mTxTProductName.setText(mProductModels.get(position).getTitle());
            holder.mTxtProductType.setText(mProductModels.get(position).getShortDesc());
            // Both prices are hidden when either price is empty. Later steps can only hide the
            // struck-through price again.
            if (TextUtils.isEmpty(mProductModels.get(position).getDiscountedPrice()) || (TextUtils.isEmpty(mProductModels.get(position).getPrice()))) {
                holder.mTxtInitialPrice.setVisibility(View.GONE);
                holder.mTxtCurrentPrice.setVisibility(View.GONE);
            } else {
                holder.mTxtInitialPrice.setVisibility(View.VISIBLE);
                holder.mTxtCurrentPrice.setVisibility(View.VISIBLE);
            }
            // The price texts are set even when hidden, so a view that becomes visible again never
            // shows stale values.
            holder.mTxtInitialPrice.setText("₹ " + mProductModels.get(position).getPrice());
            SpannableUtil.strikethrough(holder.mTxtInitialPrice);
            holder.mTxtCurrentPrice.setText("₹ " + mProductModels.get(position).getDiscountedPrice());
            holder.mTxtDeliveryType.setText(mProductModels.get(position).getDelivery());

            // A model quantity of 0 is shown as "1", so the stepper starts at 1. The plus and
            // minus handlers read this text, not the model.
            if (String.valueOf(mProductModels.get(position).getQuantity())
                    .equalsIgnoreCase("0"))
                holder.mTxtQuantity.setText("1");
            else
                holder.mTxtQuantity.setText(String.valueOf(mProductModels.get(position).getQuantity()));
            // The placeholder is "Quantity" for the "dozen" inventory type and "Size" for any
            // other. onAddClickV2 treats either placeholder as no size chosen.
            String defaultText = TextUtils.equals(mProductModels.get(position).getInventoryType(), "dozen") ? "Quantity" : "Size";
            String sizeText = !TextUtils.isEmpty(mProductModels.get(position).getSize()) ? mProductModels.get(position).getSize() : defaultText;
            holder.mTxtSize.setText(sizeText);

            // Non-favorites get a color filter of 0, a fully transparent color, while favorites
            // are tinted green.
            int wishListIconColor = 0;
            if (mProductModels.get(position).isFavorite())
                wishListIconColor = ContextCompat.getColor(holder.mContext, R.color.md_green_500);

            holder.mImgBtnFav.setColorFilter(wishListIconColor);

            // Picasso loads a resized image with a placeholder. The scale type is then chosen by
            // the outcome.
            Picasso.get()
                    .load(mProductModels.get(position).getImageUrl())
                    .placeholder(R.drawable.ic_error_24dp)
                    .resizeDimen(R.dimen.image_small_width, R.dimen.image_small_height)
                    .into(holder.mImgProduct, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.mImgProduct.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.mImgProduct.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    });

            int visibility = mFavProductModels != null ? View.GONE : View.VISIBLE;
            holder.mLinearLayoutDeliveryType.setVisibility(visibility);

            // Cart mode swaps the controls: the remove button is shown and the favorite, size,
            // delivery and add-to-cart controls are hidden.
            int removeVisibility = View.GONE;
            int shoppingControlsVisibility = View.VISIBLE;

            if (mFromCart) {
                removeVisibility = View.VISIBLE;
                shoppingControlsVisibility = View.GONE;
            }

            holder.mImgBtnFav.setVisibility(shoppingControlsVisibility);
            holder.mImgBtnRemove.setVisibility(removeVisibility);
            holder.mLinearLayoutSize.setVisibility(shoppingControlsVisibility);
            holder.mLinearLayoutDeliveryType.setVisibility(shoppingControlsVisibility);
            holder.mImgBtnAddToCartV2.setVisibility(shoppingControlsVisibility);

            // This overrides the visibility set above, hiding the original price when it is null
            // or in cart mode.
            if (mProductModels.get(position).getPrice() == null || mFromCart)
                holder.mTxtInitialPrice.setVisibility(View.GONE);
            else
                holder.mTxtInitialPrice.setVisibility(View.VISIBLE);
            // This runs after the cart-mode rule, so the size selector shows for every product
            // with an inventory list and hides for any product without one.
            if (mProductModels.get(position).getInventoryModels() == null)
                holder.mLinearLayoutSize.setVisibility(View.GONE);
            else
                holder.mLinearLayoutSize.setVisibility(View.VISIBLE);
            // A row is in stock only when the parsed stock is nonzero, the cart does not flag it
            // as out of stock, and either one more unit is allowed or the count is already
            // nonzero. Example: stock "5", quantity 0, an allowed increment to 1 and no cart flag
            // give in stock; stock "0" gives out of stock.
            boolean outOfStock =
                    !(Double.parseDouble(mProductModels.get(position).getStock()) != 0 && (
                            QuantityMatcher.canIncrement(mProductModels.get(position),
                                    mProductModels.get(position).getQuantity() + 1, mFromCart) ||
                                    mProductModels.get(position).getQuantity() != 0)
                            && !mProductModels.get(position).isOutOfStockInCart());
            // The out-of-stock label and the quantity controls are mutually exclusive.
            holder.mTxtOutOfStock.setVisibility(outOfStock ? View.VISIBLE : View.GONE);
            holder.mLinearLayoutQuantity.setVisibility(outOfStock ? View.GONE : View.VISIBLE);

            String initialPrice = mProductModels.get(position).getPrice();
            String currentPrice = mProductModels.get(position).getDiscountedPrice();
            // Equal prices also hide the struck-through price; it keeps the earlier hiding for a
            // missing price or a cart row.
            if (TextUtils.equals(initialPrice, currentPrice))
                holder.mTxtInitialPrice.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The old range is reported as removed and the new one as inserted, so the whole list is
     * animated as replaced. The new list must not be null because its size is read.
     */
    public void updateDataSet(List<ProductModel> productModels) {
        if (mProductModels != null) notifyItemRangeRemoved(0, mProductModels.size());
        mProductModels = productModels;
        notifyItemRangeInserted(0, mProductModels.size());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return mProductModels != null ? mProductModels.size() : 0;
    }

    public void setNotifyMenuUpdate(NotifyMenuUpdate notifyMenuUpdate) {
        mNotifyMenuUpdate = notifyMenuUpdate;
    }
}
