/*
 * Wraps a history listing in three levels: the outer bean holds one HistoryData, which holds a
 * list of HistoryList rows. Each row describes one assessment with its mode, state, two pay orders
 * and two prices. Data and list have no initializer, unlike the leaf fields, so both are null
 * until their setters run, and a reader must check each level before walking down. The nested
 * classes are static, so a row or data object can be created on its own without an outer instance.
 */
package com.brivetec.family.model.assess;

import assess.brivetec.com.library.BaseBean;

import java.util.List;

public class HistoryRecordBean extends BaseBean{

    /**
     * Null on a new instance, so getData returns null until setData is called.
     */
    private HistoryData Data;

    public HistoryData getData() {
        return Data;
    }

    public void setData(HistoryData data) {
        Data = data;
    }

    public static class HistoryData{
        /**
         * Has no default list, so getList returns null, not an empty list, when nothing was set.
         */
        private List<HistoryList> list;

        public List<HistoryList> getList() {
            return list;
        }

        public void setList(List<HistoryList> list) {
            this.list = list;
        }

        public static class HistoryList{

            /**
             * Every field in a row is a String, including the row number, the count and both
             * prices, so numeric use needs parsing. An unset value is empty text rather than zero,
             * and Integer.parseInt rejects empty text with a NumberFormatException.
             */
            private String ROWNUM="";
            private String AssessID ="";
            private String AssessMode ="";
            private String AssessState ="";
            private String FirstPayOrderID ="";
            private String FirstPayOrderNo ="";
            private String SecondPayOrderID ="";
            private String SecondPayOrderNo ="";
            private String CreateDate ="";
            private String maxcount ="";
            private String iFirstPrice ="";
            private String iSecendPrice ="";
            private String jkxxOnCustTestPaperID ="";
            private String jyscOnCustTestPaperID ="";
            /**
             * The two pay flags are the only fields in a row that are not Strings, and they
             * default to false. Nothing here links them to whether the matching order ID or number
             * is filled in.
             */
            private boolean IsFirstPay;
            private boolean IsSecondPay;

            public String getAssessID() {
                return AssessID;
            }

            public String getAssessMode() {
                return AssessMode;
            }

            public String getAssessState() {
                return AssessState;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public String getFirstPayOrderID() {
                return FirstPayOrderID;
            }

            public String getFirstPayOrderNo() {
                return FirstPayOrderNo;
            }

            public String getJkxxOnCustTestPaperID() {
                return jkxxOnCustTestPaperID;
            }

            public String getJyscOnCustTestPaperID() {
                return jyscOnCustTestPaperID;
            }

            public String getMaxcount() {
                return maxcount;
            }

            public String getROWNUM() {
                return ROWNUM;
            }

            public String getSecondPayOrderID() {
                return SecondPayOrderID;
            }

            public String getSecondPayOrderNo() {
                return SecondPayOrderNo;
            }

            /**
             * The getter and setter keep the lowercase i after get and set, matching the field
             * name instead of capitalizing it.
             */
            public String getiFirstPrice() {
                return iFirstPrice;
            }

            public String getiSecendPrice() {
                return iSecendPrice;
            }

            /**
             * The boolean accessors drop the field's Is prefix, so IsFirstPay is reached through
             * isFirstPay and setFirstPay.
             */
            public boolean isFirstPay() {
                return IsFirstPay;
            }

            public boolean isSecondPay() {
                return IsSecondPay;
            }

            public void setAssessID(String assessID) {
                AssessID = assessID;
            }

            public void setAssessMode(String assessMode) {
                AssessMode = assessMode;
            }

            public void setAssessState(String assessState) {
                AssessState = assessState;
            }

            public void setCreateDate(String createDate) {
                CreateDate = createDate;
            }

            public void setFirstPay(boolean firstPay) {
                IsFirstPay = firstPay;
            }

            public void setFirstPayOrderID(String firstPayOrderID) {
                FirstPayOrderID = firstPayOrderID;
            }

            public void setFirstPayOrderNo(String firstPayOrderNo) {
                FirstPayOrderNo = firstPayOrderNo;
            }

            public void setJkxxOnCustTestPaperID(String jkxxOnCustTestPaperID) {
                this.jkxxOnCustTestPaperID = jkxxOnCustTestPaperID;
            }

            public void setJyscOnCustTestPaperID(String jyscOnCustTestPaperID) {
                this.jyscOnCustTestPaperID = jyscOnCustTestPaperID;
            }

            public void setMaxcount(String maxcount) {
                this.maxcount = maxcount;
            }

            public void setROWNUM(String ROWNUM) {
                this.ROWNUM = ROWNUM;
            }

            public void setSecondPay(boolean secondPay) {
                IsSecondPay = secondPay;
            }

            public void setSecondPayOrderID(String secondPayOrderID) {
                SecondPayOrderID = secondPayOrderID;
            }

            public void setSecondPayOrderNo(String secondPayOrderNo) {
                SecondPayOrderNo = secondPayOrderNo;
            }

            public void setiFirstPrice(String iFirstPrice) {
                this.iFirstPrice = iFirstPrice;
            }

            public void setiSecendPrice(String iSecendPrice) {
                this.iSecendPrice = iSecendPrice;
            }
        }
    }
}
