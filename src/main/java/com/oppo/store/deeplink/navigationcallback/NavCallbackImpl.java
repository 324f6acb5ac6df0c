/*
 * Concrete callback in which every outcome, including onUnArrival, does nothing.
 */
package com.oppo.store.deeplink.navigationcallback;

import com.oppo.store.deeplink.DeepLinkInterpreter;

public class NavCallbackImpl extends NavCallback {

    @Override
    public void onUnArrival(final DeepLinkInterpreter interpreter, final String reason) {

    }
}
