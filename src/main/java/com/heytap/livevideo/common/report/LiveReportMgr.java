/*
 * Builds and sends Sensors analytics events for a live-stream room. Each public static method
 * fills a fresh SensorsBean with fixed labels and caller values, then sends it through
 * StatisticsUtil.sensorsStatistics under an event name. Most methods send through report, which
 * catches any exception from the library so it does not reach the caller. LiveReserveClick,
 * LiveReserveSuccess and ReportLBExceptMonitoring call the library directly. Some overloads only
 * work out a value (a failure reason from an error code, a duration or a screen style) and then
 * hand off to a base overload that sends. No state is kept between calls; the class only reads the
 * shared TCConstants.SCREEN_ORIENTATION.
 */
package com.heytap.livevideo.common.report;

import com.heytap.store.business.livevideo.bean.LiveRoomInfoForm;
import com.heytap.livevideo.common.util.TCConstants;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.util.statistics.bean.SensorsBean;

public class LiveReportMgr {
    private static final String LB_EXCEPT_MONITORING = "LBExceptMonitoring";
    /**
     * The private names are only passed to report by the methods in this class.
     */
    private static final String LB_MODULE_CLK = "LBModuleClk";
    private static final String LIVE_BROADCAST_EXIT = "LiveBroadcastExit";
    private static final String LIVE_BROADCAST_LAUNCH = "LiveBroadcastLaunch";
    /**
     * These event names are public, so code elsewhere can build its own SensorsBean and send it
     * through report under the same name.
     */
    public static final String LB_PRODUCT_EXP = "LBProductExp";
    public static final String LB_PRODUCT_CLICK = "LBProductClick";
    public static final String SHARE_CLICK = "ShareClick";
    public static final String SHARE_FLOATLAYER_CLICK = "ShareFloatLayerClick";
    public static final String SHARE_RESULT = "ShareResult";
    public static final String LB_COUPON_GET = "coupon_get";
    private static final String LB_POPUPS_CLICK = "LBPopUpsClick";
    public static final String LB_POP_UPS = "LBPopUps";

    /**
     * This sends through StatisticsUtil directly rather than report, so any exception from the
     * library reaches the caller. The module and reserve_type values are fixed, and everything
     * else comes straight from the arguments.
     */
    public static void LiveReserveClick(String source, String liveTitle, String liveId, String streamId, String reservePlace, String adPosition, String attach, String attach2) {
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
     * This builds the same fields as LiveReserveClick and differs only in the event name, so a
     * change to one field list usually belongs in both. It also sends without the catch wrapper.
     */
    public static void LiveReserveSuccess(String source, String liveTitle, String liveId, String streamId, String reservePlace, String adPosition, String attach, String attach2) {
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
     * This is the base sender for the error-code overloads and is called with a ready-made
     * fail_reason. It uses the fixed event name ExceptionMonitoring, not one of the class
     * constants, and lets library exceptions through.
     */
    public static void ReportLBExceptMonitoring(String moduleTitle, String toolId, String module, String failReason) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("exception_type", "直播");
        sensorsBean.setValue("module_title", moduleTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("toolid", toolId);
        sensorsBean.setValue("fail_reason", failReason);
        StatisticsUtil.sensorsStatistics("ExceptionMonitoring", sensorsBean);
    }

    public static void ReportLBPopUpsClick(String liveTitle, String liveId, String module, String popupsContent, String streamId) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("stream_ID", streamId);
        sensorsBean.setValue("popups_content", popupsContent);
        report(LB_POPUPS_CLICK, sensorsBean);
    }

    /**
     * Every exception from sensorsStatistics is dropped here without logging, so a failed send
     * gives the caller no sign of the failure.
     */
    public static void report(String eventName, SensorsBean sensorsBean) {
        try {
            StatisticsUtil.sensorsStatistics(eventName, sensorsBean);
        } catch (Exception ignored) {
        }
    }

    /**
     * isSuccess is unboxed, so a null value throws NullPointerException before report is reached,
     * and the catch in report does not cover it.
     */
    public static void reportLBCouponGet(String couponSource, String couponName, int couponId, String couponAmount, String couponStatus, Boolean isSuccess, Boolean extraFlag, String extra1, String extra2) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("coupon_source", couponSource);
        sensorsBean.setValue("coupon_name", couponName);
        // couponId is stored as an int, not a string, unlike the string IDs in the live-room
        // events.
        sensorsBean.setValue("coupon_ID", couponId);
        sensorsBean.setValue("coupon_amount", couponAmount);
        sensorsBean.setValue("coupon_status", couponStatus);
        sensorsBean.setValue("is_success", isSuccess.booleanValue());
        report(LB_COUPON_GET, sensorsBean);
    }

