/*
 * Registers tencOcr and tencFaceDetect from TencLivingJsInterfaceMethod. Each is found by
 * reflection with parameters (JSONObject, JsCallback) and put into the caller's map under its JS
 * name. The wrapping JSBridgeBean$$Bind$$tencliving carries id 102 or 103, matching the tencliving
 * id loader.
 */
package com.js.bridge.template;

import com.jalrovik.common.TencLivingJsInterfaceMethod;
import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.JSBridgeBean;
import com.jalrovik.webview.jsbridge.JSBridgeBean$$Bind$$tencliving;
import com.jalrovik.webview.jsbridge.JSIBind;
import com.jalrovik.webview.jsbridge.JsCallback;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

/**
 * Binds JS bridge method names to their reflective handlers.
 */
public class JSBridge$$BindMethod$$tencliving implements JSIBind {

    /**
     * Instantiated only to provide its runtime class to getMethod.
     */
    private BaseJSInterface jsInterface = new TencLivingJsInterfaceMethod();

    @Override
    public void loadInto(Map<String, JSBridgeBean> methodMap) {
        try {
            Method tencOcrMethod = jsInterface.getClass().getMethod("tencOcr",JSONObject.class,JsCallback.class);
            methodMap.put("tencOcr",new JSBridgeBean$$Bind$$tencliving(tencOcrMethod,false,0,true,102,TencLivingJsInterfaceMethod.class));
            Method tencFaceDetectMethod = jsInterface.getClass().getMethod("tencFaceDetect",JSONObject.class,JsCallback.class);
            // If the tencOcr lookup throws, this line never runs and neither name is registered.
            methodMap.put("tencFaceDetect",new JSBridgeBean$$Bind$$tencliving(tencFaceDetectMethod,false,0,true,103,TencLivingJsInterfaceMethod.class));
        } catch (NoSuchMethodException e) {
           // The exception is printed, not rethrown, so the caller cannot tell that entries are
           // missing.
           e.printStackTrace();
        }
    }
}
