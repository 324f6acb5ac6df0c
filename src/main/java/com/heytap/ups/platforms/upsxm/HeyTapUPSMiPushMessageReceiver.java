/*
 * Turns MiPushClient command results into calls on the callback held by HeyTapUPSMiPushManager. A
 * successful register command reports its first argument as the registration id, and a failed one
 * reports the reason. Unregister results report success or failure under PLATFORM_XIAOMI. Other
 * commands are logged and ignored.
 */
package com.heytap.ups.platforms.upsxm;

import android.content.Context;

import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.model.OplusConstants;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class HeyTapUPSMiPushMessageReceiver extends PushMessageReceiver {

    private static final String LOG_TAG = "HeyTapUPSMiPushMessageReceiver";

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "onCommandResult() begin");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first two command arguments are read defensively: a null or short list leaves them
        // null. For example, a single argument gives cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "onCommandResult() cmdArg1 : "
            + cmdArg1
            + " cmdArg2 :"
            + cmdArg2);

        HeyTapUPSResultCallback callback = HeyTapUPSMiPushManager.getInstance().getCallback();
        // The callback exists only after HeyTapUPSMiPushManager.init has run, so results arriving
        // before that are logged and dropped.
        if (callback == null) {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "UPS call back is null and return .");
            return;
        }

        if ("register".equals(command)) {
            // Result code 0 means success, and the first argument then carries the registration id
            // that is passed on.
            if (message.getResultCode() == 0L) {
                HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG,
                    "onCommandResult() callback register cmdArg1 : "
                        + cmdArg1);
                callback.register(OplusConstants.PLATFORM_XIAOMI, cmdArg1);
            } else {
                String reason = message.getReason();
                HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG,
                    "onCommandResult() callback register failed ."
                        + reason);
                callback.onRegisterFailed("register reason :" + reason);
            }

        } else if ("unregister".equals(command)) {
            if (message.getResultCode() == 0L) {
                HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG,
                    "onCommandResult() callback unRegister success ");
                callback.unRegister(OplusConstants.PLATFORM_XIAOMI);
            } else {
                HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG,
                    "onCommandResult() callback unRegister failed ");
                // An unregister failure is passed with an empty message, so the SDK's reason is
                // not forwarded.
                callback.onUnRegisterFailed("");
            }

        }
    }
}
