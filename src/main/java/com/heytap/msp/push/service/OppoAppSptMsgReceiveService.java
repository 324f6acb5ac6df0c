/*
 * Handles push data messages: the parent callback service's processing runs first, then the
 * message goes to a StorePushModel created on first use and kept for later calls. The model method
 * is chosen by the message's n() value, and every message is logged at the end.
 */
package com.heytap.msp.push.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.ups.platforms.upsop.HeyTapUPSAppOPushService;
import com.oppo.store.push.StorePushModel;

public class OppoAppSptMsgReceiveService extends DataMessageCallbackService {
  private static final String TAG = HeyTapUPSAppOPushService.class.getSimpleName();
  StorePushModel storePushModel;

  @Override public void processMessage(Context context, DataMessage message) {
    super.processMessage(context, message);
    if(storePushModel == null){
      storePushModel = new StorePushModel();
    }

    // 4103 hands the whole message to the model and 4098 passes three of its fields. Any other
    // value gets only the parent handling and the log line.
    if (message.n() == 4103){
      storePushModel.onPushReceived(context,message);
    }else if (message.n() == 4098) {
      storePushModel.handlePushMessage(context,message.w(),message.e(),message.r());
    }
    LogUtils.INSTANCE.log(TAG,"processMessage  message" + message.toString());
  }
}
