package com.platform.usercenter.sim;

import android.app.PendingIntent;
import android.content.Context;

/**
 * Per-SIM-slot telephony calls for Android 5.0. The 5.0 framework has no public multi-SIM API;
 * the same calls as on 5.1 are used, which on 5.0 reach the first slot only.
 */
final class Qualcomm5_0Util {

    private Qualcomm5_0Util() {
    }

    static int getSimState(Context context, int simId) {
        return Qualcomm5_1Util.getSimState(context, simId);
    }

    static String getSubscriberId(Context context, int simId) {
        return Qualcomm5_1Util.getSubscriberId(context, simId);
    }

    static boolean sendTextMessage(Context context, String scAddress, String destinationAddress, String content,
                                   PendingIntent sentIntent, PendingIntent deliveryIntent, int simId) {
        return Qualcomm5_1Util.sendTextMessage(context, scAddress, destinationAddress, content, sentIntent,
                deliveryIntent, simId);
    }
}
