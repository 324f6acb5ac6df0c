/*
 * Exposes two methods to JavaScript in a WebView: call_app returns a JSON string of device, app
 * and login details, and track forwards an H5 event to the tracker for the appId given at
 * construction. call_app writes into the same appInfo object on every call, so keys from the
 * caller's object and from earlier calls remain unless newer values overwrite them. The view is
 * held only through a WeakReference.
 */
package com.oplus.nearx.track.internal.webview;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.common.content.ApkBuildInfo;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil;
import com.oplus.nearx.track.internal.utils.TrackEventUtils;
import com.oplus.nearx.track.internal.utils.TrackExtKt;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.json.JSONObject;

public class AppWebViewInterface {
    private static final String TAG = "AppWebViewInterface";

    private long appId;

    private JSONObject appInfo;

    /**
     * Stays null when the constructor gets no view.
     */
    private WeakReference<View> viewRef;

    public AppWebViewInterface(long appId, JSONObject appInfo, View view) {
        this.appId = appId;
        this.appInfo = appInfo;
        if (view != null) {
            viewRef = new WeakReference<>(view);
        }
    }

    @JavascriptInterface
    public String call_app() {
        String apkInfoData;
        try {
            // A null appInfo from the constructor is replaced once, and the new object is kept for
            // later calls.
            if(null == this.appInfo) {
                this.appInfo = new JSONObject();
            }
            final ApkBuildInfo apkBuildInfo = GlobalConfigHelper.apkBuildInfo;

            // imei is written only when build info is set; otherwise any earlier imei value stays.
            if (null != apkBuildInfo) {
                this.appInfo.put("imei", apkBuildInfo.getImei());
            }
            this.appInfo.put("ouid", PhoneMsgUtil.INSTANCE.getOuid());
            this.appInfo.put("duid", PhoneMsgUtil.INSTANCE.getDuid());
            this.appInfo.put("brand", PhoneMsgUtil.INSTANCE.getBrand());
            this.appInfo.put("model", PhoneMsgUtil.INSTANCE.getModel());
            this.appInfo.put("android_version", PhoneMsgUtil.INSTANCE.getAndroidVersion());
            this.appInfo.put("app_version_code", PhoneMsgUtil.INSTANCE.getAppVersionCode());
            this.appInfo.put("type", "Android");
            String userId = TrackApi.getDefaultInstance().getUserId();
            // A null or empty user id sets is_login to false, but a user_id written by an earlier
            // call is not removed.
            if (!TextUtils.isEmpty(userId)) {
                this.appInfo.put("user_id", userId);
                this.appInfo.put("is_login", true);
            } else {
                this.appInfo.put("is_login", false);
            }

            apkInfoData = this.appInfo.toString();
            return apkInfoData;
        } catch (Exception e) {
            TrackExtKt.getLogger().error(TAG, String.format("call_app has exception: %s", e.getMessage()),
                    null);
        }
        // Any failure while filling the object, such as a JSONException from put, is logged, and
        // JavaScript receives null.
        return null;
    }



    @SuppressWarnings("unused")
    @JavascriptInterface
    public void track(String eventInfo) {
        TrackExtKt.getLogger().debug(TAG, "eventInfo = " + eventInfo, null);
        try {

            // A null or empty payload is dropped before it is handed to trackH5Events.
            if (TextUtils.isEmpty(eventInfo)) {
                return;
            }

            // The callback records one event on the TrackApi instance for appId, using the group,
            // event id and properties it receives.
            TrackEventUtils.INSTANCE.trackH5Events(false, eventInfo, new Function3<String, String, JSONObject, Unit>() {

                @SuppressLint("DefaultLocale")
                @Override
                public Unit invoke(String group, String eventId, JSONObject properties) {
                    TrackExtKt.getLogger().debug(TAG,
                            String.format("Track event from H5: appId = [%d], event_group = [%s], event_id = [%s] ,eventInfoObj = [%s]", appId, group, eventId, properties.toString()),
                            null);
                    TrackApi.getInstance(appId).track(group, eventId, properties);
                    return null;
                }
            });


        } catch (Exception e) {
            TrackExtKt.getLogger().debug(TAG, "AppWebViewInterface track event exception:%s", e);
        }
    }
}
