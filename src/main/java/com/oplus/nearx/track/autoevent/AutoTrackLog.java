/*
 * Wraps Android logging behind static switches. d prints only when debug is set or the system
 * property is on, i and printStackTrace print only when logging is enabled, and disableSDK
 * silences all three. Tags get the "Track.Auto" prefix and, in a non-main process of a
 * multi-process app, the bracketed process name. Messages longer than 4000 bytes are split into
 * several entries, cut at newlines where possible, so each piece fits one logcat entry.
 */
package com.oplus.nearx.track.autoevent;

import android.text.TextUtils;
import android.util.Log;

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.nearx.track.internal.utils.ProcessUtil;
import com.oplus.nearx.track.internal.utils.SystemProperty;

/**
 * Log打印封装类
 */

public class AutoTrackLog {

    private static boolean disableSDK;
    private static boolean enableLog;
    private static boolean debug;
    /**
     * Read once at class load; when the property is set, d prints even without setDebug.
     */
    private static boolean isDebugByProp = SystemProperty.INSTANCE.getBoolean("persist.sys.assert.panic", false);
    /**
     * Computed on first use and then reused, since the process name does not change.
     */
    private static String cacheProcessFlag = null;


    private static final String TAG_TRACK_AUTO = "Track.Auto";
    private static final String TAG_TRACK_AUTO_PREFIX = TAG_TRACK_AUTO + ".";

    /**
     * 最大输出
     */
    private static final int CHUNK_SIZE = 4000;

    public static void d(String tag, String msg) {
        AutoTrackLog.d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (!isDebug() || disableSDK) {
            return;
        }
        // Debug output is written at INFO level through the same splitting path.
        AutoTrackLog.info(mixTag(tag), msg, tr);
    }

    private static String getCacheProcessFlag() {
        if (cacheProcessFlag == null)
            cacheProcessFlag = "[" + ProcessUtil.INSTANCE.getProcessName() + "]";
        return cacheProcessFlag;
    }

    private static String getProcessFlag() {
        // A single-process app, or the main process, gets no process flag.
        if (!GlobalConfigHelper.INSTANCE.isMultiProcess()) return "";
        return ProcessUtil.INSTANCE.isMainProcess() ? "" : getCacheProcessFlag();
    }

    public static void i(String tag, String logStr) {
        AutoTrackLog.i(tag, logStr, null);
    }

    public static void info(String tag, String msg, Throwable tr) {
        try {
            if (msg == null) {
                Log.i(tag, null, tr);
                return;
            }

            // Length is measured in bytes of the default charset, not in characters, so 2000
            // three-byte characters (6000 bytes) are split.
            byte[] data = msg.getBytes();
            int rem = data.length;
            int start = 0;

            if (rem <= CHUNK_SIZE) {
                Log.i(tag, msg, tr);
                return;

            }
            // Trace for 9000 bytes without newlines: pieces 0–3999 and 4000–7999 are logged here,
            // then the loop stops because 8000 is not below 5000. The last 1000 bytes are logged
            // below, the only piece carrying the throwable.
            while (start < rem - CHUNK_SIZE) {
                int nextStart = lastIndexOfLF(data, start);
                int copyLen = nextStart - start;

                Log.i(tag, new String(data, start, copyLen), null);
                // A piece shorter than CHUNK_SIZE that ended at a newline has it skipped so the next
                // piece does not start with it.
                start = copyLen < CHUNK_SIZE && data[nextStart] == '\n' ? nextStart + 1 : nextStart;

            }
            if (rem > start) {
                Log.i(tag, new String(data, start, rem - start), tr);
            }

        } catch (Exception e) {
            AutoTrackLog.printStackTrace(e);
        }
    }

    private static boolean isDebug() {
        return debug || isDebugByProp;
    }

    public static boolean isLogEnabled() {
        return enableLog;
    }

    private static int lastIndexOfLF(byte[] data, int start) {
        // Finds the last newline within the next 4000 bytes. If there is none, the piece is cut at
        // up to 4000 bytes, moved back so that no multi-byte character is split.
        int copyLen = Math.min(start + CHUNK_SIZE, data.length - 1);
        int i = copyLen;
        // The loop in info only calls this while start + 4000 < data.length, so copyLen is start +
        // 4000 and the scan covers start + 4000 down to start + 1; a newline at start itself is
        // never chosen, so no piece is empty.
        while (i > copyLen - CHUNK_SIZE) {
            if (data[i] == (int) '\n') return i;
            i--;
        }

        while (copyLen > start + 1 && (data[copyLen] & 0xC0) == 0x80) copyLen--;
        return copyLen;
    }

    private static String mixTag(String tag) {
        // For example, tag "Click" in non-main process "app:remote" becomes
        // "Track.Auto.Click[app:remote]"; an empty tag gives just "Track.Auto" plus the flag.
        return TextUtils.isEmpty(tag) ? TAG_TRACK_AUTO + getProcessFlag() : TAG_TRACK_AUTO_PREFIX + tag + getProcessFlag();
    }

    public static void printStackTrace(Exception e) {
        // A null exception is ignored; the trace is logged at ERROR under a fixed tag that does
        // not pass through mixTag.
        if (enableLog && !disableSDK && e != null) {
            Log.e("AutoTrack.Exception", "", e);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (enableLog && !disableSDK) {
            AutoTrackLog.info(mixTag(tag), msg, tr);
        }
    }

    public static void i(String tag, Throwable tr) {
        if (enableLog && !disableSDK) {
            // An empty message fits in one piece, so only the throwable is printed.
            AutoTrackLog.info(mixTag(tag), "", tr);
        }
    }

    public static void setDebug(boolean debug) {
        AutoTrackLog.debug = debug;
    }

    public static void setEnableLog(boolean enableLog) {
        AutoTrackLog.enableLog = enableLog;
    }

    /**
     * 全局的禁用日志
     *
     * @param disableSDK 是否禁用
     */
    public static void setDisableSDK(boolean disableSDK) {
        // Takes precedence over both the debug and log switches.
        AutoTrackLog.disableSDK = disableSDK;
    }
}
