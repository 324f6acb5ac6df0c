/*
 * Sets or clears the window's FLAG_SECURE on request from a web page; on Android this keeps the
 * window out of screenshots. handleJsApi first skips any change when the module's InitConfig marks
 * debug or the activity's package is debuggable, and still answers success. Otherwise the isForbid
 * parameter, default false, adds or clears the flag.
 */
package com.platform.account.webview.executor;

import static android.view.WindowManager.LayoutParams.FLAG_SECURE;

import android.view.Window;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.account.webview.api.AppContext;
import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.fragment.IModule;
import com.platform.account.webview.util.AccountLogUtil;
import com.platform.account.webview.util.ApkInfoHelper;

/**
 * 发布版防止截屏
 */
@JsApi(method = "forbidScreenShot", product = "vip")
@Keep
public class ScreenSecureExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ScreenSecureExecutor";

    /**
     * Returns true only when the fragment is an IModule and a config exists for its business
     * module with isDebug set. Any missing piece counts as not debug, so the flag logic runs.
     */
    private static boolean isDebug(IJsApiFragmentInterface obj) {
        if (!(obj instanceof IModule)) {
            AccountLogUtil.log(TAG, "fragment is not instance of IModule, do not intercept");
            return false;
        }
        String applyID = ((IModule) obj).getBusinessModule();
        InitConfig config = AppContext.getConfig(applyID);
        if (config == null) {
            AccountLogUtil.log(TAG, "appConfig is null, do not intercept");
            return false;
        }
        return AppContext.getConfig(applyID).isDebug();
    }

    @Override
    protected void handleJsApi(IJsApiFragmentInterface obj, JsApiObject params, IJsApiCallback callback) {
        if (isDebug(obj) || ApkInfoHelper.isDebuggable(obj.getActivity())) {
            AccountLogUtil.log(TAG, "skip secure flag because app is debug");
            invokeSuccess(callback);
            return;
        }
        // A missing isForbid clears the flag, so callers must send true to block screenshots.
        boolean isForbid = params.getBoolean("isForbid", false);
        Window window = obj.getActivity().getWindow();
        if (isForbid) {
            window.addFlags(FLAG_SECURE);
        } else {
            window.clearFlags(FLAG_SECURE);
        }
        // Success is reported for both adding and clearing the flag.
        invokeSuccess(callback);
    }
}
