/*
 * Copies resultStatus and result out of the SDK's result map. A null map leaves both null, and so
 * does a map that lacks either key.
 */
package com.brivetec.family.model.mine.order;

import java.util.Map;

/**
 * 支付宝 SDK 支付结果，读取结果 Map 中的 resultStatus（9000 成功，6001 取消）和 result
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
