/*
 * Subclasses receive transaction outcomes on the main thread. Each callback captures its arguments
 * in a Runnable and hands it to runOnMain, which runs it at once on the main looper or posts it
 * through one shared Handler.
 */
package com.nearme.transaction;

import android.os.Handler;
import android.os.Looper;

/**
 * A TransactionListener whose callbacks are moved to the main thread: override
 * onTransactionSuccessUI and onTransactionFailedUI.
 */
public abstract class TransactionUIListener<T> implements TransactionListener<T> {

    /**
     * Built once, when the class loads, on the main looper, so posts from any thread land on the
     * main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void onTransactionSucess(final int type, final int id, final Object code, final T result) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onTransactionSuccessUI(type, id, code, result);
            }
        });
    }

    @Override
    public void onTransactionFailed(final int type, final int id, final Object code, final Object error) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onTransactionFailedUI(type, id, code, error);
            }
        });
    }

    /**
     * Empty by default, so a subclass overrides only the outcome it needs.
     */
    protected void onTransactionSuccessUI(int type, int id, Object code, T result) {
    }

    protected void onTransactionFailedUI(int type, int id, Object code, Object error) {
    }

    private static void runOnMain(Runnable runnable) {
        // Running inline keeps a main-thread callback synchronous instead of deferring it behind
        // queued messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
