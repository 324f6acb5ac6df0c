/*
 * Receives Xiaomi push callbacks through the HeyTap UPS base receiver. Command, arrival and
 * registration results go on to the base class. Pass-through, click and plain message callbacks
 * are handled here and only read fields from the message.
 */
package com.oppo.store.push.msgreceiver.xm;

import android.content.Context;

import com.heytap.ups.platforms.upsxm.HeyTapUPSMiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * The overrides of onCommandResult, onNotificationMessageArrived and onReceiveRegisterResult only
 * pass through to super. The overrides of the other three message callbacks do not call
 * super, so the base handling for those callbacks never runs.
 */
public class HeytapMiPushReceiver extends HeyTapUPSMiPushMessageReceiver {
    private static final String TAG = HeytapMiPushReceiver.class.getSimpleName();

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
	    super.onCommandResult(context,miPushCommandMessage);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        // A null message is skipped. Otherwise the id, title and content are read but not stored
        // or passed on, so nothing else happens here.
        if (miPushMessage != null) {
            miPushMessage.getMessageId();
            miPushMessage.getTitle();
            miPushMessage.getContent();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        // Same field reads as the pass-through callback; the click produces no further action in
        // this method.
        if (miPushMessage != null) {
            miPushMessage.getMessageId();
            miPushMessage.getTitle();
            miPushMessage.getContent();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context,miPushMessage);
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        // Same field reads again; a null message returns without touching anything.
        if (miPushMessage != null) {
            miPushMessage.getMessageId();
            miPushMessage.getTitle();
            miPushMessage.getContent();
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
	    super.onReceiveRegisterResult(context,miPushCommandMessage);
    }
}
