/*
 * Implements the IStatisticsV2 reporting interface by forwarding calls to the static
 * NearMeStatistics API, and to ApkInfoUtil for the app code. Only these calls reach
 * NearMeStatistics: the five-argument onCommon, onDebug, onError, the short onKVEvent,
 * onKVEventStart and onKVEventEnd overloads, removeSsoID and setSsoID. The instance keeps nothing
 * from its constructor and holds no mutable state, so each call stands alone.
 */
package com.platform.usercenter.statistic;

import android.app.Application;
import android.content.Context;

import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.util.ApkInfoUtil;
import com.platform.usercenter.support.statistics.v2.IStatisticsV2;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtilV2 implements IStatisticsV2 {

    private static final String TAG = "StatisticsUtilV2";

    public StatisticsUtilV2(Application application) {

    }

    @Override
    public int getAppCode(Context context) {
        // The app code comes straight from ApkInfoUtil for the given context; nothing is cached
        // here.
        return ApkInfoUtil.getAppCode(context);
    }

    @Override
    public void onBaseEvent(Context context, String tag, String event, String netType, String carrier, Map<String, String> map) {

    }

    @Override
    public void onCommon(Context context, String tag, String event, String netType, String carrier, Map<String, String> map) {

    }

    @Override
    public void onCommon(Context context, String tag, String event, String netType, String carrier, Map<String, String> map, boolean isEx) {

    }

    @Override
    public void onCommon(Context context, String tag, String eventId, Map<String, String> map, boolean isEx) {
        // The caller's entries are copied into a fresh HashMap, so NearMeStatistics never holds
        // the caller's own map; a null map makes putAll throw a NullPointerException.
        Map<String, String> v2Map = new HashMap<>();
        v2Map.putAll(map);
        NearMeStatistics.onCommon(context, tag, eventId, v2Map);
        // An upload is started right after each event recorded through this overload.
        NearMeStatistics.startUpload(context);
    }

    @Override
    public void onCommonV2(Context context, String tag, String eventId, Map<String, String> map) {
    }

    @Override
    public void onDebug(Context context, boolean isDebug) {
        NearMeStatistics.onDebug(isDebug);
    }

    @Override
    public void onError(Context context) {
        NearMeStatistics.onError(context);
    }

    @Override
    public void onEvent(Context context, String event, String eventId, String netType, Map<String, String> map) {

    }

    @Override
    public void onKVEvent(Context context, String tag, String event, String eventId, Map<String, String> map) {

    }

    @Override
    public void onKVEvent(Context context, String event, Map<String, String> map) {
        NearMeStatistics.onKVEvent(context, event, map);
    }

    @Override
    public void onKVEventEnd(Context context, String tag, String event, String eventId) {

    }

    @Override
    public void onKVEventEnd(Context context, String event) {
        NearMeStatistics.onKVEventEnd(context, event);
    }

    @Override
    public void onKVEventStart(Context context, String tag, String event, String eventId, Map<String, String> map) {

    }

    @Override
    public void onKVEventStart(Context context, String event, Map<String, String> map) {
        // The event name and map are forwarded as given, with no copy, unlike the five-argument
        // onCommon above.
        NearMeStatistics.onKVEventStart(context, event, map);
    }

    @Override
    public void onKVEventV2(Context context, String eventId, Map<String, String> map) {

    }

    @Override
    public void removeSsoID(Context context) {
        NearMeStatistics.removeSsoID(context);
    }

    @Override
    public void setNearxTrackNetEnable(boolean enable) {

    }

    @Override
    public void setSsoID(Context context, String ssoid) {
        NearMeStatistics.setSsoID(context, ssoid);
    }

    @Override
    public void uploadNowV2() {

    }
}
