package com.platform.account.net.log;

import android.util.Log;

/**
 * Console log levels of the account network library; a message prints when its level is at least
 * the configured one. LEVEL_NONE prints nothing.
 */
public enum CloudLogLevel {
    LEVEL_DEBUG(Log.DEBUG),
    LEVEL_INFO(Log.INFO),
    LEVEL_WARNING(Log.WARN),
    LEVEL_ERROR(Log.ERROR),
    LEVEL_NONE(Integer.MAX_VALUE);

    public final int logLevel;

    CloudLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
