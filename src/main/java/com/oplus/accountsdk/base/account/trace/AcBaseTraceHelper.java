package com.oplus.accountsdk.base.account.trace;

import com.oplus.accountsdk.base.common.util.AcLogUtil;

import java.util.Map;
import java.util.UUID;

/**
 * Records the trace events of account requests (each SDK flavour has its own manager built on
 * this), and makes the trace ids that tie together the log lines and events of one request. No
 * analytics service is joined here, so events are written to the SDK log.
 */
public abstract class AcBaseTraceHelper {

    private final String tag;

    protected AcBaseTraceHelper(String tag) {
        this.tag = tag;
    }

    /**
     * Returns a new trace id: the given prefix (an app id or a tag; empty when null), a dash and a
     * random part that is unique per call.
     */
    public static String createTraceId(String prefix) {
        String head = prefix == null ? "" : prefix;
        return head + "-" + UUID.randomUUID().toString().replace("-", "");
    }

    /** One step of a traced request. */
    public void report(String appId, String traceId, Map<String, String> event) {
        AcLogUtil.d(tag, "trace appId=" + appId + " traceId=" + traceId + " event=" + event);
    }

    /** The last step of a traced request. */
    public void reportEnd(String appId, String traceId, Map<String, String> event) {
        AcLogUtil.d(tag, "trace end appId=" + appId + " traceId=" + traceId + " event=" + event);
    }
}
