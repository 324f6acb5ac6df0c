/*
 * Supplies the trace helper for a context; AcRefreshV1Api calls it for each start report and each
 * result report.
 */
package com.oplus.accountsdk.base.account.provider;

import android.content.Context;

import com.oplus.accountsdk.base.account.trace.AcBaseTraceHelper;

public interface IAcTraceProvider {
    AcBaseTraceHelper getTraceHelper(Context applicationContext);
}
