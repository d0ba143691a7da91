/*
 * Gathers one assessment submission: a list of AnswerQuestionBean entries, one OnCustPaperData
 * record describing the paper and workflow, and a TestPaperUniqueCode string. The nested data
 * classes are non-static inner classes, so each instance is tied to an enclosing UploadModel and
 * must be created through one, as the OnCustPaper field initializer does with this model. Every
 * field starts as an empty list, an empty string or zero rather than null. All setters replace
 * values without checks or copies.
 */
package com.brivetec.family.model.assess;

import java.util.ArrayList;
import java.util.List;

public class UploadModel {
    /**
     * Begins as an empty list. setQADetailList swaps in the caller's list object itself, so a null
     * argument makes getQADetailList return null.
     */
    private List<AnswerQuestionBean> QADetailList = new ArrayList<AnswerQuestionBean>();
    /**
     * Created with this model as its enclosing instance. Code outside the class that wants a fresh
     * record must write model.new OnCustPaperData().
     */
    private OnCustPaperData OnCustPaper = new OnCustPaperData();
    private String TestPaperUniqueCode = "";

    public OnCustPaperData getOnCustPaper() {
        return OnCustPaper;
    }

    public List<AnswerQuestionBean> getQADetailList() {
        return QADetailList;
    }

    public String getTestPaperUniqueCode() {
        return TestPaperUniqueCode;
    }

    public void setOnCustPaper(OnCustPaperData onCustPaper) {
        OnCustPaper = onCustPaper;
    }

    public void setQADetailList(List<AnswerQuestionBean> qADetailList) {
        QADetailList = qADetailList;
    }

    public void setTestPaperUniqueCode(String testPaperUniqueCode) {
        TestPaperUniqueCode = testPaperUniqueCode;
    }

    public class OnCustPaper {

    }

    public class OnCustPaperData {
        /**
         * The only non-string field. It starts at 0 while the others start as empty strings, so a
         * state that was never set reads the same as an explicit 0.
         */
        private int AssState;
        private String AssessID = "";
        private String TestPaperID = "";
        private String OnCustTestPaperID = "";
        private String CustWorkFlowID = "";
        private String OnCustTestPaperName = "";
        private String CustTestPaperRemark = "";

        public int getAssState() {
            return AssState;
        }

        public String getAssessID() {
            return AssessID;
        }

        public String getCustTestPaperRemark() {
            return CustTestPaperRemark;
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

        public String getTestPaperID() {
            return TestPaperID;
        }

        public void setAssState(int assState) {
            AssState = assState;
        }

        public void setAssessID(String assessID) {
            AssessID = assessID;
        }

        public void setCustTestPaperRemark(String custTestPaperRemark) {
            CustTestPaperRemark = custTestPaperRemark;
        }

        public void setCustWorkFlowID(String custWorkFlowID) {
            CustWorkFlowID = custWorkFlowID;
        }

        public void setOnCustTestPaperID(String onCustTestPaperID) {
            OnCustTestPaperID = onCustTestPaperID;
        }

        public void setOnCustTestPaperName(String onCustTestPaperName) {
            OnCustTestPaperName = onCustTestPaperName;
        }

        public void setTestPaperID(String testPaperID) {
            TestPaperID = testPaperID;
        }
    }

    /**
     * Carries a question's ID, name, input text and unusual level, plus the chosen answer's ID,
     * name, value, score, unusual level, input text and extra result text, all as strings. Score
     * and value are text, so any arithmetic needs parsing first. An empty score is the default,
     * not zero.
     */
    public class QADetailListData {
        private String QuestionID = "";
        private String QuestionName = "";
        private String QuestionUnusualLevel = "";
        private String QuestionInputText = "";

        private String AnswerID = "";
        private String AnswerName = "";
        private String AnswerValue = "";
        private String AnswerScore = "";
        private String AnswerUnusualLevel = "";
        private String AnswerInputText = "";
        /**
         * Kept as a raw string. Nothing in this class parses or checks it, so its structure is up
         * to whoever fills and reads it.
         */
        private String OtherAnswerResultJson = "";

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

        public String getOtherAnswerResultJson() {
            return OtherAnswerResultJson;
        }

        public String getQuestionID() {
            return QuestionID;
        }

        public String getQuestionInputText() {
            return QuestionInputText;
        }

        public String getQuestionName() {
            return QuestionName;
        }

        public String getQuestionUnusualLevel() {
            return QuestionUnusualLevel;
        }

        public void setAnswerID(String answerID) {
            AnswerID = answerID;
        }

        public void setAnswerInputText(String answerInputText) {
            AnswerInputText = answerInputText;
        }

        public void setAnswerName(String answerName) {
            AnswerName = answerName;
        }

        /**
         * Takes the score as text with no numeric check, so a value like "3.5" or "" is stored
         * unchanged.
         */
        public void setAnswerScore(String answerScore) {
            AnswerScore = answerScore;
        }

        public void setAnswerUnusualLevel(String answerUnusualLevel) {
            AnswerUnusualLevel = answerUnusualLevel;
        }

        public void setAnswerValue(String answerValue) {
            AnswerValue = answerValue;
        }

        public void setOtherAnswerResultJson(String otherAnswerResultJson) {
            OtherAnswerResultJson = otherAnswerResultJson;
        }

        public void setQuestionID(String questionID) {
            QuestionID = questionID;
        }

        public void setQuestionInputText(String questionInputText) {
            QuestionInputText = questionInputText;
        }

        public void setQuestionName(String questionName) {
            QuestionName = questionName;
        }

        public void setQuestionUnusualLevel(String questionUnusualLevel) {
            QuestionUnusualLevel = questionUnusualLevel;
        }
    }


}
