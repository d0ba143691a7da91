/*
 * Holds one assessment report row: assessment and customer ids, the customer's age, gender text
 * and name, finish time as text, an int hour count and an int type. SelectAssessmentReportGroup
 * keeps a list of these rows and also holds an AssessType int.
 */
package com.brivetec.family.model.home.inquiry.report;

import assess.brivetec.com.library.BaseBean;

/**
 * *******************
 * 查询测评报告列表
 * *******************
 */

public class SelectAssessmentReportChild extends BaseBean {
    /**
     * String fields start as "" and ints as 0, so an unset age or hour count reads as 0, not as
     * missing.
     */
    private String AssessID = "";
    //测评id
    private int CustomerAge = 0;
    //用户年龄
    private String GenderName = "";
    //用户性别
    private String CustomerName = "";
    //用户姓名
    private String AssessFinishDate = "";
    //测评完成时间
    private int iHourDiff = 0;
    //生成数据至现在经过了多少小时
    private String CustomerID = "";
    //用户id
    private int AssessType = 0;
    //测评类型


    public String getAssessID() {
        return AssessID;
    }

    public void setAssessID(String assessID) {
        AssessID = assessID;
    }

    public int getCustomerAge() {
        return CustomerAge;
    }

    public void setCustomerAge(int customerAge) {
        CustomerAge = customerAge;
    }

    public String getGenderName() {
        return GenderName;
    }

    public void setGenderName(String genderName) {
        GenderName = genderName;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getAssessFinishDate() {
        return AssessFinishDate;
    }

    public void setAssessFinishDate(String assessFinishDate) {
        AssessFinishDate = assessFinishDate;
    }

    public int getiHourDiff() {
        return iHourDiff;
    }

    /**
     * The hour count is stored unchanged; nothing here ties it to AssessFinishDate, which stays
     * plain text with no parsing.
     */
    public void setiHourDiff(int iHourDiff) {
        this.iHourDiff = iHourDiff;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public int getAssessType() {
        return AssessType;
    }

    public void setAssessType(int assessType) {
        AssessType = assessType;
    }

}
