/*
 * Holds one article summary: counts, ids, category name and id, type, a row number, a price,
 * insert time as text, a picture URL and a name. Unlike the other learn models shown, it extends
 * nothing. OnlineLearningData holds two lists of these, and each field has an empty or zero
 * default.
 */
package com.brivetec.family.model.learn;

public class ArticleDetailInfo {
    /**
     * Held next to ROWNUM with no link between them in this class; both start at 0 and are only
     * stored and returned.
     */
    private int maxcount = 0;
    private int ArticleReadCount = 0;
    private String WordArticleID = "";
    private String ArticleCategoriesName = "";
    private int ArticleCollectCount = 0;
    private String ArticleExtensionType = "";
    private String ArticleCategoriesID = "";
    private int ArticleType = 0;
    private int ROWNUM = 0;
    /**
     * Price is a double with no rounding; the default 0 cannot be told apart from an explicit
     * price of 0.
     */
    private double ArticlePrice = 0;
    /**
     * Insert time is kept as raw text; nothing here parses or validates it.
     */
    private String dInsertTime = "";
    private String PictureUrl = "";
    private String ArticleName = "";

    public int getMaxcount() {
        return maxcount;
    }

    public void setMaxcount(int maxcount) {
        this.maxcount = maxcount;
    }

    public int getArticleReadCount() {
        return ArticleReadCount;
    }

    public void setArticleReadCount(int ArticleReadCount) {
        this.ArticleReadCount = ArticleReadCount;
    }

    public String getWordArticleID() {
        return WordArticleID;
    }

    public void setWordArticleID(String WordArticleID) {
        this.WordArticleID = WordArticleID;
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

    public String getArticleExtensionType() {
        return ArticleExtensionType;
    }

    public void setArticleExtensionType(String ArticleExtensionType) {
        this.ArticleExtensionType = ArticleExtensionType;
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

    public int getROWNUM() {
        return ROWNUM;
    }

    public void setROWNUM(int ROWNUM) {
        this.ROWNUM = ROWNUM;
    }

    public double getArticlePrice() {
        return ArticlePrice;
    }

    public void setArticlePrice(double ArticlePrice) {
        this.ArticlePrice = ArticlePrice;
    }

    /**
     * The accessor uses a capital D, while WordArticleInfoData uses getdInsertTime for the same
     * field name, so bean naming gives DInsertTime here and dInsertTime there.
     */
    public String getDInsertTime() {
        return dInsertTime;
    }

    public void setDInsertTime(String dInsertTime) {
        this.dInsertTime = dInsertTime;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String PictureUrl) {
        this.PictureUrl = PictureUrl;
    }

    public String getArticleName() {
        return ArticleName;
    }

    public void setArticleName(String ArticleName) {
        this.ArticleName = ArticleName;
    }
}
