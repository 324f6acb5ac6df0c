// Stand-in for com.nearme.log.ILogService of the NearMe common SDK (not served by any registry): the log
// component's calls that the code makes.
package com.nearme.log;

public interface ILogService {

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void d(String tag, String msg, boolean useLog);

    void i(String tag, String msg, boolean useLog);

    void w(String tag, String msg, boolean useLog);
}
