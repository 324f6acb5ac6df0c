/*
 * Immutable wallet result of code, message and order id, set once in the constructor and never
 * checked.
 */
package com.jalrovik.sdk.android.model;

import java.io.Serializable;

/**
 * 钱包支付结果：code（1000 成功，1001 取消，其它失败，见 JalroVikCodeEnum）、提示信息与订单号
 */
public class OrderResponse implements Serializable {
    private final String code;
    private final String msg;
    private final String orderId;

    public OrderResponse(String code, String msg, String orderId) {
        this.code = code;
        this.msg = msg;
        this.orderId = orderId;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Fields print unquoted, so a null shows as text: code "1001" with null msg and orderId gives
     * OrderResponse{code=1001, msg=null, orderId=null}.
     */
    @Override
    public String toString() {
        return "OrderResponse{code=" + code + ", msg=" + msg + ", orderId=" + orderId + "}";
    }
}
