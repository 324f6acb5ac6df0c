/*
 * Fixed table of the six wallet result codes, each pairing a code string from "1000" to "1005"
 * with a Chinese message; no method maps a code string back to a constant.
 */
package com.jalrovik.sdk.android.model;

/**
 * 钱包支付结果码（OrderResponse.code）
 */
public enum JalroVikCodeEnum {
    PAY_SUCCESS("1000", "支付成功"),
    PAY_CANCEL("1001", "用户取消"),
    SDK_NO_INIT("1002", "SDK未初始化"),
    APP_NOT_INSTALLED("1003", "钱包未安装"),
    APP_VERSION_LOW("1004", "钱包版本过低"),
    INTANT_JALROVIK_APP_FAIL("1005", "拉起钱包失败");

    private final String code;
    private final String msg;

    JalroVikCodeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String code() {
        return code;
    }

    public String msg() {
        return msg;
    }
}
