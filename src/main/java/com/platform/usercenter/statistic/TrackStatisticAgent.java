/*
 * Static entry points for the NearX track library: init hands the Application to NearxTrackUtils,
 * onCommon builds one TrackApi_3012 track per event, and the network switch is passed on to
 * NearxTrackHelper.
 */
package com.platform.usercenter.statistic;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.nearx.track.NearxTrackHelper;
import com.heytap.nearx.track.api.gen._user_center_statistic.TrackApi_3012;
import com.platform.usercenter.tools.datastructure.Maps;

import java.util.Map;

public final class TrackStatisticAgent {


    public static void init(@NonNull Application application) {
        NearxTrackUtils.initInstance(application);
    }

    public static void onCommon(Context context, String tag, String event, Map<String, String> map) {
        TrackApi_3012.NearxTrack track =
                TrackApi_3012.NearxTrack.h(tag, event);
        // A null or empty map skips the loop, and g is called right after h; otherwise the entries
        // are copied into a new map, and each key and value is passed to b before g.
        if (map != null && map.size() > 0) {
            Map<String, String> v2Map = Maps.newHashMap();
            v2Map.putAll(map);
            for (String key : v2Map.keySet()) {
                track.b(key, v2Map.get(key));
            }
        }
        track.g();
    }

    /**
     * 设置埋点上报的网络开关
     *
     * @param enable 是否允许网络上报
     */
    public static void setNearXTrackNetEnable(boolean enable) {
        NearxTrackHelper.d(enable);
    }
}
