/*
 * Exposes face liveness detection to web page script through JS bridge method 17. onFaceDetect
 * takes the current activity from the FragmentWebManager injected by setFragmentWebManager, starts
 * LivingDetect.faceDetect, and maps its callbacks onto JsCallback. Success passes the result JSON,
 * while cancel and failure both report false with no data.
 */
package com.nearme.living.js;

import android.app.Activity;

import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.FragmentWebManager;
import com.jalrovik.webview.jsbridge.JsCallback;
import com.nearme.annotation.JSBridge;
import com.nearme.living.LivingDetect;

import org.json.JSONObject;

/**
 * @description: 活体检测js交互实现
 */
public class JSMethod implements BaseJSInterface {
    private FragmentWebManager fragmentWebManager;

    @JSBridge(methodId = 17)
    public void onFaceDetect(JSONObject jsonObject, final JsCallback callback){
        // setFragmentWebManager must have been called before this point, because the field is used
        // without a null check.
        Activity activity = fragmentWebManager.getCurrentActivity();
        if(activity != null && jsonObject != null){
            LivingDetect.faceDetect(activity, jsonObject,
                new LivingDetect.DetectCallback() {
                    @Override
                    public void onDetect(JSONObject result) {
                        JsCallback.invokeJsCallback(callback, true, result, null);
                    }

                    @Override
                    public void onDetectCancel() {
                        JsCallback.invokeJsCallback(callback, false, null, null);
                    }

                    @Override
                    public void onDetectFailed(String msg) {
                        JsCallback.invokeJsCallback(callback, false, null, null);
                    }
                });
        }else{
            // A missing activity or null JSON is answered at once with false, an empty object and
            // a message, and detection is not started.
            JsCallback
                .invokeJsCallback(callback, false, new JSONObject(), "data can not be null");
        }

    }

    @Override
    public void setFragmentWebManager(FragmentWebManager fragmentWebManager) {
        this.fragmentWebManager = fragmentWebManager;
    }
}
