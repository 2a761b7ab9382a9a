/*
 * Holds one sub-category with its id, name, image and parent category name; only id and name can
 * be read back.
 */
package com.fensavan.brgrocery.models;

public class SubCategoryModel {

    private int id;
    private String name;
    private String imagePath;
    private String parentCategoryName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setParentCategoryName(String parentCategoryName) {
        this.parentCategoryName = parentCategoryName;
    }
}
