// Stand-in for the HeyTap push SDK (com.heytap.msp.push, phone-maker SDK; not served by any registry; plain: no push service here, no message ever arrives): service.DataMessageCallbackService.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

/** Service that the push service would start to hand the app a data (pass-through) message; none arrives here. */
public class DataMessageCallbackService extends Service {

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
