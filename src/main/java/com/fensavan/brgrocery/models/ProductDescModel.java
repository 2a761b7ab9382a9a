/*
 * Holds the descriptive text of one product, split into about, benefits and how-to-use sections.
 */
package com.fensavan.brgrocery.models;

public class ProductDescModel {

    /**
     * Each section is plain text kept as given, and any of them may be null if never set.
     */
    private String about;
    private String benefits;
    private String howToUse;
    private int productId;

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getBenefits() {
        return benefits;
    }

    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }

    public String getHowToUse() {
        return howToUse;
    }

    public void setHowToUse(String howToUse) {
        this.howToUse = howToUse;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
