/*
 * Holds an Alipay app-payment result as plain Serializable data: an outer object with the response
 * body, its sign and its sign_type, plus a nested AlipayResponse with the trade fields. Every
 * value, including the amount and timestamp, is kept as an unparsed String, and no accessor
 * validates anything or checks the signature. Field names follow the snake_case keys of Alipay's
 * response, so any mapping by name depends on them.
 */
package com.oppo.store.pay.bean;

import java.io.Serializable;

public class AlipayOrderResponse implements Serializable {


    /**
     * Null until set; the outer getters and setters only store and return references.
     */
    private AlipayResponse alipay_trade_app_pay_response;

    public AlipayResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setAlipay_trade_app_pay_response(AlipayResponse alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }


    /**
     * The signature and its type are stored as received; nothing in this class verifies them
     * against the body.
     */
    private String sign;
    private String sign_type;

    /**
     * This is an inner rather than a static class, so creating one needs an enclosing
     * AlipayOrderResponse, and serializing it also writes that enclosing instance through the
     * implicit outer reference.
     */
    public class AlipayResponse implements Serializable{

        private String code;
        private String msg;
        private String out_trade_no;
        private String auth_app_id;
        private String seller_id;
        private String timestamp;
        private String app_id;
        private String trade_no;
        /**
         * Kept as text, so the amount is not rounded or converted on the way through.
         */
        private String total_amount;
        private String charset;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getAuth_app_id() {
            return auth_app_id;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getApp_id() {
            return app_id;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getCharset() {
            return charset;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public void setAuth_app_id(String auth_app_id) {
            this.auth_app_id = auth_app_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public void setCharset(String charset) {
            this.charset = charset;
        }

        /**
         * Lists all ten fields in alphabetical order, each in quotes. A null field prints as
         * 'null', so an unset msg shows msg='null'. The outer sign and sign_type are not included.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("AlipayResponse{");
            sb.append("app_id='").append(app_id).append('\'');
            sb.append(", auth_app_id='").append(auth_app_id).append('\'');
            sb.append(", charset='").append(charset).append('\'');
            sb.append(", code='").append(code).append('\'');
            sb.append(", msg='").append(msg).append('\'');
            sb.append(", out_trade_no='").append(out_trade_no).append('\'');
            sb.append(", seller_id='").append(seller_id).append('\'');
            sb.append(", timestamp='").append(timestamp).append('\'');
            sb.append(", total_amount='").append(total_amount).append('\'');
            sb.append(", trade_no='").append(trade_no).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
