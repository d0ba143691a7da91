package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * A plain stand-in for WeChat's API (WeChat is not installed here): it reports WeChat missing and
 * sends nothing. It also carries the obfuscated names of the same calls (f.a).
 */
public interface IWXAPI extends com.tencent.mm.opensdk.f.a {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean isWXAppSupported();
}
