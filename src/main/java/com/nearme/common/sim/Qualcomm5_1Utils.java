package com.nearme.common.sim;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * Dual-SIM calls on Qualcomm devices from Android 5.1 on, through the public subscription API: the
 * SIM in a slot is READY when a subscription is active there.
 */
public class Qualcomm5_1Utils {

    private Qualcomm5_1Utils() {
    }

    @SuppressLint("MissingPermission")
    static SubscriptionInfo subscriptionInSlot(Context context, int slotId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return null;
        }
        try {
            SubscriptionManager manager = SubscriptionManager.from(context);
            return manager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        } catch (SecurityException e) {
            return null;
        }
    }

    public static int getSimState(Context context, int slotId) {
        return subscriptionInSlot(context, slotId) != null
                ? TelephonyManager.SIM_STATE_READY : TelephonyManager.SIM_STATE_ABSENT;
    }

    /** The subscriber id needs a privileged permission since Android 10; null when it can't be read. */
    @SuppressLint("MissingPermission")
    public static String getSubscriberId(Context context, int slotId) {
        SubscriptionInfo info = subscriptionInSlot(context, slotId);
        if (info == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.createForSubscriptionId(info.getSubscriptionId()).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** Sends through the SIM in slot dualslot; false when that slot has no active SIM or sending fails. */
    public static boolean sendTextMessage(Context context, String destinationAddress, String scAddress, String text,
                                          PendingIntent sentIntent, PendingIntent deliveryIntent, int dualslot) {
        SubscriptionInfo info = subscriptionInSlot(context, dualslot);
        if (info == null) {
            return false;
        }
        try {
            SmsManager.getSmsManagerForSubscriptionId(info.getSubscriptionId())
                    .sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
