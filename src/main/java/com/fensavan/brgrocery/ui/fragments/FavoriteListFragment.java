/*
 * Shows the user's favorite products with a live title search. init creates the
 * ProductsRecyclerAdapter in favorites mode with no data and attaches it before any fetch. The
 * fetched favorite records are unwrapped into product models. That list is kept as the unfiltered
 * source for search, and both lists are handed to the adapter. Searching filters that source and
 * switches between the product list and the "not available" text, depending on how many items the
 * adapter then reports.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.products.fav.get.FavProductListingApi;
import com.fensavan.brgrocery.apis.products.fav.get.OnFavProductListingApiListener;
import com.fensavan.brgrocery.models.FavProductModel;
import com.fensavan.brgrocery.models.ProductModel;
import com.fensavan.brgrocery.ui.adapters.recycler.ProductsRecyclerAdapter;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListFragment extends BaseTopFragment implements OnFavProductListingApiListener, SearchView.OnQueryTextListener {

    public static FavoriteListFragment newInstance() {
        Bundle bundle = new Bundle();
        FavoriteListFragment favoriteListFragment = new FavoriteListFragment();
        favoriteListFragment.setArguments(bundle);
        return favoriteListFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_favorite_list, viewGroup, false);
        // Initialize views
        bindViews(root);
        // Update Title with toolbar
        updateTitle(getString(R.string.favorites));
        // Return root
        return root;
    }

    private LinearLayout mLinearLayoutFavProducts;
    private TextView mTxtProductsNotAvailable;
    private RecyclerView mRecyclerViewItems;

    private void bindViews(final View v) {
        mRecyclerViewItems = v.findViewById(R.id.recycler_view_items);
        mLinearLayoutFavProducts = v.findViewById(R.id.linear_layout_fav_products);
        mTxtProductsNotAvailable = v.findViewById(R.id.text_view_products_not_available);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // Runs after init, so the adapter passed here is the one already attached to the
        // RecyclerView.
        provideCurrentAdapter(mProductsRecyclerAdapter);
    }


    private FavProductListingApi mFavProductListingApi;
    private ProductsRecyclerAdapter mProductsRecyclerAdapter;

    private void init() {
        mProductsRecyclerAdapter = new ProductsRecyclerAdapter(null);
        mProductsRecyclerAdapter.setFromFavorites(true);
        mRecyclerViewItems.setAdapter(mProductsRecyclerAdapter);
        mFavProductListingApi = new FavProductListingApi(this);

        // Check network connection
        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            mFavProductListingApi.get();
        }
    }

    /**
     * The full, unfiltered favorites list. It stays null until the first successful fetch, so
     * typing in search before then changes nothing.
     */
    private List<ProductModel> mProductModels;

    @Override
    public void onAdFavProductListingSuccess(final List<FavProductModel> favProductModels) {
        dismissLoadingDialog();
        // Each favorite record contributes its product in the same order. The adapter receives
        // both the product list and the original favorite records.
        List<ProductModel> productModels = new ArrayList<>();
        for (FavProductModel model : favProductModels) {
            productModels.add(model.getProductModel());
        }
        mProductModels = productModels;
        mProductsRecyclerAdapter.updateDataSet(productModels);
        mProductsRecyclerAdapter.updateFavProductModel(favProductModels);

        // An empty result hides the list container and shows the "not available" text instead.
        if (mProductsRecyclerAdapter.getItemCount() == 0) {
            mLinearLayoutFavProducts.setVisibility(View.GONE);
            mTxtProductsNotAvailable.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutFavProducts.setVisibility(View.VISIBLE);
            mTxtProductsNotAvailable.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdFavProductListingFailure(String error) {
        dismissLoadingDialog();
        displayLongToast(error);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // Initialize searchView
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Implement methods to search view
        searchView.setOnQueryTextListener(this);
        // Update toolbar icon
        updateMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Returning false leaves submit handling to the SearchView, because filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        // Filtering always starts from the full stored list, not from the previous result, so
        // deleting characters widens the results again. For example, "app" may match only "Apple",
        // while "a" can match both "Apple" and "Banana".
        List<ProductModel> productModels = mProductModels;
        // Is list is not null
        if (productModels != null) {
            productModels = filter(productModels, query);
            mProductsRecyclerAdapter.updateProductModels(productModels);

            // The adapter is refreshed and scrolled back to the top, so the first match is visible
            // after each change.
            mProductsRecyclerAdapter.notifyDataSetChanged();
            mRecyclerViewItems.scrollToPosition(0);
            if (mProductsRecyclerAdapter.getItemCount() == 0) {
                mLinearLayoutFavProducts.setVisibility(View.GONE);
                mTxtProductsNotAvailable.setVisibility(View.VISIBLE);
            } else {
                mLinearLayoutFavProducts.setVisibility(View.VISIBLE);
                mTxtProductsNotAvailable.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Useful method to filter results from static dataSet
     */
    private List<ProductModel> filter(final List<ProductModel> productModels, final String query) {
        // The match is a case-insensitive substring test on titles. The query is lowercased and
        // trimmed, and each title is only lowercased. For example, " Milk " becomes "milk" and
        // matches "Almond Milk". An empty or blank query matches every product, because every
        // string contains the empty string.
        final String lowerCaseQuery = query.toLowerCase().trim();

        final List<ProductModel> filterProductModels = new ArrayList<>();
        for (final ProductModel productModel : productModels) {
            final String text = productModel.getTitle().toLowerCase();
            if (text.contains(lowerCaseQuery)) {
                filterProductModels.add(productModel);
            }
        }
        return filterProductModels;
    }
}
