/*
 * Shows the description of one product in three text views: about, benefits and how-to-use.
 * newInstance stores the product id in the arguments, and onCreateView inflates the layout, binds
 * the views and sets the title. onActivityCreated then sends the request. ProductDescApi reports
 * back to this fragment as its listener: success fills the views from the returned model, failure
 * shows the error as a toast, and both dismiss the loading dialog.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.products.desc.OnProductDescApiListener;
import com.fensavan.brgrocery.apis.products.desc.ProductDescApi;
import com.fensavan.brgrocery.models.ProductDescModel;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;
import com.fensavan.starterpack.utils.BundleUtil;

public class ProductInfoFragment extends BaseTopFragment implements OnProductDescApiListener {

    /**
     * Argument key for the product id; written by newInstance and read back by init.
     */
    private static final String ARG_PRODUCT_ID = "product_id";

    private TextView mTxtAbout;
    private TextView mTxtBenefits;
    private TextView mTxtHowToUse;

    private ProductDescApi mProductDescApi;

    /**
     * Creates the fragment with its product id in the arguments, which init reads when sending the
     * request.
     */
    public static ProductInfoFragment newInstance(int productId) {
        Bundle arguments = new BundleUtil()
                .addInt(ARG_PRODUCT_ID, productId)
                .getBundle();
        ProductInfoFragment fragment = new ProductInfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public ProductInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_info, container, false);
        bindViews(view);
        updateTitle(getString(R.string.information));
        return view;
    }

    private void bindViews(View view) {
        mTxtAbout = view.findViewById(R.id.text_view_about);
        mTxtBenefits = view.findViewById(R.id.text_view_benefits);
        mTxtHowToUse = view.findViewById(R.id.text_view_how_to_use);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Runs after onCreateView, so the text views are bound before the success callback writes to
     * them. Without network no request is sent, no loading dialog is shown and the views keep
     * their layout text.
     */
    private void init() {
        mProductDescApi = new ProductDescApi(this);
        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            mProductDescApi.getProductDesc(getArguments().getInt(ARG_PRODUCT_ID));
        }
    }

    @Override
    public void onProductDescSuccess(ProductDescModel productDescModel) {
        dismissLoadingDialog();
        // Html.fromHtml turns the markup in each field into styled text instead of showing the
        // tags literally.
        mTxtAbout.setText(Html.fromHtml(productDescModel.getAbout()));
        mTxtBenefits.setText(Html.fromHtml(productDescModel.getBenefits()));
        mTxtHowToUse.setText(Html.fromHtml(productDescModel.getHowToUse()));
    }

    @Override
    public void onProductDescFailure(String error) {
        dismissLoadingDialog();
        displayLongToast(error);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Starts from an empty menu so only the items added by updateMenu remain.
        menu.clear();
        updateMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
