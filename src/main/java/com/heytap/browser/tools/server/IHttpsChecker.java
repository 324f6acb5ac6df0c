package com.heytap.browser.tools.server;

/**
 * https相关回调接口，用于自己开发https检测
 */
public interface IHttpsChecker {
    /**
     * 选择使用https回调
     *
     * @param httpsUrl 当前url地址
     */
    void onHttpsUrlSelected(String httpsUrl);

    /**
     * 自定义https检测逻辑
     *
     * @param httpsUrl 当前url地址
     * @return true 当前访问https有效，false 当前访问https无效，我们会用http替代https
     */
    boolean isValidHttpsUrl(String httpsUrl);
}
