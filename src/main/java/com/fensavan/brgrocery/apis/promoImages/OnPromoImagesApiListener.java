/*
 * Receives the outcome of a promotional image request: image entries or a failure text.
 */
package com.fensavan.brgrocery.apis.promoImages;

import com.fensavan.brgrocery.models.PromoImageModel;

import java.util.List;

public interface OnPromoImagesApiListener {
    void onPromoImagesSuccess(List<PromoImageModel> modelList);

    void onPromoImagesFailure(String reason);
}
