/*
 * A product category with its id, display name, image path and subcategory list; the list is null
 * until it is set.
 */
package com.fensavan.brgrocery.models;

import java.util.List;

public class CategoryModel {

    private int id;
    private String imagePath;
    private String name;
    private List<SubCategoryModel> subCategoryModels;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubCategoryModel> getSubCategoryModels() {
        return subCategoryModels;
    }

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show through
     * here.
     */
    public void setSubCategoryModels(List<SubCategoryModel> subCategoryModels) {
        this.subCategoryModels = subCategoryModels;
    }
}
