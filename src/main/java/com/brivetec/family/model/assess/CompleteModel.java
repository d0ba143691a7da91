/*
 * Holds one category of completed results: its workflow IDs and name, paper counts, a list of
 * CompleteList papers and a list of nested CompleteModel subcategories. The two lists start empty,
 * and setters replace them by reference, which lets callers build a tree of categories with papers
 * at each level.
 */
package com.brivetec.family.model.assess;

import assess.brivetec.com.library.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CompleteModel extends BaseBean{

    /**
     * Both lists start as empty ArrayLists, so getters on a fresh object never return null. Their
     * setters store the given reference, including null, and their getters return that same list,
     * not a copy.
     */
    private List<CompleteList> paperlist = new ArrayList<>();
    private List<CompleteModel> categorylist = new ArrayList<>();
    private String CustWorkFlowID = "";
    private String WorkFlowID = "";
    private String WorkFlowName = "";
    /**
     * The counts are stored as given and are not taken from paperlist.size(), so they can differ
     * from the list contents unless callers keep them in step.
     */
    private int iPaperListCount= 0;
    private int iDisplayPaperCount= 0;

    public List<CompleteModel>getCategorylist(){
        return categorylist;
    }

    public void setCategorylist(List<CompleteModel>categorylist){
        this.categorylist = categorylist;
    }

    public String getCustWorkFlowID() {
        return CustWorkFlowID;
    }

    public int getIDisplayPaperCount() {
        return iDisplayPaperCount;
    }

    public int getIPaperListCount() {
        return iPaperListCount;
    }

    public List<CompleteList> getPaperlist() {
        return paperlist;
    }

    public String getWorkFlowID() {
        return WorkFlowID;
    }

    public String getWorkFlowName() {
        return WorkFlowName;
    }

    public void setCustWorkFlowID(String CustWorkFlowID) {
        this.CustWorkFlowID = CustWorkFlowID;
    }

    public void setIDisplayPaperCount(int iDisplayPaperCount) {
        this.iDisplayPaperCount = iDisplayPaperCount;
    }

    public void setIPaperListCount(int iPaperListCount) {
        this.iPaperListCount = iPaperListCount;
    }

    public void setPaperlist(List<CompleteList> paperlist) {
        this.paperlist = paperlist;
    }

    public void setWorkFlowID(String WorkFlowID) {
        this.WorkFlowID = WorkFlowID;
    }

    public void setWorkFlowName(String WorkFlowName) {
        this.WorkFlowName = WorkFlowName;
    }
}
