/*
 * Lists the products of one category, either all of them or only new ones, and lets the user
 * search, filter and sort that list on the device. The type and category id come from the
 * arguments, and onActivityCreated calls init, which sends the product request and wires the
 * adapter, buttons and scroll listener. A successful response is kept in mProductModels as the
 * full list and pushed to the adapter. Search and the price filter build new lists from
 * mProductModels, sorting reorders whatever the adapter holds, and filter reset puts
 * mProductModels back. The filter and sort dialogs remember their last choice in mFilterSelection
 * and mSortSelection.
 */
package com.fensavan.brgrocery.ui.fragments;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.categories.CategoriesApi;
import com.fensavan.brgrocery.apis.categories.OnCategoriesApiListener;
import com.fensavan.brgrocery.apis.products.listing.OnProductsApiListener;
import com.fensavan.brgrocery.apis.products.listing.ProductsApi;
import com.fensavan.brgrocery.models.CategoryModel;
import com.fensavan.brgrocery.models.ProductModel;
import com.fensavan.brgrocery.models.SubCategoryModel;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.adapters.recycler.ProductsRecyclerAdapter;
import com.fensavan.brgrocery.ui.dialogs.FilterProductCategoryDialog;
import com.fensavan.brgrocery.ui.dialogs.FilterProductPriceDialog;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;
import com.fensavan.brgrocery.utils.ProductsPriceComparator;
import com.fensavan.brgrocery.utils.ProductsSorterUtil;
import com.fensavan.starterpack.utils.BundleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductsFragment extends BaseTopFragment implements
        OnProductsApiListener,
        SearchView.OnQueryTextListener,
        View.OnClickListener {

    /**
     * Argument key for the listing type; init compares its value with ARG_ALL and
     * ARG_NEW_PRODUCTS.
     */
    public static final String ARG_TYPE = "type";
    /**
     * Values for ARG_TYPE. ARG_ALL is passed to the products request unchanged, while
     * ARG_NEW_PRODUCTS is sent as "new".
     */
    public static final String ARG_ALL = "all";
    public static final String ARG_NEW_PRODUCTS = "new_products";
    public static final String ARG_CATEGORY_ID = "category_id";
    private static final String TAG = ProductsFragment.class.getSimpleName();

    /**
     * Index last chosen in the filter dialog, used as its preselected item; -1 means nothing is
     * checked.
     */
    private int mFilterSelection = -1;
    private int mFilterDeliveryType = -1;
    /**
     * Same role as mFilterSelection for the sort dialog; only onSortReset sets it back to -1.
     */
    private int mSortSelection = -1;

    private RecyclerView mRecyclerViewItems;
    private TextView mTxtProductSize;
    private Button mBtnFilter;
    private Button mBtnSort;
    private TextView mTxtProductsNotAvailable;
    private LinearLayout mLinearLayoutTop;
    private LinearLayout mLinearLayoutProducts;

    /**
     * Full product list from the last successful load. Search, the price filter and filter reset
     * all start from this list. It stays null until the first response arrives.
     */
    private List<ProductModel> mProductModels;
    private ProductsRecyclerAdapter mProductsRecyclerAdapter;
    private CategoriesApi mCategoriesApi;
    private ProductsApi mProductsApi;
    private FilterProductCategoryDialog mFilterProductCategoryDialog;
    private FilterProductPriceDialog mFilterProductPriceDialog;

    /**
     * The category name is stored under a literal key. When it is present and non-empty,
     * onCreateView makes it the toolbar title. init and onActivityCreated read the type and id
     * from these arguments.
     */
    public static ProductsFragment newInstance(String type, int categoryId, String categoryName) {
        Bundle arguments = new BundleUtil()
                .addString(ARG_TYPE, type)
                .addInt(ARG_CATEGORY_ID, categoryId)
                .addString("category_name", categoryName)
                .getBundle();
        ProductsFragment fragment = new ProductsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public ProductsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and the search item is added.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products, container, false);
        bindViews(view);
        // Assumes the host is DashboardActivity; the cast is only reached when a non-empty
        // category name was given.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("category_name"))) {
            ((DashboardActivity) getActivity()).setToolbarTitle(getArguments().getString("category_name"));
        }
        return view;
    }

    private void bindViews(View view) {
        mRecyclerViewItems = view.findViewById(R.id.recycler_view_items);
        mTxtProductSize = view.findViewById(R.id.text_view_product_size);
        mTxtProductsNotAvailable = view.findViewById(R.id.text_view_products_not_available);
        mBtnFilter = view.findViewById(R.id.button_filter);
        mBtnSort = view.findViewById(R.id.button_sort);
        mLinearLayoutTop = view.findViewById(R.id.linear_layout_top);
        mLinearLayoutProducts = view.findViewById(R.id.linear_layout_products);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first because it creates mProductsRecyclerAdapter, so
        // provideCurrentAdapter receives that adapter instead of null. The id comes from the
        // arguments, which must have been set through newInstance.
        init(getArguments().getInt(ARG_CATEGORY_ID));
        provideCurrentAdapter(mProductsRecyclerAdapter);
    }

    /**
     * The category filter calls this again with another id, which sends a new request and replaces
     * the adapter with an empty one. The request goes out only with network and only for the two
     * known types, but the adapter and listeners are set up in every case.
     */
    private void init(int categoryId) {
        mProductsApi = new ProductsApi(this);
        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            if (TextUtils.equals(getArguments().getString(ARG_TYPE), ARG_ALL)) {
                mProductsApi.getProducts(categoryId, ARG_ALL);
            } else if (TextUtils.equals(getArguments().getString(ARG_TYPE), ARG_NEW_PRODUCTS)) {
                mProductsApi.getProducts(categoryId, "new");
            }
        }
        // The adapter starts with no data and is filled by onSuccessfullyRetreivedProducts.
        mProductsRecyclerAdapter = new ProductsRecyclerAdapter(null);
        mRecyclerViewItems.setAdapter(mProductsRecyclerAdapter);

        mBtnFilter.setOnClickListener(this);
        mBtnSort.setOnClickListener(this);

        // Hides the top bar when one scroll step moves down more than 15 pixels and shows it when
        // one moves up more than 15; smaller steps leave it as it is. For example dy = 20 hides
        // it, dy = -8 changes nothing and dy = -30 shows it again.
        mRecyclerViewItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e(TAG, "onScrolled: " + dy);
                if (dy > 15) {
                    mLinearLayoutTop.setVisibility(View.GONE);
                } else if (dy < -15) {
                    mLinearLayoutTop.setVisibility(View.VISIBLE);
                }
            }
        });

        ((SimpleItemAnimator) mRecyclerViewItems.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onProductsSuccess(List<ProductModel> productModels) {
        // The same list object given to ProductsSorterUtil is then stored and displayed.
        ProductsSorterUtil.getSortedProducts(productModels);
        onSuccessfullyRetreivedProducts(productModels);
    }

    /**
     * Stores the full list, then refreshes the count label and switches between the product layout
     * and the not-available text. The label uses the response size, while the empty check uses the
     * adapter's item count.
     */
    private void onSuccessfullyRetreivedProducts(List<ProductModel> productModels) {
        mProductModels = productModels;
        dismissLoadingDialog();
        mTxtProductSize.setText(getString(R.string.total_products) + " : " + productModels.size());
        mProductsRecyclerAdapter.updateDataSet(productModels);
        if (mProductsRecyclerAdapter.getItemCount() == 0) {
            mLinearLayoutProducts.setVisibility(View.GONE);
            mTxtProductsNotAvailable.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutProducts.setVisibility(View.VISIBLE);
            mTxtProductsNotAvailable.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProductsFailure(String error) {
        // Leaves mProductModels as it was, which is null if nothing has loaded yet.
        dismissLoadingDialog();
        displayLongToast(error);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Starts from an empty menu, adds the search item and routes its text changes to
        // onQueryTextChange, before the base class adds its items through updateMenu.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        updateMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning false lets the SearchView handle submit in its default way; filtering already
     * happens on each text change.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Filters the full list on every keystroke rather than the list on screen, so deleting
     * characters brings products back. It scrolls the result to the top, toggles the empty-state
     * text and updates the count. Typing before the first load does nothing because mProductModels
     * is still null.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        if (mProductModels != null) {
            List<ProductModel> filteredProductModels = filter(mProductModels, s);
            mProductsRecyclerAdapter.updateProductModels(filteredProductModels);
            mProductsRecyclerAdapter.notifyDataSetChanged();
            mRecyclerViewItems.scrollToPosition(0);
            if (mProductsRecyclerAdapter.getItemCount() == 0) {
                mLinearLayoutProducts.setVisibility(View.GONE);
                mTxtProductsNotAvailable.setVisibility(View.VISIBLE);
            } else {
                mLinearLayoutProducts.setVisibility(View.VISIBLE);
                mTxtProductsNotAvailable.setVisibility(View.GONE);
            }
            mTxtProductSize.setText(getString(R.string.total_products) + " : " + mProductsRecyclerAdapter.getItemCount());
        }
        return false;
    }

    /**
     * Keeps products whose title contains the trimmed query, ignoring case, in their input order.
     * For example "  Rice" becomes "rice" and matches both "Brown Rice" and "RICE FLOUR".
     */
    private List<ProductModel> filter(List<ProductModel> models, String query) {
        String lowerCaseQuery = query.toLowerCase().trim();
        List<ProductModel> filteredModelList = new ArrayList<>();
        for (ProductModel model : models) {
            if (model.getTitle().toLowerCase().contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onClick(View view) {
        // Dispatches the two buttons registered in init by their view id.
        switch (view.getId()) {
            case R.id.button_filter:
                onFilter();
                break;
            case R.id.button_sort:
                onSort();
                break;
        }
    }

    /**
     * Opens the filter chooser with the last choice preselected. Item 0 asks for a price range and
     * applies it to the full list. Item 1 loads the categories and shows them for picking. The
     * neutral button resets the filter.
     */
    private void onFilter() {
        (new MaterialDialog.Builder(getActivity())
                .title(R.string.filter)
                .items(R.array.products_filter_arr)
                .itemsCallbackSingleChoice(mFilterSelection, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Stored before acting, so the dialog reopens with this item checked even
                        // if the price dialog is cancelled or the category request fails.
                        mFilterSelection = which;
                        switch (which) {
                            case 0:
                                mFilterProductPriceDialog = new FilterProductPriceDialog(getActivity());
                                mFilterProductPriceDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The range is read when the price dialog's positive
                                        // button is pressed, not when that dialog is built.
                                        onFilterPrice(mFilterProductPriceDialog.getPriceRange());
                                    }
                                });
                                mFilterProductPriceDialog.build();
                                mFilterProductPriceDialog.show();
                                break;
                            case 1:
                                // Without network no category request is sent and nothing further
                                // is shown.
                                if (isNetworkAvailable()) {
                                    displayLoadingDialog(false);
                                    new CategoriesApi(new OnCategoriesApiListener() {
                                        @Override
                                        public void onCategoriesSuccess(List<CategoryModel> categoryModels) {
                                            dismissLoadingDialog();
                                            onFilterCategory(categoryModels);
                                        }

                                        @Override
                                        public void onCategoriesFailure(String error) {
                                            dismissLoadingDialog();
                                            displayLongToast(error);
                                        }
                                    }).getCategories();
                                }
                                break;
                        }
                        return false;
                    }
                })
                .positiveText(R.string.choose)
                .neutralText(R.string.reset)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onFilterReset();
                    }
                })
                .build()).show();
    }

    /**
     * Keeps products from the full list, not the search result, whose price lies strictly between
     * range[0] and range[1]. With range {100, 500}, prices 100 and 500 are dropped and 250 is
     * kept. A range of {0, 0} returns without touching the list.
     */
    private void onFilterPrice(final long[] range) {
        if (mProductModels == null || mProductModels.isEmpty()) {
            displayShortToast(R.string.no_products_available);
            return;
        }
        if (range[0] == 0 && range[1] == 0) {
            return;
        }
        List<ProductModel> productModels = new ArrayList<>();
        for (ProductModel productModel : mProductModels) {
            // Products with a non-null inventory list are priced by the discount price of its
            // first entry; the others by their own discounted price. Either value must be
            // whole-number text, since it goes through Long.parseLong.
            if (productModel.getInventoryModels() != null) {
                long discountPrice = Long.parseLong(productModel.getInventoryModels().get(0).getDiscountPrice());
                if (discountPrice > range[0] && discountPrice < range[1]) {
                    Log.e(TAG, String.valueOf(discountPrice));
                    productModels.add(productModel);
                }
            } else {
                long discountPrice = Long.parseLong(productModel.getDiscountedPrice());
                if (discountPrice > range[0] && discountPrice < range[1]) {
                    Log.e(TAG, String.valueOf(discountPrice));
                    productModels.add(productModel);
                }
            }
        }
        // Only the adapter and count label change here; the empty-state text keeps its current
        // visibility.
        mProductsRecyclerAdapter.updateProductModels(productModels);
        mProductsRecyclerAdapter.notifyDataSetChanged();
        mTxtProductSize.setText(getString(R.string.total_products) + " : " + mProductsRecyclerAdapter.getItemCount());
    }

    /**
     * Flattens each category followed by its subcategories into two parallel lists, so a dialog
     * index maps to the id at the same index. With category A (id 1) holding subcategories B (5)
     * and C (6), then category D (2), the names are A, B, C, D and the ids 1, 5, 6, 2, so picking
     * C yields 6. getSubCategoryModels must not return null.
     */
    private void onFilterCategory(final List<CategoryModel> categoryModels) {
        List<String> categories = new ArrayList<>();
        List<Integer> categoriesId = new ArrayList<>();
        for (CategoryModel categoryModel : categoryModels) {
            categories.add(categoryModel.getName());
            categoriesId.add(categoryModel.getId());
            for (SubCategoryModel subCategoryModel : categoryModel.getSubCategoryModels()) {
                categories.add(subCategoryModel.getName());
                categoriesId.add(subCategoryModel.getId());
            }
        }
        // autoDismiss(false) keeps the dialog open after a button press until dismiss is called,
        // which the negative button and a valid selection both do.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.select_category)
                .items(categories)
                .autoDismiss(false)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // -1 means no item was checked; the toast is shown and the dialog stays
                        // open.
                        if(which==-1){
                            Toast.makeText(getContext(),"please Select atleast one category",Toast.LENGTH_LONG).show();
                            return false;
                        }
                        // Only a category other than this fragment's own, and not -1, reloads
                        // products through init and opens ItemListFragment for it in the dashboard
                        // container. Picking the current category just closes the dialog.
                        // categoriesId holds Integer values, so both comparisons unbox to int.
                        if (categoriesId.get(which) != getArguments().getInt(ARG_CATEGORY_ID) && categoriesId.get(which)!=-1) {
                            init(categoriesId.get(which));
                            setFragment(R.id.frame_layout_dashboard_container, ItemListFragment.newInstance(categoriesId.get(which), text.toString()), true);
                        }
                            dialog.dismiss();

                        Log.e(TAG, "onSelection: " + categoriesId.get(which));
                        return false;
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(R.string.filter)
                .negativeText(R.string.cancel)
                .show();

    }

    /**
     * Offers the delivery types; only the first item reacts, with a not-yet-implemented toast.
     */
    private void onFilterByDeliveryType() {
        (new MaterialDialog.Builder(getActivity())
                .title(R.string.filter)
                .items(R.array.delivery_type_arr)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            displayShortToast(R.string.not_yet_implemented);
                        }
                    }
                })
                .build()).show();
    }

    /**
     * Clears both filter choices, gives the adapter the full list again and refreshes the count.
     */
    private void onFilterReset() {
        mFilterSelection = -1;
        mFilterDeliveryType = -1;
        mProductsRecyclerAdapter.updateProductModels(mProductModels);
        mProductsRecyclerAdapter.notifyDataSetChanged();
        mTxtProductSize.setText(getString(R.string.total_products) + " : " + mProductsRecyclerAdapter.getItemCount());
    }

    /**
     * Sorts the products currently in the adapter, so an active search or price filter stays
     * applied. Item 0 orders them with ProductsPriceComparator, and item 1 reverses that order: if
     * item 0 gives A, B, C then item 1 gives C, B, A. The list returned by getProductModels is
     * sorted in place and handed back to the adapter.
     */
    private void onSort() {
        (new MaterialDialog.Builder(getActivity())
                .title(R.string.sort)
                .items(R.array.products_sort_arr)
                .itemsCallbackSingleChoice(mSortSelection, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        mSortSelection = which;
                        switch (which) {
                            case 0:

                                // The guard checks the full list, so when products are loaded but
                                // none pass a filter, the sort still runs on the adapter's empty
                                // list.
                                if (mProductModels == null || mProductModels.isEmpty()) {
                                    displayShortToast(R.string.no_products_available);
                                    return false;
                                }
                                List<ProductModel> productModelList = mProductsRecyclerAdapter.getProductModels();
                                Collections.sort(productModelList, new ProductsPriceComparator());

                                mProductsRecyclerAdapter.updateProductModels(productModelList);
                                mProductsRecyclerAdapter.notifyDataSetChanged();
                                break;
                            case 1:
                                if (mProductModels == null || mProductModels.isEmpty()) {
                                    displayShortToast(R.string.no_products_available);
                                    return false;
                                }
                                List<ProductModel> productModelListForHeightToLow = mProductsRecyclerAdapter.getProductModels();
                                Collections.sort(productModelListForHeightToLow, new ProductsPriceComparator());
                                Collections.reverse(productModelListForHeightToLow);

                                mProductsRecyclerAdapter.updateProductModels(productModelListForHeightToLow);
                                mProductsRecyclerAdapter.notifyDataSetChanged();
                                break;
                        }
                        return false;
                    }
                })
                .positiveText(R.string.choose)
                .neutralText(R.string.reset)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onSortReset();
                    }
                })
                .build()).show();
    }

    /**
     * Only clears the remembered choice, so the next sort dialog opens with nothing checked; the
     * current order stays as it is.
     */
    private void onSortReset() {
        mSortSelection = -1;
    }
}
