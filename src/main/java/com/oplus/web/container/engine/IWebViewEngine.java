package com.oplus.web.container.engine;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.oplus.web.container.engine.config.IEngineCapability;

/**
 * WebView Engine 接口抽象层
 * 
 * 该接口定义了 WebEngine 的基本操作：
 * - 初始化
 * - 创建 WebView 实例
 * - 能力查询与创建
 */
public interface IWebViewEngine {
    /**
     * 初始化引擎
     */
    public void init(Context context);

    /**
     * 创建 WebView 实例
     * 
     * @param context 上下文 Context
     * @param lifecycleOwner 生命周期持有者
     * @return IWebView 实例
     */
    IWebView createWebView(Context context, LifecycleOwner lifecycleOwner);

    /**
     * 检查是否支持指定能力
     * 
     * @param capabilityClass 能力类型
     * @return true 表示支持
     */
    <T extends IEngineCapability> boolean supportsCapability(Class<T> capabilityClass);
    
    /**
     * 创建指定能力的实现实例
     * 
     * @param capabilityClass 能力类型
     * @return 能力实例
     */
    <T extends IEngineCapability> T createCapability(Class<T> capabilityClass);
}
