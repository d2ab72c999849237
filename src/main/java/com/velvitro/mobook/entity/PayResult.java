/*
 * Copies two entries out of a raw result map once, at construction, and offers no setters
 * afterwards.
 */
package com.velvitro.mobook.entity;

import java.util.Map;

/**
 * Alipay result read from the map PayTask.payV2 returns; resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, and a key missing from the map also gives null.
        // Comparisons should therefore call equals on the literal rather than on resultStatus.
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
