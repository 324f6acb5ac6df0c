/*
 * A concrete NavCallback that can be created directly; it ignores every outcome, a missed target
 * included.
 */
package com.heytap.store.base.core.util.deeplink.navigationcallback;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;

public class NavCallbackImpl extends NavCallback {

    @Override
    public void onUnArrival(final DeepLinkInterpreter interpreter, final String reason) {

    }
}
