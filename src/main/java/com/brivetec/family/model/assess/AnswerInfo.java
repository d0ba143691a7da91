/*
 * Holds one answer option of a question: its ID, name and value, whether it is selected, and a
 * selectType flag.
 */
package com.brivetec.family.model.assess;

public class AnswerInfo {

    private String AnswerID = "";
    private String AnswerName = "";
    /**
     * Selection is stored as an int rather than a boolean: setSelect writes 1 or 0, and isSelect
     * reports true for any nonzero value, so a 2 stored by other means still reads as selected.
     */
    private int selected = 0;
    private boolean selectType = false;
    private String AnswerValue = "";

    public String getAnswerID() {
        return AnswerID;
    }

    public String getAnswerName() {
        return AnswerName;
    }

    public String getAnswerValue() {
        return AnswerValue;
    }

    public boolean isSelect() {
        return selected==0?false:true;
    }

    public boolean isSelectType() {
        return selectType;
    }

    public void setAnswerID(String AnswerID) {
        this.AnswerID = AnswerID;
    }

    public void setAnswerName(String AnswerName) {
        this.AnswerName = AnswerName;
    }

    public void setAnswerValue(String AnswerValue) {
        this.AnswerValue = AnswerValue;
    }

    public void setSelect(boolean isselected) {
        this.selected = isselected?1:0;
    }

    public void setSelectType(boolean selectType) {
        this.selectType = selectType;
    }
}
