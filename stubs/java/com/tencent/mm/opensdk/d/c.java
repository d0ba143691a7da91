package com.tencent.mm.opensdk.d;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * A plain stand-in for WeChat's sign-in request under its obfuscated name (SendAuth; nested a is
 * SendAuth.Req with c scope, d state). It never signs in.
 */
public final class c {
    public static class a extends BaseReq {
        public String c;
        public String d;
    }
}
