package com.oplus.web.container.engine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.oplus.web.container.engine.callback.IWebViewCallback;
import com.oplus.web.container.engine.config.IValueCallbackWrapper;
import com.oplus.web.container.engine.config.IWebViewSettings;
import com.oplus.web.container.engine.config.VisualStateCallback;
import com.oplus.web.container.engine.jsapi.IJsApiInterceptor;

import java.util.Map;

/**
 * WebView 统一接口
 * 
 * 支持：
 * - 基本操作（加载、前进、刷新）
 * - 导航状态查询（canGoBack、getUrl、getTitle、getProgress）
 * - JsApiInterceptor 集成
 * - Bridge 管理
 * - 生命周期管理（onResume、onPause、onDestroy）
 * - 配置管理（IWebViewSettings）
 */
public interface IWebView {

    /**
     * 获取 WebView View 对象
     * 
     * @return WebView View 实例
     */
    View getWebView();

    /**
     * 加载指定的 URL
     * 
     * @param url 目标URL
     */
    void loadUrl(String url);

    /**
     * 带自定义头部加载指定的 URL
     * 
     * @param url 目标URL
     * @param additionalHttpHeaders 额外的请求头
     */
    void loadUrlWithHeaders(String url, Map<String, String> additionalHttpHeaders);

    /**
     * 执行 JavaScript 代码
     * 
     * @param script 脚本
     */
    void evaluateScript(String script);

    /**
     * 执行 JavaScript 代码并获取结果
     * 
     * @param script 要执行的 JavaScript 代码
     * @param callback 结果回调
     */
    void evaluateJavascript(String script, IValueCallbackWrapper<String> callback);

    /**
     * 返回是否可以后退
     * 
     * @return true 表示可以后退
     */
    boolean canGoBack();

    /**
     * 前进
     */
    void goForward();

    /**
     * 刷新页面
     */
    void reload();

    /**
     * 停止加载
     */
    void stopLoading();

    /**
     * 获取当前页面 URL
     * 
     * @return 当前 URL
     */
    String getUrl();

    /**
     * 获取原始页面 URL
     * 
     * @return 原始 URL
     */
    String getOriginalUrl();

    /**
     * 获取页面加载进度
     * 
     * @return 加载进度
     */
    int getProgress();

    /**
     * 获取页面标题
     * 
     * @return 页面标题
     */
    String getTitle();

    /**
     * 保存 WebView 状态
     * 
     * @param outState 输出 Bundle
     */
    void saveState(Bundle outState);

    /**
     * 恢复 WebView 状态
     * 
     * @param inState 输入 Bundle
     */
    void restoreState(Bundle inState);

    // ==================== JsApiInterceptor 相关 ====================

    /**
     * 注册 JavaScript API 拦截器
     */
    void addJsApiInterceptor(IJsApiInterceptor interceptor);

    /**
     * 获取 WebView 配置
     * 
     * @return IWebViewSettings 实例
     */
    IWebViewSettings getSettings();

    // ==================== 生命周期方法 ====================

    /**
     * 处理 Activity/Fragment Resume 事件
     */
    void onResume();

    /**
     * 处理 Activity/Fragment Pause 事件
     */
    void onPause();

    /**
     * 处理 Activity/Fragment Destroy 事件
     */
    void onDestroy();

    /**
     * 销毁 WebView
     */
    void destroy();

    /**
     * 清理缓存
     */
    void clearCache();

    /**
     * post 数据
     */
    void postData(String url, byte[] postData);

    /**
     * 是否已销毁
     */
    boolean isDestroyed();

    // ==================== Bridge 相关 ====================

    /**
     * 注册 JavaScript Bridge
     * 
     * @param bridge Bridge 对象
     */
    void addJavascriptInterface(Object bridge, String tag);

    /**
     * attach JavaScript Bridge
     * 
     * @param bridge Bridge 对象
     */
    void attachBridge(Object bridge);

    /**
     * 获取 JavaScript Bridge
     * 
     * @return Bridge 对象
     */
    Object getJavascriptBridge();

    /**
     * 移除 JavaScript Bridge
     * 
     * @param bridge Bridge 对象
     */
    void removeBridge(Object bridge);

    /**
     * 获取 WebView 内核对象
     * 
     * @return 内核对象
     */
    Object getWebViewCore();

    /**
     * 设置 WebView 回调
     * 
     * @param callback 回调实例
     */
    void setCallback(IWebViewCallback callback);

    // ==================== 其他功能方法 ====================

    /**
     * 设置垂直滚动条是否启用
     * 
     * @param enabled true 表示启用
     * @return 结果
     */
    boolean setVerticalScrollEnabled(boolean enabled);

    /**
     * 设置 JavaScript 是否启用
     * 
     * @param enabled true 表示启用
     * @return 结果
     */
    boolean setJavaScriptEnabledFlag(boolean enabled);

    /**
     * 设置调试模式
     * 
     * @param debuggable true 表示启用调试
     */
    void setDebuggable(boolean debuggable);

    /**
     * 设置背景颜色
     * 
     * @param backgroundColor 背景颜色
     */
    void setBackgroundColor(int backgroundColor);

    /**
     * 暂停定时器
     */
    void pauseTimers();

    /**
     * 继续定时器
     */
    void resumeTimers();

    /**
     * 设置强制深色模式是否允许
     * 
     * @param allowed true 表示允许
     */
    void setForceDarkAllowed(boolean allowed);

    /**
     * post VisualState 回调
     * 
     * @param requestId 请求 ID
     * @param callback 回调
     */
    void postVisualStateCallback(long requestId, VisualStateCallback callback);

    /**
     * 获取上下文
     * 
     * @return Context
     */
    Context getContext();

    /**
     * 创建 JsApiInterceptor 实例
     * 
     * @param tag 标签
     * @param bridgeName Bridge 名称
     * @param method 方法名
     * @return JsApiInterceptor 实例
     */
    IJsApiInterceptor createJsApiInterceptor(String tag, String bridgeName, String method);
}
