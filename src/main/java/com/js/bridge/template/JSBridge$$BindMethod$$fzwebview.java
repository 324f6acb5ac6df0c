/*
 * Registers the fzwebview bridge methods. For each JS name it finds the public handler with
 * parameters (JSONObject, JsCallback) on either JSInterfaceMethod or JSCommondMethod. It puts that
 * handler into the caller's map under the same name, wrapped in a JSBridgeBean$$Bind$$fzwebview
 * together with a numeric id and the declaring class. All lookups share one try block, so the
 * first missing method stops every later registration, while entries already put stay in the map.
 * Map.put replaces any entry already held under one of these names, with no check.
 */
package com.js.bridge.template;

import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.JSBridgeBean;
import com.jalrovik.webview.jsbridge.JSBridgeBean$$Bind$$fzwebview;
import com.jalrovik.webview.jsbridge.JSIBind;
import com.jalrovik.webview.jsbridge.JsCallback;
import com.jalrovik.webview.jsmethod.JSCommondMethod;
import com.jalrovik.webview.jsmethod.JSInterfaceMethod;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

/**
 * Binds JS bridge method names to their reflective handlers.
 */
public class JSBridge$$BindMethod$$fzwebview implements JSIBind {

    /**
     * Used only for getClass(). Its runtime class, JSInterfaceMethod, is searched for the
     * device-info, bar-height and permission handlers.
     */
    private BaseJSInterface interfaceMethod = new JSInterfaceMethod();
    /**
     * Plays the same role for JSCommondMethod, which supplies every handler after the "Common
     * Method" marker.
     */
    private BaseJSInterface commonMethod = new JSCommondMethod();

