/*
 * Routes SIM queries by the platform code from SystemInfoHelper.getPlatForm. The MTK and Qualcomm
 * constants go to MTKUtils and QualcommUtils, and any other platform is treated as single-SIM or
 * yields empty results. getImsiList first asks initIsDoubleTelephone which slots are usable, then
 * reads the IMSI of each usable slot and joins them with a semicolon. The phone-number path maps a
 * slot to a subscription id by reflection and reads the number from SubscriptionManager. Failures
 * are mostly caught and become empty strings or -1.
 */
package com.nearme.common.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import com.nearme.common.util.SystemInfoHelper;

import java.lang.reflect.Method;

/**
 * 双卡管理帮助类.此类提供获取双卡号码,imsi,是否支持双卡,以及按卡发送短信
 */
public class DoubleSimHelper {

    //表示只有第一个卡插入,卡的状态为可用
    public static final int ONLY_SIM_0_OK = 2;

    //表示只有第二个卡插入,卡的状态为可用
    public static final int ONLY_SIM_1_OK = 3;

    //表示两张卡都可用
    public static final int TWO_SIM_OK = 1;

    //表示两张卡都不可用或者一张卡可用,一张卡坏的
    public static final int TWO_SIM_NOT_OK = 4;

    //表示是单卡的
    public static final int IS_SINGLE_SIM = 5;

