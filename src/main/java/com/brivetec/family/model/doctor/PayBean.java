package com.brivetec.family.model.doctor;

/**
 * 微信支付下单返回：Data 中是调起微信支付（PayReq）所需的参数
 */
public class PayBean {

    private Data Data;

    public Data getData() {
        return Data;
    }

    public static class Data {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String packages;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackages() {
            return packages;
        }

        public String getSign() {
            return sign;
        }
    }
}
