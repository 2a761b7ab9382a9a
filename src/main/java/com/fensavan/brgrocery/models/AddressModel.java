/*
 * Holds one address split into text parts, together with an id and an integer defaultAddress
 * value, and joins the filled parts into one display line.
 */
package com.fensavan.brgrocery.models;

public class AddressModel {

    private int id;
    private String area;
    private int defaultAddress;
    private String houseDetail;
    private String landmarks;
    /**
     * The pincode is kept as text, so any leading zeros survive.
     */
    private String pincode;
    private String residential;
    private String state;
    private String streetName;

    /**
     * The address parts that are filled, joined with ", ".
     */
    public String getCompleteAddress() {
        StringBuilder builder = new StringBuilder();
        // Parts always go in this fixed order, whatever order the setters were called in.
        for (String part : new String[]{houseDetail, residential, streetName, landmarks, area, state, pincode}) {
            // Null, empty and blank parts are skipped, so no empty slot appears between
            // separators. For example, houseDetail " 12B ", streetName "Main Rd" and pincode
            // "411001", with the rest null or blank, give "12B, Main Rd, 411001".
            if (part != null && !part.trim().isEmpty()) {
                // The separator goes before every kept part except the first, so if all parts are
                // blank the result is an empty string.
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                // Each kept part is trimmed, so padding from the input never reaches the joined
                // text.
                builder.append(part.trim());
            }
        }
        return builder.toString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(int defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public String getHouseDetail() {
        return houseDetail;
    }

    public void setHouseDetail(String houseDetail) {
        this.houseDetail = houseDetail;
    }

    public String getLandmarks() {
        return landmarks;
    }

    public void setLandmarks(String landmarks) {
        this.landmarks = landmarks;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getResidential() {
        return residential;
    }

    public void setResidential(String residential) {
        this.residential = residential;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }
}
