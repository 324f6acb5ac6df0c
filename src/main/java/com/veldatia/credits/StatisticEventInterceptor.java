/*
 * Logs each web statistic event, printing null params as empty text, and hands the user action,
 * event id and params unchanged to TrackApi.
 */
package com.veldatia.credits;

import androidx.annotation.Nullable;

import com.heytap.webpro.jsbridge.interceptor.impl.StatisticInterceptor;
import com.oplus.nearx.track.TrackApi;
import com.platform.usercenter.mctools.log.McLogUtil;

import java.util.Map;

public final class StatisticEventInterceptor extends StatisticInterceptor {
    @Override
    public final void onStatistic(String userAction, String eventId, @Nullable Map<String, String> params, boolean isCheckBusStatus) {
        McLogUtil.e("UcCreditSdk", "UwsStatisticServiceIm:eventID：" + eventId + ",hashMap" + (params == null ? "" : params.toString()));
        TrackApi.B(0L).r0(userAction, eventId, params);
    }
}
