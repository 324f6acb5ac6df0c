/*
 * Gives the process one AcOpenTraceManager, created lazily on first call and labelled
 * "AcOpenTraceManager" for its AcBaseTraceHelper base.
 */
package com.oplus.accountsdk.open.trace;

import android.content.Context;

import com.oplus.accountsdk.base.account.trace.AcBaseTraceHelper;

/**
 * The trace manager of the open SDK: one per process.
 */
public final class AcOpenTraceManager extends AcBaseTraceHelper {

    private static volatile AcOpenTraceManager sInstance;

    private AcOpenTraceManager() {
        super("AcOpenTraceManager");
    }

    public static AcOpenTraceManager getInstance(Context context) {
        // Checked again under the class lock so racing first calls build one instance; volatile
        // publishes it fully constructed.
        if (sInstance == null) {
            synchronized (AcOpenTraceManager.class) {
                if (sInstance == null) {
                    sInstance = new AcOpenTraceManager();
                }
            }
        }
        return sInstance;
    }
}
