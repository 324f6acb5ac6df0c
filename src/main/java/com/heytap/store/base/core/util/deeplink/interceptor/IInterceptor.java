package com.heytap.store.base.core.util.deeplink.interceptor;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;

/**
 * Runs before a deep link is carried out; it calls callback.onContinue to let the link proceed or
 * callback.onInterrupt to stop it.
 */
public interface IInterceptor {
    void process(DeepLinkInterpreter interpreter, InterceptorCallback callback);
}
