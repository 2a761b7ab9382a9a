/*
 * Receives the outcome of FaqApi: the parsed FAQ list or a failure message.
 */
package com.fensavan.brgrocery.apis.faq;

import com.fensavan.brgrocery.models.FaqModel;

import java.util.List;

public interface OnFaqApiListener {

    void onFaqSuccess(List<FaqModel> faqs);

    void onFaqFailure(String message);
}
