/*
 * Puts itself in front of the previous default uncaught-exception handler so that registered
 * listeners see every uncaught throwable first. The earlier handler then runs, or the process is
 * killed if there was none.
 */
package com.oplus.nearx.track.internal.utils;

import java.util.ArrayList;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    public interface ExceptionListener {
        void uncaughtException(Thread thread, Throwable ex);
    }

    /**
     * Listeners run in the order added; one registered twice is called twice.
     */
    private static final ArrayList<ExceptionListener> listeners = new ArrayList<>();

    public static void addExceptionListener(ExceptionListener listener) {
        listeners.add(listener);
    }

    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * The old handler is read before this instance replaces it; swapping the two lines would make
     * defaultHandler point back to this object.
     */
    private ExceptionHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private static ExceptionHandler instance;

    /**
     * The synchronized null check installs the handler once per process; later calls do nothing.
     */
    public synchronized static void install() {
        if (instance == null) {
            instance = new ExceptionHandler();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            for (ExceptionListener listener : listeners) {
                // A listener that throws an Exception has its stack trace printed and is skipped,
                // so the remaining listeners and the default handler still run.
                try {
                    listener.uncaughtException(thread, ex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            } else {
                killApp();
            }
        } catch (Exception e) {
        }

    }

    private void killApp() {
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        } catch (Exception e) {

        }
    }
}
