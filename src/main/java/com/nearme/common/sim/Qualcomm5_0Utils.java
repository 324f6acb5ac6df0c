package com.nearme.common.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

/**
 * Dual-SIM calls on Qualcomm devices on Android 5.0, which has no public subscription API: only the
 * default SIM (slot 0) is seen.
 */
public class Qualcomm5_0Utils {

    private Qualcomm5_0Utils() {
    }

    public static int getSimState(Context context, int slotId) {
        if (slotId != 0) {
            return TelephonyManager.SIM_STATE_ABSENT;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }

    public static String getSubscriberId(Context context, int slotId) {
        return null;
    }

    public static boolean sendTextMessage(Context context, String destinationAddress, String scAddress, String text,
                                          PendingIntent sentIntent, PendingIntent deliveryIntent, int dualslot) {
        if (dualslot != 0) {
            return false;
        }
        try {
            SmsManager.getDefault().sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
