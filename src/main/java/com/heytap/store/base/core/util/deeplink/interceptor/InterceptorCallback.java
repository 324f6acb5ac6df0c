package com.heytap.store.base.core.util.deeplink.interceptor;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;

/**
 * 拦截器回调
 */
public interface InterceptorCallback {
    /**
     * 继续往下执行
     *
     * @param postcard 即将继续的DeepLinkInterpreter
     */
    void onContinue(DeepLinkInterpreter postcard);

    /**
     * 中断路由流程
     *
     * @param postcard 即将中断的DeepLinkInterpreter
     */
    void onInterrupt(DeepLinkInterpreter postcard);
}
