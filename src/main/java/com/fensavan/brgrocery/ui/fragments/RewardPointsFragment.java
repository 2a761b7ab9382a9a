/*
 * Shows the signed-in user's reward points in a sentence whose number is coloured green, loading
 * the value from RewardPointsApi. The API reports back through this fragment's listener callbacks.
 * The request starts once the activity is created, and the options menu is reduced to the shared
 * cart item.
 */
package com.fensavan.brgrocery.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.rewardPoints.OnRewardPointsApiListener;
import com.fensavan.brgrocery.apis.rewardPoints.RewardPointsApi;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.ui.fragments.Base.BaseTopFragment;
import com.fensavan.starterpack.utils.SpannableUtil;

public class RewardPointsFragment extends BaseTopFragment implements OnRewardPointsApiListener {
    private TextView mTxtPoints;
    private String mPoints;

    private RewardPointsApi mRewardPointsApi;

    public static RewardPointsFragment newInstance() {
        Bundle args = new Bundle();
        RewardPointsFragment fragment = new RewardPointsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_points, container, false);
        bindViews(view);

        updateTitle(getString(R.string.reward_points));
        return view;
    }

    private void bindViews(View view) {
        mTxtPoints = (TextView) view.findViewById(R.id.text_view_points);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * The request goes out only with a network connection, under a loading dialog that the success
     * or failure callback dismisses. Offline, no request or message is made and the text keeps the
     * 0.0 default set below.
     */
    private void init() {
        mRewardPointsApi = new RewardPointsApi(this);

        if (isNetworkAvailable()) {
            displayLoadingDialog(false);
            mRewardPointsApi.get(RealmDb.getUser().getId());
        }

        //just default set points
        setPoints(0.0);
    }

    /**
     * The coloured span starts at the end of the fixed prefix and covers the number's characters.
     * The prefix is 13 characters long, so 12.5 colours characters 13 to 17 and the default 0.0
     * colours 13 to 16.
     */
    private void setPoints(double rewardPoints) {
        mPoints = String.valueOf(rewardPoints);
        String pointsExplanation = "You have won " + mPoints + " points from your previous purchase";
        mTxtPoints.setText(pointsExplanation);
        SpannableUtil.getColoredSpan(
                mTxtPoints,
                ContextCompat.getColor(getActivity(), R.color.md_green_500),
                "You have won ".length(),
                mPoints.length() + "You have won ".length());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the host or by other fragments, so this screen shows
        // only the cart item that updateMenu adds.
        menu.clear();
        updateMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onGetRewardPointsSuccess(double rewardPoints) {
        dismissLoadingDialog();
        setPoints(rewardPoints);
    }

    @Override
    public void onGetRewardPointsFailure(String message) {
        // On failure the loading dialog closes and the message is shown; the points text keeps
        // whatever value was already set.
        dismissLoadingDialog();
        displayLongToast(message);
    }
}
