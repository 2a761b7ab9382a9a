/*
 * Shows one category's products as tabs over a ViewPager. Its pages come from an ItemsPagerAdapter
 * built from the category id and name stored in the arguments. init builds the pager once the
 * views are bound. A ChangeCategoryEvent received through EventBus switches the category in place,
 * writing it back into the arguments first, so a later view rebuild shows the same category.
 * EventBus registration follows the view's lifetime.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.events.ChangeCategoryEvent;
import com.fensavan.brgrocery.ui.adapters.pager.ItemsPagerAdapter;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;
import com.fensavan.starterpack.utils.BundleUtil;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ItemListFragment extends BaseTopFragment {


    /**
     * Key for the category id. The name is stored under the literal key category_name, which init
     * and onEvent also use.
     */
    private static final String ARG_CATEGORY_ID = "category_id";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private ItemsPagerAdapter mItemsPagerAdapter;

    /**
     * init and onEvent read both values back from these arguments; a missing id would read as 0.
     */
    public static ItemListFragment newInstance(int categoryId, String categoryName) {

        Bundle args = new BundleUtil()
                .addInt(ARG_CATEGORY_ID, categoryId)
                .addString("category_name", categoryName)
                .getBundle();

        ItemListFragment fragment = new ItemListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes; init rebuilds its pages from the
        // arguments.
        setRetainInstance(true);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_item_list, container, false);
        bindViews(v);
        updateTitle(getString(R.string.products));
        // Registered only while this list has its views (onDestroyView unregisters it).
        EventBus.getDefault().register(this);

        return v;
    }

    /**
     * Pairs with the register call in onCreateView. Because the instance is retained, each view
     * rebuild registers once more, and this keeps it to a single registration.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void bindViews(View v) {
        mTabLayout = (TabLayout) v.findViewById(R.id.tab_layout_items);
        mViewPager = (ViewPager) v.findViewById(R.id.view_pager_items);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Needs non-null arguments, which newInstance sets. The adapter uses the child fragment
     * manager, and setupWithViewPager runs after setAdapter so the tabs are built from the new
     * adapter's pages.
     */
    private void init() {
        mItemsPagerAdapter = new ItemsPagerAdapter(getChildFragmentManager());
        mItemsPagerAdapter.setCategoryId(getArguments().getInt(ARG_CATEGORY_ID));
        mItemsPagerAdapter.setCategoryName(getArguments().getString("category_name"));
        mViewPager.setAdapter(mItemsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Clears the menu before updateMenu, so nothing from the previous screen stays.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        updateMenu(menu);

        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * A fresh adapter for the new category replaces the pager's pages, and the tabs are rebuilt
     * from it. The category is kept in the arguments, so init shows it again when the views are
     * rebuilt. The event is ignored while detached.
     */
    @Subscribe
    public void onEvent(ChangeCategoryEvent event) {
        if (getActivity() == null) {
            return;
        }
        getArguments().putInt(ARG_CATEGORY_ID, event.getCategoryId());
        getArguments().putString("category_name", event.getCategoryName());
        mItemsPagerAdapter = new ItemsPagerAdapter(getChildFragmentManager());
        mItemsPagerAdapter.setCategoryId(event.getCategoryId());
        mItemsPagerAdapter.setCategoryName(event.getCategoryName());
        mViewPager.setAdapter(mItemsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
