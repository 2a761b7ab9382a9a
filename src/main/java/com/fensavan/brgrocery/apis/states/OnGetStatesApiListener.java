package com.fensavan.brgrocery.apis.states;

import com.fensavan.brgrocery.models.StatesModel;

/**
 * Callbacks for GetStatesApi. On success it passes the model parsed from the raw body.
 */
public interface OnGetStatesApiListener {
    void onGetStatesSuccess(StatesModel statesModel);
    void onGetStatesFailure(String message);
}
