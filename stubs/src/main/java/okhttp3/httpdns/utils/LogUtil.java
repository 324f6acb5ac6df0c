// Stand-in for the HeyTap OkHttp fork's httpdns SDK (not served by any registry): okhttp3.httpdns.utils.LogUtil, log with an optional hook.
package okhttp3.httpdns.utils;

import android.util.Log;

public final class LogUtil {

    public interface ILogHook {
        void a(String tag, String text, Object... args);
    }

    private static volatile ILogHook logHook;

    private LogUtil() {
    }

    public static void setLogHook(ILogHook hook) {
        logHook = hook;
    }

    public static void d(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void v(String tag, String format, Object... args) {
        log(Log.VERBOSE, tag, format, args);
    }

    private static void log(int level, String tag, String format, Object... args) {
        ILogHook hook = logHook;
        if (hook != null) {
            hook.a(tag, format, args);
            return;
        }
        String text = format;
        if (args != null && args.length > 0) {
            try {
                text = String.format(format, args);
            } catch (RuntimeException ignored) {
                // keep the raw format
            }
        }
        Log.println(level, tag, text);
    }
}
