// Stand-in for the offline-package SDK (com.braratra.offlinepkg, not served by any registry): its logger interface.
package com.braratra.offlinepkg.service.log;

public interface ILogger {
    void setDebug(boolean isDebug);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable t);
}
