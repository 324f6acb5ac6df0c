/*
 * Finds four TzhLivingJsInterfaceMethod handlers by reflection: onFaceDetect,
 * onIDCardScanTwoSides, idCardAlbumSelectByUrl and onIDCardDetect, each taking (JSONObject,
 * JsCallback). Each is put into the caller's map under its JS name inside a
 * JSBridgeBean$$Bind$$tzhliving. The ids 17, 21, 83 and 20 match the tzhliving id loader, and
 * every entry passes false, 0, true.
 */
package com.js.bridge.template;

import com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod;
import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.JSBridgeBean;
import com.jalrovik.webview.jsbridge.JSBridgeBean$$Bind$$tzhliving;
import com.jalrovik.webview.jsbridge.JSIBind;
import com.jalrovik.webview.jsbridge.JsCallback;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

/**
 * Binds JS bridge method names to their reflective handlers.
 */
public class JSBridge$$BindMethod$$tzhliving implements JSIBind {

    /**
     * Used only for getClass(); none of its methods are called here.
     */
    private BaseJSInterface jsInterface = new TzhLivingJsInterfaceMethod();

    @Override
    public void loadInto(Map<String, JSBridgeBean> methodMap) {
        // The four lookups run in sequence inside one try, so a missing handler stops every lookup
        // after it.
        try {
            Method onFaceDetectMethod = jsInterface.getClass().getMethod("onFaceDetect",JSONObject.class,JsCallback.class);
            methodMap.put("onFaceDetect",new JSBridgeBean$$Bind$$tzhliving(onFaceDetectMethod,false,0,true,17,TzhLivingJsInterfaceMethod.class));
            Method onIDCardScanTwoSidesMethod = jsInterface.getClass().getMethod("onIDCardScanTwoSides",JSONObject.class,JsCallback.class);
            methodMap.put("onIDCardScanTwoSides",new JSBridgeBean$$Bind$$tzhliving(onIDCardScanTwoSidesMethod,false,0,true,21,TzhLivingJsInterfaceMethod.class));
            Method idCardAlbumSelectByUrlMethod = jsInterface.getClass().getMethod("idCardAlbumSelectByUrl",JSONObject.class,JsCallback.class);
            // Id 83 is registered between 21 and 20. Registration order follows the lookup lines,
            // not the ids.
            methodMap.put("idCardAlbumSelectByUrl",new JSBridgeBean$$Bind$$tzhliving(idCardAlbumSelectByUrlMethod,false,0,true,83,TzhLivingJsInterfaceMethod.class));
            Method onIDCardDetectMethod = jsInterface.getClass().getMethod("onIDCardDetect",JSONObject.class,JsCallback.class);
            methodMap.put("onIDCardDetect",new JSBridgeBean$$Bind$$tzhliving(onIDCardDetectMethod,false,0,true,20,TzhLivingJsInterfaceMethod.class));
        } catch (NoSuchMethodException e) {
           // The exception is printed and loadInto returns, keeping whatever was put before the
           // failure.
           e.printStackTrace();
        }
    }
}
