/*
 * Callbacks for the contact request: a filled ContactModel, or an error message.
 */
package com.fensavan.brgrocery.apis.contactUs;

import com.fensavan.brgrocery.models.ContactModel;

public interface OnContactUsApiListener {
    void onContactUsSuccess(ContactModel contactModel);
    void onContactUsFailure(String message);
}
