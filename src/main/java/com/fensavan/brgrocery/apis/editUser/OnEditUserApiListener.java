/*
 * Callbacks for the profile edit: the server's success text or an error message.
 */
package com.fensavan.brgrocery.apis.editUser;

public interface OnEditUserApiListener {
    void onEditUserSuccess(String message);
    void onEditUserFailure(String message);
}
