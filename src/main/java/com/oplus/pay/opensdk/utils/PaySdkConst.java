/*
 * Holds the string keys for values exchanged with the pay SDK, a statistics event ID, server API
 * paths and seven keys derived through XORHelper. The literal fields are compile-time constants
 * that get inlined into callers, so callers must be recompiled when one changes. The derived keys
 * run XORHelper when this class is first initialized.
 */
package com.oplus.pay.opensdk.utils;

import com.oplus.pay.opensdk.statistic.helper.XORHelper;

public class PaySdkConst {
    /**与支付Sdk交互的通读常量定义*/
    public static final String emptyValue = "";
    public static final String recombinePayIdKey = "recombine_pay_id";
    public static final String recombineModuleIdKey = "recombine_module_id";
    public static final String targetPackageName = "targetPackageName";
    public static final String targetAction = "targetAction";
    public static final String targetCashierLinkUrl = "target_cashier_link_url";
    /**现在的收银台类型*/
    public static final String cashierType = "cashierType";
    public static final String nonPreOrderAction = "nonPreOrderAction";
    public static final String preOrderAction = "preOrderAction";
    public static final String inputParameters = "inputParameters";
    public static final String payParams = "payParams";
    /**
     * The key is "mPackageName" with an m prefix, not the field name, so always send this value.
     */
    public static final String packageName = "mPackageName";
    public static final String tradeTraceId = "tradeTraceId";
    public static final String tradeTraceContext = "tradeTraceContext";
    public static final String tradeTraceSource = "tradeTraceSource";
    public static final String source = "source";
    public static final String subSource = "subSource";
    /**
     * Like packageName, the key string has an m prefix that the field name lacks.
     */
    public static final String countryCode = "mCountryCode";
    public static final String userInfoKey = "userInfo";

    /**打点常量定义*/
    public static final String payCenterLaunchEvent = "event_id_pay_center_launch_model";

    /**域名中的API接口*/
    public static final String payApkInfoApiPath = "/api/file-info/get-pay-apk-info";

    /**
     * The version segment (v480, v400) is part of the literal, so moving to another server version
     * means editing these strings.
     */
    public static final String prepayAndConfigApiPath = "/api/pay-flow/v480/query-prepay-and-conf";
    public static final String prepayInfoApiPath = "/api/pay-flow/v400/query-prepay-info";

    /**
     * These paths sit under /api/app/, unlike the paths above.
     */
    public static final String sdkBaseConfigApiPath = "/api/app/pay-flow/v2/get-sdk-base-config";
    public static final String sdkRouteConfigApiPath = "/api/app/pay-flow/v2/get-sdk-route-config";


    /**
     * These are computed at class initialization instead of being inlined, so each read goes
     * through this class. All seven pass the same input and argument.
     */
    public static final String encodedKey1 = XORHelper.xor(emptyValue, 8);
    public static final String encodedKey2 = XORHelper.xor(emptyValue, 8);
    public static final String encodedKey3 = XORHelper.xor(emptyValue, 8);
    public static final String encodedKey4 = XORHelper.xor(emptyValue, 8);
    public static final String encodedKey5 = XORHelper.xor(emptyValue, 8);
    public static final String encodedKey6 = XORHelper.xor(emptyValue, 8);
    public static final String encodedKey7 = XORHelper.xor(emptyValue, 8);
}
