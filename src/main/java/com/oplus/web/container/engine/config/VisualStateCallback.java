package com.oplus.web.container.engine.config;

/**
 * WebView VisualState 回调接口
 */
public interface VisualStateCallback {
    /**
     * VisualState 回调完成时调用
     * 
     * @param requestId 请求 ID
     */
    void onVisualStateComplete(long requestId);
}
