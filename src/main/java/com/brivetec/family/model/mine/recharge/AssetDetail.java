/*
 * Holds a page of asset changes: AssetDetail wraps AssetDetailData, which holds a List of
 * AssetDetailList rows. Each row records an amount with before and after values, type and method
 * codes, linked order and reservation numbers, the user, a change time and a deleted flag. The
 * data and row classes implement Serializable, so a page can go through Java serialization whole,
 * provided the List implementation stored in it is serializable too. Neither Data nor list has a
 * default, so both are null until set.
 */
package com.brivetec.family.model.mine.recharge;

import assess.brivetec.com.library.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 资产明细实体
 */
public class AssetDetail extends BaseBean {

    private AssetDetailData Data;

    public AssetDetailData getData() {
        return Data;
    }

    public void setData(AssetDetailData data) {
        Data = data;
    }

    public static class AssetDetailData implements Serializable {

        /**
         * No constructor assigns the list, so getList() returns null rather than an empty list
         * until setList runs. The reference is stored as given, so later changes to that list show
         * through here.
         */
        private List<AssetDetailList> list;

        public List<AssetDetailList> getList() {
            return list;
        }

        public void setList(List<AssetDetailList> list) {
            this.list = list;
        }

        public static class AssetDetailList implements Serializable {

            private int maxcount;
            private String sRemark;
            /**
             * iBeforePrice, iPrice and iAfterPrice are set separately; nothing in this class
             * computes one from the others or checks that they agree.
             */
            private double iBeforePrice;
            private double iPrice;
            /**
             * iType and iMethod are int codes while PayMethod is a String; they are stored
             * independently and this class maps neither to the other.
             */
            private int iType;
            private int iMethod;
            private String sOrderNo;
            private String sOrderID;
            /**
             * dChangeTime is kept as an unparsed string, so sorting rows by it follows time order
             * only if the string format sorts that way.
             */
            private String dChangeTime;
            private int ROWNUM;
            private String sUserID;
            private String ID;
            private double iAfterPrice;
            private String sReservationNo;
            private String sUserName;
            /**
             * bIsDeleted defaults to false, so a row reads as not deleted unless a setter says
             * otherwise; rows are not filtered on it here.
             */
            private boolean bIsDeleted;
            private String PayMethod;

            /**
             * Each string starts as "" and each number as 0, so a row's getters return null only
             * if a setter was given null.
             */
            public AssetDetailList() {
                this.maxcount = 0;
                this.sRemark = "";
                this.iBeforePrice = 0;
                this.iPrice = 0;
                this.iType = 0;
                this.iMethod = 0;
                this.sOrderNo = "";
                this.sOrderID = "";
                this.dChangeTime = "";
                this.ROWNUM = 0;
                this.sUserID = "";
                this.ID = "";
                this.iAfterPrice = 0;
                this.sReservationNo = "";
                this.sUserName = "";
                this.bIsDeleted = false;
                this.PayMethod = "";
            }

            /**
             * Getters capitalise the letter after the prefix (getDChangeTime, getIPrice), and the
             * boolean uses isBIsDeleted, so code that finds properties by method name sees names
             * that differ in case from the fields.
             */
            public String getDChangeTime() {
                return dChangeTime;
            }

            public double getIAfterPrice() {
                return iAfterPrice;
            }

            public double getIBeforePrice() {
                return iBeforePrice;
            }

            public String getID() {
                return ID;
            }

            public int getIMethod() {
                return iMethod;
            }

            public double getIPrice() {
                return iPrice;
            }

            public int getIType() {
                return iType;
            }

            public int getMaxcount() {
                return maxcount;
            }

            public String getPayMethod() {
                return PayMethod;
            }

            public int getROWNUM() {
                return ROWNUM;
            }

            public String getSOrderID() {
                return sOrderID;
            }

            public String getSOrderNo() {
                return sOrderNo;
            }

            public String getSRemark() {
                return sRemark;
            }

            public String getSReservationNo() {
                return sReservationNo;
            }

            public String getSUserID() {
                return sUserID;
            }

            public String getSUserName() {
                return sUserName;
            }

            public boolean isBIsDeleted() {
                return bIsDeleted;
            }

            public void setBIsDeleted(boolean bIsDeleted) {
                this.bIsDeleted = bIsDeleted;
            }

            public void setDChangeTime(String dChangeTime) {
                this.dChangeTime = dChangeTime;
            }

            public void setIAfterPrice(double iAfterPrice) {
                this.iAfterPrice = iAfterPrice;
            }

            public void setIBeforePrice(double iBeforePrice) {
                this.iBeforePrice = iBeforePrice;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setIMethod(int iMethod) {
                this.iMethod = iMethod;
            }

            public void setIPrice(double iPrice) {
                this.iPrice = iPrice;
            }

            public void setIType(int iType) {
                this.iType = iType;
            }

            public void setMaxcount(int maxcount) {
                this.maxcount = maxcount;
            }

            public void setPayMethod(String payMethod) {
                PayMethod = payMethod;
            }

            public void setROWNUM(int ROWNUM) {
                this.ROWNUM = ROWNUM;
            }

            public void setSOrderID(String sOrderID) {
                this.sOrderID = sOrderID;
            }

            public void setSOrderNo(String sOrderNo) {
                this.sOrderNo = sOrderNo;
            }

            public void setSRemark(String sRemark) {
                this.sRemark = sRemark;
            }

            public void setSReservationNo(String sReservationNo) {
                this.sReservationNo = sReservationNo;
            }

            public void setSUserID(String sUserID) {
                this.sUserID = sUserID;
            }

            public void setSUserName(String sUserName) {
                this.sUserName = sUserName;
            }
        }
    }
}
