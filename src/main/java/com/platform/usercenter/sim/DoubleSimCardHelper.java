package com.platform.usercenter.sim;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Which SIM slots hold a ready card. The state codes are the ones SysInfoHelper reads:
 * 1 both slots ready, 2 only slot 0, 3 only slot 1, 4 two slots but neither ready,
 * 5 a single-slot device (read through the default TelephonyManager).
 */
final class DoubleSimCardHelper {

    static final int STATE_BOTH = 1;
    static final int STATE_SLOT_0 = 2;
    static final int STATE_SLOT_1 = 3;
    static final int STATE_NONE_READY = 4;
    static final int STATE_SINGLE = 5;

    private DoubleSimCardHelper() {
    }

    static int initIsDoubleTelephone(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int slots = 1;
        try {
            if (tm != null) {
                slots = tm.getPhoneCount();
            }
        } catch (Exception ignored) {
        }
        if (slots < 2) {
            return STATE_SINGLE;
        }
        boolean ready0 = Qualcomm5_1Util.getSimState(context, 0) == TelephonyManager.SIM_STATE_READY;
        boolean ready1 = Qualcomm5_1Util.getSimState(context, 1) == TelephonyManager.SIM_STATE_READY;
        if (ready0 && ready1) {
            return STATE_BOTH;
        } else if (ready0) {
            return STATE_SLOT_0;
        } else if (ready1) {
            return STATE_SLOT_1;
        }
        return STATE_NONE_READY;
    }

    /** Subscriber id of the SIM in the slot, "" when unknown or not allowed. */
    static String getSubscriberId(Context context, int simId) {
        String id = QualcommUtil.getSubscriberIdBySDK(context, simId);
        return id == null ? "" : id;
    }
}
