package com.oplus.accountsdk.service.account.trace;

import android.content.Context;

import com.oplus.accountsdk.base.account.trace.AcBaseTraceHelper;

/**
 * The trace manager of the account-service SDK: one per process.
 */
public final class AcIdTraceManager extends AcBaseTraceHelper {

    private static volatile AcIdTraceManager sInstance;

    private AcIdTraceManager() {
        super("AcIdTraceManager");
    }

    /**
     * Lazily builds one instance per process under the class lock; volatile ensures other threads
     * see it fully built.
     */
    public static AcIdTraceManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AcIdTraceManager.class) {
                if (sInstance == null) {
                    sInstance = new AcIdTraceManager();
                }
            }
        }
        return sInstance;
    }
}
