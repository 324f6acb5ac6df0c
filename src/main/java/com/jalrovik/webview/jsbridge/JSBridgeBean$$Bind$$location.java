/*
 * Holds one bridge method's metadata: the reflected Method, whether its result is cached and for
 * how long, whether it runs on the main thread, its numeric id and its declaring BaseJSInterface
 * class. It has no setters, so the values stay fixed after construction.
 */
package com.jalrovik.webview.jsbridge;

import java.lang.reflect.Method;

public class JSBridgeBean$$Bind$$location implements JSBridgeBean {

    private Method method;
    private boolean isCache;
    private long cacheTime;
    private boolean mainThread;
    private int methodId;
    private Class<? extends BaseJSInterface> clazz;
    

    /**
     * Stores each argument as given with no checks, so a null method or class is returned
     * unchanged by its getter.
     */
    public JSBridgeBean$$Bind$$location(Method method, boolean isCache, long cacheTime, boolean mainThread, int methodId, Class<? extends BaseJSInterface> clazz) {
        this.method = method;
        this.isCache = isCache;
        this.cacheTime = cacheTime;
        this.mainThread = mainThread;
        this.methodId = methodId;
        this.clazz = clazz;
    }

    @Override
    public long getCacheTime() {
        return cacheTime;
    }

    @Override
    public Class<? extends BaseJSInterface> getClazz() {
        return clazz;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public int getMethodId() {
        return methodId;
    }

    @Override
    public boolean isCache() {
        return isCache;
    }

    @Override
    public boolean isMainThread() {
        return mainThread;
    }
}
