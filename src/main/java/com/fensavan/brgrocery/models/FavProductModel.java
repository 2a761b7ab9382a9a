/*
 * A favourite entry: its own id, the product it points to, and a category that can be set but not
 * read back here.
 */
package com.fensavan.brgrocery.models;

public class FavProductModel {

    private int favId;
    private ProductModel productModel;
    private CategoryModel categoryModel;

    public int getFavId() {
        return favId;
    }

    public void setFavId(int favId) {
        this.favId = favId;
    }

    public ProductModel getProductModel() {
        return productModel;
    }

    public void setProductModel(ProductModel productModel) {
        this.productModel = productModel;
    }

    public void setCategoryModel(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }
}
