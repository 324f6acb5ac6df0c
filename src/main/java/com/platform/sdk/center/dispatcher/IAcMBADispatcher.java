package com.platform.sdk.center.dispatcher;

import android.content.Context;

/**
 * Shown by the member centre when a package's account service is restricted: the host app shows
 * its notice and returns true, or returns false when it cannot (for example the package is gone).
 */
public interface IAcMBADispatcher {

    boolean startMBADialog(Context context, String pkgName);
}
