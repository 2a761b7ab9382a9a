/*
 * Holds a user's account data, device registration and reward points as a Realm object, so it can
 * be stored in the local database. Each field is a plain value with a getter and a setter.
 * getFullName joins the two name parts, and location keeps a non-null default. Once an instance is
 * stored in Realm, its setters can only run inside a write transaction.
 */
package com.fensavan.brgrocery.models;

import io.realm.RealmObject;

public class UserModel extends RealmObject {

    private int id;
    private String city;
    private String state;
    /**
     * device_token, devices_id and devices_type keep their underscored names in both the fields
     * and the accessors; renaming the fields would change the stored field names.
     */
    private String device_token;
    private String devices_id;
    private String devices_type;
    /**
     * districtId and stateId are 0 until set, while the city and state names are kept in separate
     * string fields.
     */
    private int districtId;
    private String email;
    private String fbId;
    private String firstName;
    private String lastName;
    // No caller sets it; edit_user sends it, and okhttp refuses a null form value.
    private String location = "";
    private String password;
    private String phoneNumber;
    private int stateId;
    private String userType;
    /**
     * Points balance as a double, while MyOrderModel counts the points applied to an order as an
     * int.
     */
    private double rewardPoints;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getDevices_id() {
        return devices_id;
    }

    public void setDevices_id(String devices_id) {
        this.devices_id = devices_id;
    }

    public String getDevices_type() {
        return devices_type;
    }

    public void setDevices_type(String devices_type) {
        this.devices_type = devices_type;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        // A null or empty last name yields firstName alone; otherwise one space joins the two. For
        // example, "Ann" and "Lee" give "Ann Lee", while "Ann" and "" give "Ann".
        return lastName == null || lastName.isEmpty() ? firstName : firstName + " " + lastName;
    }

    public String getLocation() {
        return location;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public double getRewardPoints() {
        return rewardPoints;
    }

    public void setRewardPoints(double rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
