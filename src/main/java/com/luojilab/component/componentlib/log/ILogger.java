/*
 * Defines the logging contract used by the component library: tagged info, error, debug and
 * warning output, an untagged monitor channel, and switches for showing logs, stack-style output,
 * the default tag and monitor mode. DEFAULT is one shared DefaultLogger built with the library's
 * tag prefix.
 */
package com.luojilab.component.componentlib.log;

import com.luojilab.component.componentlib.log.impl.DefaultLogger;

public interface ILogger {


    String DEFAULT_TAG_PREFIX = "[DD-Compo]";
    ILogger DEFAULT = new DefaultLogger(DEFAULT_TAG_PREFIX);


    void info(String tag, String messageStr);

    void error(String tag, String messageStr);

    void debug(String tag, String messageStr);


    void warning(String tag, String messageStr);


    void monitor(String messageStr);


    /**
     * 设置打印日志范围
     */
    void showLog(boolean isShowLog);


    /**
     * 设置 以栈的形式输出
     */
    void showStackTrace(boolean isShowStackTrace);


    /**
     * 设置默认的Tag
     */
    void setDefaultTag(String defaultTag);

    /**
     * 获取默认Tag
     */
    String getDefaultTag();


    void setMonitorMode(boolean isMonitorMode);

    boolean isMonitorMode();
}
