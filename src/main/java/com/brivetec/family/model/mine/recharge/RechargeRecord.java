/*
 * Holds a page of recharge history as a BaseBean whose Data contains RechargeRecordData, which is
 * a List of RechargeList rows plus a total kept as a String. Data and list have no default and
 * stay null until set, while the total starts as "".
 */
package com.brivetec.family.model.mine.recharge;

import assess.brivetec.com.library.BaseBean;

import java.util.List;

/**
 * 充值记录
 */
public class RechargeRecord extends BaseBean {
    private RechargeRecordData Data;

    public RechargeRecordData getData() {
        return Data;
    }

    public void setData(RechargeRecordData data) {
        Data = data;
    }

    public static class RechargeRecordData {

        private List<RechargeList> list;
        /**
         * The total is a String that is never computed from the rows, and nothing here checks it
         * against the sum of the rows' RechargeMoney values.
         */
        private String totalRechargeMony;

        public RechargeRecordData() {
            this.totalRechargeMony = "";
        }

        public List<RechargeList> getList() {
            return list;
        }

        public String getTotalRechargeMony() {
            return totalRechargeMony;
        }

        public void setList(List<RechargeList> list) {
            this.list = list;
        }

        public void setTotalRechargeMony(String totalRechargeMony) {
            this.totalRechargeMony = totalRechargeMony;
        }

        public static class RechargeList {
            private String RechargeID;
            private String RechargeNumber;
            /**
             * RechargeMoney is a float with about seven significant digits: 12345.67f is stored so
             * that, widened to double, it prints as 12345.669921875.
             */
            private float RechargeMoney;
            private String strRechargeTime;
            /**
             * RechargeMethod is an int code defaulting to 0; no mapping of its values lives in
             * this class.
             */
            private int RechargeMethod;

            /**
             * Every field gets a non-null default, so a row built without setters shows an empty
             * ID and number, 0 for money and method, and an empty time string.
             */
            public RechargeList() {
                this.RechargeID = "";
                this.RechargeNumber = "";
                this.RechargeMoney = 0;
                this.strRechargeTime = "";
                this.RechargeMethod = 0;
            }

            public String getRechargeID() {
                return RechargeID;
            }

            public int getRechargeMethod() {
                return RechargeMethod;
            }

            public float getRechargeMoney() {
                return RechargeMoney;
            }

            public String getRechargeNumber() {
                return RechargeNumber;
            }

            public String getStrRechargeTime() {
                return strRechargeTime;
            }

            public void setRechargeID(String rechargeID) {
                RechargeID = rechargeID;
            }

            public void setRechargeMethod(int rechargeMethod) {
                RechargeMethod = rechargeMethod;
            }

            public void setRechargeMoney(float rechargeMoney) {
                RechargeMoney = rechargeMoney;
            }

            public void setRechargeNumber(String rechargeNumber) {
                RechargeNumber = rechargeNumber;
            }

            public void setStrRechargeTime(String strRechargeTime) {
                this.strRechargeTime = strRechargeTime;
            }
        }
    }
}
