/*
 * Callback contract ApiConnection uses to return a response body or an error message.
 */
package com.fensavan.starterpack.apiManager;

public interface OnApiConnectListener {

    void onSuccess(String responseString);

    void onFailure(String errorMsg);

}
