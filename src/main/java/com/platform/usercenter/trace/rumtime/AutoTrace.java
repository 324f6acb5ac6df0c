package com.platform.usercenter.trace.rumtime;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Map;

/**
 * Entry of the account modules' technical trace events (each event a map of fields, see
 * TechnologyTrace and the page traces). Reached as {@code AutoTrace.Companion.get()} or
 * {@code AutoTrace.get()}. No trace service is reachable in this build, so an uploaded event is
 * written to the account log only.
 */
public final class AutoTrace {

    private static final String TAG = "AutoTrace";
    private static final AutoTrace INSTANCE = new AutoTrace();

    public static final Companion Companion = new Companion();

    private AutoTrace() {
    }

    public static AutoTrace get() {
        return INSTANCE;
    }

    public void upload(Map<String, String> event) {
        if (event == null || event.isEmpty()) {
            return;
        }
        UCLogUtil.i(TAG, event.toString());
    }

    /** Holder of {@link #get()}, for callers written against a companion object. */
    public static final class Companion {
        private Companion() {
        }

        public AutoTrace get() {
            return INSTANCE;
        }
    }
}
