package com.platform.sdk.center.sdk.oaps;

import android.content.Context;

/**
 * Opens a package's page in the app market (OAPS) for the member centre, through the host app.
 */
public interface UCIOapsDispatcher {

    void openByOaps(Context context, String pkg);
}
