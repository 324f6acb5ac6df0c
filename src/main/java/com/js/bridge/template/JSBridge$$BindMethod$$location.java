/*
 * Looks up getClientLocation and getLocationDeviceInfo, each taking (JSONObject, JsCallback), on
 * LocationJSMethod by reflection. Each is put into the caller's map under its JS name, wrapped in
 * a JSBridgeBean$$Bind$$location with id 9 or 53, the ids the location id loader registers.
 */
package com.js.bridge.template;

import com.jalrovik.location.LocationJSMethod;
import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.JSBridgeBean;
import com.jalrovik.webview.jsbridge.JSBridgeBean$$Bind$$location;
import com.jalrovik.webview.jsbridge.JSIBind;
import com.jalrovik.webview.jsbridge.JsCallback;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

/**
 * Binds JS bridge method names to their reflective handlers.
 */
public class JSBridge$$BindMethod$$location implements JSIBind {

    /**
     * Only the runtime class of this object is used, for the two getMethod lookups.
     */
    private BaseJSInterface jsInterface = new LocationJSMethod();

    @Override
    public void loadInto(Map<String, JSBridgeBean> methodMap) {
        try {
            Method getClientLocationMethod = jsInterface.getClass().getMethod("getClientLocation",JSONObject.class,JsCallback.class);
            methodMap.put("getClientLocation",new JSBridgeBean$$Bind$$location(getClientLocationMethod,false,0,true,9,LocationJSMethod.class));
            Method getLocationDeviceInfoMethod = jsInterface.getClass().getMethod("getLocationDeviceInfo",JSONObject.class,JsCallback.class);
            // Both entries pass false, 0, true. If getClientLocation is missing, this second
            // lookup never runs either.
            methodMap.put("getLocationDeviceInfo",new JSBridgeBean$$Bind$$location(getLocationDeviceInfoMethod,false,0,true,53,LocationJSMethod.class));
        } catch (NoSuchMethodException e) {
           // The failure is only printed, and loadInto still returns normally.
           e.printStackTrace();
        }
    }
}
