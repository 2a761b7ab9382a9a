/*
 * Receives an add-favourite result: message and new favourite id, or error text.
 */
package com.fensavan.brgrocery.apis.products.fav.add;

public interface OnAddFavProductApiListener {

    public void onAddFavProductSuccess(String message, int favouriteId);

    public void onAddFavProductFailure(String message);

}
