/*
 * Receives a delete-favourite result: server message or error text.
 */
package com.fensavan.brgrocery.apis.products.fav.delete;

public interface OnFavProductDeleteApiListener {

    public void onFavProductDeleteSuccess(String message);

    public void onFavProductDeleteFailure(String message);

}
