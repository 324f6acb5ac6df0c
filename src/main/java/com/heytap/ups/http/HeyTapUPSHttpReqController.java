/*
 * Front door for push register and unregister calls. Each call packs its arguments into a task
 * object and hands it to HeyTapUPSThreadUtils.INSTANCE to run. The caller's callback travels
 * inside the task, so it is the only way a caller hears about the outcome.
 */
package com.heytap.ups.http;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.ups.http.httpcallback.HeyTapUPSHttpRequestCallback;
import com.heytap.ups.model.result.HeyTapUPSRegisterResult;
import com.heytap.ups.model.result.HeyTapUPSUnRegisterResult;
import com.heytap.ups.task.HeyTapUPSRegisterTask;
import com.heytap.ups.task.HeyTapUPSUnRegisterTask;
import com.heytap.ups.utils.HeyTapUPSThreadUtils;

public class HeyTapUPSHttpReqController {

    /**
     * Built eagerly and holds no state, so every caller shares the same stateless dispatcher.
     */
    private static HeyTapUPSHttpReqController instance = new HeyTapUPSHttpReqController();

    public static HeyTapUPSHttpReqController getInstance() {
        return instance;
    }

    public void registerPush(Context context, String registerId, String packageName, HeyTapUPSHttpRequestCallback<HeyTapUPSRegisterResult> registerCallback,
                             boolean checkAppPackage, String appPackage) {
        // An empty registerId or a null callback drops the request silently: no task is created
        // and the caller gets no callback at all.
        if (TextUtils.isEmpty(registerId) || registerCallback == null) {
            return;
        }

        HeyTapUPSRegisterTask task = new HeyTapUPSRegisterTask(context, registerId, packageName, registerCallback, checkAppPackage, appPackage);
        HeyTapUPSThreadUtils.INSTANCE.execute(task);
    }

    public void unregisterPush(Context context, HeyTapUPSHttpRequestCallback<HeyTapUPSUnRegisterResult> unregisterCallback,
                               String packageName, boolean checkAppPackage, String appPackage) {
        // Unregister does no argument check, so a null callback is passed straight into the task.
        HeyTapUPSUnRegisterTask task = new HeyTapUPSUnRegisterTask(context, unregisterCallback,
                packageName, checkAppPackage, appPackage);
        HeyTapUPSThreadUtils.INSTANCE.execute(task);
    }
}
