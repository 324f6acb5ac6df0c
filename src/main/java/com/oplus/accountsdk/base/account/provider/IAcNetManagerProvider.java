/*
 * Supplies an AcBaseNetManager for a given application context; the implementation decides how it
 * is created.
 */
package com.oplus.accountsdk.base.account.provider;

import android.content.Context;

import com.oplus.accountsdk.base.common.net.AcBaseNetManager;

public interface IAcNetManagerProvider {
    AcBaseNetManager getNetManager(Context applicationContext);
}
