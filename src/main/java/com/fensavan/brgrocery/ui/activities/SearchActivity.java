/*
 * Runs a live product search and returns the product the user picks. Whenever the text changes
 * with a network available and a non-empty query, the pending request is cancelled and a new one
 * is started through SearchProductsApi. The answer arrives in onSearchProductsSuccess or
 * onSearchProductsFailure, both of which replace the list adapter and hide the progress bar.
 * Tapping a result turns the product into JSON with Gson, puts it in the launching intent under
 * ARG_SELECTED_PRODUCT, and finishes with RESULT_OK.
 */
package com.fensavan.brgrocery.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.products.search.OnSearchProductsApiListener;
import com.fensavan.brgrocery.apis.products.search.SearchProductsApi;
import com.fensavan.brgrocery.models.ProductModel;
import com.fensavan.brgrocery.ui.adapters.recycler.ProductsRecyclerAdapter;
import com.fensavan.starterpack.base.BaseAppCompatActivity;
import com.fensavan.starterpack.utils.NetworkConnectionUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseAppCompatActivity implements TextWatcher,
        OnSearchProductsApiListener, ProductsRecyclerAdapter.OnProductClickListener {
    /**
     * Extra key for the Gson JSON string of the chosen product in the result intent.
     */
    public static final String ARG_SELECTED_PRODUCT = "product";

    private Toolbar mToolbar;
    private EditText mETxtSearch;
    private RecyclerView mRecyclerViewProducts;
    private TextView mTxtProgress;

    private SearchProductsApi mSearchProductsApi;
    private ProductsRecyclerAdapter mProductsRecyclerAdapter;
    /**
     * Made visible when a search starts and hidden again by both search callbacks.
     */
    ProgressBar progress_bar;

    /**
     * Starts SearchActivity.
     *
     * @param context - instance of calling activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        bindViews();
        init();
    }

    /**
     * Binds all views to their corresponding view reference.
     */
    private void bindViews() {
        mToolbar = findViewById(R.id.toolbar);
        mETxtSearch = findViewById(R.id.edit_text_search);
        mRecyclerViewProducts = findViewById(R.id.recycler_view_products);
        mTxtProgress = findViewById(R.id.text_view_progress);
        progress_bar = findViewById(R.id.progress_bar);
        // The status text starts hidden; onSearchProductsSuccess shows it only when the result is
        // empty.
        mTxtProgress.setVisibility(View.GONE);
    }

    /**
     * Initializes classes and sets listener.
     */
    private void init() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mETxtSearch.addTextChangedListener(this);

        mSearchProductsApi = new SearchProductsApi(this);

        // Starts with an empty list so the RecyclerView already has an adapter before any search
        // answers.
        mProductsRecyclerAdapter = new ProductsRecyclerAdapter(new ArrayList<ProductModel>());
        mProductsRecyclerAdapter.setFromSearch(true);
        mProductsRecyclerAdapter.setOnProductClickListener(this);
        mRecyclerViewProducts.setAdapter(mProductsRecyclerAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The network is checked on every change. When offline, the message is set only if the
        // list is empty, so earlier results stay visible.
        if (NetworkConnectionUtil.isNetworkAvailable(getApplicationContext())) {
            // Once results are listed, the status text is hidden as soon as typing continues.
            if (mProductsRecyclerAdapter.getItemCount() != 0) {
                mTxtProgress.setVisibility(View.GONE);
            }
            // An empty query, for example after the last character is deleted, sends no request
            // and leaves the last results and the progress bar as they were.
            if (s.toString().length() > 0) {
                progress_bar.setVisibility(View.VISIBLE);
                // Cancels the search for the previous text before starting one for the current
                // text, so typing "ab" drops the search for "a" before the one for "ab" begins.
                mSearchProductsApi.cancel();
                mSearchProductsApi.searchProducts(s.toString());
            }

        } else {
            if (mProductsRecyclerAdapter.getItemCount() == 0) {
                mTxtProgress.setText(R.string.no_internet_available);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onSearchProductsSuccess(List<ProductModel> products) {
        // Builds a new adapter instead of updating the old one, so the list shows exactly the
        // returned products. The search flag and the click listener must be set again on each new
        // adapter.
        mProductsRecyclerAdapter = new ProductsRecyclerAdapter(products);
        mProductsRecyclerAdapter.setFromSearch(true);
        mProductsRecyclerAdapter.setOnProductClickListener(this);
        mRecyclerViewProducts.setAdapter(mProductsRecyclerAdapter);

        // An empty result shows the no-products text; any other result hides both the progress bar
        // and the text.
        if (products.isEmpty()) {
            progress_bar.setVisibility(View.GONE);
            mTxtProgress.setText(R.string.no_products_available);
            mTxtProgress.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
            mTxtProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchProductsFailure(String message) {
        // A failure swaps in an empty adapter, set up the same way as on success, so results from
        // earlier queries disappear.
        mProductsRecyclerAdapter = new ProductsRecyclerAdapter(new ArrayList<ProductModel>());
        mProductsRecyclerAdapter.setFromSearch(true);
        progress_bar.setVisibility(View.GONE);
        mProductsRecyclerAdapter.setOnProductClickListener(this);
        mRecyclerViewProducts.setAdapter(mProductsRecyclerAdapter);
        mTxtProgress.setText(R.string.no_products_available);
    }

    @Override
    public void onProductClick(ProductModel product) {
        // Reuses the intent that started this activity as the result, adding the product as a JSON
        // string that the caller must parse back into a ProductModel.
        Intent intent = getIntent();
        String jsonProduct = new Gson().toJson(product);
        intent.putExtra(ARG_SELECTED_PRODUCT, jsonProduct);
        setResult(RESULT_OK, intent);
        finish();
    }
}
