/*
 * Callback for HowItWorksApi, receiving either the list of steps in reply order or an error
 * message.
 */
package com.fensavan.brgrocery.apis.howItWorks;

import com.fensavan.brgrocery.models.HowItWorksModel;

import java.util.List;

public interface OnHowItWorksApiListener {

    void onHowItWorksSuccess(List<HowItWorksModel> howItWorksModelList);

    void onHowItWorksFailure(String message);
}
