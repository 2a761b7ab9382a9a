/*
 * Callbacks through which RewardPointsApi hands back a user's points or an error text.
 */
package com.fensavan.brgrocery.apis.rewardPoints;

public interface OnRewardPointsApiListener {

    void onGetRewardPointsSuccess(double rewardPoints);

    void onGetRewardPointsFailure(String message);
}
