/*
 * Implements ILog by forwarding every call to Log. The one-argument overloads use the fixed TAG,
 * and the numeric overloads convert their value with String.valueOf first. For example, i(tag,
 * 1.5f) logs "1.5". LogCollectManager installs an instance into UCLogUtil once logging has been
 * initialised.
 */
package com.platform.usercenter.newcommon.log_collect;

import com.heytap.browser.common.log.Log;
import com.platform.usercenter.tools.log.ILog;

public class UcXLogUtil implements ILog {
    /**
     * Tag used by the overloads that take no tag argument.
     */
    private static String TAG = "###UserCenter";
    private static boolean ISDEVMODE = false;

    @Override
    public void e(String msg) {
        Log.e(TAG, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void i(String msg) {
        Log.i(TAG, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void i(String tag, int msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, float msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, double msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, long msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void d(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void d(String tag, int msg) {
        Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

 
}
