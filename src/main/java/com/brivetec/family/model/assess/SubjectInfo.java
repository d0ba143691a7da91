/*
 * Holds one question and its answer state for an assessment screen: a question ID, name and input
 * type, a chosen answer's ID and name, two flags, a selection-type flag and a list of AnswerInfo
 * options. Every field is plain state with a getter and a setter. Nothing here computes or
 * validates anything, so callers must keep the answer fields consistent with the option list
 * themselves.
 */
package com.brivetec.family.model.assess;

import assess.brivetec.com.library.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectInfo extends BaseBean {

    private String title = "";
    private boolean selectType = false;

    /**
     * Starts as an empty list, so getAnswerInfoList returns non-null until a caller passes null to
     * the setter. The getter hands out this same list, so adding to it changes this object.
     */
    private List<AnswerInfo> answerlist = new ArrayList<>();

    private String QuestionName = "";
    private String QuestionID = "";

    private boolean isSelect = false; //答案选中标记
    private String AnswerID = "";
    private String AnswerName = "";
    /**
     * Independent of isSelect and selectType, since no method here sets one from another. A caller
     * that changes one flag must update the others itself.
     */
    private boolean isChecked = false;
    private String QuestionInputType = "";

    public String getAnswerID() {
        return AnswerID;
    }

    public List<AnswerInfo> getAnswerInfoList() {
        return answerlist;
    }

    public String getAnswerName() {
        return AnswerName;
    }

    public String getQuestionID() {
        return QuestionID;
    }

    public String getQuestionInputType() {
        return QuestionInputType;
    }

    public String getQuestionName() {
        return QuestionName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isSelectType() {
        return selectType;
    }

    public void setAnswerID(String answerID) {
        AnswerID = answerID;
    }

    /**
     * Stores the caller's list reference itself, so later edits the caller makes to that list show
     * through here.
     */
    public void setAnswerInfoList(List<AnswerInfo> answerlist) {
        this.answerlist = answerlist;
    }

    public void setAnswerName(String answerName) {
        AnswerName = answerName;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setQuestionID(String questionID) {
        QuestionID = questionID;
    }

    public void setQuestionInputType(String questionInputType) {
        QuestionInputType = questionInputType;
    }

    public void setQuestionName(String questionName) {
        QuestionName = questionName;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setSelectType(boolean selectType) {
        this.selectType = selectType;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
