// Stand-in for com.platform.usercenter.basic.core.mvvm.AppExecutors of the user-center SDK (not served):
// the shared executors holder; only getInstance() and diskIO() are called.
package com.platform.usercenter.basic.core.mvvm;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static volatile AppExecutors sInstance;

    private final Executor diskIO = Executors.newSingleThreadExecutor();

    public static AppExecutors getInstance() {
        if (sInstance == null) {
            synchronized (AppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AppExecutors();
                }
            }
        }
        return sInstance;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
