/*
 * Handles push data messages: the parent compatible callback service runs first, then the message
 * goes to a StorePushModel created on first use and reused afterwards. The model method is chosen
 * by n(), and every message is logged.
 */
package com.heytap.msp.push.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.ups.platforms.upsop.HeyTapUPSOPushService;
import com.oppo.store.push.StorePushModel;

public class OppoSptMsgReceiveService extends CompatibleDataMessageCallbackService {
  private static final String TAG = HeyTapUPSOPushService.class.getSimpleName();
  StorePushModel storePushModel;

  @Override public void processMessage(Context context, DataMessage message) {
    // Only the parent receives the application context; the model calls below still get the
    // context as passed in.
    super.processMessage(context.getApplicationContext(), message);
    if(storePushModel == null){
      storePushModel = new StorePushModel();
    }

    // 4103 forwards the whole message and 4098 passes three of its fields; other values reach only
    // the parent and the log.
    if (message.n() == 4103){
      storePushModel.onPushReceived(context,message);
    }else if (message.n() == 4098) {
      storePushModel.handlePushMessage(context,message.w(),message.e(),message.r());
    }
    LogUtils.INSTANCE.log(TAG,"processMessage  message" + message.toString());
  }
}
