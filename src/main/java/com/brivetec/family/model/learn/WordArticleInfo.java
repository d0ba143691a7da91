/*
 * Wraps one article's full detail in a nested WordArticleInfoData reached through getData and
 * setData. The nested class holds counts, HTML body, category, purchase and collection flags,
 * type, name, a paid indicator, PDF URL and page count, price, picture URL and insert time, each
 * with an empty, zero or false default.
 */
package com.brivetec.family.model.learn;

import assess.brivetec.com.library.BaseBean;

public class WordArticleInfo extends BaseBean {
    /**
     * Data has no default, so getData returns null until setData is called; callers reading nested
     * fields must check for that.
     */
    private WordArticleInfoData Data;

    public WordArticleInfoData getData() {
        return Data;
    }

    public void setData(WordArticleInfoData data) {
        this.Data = data;
    }

    /**
     * Static, so it can be created without a WordArticleInfo instance and attached afterwards
     * through setData.
     */
    public static class WordArticleInfoData {
        private int ArticleReadCount = 0;
        private String ArticleHtml = "";
        private String ArticleCategoriesName = "";
        private int ArticleCollectCount = 0;
        /**
         * IsPerchuse and IsCollect are booleans whose accessors keep the Is prefix, giving
         * isIsPerchuse and isIsCollect.
         */
        private boolean IsPerchuse = false;
        private String ArticleCategoriesID = "";
        private int ArticleType = 0;
        private boolean IsCollect = false;
        private String ArticleName = "";
        /**
         * IsNeedMoney is an int, not a boolean, and is stored as given, so any value, not only 0
         * or 1, can be held.
         */
        private int IsNeedMoney = 0;
        private String WordArticleID = "";
        private String ArticleExtensionType = "";
        /**
         * ArticlePDFUrl and PdfPageCount are held independently; a page count of 0 is also the
         * default, and nothing here checks that a URL is set when the count is positive.
         */
        private String ArticlePDFUrl = "";
        /**
         * Price is a double stored unrounded, and nothing here ties it to IsNeedMoney or
         * IsPerchuse.
         */
        private double ArticlePrice = 0;
        private String PictureUrl = "";
        private int PdfPageCount = 0;
        private String dInsertTime = "";

        public int getArticleReadCount() {
            return ArticleReadCount;
        }

        public void setArticleReadCount(int ArticleReadCount) {
            this.ArticleReadCount = ArticleReadCount;
        }

        public String getArticleHtml() {
            return ArticleHtml;
        }

        /**
         * The HTML body is stored as raw text with no escaping or size limit.
         */
        public void setArticleHtml(String ArticleHtml) {
            this.ArticleHtml = ArticleHtml;
        }

        public String getArticleCategoriesName() {
            return ArticleCategoriesName;
        }

        public void setArticleCategoriesName(String ArticleCategoriesName) {
            this.ArticleCategoriesName = ArticleCategoriesName;
        }

        public int getArticleCollectCount() {
            return ArticleCollectCount;
        }

        public void setArticleCollectCount(int ArticleCollectCount) {
            this.ArticleCollectCount = ArticleCollectCount;
        }

        public boolean isIsPerchuse() {
            return IsPerchuse;
        }

        public void setIsPerchuse(boolean IsPerchuse) {
            this.IsPerchuse = IsPerchuse;
        }

        public String getArticleCategoriesID() {
            return ArticleCategoriesID;
        }

        public void setArticleCategoriesID(String ArticleCategoriesID) {
            this.ArticleCategoriesID = ArticleCategoriesID;
        }

        public int getArticleType() {
            return ArticleType;
        }

        public void setArticleType(int ArticleType) {
            this.ArticleType = ArticleType;
        }

        public boolean isIsCollect() {
            return IsCollect;
        }

        public void setIsCollect(boolean IsCollect) {
            this.IsCollect = IsCollect;
        }

        public String getArticleName() {
            return ArticleName;
        }

        public void setArticleName(String ArticleName) {
            this.ArticleName = ArticleName;
        }

        public int getIsNeedMoney() {
            return IsNeedMoney;
        }

        public void setIsNeedMoney(int IsNeedMoney) {
            this.IsNeedMoney = IsNeedMoney;
        }

        public String getWordArticleID() {
            return WordArticleID;
        }

        public void setWordArticleID(String WordArticleID) {
            this.WordArticleID = WordArticleID;
        }

        public String getArticleExtensionType() {
            return ArticleExtensionType;
        }

        public void setArticleExtensionType(String ArticleExtensionType) {
            this.ArticleExtensionType = ArticleExtensionType;
        }

        public String getArticlePDFUrl() {
            return ArticlePDFUrl;
        }

        public void setArticlePDFUrl(String ArticlePDFUrl) {
            this.ArticlePDFUrl = ArticlePDFUrl;
        }

        public double getArticlePrice() {
            return ArticlePrice;
        }

        public void setArticlePrice(double ArticlePrice) {
            this.ArticlePrice = ArticlePrice;
        }

        public String getPictureUrl() {
            return PictureUrl;
        }

        public void setPictureUrl(String PictureUrl) {
            this.PictureUrl = PictureUrl;
        }

        public int getPdfPageCount() {
            return PdfPageCount;
        }

        public void setPdfPageCount(int PdfPageCount) {
            this.PdfPageCount = PdfPageCount;
        }

        /**
         * Lowercase d after get, unlike ArticleDetailInfo.getDInsertTime, so bean naming yields
         * dInsertTime here.
         */
        public String getdInsertTime() {
            return dInsertTime;
        }

        public void setdInsertTime(String dInsertTime) {
            this.dInsertTime = dInsertTime;
        }
    }
}
