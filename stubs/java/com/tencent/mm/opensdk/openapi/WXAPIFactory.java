package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * A plain stand-in for WeChat's API factory (WeChat is not installed here): the API it makes says
 * WeChat is not installed, registers nothing and sends no request.
 */
public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NotInstalled();
    }

    private static class NotInstalled implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public boolean isWXAppSupported() {
            return false;
        }

        @Override
        public boolean a() {
            return isWXAppInstalled();
        }

        @Override
        public boolean b() {
            return isWXAppSupportAPI();
        }

        @Override
        public boolean a(String appId) {
            return registerApp(appId);
        }

        @Override
        public boolean a(BaseReq req) {
            return sendReq(req);
        }
    }
}
