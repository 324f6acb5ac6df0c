// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, vendor jar; not served; plain: no push service here, registration never completes): MiPushClient.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/** Entry point of the push SDK. There is no push service here: requests are accepted and nothing comes back. */
public abstract class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }

    public static void pausePush(Context context, String category) {
    }

    public static void resumePush(Context context, String category) {
    }
}
