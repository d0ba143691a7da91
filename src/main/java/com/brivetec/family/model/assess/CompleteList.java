/*
 * Holds one completed test paper entry with its summary, stats result and title, unusual level,
 * skip flag, paper counts and workflow IDs. Each entry can carry a nested list of further entries
 * of the same type, exposed as getCompleteItemList and setCompleteItemList. CompleteModel keeps a
 * list of these as its papers, so results form a tree of categories and papers.
 */
package com.brivetec.family.model.assess;

import assess.brivetec.com.library.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CompleteList extends BaseBean{

    /**
     * Starts as an empty ArrayList, so a fresh object never returns null from getCompleteItemList.
     * The setter replaces the reference with whatever it gets, including null, and the getter
     * returns that same list, so adding to it changes this object. Nesting depth is not limited
     * here.
     */
    private List<CompleteList> shuhoupaperlist = new ArrayList<>();
    private String OnCustTestPaperID = "";
    private String OnCustTestPaperName = "";
    private String TestPaperID = "";
    /**
     * IsSkip is an int read through getIsSkip; this class gives no meaning to its values.
     */
    private int IsSkip = 0;
    private String TestPaperSummary = "";
    private String TestPaperStatsResultTitle = "";
    private String TestPaperStatsResult = "";
    private String TestPaperUnusualLevel = "";
    /**
     * The three int counts are stored separately and are not derived from the nested list's size.
     * For example, iPaperListCount can stay at 0 while the nested list holds five items, so
     * callers must set them.
     */
    private int iPaperResultCount = 0;
    private String CustWorkFlowID = "";
    private String WorkFlowID = "";
    private int iPaperListCount = 0;
    private int iDisplayPaperCount = 0;
    private String WorkFlowName = "";

    /**
     * Returns the shuhoupaperlist field itself, not a copy.
     */
    public List<CompleteList>getCompleteItemList(){
        return shuhoupaperlist;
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

    public int getIPaperResultCount() {
        return iPaperResultCount;
    }

    public int getIsSkip() {
        return IsSkip;
    }

    public String getOnCustTestPaperID() {
        return OnCustTestPaperID;
    }

    public String getOnCustTestPaperName() {
        return OnCustTestPaperName;
    }

    public String getTestPaperID() {
        return TestPaperID;
    }

    public String getTestPaperStatsResult() {
        return TestPaperStatsResult;
    }

    public String getTestPaperStatsResultTitle() {
        return TestPaperStatsResultTitle;
    }

    public String getTestPaperSummary() {
        return TestPaperSummary;
    }

    public String getTestPaperUnusualLevel() {
        return TestPaperUnusualLevel;
    }

    public String getWorkFlowID() {
        return WorkFlowID;
    }

    public String getWorkFlowName() {
        return WorkFlowName;
    }

    /**
     * Replaces the nested list reference; the old list is not cleared or copied, so anyone still
     * holding it keeps its contents.
     */
    public void setCompleteItemList(List<CompleteList> completeItemList) {
        shuhoupaperlist = completeItemList;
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

    public void setIPaperResultCount(int iPaperResultCount) {
        this.iPaperResultCount = iPaperResultCount;
    }

    public void setIsSkip(int IsSkip) {
        this.IsSkip = IsSkip;
    }

    public void setOnCustTestPaperID(String OnCustTestPaperID) {
        this.OnCustTestPaperID = OnCustTestPaperID;
    }

    public void setOnCustTestPaperName(String OnCustTestPaperName) {
        this.OnCustTestPaperName = OnCustTestPaperName;
    }

    public void setTestPaperID(String TestPaperID) {
        this.TestPaperID = TestPaperID;
    }

    public void setTestPaperStatsResult(String TestPaperStatsResult) {
        this.TestPaperStatsResult = TestPaperStatsResult;
    }

    public void setTestPaperStatsResultTitle(String TestPaperStatsResultTitle) {
        this.TestPaperStatsResultTitle = TestPaperStatsResultTitle;
    }

    public void setTestPaperSummary(String TestPaperSummary) {
        this.TestPaperSummary = TestPaperSummary;
    }

    public void setTestPaperUnusualLevel(String TestPaperUnusualLevel) {
        this.TestPaperUnusualLevel = TestPaperUnusualLevel;
    }

    public void setWorkFlowID(String WorkFlowID) {
        this.WorkFlowID = WorkFlowID;
    }

    public void setWorkFlowName(String WorkFlowName) {
        this.WorkFlowName = WorkFlowName;
    }
}
