package com.nearme.netdiag;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Helpers of the network diagnosis: permission checks, writing to an Output that may be null, and a
 * background thread for the probes.
 */
public class Util {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "netdiag");
        thread.setDaemon(true);
        return thread;
    });

    private Util() {
    }

    public static boolean checkHasPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void writeToOutput(Output output, String text) {
        if (output != null) {
            output.write(text);
        }
    }

    public static void runInBack(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
