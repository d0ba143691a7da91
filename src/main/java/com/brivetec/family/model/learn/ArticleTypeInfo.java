/*
 * Holds one top-level article category with its id, parent id and name, plus a list of child
 * categories of type ArticleTypeTwoInfo.
 */
package com.brivetec.family.model.learn;

import assess.brivetec.com.library.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ArticleTypeInfo extends BaseBean{
    /**
     * Child categories start as an empty list; the accessors are named getList and setList, not
     * after the field.
     */
    private List<ArticleTypeTwoInfo> twoCategory = new ArrayList<>();
    private String CategoryID = "";
    private String PCategoryID = "";
    private String CategoriesName = "";

    /**
     * Returns the held list itself, so changes made by callers show up here.
     */
    public List<ArticleTypeTwoInfo> getList() {
        return twoCategory;
    }

    public void setList(List<ArticleTypeTwoInfo> twoCategory) {
        this.twoCategory = twoCategory;
    }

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
