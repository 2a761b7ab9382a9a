/*
 * Supplies a view pager with one fragment per advertisement, built from that advertisement's
 * image.
 */
package com.fensavan.brgrocery.ui.adapters.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fensavan.brgrocery.models.AdvertisementsModel;
import com.fensavan.brgrocery.ui.fragments.PromoImageFragment;

import java.util.List;

/**
 * Advertisement banners, one {@link PromoImageFragment} a page.
 */
public class AdvizimentImagesPagerAdapter extends FragmentStatePagerAdapter {

    private List<AdvertisementsModel.Response.Data> mAdvertisements;

    public AdvizimentImagesPagerAdapter(FragmentManager fm, List<AdvertisementsModel.Response.Data> advertisements) {
        super(fm);
        mAdvertisements = advertisements;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this only when a page needs a new fragment. Positions
        // run from 0 to getCount() - 1, so each one maps straight to a list entry.
        return PromoImageFragment.newInstance(mAdvertisements.get(position).getImage());
    }

    @Override
    public int getCount() {
        return mAdvertisements.size();
    }
}