    /**
     * This fixes the module label to 视频加载 and passes the other values on unchanged to the
     * four-argument overload.
     */
    public static void reportLBExceptMonitoring(int errorCode, String moduleTitle, String toolId) {
        reportLBExceptMonitoring(errorCode, "视频加载", moduleTitle, toolId);
    }

    /**
     * This is the five-argument form without attach2; the six-argument overload further down adds
     * that one field.
     */
    public static void reportLBModuleClk(String liveTitle, String liveId, String module, String attach, String streamId) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("attach", attach);
        sensorsBean.setValue("stream_ID", streamId);
        report(LB_MODULE_CLK, sensorsBean);
    }

    public static void reportLBPopUps(String liveTitle, String liveId, String module, int popupsId, String popupsContent, String streamId) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        // popups_id is sent as an int, while the other identifiers are sent as strings.
        sensorsBean.setValue("popups_id", popupsId);
        sensorsBean.setValue("popups_content", popupsContent);
        sensorsBean.setValue("stream_ID", streamId);
        report(LB_POP_UPS, sensorsBean);
    }

    public static void reportLBProductClick(String liveTitle, String liveId, String module, String productId, String productName, String buttonType, String streamId) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("product_ID", productId);
        sensorsBean.setValue("stream_ID", streamId);
        // button_type is only set on the click event; reportLBProductExp sends the same product
        // fields without it.
        sensorsBean.setValue("button_type", buttonType);
        sensorsBean.setValue("product_name", productName);
        report(LB_PRODUCT_CLICK, sensorsBean);
    }

    public static void reportLBProductExp(String liveTitle, String liveId, String module, String productId, String productName, String streamId) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("product_ID", productId);
        sensorsBean.setValue("product_name", productName);
        sensorsBean.setValue("stream_ID", streamId);
        report(LB_PRODUCT_EXP, sensorsBean);
    }

    /**
     * This works out duration and live_style from the arguments, then hands off to the
     * six-argument overload to send. For example, a startTime 65,400 ms before now gives 65400 /
     * 1000 = 65, because integer division drops the fraction.
     */
    public static void reportLiveBroadcastExit(long startTime, String endType, LiveRoomInfoForm roomInfo, boolean isFullScreen) {
        // duration in seconds; no start time means no duration
        long duration = (System.currentTimeMillis() - startTime) / 1000;
        if (startTime == 0) {
            duration = 0;
        }
        // If roomInfo is null, nothing is reported at all, not even with the computed duration.
        if (roomInfo != null) {
            String liveStyle = "横屏";
            if (isFullScreen) {
                liveStyle = "全屏";
            } else {
                // 16 and 4 count as landscape, 9 as portrait, anything else is left blank
                int orientation = TCConstants.SCREEN_ORIENTATION;
                if (orientation != 16) {
                    if (orientation == 9) {
                        liveStyle = "竖屏";
                    } else if (orientation != 4) {
                        liveStyle = "";
                    }
                }
            }
            // roomId and steamId are joined with an empty string to make text, so a null field
            // becomes the text "null" rather than a missing value.
            reportLiveBroadcastExit(roomInfo.title, roomInfo.roomId + "", duration, liveStyle, endType, roomInfo.steamId + "");
        }
    }

    public static void reportLiveBroadcastLaunch(String liveTitle, String liveId, String liveStatus, String streamId) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_status", liveStatus);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("stream_ID", streamId);
        report(LIVE_BROADCAST_LAUNCH, sensorsBean);
    }

    /**
     * Both values are fixed, so every call sends the same share-entry event.
     */
    public static void shareClick() {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("page_title", "直播");
        sensorsBean.setValue("share_position", "直播页右下角");
        report(SHARE_CLICK, sensorsBean);
    }

    /**
     * Below, the event name is written as a literal that equals SHARE_FLOATLAYER_CLICK rather than
     * using the constant.
     */
    public static void sharePlatformClick(int platform) {
        // 92 gets the 朋友圈 channel and 93 the 保存图片 channel. Every other value gets the 微信好友
        // channel.
        String shareChannel = platform == 92 ? "海报：朋友圈" : (platform != 93 ? "海报：微信好友" : "海报：保存图片");
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "分享浮层点击");
        sensorsBean.setValue("share_channel", shareChannel);
        sensorsBean.setValue("page_title", "直播");
        sensorsBean.setValue("share_type", "海报");
        report("ShareFloatLayerClick", sensorsBean);
    }

    /**
     * Unlike sharePlatformClick, page_title comes from the caller. The success flag is taken but
     * not sent.
     */
    public static void shareResult(int platform, String pageTitle, boolean success) {
        // 92, 93 and all remaining values map the same way as in sharePlatformClick.
        String shareChannel = platform != 92 ? platform != 93 ? "海报：微信好友" : "海报：保存图片" : "海报：朋友圈";
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "分享结果");
        sensorsBean.setValue("page_title", pageTitle);
        sensorsBean.setValue("share_channel", shareChannel);
        sensorsBean.setValue("share_type", "海报");
        report("ShareResult", sensorsBean);
    }

    /**
     * Only codes -2301 through -2305 get a failure reason and are sent. Any other code sends
     * nothing. For example, -2304 is reported with the fail_reason H265解码失败. toolId + "" turns a
     * null toolId into the text "null".
     */
    public static void reportLBExceptMonitoring(int errorCode, String module, String moduleTitle, String toolId) {
        if (errorCode == -2305) {
            ReportLBExceptMonitoring(moduleTitle, toolId + "", module, "HLS解码Key获取失败");
        } else if (errorCode == -2304) {
            ReportLBExceptMonitoring(moduleTitle, toolId + "", module, "H265解码失败");
        } else if (errorCode == -2303) {
            ReportLBExceptMonitoring(moduleTitle, toolId + "", module, "播放文件不存在");
        } else if (errorCode == -2302) {
            ReportLBExceptMonitoring(moduleTitle, toolId + "", module, "获取加速拉流地址失败");
        } else if (errorCode != -2301) {
        } else {
            ReportLBExceptMonitoring(moduleTitle, toolId + "", module, "网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放");
        }
    }

    /**
     * This applies the same full-screen and orientation rule as the startTime overload. It passes
     * a duration of 0, so the event it sends never carries event_duration.
     */
    public static void reportLiveBroadcastExit(String liveTitle, String liveId, String endType, String streamId, boolean isFullScreen) {
        String liveStyle = "横屏";
        if (isFullScreen) {
            liveStyle = "全屏";
        } else {
            int orientation = TCConstants.SCREEN_ORIENTATION;
            if (orientation != 16) {
                if (orientation == 9) {
                    liveStyle = "竖屏";
                } else if (orientation != 4) {
                    liveStyle = "";
                }
            }
        }
        reportLiveBroadcastExit(liveTitle, liveId, 0L, liveStyle, endType, streamId);
    }

    /**
     * This is the base sender for every exit variant.
     */
    public static void reportLiveBroadcastExit(String liveTitle, String liveId, long duration, String liveStyle, String endType, String streamId) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        // A zero duration means none is known, so the key is left out rather than sent as 0. A
        // negative value, which comes from a startTime later than the current time, still passes
        // this check and is sent.
        if (duration != 0) {
            sensorsBean.setValue("event_duration", duration);
        }
        sensorsBean.setValue("live_style", liveStyle);
        sensorsBean.setValue("end_type", endType);
        sensorsBean.setValue("stream_ID", streamId);
        report(LIVE_BROADCAST_EXIT, sensorsBean);
    }

    /**
     * This is the same as the five-argument reportLBModuleClk plus attach2, and it is sent under
     * the same LBModuleClk event name.
     */
    public static void reportLBModuleClk(String liveTitle, String liveId, String module, String attach, String attach2, String streamId) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("live_ID", liveId);
        sensorsBean.setValue("live_title", liveTitle);
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("attach", attach);
        sensorsBean.setValue("attach2", attach2);
        sensorsBean.setValue("stream_ID", streamId);
        report(LB_MODULE_CLK, sensorsBean);
    }
}
