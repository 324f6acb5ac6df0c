/*
 * Read-only view of a bridge method: reflected Method, cache settings, thread choice, id and
 * declaring class.
 */
package com.jalrovik.webview.jsbridge;

import java.lang.reflect.Method;

public interface JSBridgeBean {

    public long getCacheTime();

    public Class<? extends BaseJSInterface> getClazz();

    public Method getMethod();

    public int getMethodId();

    public boolean isCache();

    public boolean isMainThread();
}
