package com.oplus.accountsdk.service.common.util;

import android.content.ContentProviderClient;
import android.content.Context;

import com.oplus.accountsdk.service.old.heytap.accountsdk.UCAccountProviderHelper;

/**
 * Access to the account app's content provider. On a device without the account app no client
 * can be acquired: the callers then get null (or query through the ContentResolver, which finds
 * nothing), i.e. "not signed in".
 */
public final class AcProviderUtils {

    private AcProviderUtils() {
    }

    /** The v1 account provider: its uri and a client on it when available. */
    public static AcV1ProviderQueryBinding getV1ProviderQueryBinding(Context context) {
        return new AcV1ProviderQueryBinding(acquire(context), UCAccountProviderHelper.ACCOUNT_URI);
    }

    /** A client on the account app's provider, null when it is not installed. */
    public static ContentProviderClient getIdProviderClient(Context context) {
        return acquire(context);
    }

    private static ContentProviderClient acquire(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getContentResolver()
                    .acquireUnstableContentProviderClient(UCAccountProviderHelper.ACCOUNT_URI);
        } catch (Exception e) {
            return null;
        }
    }
}
