/*
 * Callbacks through which SendRatingApi reports a rating request's outcome.
 */
package com.fensavan.brgrocery.apis.rating.send;

public interface OnSendRatingApiListener {

    void onSendRatingSuccess(String message);

    void onSendRatingFailure(String message);
}
