/*
 * Token response holder; both getters return null until their fields are filled.
 */
package com.brivetec.family.model.mine.recharge;

/**
 * 微信授权 access_token 接口返回
 */
public class WeChat {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
