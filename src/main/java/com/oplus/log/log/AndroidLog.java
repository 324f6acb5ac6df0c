/*
 * Sends messages to Android's Log at the method matching their priority, but only when printing is
 * allowed for the call.
 */
package com.oplus.log.log;

import android.util.Log;

import com.oplus.log.Logger;

public class AndroidLog extends AbstractLog {
    @Override
    public void log(String tag, String msg, boolean isEnablePrint, byte priority) {
        // This returns early when the priority is below the configured level.
        if (priority < getLevel()) {
            return;
        }

        // Both the per-call flag and one of the global switches must allow output; for example,
        // priority 3 with level 2 and debug mode on goes to Log.i.
        if (isEnablePrint && (Logger.isDebugMode() || Logger.isConsoleLogEnabled())) {
            // 1 = verbose, 2 = debug, 3 = info, 4 = warn, 5 = error
            switch (priority) {
                case 1:
                    Log.v(tag, msg);
                    break;
                case 2:
                    Log.d(tag, msg);
                    break;
                case 3:
                    Log.i(tag, msg);
                    break;
                case 4:
                    Log.w(tag, msg);
                    break;
                case 5:
                    Log.e(tag, msg);
                    break;
                // Priorities outside 1 to 5 that pass the level check are dropped without output.
                default:
                    break;
            }
        }
    }
}
