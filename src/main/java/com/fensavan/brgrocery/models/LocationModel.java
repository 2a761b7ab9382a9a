/*
 * A fixed list of city names for the location spinner. Instances come only from
 * getDummyLocationModels, because the constructor is private.
 */
package com.fensavan.brgrocery.models;

import java.util.ArrayList;
import java.util.List;

public class LocationModel {

    private String name;

    private LocationModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Fixed locations for the toolbar spinner.
     */
    public static List<LocationModel> getDummyLocationModels() {
        // A new list is built on every call, so callers may change it without affecting later
        // calls.
        List<LocationModel> locationModels = new ArrayList<>();
        locationModels.add(new LocationModel("Pune"));
        locationModels.add(new LocationModel("Mumbai"));
        locationModels.add(new LocationModel("Nashik"));
        return locationModels;
    }
}
