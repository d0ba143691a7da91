/*
 * Carries one test paper entry inside a workflow as text properties: the workflow's name and IDs,
 * the paper's IDs, short title, name and unique code, and an assessment state. Values go in and
 * out through plain setters and getters with no checks or conversion, and toString lays them all
 * out on one line for display or logging.
 */
package com.brivetec.family.model.address;

import assess.brivetec.com.library.BaseBean;

public class ScaleTableModel extends BaseBean{

    /**
     * Every field starts as an empty string, so a fresh instance prints each value as '' and no
     * getter returns null until a setter stores one.
     */
    private String WorkFlowName = "";
    private String WorkFlowID = "";
    private String OnCustTestPaperID = "";
    private String QuestionPaperID = "";
    private String QPShortTitle = "";
    /**
     * AssState is kept as raw text; nothing here parses it or limits it to a fixed set of states.
     */
    private String AssState = "";
    private String OnCustTestPaperName = "";
    private String TestPaperID = "";
    private String CustWorkFlowID = "";
    private String TestPaperUniqueCode = "";

    public String getAssState() {
        return AssState;
    }

    public String getCustWorkFlowID() {
        return CustWorkFlowID;
    }

    public String getOnCustTestPaperID() {
        return OnCustTestPaperID;
    }

    public String getOnCustTestPaperName() {
        return OnCustTestPaperName;
    }

    public String getQPShortTitle() {
        return QPShortTitle;
    }

    public String getQuestionPaperID() {
        return QuestionPaperID;
    }

    public String getTestPaperID() {
        return TestPaperID;
    }

    public String getTestPaperUniqueCode() {
        return TestPaperUniqueCode;
    }

    public String getWorkFlowID() {
        return WorkFlowID;
    }

    public String getWorkFlowName() {
        return WorkFlowName;
    }

    public void setAssState(String AssState) {
        this.AssState = AssState;
    }

    public void setCustWorkFlowID(String CustWorkFlowID) {
        this.CustWorkFlowID = CustWorkFlowID;
    }

    public void setOnCustTestPaperID(String OnCustTestPaperID) {
        this.OnCustTestPaperID = OnCustTestPaperID;
    }

    public void setOnCustTestPaperName(String OnCustTestPaperName) {
        this.OnCustTestPaperName = OnCustTestPaperName;
    }

    public void setQPShortTitle(String QPShortTitle) {
        this.QPShortTitle = QPShortTitle;
    }

    public void setQuestionPaperID(String QuestionPaperID) {
        this.QuestionPaperID = QuestionPaperID;
    }

    public void setTestPaperID(String TestPaperID) {
        this.TestPaperID = TestPaperID;
    }

    public void setTestPaperUniqueCode(String TestPaperUniqueCode) {
        this.TestPaperUniqueCode = TestPaperUniqueCode;
    }

    public void setWorkFlowID(String WorkFlowID) {
        this.WorkFlowID = WorkFlowID;
    }

    public void setWorkFlowName(String WorkFlowName) {
        this.WorkFlowName = WorkFlowName;
    }

    /**
     * Builds a string listing every field in declaration order as Name='value', joined by commas
     * inside ScaleTableModel{...}. For example, with WorkFlowName set to "A" and the rest left at
     * their defaults it starts ScaleTableModel{WorkFlowName='A', WorkFlowID='', and a field set to
     * null prints as 'null'.
     */
    @Override
    public String toString() {
        return "ScaleTableModel{" +
                "WorkFlowName='" + WorkFlowName + '\'' +
                ", WorkFlowID='" + WorkFlowID + '\'' +
                ", OnCustTestPaperID='" + OnCustTestPaperID + '\'' +
                ", QuestionPaperID='" + QuestionPaperID + '\'' +
                ", QPShortTitle='" + QPShortTitle + '\'' +
                ", AssState='" + AssState + '\'' +
                ", OnCustTestPaperName='" + OnCustTestPaperName + '\'' +
                ", TestPaperID='" + TestPaperID + '\'' +
                ", CustWorkFlowID='" + CustWorkFlowID + '\'' +
                ", TestPaperUniqueCode='" + TestPaperUniqueCode + '\'' +
                '}';
    }
}
