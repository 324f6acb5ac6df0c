// Stand-in for the Tencent QQ open SDK (com.tencent.tauth:qqopensdk, not served; plain: QQ is never reachable, nothing is shared or signed in): open.utils.ThreadManager.
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadManager {
    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
