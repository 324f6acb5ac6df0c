package com.oplus.web.container.engine.callback;

import com.oplus.web.container.engine.jsapi.IJsApiInterceptor;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * WebViewCallbackManager - WebView 回调管理器
 * 
 * 以整数 ID 注册和查找回调及 JsApiInterceptor 列表
 */
public final class WebViewCallbackManager {
    
    // 回调管理：使用"整数 key -> SoftReference"映射
    private static final ConcurrentHashMap<Integer, SoftReference<IWebViewCallback>> callbacks = new ConcurrentHashMap<>();
    /**
     * The counter starts at 1 and incrementAndGet returns the new value, so the first id is 2.
     * This means 0 can be kept to mean "not registered".
     */
    private static final AtomicInteger callbackIdCounter = new AtomicInteger(1);
    
    // JsApiInterceptor 管理：使用"整数 key -> List<IJsApiInterceptor>"映射
    private static final ConcurrentHashMap<Integer, List<IJsApiInterceptor>> interceptors = new ConcurrentHashMap<>();
    /**
     * The same scheme as callbackIdCounter applies: ids start at 2, and 0 means an empty or null
     * list.
     */
    private static final AtomicInteger interceptorIdCounter = new AtomicInteger(1);

    /**
     * 注册回调
     * 
     * @param callback 回调实例
     * @return 回调 ID，callback 为 null 时返回 0
     */
    public static int registerCallback(IWebViewCallback callback) {
        if (callback == null) {
            return 0;
        }
        // Registering the same callback twice gives two different ids. Both stay until each one is
        // removed.
        int id = callbackIdCounter.incrementAndGet();
        // Only a soft reference is held. The callback can be collected under memory pressure
        // unless the caller keeps a strong reference.
        callbacks.put(id, new SoftReference<>(callback));
        return id;
    }

    /**
     * 注册 JsApiInterceptor 列表
     * 
     * @param interceptorList JsApiInterceptor 列表
     * @return 拦截器 ID，列表为 null 或空时返回 0
     */
    public static int registerInterceptors(List<IJsApiInterceptor> interceptorList) {
        if (interceptorList == null || interceptorList.isEmpty()) {
            return 0;
        }
        int id = interceptorIdCounter.incrementAndGet();
        // The list is stored as given, so later changes the caller makes to it are visible through
        // getInterceptors.
        interceptors.put(id, interceptorList);
        return id;
    }

    /**
     * 根据 ID 获取回调
     * 
     * @param callbackId 回调 ID
     * @return 回调实例，如果不存在或已被 GC，返回 null
     */
    public static IWebViewCallback getCallback(int callbackId) {
        SoftReference<IWebViewCallback> ref = callbacks.get(callbackId);
        if (ref != null) {
            IWebViewCallback callback = ref.get();
            if (callback != null) {
                return callback;
            }
        }
        // Returns null for an unknown or removed id, or one whose callback was collected. A
        // collected entry stays in the map until removeCallback is called.
        return null;
    }

    /**
     * 根据 ID 获取 JsApiInterceptor 列表
     * 
     * @param interceptorId 拦截器 ID
     * @return JsApiInterceptor 列表，如果不存在，返回 null
     */
    public static List<IJsApiInterceptor> getInterceptors(int interceptorId) {
        return interceptors.get(interceptorId);
    }

    /**
     * 移除回调
     * 
     * @param callbackId 回调 ID
     */
    public static void removeCallback(int callbackId) {
        callbacks.remove(callbackId);
    }

    /**
     * 移除 JsApiInterceptor 列表
     * 
     * @param interceptorId 拦截器 ID
     */
    public static void removeInterceptors(int interceptorId) {
        interceptors.remove(interceptorId);
    }
}
