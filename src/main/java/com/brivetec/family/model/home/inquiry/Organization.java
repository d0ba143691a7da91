/*
 * Holds one organization record as five string fields, each starting as an empty string and read
 * or replaced only through its own getter and setter, with no checks or conversion in between.
 */
package com.brivetec.family.model.home.inquiry;

import assess.brivetec.com.library.BaseBean;

/**
 * *******************
 * 机构
 * *******************
 */

public class Organization extends BaseBean {
    /**
     * Every field starts as "" rather than null, so a fresh object returns empty text from each
     * getter until a setter replaces it.
     */
    private String OrgID = "";
    //机构id
    private String sOrgName = "";
    //机构名称
    private String sOrgLogo = "";
    //机构log
    private String OrgLevel = "";
    //机构等级
    private String sOrgRemark = "";
    //机构备注


    public String getOrgID() {
        return OrgID;
    }

    public void setOrgID(String orgID) {
        OrgID = orgID;
    }

    public String getsOrgName() {
        return sOrgName;
    }

    public void setsOrgName(String sOrgName) {
        this.sOrgName = sOrgName;
    }

    public String getsOrgLogo() {
        return sOrgLogo;
    }

    public void setsOrgLogo(String sOrgLogo) {
        this.sOrgLogo = sOrgLogo;
    }

    public String getOrgLevel() {
        return OrgLevel;
    }

    public void setOrgLevel(String orgLevel) {
        OrgLevel = orgLevel;
    }

    public String getsOrgRemark() {
        return sOrgRemark;
    }

    public void setsOrgRemark(String sOrgRemark) {
        this.sOrgRemark = sOrgRemark;
    }
}
