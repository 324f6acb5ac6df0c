package com.platform.sdk.center.sdk.instant;

import android.content.Context;

/**
 * Opens an instant (mini) app page for the member centre, through the host app.
 */
public interface AcIInstantDispatcher {

    void startInstant(Context context, String requestUrl, String scenes);
}
