/*
 * Carries a payment's order numbers, currency, app id, total amount and user id as a Serializable
 * bean. Each field is a String with a plain getter and setter, so nothing is parsed, defaulted or
 * validated on the way in or out.
 */
package com.oppo.store.pay.bean;

import java.io.Serializable;

public class OppoPayModel implements Serializable {


    private String out_trade_no;
    private String trade_no;
    private String currency;
    private String appid;
    /**
     * The amount stays text, so its format is whatever the producer supplied.
     */
    private String total_amount;
    private String userId;


    public String getAppid() {
        return appid;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
