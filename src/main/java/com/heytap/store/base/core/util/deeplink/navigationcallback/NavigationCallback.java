package com.heytap.store.base.core.util.deeplink.navigationcallback;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;

/**
 * NavigationCallback resultCallback
 */

public interface NavigationCallback {
    /**
     * 找到了resultCallback
     *
     * @param interpreter interpreter
     */
    void onArrival(DeepLinkInterpreter interpreter);

    /**
     * @param interpreter interpreter
     * @param reason reason
     * 没找到
     */
    void onUnArrival(DeepLinkInterpreter interpreter, String reason);

    /**
     * 被拦截了
     *
     * @param interpreter DeepLinkInterpreter
     */
    void onInterrupt(DeepLinkInterpreter interpreter);
}
