/*
 * Routes SDK requests to the MSP app, either over an AIDL binder or by an intent handled in
 * CoreInitializer, and shows download or uninstall dialogs when the app is missing or unsuitable.
 * execute hands each request to ThreadExecutor, where dispatchRequest checks installation and
 * signature, then connect picks between the binder path and the intent path. The binder path runs
 * through connectAppUseAidl and executeBinder, which may first ping the binder with a timeout and
 * reconnect, then delivers the remote result to BaseSdkAgent by request id. Requests that end
 * before reaching the app are answered through BaseSdkAgent.onRequestResponse with a Response
 * built by Response.create.
 */
package com.heytap.msp.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.heytap.msp.IBizBinder;
import com.heytap.msp.IBizBinderCallback;
import com.heytap.msp.IpcRequest;
import com.heytap.msp.IpcResponse;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.R;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.executor.impl.ThreadExecutor;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.msp.sdk.base.common.util.DeviceUtils;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.msp.sdk.base.interfaces.IBizAgent;
import com.heytap.msp.sdk.base.interfaces.IMspStatistics;
import com.heytap.msp.sdk.common.dialog.CommonDialog;
import com.heytap.msp.sdk.common.dialog.DialogHelper;
import com.heytap.msp.sdk.common.dialog.OnCallback;
import com.heytap.msp.sdk.common.utils.ActivityLifeCallBack;
import com.heytap.msp.sdk.common.utils.KeyPath;
import com.heytap.msp.sdk.common.utils.SdkUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class BizAgentImpl implements IBizAgent {
    private static final String TAG = "BizAgentImpl";
    private Context context;
    private IMspStatistics statistics;
    private KeyPath keyPath;
    private long timestamp = 0;
    private volatile boolean checked = false;
    /**
     * Held in a field so the confirm and cancel callbacks can dismiss it; it is assigned before
     * show, so the callbacks always find the current dialog.
     */
    private Dialog unInstallDialog = null;
    private volatile boolean unInstallDialogShowing = false;
    /**
     * Constructor flag; when false, dispatchRequest never shows the uninstall dialog in the
     * builtin-version case.
     */
    private boolean needCheckMspAppVersion = false;

    /**
     * Receives the binder chosen by pingBinderWithTimeout: the original one when the ping
     * succeeded, otherwise the result of reconnectBinder, which may be null.
     */
    interface PingBinderCallBack {
        void onPinged(IBizBinder binder);
    }

    /**
     * Pre-starts the app through CoreInitializer. On devices that DeviceUtils reports as brand
     * devices, the BaseSdkAgent setting decides; on any other device the pre-start always happens.
     */
    private void preStartMspApp() {
        boolean useApp = true;
        if (DeviceUtils.isBrandDevice()) {
            useApp = BaseSdkAgent.getInstance().isUseApp();
        }
        MspLog.debug(TAG, "useApp = " + useApp);
        if (useApp) {
            MspLog.debug(TAG, "MSP APP pre start");
            CoreInitializer.getInstance().preStart();
        }
    }

    /**
     * If the target app version is installed and BaseSdkAgent reports it available, the app is
     * pre-started; otherwise BaseSdkAgent is asked to find a provider, and any Throwable from that
     * is only logged so initialization carries on.
     */
    public void tryToStartMspService() {
        MspLog.debug(TAG, "tryToStartMspService");
        if (SdkUtil.isInstallTargetVersionApp(context) && BaseSdkAgent.getInstance().isMspAppAvailable()) {
            MspLog.debug(TAG, "MSP APK exist");
            preStartMspApp();
        } else {
            MspLog.debug(TAG, "findProvider");
            try {
                BaseSdkAgent.getInstance().findProvider();
            } catch (Throwable e) {
                MspLog.error(TAG, "asyncInitOther: " + e.getMessage());
            }
        }
    }

    /**
     * Only stores collaborators; no connection is made until initOnSubThread or execute is called.
     */
    public BizAgentImpl(Context context, IMspStatistics mspStatistics, boolean isCheckMspAppVersion) {
        this.context = context;
        this.keyPath = new KeyPath();
        this.statistics = mspStatistics;
        this.needCheckMspAppVersion = isCheckMspAppVersion;
        MspLog.warn(TAG, "mIsNeedCheckMspAppVersion = " + needCheckMspAppVersion);
    }

    /**
     * Builds and shows a dialog, so it must run on the UI thread; showUnInstallDialogOnTop
     * arranges that through runOnUiThread.
     */
    private void showUnInstallDialog(Activity activity) {
        // Prevents stacking a second dialog. Confirm or cancel clears the flag.
        if (unInstallDialogShowing) {
            return;
        }
        unInstallDialog = new CommonDialog(activity,
                context.getString(R.string.tx_msp_version_incorrect),
                context.getString(R.string.tx_msp_version_incorrect_tips),
                context.getString(R.string.tx_go_uninstall),
                true, new OnCallback() {
            @Override
            public void updateConfirm() {

            }

            @Override
            public void confirm() {
                unInstallDialog.dismiss();
                unInstallDialogShowing = false;
                // The dialog is dismissed and the flag cleared before the uninstall flow starts,
                // so a later request can show the dialog again.
                String mspAppPackageName = "com.heytap.htms";
                AppUtils.uninstallApp(activity, mspAppPackageName);
            }

            @Override
            public void cancel() {
                unInstallDialog.dismiss();
                unInstallDialogShowing = false;
            }
        });
        MspLog.debug(TAG, "showUnInstallDialog");
        unInstallDialog.show();
        unInstallDialogShowing = true;
    }

    /**
     * Does nothing when ActivityLifeCallBack tracks no activity, so in that case the uninstall
     * dialog is skipped without notice.
     */
    private void showUnInstallDialogOnTop() {
        final Activity activity = getTopActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            showUnInstallDialog(activity);
        });
    }

    /**
     * Returns true on brand devices without reading app info. Otherwise the info string is
     * lowercased and checked, so for example "Demo-BuiltIn" becomes "demo-builtin", matches, and
     * yields false.
     */
    private boolean needDownloadApp(Request request) {
        if (DeviceUtils.isBrandDevice()) {
            return true;
        }
        String appInfo = AppUtils.getAppInfo(context);
        appInfo = appInfo.toLowerCase();
        if (appInfo.contains("builtin") || appInfo.contains("btin")) {
            return false;
        }
        return true;
    }

    /**
     * Reached on the main thread from dispatchRequest; the helper gets the current top activity,
     * this agent and the request's biz number.
     */
    private void showDownloadDialog2(Request request) {
        MspLog.debug(TAG, "needDownload prepare call DialogHelper show");
        DialogHelper mDialogHelper = new DialogHelper(context,
                ActivityLifeCallBack.getInstance().getActivity(),
                this,
                request.getBaseRequest().getBizNo());
        mDialogHelper.showDownloadDialog(request);
    }

    /**
     * Sends the request down CoreInitializer's intent path on a worker thread, filling in app id
     * and package name first so the app sees the caller's identity. Used for non-silent requests,
     * when no binder can be had, and as the fallback when the app answers code 20006.
     */
    private <T extends Response> void connectUseIntent2(Request request,
            Class<T> responseType) {
        MspLog.debug(TAG, "connectUseIntent()");
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                request.getBaseRequest().setAppId(AppUtils.getAppId(context));
                request.getBaseRequest().setAppPackageName(AppUtils.getPackageName(context));
                CoreInitializer.getInstance().connectUseIntent(request, responseType);
            }
        });

    }

    /**
     * Chooses the transport. Requests without a biz request, or not in silent mode, always go by
     * intent. Silent requests try the cached binder, then a fresh connectBinder(false); only when
     * both give null does the request fall back to the intent path.
     */
    private <T extends Response> void connect(Request request,
            Class<T> responseType) {
        MspLog.debug(TAG, "connect2() request:"+request.toString());
        boolean useApp;
        if (request.getBizRequest() == null
                || !request.getBizRequest().isSilentMode()) {
            useApp = true;
        } else {
            IBizBinder binder = CoreInitializer.getInstance().getBinder();
            if (binder == null) {
                binder = CoreInitializer.getInstance().connectBinder(false);
            }
            // Here useApp means taking the intent path, which is chosen only when no binder is
            // available.
            useApp = binder == null;
            if (useApp) {
                MspLog.debug(TAG, "binder is null, use intent");
            }
        }
        if (useApp) {
            connectUseIntent2(request, responseType);
        } else {
            // App Aidl
            connectAppUseAidl(request, responseType);
        }

    }

    /**
     * Runs on a ThreadExecutor thread. When the app is installed, a signature mismatch ends the
     * request with 30512, and a match goes through needDownloadApp to either connect or a 30511
     * answer. When it is not installed, status 4 is reported and the download dialog is shown.
     */
    private void dispatchRequest(Request request, Class responseType) {
        if (SdkUtil.isInstallAppCustom(context)) {
            String signature = "c44ddd883807f4f97e75b47a2584f6b1";
            // equals is called on the constant, so any other value, including a null result from
            // getSignatureMd5, fails the check.
            if (!signature.equals(AppUtils.getSignatureMd5(context, "com.heytap.htms"))) {
                MspLog.debug(TAG, "msp app signature match failure");
                BaseSdkAgent.getInstance().onRequestResponse(request, Response.create(
                        30512,
                        "MSP app signature abnormality",
                        responseType)
                );
                return;
            }
            boolean needDownload = needDownloadApp(request);
            if (needDownload) {
                connect(request, responseType);
            } else {
                BaseSdkAgent.getInstance().onRequestResponse(request, Response.create(
                        30511,
                        "outgoing device installed builtin version msp-app",
                        responseType)
                );
                // The uninstall dialog follows only for requests that have a biz request, are not
                // silent, and were created with version checking enabled.
                if (request.getBizRequest() != null
                        && !request.getBizRequest().isSilentMode()
                        && needCheckMspAppVersion) {
                    showUnInstallDialogOnTop();//show to be removed dialog
                }
            }
        } else {
            BaseSdkAgent.getInstance().reportStatus(4, request);
            // MSP app not installed: show the download dialog on the main thread
            boolean isMainThread = (Looper.myLooper() == Looper.getMainLooper());
            if (isMainThread) {
                showDownloadDialog2(request);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showDownloadDialog2(request);
                    }
                });
            }
        }
    }

    @Override
    public void initOnSubThread() {
        MspLog.debug(TAG, "initOnSubThread");
        tryToStartMspService();
    }

    @Override
    public <T extends Response> void execute(Request request, Class<T> responseType) {
        MspLog.debug(TAG, "execute()");
        Runnable run = () -> dispatchRequest(request, responseType);
        ThreadExecutor.getInstance().execute(run);
    }

    @Override
    public boolean hasBinder() {
        return CoreInitializer.getInstance().getBinder() != null;
    }

    private static void doPing(IBizBinder binder, AtomicBoolean res,
            CountDownLatch cd) {
        // Blocks until the remote side answers or the binder call fails. The flag is cleared only
        // after it returns true.
        res.set(!binder.asBinder().pingBinder());
        cd.countDown();
    }

    /**
     * Blocks the calling thread for up to 2000 ms, then calls callBack synchronously, so the
     * caller can read the chosen binder as soon as this returns.
     */
    @NonNull private void pingBinderWithTimeout(IBizBinder binder,
            PingBinderCallBack callBack) {
        final CountDownLatch cd = new CountDownLatch(1);
        // Starts as true, and doPing clears it only after pingBinder returns true. If it is still
        // true after the wait, the ping failed or did not finish within the timeout.
        final AtomicBoolean result = new AtomicBoolean(true);
        final IBizBinder pingTarget = binder;
        // The ping runs on another thread so this thread can stop waiting after the timeout even
        // if pingBinder never returns.
        ThreadExecutor.getInstance().execute(() -> doPing(pingTarget, result, cd));

        try {
            long timeout = 2000;
            // The boolean returned by await is ignored; only the flag decides. If the wait is
            // interrupted, the flag is not checked and the original binder is passed on.
            cd.await(timeout, TimeUnit.MILLISECONDS);
            // the ping failed or did not finish in time: get a new binder
            if (result.get()) {
                // reconnectBinder may yield null. The caller then ends the request with a remote
                // exception.
                binder = CoreInitializer.getInstance().reconnectBinder(false);
            }

        } catch (InterruptedException e) {
            MspLog.error(TAG, e.getMessage());
        }
        callBack.onPinged(binder);
    }

    /**
     * Sends the serialized request over the binder. With no cached binder it logs and returns
     * without answering. When CoreInitializer asks for a ping and both the ping and the reconnect
     * fail, it throws RemoteException, which connectAppUseAidl turns into a 10502 answer.
     */
    private <T extends Response, U extends IInterface> void executeBinder(
            final String requestId,
            final IpcRequest ipcRequest,
            final Class<T> responseType) throws RemoteException {
        IBizBinder binder = CoreInitializer.getInstance().getBinder();
        if (binder == null) {
            MspLog.warn(TAG, "binder is null");
            return;
        }
        // An array lets the anonymous callback store the binder; pingBinderWithTimeout calls the
        // callback before returning, so the value is set by the time it is checked below.
        final IBizBinder[] hodler = {null};
        if (CoreInitializer.getInstance().shouldPingBinder(DeviceUtils.getDeviceInfo())) {
            pingBinderWithTimeout(binder, new PingBinderCallBack() {

                @Override public void onPinged(IBizBinder binder) {
                    hodler[0] = binder;
                }
            });

            if (hodler[0] == null) {
                MspLog.warn(TAG, "binder is null");
                throw new RemoteException("binder is null");
            }
        }
        // Without a ping the holder stays null, and the cached binder is fetched again.
        final IBizBinder currentBinder = hodler[0] == null
                ? CoreInitializer.getInstance().getBinder()
                : hodler[0];
        currentBinder.execute(ipcRequest, new IBizBinderCallback.Stub() {

                    // Code 0 parses the data into responseType; 20006 re-sends the original
                    // request by intent; 20003 retries once over the same binder; any other
                    // non-zero code still parses the data and forwards it as the response.
                    @Override public void call(IpcResponse ipcResponse)
                            throws RemoteException {
                        MspLog.debugLazy(TAG, () -> "IpcResponse:"
                                + (ipcResponse == null ? "null" : ipcResponse.toString()));

                        // A null response is forwarded as null and returns early, so
                        // onRemoteResult is not called for it.
                        if (ipcResponse == null) {
                            BaseSdkAgent.getInstance().onResponse(requestId, null);
                            return;
                        }
                        if (ipcResponse.getCode() != 0) {
                            if(20006 == ipcResponse.getCode()) {
                                Response response = JsonUtil.fromJson(
                                        ipcResponse.getData(), responseType);
                                MspLog.debugLazy(TAG, () -> "response data:"
                                        + (response == null ? "null" : response.toString()));
                                // Only the IpcRequest is in scope here, so the original Request is
                                // rebuilt from its stored class name and JSON; an unknown class is
                                // only logged, and no response is sent for it.
                                String clzName = ipcRequest.getClassName();
                                try {
                                    Class clz = Class.forName(clzName);
                                    Request realRequest = (Request) JsonUtil.fromJson(ipcRequest.getData(), clz);
                                    MspLog.debug(TAG, "IpcResponse code = 2006 connectAppUseIntent");
                                    connectUseIntent2(realRequest, responseType);
                                } catch (ClassNotFoundException e) {
                                    MspLog.error(TAG, "ClassNotFoundException ClassName:" + clzName);
                                }
                            } else {
                                MspLog.debugLazy(TAG,
                                        () -> "fetch remote result fail");
                                MspLog.debugLazy(TAG, () -> "result:" + ipcResponse.getData() + ",responseType:"
                                        + responseType.getName());
                                // code 20003: retry once after a second
                                Response response;
                                if (ipcResponse.getCode()
                                        != 20003) {
                                    response = JsonUtil.fromJson(
                                            ipcResponse.getData(), responseType);
                                    MspLog.debugLazy(TAG, () -> "response data:"
                                            + (response == null ? "null" : response.toString()));
                                    BaseSdkAgent.getInstance().onResponse(requestId, response);
                                } else {
                                    try {
                                        // Sleeps on the binder callback thread for one second
                                        // before the single retry; the retry's result, whatever
                                        // its code, is parsed and forwarded with no further retry.
                                        Thread.sleep(1000);
                                        currentBinder.execute(ipcRequest, new IBizBinderCallback.Stub() {
                                            @Override public void call(IpcResponse ipcResponse)
                                                    throws RemoteException {
                                                Response response = ipcResponse == null ? null : JsonUtil.fromJson(
                                                        ipcResponse.getData(), responseType);
                                                MspLog.debugLazy(TAG, () -> "response data:"
                                                        + (response == null ? "null" : response.toString()));
                                                BaseSdkAgent.getInstance().onResponse(requestId, response);
                                            }
                                        });
                                    } catch (InterruptedException e) {
                                        MspLog.error(TAG,
                                                "exeBinder: Interrupted! " + e.getMessage());
                                        Thread.currentThread().interrupt();
                                    } catch (Exception e) {
                                        MspLog.error(TAG, "exeBinder: " + e.getMessage());
                                        BaseSdkAgent.getInstance().onResponse(requestId, Response.create(
                                                10502, "AIDL remote exception:" + e.getMessage(), responseType));
                                    }
                                }
                            }
                        } else {
                            MspLog.debug(TAG, "fetch remote result success");
                            Response response = JsonUtil.fromJson(ipcResponse.getData(), responseType);
                            BaseSdkAgent.getInstance().onResponse(requestId, response);
                        }
                        // Reached for every non-null response, including the 20006 and 20003
                        // branches, and there before the retry or intent path has answered.
                        CoreInitializer.getInstance().onRemoteResult(0, 0);
                    }
                }
        );

    }

    @Override
    public <T extends Response> void connectAppUseAidl(Request request, Class<T> responseType) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                MspLog.debugLazy(TAG, () -> "connectUseAIDL() request:" + request.toString());
                IpcRequest ipcRequest = new IpcRequest();
                String regex = "^(\\d)+(\\.\\d+){1,3}$";
                if (request.getBaseRequest().getSdkVersion().matches(regex) &&
                        request.getBizRequest().getAppMinVersion().matches(regex) &&
                        request.getBizRequest().getModuleMinVersion().matches(regex)) {
                    request.getBaseRequest().setAppId(AppUtils.getAppId(context));
                    request.getBaseRequest().setAppPackageName(AppUtils.getPackageName(context));
                    // The class name lets the receiving side, and the 20006 fallback, rebuild the
                    // concrete Request type from the JSON.
                    ipcRequest.setClassName(request.getClass().getName());
                    String json = JsonUtil.toJson(request);
                    MspLog.debug(TAG, json);
                    ipcRequest.setData(json);
                    try {
                        executeBinder(request.getRequestId(), ipcRequest, responseType);
                    } catch (RemoteException e) {
                        MspLog.error(TAG, "connectAppUseAidl: " + e.getMessage());
                        MspLog.error(TAG, "AIDL remote exception:" + e.getMessage());
                        BaseSdkAgent.getInstance().onRequestResponse(request, Response.create(
                                10502,
                                "AIDL remote exception:" + e.getMessage(), responseType));
                    }

                } else {
                    String errorMessage = "Version format error for the request parameter";
                    MspLog.error(TAG, errorMessage);
                    BaseSdkAgent.getInstance().onRequestResponse(request, Response.create(
                            30503, errorMessage, responseType));
                }
            }
        };
        ThreadExecutor.getInstance().execute(r);
    }

    @Override
    public void destroy() {
        // Teardown is delegated to the CoreInitializer singleton that holds the binder used by
        // every path here.
        CoreInitializer.getInstance().destroy();
    }

    @Override
    public boolean isInstallAppCustom(Context context) {
        return SdkUtil.isInstallAppCustom(context);
    }

    @Override
    public void onKeyPath(int type, Request request, Object... objects) {
        keyPath.onKeyPath(type, request, objects);
    }

    /**
     * Returns whatever ActivityLifeCallBack tracks, which may be null; showUnInstallDialogOnTop
     * checks for that before posting to the UI thread.
     */
    @Override
    public Activity getTopActivity() {
        return ActivityLifeCallBack.getInstance().getActivity();
    }

    @Override
    public void syncMspVersionInfo() {

    }

    @Override
    public String getMspVersionInfo() {
        return CoreInitializer.getInstance().getMspVersionInfo();
    }

}
