/*
 * Gives the IPC layer a ContentProviderClient for the ID provider by delegating to AcProviderUtils
 * on each call, holding no state of its own.
 */
package com.oplus.accountsdk.service.account.clients;

import android.content.ContentProviderClient;
import android.content.Context;

import com.oplus.accountsdk.service.common.util.AcProviderUtils;
import com.platform.usercenter.account.ams.ipc.support.IAcIpcUriProvider;

public class AcIDIpcUriProvider implements IAcIpcUriProvider {
    @Override
    public ContentProviderClient getProviderClient(Context context) {
        return AcProviderUtils.getIdProviderClient(context);
    }
}
