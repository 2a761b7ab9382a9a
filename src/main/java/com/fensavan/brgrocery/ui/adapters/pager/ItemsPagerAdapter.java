/*
 * Supplies a two-page pager of product lists for one category: page 0 lists all products and page
 * 1 lists new products, each a fresh ProductsFragment built from the category id and name held
 * here. Set those values through the setters before pages are created, since getItem reads them at
 * the moment it builds each fragment.
 */
package com.fensavan.brgrocery.ui.adapters.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fensavan.brgrocery.ui.fragments.ProductsFragment;

/**
 * A {@link FragmentPagerAdapter} containing {@link ProductsFragment}
 * to display items of various categories.
 */
public class ItemsPagerAdapter extends FragmentPagerAdapter {

    // Static final constants
    private static final String NEW_PRODUCTS = "New Products";

    private static final String ALL = "All";

    // fields
    private int mCategoryId;
    private String mCategoryName;

    public ItemsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }
    public void setCategoryName(String categoryname) {
        mCategoryName = categoryname;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 falls back to the "all" list, though getCount limits the
        // pager to those two pages.
        switch (position) {
            case 0:
                return ProductsFragment.newInstance("all", mCategoryId, mCategoryName);
            case 1:
                return ProductsFragment.newInstance("new_products", mCategoryId, mCategoryName);
        }
        return ProductsFragment.newInstance("all", mCategoryId, mCategoryName);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {

            case 0:
                return ALL;
            case 1:
                return NEW_PRODUCTS;
        }
        // Only reached for a position beyond the two counted pages, where the base class supplies
        // the title.
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
