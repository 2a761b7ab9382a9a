/*
 * Shows one promotional image loaded from a URL passed in the arguments. newInstance stores the
 * URL, onCreateView inflates the layout and binds the image view, and onActivityCreated hands the
 * URL to Picasso.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;
import com.fensavan.starterpack.utils.BundleUtil;
import com.squareup.picasso.Picasso;

public class PromoImageFragment extends BaseTopFragment {

    private ImageView mImgPromo;

    /**
     * Stores the image URL under a literal key that init reads back; getArguments is only set when
     * the fragment is created this way.
     */
    public static PromoImageFragment newInstance(String imageUrl) {
        Bundle arguments = new BundleUtil()
                .addString("image_url", imageUrl)
                .getBundle();
        PromoImageFragment fragment = new PromoImageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public PromoImageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promo_image, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        mImgPromo = view.findViewById(R.id.image_view_promo);
    }

    /**
     * Runs after onCreateView, so mImgPromo is already bound when Picasso targets it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // Picasso loads the image in the background and sets it into the view once it is ready.
        Picasso.get().load(getArguments().getString("image_url", "")).into(mImgPromo);
    }
}
