package com.tencent.mm.opensdk.modelbase;

/**
 * A plain stand-in for WeChat's request base (WeChat is not installed here; nothing is sent).
 */
public abstract class BaseReq {
}
