/*
 * Builds the shop's home screen. On activity creation it asks three APIs for categories, promo
 * images and advertisements, and each listener callback fills its own view: a horizontal category
 * strip and two rotating image pagers. The host activity must implement MainUiUpdate. It is cast
 * in onCreateView, told to show the spinner and the top search box, and later receives the loaded
 * categories. Tapping a category opens an ItemListFragment, either directly or through a
 * subcategory dialog. Search, from the menu item or a SearchEvent, launches SearchActivity, and
 * the product picked there opens its details. After a category load, a row of arrows may play a
 * hint animation.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.advertisements.AdvertisementsApi;
import com.fensavan.brgrocery.apis.advertisements.OnAdvertisementsApiListener;
import com.fensavan.brgrocery.apis.categories.CategoriesApi;
import com.fensavan.brgrocery.apis.categories.OnCategoriesApiListener;
import com.fensavan.brgrocery.apis.orders.get.GetOrderApi;
import com.fensavan.brgrocery.apis.orders.get.OnGetOrderApiListener;
import com.fensavan.brgrocery.apis.promoImages.OnPromoImagesApiListener;
import com.fensavan.brgrocery.apis.promoImages.PromoImagesApi;
import com.fensavan.brgrocery.events.SearchEvent;
import com.fensavan.brgrocery.models.AdvertisementsModel;
import com.fensavan.brgrocery.models.CategoryModel;
import com.fensavan.brgrocery.models.MyOrderModel;
import com.fensavan.brgrocery.models.ProductModel;
import com.fensavan.brgrocery.models.PromoImageModel;
import com.fensavan.brgrocery.models.SubCategoryModel;
import com.fensavan.brgrocery.ui.activities.SearchActivity;
import com.fensavan.brgrocery.ui.adapters.pager.AdvizimentImagesPagerAdapter;
import com.fensavan.brgrocery.ui.adapters.pager.PromoImagesPagerAdapter;
import com.fensavan.brgrocery.ui.adapters.recycler.CategoriesRecyclerAdapter;
import com.fensavan.brgrocery.ui.dialogs.OrderPreviewDialog;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;
import com.fensavan.brgrocery.utils.LinearLayoutPagerManager;
import com.fensavan.starterpack.utils.BundleUtil;
import com.fensavan.starterpack.utils.ItemClickSupport;
import com.fensavan.starterpack.utils.NetworkConnectionUtil;
import com.fensavan.starterpack.utils.SharedPrefUtil;
import com.fensavan.starterpack.utils.StandardUtil;
import com.fensavan.starterpack.utils.ViewPagerUtil;
import com.fensavan.starterpack.utils.ViewUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens to all three home APIs and to category taps and view clicks. API callbacks that touch
 * the UI return early once getActivity() is null, that is, after detaching.
 */
