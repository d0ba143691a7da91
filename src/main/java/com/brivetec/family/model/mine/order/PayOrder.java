/*
 * Carries the pre-payment preview for an article as a BaseBean whose Data holds one PayOrderData.
 * PayOrderData pairs two float amounts, UserPrice and OrderPrice, and the isSetPayPwd flag with a
 * nested Article that describes the item, including its double ArticlePrice, a PDF page count and
 * read and collect counters. Data and article start null and are filled only by their setters, so
 * reading anything from the article needs a null check at both levels first.
 */
package com.brivetec.family.model.mine.order;

import assess.brivetec.com.library.BaseBean;

/**
 * 推广文章 待支付预览 字段
 */
public class PayOrder extends BaseBean {

    private PayOrderData Data;

    public PayOrderData getData() {
        return Data;
    }

    public void setData(PayOrderData data) {
        this.Data = data;
    }

    /**
     * The amounts here are float while Article.ArticlePrice is double; widening 0.1f to double
     * gives 0.10000000149011612, so comparing a float amount with == against a double price
     * written as 0.1 fails.
     */
    public static class PayOrderData {

        /**
         * Null until setArticle is called, because the constructor does not create an Article.
         */
        private Article article;
        private float UserPrice;
        private float OrderPrice;
        private int isSetPayPwd;//0 未设置 1 已设置

        /**
         * isSetPayPwd starts at -1, outside the 0 and 1 its comment lists, so a flag that was
         * never filled can be told apart from an explicit 0.
         */
        public PayOrderData() {
            this.UserPrice = 0;
            this.OrderPrice = 0;
            this.isSetPayPwd = -1;
        }

        public Article getArticle() {
            return article;
        }

        public int getIsSetPayPwd() {
            return isSetPayPwd;
        }

        public float getOrderPrice() {
            return OrderPrice;
        }

        public float getUserPrice() {
            return UserPrice;
        }

        public void setArticle(Article article) {
            this.article = article;
        }

        public void setIsSetPayPwd(int isSetPayPwd) {
            this.isSetPayPwd = isSetPayPwd;
        }

        public void setOrderPrice(float orderPrice) {
            OrderPrice = orderPrice;
        }

        public void setUserPrice(float userPrice) {
            UserPrice = userPrice;
        }

        /**
         * The Article constructor sets each string to "" and each number to 0, so of all of these
         * only the enclosing article reference can be null.
         */
        public static class Article {

            private String WordArticleID;
            private String ArticleName;
            /**
             * ArticleType and IsNeedMoney are int codes and ArticleExtensionType is a String; this
             * class gives their values no meaning and checks none of them.
             */
            private int ArticleType;
            private String ArticleCategoriesID;
            private String ArticleCategoriesName;
            private String PictureUrl;
            /**
             * ArticleHtml and ArticlePDFUrl are independent strings; nothing here requires either
             * one to be filled, and PdfPageCount is not tied to either.
             */
            private String ArticleHtml;
            private String ArticlePDFUrl;
            private int PdfPageCount;
            private double ArticlePrice;
            private String ArticleExtensionType;
            private int IsNeedMoney;
            /**
             * The read and collect counts are plain ints set from outside; nothing in this class
             * increments them.
             */
            private int ArticleReadCount;
            private int ArticleCollectCount;

            public Article() {
                this.WordArticleID = "";
                this.ArticleName = "";
                this.ArticleType = 0;
                this.ArticleCategoriesID = "";
                this.ArticleCategoriesName = "";
                this.PictureUrl = "";
                this.ArticleHtml = "";
                this.ArticlePDFUrl = "";
                this.PdfPageCount = 0;
                this.ArticlePrice = 0;
                this.ArticleExtensionType = "";
                this.IsNeedMoney = 0;
                this.ArticleReadCount = 0;
                this.ArticleCollectCount = 0;
            }

            public String getArticleCategoriesID() {
                return ArticleCategoriesID;
            }

            public String getArticleCategoriesName() {
                return ArticleCategoriesName;
            }

            public int getArticleCollectCount() {
                return ArticleCollectCount;
            }

            public String getArticleExtensionType() {
                return ArticleExtensionType;
            }

            public String getArticleHtml() {
                return ArticleHtml;
            }

            public String getArticleName() {
                return ArticleName;
            }

            public String getArticlePDFUrl() {
                return ArticlePDFUrl;
            }

            public double getArticlePrice() {
                return ArticlePrice;
            }

            public int getArticleReadCount() {
                return ArticleReadCount;
            }

            public int getArticleType() {
                return ArticleType;
            }

            public int getIsNeedMoney() {
                return IsNeedMoney;
            }

            public int getPdfPageCount() {
                return PdfPageCount;
            }

            public String getPictureUrl() {
                return PictureUrl;
            }

            public String getWordArticleID() {
                return WordArticleID;
            }

            public void setArticleCategoriesID(String articleCategoriesID) {
                ArticleCategoriesID = articleCategoriesID;
            }

            public void setArticleCategoriesName(String articleCategoriesName) {
                ArticleCategoriesName = articleCategoriesName;
            }

            public void setArticleCollectCount(int articleCollectCount) {
                ArticleCollectCount = articleCollectCount;
            }

            public void setArticleExtensionType(String articleExtensionType) {
                ArticleExtensionType = articleExtensionType;
            }

            public void setArticleHtml(String articleHtml) {
                ArticleHtml = articleHtml;
            }

            public void setArticleName(String articleName) {
                ArticleName = articleName;
            }

            public void setArticlePDFUrl(String articlePDFUrl) {
                ArticlePDFUrl = articlePDFUrl;
            }

            /**
             * Stores the double as given, with no rounding or sign check, so a negative or NaN
             * price passes through unchanged.
             */
            public void setArticlePrice(double articlePrice) {
                ArticlePrice = articlePrice;
            }

            public void setArticleReadCount(int articleReadCount) {
                ArticleReadCount = articleReadCount;
            }

            public void setArticleType(int articleType) {
                ArticleType = articleType;
            }

            public void setIsNeedMoney(int isNeedMoney) {
                IsNeedMoney = isNeedMoney;
            }

            public void setPdfPageCount(int pdfPageCount) {
                PdfPageCount = pdfPageCount;
            }

            public void setPictureUrl(String pictureUrl) {
                PictureUrl = pictureUrl;
            }

            public void setWordArticleID(String wordArticleID) {
                WordArticleID = wordArticleID;
            }
        }
    }
}
