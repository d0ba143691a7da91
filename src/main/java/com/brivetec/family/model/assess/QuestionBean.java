/*
 * Models one question of a test paper together with the user's current answer state. It holds ids
 * and display text, a String answer id and name, an input value, and selection flags. A question
 * can hold child QuestionBean entries and a list of AnswerQuestionBean options, so questions may
 * nest into a tree. Both list fields start null, unlike the string fields, which start as "".
 */
package com.brivetec.family.model.assess;

import java.util.List;

/**
 * Unlike the other beans in this package it does not extend BaseBean. Each field is read and
 * written only through its own accessors, except the two public boolean flags.
 */
public class QuestionBean {

    private String QuestionInputType = "";
    private String QuestionPaperID = "";
    private String QuestionID = "";
    private String TestPaperID = "";
    private String QuestionName = "";
    private String QuestionTips = "";
    /**
     * A String rather than a boolean, so whether a question counts as a group depends on how
     * callers read this text.
     */
    private String IsQuestionGroup = "";
    private String QuestionImageUrl = "";
    private String QuestionExplain = "";


    private String answerName = "";
    private String AnswerID = "";
    /**
     * Child questions of the same type, which lets questions nest. It is null until
     * setQuestionBeanList is called, so callers must null-check before iterating.
     */
    private List<QuestionBean> questionBeanList;
    /**
     * Backs two accessor pairs: getAnswerlist and getAnswerQuestion return this same field, and
     * both setters overwrite it, so the last setter call wins.
     */
    private List<AnswerQuestionBean> answerlist;

    public String getAnswerID() {
        return AnswerID;
    }

    public String getAnswerName() {
        return answerName;
    }

    /**
     * Same field as getAnswerlist, just under another name.
     */
    public List<AnswerQuestionBean> getAnswerQuestion() {
        return answerlist;
    }

    public List<AnswerQuestionBean> getAnswerlist() {
        return answerlist;
    }

    public String getIsQuestionGroup() {
        return IsQuestionGroup;
    }

    /**
     * 多选
     */
    public boolean multiSelect = false;

    /**
     * multiSelect is also public, so code can change it directly without the setter; both routes
     * reach the same field.
     */
    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * 是否选中
     */
    public boolean Selected = false;

    public List<QuestionBean> getQuestionBeanList() {return questionBeanList;}

    public String getQuestionExplain() {
        return QuestionExplain;
    }

    public String getQuestionID() {
        return QuestionID;
    }

    public String getQuestionImageUrl() {
        return QuestionImageUrl;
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

    public String getQuestionTips() {
        return QuestionTips;
    }

    public String getTestPaperID() {
        return TestPaperID;
    }

    /**
     * Reads the public Selected field, which callers may also assign directly.
     */
    public boolean isSelected() {
        return Selected;
    }

    /**
     * Reads sInuptValue, which is declared just below. Java allows a method to use a field
     * declared later in the class.
     */
    public String getsInuptValue() {return sInuptValue;}

    /**
     * 输入值
     */
    private String sInuptValue = "";

    public void setAnswerID(String answerID) {
        AnswerID = answerID;
    }

    public void setAnswerName(String answerName) {
        this.answerName = answerName;
    }

    /**
     * Writes the same answerlist field as setAnswerlist, replacing whatever either setter stored
     * before.
     */
    public void setAnswerQuestion(List<AnswerQuestionBean> answerQuestion) {this.answerlist = answerQuestion;}

    public void setAnswerlist(List<AnswerQuestionBean> answerlist) {
        this.answerlist = answerlist;
    }

    public void setIsQuestionGroup(String isQuestionGroup) {
        IsQuestionGroup = isQuestionGroup;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setQuestionBeanList(List<QuestionBean> questionBeanList) {
        this.questionBeanList = questionBeanList;
    }

    public void setQuestionExplain(String questionExplain) {
        QuestionExplain = questionExplain;
    }

    public void setQuestionID(String questionID) {
        QuestionID = questionID;
    }

    public void setQuestionImageUrl(String questionImageUrl) {
        QuestionImageUrl = questionImageUrl;
    }

    public void setQuestionInputType(String questionInputType) {
        QuestionInputType = questionInputType;
    }

    public void setQuestionName(String questionName) {
        QuestionName = questionName;
    }

    public void setQuestionPaperID(String questionPaperID) {
        QuestionPaperID = questionPaperID;
    }

    public void setQuestionTips(String questionTips) {
        QuestionTips = questionTips;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public void setTestPaperID(String testPaperID) {
        TestPaperID = testPaperID;
    }

    public void setsInuptValue(String sInuptValue) {
        this.sInuptValue = sInuptValue;
    }

}
