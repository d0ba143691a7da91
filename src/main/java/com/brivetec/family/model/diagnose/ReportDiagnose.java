/*
 * Holds one diagnosis report entry as flat state: assessment and customer identity, display
 * details, the assessed time, a diagnosis state and the assigned doctor. The accessors only read
 * and write fields. Nothing here derives the display time or the hour difference from the assessed
 * time, so callers must fill those themselves.
 */
package com.brivetec.family.model.diagnose;

import assess.brivetec.com.library.BaseBean;

public class ReportDiagnose extends BaseBean {
    private String AssessID = "";
    /**
     * AssessType and DiagnoseState are integer codes whose values are not defined in this class.
     * They default to 0, which cannot be told apart from an explicit 0 set by a caller.
     */
    private int AssessType = 0;
    private String CustomerID = "";
    private String CustomerName = "";
    /**
     * Defaults to 0, so an age that was never set reads the same as an age of zero.
     */
    private int CustomerAge = 0;
    private String GenderName = "";
    private String HeaderImage = "";
    /**
     * Stored as text with no parsing, so its format depends entirely on the value a caller sets.
     */
    private String AssessedTime = "";
    private int DiagnoseState = 0;

    /**
     * These two are filled separately from AssessedTime, and no method here keeps them in step. A
     * changed AssessedTime leaves them stale until they are set again.
     */
    private String showLongTime = "";
    private int iHourDiff = 0;

    private String DiagnoseDoctorName = "";
    private String DiagnoseDoctorID = "";

    public String getAssessID() {
        return AssessID;
    }

    public int getAssessType() {
        return AssessType;
    }

    public String getAssessedTime() {
        return AssessedTime;
    }

    public int getCustomerAge() {
        return CustomerAge;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getDiagnoseDoctorID() {
        return DiagnoseDoctorID;
    }

    public String getDiagnoseDoctorName() {
        return DiagnoseDoctorName;
    }

    public int getDiagnoseState() {
        return DiagnoseState;
    }

    public String getGenderName() {
        return GenderName;
    }

    public String getHeaderImage() {
        return HeaderImage;
    }

    public String getShowLongTime() {
        return showLongTime;
    }

    /**
     * This accessor pair keeps the field's lowercase i prefix as getiHourDiff and setiHourDiff, so
     * anything matching accessors by name must use that exact spelling.
     */
    public int getiHourDiff() {
        return iHourDiff;
    }

    public void setAssessID(String assessID) {
        AssessID = assessID;
    }

    public void setAssessType(int assessType) {
        AssessType = assessType;
    }

    public void setAssessedTime(String assessedTime) {
        AssessedTime = assessedTime;
    }

    public void setCustomerAge(int customerAge) {
        CustomerAge = customerAge;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setDiagnoseDoctorID(String diagnoseDoctorID) {
        DiagnoseDoctorID = diagnoseDoctorID;
    }

    public void setDiagnoseDoctorName(String diagnoseDoctorName) {
        DiagnoseDoctorName = diagnoseDoctorName;
    }

    public void setDiagnoseState(int diagnoseState) {
        DiagnoseState = diagnoseState;
    }

    public void setGenderName(String genderName) {
        GenderName = genderName;
    }

    public void setHeaderImage(String headerImage) {
        HeaderImage = headerImage;
    }

    public void setShowLongTime(String showLongTime) {
        this.showLongTime = showLongTime;
    }

    public void setiHourDiff(int iHourDiff) {
        this.iHourDiff = iHourDiff;
    }
}
