/*
 * No-op implementation of the HttpResponse callback interface: each of its twelve overrides has an
 * empty body. A subclass can extend it and override only the success, error or status-code
 * callbacks it cares about, and any callback it leaves alone does nothing.
 */
package com.brivetec.family.callback;

import com.garsavan.sa.interfaces.HttpResponse;

import java.io.File;

/**
 * 网络请求适配器类
 */
public class HttpResponseAdapter implements HttpResponse {

    @Override
    public void httpRequestError(Object url) {

    }

    @Override
    public void httpRequestError() {

    }

    @Override
    public void httpRequestError(String url) {

    }

    @Override
    public void httpRequestError(String url, int postion) {

    }

    @Override
    public void httpSucceed(Object str, Object url) {

    }

    @Override
    public void httpSucceed(Object str, String url) {

    }

    @Override
    public void httpSucceed(Object str, int postion) {

    }

    @Override
    public void httpSucceed(Object json, int postion, String url) {

    }

    @Override
    public void httpSucceed(Object httpResponse) {

    }

    @Override
    public void httpSucceed(File httpResponse) {

    }

    @Override
    public void httpRequestStatusCode(String url, int statusCode) {

    }

    @Override
    public void httpRequestStatusCode(int statusCode) {

    }
}
