/*
 * Lazily created singleton that answers lookups against the shared Warehouse.methodMap, keyed by
 * method name. findClass returns the class held by the bean under a key, and findJSBridgeBean
 * returns the bean itself. Both return null for an empty key or for a missing or null entry, so
 * the map must be filled before lookups can succeed.
 */
package com.jalrovik.webview.jsbridge;

import android.text.TextUtils;

public class JSIBindUtil {
    /**
     * Volatile so that getInstance's double-checked locking publishes a fully built instance to
     * other threads.
     */
    private volatile static JSIBindUtil mInstance;

    private JSIBindUtil() {
    }

    private Class<? extends BaseJSInterface> getClazz(String jsRequestBean) {

        if (TextUtils.isEmpty(jsRequestBean)) {
            return null;
        }
        if (Warehouse.methodMap.containsKey(jsRequestBean) && Warehouse.methodMap.get(jsRequestBean) != null) {
            JSBridgeBean bean = Warehouse.methodMap.get(jsRequestBean);
            return null != bean ? bean.getClazz() : null;
        } else {
            return null;
        }
    }

    public static JSIBindUtil getInstance() {
        if (mInstance == null) {
            synchronized (JSIBindUtil.class) {
                if (mInstance == null) {
                    mInstance = new JSIBindUtil();
                }
            }
        }
        return mInstance;
    }

    private JSBridgeBean getJSBridgeBean(String methodName) {

        if (TextUtils.isEmpty(methodName)) {
            return null;
        }
        if (Warehouse.methodMap.containsKey(methodName) && Warehouse.methodMap.get(methodName) != null) {
            return Warehouse.methodMap.get(methodName);
        } else {
            return null;
        }
    }

    public Class findClass(String className) {
        return getClazz(className);
    }


    public JSBridgeBean findJSBridgeBean(String methodName) {
        return getJSBridgeBean(methodName);
    }

}
