/*
 * Declares setup from an app id, app name and extras map, plus getters for the app id and the
 * frequency-control and IPC URI providers.
 */
package com.oplus.accountsdk.base.account.provider;

import android.content.Context;

import com.platform.usercenter.account.ams.ipc.support.IAcIpcUriProvider;

import java.util.Map;

public interface IAcIpcConfigProvider {

    void setup(Context context, String appId, String appName, Map<String, String> extras);

    String getAppId();

    IAcFreqProvider getFreqProvider();

    IAcIpcUriProvider getIpcUriProvider();

}
