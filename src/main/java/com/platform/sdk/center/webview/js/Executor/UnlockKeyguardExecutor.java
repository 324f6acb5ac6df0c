/*
 * Handles "unlockKeyguard": a page on an unlocked device gets an immediate empty success, and a
 * locked device gets a dismiss request on the UI thread. Success is reported only when the
 * dismissal succeeds.
 */
package com.platform.sdk.center.webview.js.Executor;

import android.os.Build;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.sdk.center.utils.AcKeyguardUtils;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import org.json.JSONObject;

/**
 * desc 若当前处于锁屏，请求解除锁屏，解除成功后回调
 */
@SecurityExecutor(score = 0)
@JsApi(method = "unlockKeyguard", product = "vip")
@Keep
public class UnlockKeyguardExecutor extends BaseJsApiExecutor {

    public static final String TAG = "UnlockKeyguardExecutor";

    @Override
    public void handleJsApi(final IJsApiFragment fragment, JsApiObject jsApiObject, final IJsApiCallback jsApiCallback) {
        // The whole request object is written to the debug log.
        UCLogUtil.d(TAG, "vip.unlockKeyguard()   object = " + jsApiObject.toString());
        if (AcKeyguardUtils.isKeyguardLocked(fragment.getActivity())) {
            // The dismiss request is wrapped in a Runnable so it can be posted to the UI thread,
            // with a delay on older platforms.
            Runnable runnable = () -> AcKeyguardUtils.requestDismissKeyguard(fragment.getActivity(), new AcKeyguardUtils.KeyguardDismissCallback() {
                @Override
                public void onDismissSucceeded() {
                    // Success is delivered with an empty JSON object, the same reply as the
                    // not-locked case.
                    invokeSuccess(jsApiCallback, new JSONObject());
                }

                @Override
                public void onDismissFailed() {
                    // A failed or cancelled dismissal is only logged, so the page's callback stays
                    // unanswered.
                    UCLogUtil.i(TAG, "requestDismissKeyguard DismissCancelled");
                }
            });

            long delay = 0;
            // Android 9 及以下延迟 500ms 执行
            if (Build.VERSION.SDK_INT <= 28) {
                // SDK level 28 is Android 9, so API 29 and later keep a delay of 0.
                delay = 500;
            }
            BackgroundExecutor.runOnUiThread(runnable, delay);
        } else {
            invokeSuccess(jsApiCallback, new JSONObject());
        }
    }
}
