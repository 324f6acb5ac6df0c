package com.platform.usercenter.newcommon.log_collect;

import com.heytap.browser.common.log.Log;
import com.platform.usercenter.tools.log.ILog;

/**
 * Adapts ILog to a fixed Log method per level. The one-argument forms use TAG, and the numeric
 * overloads pass String.valueOf(msg).
 */
public class UcXLogUtil implements ILog {
    private static String TAG = "###UserCenter";
    private static boolean ISDEVMODE = false;

    @Override
    public void e(String msg) {
        Log.m(TAG, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.m(tag, msg);
    }

    @Override
    public void i(String msg) {
        Log.y(TAG, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Log.y(tag, msg);
    }

    @Override
    public void i(String tag, int msg) {
        Log.y(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, float msg) {
        Log.y(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, double msg) {
        Log.y(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, long msg) {
        Log.y(tag, String.valueOf(msg));
    }

    @Override
    public void d(String msg) {
        Log.k(TAG, msg);
    }

    @Override
    public void d(String tag, String msg) {
        Log.k(tag, msg);
    }

    @Override
    public void d(String tag, int msg) {
        Log.k(tag, String.valueOf(msg));
    }

    @Override
    public void w(String tag, String msg) {
        Log.P(tag, msg);
    }

 
}
