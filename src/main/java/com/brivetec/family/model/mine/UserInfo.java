/*
 * Wraps one NewData record in a BaseBean: UserInfo keeps no values of its own and passes that
 * record in and out by reference, so edits made on the object returned by getData() are seen by
 * every holder of it. Data has no initializer and stays null until setData is called, so callers
 * must check it before reading any field.
 */
package com.brivetec.family.model.mine;

import assess.brivetec.com.library.BaseBean;

import java.io.Serializable;

/**
 * 更新个人信息实体
 */
public class UserInfo extends BaseBean {

    private NewData Data;

    public NewData getData() {
        return Data;
    }

    public void setData(NewData data) {
        this.Data = data;
    }

    /**
     * NewData declares Serializable itself, while the wrapper's serializability depends on
     * BaseBean; every field here is a String or a primitive, so nothing extra is needed for the
     * record to serialize.
     */
    public static class NewData implements Serializable{
        private String ID;
        private String sHeadImg;
        private String sNickName;
        private String sPhone;
        private int isSetPayPwd;
        private int iNeedPayOrder;
        private double price;
        private int IntegralCount;

        /**
         * Strings start as "" and numbers as 0, so getters return null only if a setter was given
         * null; an unfilled record therefore reports isSetPayPwd as 0.
         */
        public NewData() {
            this.ID = "";
            this.sHeadImg = "";
            this.sNickName = "";
            this.sPhone = "";
            this.isSetPayPwd = 0;
            this.iNeedPayOrder = 0;
            this.price = 0;
            this.IntegralCount = 0;
        }

        public String getID() {
            return ID;
        }

        public int getIntegralCount() {
            return IntegralCount;
        }

        public int getIsSetPayPwd() {
            return isSetPayPwd;
        }

        public double getPrice() {
            return price;
        }

        public int getiNeedPayOrder() {
            return iNeedPayOrder;
        }

        public String getsHeadImg() {
            return sHeadImg;
        }

        public String getsNickName() {
            return sNickName;
        }

        public String getsPhone() {
            return sPhone;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setIntegralCount(int integralCount) {
            IntegralCount = integralCount;
        }

        public void setIsSetPayPwd(int isSetPayPwd) {
            this.isSetPayPwd = isSetPayPwd;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setiNeedPayOrder(int iNeedPayOrder) {
            this.iNeedPayOrder = iNeedPayOrder;
        }

        public void setsHeadImg(String sHeadImg) {
            this.sHeadImg = sHeadImg;
        }

        public void setsNickName(String sNickName) {
            this.sNickName = sNickName;
        }

        public void setsPhone(String sPhone) {
            this.sPhone = sPhone;
        }
    }
}
