package com.brivetec.family.callback;

import com.garsavan.sa.loopj.RequestParams;

/**
 * 网络请求封装类
 */
public interface RequestParamsHandler {
    /**
     * Allows to change or add custom parameters to request
     */
    void prepareParams(RequestParams rp);

}
