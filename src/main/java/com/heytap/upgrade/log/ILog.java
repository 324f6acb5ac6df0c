package com.heytap.upgrade.log;

/**
 * Where the upgrade SDK writes its log lines when the app sets one.
 */
public interface ILog {

    void d(String tag, String msg);

    void e(String tag, String msg);
}
