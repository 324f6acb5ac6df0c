package quanotor;

import android.util.Log;

/**
 * Reports a misuse of the request builders. It only logs: the caller decides whether to throw
 * afterwards.
 */
public final class Errors {

    private static final String TAG = "quanotor";

    private Errors() {
    }

    public static void fail(String message) {
        Log.e(TAG, message);
    }
}
