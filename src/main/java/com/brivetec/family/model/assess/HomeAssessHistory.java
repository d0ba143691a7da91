/*
 * Has the same shape as HistoryRecordBean but with a shorter row: one HomeAssessHistoryData
 * holding a list of HomeAssessHistoryList entries. Each entry has an assessment ID, a creation
 * date, a state and iNotFinishOnCusTestPaperID, all Strings that default to empty. Data and list
 * are null until set, so callers must check both before iterating.
 */
package com.brivetec.family.model.assess;

import assess.brivetec.com.library.BaseBean;

import java.util.List;

public class HomeAssessHistory extends BaseBean{

    /**
     * Has no initializer, so it stays null until setData, and a missing data level is seen as
     * null, not as an empty object.
     */
    private HomeAssessHistoryData Data;

    public HomeAssessHistoryData getData() {
        return Data;
    }

    public void setData(HomeAssessHistoryData data) {
        Data = data;
    }

    public static class HomeAssessHistoryData{
        private List<HomeAssessHistoryList> list;

        public List<HomeAssessHistoryList> getList() {
            return list;
        }

        public void setList(List<HomeAssessHistoryList> list) {
            this.list = list;
        }

        public static class HomeAssessHistoryList{

            private String iNotFinishOnCusTestPaperID="";
            private String AssessID="";
            private String CreateDate="";
            private String AssessState="";

            public String getAssessID() {
                return AssessID;
            }

            public String getAssessState() {
                return AssessState;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            /**
             * This accessor capitalizes the leading i, unlike getiFirstPrice in HistoryRecordBean,
             * so the two classes name such accessors differently.
             */
            public String getINotFinishOnCusTestPaperID() {
                return iNotFinishOnCusTestPaperID;
            }

            public void setAssessID(String assessID) {
                AssessID = assessID;
            }

            public void setAssessState(String assessState) {
                AssessState = assessState;
            }

            public void setCreateDate(String createDate) {
                CreateDate = createDate;
            }

            public void setINotFinishOnCusTestPaperID(String iNotFinishOnCusTestPaperID) {
                this.iNotFinishOnCusTestPaperID = iNotFinishOnCusTestPaperID;
            }
        }
    }
}
