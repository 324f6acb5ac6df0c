/*
 * Maps a SIM slot index to the per-SIM telephony calls. getSubscriptionId turns a slot into its
 * active subscription id, and the subscriber id and SMS calls are built on that id. Every method
 * catches its exceptions and returns -1, null or false instead. On releases without a per-slot
 * call, only slot 0 is answered.
 */
package com.platform.usercenter.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

/**
 * Per-SIM-slot telephony calls for Android 5.1 and later, through the public multi-SIM APIs
 * (SubscriptionManager, per-subscription TelephonyManager and SmsManager). Calls the app has no
 * permission for give -1, null or false.
 */
final class Qualcomm5_1Util {

    private Qualcomm5_1Util() {
    }

    static int getSimState(Context context, int simId) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return -1;
            }
            // The per-slot getSimState(int) exists from API 26; before that, only the default
            // SIM's state is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return tm.getSimState(simId);
            }
            // Other slots give -1 before API 26, which never equals SIM_STATE_READY, so callers
            // read the slot as not ready.
            return simId == 0 ? tm.getSimState() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Subscriber id of the SIM in the slot; null when unknown or not allowed. */
    static String getSubscriberId(Context context, int simId) {
        try {
            // A slot with no active SIM gives -1, and null is returned before anything else is
            // asked.
            int subId = getSubscriptionId(context, simId);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null || subId < 0) {
                return null;
            }
            // createForSubscriptionId exists from API 24; earlier, only slot 0 is answered,
            // through the default manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return tm.createForSubscriptionId(subId).getSubscriberId();
            }
            return simId == 0 ? tm.getSubscriberId() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Sends a text from the SIM in the slot; false when it could not be handed to the system. */
    static boolean sendTextMessage(Context context, String scAddress, String destinationAddress, String content,
                                   PendingIntent sentIntent, PendingIntent deliveryIntent, int simId) {
        try {
            int subId = getSubscriptionId(context, simId);
            // When the slot has no active subscription, the default SMS manager sends the text.
            SmsManager smsManager = subId >= 0 ? SmsManager.getSmsManagerForSubscriptionId(subId) : SmsManager.getDefault();
            ArrayList<String> parts = smsManager.divideMessage(content);
            // divideMessage splits text too long for one SMS, for example into 2 parts. Each part
            // gets the same sent and delivery intents, so each intent fires once per part.
            if (parts.size() > 1) {
                ArrayList<PendingIntent> sent = new ArrayList<>();
                ArrayList<PendingIntent> delivered = new ArrayList<>();
                for (int i = 0; i < parts.size(); i++) {
                    sent.add(sentIntent);
                    delivered.add(deliveryIntent);
                }
                smsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, sent, delivered);
            } else {
                smsManager.sendTextMessage(destinationAddress, scAddress, content, sentIntent, deliveryIntent);
            }
            // True only means the system accepted the text for sending, not that it was delivered.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static int getSubscriptionId(Context context, int simId) {
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (sm == null) {
                return -1;
            }
            // Null when the slot holds no active SIM, which gives -1.
            SubscriptionInfo info = sm.getActiveSubscriptionInfoForSimSlotIndex(simId);
            return info == null ? -1 : info.getSubscriptionId();
        } catch (Exception e) {
            return -1;
        }
    }
}
