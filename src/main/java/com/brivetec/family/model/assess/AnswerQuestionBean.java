/*
 * Holds one answer to one question in a question paper, with the question's ID, name, input type
 * and unusual level next to the answer's ID, name, value, score, unusual level and input text. It
 * also carries flags for radio selection, multi-select and whether the question is required. All
 * values are plain mutable properties with no checks.
 */
package com.brivetec.family.model.assess;

public class AnswerQuestionBean {
    private String AnswerID= "";
    private String AnswerName= "";
    /**
     * radioCheck and multiSelect are public, so callers can change them directly as well as
     * through their setters.
     */
    public boolean radioCheck = false; //是否已选中
    public boolean multiSelect = false; //是否可以多选
    /**
     * Tracked apart from radioCheck; getSelected returns true only when this holds exactly 1, so
     * setSelected(2) reads back as false.
     */
    private int selected = 0;
    private String QuestionPaperID= "";
    private String QuestionID= "";
    private String QuestionName= "";
    /**
     * The level, value and score fields default to the text "0" instead of an empty string, so
     * code that parses them as numbers on a fresh bean gets 0 rather than a parse error.
     */
    private String QuestionUnusualLevel = "0";
    private String QuestionInputText = "";
    private String AnswerValue = "0";
    private String AnswerScore ="0";
    private String AnswerUnusualLevel = "0";
    private String AnswerInputText = "";
    /**
     * Holds JSON as a raw string; nothing here parses or validates it.
     */
    private String OtherAnswerResultJson = "";
    private String QuestionInputType = "";
    /**
     * Its accessors are getsInuptValue and setsInuptValue, spelled exactly as the field with a
     * lowercase s after get or set.
     */
    private String sInuptValue = "";
    private String InputTextType = "";
    //是否必填
    private boolean ismust = false;

    public String getAnswerID() {
        return AnswerID;
    }

    public String getAnswerInputText() {
        return AnswerInputText;
    }

    public String getAnswerName() {
        return AnswerName;
    }

    public String getAnswerScore() {
        return AnswerScore;
    }

    public String getAnswerUnusualLevel() {
        return AnswerUnusualLevel;
    }

    public String getAnswerValue() {
        return AnswerValue;
    }

    public String getInputTextType() {
        return InputTextType;
    }

    public String getOtherAnswerResultJson() {
        return OtherAnswerResultJson;
    }

    public String getQuestionID() {
        return QuestionID;
    }

    public String getQuestionInputText() {
        return QuestionInputText;
    }

    public String getQuestionInputType() {
        return QuestionInputType;
    }

    public String getQuestionName() {
        return QuestionName;
    }

    public String getQuestionPaperID() {
        return QuestionPaperID;
    }

    public String getQuestionUnusualLevel() {
        return QuestionUnusualLevel;
    }

    /**
     * Unlike AnswerInfo.isSelect, which treats any nonzero value as selected, this compares with 1
     * only.
     */
    public boolean getSelected() {
        return selected==1?true:false;
    }

    public String getsInuptValue() {
        return sInuptValue;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isRadioCheck() {
        return radioCheck;
    }

    /**
     * The getter is named ismust while the setter is setIsmust, so both names must be used exactly
     * as written.
     */
    public boolean ismust() {
        return ismust;
    }

    public void setAnswerID(String AnswerID) {
        this.AnswerID = AnswerID;
    }

    public void setAnswerInputText(String AnswerInputText) {
        this.AnswerInputText = AnswerInputText;
    }

    public void setAnswerName(String AnswerName) {
        this.AnswerName = AnswerName;
    }

    public void setAnswerScore(String AnswerScore) {
        this.AnswerScore = AnswerScore;
    }

    public void setAnswerUnusualLevel(String AnswerUnusualLevel) {
        this.AnswerUnusualLevel = AnswerUnusualLevel;
    }

    public void setAnswerValue(String AnswerValue) {
        this.AnswerValue = AnswerValue;
    }

    public void setInputTextType(String InputTextType) {
        this.InputTextType = InputTextType;
    }

    public void setIsmust(boolean ismust) {
        this.ismust = ismust;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setOtherAnswerResultJson(String OtherAnswerResultJson) {
        this.OtherAnswerResultJson = OtherAnswerResultJson;
    }

    public void setQuestionID(String QuestionID) {
        this.QuestionID = QuestionID;
    }

    public void setQuestionInputText(String QuestionInputText) {
        this.QuestionInputText = QuestionInputText;
    }

    public void setQuestionInputType(String QuestionInputType) {
        this.QuestionInputType = QuestionInputType;
    }

    public void setQuestionName(String QuestionName) {
        this.QuestionName = QuestionName;
    }

    public void setQuestionPaperID(String QuestionPaperID) {
        this.QuestionPaperID = QuestionPaperID;
    }

    public void setQuestionUnusualLevel(String QuestionUnusualLevel) {
        this.QuestionUnusualLevel = QuestionUnusualLevel;
    }

    public void setRadioCheck(boolean radioCheck) {
        this.radioCheck = radioCheck;
    }

    /**
     * Stores the int unchecked, so any value other than 1 makes getSelected report false.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setsInuptValue(String sInuptValue) {
        this.sInuptValue = sInuptValue;
    }
}
