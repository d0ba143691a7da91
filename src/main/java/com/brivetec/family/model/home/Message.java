/*
 * Holds a message-list response: Message extends BaseBean with one MessageData, which wraps a list
 * of MessageDataList records whose fields are all text except the bIsDeleted flag. Data and the
 * list both start as null, so readers must check getData() and then getList() before iterating.
 * Each record's text fields start as "" and its flag as false. Setters store references without
 * copying.
 */
package com.brivetec.family.model.home;

import assess.brivetec.com.library.BaseBean;

import java.util.List;

public class Message extends BaseBean {


    /**
     * Data : {"list":[{"ID":"","sReceiverAccountID":"","sReceiverName":"","sSenderID":"","iReceiverType":"","iMsgType":"","sMsgTitle":"","sMsgContent":"","iRecStatus":"","dInsertTime":"","bIsDeleted":false}]}
     */

    private MessageData Data;

    /**
     * Returns null until setData runs, and otherwise the stored reference itself.
     */
    public MessageData getData() {
        return Data;
    }

    public void setData(MessageData Data) {
        this.Data = Data;
    }

    public static class MessageData {
        /**
         * Stays null until setList is called; the list passed in is kept by reference, so outside
         * changes to it show here.
         */
        private List<MessageDataList> list;

        public List<MessageDataList> getList() {
            return list;
        }

        public void setList(List<MessageDataList> list) {
            this.list = list;
        }

        public static class MessageDataList {
            private String ID="";
            private String sReceiverAccountID="";
            private String sReceiverName="";
            private String sSenderID="";
            /**
             * Type and status codes are text, so test them with string equality such as
             * "1".equals(getIRecStatus()). Using == compares references, and numeric comparison
             * needs parsing first.
             */
            private String iReceiverType="";
            private String iMsgType="";
            private String sMsgTitle="";
            private String sMsgContent="";
            private String iRecStatus="";
            /**
             * Insert time is unparsed text; ordering messages by it as strings is correct only
             * when every value uses the same fixed-width layout.
             */
            private String dInsertTime="";
            private boolean bIsDeleted;

            public String getDInsertTime() {
                return dInsertTime;
            }

            public String getID() {
                return ID;
            }

            public String getIMsgType() {
                return iMsgType;
            }

            public String getIRecStatus() {
                return iRecStatus;
            }

            public String getIReceiverType() {
                return iReceiverType;
            }

            public String getSMsgContent() {
                return sMsgContent;
            }

            public String getSMsgTitle() {
                return sMsgTitle;
            }

            public String getSReceiverAccountID() {
                return sReceiverAccountID;
            }

            public String getSReceiverName() {
                return sReceiverName;
            }

            public String getSSenderID() {
                return sSenderID;
            }

            public boolean isBIsDeleted() {
                return bIsDeleted;
            }

            /**
             * Like the text setters below, this assigns directly with no checks; a text setter
             * given null makes its getter return null instead of "".
             */
            public void setBIsDeleted(boolean bIsDeleted) {
                this.bIsDeleted = bIsDeleted;
            }

            public void setDInsertTime(String dInsertTime) {
                this.dInsertTime = dInsertTime;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setIMsgType(String iMsgType) {
                this.iMsgType = iMsgType;
            }

            public void setIRecStatus(String iRecStatus) {
                this.iRecStatus = iRecStatus;
            }

            public void setIReceiverType(String iReceiverType) {
                this.iReceiverType = iReceiverType;
            }

            public void setSMsgContent(String sMsgContent) {
                this.sMsgContent = sMsgContent;
            }

            public void setSMsgTitle(String sMsgTitle) {
                this.sMsgTitle = sMsgTitle;
            }

            public void setSReceiverAccountID(String sReceiverAccountID) {
                this.sReceiverAccountID = sReceiverAccountID;
            }

            public void setSReceiverName(String sReceiverName) {
                this.sReceiverName = sReceiverName;
            }

            public void setSSenderID(String sSenderID) {
                this.sSenderID = sSenderID;
            }
        }
    }


}
