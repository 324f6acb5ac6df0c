package com.heytap.cloud.sdk.cloudstorage.common;

import android.content.Context;

import java.util.Map;

/**
 * Receives the cloud sync agent's statistics events; release is called when the agent shuts down.
 */
public interface IStatisticsDispatcher {

    void onCommon(Context context, String eventName, Map<String, String> params);

    void release();
}
