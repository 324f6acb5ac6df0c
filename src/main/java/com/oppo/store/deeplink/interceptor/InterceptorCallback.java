package com.oppo.store.deeplink.interceptor;

import com.oppo.store.deeplink.DeepLinkInterpreter;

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
