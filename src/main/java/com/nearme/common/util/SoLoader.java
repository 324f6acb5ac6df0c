package com.nearme.common.util;

import android.content.Context;

/**
 * Loads a native library of the app and reports each step to a tracer: level 0 for progress,
 * 1 for a warning, 2 for a failure.
 */
public class SoLoader {

    public interface ITracer {
        void trace(int level, String msg);
    }

    /**
     * Returns true once the library is loaded; a failure is reported to the tracer and answers
     * false.
     */
    public static boolean loadLibrary(Context context, String libName, String version, ITracer tracer) {
        try {
            System.loadLibrary(libName);
            trace(tracer, 0, "load " + libName + " (version " + version + ") success");
            return true;
        } catch (Throwable t) {
            trace(tracer, 2, "load " + libName + " (version " + version + ") failed: " + t);
            return false;
        }
    }

    private static void trace(ITracer tracer, int level, String msg) {
        if (tracer != null) {
            tracer.trace(level, msg);
        }
    }
}
