/*
 * Holds the JSON key names and the single action value that MultiConfigManager uses to read task
 * payloads and to write stored entries.
 */
package com.heytap.log.config;

/**
 * 这是标准库常量库，不应该放与业务相关的东西，只放json协议
 */
public class StdDtoConst {

    public static final String BUSINESS = "business";

    public static final String ACTION = "action";
    /**
     * The only action value that parseTraceConfig accepts, compared ignoring case.
     */
    public static final String ACTION_ENABLE_LOG_UPLOAD = "enable_log_upload";
    /**
     * Key of the nested object that holds the task fields in the enveloped format.
     */
    public static final String CONTENT = "content";

    public static final String TRACE_ID = "traceId";
    public static final String IMEI = "imei";
    public static final String OPEN_ID = "openId";
    /**
     * Written by toJson as an empty value and never read by the parsers.
     */
    public static final String REGISTRATION_ID = "registrationId";
    public static final String BEGIN_TIME = "beginTime";
    public static final String END_TIME = "endTime";
    public static final String FORCE = "force";
    public static final String TRACE_PKG = "tracePkg";
    public static final String LEVEL = "level";
    public static final String CONSOLE = "console";
    public static final String MAX_LOG_SIZE = "maxLogSize";
    public static final String CONFIGURATION_CHECKS = "configurationChecks";
    public static final String MAX_LOG_IN_CACHE = "maxLogInCache";
    public static final String NEARX_TRACE_SIMPLE_RATE = "nearxTraceSimpleRate";
    public static final String KEY_WORDS = "keyWords";
    /**
     * Holds 1 once a task is marked uploaded and 0 before that.
     */
    public static final String IS_UPLOAD = "isUpload";
    public static final String SOURCE = "source";
}
