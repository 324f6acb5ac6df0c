package com.platform.usercenter.support;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the user centre's broadcasts (message box data changes and the like) to this app only, so
 * no other app can read them.
 */
public final class BroadcastHelper {

    private BroadcastHelper() {
    }

    public static void sendBroadcast(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (intent.getPackage() == null && intent.getComponent() == null) {
            intent.setPackage(context.getPackageName());
        }
        context.sendBroadcast(intent);
    }
}
