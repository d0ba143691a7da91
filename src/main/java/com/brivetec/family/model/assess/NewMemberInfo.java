/*
 * Holds one member's profile strings plus that member's list of NewAssessInfo assessments. The
 * strings start as "" and pass through unchanged. The list starts empty, and the bean is accessed
 * through that same list object.
 */
package com.brivetec.family.model.assess;

import assess.brivetec.com.library.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares Serializable. Whether an instance actually serializes also depends on the NewAssessInfo
 * objects held in assesslist.
 */
public class NewMemberInfo extends BaseBean implements Serializable {

    private String CustomerID = "";
    private String CustomerName = "";
    private String HeaderImage = "";
    private String CustomerAge = "";
    private String IDCardNumber = "";
    private String CultureName = "";
    private String LiveAddress = "";
    private String GenderName = "";
    /**
     * Starts as an empty ArrayList, so getAssesslist returns a list rather than null until a
     * setter stores null. The getter returns this list itself, not a copy.
     */
    private List<NewAssessInfo> assesslist = new ArrayList<>();

    public NewMemberInfo() {
        super();
    }

    public List<NewAssessInfo> getAssesslist() {
        return assesslist;
    }

    public String getCultureName() {
        return CultureName;
    }

    public String getCustomerAge() {
        return CustomerAge;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getGenderName() {
        return GenderName;
    }

    public String getHeaderImage() {
        return HeaderImage;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public String getLiveAddress() {
        return LiveAddress;
    }

    /**
     * Replaces the stored reference with the argument, so the caller's list becomes the bean's
     * list, and null is stored as given.
     */
    public void setAssesslist(List<NewAssessInfo> assesslist) {
        this.assesslist = assesslist;
    }

    public void setCultureName(String CultureName) {
        this.CultureName = CultureName;
    }

    public void setCustomerAge(String CustomerAge) {
        this.CustomerAge = CustomerAge;
    }

    public void setCustomerID(String CustomerID) {
        this.CustomerID = CustomerID;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public void setGenderName(String GenderName) {
        this.GenderName = GenderName;
    }

    public void setHeaderImage(String HeaderImage) {
        this.HeaderImage = HeaderImage;
    }

    public void setIDCardNumber(String IDCardNumber) {
        this.IDCardNumber = IDCardNumber;
    }

    public void setLiveAddress(String LiveAddress) {
        this.LiveAddress = LiveAddress;
    }
}
