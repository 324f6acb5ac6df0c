/*
 * Records message-box analytics events. Each public method fills a StatisticsHelper.StatBuilder
 * with the "msgbox" log tag, an event id from EventId and key/value fields, then submits it with
 * statistics(). Every event carries the current region from UCDeviceInfoUtil. The three click
 * methods share one private builder that sets "type" to "click" and adds the requesting package.
 */
package com.platform.usercenter.msgbox.ui.statistic;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

/**
 * 消息盒子统计工具类
 */
public class MessageBoxStatistic {
    /**
     * Log tag passed to every builder in this class, so all of these events are grouped under one
     * tag.
     */
    public static final String LOG_TAG = "msgbox";

    /**
     * Event ids sent as eventId: disposeMsg uses MSG_EXPOSURE, pageShow uses REMIND_ACCOUNT_PAGE,
     * and the click methods use SET_BTN, IGNORE_BTN and BACK_BTN.
     */
    public interface EventId {
        String MSG_EXPOSURE = "msg_exposure";
        String MSG_JUMP = "msg_jump";
        String REMIND_ACCOUNT_PAGE = "remind_account_page";
        String SET_BTN = "set_btn";
        String IGNORE_BTN = "ignore_btn";
        String BACK_BTN = "back_btn";
        String pull_request_issue = "pull_request_issue";
    }

    /**
     * 处理提醒信息
     * @param msgId
     * @param pkg
     * @param title
     * @param isPush
     */
    public static void disposeMsg(String msgId, String pkg, String title, boolean isPush) {
        // Logged as a view of the exposure event; isPush picks the action, so true sends "push"
        // and false sends "del", and the title goes in the "text" field.
        new StatisticsHelper.StatBuilder()
                .logTag(LOG_TAG)
                .eventId(EventId.MSG_EXPOSURE)
                .putInfo("type", "view")
                .putInfo("msg_id", msgId)
                .putInfo("action", isPush ? "push" : "del")
                .putInfo("reqpkg", pkg)
                .putInfo("region", UCDeviceInfoUtil.getCurRegion())
                .putInfo("text", title)
                .statistics();
    }

    /**
     * 弹窗曝光统计代码埋点
     *
     * @param title
     * @param text
     * @param packageName
     * @param msgId
     */
    public static void pageShow(String msgId, String packageName, String title, String text) {
        // Unlike disposeMsg, this sends title and text as separate fields and has no action field.
        new StatisticsHelper.StatBuilder()
                .logTag(LOG_TAG)
                .eventId(EventId.REMIND_ACCOUNT_PAGE)
                .putInfo("type", "view")
                .putInfo("msg_id", msgId)
                .putInfo("reqpkg", packageName)
                .putInfo("region", UCDeviceInfoUtil.getCurRegion())
                .putInfo("title", title)
                .putInfo("text", text)
                .statistics();
    }

    /**
     * 设置按钮点击统计
     *
     * @param msgId
     */
    public static void clickPositiveStatistic(String msgId,String packageName) {
        clickStatistic(EventId.SET_BTN, msgId, packageName);
    }

    /**
     * 忽略按钮点击统计
     *
     * @param msgId
     */
    public static void clickNegativeStatistic(String msgId,String packageName) {
        clickStatistic(EventId.IGNORE_BTN, msgId, packageName);
    }

    /**
     * 返回按钮点击统计
     *
     * @param msgId
     */
    public static void clickBackStatistic(String msgId) {
        // The back click has no caller package, so the app's own package name from
        // BaseApp.mContext is reported as reqpkg.
        clickStatistic(EventId.BACK_BTN, msgId, BaseApp.mContext.getPackageName());
    }

    /**
     * 按钮点击统计
     *
     * @param event
     * @param msgId
     */
    private static void clickStatistic(String event, String msgId,String packageName) {
        StatisticsHelper.StatBuilder statBuilder = new StatisticsHelper.StatBuilder()
                .logTag(LOG_TAG)
                .eventId(event)
                .putInfo("type", "click")
                .putInfo("reqpkg", packageName)
                .putInfo("region", UCDeviceInfoUtil.getCurRegion());
        // msg_id is optional: a null id leaves the field out rather than sending null, and the
        // click is still logged.
        if (msgId != null) {
            statBuilder.putInfo("msg_id", msgId);
        }
        statBuilder.statistics();
    }
}
