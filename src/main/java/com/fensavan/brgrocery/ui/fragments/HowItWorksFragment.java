/*
 * Shows the how-it-works entries in a list. init runs from onActivityCreated, once onCreateView
 * has bound the ListView, and starts one HowItWorksApi request behind a loading dialog. The
 * success callback puts the returned entries into a HowItWorksListAdapter on that list. A failure
 * closes the dialog and shows the message as a long toast. When no network is available, no
 * request is sent and the list stays empty.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.howItWorks.HowItWorksApi;
import com.fensavan.brgrocery.apis.howItWorks.OnHowItWorksApiListener;
import com.fensavan.brgrocery.models.HowItWorksModel;
import com.fensavan.brgrocery.ui.adapters.list.HowItWorksListAdapter;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;

import java.util.List;

public class HowItWorksFragment extends BaseTopFragment implements OnHowItWorksApiListener {


    private ListView mListHowItWorks;
    private HowItWorksListAdapter mHowItWorksListAdapter;
    private HowItWorksApi mHowItWorksApi;

    public static HowItWorksFragment newInstance() {

        Bundle args = new Bundle();

        HowItWorksFragment fragment = new HowItWorksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_how_it_works, container, false);
        bindViews(v);
        updateTitle(getString(R.string.how_it_works));

        return v;
    }

    private void bindViews(View v) {
        mListHowItWorks = (ListView) v.findViewById(R.id.list_view_how_it_works);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mListHowItWorks is bound before the reply can fill it.
        init();
    }

    private void init() {
        mHowItWorksApi = new HowItWorksApi(this);

        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            mHowItWorksApi.getHowItWorks();
        }
    }

    @Override
    public void onHowItWorksSuccess(List<HowItWorksModel> howItWorks) {
        dismissLoadingDialog();
        mHowItWorksListAdapter = new HowItWorksListAdapter(howItWorks);
        mListHowItWorks.setAdapter(mHowItWorksListAdapter);
    }

    @Override
    public void onHowItWorksFailure(String failureMessage) {
        dismissLoadingDialog();
        displayLongToast(failureMessage);
    }

    /**
     * The menu is cleared before updateMenu, so nothing from the previous screen stays.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        updateMenu(menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

}
