/*
 * Read-only holder: getData() gives null until Data is set, while PayInfo starts as an empty
 * string rather than null.
 */
package com.brivetec.family.model.mine.order;

/**
 * 支付宝下单返回：Data.PayInfo 是交给支付宝 SDK 的订单串
 */
public class OrderInfo {

    private Data Data;

    public Data getData() {
        return Data;
    }

    public static class Data {

        private String PayInfo = "";

        public String getPayInfo() {
            return PayInfo;
        }
    }
}
