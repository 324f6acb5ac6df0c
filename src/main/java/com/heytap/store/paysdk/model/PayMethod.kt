/*
 * Lists the payment methods, each pairing an identifier string in payMethod with a Chinese display
 * name in aliasName; a PayRequest carries one of them.
 */
package com.heytap.store.paysdk.model

enum class PayMethod(val payMethod: String, val aliasName: String) {
    /**
     * 微信支付
     */
    WECHAT("weixin_js", "微信支付"),

    /**
     * 支付宝支付
     */
    ALIPAY("alipay", "支付宝支付"),

    /**
     * 欢太分期支付
     */
    HEYTAP("heytap_fq", "欢太分期支付"),

    /**
     * 白条分期支付
     */
    JD_PAY("jd_baitiao", "白条分期支付"),

    /**
     * 信用卡支付
     */
    UNION("lianlian", "信用卡支付"),

    /**
     * 云闪付
     */
    UP_PAY("cloud_union", "云闪付"),

    /**
     * 全民付微信
     */
    QMF_WECHAT("qmf_weixin", "全民付微信"),

    /**
     * 抖音支付
     */
    DOUYIN("douyin", "抖音支付");
}
