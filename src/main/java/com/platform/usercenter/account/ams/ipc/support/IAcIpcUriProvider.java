package com.platform.usercenter.account.ams.ipc.support;

import android.content.ContentProviderClient;
import android.content.Context;

/**
 * Hands out the client of the content provider that an account IPC request is sent through.
 */
public interface IAcIpcUriProvider {

    /** Null when the provider is not on this device. */
    ContentProviderClient getProviderClient(Context context);
}
