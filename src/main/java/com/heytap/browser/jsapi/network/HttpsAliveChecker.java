/*
 * Tracks whether each configured HTTPS host is reachable, keeping an alive flag and a check time
 * per host and treating a result older than ten minutes as stale. The poll executor calls
 * onPollTime, which starts a background checkHosts run when enabled, online and some host is
 * unchecked or stale; a reconnect clears every result and forces a run. analyzeResponse feeds in
 * the outcomes of ordinary requests, marking hosts alive on success and, after a connectivity
 * probe, dead on failure. The hosts, the results and the checking flag are guarded by lock, and
 * checking lets only one run go at a time.
 */
package com.heytap.browser.jsapi.network;

import android.content.Context;
import android.text.format.DateUtils;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.poll.PollTaskExecutor;
import com.heytap.browser.jsapi.thread.NamedRunnable;
import com.heytap.browser.jsapi.thread.NamedTask;
import com.heytap.browser.jsapi.thread.ThreadPool;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class HttpsAliveChecker implements PollTaskExecutor.IPollTask {
    private static final String TAG = "HttpsAliveChecker";

    /**
     * Freshness window of 10 × 60,000 = 600,000 ms: a host checked at t=0 is still fresh at
     * 599,999 ms and due again at 600,000 ms.
     */
    private static final long CHECK_INTERVAL_MS = DateUtils.MINUTE_IN_MILLIS * 10;

    private final Context appContext;
    private final Object lock = new Object();
    private final HashSet<String> hosts = new HashSet<>();
    private final Map<String, CheckResult> results = new HashMap<>();
    /**
     * Toggled by setEnabled; it gates onPollTime and the failure-triggered probes in
     * analyzeResponse, while onNetworkChanged does not read it.
     */
    private boolean enabled = false;
    /**
     * Volatile so onPollTime can read it without the lock as a cheap early exit; it is set under
     * lock before a run is submitted.
     */
    private volatile boolean checking = false;
    private final NamedTask checkTask = new NamedTask(new Runnable() {
        @Override
        public void run() {
            try {
                checkHosts();
            } finally {
                synchronized (lock) {
                    checking = false;
                }
            }
        }
    }, "HttpsCheck");

    private static volatile HttpsAliveChecker instance;

    public static HttpsAliveChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpsAliveChecker.class) {
                if (instance == null) {
                    instance = new HttpsAliveChecker(context);
                }
            }
        }
        return instance;
    }

    private HttpsAliveChecker(Context context) {
        this.appContext = context;
    }

    /**
     * Non-static inner class; entries are created and updated only while lock is held.
     */
    private class CheckResult {
        boolean alive = false;
        long timestamp = 0;
    }

    private <T> boolean isAlive(NetResponse<T> response) {
        // Alive means the response reports success, so any unsuccessful status counts as down.
        return response.isSuccessful();
    }

    private boolean hasPendingHosts() {
        synchronized (lock) {
            // Fast path: with fewer results than hosts, at least one host has never been checked.
            if (hosts.size() > results.size()) {
                return true;
            }

            long now = System.currentTimeMillis();
            for (String host : hosts) {
                CheckResult result = results.get(host);
                // A missing result, or one at least CHECK_INTERVAL_MS old, makes the host due.
                if (result == null || (now - result.timestamp) >= CHECK_INTERVAL_MS) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void onPollPaused() {
    }

    @Override
    public void onPollTime() {
        if (!enabled) return;

        if (!com.heytap.browser.tools.util.NetworkUtils.isNetworkAvailable(appContext)) return;

        // The unlocked read skips the host scan while a run is active; the locked re-check below
        // stops two pollers that both passed it from each starting a run.
        if (checking) return;

        if (hasPendingHosts()) {
            synchronized (lock) {
                if (checking) return;
                checking = true;
            }
            ThreadPool.executeOnWorkPool(checkTask);
        }
    }

    @Override
    public void onNetworkChanged(boolean connected, int type) {
        if (connected) {
            synchronized (lock) {
                // Clearing the results makes every host due, since results from before the
                // reconnect say nothing about the new network; if a run is already going, no
                // second one is started.
                results.clear();
                if (checking) return;
                checking = true;
            }
            ThreadPool.executeOnWorkPool(checkTask);
        }
    }

    /* Probes every host without a fresh check result. */
    private void checkHosts() {
        // The due hosts are copied under the lock so the network probes below run without holding
        // it.
        HashSet<String> targetHosts = new HashSet<>();
        long now = System.currentTimeMillis();
        synchronized (lock) {
            for (String host : hosts) {
                CheckResult result = results.get(host);
                if (result == null || now - result.timestamp >= CHECK_INTERVAL_MS) {
                    targetHosts.add(host);
                }
            }
        }

        if (targetHosts.isEmpty()) return;

        ApiLog.info(TAG, "https ready to check. hosts:%s", Arrays.toString(
                targetHosts.toArray(new String[0])));
        for (String host : targetHosts) {
            // Hosts are expected to include their scheme, since analyzeResponse matches them as
            // URL prefixes; the probe path is appended directly to the host string.
            String url = host + "/sc204";
            NetRequest request = new NetRequest(url);
            // Each probe is a bare HEAD request with signing and tracing off; unwrapBody passes
            // its body through and nothing reads it.
            request.setSignLevel(false, false);
            request.setMethod(NetRequest.Method.HEAD);
            request.setTraceLevel(NetRequest.TraceLevel.NONE);

            RequestCall call = request.asString(appContext);
            call.setParserCallback(HttpsAliveChecker::unwrapBody);
            NetResponse response = call.executeForResponse();
            // Each host's result is stored as soon as its own probe returns, stamped with the time
            // after the probe rather than the snapshot time.
            synchronized (lock) {
                CheckResult result = results.get(host);
                if (result == null) {
                    result = new CheckResult();
                }
                result.alive = isAlive(response);
                result.timestamp = System.currentTimeMillis();
                results.put(host, result);

                ApiLog.info(TAG, "https check result. host:%s, alive:%b", host, result.alive);
            }
        }
    }

    <T> void analyzeResponse(NetResponse<T> response) {
        if (response == null) return;
        if (response.request == null) return;

        // The start time serves both as the result timestamp and as the base for the cost log.
        long startTime = System.currentTimeMillis();
        String url = response.request.url;
        // Only https URLs are considered; hosts are matched as URL prefixes and the loop stops at
        // the first match.
        if (url.startsWith("https://")) {
            synchronized (lock) {
                /* Analyze responses, to find whether the host is alive now. */
                for (String host : hosts) {
                    if (url.startsWith(host)) {
                        if (isAlive(response)) {
                            CheckResult result = results.get(host);
                            if (result == null) {
                                result = new CheckResult();
                            }
                            result.timestamp = startTime;
                            result.alive = true;
                            results.put(host, result);

                            ApiLog.info(TAG, "analysisNetResponse. host:%s, alive:true", host);
                        } else if (enabled) {
                            ThreadPool.executeOnWorkPool(new NamedRunnable("HttpsCheck:" + host) {
                                @Override
                                protected void runBody() {
                                    if (FetcherUtils.checkConnectivity(appContext)
                                            != FetcherUtils.STATUS_ONLINE) {
                                        ApiLog.info(TAG,
                                                "analysisNetResponse. ignore for network unavailable, host:%s.", host);
                                        return;
                                    }
                                    /* Mark the host as not alive */
                                    synchronized (lock) {
                                        CheckResult result = results.get(host);
                                        if (result == null) {
                                            result = new CheckResult();
                                        }
                                        result.timestamp = startTime;
                                        result.alive = false;
                                        results.put(host, result);

                                        ApiLog.info(TAG, "analysisNetResponse. host:%s, alive:false", host);
                                    }

                                }
                            });
                        }
                        break;
                    }
                }
            }
        }

        if (JsBridgeConfig.isDebugEnabled()) {
            ApiLog.debug(TAG, "analysisNetResponse cost:%d ms",
                    (System.currentTimeMillis() - startTime));
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Pass-through parser for the probes: returns the body as received.
     */
    static String unwrapBody(NetRequest request, String body, String encoding)
            throws ParseException {
        return body;
    }
}