    /**
     * 获取到所有插入卡的IMSI
     * 1.如果只有第一张卡插入并且卡的状态为可用(Sim State为5的卡),返回获取到第一张卡对应的IMSI,返回结果形如:IMSI1
     * 2.如果只有第二张卡插入并且卡的状态为可用,返回卡2对应的IMSI,返回结果形如:;IMSI2
     * 3.如果两张卡都插入并且状态为可用,则返回IMSI1;IMSI2
     * 4.如果两张卡都插入并且状态全不可用,或者一张卡可用,一张卡不可用,则将返回结果置为"TWO_SIM_NOT_OK"字符串
     * 5.单卡时返回该卡的IMSI
     */
    public static String getImsiList(Context context) {
        // Stays empty when the status check or a read throws, or when the status matches none of
        // the five constants.
        String imsiList = "";
        try {
            int isDouble = initIsDoubleTelephone(context);
            if (isDouble == ONLY_SIM_0_OK) {
                imsiList = getSubscriberId(context, 0);
            } else if (isDouble == ONLY_SIM_1_OK) {
                // The leading semicolon keeps slot 1's IMSI at index 1 when the string is split on
                // ';'.
                imsiList = ";" + getSubscriberId(context, 1);
            } else if (isDouble == TWO_SIM_OK) {
                imsiList = getSubscriberId(context, 0) + ";" + getSubscriberId(context, 1);
            } else if (isDouble == IS_SINGLE_SIM) {
                // Single-SIM uses the platform-independent reader in SystemInfoHelper, because
                // getSubscriberId here returns empty on platforms other than MTK and Qualcomm.
                imsiList = SystemInfoHelper.getSubscriberId(context);
            } else if (isDouble == TWO_SIM_NOT_OK) {
                imsiList = "TWO_SIM_NOT_OK";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsiList;
    }

    /**
     * 检查手机型是否支持双卡
     *
     * @return 1: 两个卡都插入并且可用 2:第一个卡插入并且可用 3: 第二个卡插入并且可用 4: 两个卡都插入不可用,或者1个卡可用,另一个卡不可用 5: 表示是单卡
     */
    public static int initIsDoubleTelephone(Context context) {
        int platForm = SystemInfoHelper.getPlatForm(context);
        if (platForm == SimManagerPreferenceUtils.STATISTICS_PLATFORM_MTK) {
            return MTKUtils.initIsDoubleTelephoneBySDK(context);
        } else if (platForm == SimManagerPreferenceUtils.STATISTICS_PLATFORM_QUALCOMM) {
            return QualcommUtils.isDoubleSim(context);
        } else {
            // Any platform other than MTK and Qualcomm is reported as single-SIM without checking
            // the hardware.
            return IS_SINGLE_SIM;
        }
    }

    /**
     * 获取指定slotId卡的电话号码,取不到时返回空字符串
     */
    public static String getDoublePhoneNumByslotId(Context context, int slotId) {
        String mDisPlayPhone = "";

        try {
            String strNumValue = "";
            // Any failure is caught as Throwable and leaves the empty string. That includes a null
            // SubscriptionInfo for an inactive or -1 subscription id, which throws on getNumber.
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            int subid = getSubidBySlotId(context, slotId);
            SubscriptionInfo info = subscriptionManager.getActiveSubscriptionInfo(subid);
            strNumValue = info.getNumber();
            mDisPlayPhone = strNumValue != null ? strNumValue : "";
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mDisPlayPhone;
    }

    /**
     * 通过卡槽id（slotId）反射获取卡的subid
     * 若取不到则返回-1
     */
    public static int getSubidBySlotId(Context context, int slotId) {
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            // getSubId is looked up by name on the service's runtime class and invoked
            // reflectively. It returns an int array, of which only the first entry is used; an
            // empty array throws and ends in -1.
            Class subManagerClass = Class.forName(subscriptionManager.getClass().getName());
            Method method = subManagerClass.getMethod("getSubId", int.class);
            Object arrays = method.invoke(subscriptionManager, slotId);
            if (arrays != null) {
                int[] value = (int[]) arrays;
                return value[0];
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return -1;
    }

    /**
     * 根据指定的slotId来获取相应卡的imsi
     * 兼容MTK和高通平台,其他平台返回空字符串
     *
     * @param slotId slotId卡
     * @return 返回imsi
     */
    public static String getSubscriberId(Context context, int slotId) {
        String subscriberId = "";
        int platForm = SystemInfoHelper.getPlatForm(context);
        if (platForm == SimManagerPreferenceUtils.STATISTICS_PLATFORM_MTK) {
            subscriberId = MTKUtils.getSubscriberIdBySDK(context, slotId);
        } else if (platForm == SimManagerPreferenceUtils.STATISTICS_PLATFORM_QUALCOMM) {
            subscriberId = QualcommUtils.getSubscriberIdBySDK(context, slotId);
        }
        // Null or empty from the platform helper is normalized to an empty string.
        return !TextUtils.isEmpty(subscriberId) ? subscriberId : "";
    }

    /**
     * 判断当前机器的两张卡是否都可用
     *
     * @return 两张卡都可用返回true,否则返回false
     */
    public static boolean isDoubleSimAvalable(Context context) {

        int platForm = SystemInfoHelper.getPlatForm(context);
        if (platForm == SimManagerPreferenceUtils.STATISTICS_PLATFORM_MTK) {
            // 1 is TWO_SIM_OK, so only the both-usable case gives true.
            return (MTKUtils.initIsDoubleTelephoneBySDK(context) == 1);
        } else if (platForm == SimManagerPreferenceUtils.STATISTICS_PLATFORM_QUALCOMM) {
            return (QualcommUtils.isDoubleSim(context) == 1);
        }
        return false;
    }

    /**
     * 获取是否是高通的双卡手机
     *
     * @return true 高通双卡手机
     */
    public static boolean isQualCommDoubleSimMobile(Context context) {
        return QualcommUtils.isQcomGeminiSupport(context);
    }

    /**
     * 获取手机平台
     */
    public static int getPlatForm(Context context) {
        return SystemInfoHelper.getPlatForm(context);
    }

    /**
     * 按平台调用对应的短信发送方法
     *
     * @param slotId          卡槽
     * @param destAddress     收件人
     * @param scAddress       短信服务中心地址
     * @param text            短信内容
     * @param sentIntent      发送结果回调
     * @param deliveryIntent  送达结果回调
     */
    public static void sendMessage(Context context, int slotId, String destAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        // On other platforms nothing is sent, and no result or error is signalled. The Qualcomm
        // helper takes the context and receives slotId last.
        int platForm = SystemInfoHelper.getPlatForm(context);
        if (platForm == SimManagerPreferenceUtils.STATISTICS_PLATFORM_MTK) {
            MTKUtils.sendTextMessageBySDK(slotId, destAddress, scAddress, text, sentIntent, deliveryIntent);
        } else if (platForm == SimManagerPreferenceUtils.STATISTICS_PLATFORM_QUALCOMM) {
            QualcommUtils.sendTextMessageBySDK(context, destAddress, scAddress, text, sentIntent, deliveryIntent, slotId);
        }
    }
}
