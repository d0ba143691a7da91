package com.tencent.mm.opensdk.e;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * A plain stand-in for WeChat's pay request under its obfuscated name (PayReq): c_3 appId,
 * d partnerId, e prepayId, f nonceStr, g timeStamp, h packageValue, i sign, j extData. It never pays.
 */
public class a extends BaseReq {
    public String c_3;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
}
