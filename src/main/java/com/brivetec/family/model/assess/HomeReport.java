/*
 * Holds the report behind a home screen: a HomeReport wraps one HomeReportData, which pairs a
 * single Info score summary with a list of AnswerList entries. Scores and levels are kept as
 * strings but read and written as ints. The int setters store the number as decimal text, and the
 * int getters parse it back, giving 0 when the text is null or empty. Every other field is a plain
 * string passed through unchanged. Nothing here checks the list entries against the summary
 * totals.
 */
package com.brivetec.family.model.assess;

import assess.brivetec.com.library.BaseBean;

import java.util.List;

/**
 * Outer wrapper whose only state is one HomeReportData. Each getter and setter reads or replaces
 * that one reference.
 */
public class HomeReport extends BaseBean {

    /**
     * Has no initializer, so getData returns null until setData is called.
     */
    private HomeReportData Data;

    public HomeReportData getData() {
        return Data;
    }

    public void setData(HomeReportData data) {
        Data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing HomeReport.
     */
    public static class HomeReportData{

        private Info info;

        /**
         * Has no initializer, unlike the string fields below. getAnswerlist returns null until
         * setAnswerlist runs, so callers iterating it must check for null first.
         */
        private List<AnswerList> answerlist;

        public List<AnswerList> getAnswerlist() {
            return answerlist;
        }
        public Info getInfo() {
            return info;
        }
        public void setAnswerlist(List<AnswerList> answerlist) {
            this.answerlist = answerlist;
        }
        public void setInfo(Info info) {
            this.info = info;
        }

        /**
         * Score summary. The two scores keep the string-backed, int-exposed scheme described
         * above.
         */
        public static class Info {
            /**
             * CreateDate :
             * iAllTotalScore :
             * iHasGetScore :
             */

            private String CreateDate;
            /**
             * Starting at "" means getIAllTotalScore returns 0 before any setter runs, rather than
             * throwing on a parse.
             */
            private String iAllTotalScore = "";
            private String iHasGetScore = "";

            public String getCreateDate() {
                return CreateDate;
            }

            /**
             * Parses the stored text on each call. setIAllTotalScore(85) stores "85" and this
             * returns 85; stored text " 12 " trims to 12; null or "" gives 0. Text that is not an
             * int after trimming, such as "12.5", makes parseInt throw NumberFormatException.
             */
            public int getIAllTotalScore() {
                if(iAllTotalScore!=null && !iAllTotalScore.equals(""))
                {
                    // The trim matters because parseInt rejects surrounding whitespace, so " 12"
                    // would throw without it.
                    return Integer.parseInt(iAllTotalScore.toString().trim());
                }else
                {
                    return 0;
                }
            }

            /**
             * Follows the same rule as getIAllTotalScore: null or "" gives 0, otherwise the
             * trimmed text is parsed.
             */
            public int getIHasGetScore() {
                if(iHasGetScore!=null && !iHasGetScore.equals("")) {
                    return Integer.parseInt(iHasGetScore.toString().trim());
                }else
                {
                    return 0;
                }
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            /**
             * The int is turned into its decimal text by string concatenation, so -3 becomes "-3"
             * and parses back to -3. Any int value round-trips through the getter.
             */
            public void setIAllTotalScore(int IAllTotalScore) {
                this.iAllTotalScore = IAllTotalScore+"";
            }

            public void setIHasGetScore(int IHasGetScore) {
                this.iHasGetScore = IHasGetScore+"";
            }
        }

        /**
         * One entry of the answer list. Every field starts as "", so the string getters return ""
         * rather than null unless a setter stores null.
         */
        public static class AnswerList {
            /**
             * AnswerCode :
             * AnswerID :
             * AnswerInputText :
             * AnswerName :
             * AnswerScore :
             * AnswerTips :
             * AnswerType :
             * AnswerUnusualLevel :
             * AnswerValue :
             * AssessID :
             * CreateDate :
             * LastOperDateTime :
             * LastOperUserID :
             * LastOperUserName :
             * OnCustAnswerDetailID :
             * OnCustTestPaperID :
             * OtherAnswerResultJson :
             * QuestionID :
             * QuestionInputText :
             * QuestionName :
             * QuestionName1 :
             * QuestionPaperName :
             * QuestionUnusualLevel :
             */

            private String QuestionPaperName = "";
            private String QuestionName = "";
            private String OnCustAnswerDetailID = "";
            private String AssessID = "";
            private String OnCustTestPaperID = "";
            private String QuestionID = "";
            private String QuestionName1 = "";
            private String QuestionInputText = "";
            private String QuestionUnusualLevel = "";

            private String AnswerID = "";
            private String AnswerName = "";
            private String AnswerType = "";
            private String AnswerValue = "";
            /**
             * Text form of an int. It is only written through setAnswerScore(int) and read through
             * getAnswerScore().
             */
            private String AnswerScore = "";
            private String AnswerUnusualLevel = "";
            private String CreateDate = "";
            private String AnswerCode = "";
            private String LastOperDateTime = "";
            private String LastOperUserID = "";
            private String LastOperUserName = "";
            private String OtherAnswerResultJson = "";
            private String AnswerInputText = "";
            private String AnswerTips = "";

            public String getAnswerCode() {
                return AnswerCode;
            }

            public String getAnswerID() {
                return AnswerID;
            }

            public String getAnswerInputText() {
                return AnswerInputText;
            }

            public String getAnswerName() {
                return AnswerName;
            }

            /**
             * Null or "" gives 0; otherwise the trimmed text is parsed. For example, "7" gives 7,
             * and non-integer text throws NumberFormatException.
             */
            public int getAnswerScore() {
                if(AnswerScore!=null && !AnswerScore.equals("")) {
                    return Integer.parseInt(AnswerScore.trim());
                }else{
                    return 0;
                }
            }

            public String getAnswerTips() {
                return AnswerTips;
            }

            public String getAnswerType() {
                return AnswerType;
            }

            /**
             * Uses the same parse rule as getAnswerScore. The default "" yields 0.
             */
            public int getAnswerUnusualLevel() {

                if(AnswerUnusualLevel!=null && !AnswerUnusualLevel.equals(""))
                {
                    return Integer.parseInt(AnswerUnusualLevel.trim());
                }else{
                    return 0;
                }
            }

            public String getAnswerValue() {
                return AnswerValue;
            }

            public String getAssessID() {
                return AssessID;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public String getLastOperDateTime() {
                return LastOperDateTime;
            }

            public String getLastOperUserID() {
                return LastOperUserID;
            }

            public String getLastOperUserName() {
                return LastOperUserName;
            }

            public String getOnCustAnswerDetailID() {
                return OnCustAnswerDetailID;
            }

            public String getOnCustTestPaperID() {
                return OnCustTestPaperID;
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

            public String getQuestionName1() {
                return QuestionName1;
            }

            public String getQuestionPaperName() {
                return QuestionPaperName;
            }

            /**
             * Uses the same parse rule as getAnswerScore, so a question with no level set reads as
             * 0.
             */
            public int getQuestionUnusualLevel() {
                if(QuestionUnusualLevel!=null && !QuestionUnusualLevel.equals(""))
                {
                    return Integer.parseInt(QuestionUnusualLevel.trim());
                }else{
                    return 0;
                }
            }

            public void setAnswerCode(String AnswerCode) {
                this.AnswerCode = AnswerCode;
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

            /**
             * Stores the int as decimal text, for example 5 becomes "5". This keeps the field
             * parseable by getAnswerScore.
             */
            public void setAnswerScore(int AnswerScore) {
                this.AnswerScore = AnswerScore+"";
            }

            public void setAnswerTips(String AnswerTips) {
                this.AnswerTips = AnswerTips;
            }

            public void setAnswerType(String AnswerType) {
                this.AnswerType = AnswerType;
            }

            /**
             * Stores the int as decimal text, so getAnswerUnusualLevel returns the same value.
             */
            public void setAnswerUnusualLevel(int AnswerUnusualLevel) {
                this.AnswerUnusualLevel = AnswerUnusualLevel+"";
            }

            public void setAnswerValue(String AnswerValue) {
                this.AnswerValue = AnswerValue;
            }

            public void setAssessID(String AssessID) {
                this.AssessID = AssessID;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public void setLastOperDateTime(String LastOperDateTime) {
                this.LastOperDateTime = LastOperDateTime;
            }

            public void setLastOperUserID(String LastOperUserID) {
                this.LastOperUserID = LastOperUserID;
            }

            public void setLastOperUserName(String LastOperUserName) {
                this.LastOperUserName = LastOperUserName;
            }

            public void setOnCustAnswerDetailID(String OnCustAnswerDetailID) {
                this.OnCustAnswerDetailID = OnCustAnswerDetailID;
            }

            public void setOnCustTestPaperID(String OnCustTestPaperID) {
                this.OnCustTestPaperID = OnCustTestPaperID;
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

            public void setQuestionName(String QuestionName) {
                this.QuestionName = QuestionName;
            }

            public void setQuestionName1(String QuestionName1) {
                this.QuestionName1 = QuestionName1;
            }

            public void setQuestionPaperName(String QuestionPaperName) {
                this.QuestionPaperName = QuestionPaperName;
            }

            /**
             * Stores the int as decimal text, so getQuestionUnusualLevel returns the same value.
             */
            public void setQuestionUnusualLevel(int QuestionUnusualLevel) {
                this.QuestionUnusualLevel = QuestionUnusualLevel+"";
            }
        }
    }
}
