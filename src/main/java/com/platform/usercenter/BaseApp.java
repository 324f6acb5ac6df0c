package com.platform.usercenter;

import android.content.Context;

/**
 * Holds the application context for the user-centre code; set by init() when the host
 * application (or an SDK wrapper) starts.
 */
public class BaseApp {
    public static Context mContext;

    public static void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return mContext;
    }
}
