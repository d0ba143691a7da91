/*
 * Wraps a single order's detail in a BaseBean under a Data field that stays null until setData is
 * called. OrderDetailData carries the same order fields as MyOrder, with the same types, except
 * maxcount, ROWNUM and IsLose, so values can be copied between the two shapes field by field.
 * OrderDetailData does not declare Serializable.
 */
package com.brivetec.family.model.mine.order;

import assess.brivetec.com.library.BaseBean;

/**
 * 我的订单 -- 订单详情
 */
public class OrderDetail extends BaseBean {

    private OrderDetailData Data;

    public OrderDetailData getData() {
        return Data;
    }

    public void setData(OrderDetailData data) {
        Data = data;
    }

    /**
     * The constructor sets every string to "" and State and TotalPrice to 0, so a freshly built
     * instance reads as an empty order rather than a set of nulls.
     */
    public static class OrderDetailData {

        private String sOrderID;
        private String BookTime;
        private String ArticleExtensionType;
        /**
         * 0 is both the default and a value a setter can store, so a fresh instance cannot be told
         * apart from one whose State was set to 0.
         */
        private int State;
        private String PayTime;
        /**
         * TotalPrice is a double, so sums of prices can carry binary rounding: 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double TotalPrice;
        private String sGoodsName;
        private String sGoodsID;
        private String sOrderNo;

        public OrderDetailData() {
            this.sOrderID = "";
            this.BookTime = "";
            this.ArticleExtensionType = "";
            this.State = 0;
            this.PayTime = "";
            this.TotalPrice = 0;
            this.sGoodsName = "";
            this.sGoodsID = "";
            this.sOrderNo = "";
        }

        public String getArticleExtensionType() {
            return ArticleExtensionType;
        }

        public String getBookTime() {
            return BookTime;
        }

        public String getPayTime() {
            return PayTime;
        }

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

        public void setPayTime(String payTime) {
            PayTime = payTime;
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
}
