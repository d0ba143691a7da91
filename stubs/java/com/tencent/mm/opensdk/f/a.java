package com.tencent.mm.opensdk.f;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * A plain stand-in for WeChat's API interface under its obfuscated name (IWXAPI): a() installed,
 * b() supported, a(String) registerApp, a(BaseReq) sendReq. WeChat is not installed here.
 */
public interface a {
    boolean a();

    boolean b();

    boolean a(String appId);

    boolean a(BaseReq req);
}
