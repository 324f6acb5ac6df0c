/*
 * Supplies the base account layer with this SDK's network manager, the process-wide singleton
 * returned on every call.
 */
package com.oplus.accountsdk.open.net;

import android.content.Context;

import com.oplus.accountsdk.base.account.provider.IAcNetManagerProvider;
import com.oplus.accountsdk.base.common.net.AcBaseNetManager;

public class AcOpenNetManagerProvider implements IAcNetManagerProvider {
    @Override
    public AcBaseNetManager getNetManager(Context context) {
        return AcOpenSdkNetManager.getInstance(context);
    }
}
