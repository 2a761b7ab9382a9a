package com.fensavan.brgrocery.events;

/**
 * EventBus event asking the item list to show another category.
 */
public class ChangeCategoryEvent {

    private int categoryId;
    private String categoryName;

    public ChangeCategoryEvent(int categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
