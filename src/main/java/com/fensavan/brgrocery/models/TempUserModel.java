/*
 * Keeps a guest's chosen city and state, as both names and ids, in a single process-wide instance.
 */
package com.fensavan.brgrocery.models;

/**
 * The location a guest picked, kept for this run of the app.
 */
public class TempUserModel {

    private static TempUserModel sInstance;

    private String city;
    private String state;
    private int cityId;
    private int stateId;

    /**
     * synchronized so that two threads calling it at the same time cannot each create an instance.
     */
    public static synchronized TempUserModel getInstance() {
        if (sInstance == null) {
            sInstance = new TempUserModel();
        }
        return sInstance;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }
}
