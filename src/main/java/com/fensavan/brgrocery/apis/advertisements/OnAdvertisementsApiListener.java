/*
 * Callback contract for the advertisements request: the parsed model on success, or a message on
 * failure.
 */
package com.fensavan.brgrocery.apis.advertisements;

import com.fensavan.brgrocery.models.AdvertisementsModel;

public interface OnAdvertisementsApiListener {
    void onAdvertisementsSuccess(AdvertisementsModel advertisementsModel);

    void onAdvertisementsFailure(String errorMessage);
}
