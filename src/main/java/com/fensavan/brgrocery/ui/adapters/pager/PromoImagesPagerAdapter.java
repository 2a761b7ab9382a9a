/*
 * Turns a list of promo images into view pager pages, with one fragment for each image.
 */
package com.fensavan.brgrocery.ui.adapters.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fensavan.brgrocery.models.PromoImageModel;
import com.fensavan.brgrocery.ui.fragments.PromoImageFragment;

import java.util.List;

/**
 * Promo banners, one {@link PromoImageFragment} with the original-size image a page.
 */
public class PromoImagesPagerAdapter extends FragmentStatePagerAdapter {

    private List<PromoImageModel> mPromoImages;

    public PromoImagesPagerAdapter(FragmentManager fm, List<PromoImageModel> promoImages) {
        super(fm);
        // Held by reference and read by getCount, so the caller must call notifyDataSetChanged
        // after changing the list.
        mPromoImages = promoImages;
    }

    @Override
    public Fragment getItem(int position) {
        // Whatever getOriginal returns, null included, is passed to the fragment as it is.
        return PromoImageFragment.newInstance(mPromoImages.get(position).getOriginal());
    }

    @Override
    public int getCount() {
        return mPromoImages.size();
    }
}
