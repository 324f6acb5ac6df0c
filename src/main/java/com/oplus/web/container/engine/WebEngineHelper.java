package com.oplus.web.container.engine;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.oplus.web.container.engine.impl.CustomWebViewEngine;
import com.oplus.web.container.engine.impl.SystemWebViewEngine;

/**
 * Creates an IWebView for the requested engine type. The system engine serves as the fallback
 * whenever the custom engine cannot be created.
 */
public class WebEngineHelper {
    
    /**
     * WebEngine 类型枚举
     */
    public enum EngineType {
        SYSTEM,    // 系统 WebView
        CUSTOM     // 定制 WebView
    }
    
    /**
     * 根据类型创建对应的 WebView 实例
     * 
     * @param context Android Context
     * @param engineType WebEngine 类型
     * @param lifecycleOwner 生命周期持有者
     * @return IWebView 实例
     */
    public static IWebView createWebView(Context context, EngineType engineType, LifecycleOwner lifecycleOwner) {
        // A null engineType throws NullPointerException here, because switching on an enum
        // dereferences it.
        switch (engineType) {
            case SYSTEM:
                return new SystemWebViewEngine().createWebView(context, lifecycleOwner);
            case CUSTOM:
                // This falls back only when the custom engine throws an Exception. Callers get a
                // system WebView without being told which engine they received.
                try {
                    return new CustomWebViewEngine().createWebView(context, lifecycleOwner);
                } catch (Exception e) {
                    // 如果定制引擎不可用，回退到系统引擎
                    return new SystemWebViewEngine().createWebView(context, lifecycleOwner);
                }
            // Current enum values never reach this branch. Any constant added later gets the
            // system engine.
            default:
                return new SystemWebViewEngine().createWebView(context, lifecycleOwner);
        }
    }
    
    /**
     * 根据类型创建对应的 WebView 实例，System 引擎带构造参数
     * 
     * @param context Android Context
     * @param engineType WebEngine 类型
     * @param lifecycleOwner 生命周期持有者
     * @param disableDuplicateTagRemoval 传给 SystemWebViewEngine 构造函数的参数
     * @return IWebView 实例
     */
    public static IWebView createWebViewWithSystemFallback(Context context, EngineType engineType, 
            LifecycleOwner lifecycleOwner, boolean disableDuplicateTagRemoval) {
        // The CUSTOM branch ignores disableDuplicateTagRemoval. Only the system paths use it.
        switch (engineType) {
            case SYSTEM:
                return new SystemWebViewEngine(disableDuplicateTagRemoval).createWebView(context, lifecycleOwner);
            case CUSTOM:
                try {
                    return new CustomWebViewEngine().createWebView(context, lifecycleOwner);
                } catch (Exception e) {
                    // 如果定制引擎不可用，回退到系统引擎
                    return new SystemWebViewEngine(disableDuplicateTagRemoval).createWebView(context, lifecycleOwner);
                }
            default:
                return new SystemWebViewEngine(disableDuplicateTagRemoval).createWebView(context, lifecycleOwner);
        }
    }
}
