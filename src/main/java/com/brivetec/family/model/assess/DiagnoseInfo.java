/*
 * Holds one diagnosis entry as a mutable bean that extends BaseBean. It has eleven private fields,
 * a plain getter and setter for each, and a toString that prints them all. Every String field
 * starts as an empty string and DiagnoseState starts at 0, so a new instance never returns null
 * from a getter. A null can only appear if a setter is handed one, because no setter checks its
 * argument.
 */
package com.brivetec.family.model.assess;

import assess.brivetec.com.library.BaseBean;

public class DiagnoseInfo extends BaseBean{

    private String NyrdPayTime = "";
    private String DiagnoseContent = "";
    private String NyrDiagnoseTime = "";
    /**
     * This is the only field that is not a String. It holds whatever int the caller sets, with no
     * range check, and is 0 until then.
     */
    private int DiagnoseState = 0;
    private String DiagnoseDoctorID = "";
    private String DoctorName = "";
    private String HeadImageUrl = "";
    private String DepartmentOne = "";
    private String DepartmentTwo = "";
    private String ProfessionalTitle = "";
    /**
     * FinishState.DiagnoseInfo carries the other fields of this class but has no counterpart to
     * GenderName.
     */
    private String GenderName = "";

    public String getDepartmentOne() {
        return DepartmentOne;
    }

    public String getDepartmentTwo() {
        return DepartmentTwo;
    }

    public String getDiagnoseContent() {
        return DiagnoseContent;
    }

    public String getDiagnoseDoctorID() {
        return DiagnoseDoctorID;
    }

    public int getDiagnoseState() {
        return DiagnoseState;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public String getGenderName() {
        return GenderName;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public String getNyrDiagnoseTime() {
        return NyrDiagnoseTime;
    }

    public String getNyrdPayTime() {
        return NyrdPayTime;
    }

    public String getProfessionalTitle() {
        return ProfessionalTitle;
    }

    public void setDepartmentOne(String departmentOne) {
        DepartmentOne = departmentOne;
    }

    public void setDepartmentTwo(String departmentTwo) {
        DepartmentTwo = departmentTwo;
    }

    public void setDiagnoseContent(String diagnoseContent) {
        DiagnoseContent = diagnoseContent;
    }

    public void setDiagnoseDoctorID(String diagnoseDoctorID) {
        DiagnoseDoctorID = diagnoseDoctorID;
    }

    public void setDiagnoseState(int diagnoseState) {
        DiagnoseState = diagnoseState;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public void setGenderName(String genderName) {
        GenderName = genderName;
    }

    public void setHeadImageUrl(String headImageUrl) {
        HeadImageUrl = headImageUrl;
    }

    public void setNyrDiagnoseTime(String nyrDiagnoseTime) {
        NyrDiagnoseTime = nyrDiagnoseTime;
    }

    public void setNyrdPayTime(String nyrdPayTime) {
        NyrdPayTime = nyrdPayTime;
    }

    public void setProfessionalTitle(String professionalTitle) {
        ProfessionalTitle = professionalTitle;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order and wraps each String value in single quotes, but
        // leaves DiagnoseState bare. A null field prints as the word null instead of throwing,
        // because string concatenation converts it.
        return "DiagnoseInfo{" +
                "NyrdPayTime='" + NyrdPayTime + '\'' +
                ", DiagnoseContent='" + DiagnoseContent + '\'' +
                ", NyrDiagnoseTime='" + NyrDiagnoseTime + '\'' +
                ", DiagnoseState=" + DiagnoseState +
                ", DiagnoseDoctorID='" + DiagnoseDoctorID + '\'' +
                ", DoctorName='" + DoctorName + '\'' +
                ", HeadImageUrl='" + HeadImageUrl + '\'' +
                ", DepartmentOne='" + DepartmentOne + '\'' +
                ", DepartmentTwo='" + DepartmentTwo + '\'' +
                ", ProfessionalTitle='" + ProfessionalTitle + '\'' +
                ", GenderName='" + GenderName + '\'' +
                '}';
    }
}
