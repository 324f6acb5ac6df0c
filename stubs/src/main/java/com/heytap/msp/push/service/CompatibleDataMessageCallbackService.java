// Stand-in for the HeyTap push SDK (com.heytap.msp.push, phone-maker SDK; not served by any registry; plain: no push service here, no message ever arrives): service.CompatibleDataMessageCallbackService.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

/** The older-protocol variant of DataMessageCallbackService; no message arrives here. */
public class CompatibleDataMessageCallbackService extends Service {

    /** Called for each data message; the base does nothing. */
    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
