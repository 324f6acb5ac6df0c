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
    static final String REVIEWS_CONTENT = "reviews_content";
    static final String REPORT_REASON = "report_reason";
    static final String REASON_DETAIL = "reason_detail";
    static final String LIVE_COUPON_GET = "Live_coupon_get";

    public static void reportCustomMonitor(@NotNull Map<String, Object> map) {
        if (shouldSkipReport()) { return; }
        try {
            IStatistics trackProxy = HTStoreFacade.Companion.getInstance().getTrackProxy(0);
            if (trackProxy == null) {
                return;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("c1", "performance");
            jSONObject.put("c3", GsonUtils.INSTANCE.toJson(map));
            EventData eventData = new EventData();
            eventData.setValue(jSONObject);
            trackProxy.trackGroupEvent("monitor", "custom_monitor", eventData);
            LogUtils.INSTANCE.logWithTag("LiveReportMgr", jSONObject.toString());
        } catch (Exception e) {
            LogUtils.INSTANCE.log(e.toString());
        }
    }

    public static void attachProductExposure(View view, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str2);
        sensorsBean.setValue("live_title", str);
        sensorsBean.setValue("module", str3);
        sensorsBean.setValue("product_ID", str4);
        sensorsBean.setValue("product_name", str5);
        sensorsBean.setValue("stream_ID", str6);
        sensorsBean.setValue("live_style", str7);
        sensorsBean.setValue("product_status", str8);
        sensorsBean.setValue("adPosition", str9);
        ExposureUtil.attachExposure(view, new Exposure(PRODUCT_EXPOSURE, sensorsBean.getJsonObject()));
    }

    public static void reportPopUpsBasic(String str, String str2, String str3, String str4, String str5) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str2);
        sensorsBean.setValue("live_title", str);
        sensorsBean.setValue("module", str4);
        sensorsBean.setValue("stream_ID", str3);
        sensorsBean.setValue("live_style", str5);
        reportSensors(POP_UPS, sensorsBean);
    }

    public static void reportShareClick() {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("page_title", "直播");
        sensorsBean.setValue("share_position", "直播页右下角");
        reportSensors(SHARE_CLICK, sensorsBean);
    }

    public static void reportShareFloatLayerClick(int i) {
        String str = i == 92 ? "海报：朋友圈" : (i != 93 ? "海报：微信好友" : "海报：保存图片");
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "分享浮层点击");
        sensorsBean.setValue("share_channel", str);
        sensorsBean.setValue("page_title", "直播");
        sensorsBean.setValue("share_type", "海报");
        reportSensors(SHARE_FLOAT_LAYER_CLICK, sensorsBean);
    }

    public static void reportShareResult(int i, String str, boolean z) {
        String str2;
        if (i == 92) {
            str2 = "海报：朋友圈";
        } else {
            str2 = i != 93 ? "海报：微信好友" : "海报：保存图片";
        }
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "分享结果");
        sensorsBean.setValue("page_title", str);
        sensorsBean.setValue("share_channel", str2);
        sensorsBean.setValue("share_type", "海报");
        reportSensors(SHARE_RESULT, sensorsBean);
    }

    public static void reportReserveClick(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "直播");
        sensorsBean.setValue("live_title", str2);
        sensorsBean.setValue("reserve_type", "直播预约");
        sensorsBean.setValue("live_ID", str3);
        sensorsBean.setValue("stream_ID", str4);
        sensorsBean.setValue("reserve_place", str5);
        sensorsBean.setValue("adPosition", str6);
        sensorsBean.setValue("attach", str7);
        sensorsBean.setValue("attach2", str8);
        StatisticsUtil.sensorsStatistics("ReserveClick", sensorsBean);
    }

    public static void reportReserveSuccess(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "直播");
        sensorsBean.setValue("live_title", str2);
        sensorsBean.setValue("reserve_type", "直播预约");
        sensorsBean.setValue("live_ID", str3);
        sensorsBean.setValue("stream_ID", str4);
        sensorsBean.setValue("reserve_place", str5);
        sensorsBean.setValue("adPosition", str6);
        sensorsBean.setValue("attach", str7);
        sensorsBean.setValue("attach2", str8);
        StatisticsUtil.sensorsStatistics("ReserveSuccess", sensorsBean);
    }

    public static void reportExceptionShort(String str, String str2, String str3, String str4, String str5, String str6) {
        reportExceptionMonitoring(str, str2, str3, null, str4, str5, str6);
    }

    public static void reportExceptionMonitoring(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("exception_type", "直播");
        sensorsBean.setValue("module_title", str);
        sensorsBean.setValue("module", str3);
        sensorsBean.setValue("toolid", str2);
        sensorsBean.setValue("fail_reason", str5);
        if (str4 != null) {
            sensorsBean.setValue("attach", str4);
        }
        StatisticsUtil.sensorsStatistics("ExceptionMonitoring", sensorsBean);
        reportLiveErrorMonitor(str2, str6, str, str3, str5, str7);
    }

    public static void reportPopUpsClick(String str, String str2, String str3, String str4, String str5, String str6) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str2);
        sensorsBean.setValue("live_title", str);
        sensorsBean.setValue("module", str3);
        sensorsBean.setValue("stream_ID", str5);
        sensorsBean.setValue("popups_content", str4);
        sensorsBean.setValue("live_style", str6);
        reportSensors(POP_UPS_CLICK, sensorsBean);
    }

    public static void reportPopUpsClickSimple(String str, String str2, String str3, String str4, String str5) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str2);
        sensorsBean.setValue("live_title", str);
        sensorsBean.setValue("module", str4);
        sensorsBean.setValue("stream_ID", str3);
        sensorsBean.setValue("live_style", str5);
        reportSensors(POP_UPS_CLICK, sensorsBean);
    }

    // Samples roughly one device in a hundred by DUID hash
    private static boolean shouldSkipReport() {
        return DeviceInfoUtil.getCachedDUID().hashCode() % 100 != 0;
    }

    public static void reportSensors(String str, SensorsBean sensorsBean) {
        try {
            StatisticsUtil.sensorsStatistics(str, sensorsBean);
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
        }
    }

    public static void reportMonitorError(String str, int i, String str2) {
        try {
            IStatistics trackProxy = HTStoreFacade.Companion.getInstance().getTrackProxy(0);
            if (trackProxy == null) {
                return;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("c1", str);
            jSONObject.put("msg", "code: " + i + " reason: " + str2);
            EventData eventData = new EventData();
            eventData.setValue(jSONObject);
            trackProxy.trackGroupEvent("monitor", "custom_monitor", eventData);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void reportModuleClick(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str2);
        sensorsBean.setValue("live_title", str);
        sensorsBean.setValue("module", str3);
        sensorsBean.setValue("attach", str4);
        sensorsBean.setValue("attach2", str5);
        sensorsBean.setValue("stream_ID", str6);
        sensorsBean.setValue("live_style", str7);
        reportSensors(MODULE_CLICK, sensorsBean);
    }

    public static void reportPopView(String str, String str2) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str);
        sensorsBean.setValue("popups_name", "清晰度切换引导弹窗");
        sensorsBean.setValue("popups_type", "功能引导弹窗");
        sensorsBean.setValue("stream_ID", str2);
        reportSensors(POP_VIEW, sensorsBean);
    }

    public static void reportLiveErrorMonitor(String str, String str2, String str3, String str4, String str5, String str6) {
        try {
            IStatistics trackProxy = HTStoreFacade.Companion.getInstance().getTrackProxy(0);
            if (trackProxy == null) {
                return;
            }
            Map hashMap = new HashMap();
            hashMap.put("live_id", str);
            hashMap.put("stream_id", str2);
            hashMap.put("live_title", str3);
            hashMap.put("location", "live_room");
            hashMap.put("scene", str4);
            hashMap.put("fail_reason", str5);
            hashMap.put("live_style", str6);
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

    public static void reportCouponGet(String str, String str2, long j, String str3, String str4, Boolean bool, Boolean bool2, String str5, String str6) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("coupon_source", str);
        sensorsBean.setValue("coupon_name", str2);
        sensorsBean.setValue("coupon_ID", j);
        sensorsBean.setValue("coupon_amount", str3);
        sensorsBean.setValue("coupon_status", str4);
        sensorsBean.setValue("is_success", bool.booleanValue());
        reportSensors(COUPON_GET, sensorsBean);
    }

    public static void reportVideoLoadError(int i, String str, String str2) {
        reportPlayerError(i, "视频加载", str, str2);
    }

    public static void reportPlayerError(int i, String str, String str2, String str3) {
        if (i == -2305) {
            reportExceptionShort(str2, str3 + "", str, "HLS解码Key获取失败", "", "");
        } else if (i != -2304) {
            switch (i) {
                case -2303:
                    reportExceptionShort(str2, str3 + "", str, "播放文件不存在", "", "");
                    return;
                case -2302:
                    reportExceptionShort(str2, str3 + "", str, "获取加速拉流地址失败", "", "");
                    return;
                case -2301:
                    reportExceptionShort(str2, str3 + "", str, "网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放", "", "");
                    return;
                default:
                    return;
            }
        } else {
            reportExceptionShort(str2, str3 + "", str, "H265解码失败", "", "");
        }
    }

    public static void reportModuleClickWithAttach(String str, String str2, String str3, String str4, String str5, String str6) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str2);
        sensorsBean.setValue("live_title", str);
        sensorsBean.setValue("module", str3);
        sensorsBean.setValue("attach", str4);
        sensorsBean.setValue("stream_ID", str5);
        sensorsBean.setValue("live_style", str6);
        reportSensors(MODULE_CLICK, sensorsBean);
    }

    public static void reportModuleClickWithAttachPair(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str2);
        sensorsBean.setValue("live_title", str);
        sensorsBean.setValue("module", str3);
        sensorsBean.setValue("attach", str4);
        sensorsBean.setValue("attach2", str5);
        sensorsBean.setValue("stream_ID", str6);
        sensorsBean.setValue("live_style", str7);
        reportSensors(MODULE_CLICK, sensorsBean);
    }

    public static void reportPopUpsWithId(String str, String str2, String str3, long j, String str4, String str5, String str6) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str2);
        sensorsBean.setValue("live_title", str);
        sensorsBean.setValue("module", str3);
        sensorsBean.setValue("popups_id", j);
        sensorsBean.setValue("popups_content", str4);
        sensorsBean.setValue("stream_ID", str5);
        sensorsBean.setValue("live_style", str6);
        reportSensors(POP_UPS, sensorsBean);
    }

    public static void reportProductClick(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str2);
        sensorsBean.setValue("live_title", str);
        sensorsBean.setValue("module", str3);
        sensorsBean.setValue("product_ID", str4);
        sensorsBean.setValue("stream_ID", str7);
        sensorsBean.setValue("button_type", str6);
        sensorsBean.setValue("product_name", str5);
        sensorsBean.setValue("live_style", str8);
        sensorsBean.setValue("product_status", str9);
        sensorsBean.setValue("adPosition", str10);
        reportSensors(PRODUCT_CLICK, sensorsBean);
    }

    public static void reportProductExposure(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str2);
        sensorsBean.setValue("live_title", str);
        sensorsBean.setValue("module", str3);
        sensorsBean.setValue("product_ID", str4);
        sensorsBean.setValue("product_name", str5);
        sensorsBean.setValue("stream_ID", str6);
        sensorsBean.setValue("live_style", str7);
        sensorsBean.setValue("product_status", str8);
        sensorsBean.setValue("adPosition", str9);
        reportSensors(PRODUCT_EXPOSURE, sensorsBean);
    }

    public static void reportLiveExit(String str, String str2, long j, String str3, int i, String str4) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str2);
        sensorsBean.setValue("live_title", str);
        if (j != 0) {
            sensorsBean.setValue("event_duration", j);
            sensorsBean.setValue("view_duration", j);
        }
        sensorsBean.setValue("live_style", str3);
        sensorsBean.setValue("end_type", i);
        sensorsBean.setValue("stream_ID", str4);
        reportSensors(LIVE_BROADCAST_EXIT, sensorsBean);
    }

    public static void reportLiveLaunch(String str, String str2, String str3, String str4, String str5) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str2);
        sensorsBean.setValue("live_status", str3);
        sensorsBean.setValue("live_title", str);
        sensorsBean.setValue("stream_ID", str5);
        sensorsBean.setValue("live_style", str4);
        reportSensors(LIVE_BROADCAST_LAUNCH, sensorsBean);
    }

    public static void reportReviewClick(String str, String str2, String str3) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str);
        sensorsBean.setValue("live_title", str2);
        sensorsBean.setValue(REVIEWS_CONTENT, str3);
        reportSensors(REVIEWS_REPORT_CLICK, sensorsBean);
    }

    public static void reportReviewSubmit(String str, String str2, String str3, String str4) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str);
        sensorsBean.setValue("live_title", str2);
        sensorsBean.setValue(REVIEWS_CONTENT, str3);
        sensorsBean.setValue(REPORT_REASON, str4);
        reportSensors(REVIEWS_REPORT_SUBMIT, sensorsBean);
    }

    public static void reportReviewTrigger(String str, String str2, String str3) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", str);
        sensorsBean.setValue("live_title", str2);
        sensorsBean.setValue(REVIEWS_CONTENT, str3);
        reportSensors(REVIEWS_REPORT_TRIGGER, sensorsBean);
    }

    public static void reportLiveCouponGet(String str, String str2, String str3, String str4, String str5, String str6) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_title", str);
        sensorsBean.setValue("live_ID", str2);
        sensorsBean.setValue("stream_ID", str3);
        sensorsBean.setValue("coupon_ID", str4);
        sensorsBean.setValue("sku_id", str5);
        sensorsBean.setValue("get_place", str6);
        reportSensors(LIVE_COUPON_GET, sensorsBean);
    }
}
