/*
 * Shared string constants for the statistics reporting code: task names, an event category, app id
 * strings and map key names. StatisticsManager.reportTaskStatistic sends every task statistic
 * under eventLogName as its category.
 */
package com.heytap.log.nx.obus;

/**
 *  统计上报SDK常量类
 */

public class Constants {

    //-----task name------
    public static final String sdkRevTaskName = "sdk_rev_task";

    /**
     * sdk report task
     */
    public static final String sdkReportTaskName = "sdk_report_task";

    //-----event category-------
    public static final String eventLogName = "event_log";

    //-----app ids---------
    public static final String appIdOne = "APP_ID_PLACEHOLDER_1";
    public static final String appIdTwo = "APP_ID_PLACEHOLDER_2";
    public static final String appIdThree = "APP_ID_PLACEHOLDER_3";
    public static final String appIdFour = "APP_ID_PLACEHOLDER_4";
    public static final String appIdFive = "APP_ID_PLACEHOLDER_5";

    //-----key names------
    public static final String traceIdKey = "traceId";
    /**
     * Key strings for event maps; StatisticsManager.toTrackMap writes its own literal keys rather
     * than these.
     */
    public static final String appVersionCodeKey = "appVersionCode";
    public static final String appNameKey = "appName";
    public static final String contentKey = "content";
    public static final String statusKey = "status";
    public static final String statusCodeKey = "statusCode";
    public static final String businessKey = "business";
    public static final String openidKey = "openid";

}
