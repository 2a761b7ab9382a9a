/*
 * Contact details held as text: postal parts, an email, two mobile numbers and an owner's first
 * and last name.
 */
package com.fensavan.brgrocery.models;

public class ContactModel {

    private String contactCountry;
    private String contactDistrict;
    private String contactState;
    private String contactStreet;
    private String email;
    /**
     * Phone numbers are text, so a leading plus sign or leading zeros are kept exactly as entered.
     */
    private String mobile;
    private String mobileSecond;
    private String ownerFirstName;
    private String ownerLastName;

    /**
     * Only country, state, street, email and mobile can be read back. District, the second mobile
     * and the owner names have setters only.
     */
    public String getContactCountry() {
        return contactCountry;
    }

    public void setContactCountry(String contactCountry) {
        this.contactCountry = contactCountry;
    }

    /**
     * Like every setter here, this stores the value as given, so a null stays null.
     */
    public void setContactDistrict(String contactDistrict) {
        this.contactDistrict = contactDistrict;
    }

    public String getContactState() {
        return contactState;
    }

    public void setContactState(String contactState) {
        this.contactState = contactState;
    }

    public String getContactStreet() {
        return contactStreet;
    }

    public void setContactStreet(String contactStreet) {
        this.contactStreet = contactStreet;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileSecond(String mobileSecond) {
        this.mobileSecond = mobileSecond;
    }

    public void setOwnerFirstName(String ownerFirstName) {
        this.ownerFirstName = ownerFirstName;
    }

    public void setOwnerLastName(String ownerLastName) {
        this.ownerLastName = ownerLastName;
    }
}
