/*
 * Gives every NavigationCallback method an empty body, so a subclass overrides only the outcomes
 * it needs.
 */
package com.heytap.store.base.core.util.deeplink.navigationcallback;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;

/**
 * Callback resultCallback
 *
 */

public abstract class NavCallback implements NavigationCallback {
    /**
     * 到达结束
     */
    @Override
    public void onArrival(final DeepLinkInterpreter interpreter) {
    }

    /**
     * Called when no target was found; reason says why, and the default ignores it.
     */
    @Override
    public void onUnArrival(final DeepLinkInterpreter interpreter, final String reason) {

    }

    /**
     * Called when an interceptor stopped the link; ignored by default.
     */
    @Override
    public void onInterrupt(final DeepLinkInterpreter interpreter) {
    }
}
