/*
 * finishPay puts payMethod into the result map; the aliasName values are Chinese labels matching
 * each code.
 */
package com.heytap.store.payment.strategy

/**
 * 支付方式：服务端 paymentCode 与展示名
 */
enum class PayType(val payMethod: String, val aliasName: String) {
    /**
     * Codes must match exactly; huabei and huabei_bfq differ only by a suffix.
     */
    ALI_PAY("alipay", "支付宝"),
    WECHAT_PAY("weixin_js", "微信支付"),
    HUABEI_PAY("huabei", "花呗分期"),
    HUABEI_BFQ_PAY("huabei_bfq", "花呗"),
    GROUP_PAY("group_pay", "现金+花呗分期"),
    CCBBANK_PAY("ccbbank", "建行支付"),
    UNIONPAY_OPPO_PAY("union_pay_oppo", "OPPO Pay"),
    UNIONPAY_YSF_PAY("union_pay_ysf", "银联云闪付"),
    HEYTAP_FQ_PAY("heytap_fq", "欢太分期"),
    JD_PAY("jd_baitiao", "白条分期"),
    UNION_PAY("lianlian", "信用卡支付"),
    UP_PAY("cloud_union", "云闪付"),
    QMF_WECHAT_PAY("qmf_weixin", "全民付微信"),
    DOUYIN_PAY("douyin", "抖音支付");
}
