package com.oppo.store.push.msgreceiver.xm;

import android.content.Context;

import com.heytap.ups.platforms.upsxm.HeyTapUPSMiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * The overrides of a, d and f only pass through to super. The overrides of b, c and e do not call
 * super, so the base handling for those callbacks never runs.
 */
public class HeytapMiPushReceiver extends HeyTapUPSMiPushMessageReceiver {
    private static final String TAG = HeytapMiPushReceiver.class.getSimpleName();

    @Override
    public void a(Context context, MiPushCommandMessage miPushCommandMessage) {
	    super.a(context,miPushCommandMessage);
    }

    /**
     * A null message is skipped. Nothing from super runs here.
     */
    @Override
    public void b(Context context, MiPushMessage miPushMessage) {
        if (miPushMessage != null) {
            miPushMessage.getMessageId();
            miPushMessage.getTitle();
            miPushMessage.getContent();
        }
    }

    @Override
    public void c(Context context, MiPushMessage miPushMessage) {
        if (miPushMessage != null) {
            miPushMessage.getMessageId();
            miPushMessage.getTitle();
            miPushMessage.getContent();
        }
    }

    @Override
    public void d(Context context, MiPushMessage miPushMessage) {
        super.d(context,miPushMessage);
    }

    @Override
    public void e(Context context, MiPushMessage miPushMessage) {
        if (miPushMessage != null) {
            miPushMessage.getMessageId();
            miPushMessage.getTitle();
            miPushMessage.getContent();
        }
    }

    @Override
    public void f(Context context, MiPushCommandMessage miPushCommandMessage) {
	    super.f(context,miPushCommandMessage);
    }
}
