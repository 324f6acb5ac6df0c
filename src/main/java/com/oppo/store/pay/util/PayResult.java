/*
 * Copies the three known keys of the result map into fields and ignores every other key. A null
 * map or a missing key leaves the field null. toString puts all three on one line and prints null
 * for any that was not set.
 */
package com.oppo.store.pay.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 payV2 返回结果：resultStatus（9000 成功、6001 取消等）、result 与 memo
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            // TextUtils.equals is null-safe, so a null key in the map matches none of the three
            // and is skipped instead of throwing.
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(key, "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(key, "memo")) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
