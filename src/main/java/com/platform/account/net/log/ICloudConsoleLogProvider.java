package com.platform.account.net.log;

/**
 * Where CloudNetRequestLog writes its console lines when the host app gives one.
 */
public interface ICloudConsoleLogProvider {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
