/*
 * Receiver for custom statistics events; DataReportHandler passes on recordCustomEvent calls
 * unchanged to the instance supplied through RapidDynamicuiInfo.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.statistic;

import android.content.Context;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface DynamicUIStatisticHandler {
    public abstract void recordCustomEvent(@NotNull Context context, int type,
                                           @NotNull String appKey, @NotNull String eventId,
                                           @NotNull Map<String, String> keyValues);
}
