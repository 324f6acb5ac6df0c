/*
 * Writes Android log messages under a tag built by TAG_FORMAT as "sampleshop-<tag>", or under the
 * bare "sampleshop" tag for logDebug. Every method except logErrorAlways, logWarnAlways and
 * writeLogFile prints only while UrlConfig.DEBUG is true. The short names debug, log, e, error and
 * warn just forward to the tagged variants. writeLogFile instead appends a key:data line to a text
 * file on external storage.
 */
package com.oppo.store.util;

import android.os.Environment;
import android.util.Log;

import com.heytap.store.base.core.state.UrlConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class LogUtil {
    private static final String TAG = "sampleshop";
    private static final String TAG_FORMAT = "%s-%s";

    public static void logDebug(String msg) {
        if (UrlConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void logDebugTagged(String tag, String msg) {
        if (UrlConfig.DEBUG) {
            // Example: tag "Cart" prints under "sampleshop-Cart"; formatting sits inside the DEBUG
            // check, so nothing is formatted when DEBUG is false.
            String tagToPrint = String.format(TAG_FORMAT, TAG, tag);
            Log.d(tagToPrint, msg);
        }
    }

    public static void logErrorTagged(String tag, String msg) {
        if (UrlConfig.DEBUG) {
            String tagToPrint = String.format(TAG_FORMAT, TAG, tag);
            Log.e(tagToPrint, msg);
        }
    }

    /** Same as {@link #logDebugTagged}. */
    public static void debug(String tag, String msg) {
        logDebugTagged(tag, msg);
    }

    /** Same as {@link #logDebugTagged}. */
    public static void log(String tag, String msg) {
        logDebugTagged(tag, msg);
    }

    /** Same as {@link #logErrorTagged}. */
    public static void e(String tag, String msg) {
        logErrorTagged(tag, msg);
    }

    /** Same as {@link #logErrorTagged}. */
    public static void error(String tag, String msg) {
        logErrorTagged(tag, msg);
    }

    /** Same as {@link #logWarnTagged}. */
    public static void warn(String tag, String msg) {
        logWarnTagged(tag, msg);
    }

    public static void logWarnTagged(String tag, String msg) {
        if (UrlConfig.DEBUG) {
            String tagToPrint = String.format(TAG_FORMAT, TAG, tag);
            Log.w(tagToPrint, msg);
        }
    }

    /**
     * Not gated by UrlConfig.DEBUG, so this reaches logcat whatever DEBUG holds; logWarnAlways
     * behaves the same way for warnings.
     */
    public static void logErrorAlways(String tag, String msg) {
        String tagToPrint = String.format(TAG_FORMAT, TAG, tag);
        Log.e(tagToPrint, msg);
    }

    public static void logInfoTagged(String tag, String msg) {
        if (UrlConfig.DEBUG) {
            String tagToPrint = String.format(TAG_FORMAT, TAG, tag);
            Log.i(tagToPrint, msg);
        }
    }

    public static void logVerboseTagged(String tag, String msg) {
        if (UrlConfig.DEBUG) {
            String tagToPrint = String.format(TAG_FORMAT, TAG, tag);
            Log.v(tagToPrint, msg);
        }
    }

    public static void logWarnAlways(String tag, String msg) {
        String tagToPrint = String.format(TAG_FORMAT, TAG, tag);
        Log.w(tagToPrint, msg);
    }

    public static final void writeLogFile(String key, String data) {
        try {
            // The file name is fixed, so every call writes to the same file at the root of
            // external storage.
            File file = new File(Environment.getExternalStorageDirectory(), "sampleshop_log.txt");
            // Opening with append=true keeps earlier entries, and try-with-resources closes the
            // writer even if a write fails.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, true))) {
                writer.write(key);
                writer.write(":");
                writer.write(data);
                // CRLF ends each record, so one "key:data" entry is written per line.
                writer.write("\r\n");
                writer.flush();
            }
        } catch (Exception e) {
            // Any failure is only printed and never thrown to the caller.
            e.printStackTrace();
        }
    }
}
