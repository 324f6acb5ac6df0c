/*
 * Builds analytics payloads for the live-video room and sends them down two paths. Most report
 * methods fill a SensorsBean with fixed key names and pass it to reportSensors, which calls
 * StatisticsUtil.sensorsStatistics and reports any exception instead of throwing it. The reserve
 * methods and reportExceptionMonitoring call StatisticsUtil directly, and attachProductExposure
 * passes its payload to ExposureUtil. The monitor methods fetch the track proxy from
 * HTStoreFacade, wrap a JSONObject in EventData and send it as the custom_monitor event of the
 * monitor group. reportExceptionMonitoring feeds both paths, reportPlayerError maps player error
 * codes onto it, and every method is static with no state kept between calls.
 */
package com.heytap.store.business.livevideo.utils;

import android.view.View;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.exposure.Exposure;
import com.heytap.store.base.core.util.exposure.ExposureUtil;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.util.statistics.bean.SensorsBean;
import com.heytap.store.base.facade.HTStoreFacade;
import com.heytap.store.platform.tools.GsonUtils;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.platform.track.EventData;
import com.heytap.store.platform.track.IStatistics;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class LiveReportMgr {
    /**
     * Event names passed to reportSensors or ExposureUtil. The private ones can only be used
     * inside this class; the public ones let other callers send the same events through
     * reportSensors.
     */
    private static final String LIVE_BROADCAST_LAUNCH = "LiveBroadcastLaunch";
    private static final String LIVE_BROADCAST_EXIT = "LiveBroadcastExit";
    private static final String MODULE_CLICK = "LBModuleClk";
    private static final String POP_VIEW = "PopView";
    private static final String POP_UPS_CLICK = "LBPopUpsClick";
    private static final String EXCEPTION_MONITORING = "LBExceptMonitoring";
    private static final String SIGN_RESULT = "LBSignResult";
    public static final String SHARE_CLICK = "ShareClick";
    public static final String SHARE_FLOAT_LAYER_CLICK = "ShareFloatLayerClick";
    public static final String SHARE_RESULT = "ShareResult";
    public static final String PRODUCT_CLICK = "LBProductClick";
    public static final String PRODUCT_EXPOSURE = "LBProductExp";
    public static final String POP_UPS = "LBPopUps";
    public static final String COUPON_GET = "coupon_get";
    public static final String REVIEWS_REPORT_TRIGGER = "reviews_report_trig";
    public static final String REVIEWS_REPORT_CLICK = "reviews_report_clk";
    public static final String REVIEWS_REPORT_SUBMIT = "reviews_report_submit";
    /**
     * Payload keys for the review-report methods. They are package-private, so other classes in
     * this package can build payloads with matching keys.
     */
    static final String REVIEWS_CONTENT = "reviews_content";
    static final String REPORT_REASON = "report_reason";
    static final String REASON_DETAIL = "reason_detail";
    /**
     * This is a separate event from COUPON_GET. reportLiveCouponGet sends it with live-room
     * identifiers, while reportCouponGet sends the lowercase coupon_get with coupon detail fields.
     */
    static final String LIVE_COUPON_GET = "Live_coupon_get";

    /**
     * Sends any key/value map as a performance monitor event, but only from devices that pass the
     * shouldSkipReport sample. Failures, including a missing track proxy, are swallowed and at
     * most logged.
     */
    public static void reportCustomMonitor(@NotNull Map<String, Object> map) {
        // The sampling check runs before the proxy lookup and sits outside the try block, so the
        // catch below does not cover it.
        if (shouldSkipReport()) { return; }
        try {
            IStatistics trackProxy = HTStoreFacade.Companion.getInstance().getTrackProxy(0);
            // With no track proxy, the event is dropped without any log line.
            if (trackProxy == null) {
                return;
            }
            JSONObject jSONObject = new JSONObject();
            // c1 names the monitor category; c3 holds the Gson serialization of the caller's whole
            // map.
            jSONObject.put("c1", "performance");
            jSONObject.put("c3", GsonUtils.INSTANCE.toJson(map));
            EventData eventData = new EventData();
            eventData.setValue(jSONObject);
            trackProxy.trackGroupEvent("monitor", "custom_monitor", eventData);
            // Logs the exact payload under a fixed tag, and only after the track call has
            // returned.
            LogUtils.INSTANCE.logWithTag("LiveReportMgr", jSONObject.toString());
        } catch (Exception e) {
            LogUtils.INSTANCE.log(e.toString());
        }
    }

    /**
     * Builds the same fields and event name as reportProductExposure. Instead of calling
     * reportSensors, it attaches an Exposure carrying them to the given view through ExposureUtil.
     */
    public static void attachProductExposure(View view, String liveTitle, String liveId, String module, String productId, String productName, String streamId, String liveStyle, String productStatus, String adPosition) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("product_ID", productId);
        sensorsBean.setValue("product_name", productName);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("live_style", liveStyle);
        sensorsBean.setValue("product_status", productStatus);
        sensorsBean.setValue("adPosition", adPosition);
        ExposureUtil.attachExposure(view, new Exposure(PRODUCT_EXPOSURE, sensorsBean.getJsonObject()));
    }

    /**
     * The parameter order (streamId before module) differs from reportPopUpsClick, so positional
     * callers must not mix the two. reportPopUpsWithId sends the same LBPopUps event with popup id
     * and content added.
     */
    public static void reportPopUpsBasic(String liveTitle, String liveId, String streamId, String module, String liveStyle) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("live_style", liveStyle);
        reportSensors(POP_UPS, sensorsBean);
    }

    /**
     * Every field is a fixed label, so each call sends an identical ShareClick payload.
     */
    public static void reportShareClick() {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("page_title", "直播");
        sensorsBean.setValue("share_position", "直播页右下角");
        reportSensors(SHARE_CLICK, sensorsBean);
    }

    public static void reportShareFloatLayerClick(int shareTag) {
        // 92 selects "海报：朋友圈", 93 selects "海报：保存图片", and every other value, including unexpected
        // ones, falls back to "海报：微信好友".
        String shareChannel = shareTag == 92 ? "海报：朋友圈" : (shareTag != 93 ? "海报：微信好友" : "海报：保存图片");
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "分享浮层点击");
        sensorsBean.setValue("share_channel", shareChannel);
        sensorsBean.setValue("page_title", "直播");
        sensorsBean.setValue("share_type", "海报");
        reportSensors(SHARE_FLOAT_LAYER_CLICK, sensorsBean);
    }

    public static void reportShareResult(int shareTag, String pageTitle, boolean success) {
        String shareChannel;
        // This is the same tag-to-channel mapping as reportShareFloatLayerClick, written as
        // if/else; changing a mapping means changing both methods.
        if (shareTag == 92) {
            shareChannel = "海报：朋友圈";
        } else {
            shareChannel = shareTag != 93 ? "海报：微信好友" : "海报：保存图片";
        }
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "分享结果");
        sensorsBean.setValue("page_title", pageTitle);
        sensorsBean.setValue("share_channel", shareChannel);
        sensorsBean.setValue("share_type", "海报");
        reportSensors(SHARE_RESULT, sensorsBean);
    }

    /**
     * Calls StatisticsUtil directly rather than reportSensors, so an exception from the statistics
     * call reaches the caller. The event name is a literal, not one of the constants above.
     */
    public static void reportReserveClick(String source, String liveTitle, String liveId, String streamId, String reservePlace, String adPosition, String attach, String attach2) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "直播");
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("reserve_type", "直播预约");
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("reserve_place", reservePlace);
        sensorsBean.setValue("adPosition", adPosition);
        sensorsBean.setValue("attach", attach);
        sensorsBean.setValue("attach2", attach2);
        StatisticsUtil.sensorsStatistics("ReserveClick", sensorsBean);
    }

    /**
     * Builds the same payload as reportReserveClick but sends it as ReserveSuccess; keep the two
     * field lists in step.
     */
    public static void reportReserveSuccess(String source, String liveTitle, String liveId, String streamId, String reservePlace, String adPosition, String attach, String attach2) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "直播");
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("reserve_type", "直播预约");
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("reserve_place", reservePlace);
        sensorsBean.setValue("adPosition", adPosition);
        sensorsBean.setValue("attach", attach);
        sensorsBean.setValue("attach2", attach2);
        StatisticsUtil.sensorsStatistics("ReserveSuccess", sensorsBean);
    }

    /**
     * Passes a null attach, which makes reportExceptionMonitoring leave the attach key out.
     */
    public static void reportExceptionShort(String liveTitle, String liveId, String module, String failReason, String streamId, String liveStyle) {
        reportExceptionMonitoring(liveTitle, liveId, module, null, failReason, streamId, liveStyle);
    }

    /**
     * Reports one failure twice. First it sends an ExceptionMonitoring event, with the live id
     * under toolid and the title under module_title. Then it calls reportLiveErrorMonitor with
     * module used as the scene. streamId and liveStyle reach only the second event.
     */
    public static void reportExceptionMonitoring(String liveTitle, String liveId, String module, String attach, String failReason, String streamId, String liveStyle) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("exception_type", "直播");
        sensorsBean.setValue("module_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("toolid", liveId);
        sensorsBean.setValue("fail_reason", failReason);
        // Only attach is optional here; the other fields are set even when their values are null.
        if (attach != null) {
            sensorsBean.setValue("attach", attach);
        }
        // This is not wrapped in a try, so if it throws, the monitor event on the next line is
        // never sent.
        StatisticsUtil.sensorsStatistics("ExceptionMonitoring", sensorsBean);
        reportLiveErrorMonitor(liveId, streamId, liveTitle, module, failReason, liveStyle);
    }

    /**
     * Sends LBPopUpsClick with popups_content. reportPopUpsClickSimple sends the same event
     * without the content and takes streamId before module.
     */
    public static void reportPopUpsClick(String liveTitle, String liveId, String module, String popupsContent, String streamId, String liveStyle) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("popups_content", popupsContent);
        sensorsBean.setValue("live_style", liveStyle);
        reportSensors(POP_UPS_CLICK, sensorsBean);
    }

    public static void reportPopUpsClickSimple(String liveTitle, String liveId, String streamId, String module, String liveStyle) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("live_style", liveStyle);
        reportSensors(POP_UPS_CLICK, sensorsBean);
    }

    // Samples roughly one device in a hundred by DUID hash
    private static boolean shouldSkipReport() {
        // Returns true to skip. Only a remainder of exactly 0 reports, and since Java's % keeps
        // the sign, negative hashes such as -200 also pass.
        return DeviceInfoUtil.getCachedDUID().hashCode() % 100 != 0;
    }

    /**
     * This is the send path for most events. Any exception from StatisticsUtil goes to
     * DataReportUtilKt.reportException and is not rethrown, so the caller carries on normally.
     */
    public static void reportSensors(String eventName, SensorsBean sensorsBean) {
        try {
            StatisticsUtil.sensorsStatistics(eventName, sensorsBean);
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
        }
    }

    /**
     * Sends a monitor event keyed by monitorKey, with code and reason joined into one msg string;
     * code 404 and reason "timeout" give "code: 404 reason: timeout". It is not sampled, and
     * unlike the other monitor methods it rethrows any failure as a RuntimeException.
     */
    public static void reportMonitorError(String monitorKey, int code, String reason) {
        try {
            IStatistics trackProxy = HTStoreFacade.Companion.getInstance().getTrackProxy(0);
            if (trackProxy == null) {
                return;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("c1", monitorKey);
            jSONObject.put("msg", "code: " + code + " reason: " + reason);
            EventData eventData = new EventData();
            eventData.setValue(jSONObject);
            trackProxy.trackGroupEvent("monitor", "custom_monitor", eventData);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * reportModuleClick and reportModuleClickWithAttachPair build the same LBModuleClk payload
     * from the same parameters.
     */
    public static void reportModuleClick(String liveTitle, String liveId, String module, String attach, String attach2, String streamId, String liveStyle) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("attach", attach);
        sensorsBean.setValue("attach2", attach2);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("live_style", liveStyle);
        reportSensors(MODULE_CLICK, sensorsBean);
    }

    /**
     * The popup name and type are fixed labels, so this only reports views of the 清晰度切换引导弹窗 popup.
     */
    public static void reportPopView(String liveId, String streamId) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("popups_name", "清晰度切换引导弹窗");
        sensorsBean.setValue("popups_type", "功能引导弹窗");
        sensorsBean.setValue("stream_ID", streamId);
        reportSensors(POP_VIEW, sensorsBean);
    }

    /**
     * Sends an error_live monitor event on every call, with no sampling, unlike
     * reportCustomMonitor. The fields go into a map that Gson serializes into c3, location is
     * fixed to live_room, and any failure is only logged.
     */
    public static void reportLiveErrorMonitor(String liveId, String streamId, String liveTitle, String scene, String failReason, String liveStyle) {
        try {
            IStatistics trackProxy = HTStoreFacade.Companion.getInstance().getTrackProxy(0);
            if (trackProxy == null) {
                return;
            }
            Map hashMap = new HashMap();
            hashMap.put("live_id", liveId);
            hashMap.put("stream_id", streamId);
            hashMap.put("live_title", liveTitle);
            hashMap.put("location", "live_room");
            hashMap.put("scene", scene);
            hashMap.put("fail_reason", failReason);
            hashMap.put("live_style", liveStyle);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("c1", "error_live");
            jSONObject.put("c3", GsonUtils.INSTANCE.toJson(hashMap));
            EventData eventData = new EventData();
            eventData.setValue(jSONObject);
            trackProxy.trackGroupEvent("monitor", "custom_monitor", eventData);
            LogUtils.INSTANCE.logWithTag("LiveReportMgr", jSONObject.toString());
        } catch (Exception e) {
            LogUtils.INSTANCE.log(e.toString());
        }
    }

    /**
     * Sends the coupon_get event, with couponId as a number.
     */
    public static void reportCouponGet(String couponSource, String couponName, long couponId, String couponAmount, String couponStatus, Boolean success, Boolean loginNotExpired, String romType, String romVersion) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("coupon_source", couponSource);
        sensorsBean.setValue("coupon_name", couponName);
        sensorsBean.setValue("coupon_ID", couponId);
        sensorsBean.setValue("coupon_amount", couponAmount);
        sensorsBean.setValue("coupon_status", couponStatus);
        // success is unboxed here, so a null Boolean throws NullPointerException before
        // reportSensors, and its catch is never reached.
        sensorsBean.setValue("is_success", success.booleanValue());
        reportSensors(COUPON_GET, sensorsBean);
    }

    /**
     * Reports player failures under the fixed module label 视频加载.
     */
    public static void reportVideoLoadError(int errorCode, String liveTitle, String liveId) {
        reportPlayerError(errorCode, "视频加载", liveTitle, liveId);
    }

    /**
     * Turns known player error codes into reportExceptionShort calls with a fixed reason text and
     * empty streamId and liveStyle; codes outside -2305 to -2301 are ignored. For example, -2304
     * fails the first test, also fails the != -2304 test, and lands in the final else with the
     * H265 reason.
     */
    public static void reportPlayerError(int errorCode, String module, String liveTitle, String liveId) {
        if (errorCode == -2305) {
            // liveId + "" turns a null id into the text "null" instead of passing null on.
            reportExceptionShort(liveTitle, liveId + "", module, "HLS解码Key获取失败", "", "");
        } else if (errorCode != -2304) {
            switch (errorCode) {
                case -2303:
                    reportExceptionShort(liveTitle, liveId + "", module, "播放文件不存在", "", "");
                    return;
                case -2302:
                    reportExceptionShort(liveTitle, liveId + "", module, "获取加速拉流地址失败", "", "");
                    return;
                case -2301:
                    reportExceptionShort(liveTitle, liveId + "", module, "网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放", "", "");
                    return;
                default:
                    return;
            }
        } else {
            reportExceptionShort(liveTitle, liveId + "", module, "H265解码失败", "", "");
        }
    }

    /**
     * Sends the same LBModuleClk event as reportModuleClick, but without setting the attach2 key.
     */
    public static void reportModuleClickWithAttach(String liveTitle, String liveId, String module, String attach, String streamId, String liveStyle) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("attach", attach);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("live_style", liveStyle);
        reportSensors(MODULE_CLICK, sensorsBean);
    }

    public static void reportModuleClickWithAttachPair(String liveTitle, String liveId, String module, String attach, String attach2, String streamId, String liveStyle) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("attach", attach);
        sensorsBean.setValue("attach2", attach2);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("live_style", liveStyle);
        reportSensors(MODULE_CLICK, sensorsBean);
    }

    /**
     * popups_id is sent as a number, not as text.
     */
    public static void reportPopUpsWithId(String liveTitle, String liveId, String module, long popupsId, String popupsContent, String streamId, String liveStyle) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("popups_id", popupsId);
        sensorsBean.setValue("popups_content", popupsContent);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("live_style", liveStyle);
        reportSensors(POP_UPS, sensorsBean);
    }

    /**
     * Uses the same field set as reportProductExposure plus button_type, so click and exposure
     * events for a product carry matching keys.
     */
    public static void reportProductClick(String liveTitle, String liveId, String module, String productId, String productName, String buttonType, String streamId, String liveStyle, String productStatus, String adPosition) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("product_ID", productId);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("button_type", buttonType);
        sensorsBean.setValue("product_name", productName);
        sensorsBean.setValue("live_style", liveStyle);
        sensorsBean.setValue("product_status", productStatus);
        sensorsBean.setValue("adPosition", adPosition);
        reportSensors(PRODUCT_CLICK, sensorsBean);
    }

    public static void reportProductExposure(String liveTitle, String liveId, String module, String productId, String productName, String streamId, String liveStyle, String productStatus, String adPosition) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("product_ID", productId);
        sensorsBean.setValue("product_name", productName);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("live_style", liveStyle);
        sensorsBean.setValue("product_status", productStatus);
        sensorsBean.setValue("adPosition", adPosition);
        reportSensors(PRODUCT_EXPOSURE, sensorsBean);
    }

    /**
     * A zero viewDuration leaves out both duration keys rather than sending 0. Any other value,
     * negatives included, is written to both event_duration and view_duration. endType is sent as
     * a number.
     */
    public static void reportLiveExit(String liveTitle, String liveId, long viewDuration, String liveStyle, int endType, String streamId) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        if (viewDuration != 0) {
            sensorsBean.setValue("event_duration", viewDuration);
            sensorsBean.setValue("view_duration", viewDuration);
        }
        sensorsBean.setValue("live_style", liveStyle);
        sensorsBean.setValue("end_type", endType);
        sensorsBean.setValue("stream_ID", streamId);
        reportSensors(LIVE_BROADCAST_EXIT, sensorsBean);
    }

    /**
     * The launch event shares the live_ID, live_title, live_style and stream_ID keys with
     * reportLiveExit, and adds live_status as given.
     */
    public static void reportLiveLaunch(String liveTitle, String liveId, String liveStatus, String liveStyle, String streamId) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_status", liveStatus);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("live_style", liveStyle);
        reportSensors(LIVE_BROADCAST_LAUNCH, sensorsBean);
    }

    /**
     * The three review-report methods share live_ID, live_title and REVIEWS_CONTENT; of the three,
     * only reportReviewSubmit also sets REPORT_REASON.
     */
    public static void reportReviewClick(String liveId, String liveTitle, String reviewsContent) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue(REVIEWS_CONTENT, reviewsContent);
        reportSensors(REVIEWS_REPORT_CLICK, sensorsBean);
    }

    public static void reportReviewSubmit(String liveId, String liveTitle, String reviewsContent, String reportReason) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue(REVIEWS_CONTENT, reviewsContent);
        sensorsBean.setValue(REPORT_REASON, reportReason);
        reportSensors(REVIEWS_REPORT_SUBMIT, sensorsBean);
    }

    public static void reportReviewTrigger(String liveId, String liveTitle, String reviewsContent) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue(REVIEWS_CONTENT, reviewsContent);
        reportSensors(REVIEWS_REPORT_TRIGGER, sensorsBean);
    }

    /**
     * couponId is text here, whereas reportCouponGet takes a long.
     */
    public static void reportLiveCouponGet(String liveTitle, String liveId, String streamId, String couponId, String skuId, String getPlace) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("coupon_ID", couponId);
        sensorsBean.setValue("sku_id", skuId);
        sensorsBean.setValue("get_place", getPlace);
        reportSensors(LIVE_COUPON_GET, sensorsBean);
    }
}
