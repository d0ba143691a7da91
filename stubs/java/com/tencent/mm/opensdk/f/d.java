package com.tencent.mm.opensdk.f;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * A plain stand-in for WeChat's API factory under its obfuscated name (WXAPIFactory.createWXAPI).
 */
public class d {
    public static a a(Context context, String appId) {
        return WXAPIFactory.createWXAPI(context, appId);
    }
}
