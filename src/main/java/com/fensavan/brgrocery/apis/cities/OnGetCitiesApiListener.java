/*
 * Callbacks for the city request: the mapped CitiesModel, or an error message.
 */
package com.fensavan.brgrocery.apis.cities;

import com.fensavan.brgrocery.models.CitiesModel;

public interface OnGetCitiesApiListener {
    void onGetCitiesSuccess(CitiesModel citiesModel);
    void onGetCitiesFailure(String message);
}
