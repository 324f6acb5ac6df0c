/*
 * Looks up the public openAliyunFace(JSONObject, JsCallback) method on JSMethod by reflection and
 * puts it into the caller's map under that same name, wrapped in a JSBridgeBean$$Bind$$aliface.
 * The id 84 given to the bean is the id the aliface id loader registers for this method.
 */
package com.js.bridge.template;

import com.jalrovik.aliface.js.JSMethod;
import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.JSBridgeBean;
import com.jalrovik.webview.jsbridge.JSBridgeBean$$Bind$$aliface;
import com.jalrovik.webview.jsbridge.JSIBind;
import com.jalrovik.webview.jsbridge.JsCallback;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

/**
 * Binds JS bridge method names to their reflective handlers.
 */
public class JSBridge$$BindMethod$$aliface implements JSIBind {

    /**
     * Created only so that getClass() can supply JSMethod's runtime class; loadInto never calls a
     * method on this object.
     */
    private BaseJSInterface jsInterface = new JSMethod();

    @Override
    public void loadInto(Map<String, JSBridgeBean> methodMap) {
        try {
            // getMethod matches only a public method with exactly these parameter types, so a
            // renamed method or a changed signature throws NoSuchMethodException and nothing is
            // put.
            Method openAliyunFaceMethod = jsInterface.getClass().getMethod("openAliyunFace",JSONObject.class,JsCallback.class);
            methodMap.put("openAliyunFace",new JSBridgeBean$$Bind$$aliface(openAliyunFaceMethod,false,0,true,84,com.jalrovik.aliface.js.JSMethod.class));
        } catch (NoSuchMethodException e) {
           // The failure is only printed, so loadInto returns normally and the map has no
           // openAliyunFace entry.
           e.printStackTrace();
        }
    }
}
