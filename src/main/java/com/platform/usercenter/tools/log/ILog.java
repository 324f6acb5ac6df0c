package com.platform.usercenter.tools.log;

/**
 * Log sink used by {@link UCLogUtil}; an implementation is set with UCLogUtil.setLogImpl().
 */
public interface ILog {
    void e(String msg);

    void e(String tag, String msg);

    void i(String msg);

    void i(String tag, String msg);

    void i(String tag, int msg);

    void i(String tag, float msg);

    void i(String tag, double msg);

    void i(String tag, long msg);

    void d(String msg);

    void d(String tag, String msg);

    void d(String tag, int msg);

    void w(String tag, String msg);
}
