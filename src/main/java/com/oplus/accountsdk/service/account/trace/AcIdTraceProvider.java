/*
 * Supplies the trace helper through IAcTraceProvider by returning the AcIdTraceManager instance
 * for the given context.
 */
package com.oplus.accountsdk.service.account.trace;

import android.content.Context;

import com.oplus.accountsdk.base.account.provider.IAcTraceProvider;
import com.oplus.accountsdk.base.account.trace.AcBaseTraceHelper;

/**
 * Description : AcIdTraceProvider
 */
public class AcIdTraceProvider implements IAcTraceProvider {
    @Override
    public AcBaseTraceHelper getTraceHelper(Context context) {
        return AcIdTraceManager.getInstance(context);
    }
}
