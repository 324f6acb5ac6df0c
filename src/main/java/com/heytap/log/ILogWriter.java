/*
 * Contract for a log sink. String writes carry a tag, a level byte and a log type, optionally with
 * a showConsole flag, and CLogBean objects are written whole. Flushing comes in plain, listener
 * and flushSync forms, alongside start, close, config and size calls.
 */
package com.heytap.log;

import com.heytap.log.core.LoganConfig;
import com.heytap.log.core.LoganModel;
import com.heytap.log.core.bean.CLogBean;

public interface ILogWriter {

    /**
     * 写入普通字符串
     */
    void write(String tag, String message, byte level, int logType);

    void writeWithConsole(String tag, String message, byte level, int logType, boolean showConsole);

    void writeBean(CLogBean cLogBean);

    void flush();

    void flush(LoganModel.OnActionCompleteListener listener);

    void flushSync();

    void setConsoleEnabled(boolean enabled);

    void setConfig(LoganConfig config);

    void close();

    void start();

    long getLogSize();

}
