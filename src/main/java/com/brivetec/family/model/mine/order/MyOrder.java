/*
 * Represents one order row as a BaseBean, with its fields held directly rather than under a Data
 * wrapper: IDs, an order number, goods name and ID, times kept as strings, an int State and a
 * double TotalPrice. Getters and setters do plain assignment with no checks or conversion. The
 * constructor fills every field, so nothing reads as null until a setter stores null.
 */
package com.brivetec.family.model.mine.order;

import assess.brivetec.com.library.BaseBean;

/**
 * 我的订单、订单详情
 */
public class MyOrder extends BaseBean {
    /**
     * maxcount and ROWNUM are plain ints defaulting to 0; this class neither computes nor checks
     * them.
     */
    private int maxcount;
    private String sOrderID;
    private String BookTime;
    private String ArticleExtensionType;
    /**
     * State is an int code and the time fields stay unparsed strings, so any meaning or formatting
     * is up to whoever reads these values.
     */
    private int State;
    private String PayTime;
    private double TotalPrice;
    private int ROWNUM;
    private String sGoodsName;
    private String sGoodsID;
    private String sOrderNo;

    private String IsLose;//文章是否失效，0有效，1失效

    /**
     * IsLose starts as "", which matches neither "0" nor "1", so a test for either value fails on
     * a record whose IsLose was never set.
     */
    public MyOrder() {
        this.maxcount = 0;
        this.sOrderID = "";
        this.BookTime = "";
        this.ArticleExtensionType = "";
        this.State = 0;
        this.PayTime = "";
        this.TotalPrice = 0;
        this.ROWNUM = 0;
        this.sGoodsName = "";
        this.sGoodsID = "";
        this.sOrderNo = "";
        this.IsLose = "";
    }

    public String getArticleExtensionType() {
        return ArticleExtensionType;
    }

    public String getBookTime() {
        return BookTime;
    }

    public String getIsLose() {
        return IsLose;
    }

    public int getMaxcount() {
        return maxcount;
    }

    public String getPayTime() {
        return PayTime;
    }

    public int getROWNUM() {
        return ROWNUM;
    }

    /**
     * Accessors capitalise the s prefix (getSGoodsID for sGoodsID), so property names derived from
     * these methods differ in case from the field names.
     */
    public String getSGoodsID() {
        return sGoodsID;
    }

    public String getSGoodsName() {
        return sGoodsName;
    }

    public String getSOrderID() {
        return sOrderID;
    }

    public String getSOrderNo() {
        return sOrderNo;
    }

    public int getState() {
        return State;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setArticleExtensionType(String articleExtensionType) {
        ArticleExtensionType = articleExtensionType;
    }

    public void setBookTime(String bookTime) {
        BookTime = bookTime;
    }

    public void setIsLose(String isLose) {
        IsLose = isLose;
    }

    public void setMaxcount(int maxcount) {
        this.maxcount = maxcount;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public void setROWNUM(int ROWNUM) {
        this.ROWNUM = ROWNUM;
    }

    public void setSGoodsID(String sGoodsID) {
        this.sGoodsID = sGoodsID;
    }

    public void setSGoodsName(String sGoodsName) {
        this.sGoodsName = sGoodsName;
    }

    public void setSOrderID(String sOrderID) {
        this.sOrderID = sOrderID;
    }

    public void setSOrderNo(String sOrderNo) {
        this.sOrderNo = sOrderNo;
    }

    public void setState(int state) {
        State = state;
    }

    public void setTotalPrice(double totalPrice) {
        TotalPrice = totalPrice;
    }
}
