/*
 * Holds one assessment record for display. It combines the assessment's ID, name, report number
 * and state, the customer's ID, name, age, gender and header image, room and admission numbers,
 * creator, assessor, checker and organisation names, and a suggestion text. It also has a row
 * number and a max count. Every value is a plain property with no checks or conversion, and
 * defaults of 0, false and empty strings keep getters from returning null on a fresh object.
 */
package com.brivetec.family.model.assess;

import assess.brivetec.com.library.BaseBean;

public class AssessInfo extends BaseBean{

    private String CreaterID= "";
    /**
     * maxcount and ROWNUM are stored as given; nothing here computes them or relates them to any
     * list.
     */
    private int maxcount= 0;
    /**
     * AssessState is a bare int with no meaning or range defined in this class, so any int is
     * accepted.
     */
    private int AssessState= 0;
    private String AssessReportNumber= "";
    /**
     * HeaderImage is kept as a string; nothing here loads or checks what it names.
     */
    private String HeaderImage= "";
    private String SickroomNumber= "";
    private String SickroomFloor= "";
    private String  SickAdmissionNumber= "";
    private String CustomerName= "";
    private String AssessID= "";
    private String AssessName= "";
    private String CustomerID= "";
    private int ROWNUM = 0;
    private int CustomerAge= 0;
    /**
     * UpdateDate is text, so no date parsing or formatting happens here and any string is stored.
     */
    private String UpdateDate= "";
    private String GenderName= "";
    /**
     * IsAssignedDoctor is an int while IsIgnoreAssign is a boolean, so callers read the first as a
     * number and the second as true or false.
     */
    private int IsAssignedDoctor= 0;
    /**
     * Its accessors drop the Is prefix (isIgnoreAssign and setIgnoreAssign), so JavaBeans
     * introspection sees a property named ignoreAssign, not isIgnoreAssign.
     */
    private boolean IsIgnoreAssign= false;
    private String CreaterName= "";
    private int UserType= 0;
    /**
     * ReceivedCheckerID and ReceivedChecker are set independently; nothing here keeps the name in
     * step with the ID, and the same holds for CreaterID and CreaterName.
     */
    private String ReceivedCheckerID= "";
    private String OrgName= "";
    private String AssessorName= "";
    private String ReceivedChecker= "";
    private String Suggestion= "";

    public String getAssessID() {
        return AssessID;
    }

    public String getAssessName() {
        return AssessName;
    }

    public String getAssessReportNumber() {
        return AssessReportNumber;
    }

    public int getAssessState() {
        return AssessState;
    }

    public String getAssessorName() {
        return AssessorName;
    }

    public String getCreaterID() {
        return CreaterID;
    }

    public String getCreaterName() {
        return CreaterName;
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

    public String getGenderName() {
        return GenderName;
    }

    public String getHeaderImage() {
        return HeaderImage;
    }

    public int getIsAssignedDoctor() {
        return IsAssignedDoctor;
    }

    public int getMaxcount() {
        return maxcount;
    }

    public String getOrgName() {
        return OrgName;
    }

    public int getROWNUM() {
        return ROWNUM;
    }

    public String getReceivedChecker() {
        return ReceivedChecker;
    }

    public String getReceivedCheckerID() {
        return ReceivedCheckerID;
    }

    public String getSickAdmissionNumber() {
        return SickAdmissionNumber;
    }

    public String getSickroomFloor() {
        return SickroomFloor;
    }

    public String getSickroomNumber() {
        return SickroomNumber;
    }

    public String getSuggestion() {
        return Suggestion;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public int getUserType() {
        return UserType;
    }

    public boolean isIgnoreAssign() {
        return IsIgnoreAssign;
    }

    public void setAssessID(String AssessID) {
        this.AssessID = AssessID;
    }

    public void setAssessName(String AssessName) {
        this.AssessName = AssessName;
    }

    public void setAssessReportNumber(String AssessReportNumber) {
        this.AssessReportNumber = AssessReportNumber;
    }

    public void setAssessState(int AssessState) {
        this.AssessState = AssessState;
    }

    public void setCreaterID(String CreaterID) {
        this.CreaterID = CreaterID;
    }

    public void setCreaterName(String CreaterName) {
        this.CreaterName = CreaterName;
    }

    public void setCustomerAge(int CustomerAge) {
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

    public void setIgnoreAssign(boolean IsIgnoreAssign) {
        this.IsIgnoreAssign = IsIgnoreAssign;
    }

    public void setIsAssignedDoctor(int IsAssignedDoctor) {
        this.IsAssignedDoctor = IsAssignedDoctor;
    }

    public void setMaxcount(int maxcount) {
        this.maxcount = maxcount;
    }

    public void setROWNUM(int ROWNUM) {
        this.ROWNUM = ROWNUM;
    }

    public void setReceivedCheckerID(String ReceivedCheckerID) {
        this.ReceivedCheckerID = ReceivedCheckerID;
    }

    public void setSickAdmissionNumber(String SickAdmissionNumber) {
        this.SickAdmissionNumber = SickAdmissionNumber;
    }

    public void setSickroomFloor(String SickroomFloor) {
        this.SickroomFloor = SickroomFloor;
    }

    public void setSickroomNumber(String SickroomNumber) {
        this.SickroomNumber = SickroomNumber;
    }

    public void setUpdateDate(String UpdateDate) {
        this.UpdateDate = UpdateDate;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }
}
