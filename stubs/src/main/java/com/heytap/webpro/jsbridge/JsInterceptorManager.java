// Stand-in for the HeyTap WebPro SDK (not served by any registry): the list of page API interceptors, asked in the order they were added. Called members only.
package com.heytap.webpro.jsbridge;

import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JsInterceptorManager {
    private static final JsInterceptorManager INSTANCE = new JsInterceptorManager();

    private final List<BaseJsApiInterceptor> interceptors = new CopyOnWriteArrayList<>();

    private JsInterceptorManager() {
    }

    public static JsInterceptorManager getInstance() {
        return INSTANCE;
    }

    public JsInterceptorManager addJsApiInterceptor(BaseJsApiInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }
}
