/*
 * Wraps MiPushClient behind a lazily created singleton that keeps the context and the shared
 * HeyTapUPSResultCallbackImpl given to init, which must run before the other methods. register
 * proceeds only in the app's main process and only with a non-empty appId and appKey. It installs
 * the register callback before asking MiPushClient to register. The result then arrives through
 * the message receiver, which reads the callback via getCallback. Pausing, resuming and
 * unregistering call MiPushClient directly.
 */
package com.heytap.ups.platforms.upsxm;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.ups.callback.HeyTapUPSRegisterCallBack;
import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.callback.HeyTapUPSResultCallbackImpl;
import com.heytap.ups.callback.HeyTapUPSUnRegisterCallback;
import com.heytap.ups.app.ProcessUtils;
import com.heytap.ups.model.OplusConstants;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class HeyTapUPSMiPushManager {

    private static final String LOG_TAG = "HeyTapUPSMiPushManager";

    private HeyTapUPSResultCallbackImpl callbackImpl;
    private Context context;

    private static class HeyTapUPSMiPushManagerInstanceHolder {

        private static HeyTapUPSMiPushManager instance = new HeyTapUPSMiPushManager();
    }

    private HeyTapUPSMiPushManager() {

    }

    public static HeyTapUPSMiPushManager getInstance() {
        return HeyTapUPSMiPushManagerInstanceHolder.instance;
    }

    public HeyTapUPSResultCallback getCallback() {
        return callbackImpl;
    }

    public void init(Context context, HeyTapUPSResultCallbackImpl callback) throws Throwable {

        this.callbackImpl = callback;
        this.context = context;
    }

    public void register(String appId, String appKey, String loggerPath,
        HeyTapUPSRegisterCallBack callBack) throws Throwable {
        // Registration is skipped outside the main process, so the app's secondary processes never
        // register.
        if (!isMainProcess(context)) {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "xm is not shoutInit");
            return;
        }

        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "register begin");
        if (callbackImpl == null) {
            return;
        }

        if (ProcessUtils.isMainProcess(context)) {
            // Both ids must be non-empty. If either is null or empty, nothing is registered and no
            // failure reaches the callback.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG,
                    "register appKey :" + appId + " appSecret :******");
                // The register callback is installed before the request so that it is already in
                // place when the asynchronous result arrives.
                callbackImpl.setRegisterCallback(context, loggerPath, callBack);
                MiPushClient.registerPush(context, appId, appKey);
            } else {
                HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "register params is null");
            }

        }
    }

    /**
     * 当前进程是否为应用主进程
     */
    private boolean isMainProcess(Context context) {
        //获取应用进程名
        String packageName = context.getApplicationInfo().processName;
        //获取进程管理者
        ActivityManager activityManager = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);
        //获取正在运行的进程集合
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager
            .getRunningAppProcesses();
        // With no process list available, the current process is treated as non-main, which blocks
        // registration.
        if (runningAppProcessInfos == null) {
            return false;
        }
        //获取当前进程ID
        int myPid = android.os.Process.myPid();
        //当前进程名称
        String myProcessName = null;
        //遍历运行在当前手机中的进程
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfos) {
            //判断是否是当前进程的Pid
            if (processInfo.pid == myPid) {
                myProcessName = processInfo.processName; //获取进程名称
                break;
            }
        }

        //判断当前进程名称和应用进程名是否一致
        if (packageName.equals(myProcessName)) {
            return true;
        }

        return false;
    }

    public void switchPushMessage(boolean pushStatus) {
        if (pushStatus) {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "switchPushMessage open push .");
            // A null listener is passed, so the outcome of pausing or resuming is not reported.
            MiPushClient.resumePush(context, null);
        } else {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "switchPushMessage close push .");
            MiPushClient.pausePush(context, null);
        }
    }

    public void unRegister(HeyTapUPSUnRegisterCallback callback) throws Throwable {
        callbackImpl.setUnRegisterCallback(callback);
        MiPushClient.unregisterPush(context);
        // The callback is told of unregistration right after the request, without waiting for the
        // SDK. The message receiver may report it again when the unregister command result
        // arrives.
        callbackImpl.unRegister(OplusConstants.PLATFORM_XIAOMI);
    }
}
