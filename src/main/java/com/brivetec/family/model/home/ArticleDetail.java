/*
 * Holds the detail of one health-information article as plain beans. The outer ArticleDetail
 * extends BaseBean and carries a single ArticleDetailData payload. That payload holds the
 * article's text, author, type, counters, flags and audit fields. No method does any work beyond
 * reading or storing one field, so there is no required call order. Callers fill the payload
 * through its setters and read it back through the matching getters.
 */
package com.brivetec.family.model.home;

import assess.brivetec.com.library.BaseBean;

/**
 * => 健康资讯，文章详情数据类
 */
public class ArticleDetail extends BaseBean{
    /**
     * This field has no initializer, so getData returns null until setData has been called, and
     * code that reads the nested fields must handle that case first.
     */
    private ArticleDetailData Data;
    public ArticleDetailData getData() {
        return Data;
    }
    /**
     * Stores the given reference as is, including null, so later changes made through that same
     * object are seen by every later getData call.
     */
    public void setData(ArticleDetailData data) {
        Data = data;
    }

    /**
     * Because this class is static and nested, it can be created on its own without an
     * ArticleDetail. Every field starts at a non-null default: an empty string, zero or false.
     */
    public static class ArticleDetailData {
        /**
         * String fields start as empty strings, so a fresh instance never returns null from these
         * getters. Only a setter passed null can make one of them null.
         */
        private String ArticleTypeID="";
        /**
         * The counters are plain int fields with no range check, so a negative value given to a
         * setter is stored unchanged.
         */
        private int LikeCount=0;
        private String KeyWord="";
        /**
         * Flags default to false, so on an instance whose flags were never set, every is-getter
         * returns false.
         */
        private boolean IsTop=false;
        private String UserName="";
        private String LastOperUserName="";
        private String CreateDate="";
        private String ArticleAuthor="";
        private String ArticleContent="";
        private String LastOperUserID="";
        private String PicPath="";
        /**
         * State1 and State are two separate ints with no link in code. Setting one leaves the
         * other at its own value, which is 0 by default.
         */
        private int State1=0;
        private boolean Disabled=false;
        private String ArticleSubHead="";
        private String RefuseReason="";
        private int ReadCount=0;
        private int SendCount=0;
        private boolean Deleted=false;
        private String ArticleTypeName="";
        private String CreateUserID="";
        private String ArticleName="";
        /**
         * CreateDate1 is kept apart from CreateDate and is never derived from it. Both are free
         * text with no format check.
         */
        private String CreateDate1="";
        private boolean Displayed=false;
        private String CreateUserName="";
        private int State=0;
        private boolean IsNewCheck=false;
        private String ArticleID="";
        private String ArticleDescribe="";
        private String UpdateDate="";

        public String getArticleAuthor() {
            return ArticleAuthor;
        }

        public String getArticleContent() {
            return ArticleContent;
        }

        public String getArticleDescribe() {
            return ArticleDescribe;
        }

        public String getArticleID() {
            return ArticleID;
        }

        public String getArticleName() {
            return ArticleName;
        }

        public String getArticleSubHead() {
            return ArticleSubHead;
        }

        public String getArticleTypeID() {
            return ArticleTypeID;
        }

        public String getArticleTypeName() {
            return ArticleTypeName;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getCreateDate1() {
            return CreateDate1;
        }

        public String getCreateUserID() {
            return CreateUserID;
        }

        public String getCreateUserName() {
            return CreateUserName;
        }

        public String getKeyWord() {
            return KeyWord;
        }

        public String getLastOperUserID() {
            return LastOperUserID;
        }

        public String getLastOperUserName() {
            return LastOperUserName;
        }

        public int getLikeCount() {
            return LikeCount;
        }

        public String getPicPath() {
            return PicPath;
        }

        public int getReadCount() {
            return ReadCount;
        }

        public String getRefuseReason() {
            return RefuseReason;
        }

        public int getSendCount() {
            return SendCount;
        }

        public int getState() {
            return State;
        }

        public int getState1() {
            return State1;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public String getUserName() {
            return UserName;
        }

        /**
         * The boolean getters use the is prefix in front of the field name.
         */
        public boolean isDeleted() {

            return Deleted;
        }

        public boolean isDisabled() {

            return Disabled;
        }

        public boolean isDisplayed() {
            return Displayed;
        }

        /**
         * The prefix is added to the whole field name, which here already starts with Is. That
         * gives isIsNewCheck here and isIsTop below, and callers must use these exact names.
         */
        public boolean isIsNewCheck() {
            return IsNewCheck;
        }

        public boolean isIsTop() {
            return IsTop;
        }

        /**
         * The setters copy no data and validate nothing, so the value passed in is exactly what
         * the matching getter later returns.
         */
        public void setArticleAuthor(String articleAuthor) {
            ArticleAuthor = articleAuthor;
        }

        public void setArticleContent(String articleContent) {
            ArticleContent = articleContent;
        }

        public void setArticleDescribe(String articleDescribe) {
            ArticleDescribe = articleDescribe;
        }

        public void setArticleID(String articleID) {
            ArticleID = articleID;
        }

        public void setArticleName(String articleName) {
            ArticleName = articleName;
        }

        public void setArticleSubHead(String articleSubHead) {
            ArticleSubHead = articleSubHead;
        }

        public void setArticleTypeID(String articleTypeID) {
            ArticleTypeID = articleTypeID;
        }

        public void setArticleTypeName(String articleTypeName) {
            ArticleTypeName = articleTypeName;
        }

        /**
         * Dates are stored as the text given, with no parsing, so any format, or an empty string,
         * is accepted.
         */
        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public void setCreateDate1(String createDate1) {
            CreateDate1 = createDate1;
        }

        public void setCreateUserID(String createUserID) {
            CreateUserID = createUserID;
        }

        public void setCreateUserName(String createUserName) {
            CreateUserName = createUserName;
        }

        public void setDeleted(boolean deleted) {
            Deleted = deleted;
        }

        public void setDisabled(boolean disabled) {
            Disabled = disabled;
        }

        public void setDisplayed(boolean displayed) {
            Displayed = displayed;
        }

        public void setIsNewCheck(boolean isNewCheck) {
            IsNewCheck = isNewCheck;
        }

        public void setIsTop(boolean isTop) {
            IsTop = isTop;
        }

        public void setKeyWord(String keyWord) {
            KeyWord = keyWord;
        }

        public void setLastOperUserID(String lastOperUserID) {
            LastOperUserID = lastOperUserID;
        }

        public void setLastOperUserName(String lastOperUserName) {
            LastOperUserName = lastOperUserName;
        }

        public void setLikeCount(int likeCount) {
            LikeCount = likeCount;
        }

        public void setPicPath(String picPath) {
            PicPath = picPath;
        }

        public void setReadCount(int readCount) {
            ReadCount = readCount;
        }

        public void setRefuseReason(String refuseReason) {
            RefuseReason = refuseReason;
        }

        public void setSendCount(int sendCount) {
            SendCount = sendCount;
        }

        /**
         * Any int is accepted, and no set of allowed state values is enforced in this class.
         */
        public void setState(int state) {
            State = state;
        }

        public void setState1(int state1) {
            State1 = state1;
        }

        /**
         * Like the create dates, UpdateDate is not checked against CreateDate, so it can hold any
         * text.
         */
        public void setUpdateDate(String updateDate) {
            UpdateDate = updateDate;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }
    }
}
