/*
 * Holds the addresses of one promo image in medium, original and small sizes; only original can be
 * read back, and PromoImagesPagerAdapter shows that one.
 */
package com.fensavan.brgrocery.models;

public class PromoImageModel {

    private String medium;
    private String original;
    private String small;

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setSmall(String small) {
        this.small = small;
    }
}
