/*
 * One illustrated step: a title, an image URL and an order number. The order number has a setter
 * only.
 */
package com.fensavan.brgrocery.models;

public class HowItWorksModel {

    private String imageTitle;
    private String imageUrl;
    private int imageOrder;

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageOrder(int imageOrder) {
        this.imageOrder = imageOrder;
    }
}
