/*
 * Holds one assessment's summary: identifiers, a state code, an hour difference and a list of
 * Diagonse entries that each carry a single time string. String fields start as "" and ints as 0.
 * Diagonse is an inner, non-static class, so each entry belongs to an enclosing NewAssessInfo.
 */
package com.brivetec.family.model.assess;

import assess.brivetec.com.library.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class NewAssessInfo extends BaseBean {

    private String AssessID = "";
    private int AssessState = 0;
    private String AssessReportNumber = "";
    private String NyrCreateDate = "";
    /**
     * Plain int with default 0. It is stored and returned unchanged, with no derivation here.
     */
    private int iHourDiff = 0;
    private String jkxxOnCustTestPaperID = "";
    private String jyscOnCustTestPaperID = "";
    /**
     * Starts as an empty ArrayList, so getDiagonseList returns a usable list until setDiagonseList
     * stores null. The getter returns this same list object, so changes made through it change
     * this bean.
     */
    private List<Diagonse> diagonseList = new ArrayList<>();

    public NewAssessInfo() {
        super();
    }

    public String getAssessID() {
        return AssessID;
    }

    public String getAssessReportNumber() {
        return AssessReportNumber;
    }

    public int getAssessState() {
        return AssessState;
    }

    public List<Diagonse> getDiagonseList() {
        return diagonseList;
    }

    public String getJkxxOnCustTestPaperID() {
        return jkxxOnCustTestPaperID;
    }

    public String getJyscOnCustTestPaperID() {
        return jyscOnCustTestPaperID;
    }

    public String getNyrCreateDate() {
        return NyrCreateDate;
    }

    public int getiHourDiff() {
        return iHourDiff;
    }

    public void setAssessID(String AssessID) {
        this.AssessID = AssessID;
    }

    public void setAssessReportNumber(String AssessReportNumber) {
        this.AssessReportNumber = AssessReportNumber;
    }

    public void setAssessState(int AssessState) {
        this.AssessState = AssessState;
    }

    /**
     * Replaces the reference without copying. Later changes to the passed list show through
     * getDiagonseList.
     */
    public void setDiagonseList(List<Diagonse> diagonseList) {
        this.diagonseList = diagonseList;
    }

    public void setJkxxOnCustTestPaperID(String jkxxOnCustTestPaperID) {
        this.jkxxOnCustTestPaperID = jkxxOnCustTestPaperID;
    }

    public void setJyscOnCustTestPaperID(String jyscOnCustTestPaperID) {
        this.jyscOnCustTestPaperID = jyscOnCustTestPaperID;
    }

    public void setNyrCreateDate(String NyrCreateDate) {
        this.NyrCreateDate = NyrCreateDate;
    }

    public void setiHourDiff(int iHourDiff) {
        this.iHourDiff = iHourDiff;
    }


    /**
     * Non-static inner class, so an instance needs an enclosing NewAssessInfo, for example
     * info.new Diagonse().
     */
    public class Diagonse {
        private String NyrDiagnoseTime = "";

        public String getNyrDiagnoseTime() {return NyrDiagnoseTime;}

        public void setNyrDiagnoseTime(String nyrDiagnoseTime) {NyrDiagnoseTime = nyrDiagnoseTime;}
    }
}
