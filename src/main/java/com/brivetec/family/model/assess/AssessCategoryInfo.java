/*
 * Holds one assessment category: its customer workflow ID, workflow name and a count of unfinished
 * items.
 */
package com.brivetec.family.model.assess;

public class AssessCategoryInfo {
    private String CustWorkFlowID ="";
    private String WorkFlowName ="";
    /**
     * The count starts at 0 and is only stored; nothing here derives it or keeps it non-negative.
     */
    private int iNotfinishCatogrycount =0;

    public String getCustWorkFlowID() {
        return CustWorkFlowID;
    }

    public String getWorkFlowName() {
        return WorkFlowName;
    }

    public int getiNotfinishCatogrycount() {
        return iNotfinishCatogrycount;
    }

    public void setCustWorkFlowID(String CustWorkFlowID) {
        this.CustWorkFlowID = CustWorkFlowID;
    }

    public void setWorkFlowName(String WorkFlowName) {
        this.WorkFlowName = WorkFlowName;
    }

    public void setiNotfinishCatogrycount(int iNotfinishCatogrycount) {
        this.iNotfinishCatogrycount = iNotfinishCatogrycount;
    }
}
