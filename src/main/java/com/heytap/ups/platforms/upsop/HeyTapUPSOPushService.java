/*
 * Receives pass-through data messages through the compatibility variant of the HeyTap data-message
 * service. Each message is handed to the superclass together with the application context, then
 * logged as text.
 */
package com.heytap.ups.platforms.upsop;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

/**
 * 透传消息接收类
 */

public class HeyTapUPSOPushService extends CompatibleDataMessageCallbackService {

    private static final String LOG_TAG = "HeyTapUPSOPushService";

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "processMessage  message" + dataMessage.toString());
    }

}
