/*
 * Callback handed the EbcService instance once that service finishes executing.
 */
package com.brivetec.family.callback;

import com.brivetec.family.service.EbcService;

/**
 * Service 执行完毕
 */
public interface ServiceExecuteListener {
    void ServiceExecuteComplete(EbcService svs);
}