    @Override
    public void loadInto(Map<String, JSBridgeBean> methodMap) {
        // One try block guards all the lookups, so their order matters: a NoSuchMethodException at
        // any line skips every put after it.
        try {
            // Interface Method
            Method getBaseDeviceInfoMethod = interfaceMethod.getClass().getMethod("getBaseDeviceInfo", JSONObject.class, JsCallback.class);
            // The JSInterfaceMethod device-info entries pass true, 0, false as their three middle
            // arguments. Id 49 is the number the fzwebview id loader registers for
            // getBaseDeviceInfo.
            methodMap.put("getBaseDeviceInfo", new JSBridgeBean$$Bind$$fzwebview(getBaseDeviceInfoMethod, true, 0, false, 49, JSInterfaceMethod.class));

            Method getSIMDeviceInfoMethod = interfaceMethod.getClass().getMethod("getSIMDeviceInfo", JSONObject.class, JsCallback.class);
            // Ids 50, 51 and 52 follow for the SIM, net and storage lookups, each with the same
            // true, 0, false arguments as getBaseDeviceInfo.
            methodMap.put("getSIMDeviceInfo", new JSBridgeBean$$Bind$$fzwebview(getSIMDeviceInfoMethod, true, 0, false, 50, JSInterfaceMethod.class));

            Method getNetDeviceInfoMethod = interfaceMethod.getClass().getMethod("getNetDeviceInfo", JSONObject.class, JsCallback.class);
            methodMap.put("getNetDeviceInfo", new JSBridgeBean$$Bind$$fzwebview(getNetDeviceInfoMethod, true, 0, false, 51, JSInterfaceMethod.class));

            Method getStorageDeviceInfoMethod = interfaceMethod.getClass().getMethod("getStorageDeviceInfo", JSONObject.class, JsCallback.class);
            methodMap.put("getStorageDeviceInfo", new JSBridgeBean$$Bind$$fzwebview(getStorageDeviceInfoMethod, true, 0, false, 52, JSInterfaceMethod.class));

            Method getStatusBarHeightMethod = interfaceMethod.getClass().getMethod("getStatusBarHeight", JSONObject.class, JsCallback.class);
            // The status bar entry uses id 60 and the action bar entry uses id 68, with the same
            // argument pattern. The gap between the ids does not matter to the map, because the
            // map is keyed by name and the ids only travel inside the bean.
            methodMap.put("getStatusBarHeight", new JSBridgeBean$$Bind$$fzwebview(getStatusBarHeightMethod, true, 0, false, 60, JSInterfaceMethod.class));

            Method getActionBarHeightMethod = interfaceMethod.getClass().getMethod("getActionBarHeight", JSONObject.class, JsCallback.class);
            methodMap.put("getActionBarHeight", new JSBridgeBean$$Bind$$fzwebview(getActionBarHeightMethod, true, 0, false, 68, JSInterfaceMethod.class));

            Method useNativePermissionMethod=interfaceMethod.getClass().getMethod("useNativePermission",JSONObject.class,JsCallback.class);
            // Unlike the other JSInterfaceMethod entries, useNativePermission passes false, 0,
            // true, which is the pattern most JSCommondMethod entries use. Its id is 92.
            methodMap.put("useNativePermission",new JSBridgeBean$$Bind$$fzwebview(useNativePermissionMethod,false,0, true,92,JSInterfaceMethod.class));
            // Common Method
            Method setClientTitleMethod = commonMethod.getClass().getMethod("setClientTitle", JSONObject.class, JsCallback.class);
            // From here on the receiver class is JSCommondMethod. Each bean's last argument names
            // the same class whose getClass() was searched for that handler.
            methodMap.put("setClientTitle", new JSBridgeBean$$Bind$$fzwebview(setClientTitleMethod, false, 0, true, 1, JSCommondMethod.class));

            Method onFinishMethod = commonMethod.getClass().getMethod("onFinish", JSONObject.class, JsCallback.class);
            methodMap.put("onFinish", new JSBridgeBean$$Bind$$fzwebview(onFinishMethod, false, 0, true, 4,JSCommondMethod.class));

            Method onFinishAllMethod = commonMethod.getClass().getMethod("onFinishAll", JSONObject.class, JsCallback.class);
            methodMap.put("onFinishAll", new JSBridgeBean$$Bind$$fzwebview(onFinishAllMethod, false, 0, true, 5,JSCommondMethod.class));

            Method showToastMethod = commonMethod.getClass().getMethod("showToast", JSONObject.class, JsCallback.class);
            methodMap.put("showToast", new JSBridgeBean$$Bind$$fzwebview(showToastMethod, false, 0, true, 8,JSCommondMethod.class));

            Method getTokenMethod = commonMethod.getClass().getMethod("getToken", JSONObject.class, JsCallback.class);
            // getToken, refresh, getHeader, getDeviceInfo, isSupportNfc, getHeytapID and
            // backControl pass false as the last boolean. The other common entries pass true.
            methodMap.put("getToken", new JSBridgeBean$$Bind$$fzwebview(getTokenMethod, false, 0, false, 12,JSCommondMethod.class));

            Method returnToSpecificPageMethod = commonMethod.getClass().getMethod("returnToSpecificPage", JSONObject.class, JsCallback.class);
            methodMap.put("returnToSpecificPage", new JSBridgeBean$$Bind$$fzwebview(returnToSpecificPageMethod, false, 0, true, 14,JSCommondMethod.class));

            Method refreshMethod = commonMethod.getClass().getMethod("refresh", JSONObject.class, JsCallback.class);
            methodMap.put("refresh", new JSBridgeBean$$Bind$$fzwebview(refreshMethod, false, 0, false, 15,JSCommondMethod.class));

            Method getHeaderMethod = commonMethod.getClass().getMethod("getHeader", JSONObject.class, JsCallback.class);
            methodMap.put("getHeader", new JSBridgeBean$$Bind$$fzwebview(getHeaderMethod, false, 0, false, 19,JSCommondMethod.class));

            Method getDeviceInfoMethod = commonMethod.getClass().getMethod("getDeviceInfo", JSONObject.class, JsCallback.class);
            // getDeviceInfo is the only JSCommondMethod entry whose first boolean is true,
            // matching the device-info entries above. Its id is 24.
            methodMap.put("getDeviceInfo", new JSBridgeBean$$Bind$$fzwebview(getDeviceInfoMethod, true, 0, false, 24,JSCommondMethod.class));

            Method pickPhotoMethod = commonMethod.getClass().getMethod("pickPhoto", JSONObject.class, JsCallback.class);
            // Ids need not follow registration order: pickPhoto (23) is put after getDeviceInfo
            // (24).
            methodMap.put("pickPhoto", new JSBridgeBean$$Bind$$fzwebview(pickPhotoMethod, false, 0, true, 23,JSCommondMethod.class));

            Method showKeyBoardMethod = commonMethod.getClass().getMethod("showKeyBoard", JSONObject.class, JsCallback.class);
            methodMap.put("showKeyBoard", new JSBridgeBean$$Bind$$fzwebview(showKeyBoardMethod, false, 0, true, 29,JSCommondMethod.class));

            Method isSupportNfcMethod = commonMethod.getClass().getMethod("isSupportNfc", JSONObject.class, JsCallback.class);
            methodMap.put("isSupportNfc", new JSBridgeBean$$Bind$$fzwebview(isSupportNfcMethod, false, 0, false, 34,JSCommondMethod.class));

            Method getHeytapIDMethod = commonMethod.getClass().getMethod("getHeytapID", JSONObject.class, JsCallback.class);
            methodMap.put("getHeytapID", new JSBridgeBean$$Bind$$fzwebview(getHeytapIDMethod, false, 0, false, 54,JSCommondMethod.class));

            Method useNativeCacheResourceMethod = commonMethod.getClass().getMethod("useNativeCacheResource", JSONObject.class, JsCallback.class);
            // Ids 75, 76 and 77 go to the cache, header and input resource handlers, in that
            // order.
            methodMap.put("useNativeCacheResource", new JSBridgeBean$$Bind$$fzwebview(useNativeCacheResourceMethod, false, 0, true, 75,JSCommondMethod.class));

            Method useNativeHeaderResourceMethod = commonMethod.getClass().getMethod("useNativeHeaderResource", JSONObject.class, JsCallback.class);
            methodMap.put("useNativeHeaderResource", new JSBridgeBean$$Bind$$fzwebview(useNativeHeaderResourceMethod, false, 0, true, 76,JSCommondMethod.class));

            Method useNativeInputResourceMethod = commonMethod.getClass().getMethod("useNativeInputResource", JSONObject.class, JsCallback.class);
            methodMap.put("useNativeInputResource", new JSBridgeBean$$Bind$$fzwebview(useNativeInputResourceMethod, false, 0, true, 77,JSCommondMethod.class));

            Method backControlMethod = commonMethod.getClass().getMethod("backControl", JSONObject.class, JsCallback.class);
            // backControl gets id 65, which falls out of order between 77 and 90. Because put keys
            // on the name, id order has no effect on the map.
            methodMap.put("backControl", new JSBridgeBean$$Bind$$fzwebview(backControlMethod, false, 0, false, 65,JSCommondMethod.class));

            Method sendLocalBroadCastMethod = commonMethod.getClass().getMethod("sendLocalBroadCast", JSONObject.class, JsCallback.class);
            methodMap.put("sendLocalBroadCast", new JSBridgeBean$$Bind$$fzwebview(sendLocalBroadCastMethod, false, 0, true, 90,JSCommondMethod.class));

            Method openSecureMethod=commonMethod.getClass().getMethod("openSecure",JSONObject.class,JsCallback.class);
            // openSecure, with id 88, is the last lookup, so a failure at any earlier lookup
            // leaves it unregistered.
            methodMap.put("openSecure",new JSBridgeBean$$Bind$$fzwebview(openSecureMethod,false,0,true,88,JSCommondMethod.class));
        } catch (NoSuchMethodException e) {
           // The exception is printed and swallowed. The caller receives no error and gets a map
           // holding only the entries put before the failure.
           e.printStackTrace();
        }
    }
}
