/*
 * Reads the SIM operator code (the MCC+MNC string from TelephonyManager) and maps it to a carrier
 * label of CT, CM, CU or UN. That label is then turned into a ThirdOauthType, or into a numeric
 * operator id. The lookups use exact string matches against three fixed code lists.
 */
package com.platform.account.third.api.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.platform.account.third.api.ThirdOauthType;

import java.util.Arrays;
import java.util.List;

public class SimUtils {

    private static final String TAG = "SimUtils";
    /**
     * 中国电信
     */
    public static final String OPERATOR_CT = "CT";
    /**
     * 中国移动
     */
    public static final String OPERATOR_CM = "CM";
    /**
     * 中国联通
     */
    public static final String OPERATOR_CU = "CU";
    /**
     * 未知运营商
     */
    public static final String OPERATOR_UNKNOWN = "UN";

    /**
     * 未识别的运营商过滤编码，按照未获取到SIM卡处理
     */
    private static final String NO_OPERATOR = "00000";

    /**
     * 电信：46003 46005 46011
     */
    private static final List<String> CT_CODES = Arrays.asList("46003", "46005", "46011");
    /**
     * 移动：46000 46002 46004 46007 46008
     */
    private static final List<String> CM_CODES = Arrays.asList("46000", "46002", "46004", "46007", "46008");
    /**
     * 联通：46001 46006 46009
     */
    private static final List<String> CU_CODES = Arrays.asList("46001", "46006", "46009");

    /**
     * 获取运营商类型
     */
    public static String getOperatorType(Context context) {
        // This never gets null or empty back; a missing SIM, an empty code or an exception all
        // arrive here as NO_OPERATOR.
        String code = getSimOperator(context);
        if (TextUtils.equals(NO_OPERATOR, code)) {
            return OPERATOR_UNKNOWN;
        }

        // For example, "46001" is not in CT_CODES or CM_CODES but is in CU_CODES, so the result is
        // "CU". Any code outside all three lists falls through to UN.
        if (CT_CODES.contains(code)) {
            return OPERATOR_CT;
        } else if (CM_CODES.contains(code)) {
            return OPERATOR_CM;
        } else if (CU_CODES.contains(code)) {
            return OPERATOR_CU;
        }
        return OPERATOR_UNKNOWN;
    }

    private static String getSimOperator(Context context) {
        try {
            // A null context throws a NullPointerException here, and a missing permission can
            // throw a SecurityException; the catch below turns either one into NO_OPERATOR.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                final String operator = telephonyManager.getSimOperator();
                if (!TextUtils.isEmpty(operator)) {
                    return operator;
                }
            }
        } catch (Exception e) {
            LogUtils.printError(TAG, "getSimOperator error msg: " + e.getMessage());
        }
        // This is reached when the manager is null, the operator string is null or empty, or an
        // exception was caught.
        return NO_OPERATOR;
    }

    public static ThirdOauthType getThirdOauthType(Context context) {
        // Stays null when the label is UN, so callers must handle a null type.
        ThirdOauthType type = null;
        switch (getOperatorType(context)) {
            case OPERATOR_CT:
                type = ThirdOauthType.MOBILE_CT;
                break;
            case OPERATOR_CM:
                type = ThirdOauthType.MOBILE_CM;
                break;
            case OPERATOR_CU:
                type = ThirdOauthType.MOBILE_CU;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * 运营商转换为对应的运营商id
     *
     * @param operator 运营商标识符，参考如下:<br/>
     *                 {@link SimUtils#OPERATOR_CT}<br/>
     *                 {@link SimUtils#OPERATOR_CM}<br/>
     *                 {@link SimUtils#OPERATOR_CU}<br/>
     * @return 运营商id
     */
    public static int toOperatorId(String operator) {
        int operatorId = -1;
        // Switching on a null String throws NullPointerException. Any label other than CT, CM or
        // CU, including UN, yields -1. For example, "CU" gives 4.
        switch (operator) {
            case SimUtils.OPERATOR_CT:
                operatorId = 3;
                break;
            case SimUtils.OPERATOR_CM:
                operatorId = 2;
                break;
            case SimUtils.OPERATOR_CU:
                operatorId = 4;
                break;
            default:
                break;
        }

        return operatorId;
    }
}
