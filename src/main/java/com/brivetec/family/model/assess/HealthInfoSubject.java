/*
 * Holds one question-and-answer item as a plain object that, unlike its neighbours, does not
 * extend BaseBean. It carries a title, a question ID and name, an answer ID and name, and several
 * boolean flags, each with a direct getter and setter.
 */
package com.brivetec.family.model.assess;

public class HealthInfoSubject {
    private String title = "";
    private boolean selectType = false;

    private String QuestionName = "";
    private String QuestionID ="";
    /**
     * isSelect and selectType are two independent flags, and no code here ties one to the other.
     */
    private boolean isSelect = false;
    private String AnswerID ="";
    private String AnswerName = "";
    /**
     * Read through isChecked() and written through setChecked, so the setter drops the field's is
     * prefix.
     */
    private boolean isChecked = false;

    /**
     * The only field with a non-empty default: an item's type is InputText unless setType is
     * called. The value is not checked against any set of allowed values.
     */
    private String type = "InputText";
    private boolean isRequired = false;

    public String getAnswerID() {
        return AnswerID;
    }

    public String getAnswerName() {
        return AnswerName;
    }

    public String getQuestionID() {
        return QuestionID;
    }

    public String getQuestionName() {
        return QuestionName;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isRequired() {
        return isRequired;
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

    public void setAnswerName(String answerName) {
        AnswerName = answerName;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setQuestionID(String questionID) {
        QuestionID = questionID;
    }

    public void setQuestionName(String questionName) {
        QuestionName = questionName;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectType(boolean selectType) {
        this.selectType = selectType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
