package com.platform.usercenter.components;

import android.content.Context;

/**
 * Entry of the account components: the application context and the provider registry. The
 * context is null until {@link #init(Context)} runs.
 */
public final class HtClient {

    private static final HtClient INSTANCE = new HtClient();

    private final ComponentService mComponentService = new ComponentService();
    private volatile Context mContext;

    private HtClient() {
    }

    public static HtClient get() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    public ComponentService getComponentService() {
        return mComponentService;
    }
}
