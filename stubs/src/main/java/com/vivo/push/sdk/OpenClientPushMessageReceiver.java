// Stand-in for the vivo push SDK (com.vivo.push, vendor jar; not served; plain: this device has no vivo push service): sdk.OpenClientPushMessageReceiver.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives push events; with no vivo push service here, none is ever delivered. */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
