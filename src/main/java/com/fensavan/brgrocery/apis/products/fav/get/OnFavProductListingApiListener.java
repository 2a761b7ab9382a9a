/*
 * Receives the favourites-list result: every parsed favourite in reply order, or error text.
 */
package com.fensavan.brgrocery.apis.products.fav.get;

import com.fensavan.brgrocery.models.FavProductModel;

import java.util.List;

public interface OnFavProductListingApiListener {

    public void onAdFavProductListingSuccess(List<FavProductModel> data);

    public void onAdFavProductListingFailure(String message);

}
