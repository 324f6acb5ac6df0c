/*
 * Answers dual-SIM questions on MediaTek devices by Android version: below 5.1 it calls
 * MTK4_4Utils, from 5.1 on it asks Qualcomm5_1Utils about the subscriptions in slots 0 and 1. Text
 * sending goes through MTK4_4Utils on every version.
 */
package com.nearme.common.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Dual-SIM calls on MediaTek devices: the MediaTek extension API (MTK4_4Utils) up to Android 5.0,
 * the public subscription API after it.
 */
public class MTKUtils {

    private MTKUtils() {
    }

    /** One of DoubleSimHelper's TWO_SIM_OK, ONLY_SIM_0_OK, ONLY_SIM_1_OK, TWO_SIM_NOT_OK. */
    public static int initIsDoubleTelephoneBySDK(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return MTK4_4Utils.initIsDoubleTelephone(context);
        }
        // A non-null subscription counts as a working SIM; with slot 1 filled and slot 0 empty,
        // sim0 is false and sim1 true, so the result is ONLY_SIM_1_OK.
        boolean sim0 = Qualcomm5_1Utils.subscriptionInSlot(context, 0) != null;
        boolean sim1 = Qualcomm5_1Utils.subscriptionInSlot(context, 1) != null;
        if (sim0 && sim1) {
            return DoubleSimHelper.TWO_SIM_OK;
        } else if (sim0) {
            return DoubleSimHelper.ONLY_SIM_0_OK;
        } else if (sim1) {
            return DoubleSimHelper.ONLY_SIM_1_OK;
        }
        return DoubleSimHelper.TWO_SIM_NOT_OK;
    }

    public static String getSubscriberIdBySDK(Context context, int slotId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return MTK4_4Utils.getSubscriberId(context, slotId);
        }
        return Qualcomm5_1Utils.getSubscriberId(context, slotId);
    }

    public static boolean sendTextMessageBySDK(int slotId, String destAddress, String scAddress, String text,
                                               PendingIntent sentIntent, PendingIntent deliveryIntent) {
        // There is no version check here, so the MediaTek call is made on every version.
        return MTK4_4Utils.sendTextMessage(slotId, destAddress, scAddress, text, sentIntent, deliveryIntent);
    }
}
