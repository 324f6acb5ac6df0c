/*
 * Receives pass-through data messages from the HeyTap push SDK as a DataMessageCallbackService
 * subclass, handing each message to the superclass handler first and then logging its text form.
 */
package com.heytap.ups.platforms.upsop;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

public class HeyTapUPSAppOPushService extends DataMessageCallbackService {

    private static final String LOG_TAG = "HeyTapUPSAppOPushService";

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "processMessage  message" + dataMessage.toString());
    }
}
