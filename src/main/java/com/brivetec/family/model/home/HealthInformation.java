/*
 * Holds a page of health-information articles as nested plain beans. HealthInformation extends
 * BaseBean and wraps one HealthInformationData, which wraps a List of HealthInformationList rows,
 * one per article. Data moves only through setters and getters, so a reader walks getData, then
 * getList, then each row's getters. Both the Data and list fields start as null, so each level
 * must be checked before going deeper. Each row holds article fields alongside a row number and
 * maxcount.
 */
package com.brivetec.family.model.home;

import assess.brivetec.com.library.BaseBean;

import java.util.List;

/**
 * => 健康资讯列表数据类
 */
public class HealthInformation extends BaseBean {
    /**
     * This field has no initializer, so getData returns null until setData is called.
     */
    private HealthInformationData Data;
    public HealthInformationData getData() {
        return Data;
    }
    /**
     * Stores the reference given, including null, with no copy.
     */
    public void setData(HealthInformationData data) {
        Data = data;
    }

    public static class HealthInformationData {
        /**
         * This starts as null, not an empty list, so getList returns null until setList runs, and
         * a loop over it needs a null check.
         */
        private List<HealthInformationList> list;
        public List<HealthInformationList> getList() {
            return list;
        }
        /**
         * Keeps the caller's list object rather than a copy. Adding or removing rows through
         * either reference changes what getList returns.
         */
        public void setList(List<HealthInformationList> list) {
            this.list = list;
        }

        /**
         * One article row. Every field starts at a non-null default, so unset string getters
         * return an empty string and unset numbers return 0.
         */
        public static class HealthInformationList {
            /**
             * ROWNUM and maxcount hold only what their setters were given. Nothing here fills
             * ROWNUM from the row's position in the list or checks maxcount against the list size.
             */
            private int ROWNUM = 0;
            private String ArticleID = "";
            private String ArticleName = "";
            private String ArticleSubHead = "";
            private String ArticleTypeID = "";
            private String ArticleEnglishAbbrName = "";
            private String KeyWord = "";
            /**
             * IsChecked is an int, unlike the boolean flags below, so any int value can be stored
             * and read back.
             */
            private int IsChecked = 0;
            private String ArticleComeFrom = "";
            private String ArticleAuthor = "";
            private String CreateDate = "";
            private String UpdateDate = "";
            /**
             * The boolean flags default to false, so a row whose flags were never set reads false
             * from every is-getter.
             */
            private boolean Deleted = false;
            private boolean Disabled = false;
            private boolean Displayed = false;
            private String LastOperUserID = "";
            private String LastOperUserName = "";
            /**
             * The full content and description are held per row alongside the shorter name and
             * subhead. Nothing here trims or limits their length.
             */
            private String ArticleContent = "";
            private String ArticleDescribe = "";
            private int ReadCount = 0;
            private int SendCount = 0;
            private int LikeCount = 0;
            private String PicPath = "";
            /**
             * Each row keeps its own maxcount. Two rows in the same list can hold different
             * values, since nothing keeps them equal.
             */
            private int maxcount = 0;

            public int getMaxcount() {
                return maxcount;
            }

            public void setMaxcount(int maxcount) {
                this.maxcount = maxcount;
            }

            /**
             * Returns the stored row number, which is 0 on a row where it was never set.
             */
            public int getROWNUM() {
                return ROWNUM;
            }

            public void setROWNUM(int ROWNUM) {
                this.ROWNUM = ROWNUM;
            }

            public String getArticleAuthor() {
                return ArticleAuthor;
            }

            public String getArticleComeFrom() {
                return ArticleComeFrom;
            }

            public String getArticleContent() {
                return ArticleContent;
            }

            public String getArticleDescribe() {
                return ArticleDescribe;
            }

            public String getArticleEnglishAbbrName() {
                return ArticleEnglishAbbrName;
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

            public String getCreateDate() {
                return CreateDate;
            }

            public int getIsChecked() {
                return IsChecked;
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

            public int getSendCount() {
                return SendCount;
            }

            public String getUpdateDate() {
                return UpdateDate;
            }

            /**
             * The boolean getters take the is prefix, giving isDeleted, isDisabled and
             * isDisplayed.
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
             * Setters store values as given. A null passed to a String setter replaces the empty
             * default, and the matching getter then returns null.
             */
            public void setArticleAuthor(String articleAuthor) {
                ArticleAuthor = articleAuthor;
            }

            public void setArticleComeFrom(String articleComeFrom) {
                ArticleComeFrom = articleComeFrom;
            }

            public void setArticleContent(String articleContent) {
                ArticleContent = articleContent;
            }

            public void setArticleDescribe(String articleDescribe) {
                ArticleDescribe = articleDescribe;
            }

            public void setArticleEnglishAbbrName(String articleEnglishAbbrName) {
                ArticleEnglishAbbrName = articleEnglishAbbrName;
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

            public void setCreateDate(String createDate) {
                CreateDate = createDate;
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

            /**
             * Takes any int, and no mapping to a yes or no value happens here.
             */
            public void setIsChecked(int isChecked) {
                IsChecked = isChecked;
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

            /**
             * The like, read and send counters accept any int, including negatives, and none is
             * derived from another.
             */
            public void setLikeCount(int likeCount) {
                LikeCount = likeCount;
            }

            public void setPicPath(String picPath) {
                PicPath = picPath;
            }

            public void setReadCount(int readCount) {
                ReadCount = readCount;
            }

            public void setSendCount(int sendCount) {
                SendCount = sendCount;
            }

            /**
             * Dates are plain text with no parsing or format check, and UpdateDate is not compared
             * with CreateDate.
             */
            public void setUpdateDate(String updateDate) {
                UpdateDate = updateDate;
            }
        }
    }

}
