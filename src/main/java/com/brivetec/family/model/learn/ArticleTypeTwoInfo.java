/*
 * Holds one child article category as id, parent id and name, each starting as empty text and
 * exposed through plain accessors.
 */
package com.brivetec.family.model.learn;

import assess.brivetec.com.library.BaseBean;

import java.io.Serializable;

/**
 * Declares Serializable with no serialVersionUID, so the JVM computes one from the class shape,
 * and adding or renaming fields changes it.
 */
public class ArticleTypeTwoInfo extends BaseBean implements Serializable {
    private String CategoryID = "";
    private String PCategoryID = "";
    private String CategoriesName = "";

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String CategoryID) {
        this.CategoryID = CategoryID;
    }

    public String getPCategoryID() {
        return PCategoryID;
    }

    public void setPCategoryID(String PCategoryID) {
        this.PCategoryID = PCategoryID;
    }

    public String getCategoriesName() {
        return CategoriesName;
    }

    public void setCategoriesName(String CategoriesName) {
        this.CategoriesName = CategoriesName;
    }
}