public class HomeFragment extends BaseTopFragment implements OnCategoriesApiListener,
        ItemClickSupport.OnItemClickListener, View.OnClickListener, OnPromoImagesApiListener, OnAdvertisementsApiListener {


    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Argument key read in onCreateView, to zero the cart quantity, and in init, to decide on the
     * order preview; it reads false when absent.
     */
    private static final String ARG_RESET_CART_QTY = "RESET_CART_QTY";
    /**
     * Request code that onActivityResult matches to recognise a reply from SearchActivity.
     */
    private static final int RC_SEARCH = 789;
    /**
     * Menu item id that onOptionsItemSelected treats as the search action.
     */
    private static final int ARG_MENU_SEARCH_ID = 1337;

    private CategoriesRecyclerAdapter mCategoriesRecyclerAdapter;
    private CategoriesApi mCategoriesApi;

    private RecyclerView mRecyclerViewCategories;
    private TextView mTxtHelpSupport;
    private ImageView mImgOffer;
    private ViewPager mViewPagerPromoImages;
    private PromoImagesPagerAdapter mPromoImagesPagerAdapter;
    private PromoImagesApi mPromoImagesApi;
    private AdvertisementsApi mAdvertisementsApi;

    private ImageView mImgNext;
    private int scrollpos = 0;

    /**
     * Sets an empty argument bundle, so getArguments() is non-null, which onEvent needs, while the
     * reset flag reads as false.
     */
    public static HomeFragment newInstance() {

        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * With resetCartQty true, the fragment zeroes the cart quantity when its view is built. If it
     * is online and the stored show_order_preview flag is set, it also previews the first order
     * GetOrderApi returns.
     */
    public static HomeFragment newInstance(boolean resetCartQty) {

        Bundle args = new BundleUtil()
                .addBoolean(ARG_RESET_CART_QTY, resetCartQty)
                .getBundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Host activity seen through MainUiUpdate. It is set in onCreateView and again on category
     * success, and onDestroyView uses it to hide the search box.
     */
    private MainUiUpdate mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // A host without MainUiUpdate fails here with a ClassCastException naming the
            // activity, before any view is inflated.
            mCallback = (MainUiUpdate) getActivity();
            mCallback.showSpinner();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement MainUiUpdate interface");
        }

        View v = inflater.inflate(R.layout.fragment_home, container, false);
        bindViews(v);
        updateTitle(getString(R.string.home));
        hideToolbarTitle();
        mCallback.showSearchBoxOnTop();
        // Registration is needed for onEvent(SearchEvent) to receive search events, only while
        // this Home is shown (onDestroyView unregisters it).
        EventBus.getDefault().register(this);

        // Reset cart qty when requested by the caller
        if (getArguments() != null) {
            if (getArguments().getBoolean(ARG_RESET_CART_QTY, false)) {
                updateCartQuantity(0);
            }
        }

        return v;
    }

    private ViewPager viewpager_adavatizement;
    private AdvizimentImagesPagerAdapter mAdvitizement;

    /**
     * Must run before init, which attaches listeners to these views, and before any API callback
     * uses them.
     */
    private void bindViews(View v) {

        mRecyclerViewCategories = (RecyclerView) v.findViewById(R.id.recycler_view_categories);
        mTxtHelpSupport = (TextView) v.findViewById(R.id.text_view_help_support);
        mViewPagerPromoImages = (ViewPager) v.findViewById(R.id.view_pager_promo_images);
        viewpager_adavatizement = (ViewPager) v.findViewById(R.id.viewpager_adavatizement);
        mImgNext = (ImageView) v.findViewById(R.id.image_view_right_arrow);
        mImgOffer = (ImageView) v.findViewById(R.id.image_view_offer);
        mLinearLayoutArrow = (LinearLayout) v.findViewById(R.id.linear_layout_arrow);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here, after onCreateView, so the bound views exist when listeners are attached
        // and replies arrive.
        init();
    }

    /**
     * Without a network no request is sent and no loading dialog is shown, so the strip and pagers
     * stay empty; the click listeners are still attached. Only the categories reply closes the
     * loading dialog, not the promo or advertisement replies.
     */
    private void init() {
        mCategoriesApi = new CategoriesApi(this);
        mPromoImagesApi = new PromoImagesApi(this);
        mAdvertisementsApi = new AdvertisementsApi(this);

        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            mCategoriesApi.getCategories();
            mPromoImagesApi.getPromoImages();
            mAdvertisementsApi.getAdvertisements();
        }

        ItemClickSupport.addTo(mRecyclerViewCategories).setOnItemClickListener(this);
        mTxtHelpSupport.setOnClickListener(this);
        mImgNext.setOnClickListener(this);
        Log.e(TAG, "init: ARG_SHOW_ORDER_PREVIEW: " + SharedPrefUtil.getBoolean(getActivity().getApplicationContext(), "show_order_preview"));
        // The order preview needs three things together: the reset flag argument, a live network
        // and the show_order_preview preference set true.
        if (getArguments() != null) {
            if (getArguments().getBoolean(ARG_RESET_CART_QTY, false)) {
                if (NetworkConnectionUtil.isNetworkAvailable(getActivity())) {
                    if (SharedPrefUtil.getBoolean(getActivity().getApplicationContext(), "show_order_preview")) {
                        showPreviousOrderDetails();
                    }
                }
            }
        }
    }

    /**
     * Number of appear/disappear rounds the arrows play. Each finished disappearing pass takes one
     * off, and at zero the whole row fades out.
     */
    private int mAnimationCount = 2;

    /**
     * Waits 1000 ms, then starts the first round from the last arrow. The flag is cleared at once
     * rather than when the animation ends, so a second categories reply in this instance does not
     * start it again.
     */
    private void startArrowAnimation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateArrowsAppearing(mLinearLayoutArrow.getChildCount() - 1);
            }
        }, 1000);

        mAnimationNotCompleted = false;
    }

    /**
     * Fades arrows in one at a time, from viewPosition down to index 1, 200 ms apart, then hands
     * over to animateArrowsDisappearing; neither method fades child 0. Example with three children
     * and mAnimationCount 2: in 2, in 1, out 2, out 1 (count becomes 1), in 2, in 1, out 2, out 1
     * (count becomes 0). The next call then fades the whole row to alpha 0 and stops.
     */
    private void animateArrowsAppearing(final int viewPosition) {

        if (mAnimationCount == 0) {
            mLinearLayoutArrow.animate().alpha(0).setDuration(300).start();
            return;
        }

        if (viewPosition == 0) {
            animateArrowsDisappearing(mLinearLayoutArrow.getChildCount() - 1);
            return;
        }

        View v = mLinearLayoutArrow.getChildAt(viewPosition);
        v.animate().alpha(1).setDuration(300).start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateArrowsAppearing(viewPosition - 1);
            }
        }, 200);
    }

    /**
     * Mirror of the appearing pass: fades arrows out from viewPosition down to index 1. Reaching 0
     * ends a round, so the count drops and the next appearing pass begins.
     */
    private void animateArrowsDisappearing(final int viewPosition) {
        if (viewPosition == 0) {

            mAnimationCount--;
            animateArrowsAppearing(mLinearLayoutArrow.getChildCount() - 1);


            return;
        }

        View v = mLinearLayoutArrow.getChildAt(viewPosition);
        v.animate().alpha(0).setDuration(300).start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                animateArrowsDisappearing(viewPosition - 1);

            }
        }, 200);
    }

    /**
     * Only the first order in the returned list is previewed. The response may arrive after the
     * fragment has left its activity. In that case nothing is touched.
     */
    private void showPreviousOrderDetails() {
        new GetOrderApi(new OnGetOrderApiListener() {
            @Override
            public void onGetOrderSuccess(List<MyOrderModel> myOrders) {
                if (getActivity() == null) {
                    return;
                }
                new OrderPreviewDialog(getActivity(), myOrders.get(0)).build().show();
            }

            @Override
            public void onGetOrderFailure(String failureMessage) {
                Log.e(TAG, "onGetOrderFailure: " + failureMessage);
            }
        }).getOrders();
    }

    /**
     * True until startArrowAnimation runs; together with the stored login flag it gates the hint
     * animation.
     */
    private boolean mAnimationNotCompleted = true;
    /**
     * Row of arrow views whose height is set from the first measured height of the category strip.
     */
    private LinearLayout mLinearLayoutArrow;

    /**
     * Fills the strip, passes the list to the host, sizes the arrow row and decides whether to
     * play the hint animation.
     */
    @Override
    public void onCategoriesSuccess(List<CategoryModel> categories) {
        if (getActivity() == null) {
            return;
        }

        dismissLoadingDialog();
        mCategoriesRecyclerAdapter = new CategoriesRecyclerAdapter(categories);
        // Categories scroll horizontally in one row.
        LinearLayoutPagerManager layoutManager = new LinearLayoutPagerManager(getActivity(), LinearLayoutManager.HORIZONTAL, false, 3);
        mRecyclerViewCategories.setLayoutManager(layoutManager);
        mRecyclerViewCategories.setAdapter(mCategoriesRecyclerAdapter);


        mRecyclerViewCategories.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The host is cast again here. Any failure, including a missing MainUiUpdate, is only
        // printed, so the rest of the setup still runs.
        try {
            mCallback = (MainUiUpdate) getActivity();
            mCallback.updateCategories(categories);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The height list comes from measuring the recycler view. Its first entry becomes the
            // arrow row's height, and an empty list leaves the row as it was. The cast requires
            // the arrow row's layout params to be RelativeLayout ones.
            ViewUtils.calculateHeights(new ViewUtils.OnGetHeightsListener() {
                                           @Override
                                           public void onHeightRetrieved(List<Integer> heights) {
                                               RelativeLayout.LayoutParams mParam;
                                               mParam = (RelativeLayout.LayoutParams) mLinearLayoutArrow.getLayoutParams();

                                               if (heights.size() == 0) {
                                                   return;
                                               }
                                               mParam.height = heights.get(0);
                                               mLinearLayoutArrow.setLayoutParams(mParam);
                                           }
                                       }, mRecyclerViewCategories
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences preferences = getActivity().getSharedPreferences("login_pass_data", Context.MODE_PRIVATE);

        // When preferences are present, the hint plays only if login_animation_status is stored as
        // true; a missing key reads as false.
        boolean isFresh = true;
        if (preferences != null) {
            isFresh = preferences.getBoolean("login_animation_status", false);
        }

        if (mAnimationNotCompleted && isFresh) {
            startArrowAnimation();
            if (preferences != null) {
                // Clearing the flag right away means later Home screens skip the animation until
                // the flag is set true again.
                preferences.edit().putBoolean("login_animation_status", false).apply();
            }

        } else {
            // Without the animation, the arrows are hidden at once.
            mLinearLayoutArrow.setAlpha(0);
        }
    }

    /**
     * Closes the loading dialog and shows the message as a long toast. An empty or null message
     * closes the dialog silently.
     */
    @Override
    public void onCategoriesFailure(String failureMessage) {
        if (getActivity() == null) {
            return;
        }
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(failureMessage)) {
            displayLongToast(failureMessage);

        }
    }

    /**
     * Builds the promo pager with the child fragment manager and hands it to ViewPagerUtil.rotate.
     */
    @Override
    public void onPromoImagesSuccess(List<PromoImageModel> promoImages) {

        if (getActivity() == null) {
            return;
        }

        mPromoImagesPagerAdapter = new PromoImagesPagerAdapter(getChildFragmentManager(), promoImages);
        mViewPagerPromoImages.setAdapter(mPromoImagesPagerAdapter);
        ViewPagerUtil.rotate(mViewPagerPromoImages);
    }

    /**
     * Shows a non-empty message as a toast; this reply does not close the loading dialog.
     */
    @Override
    public void onPromoImagesFailure(String failureMessage) {
        if (getActivity() == null) {
            return;
        }
        if (!TextUtils.isEmpty(failureMessage)) {
            displayLongToast(failureMessage);
        }
    }

    /**
     * Lists subcategory names in the same order as subCategoryModels, so the selected index picks
     * the matching model. Picking one opens its item list, Show all opens the list for the parent
     * categoryId and name, and Cancel just closes the dialog.
     */
    private void showSubCategories(final String selectedParentCategory, final int categoryId, final List<SubCategoryModel> subCategoryModels) {
        final List<String> mSubCategories = new ArrayList<>();
        for (SubCategoryModel item : subCategoryModels) {
            mSubCategories.add(item.getName());
        }
        new MaterialDialog.Builder(getActivity())
                .title(selectedParentCategory)
                .items(mSubCategories)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        setFragment(R.id.frame_layout_dashboard_container,
                                ItemListFragment.newInstance(subCategoryModels.get(which).getId(),
                                        subCategoryModels.get(which).getName()), true);
                    }
                })
                .negativeText(R.string.cancel)
                .neutralText(R.string.show_all)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        setFragment(R.id.frame_layout_dashboard_container,
                                ItemListFragment.newInstance(categoryId, selectedParentCategory), true);
                    }
                })
                .show();
    }

    /**
     * The menu is cleared first, so only what updateMenu adds is shown while Home is on top.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        updateMenu(menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the search item is handled; super is called for every item, that one included.
        switch (item.getItemId()) {

            case ARG_MENU_SEARCH_ID:
                startActivityForResult(new Intent(getActivity(), SearchActivity.class), RC_SEARCH);
                break;

            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        CategoryModel category = mCategoriesRecyclerAdapter.getItem(position);
        // A category with a null or empty subcategory list goes straight to its item list;
        // otherwise the user picks a subcategory first.
        if (category.getSubCategoryModels() == null || category.getSubCategoryModels().size() == 0) {
            setFragment(R.id.frame_layout_dashboard_container,
                    ItemListFragment.newInstance(category.getId(), category.getName()), true);
        } else {
            showSubCategories(category.getName(), category.getId(), category.getSubCategoryModels());
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        switch (viewId) {

            case R.id.text_view_help_support:
                setFragment(R.id.frame_layout_dashboard_container, FaqFragment.newInstance(), true);
                break;

            case R.id.image_view_right_arrow:
                // Ignored until categories have loaded, or when there are none; otherwise the
                // strip scrolls smoothly to its last category.
                if (mCategoriesRecyclerAdapter == null || mCategoriesRecyclerAdapter.getItemCount() == 0) {
                    return;
                }
                mRecyclerViewCategories.smoothScrollToPosition(mCategoriesRecyclerAdapter.getItemCount() - 1);
                break;

        }
    }


    /**
     * Feeds the data list from the reply's response into the advertisement pager, then hands that
     * pager to ViewPagerUtil.rotate.
     */
    @Override
    public void onAdvertisementsSuccess(AdvertisementsModel advertisementsModel) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        mAdvitizement = new AdvizimentImagesPagerAdapter(getChildFragmentManager(), advertisementsModel.getResponse().getData());
        viewpager_adavatizement.setAdapter(mAdvitizement);
        ViewPagerUtil.rotate(viewpager_adavatizement);
    }

    /**
     * Only logged; the user sees nothing, and the advertisement pager gets no adapter.
     */
    @Override
    public void onAdvertisementsFailure(String failureMessage) {
        Log.e(TAG, "onAdvertisementsFailure: " + failureMessage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to RC_SEARCH is handled. It carries the chosen product as JSON in
        // the product extra, which Gson turns back into a ProductModel for the details screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case RC_SEARCH:
                    String json = data.getExtras().getString("product");
                    ProductModel product = new Gson().fromJson(json, ProductModel.class);
                    StandardUtil.setFragment(getActivity(), R.id.frame_layout_dashboard_container,
                            ProductDetailsFragment.newInstance(product), true);
                    break;

            }
        }

    }

    /**
     * Must be implemented by the host activity. showSpinner and showSearchBoxOnTop are called
     * while the view is created, updateCategories after categories load, and hideSearchBoxOnTop
     * when the view is destroyed.
     */
    public interface MainUiUpdate {
        void showSpinner();

        void showSearchBoxOnTop();

        void hideSearchBoxOnTop();

        void updateCategories(List<CategoryModel> categories);

    }

    /**
     * Undoes the toolbar changes from onCreateView: the title is shown again and the search box is
     * hidden. The Loading dialog that init shows goes with the view, as a categories reply that
     * comes after this Home has left returns before dismissing it.
     */
    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        showToolbarTitle();
        mCallback.hideSearchBoxOnTop();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Opens the search screen for a result under RC_SEARCH, the same path as the search menu item.
     * Both factory methods set arguments, so the check passes for instances they create.
     */
    @Subscribe
    public void onEvent(SearchEvent event) {
        if (getArguments() != null) {
            startActivityForResult(new Intent(getActivity(), SearchActivity.class), RC_SEARCH);
        }
    }


}
