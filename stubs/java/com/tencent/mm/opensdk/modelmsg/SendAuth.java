package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * A plain stand-in for WeChat's sign-in request (WeChat is not installed here; it never signs in).
 */
public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
