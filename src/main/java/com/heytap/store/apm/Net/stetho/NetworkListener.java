/*
 * Times one OkHttp call, phase by phase, and reports the result for APM. The factory gives each
 * call its own listener, so the two fields belong to one call only. callStart must run first: it
 * builds the trace bean, registers it with NetworkTraceManager and links the URL to the current
 * page. Until then every record helper does nothing. Each phase callback then stamps a monotonic
 * time into the bean, and responseHeadersEnd copies the HTTP status. callEnd reports the bean and
 * schedules its release on the main thread, while callFailed releases it at once without
 * reporting.
 */
package com.heytap.store.apm.Net.stetho;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.heytap.store.apm.ApmClient;
import com.heytap.store.apm.Net.data.NetworkTraceBean;
import com.heytap.store.apm.Net.utils.NetLogUtils;
import com.heytap.store.apm.Net.utils.NetWorkUtils;
import com.heytap.store.apm.Net.utils.NetworkTraceManager;
import com.heytap.store.apm.PageApiMap;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.apm.util.HttpResponsesTrack;
import com.heytap.store.base.core.util.GsonUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/*
 * Records the timestamps of each OkHttp call phase into a trace bean and reports it when the call ends.
 */
public class NetworkListener extends EventListener {

    private static final String TAG = "NetworkListener";

    /**
     * Longest time after call end that a bean still marked in use keeps its release deferred.
     */
    private static final long IN_USE_WINDOW_MS = 10_000L;
    /**
     * Gap between release retries while the bean is in use and inside the window above.
     */
    private static final long IN_USE_RETRY_DELAY_MS = 2_000L;
    /**
     * Wait after callEnd before the first release attempt, so the bean stays registered a little
     * longer.
     */
    private static final long CALL_END_DELAY_MS = 3_000L;

    /**
     * One main-looper handler shared by all listeners, so every deferred release runs on the main
     * thread whatever thread OkHttp calls back on.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Request URL without its query, set in callStart; used as the log label and as the PageApiMap
     * key.
     */
    private String requestUrl;
    /**
     * Null until callStart, and every helper that writes to it checks for null first.
     */
    private NetworkTraceBean traceBean;

    /**
     * Returns a factory that makes a new listener per Call, so requestUrl and traceBean are never
     * shared between concurrent calls.
     */
    @NotNull
    public static Factory createFactory() {
        return new Factory() {
            @NotNull
            @Override
            public EventListener create(@NotNull Call call) {
                return new NetworkListener();
            }
        };
    }

    /**
     * Entry point of the posted runnable; releaseTrace may post it again.
     */
    private void cleanup(NetworkTraceBean bean) {
        releaseTrace(bean);
    }

    /**
     * Defers release while the bean is in use and the call ended under IN_USE_WINDOW_MS ago;
     * otherwise unregisters it. Example: callEnd at T posts the first try at T+3s. If the bean
     * stays in use, retries run at T+5s, T+7s and T+9s. At T+11s, 11000 ms is not under 10000, so
     * the bean is released regardless.
     */
    private void releaseTrace(NetworkTraceBean bean) {
        if (bean == null) {
            return;
        }

        if (bean.isInUse()) {
            if (ApmClient.debug) {
                Log.d(TAG, "TraceBean is in use, extending cleanup delay for: " + bean.getUrl());
            }
            if (System.currentTimeMillis() - bean.getCallEndTime() < IN_USE_WINDOW_MS) {
                postCleanup(bean, IN_USE_RETRY_DELAY_MS);
                return;
            }
        }

        NetworkTraceManager.getInstance().cleanUpTraceBean(bean);
    }

    /**
     * Uses SystemClock.elapsedRealtime so phase gaps are not affected by wall-clock changes; the
     * event name is the key.
     */
    private void recordEvent(String eventName) {
        if (traceBean != null) {
            traceBean.getNetworkEventsMap().put(eventName, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Captured at the end of the headers phase, so the status code, TraceId and message are known
     * before the body is read. If the TraceId header is absent, OkHttp returns null and null is
     * stored.
     */
    private void recordResponse(Response response) {
        if (traceBean != null) {
            traceBean.setHttpCode(response.code());
            traceBean.setTraceId(response.headers().get("TraceId"));

            traceBean.setBusinessMsg(response.message());
            HttpResponsesTrack.fillRequestInfo(traceBean, response);
        }

    }

    private void applyUrl(String url) {
        if (traceBean != null) {
            traceBean.setUrl(url);
        }
    }

    private void postCleanup(NetworkTraceBean bean, long delayMillis) {
        MAIN_HANDLER.postDelayed(() -> cleanup(bean), delayMillis);
    }

    private void cleanupAfterFailure(NetworkTraceBean bean) {
        releaseTrace(bean);
    }

    /**
     * Stamps CALL_END before computing cost so the total includes it, then reports by status code.
     * Only exactly 200 counts as success, so a 204 or 304 goes to reportError. The end time uses
     * wall-clock time because releaseTrace compares it with System.currentTimeMillis.
     */
    @Override
    public void callEnd(@NotNull Call call) {
        super.callEnd(call);
        NetLogUtils.log(TAG, "callEnd:" + requestUrl);

        recordEvent(NetworkTraceBean.CALL_END);
        NetWorkUtils.calculateCost(traceBean);
        if (traceBean != null) {
            if (traceBean.getHttpCode() != 200) {
                DataReportUtilKt.reportError(traceBean);
            } else {
                DataReportUtilKt.reportSuccess(traceBean);
            }
        }
        if (ApmClient.debug) {
            NetWorkUtils.calculateCost(traceBean);
            Log.d(TAG, "print trace info:" + GsonUtils.toJsonString(traceBean));
        }
        traceBean.setCallEndTime(System.currentTimeMillis());
        postCleanup(traceBean, CALL_END_DELAY_MS);
    }

    /**
     * A failed call gets no CALL_END stamp, no cost calculation and no report, and its release is
     * tried at once instead of after CALL_END_DELAY_MS.
     */
    @Override
    public void callFailed(@NotNull Call call, @NotNull IOException ioe) {
        super.callFailed(call, ioe);
        NetLogUtils.log(TAG, "callFailed:" + requestUrl);

        if (traceBean != null) {
            cleanupAfterFailure(traceBean);
        }
    }

    /**
     * The bean is registered under the full URL, query included, while requestUrl and the
     * PageApiMap key have the query stripped. The returned uniqueKey is only logged.
     */
    @Override
    public void callStart(@NotNull Call call) {
        super.callStart(call);
        requestUrl = HttpResponsesTrack.stripQuery(call.request().url().toString());
        PageApiMap.apiMap.put(requestUrl, DataReportUtilKt.getCurrentPageName());
        traceBean = new NetworkTraceBean();
        String requestId = NetworkTraceManager.getInstance().generateRequestId(call.request());
        String uniqueKey = NetworkTraceManager.getInstance().registerTraceBean(call.request().url().toString(), traceBean, requestId);
        if (ApmClient.debug) {
            NetLogUtils.logMessage(TAG + "-------callStart---fullUrl--" + call.request().url().toString() + ", uniqueKey: " + uniqueKey);
        }

        NetLogUtils.logMessage(TAG + "-------callStart-----" + requestUrl);
        recordEvent(NetworkTraceBean.CALL_START);
        applyUrl(requestUrl);
    }

    /**
     * Fires once per successful connection attempt; OkHttp skips connect events when it reuses a
     * pooled connection, so these stamps can be absent.
     */
    @Override
    public void connectEnd(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress, @NotNull Proxy proxy, @org.jetbrains.annotations.Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        NetLogUtils.log(TAG, "connectEnd:" + requestUrl);

        recordEvent(NetworkTraceBean.CONNECT_END);
    }

    /**
     * Logs only; a failed attempt leaves CONNECT_START stamped with no matching CONNECT_END.
     */
    @Override
    public void connectFailed(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress, @NotNull Proxy proxy, @org.jetbrains.annotations.Nullable Protocol protocol, @NotNull IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        NetLogUtils.log(TAG, "connectFailed:" + requestUrl);
    }

    @Override
    public void connectStart(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress, @NotNull Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        NetLogUtils.log(TAG, "connectStart:" + requestUrl);

        recordEvent(NetworkTraceBean.CONNECT_START);
    }

    @Override
    public void dnsEnd(@NotNull Call call, @NotNull String domainName, @NotNull List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        NetLogUtils.log(TAG, "dnsEnd:" + requestUrl);

        recordEvent(NetworkTraceBean.DNS_END);
    }

    @Override
    public void dnsStart(@NotNull Call call, @NotNull String domainName) {
        super.dnsStart(call, domainName);
        NetLogUtils.log(TAG, "dnsStart:" + requestUrl);

        recordEvent(NetworkTraceBean.DNS_START);
    }

    @Override
    public void requestBodyEnd(@NotNull Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        NetLogUtils.log(TAG, "requestBodyEnd:" + requestUrl);

        recordEvent(NetworkTraceBean.REQUEST_BODY_END);
    }

    @Override
    public void requestBodyStart(@NotNull Call call) {
        super.requestBodyStart(call);
        NetLogUtils.log(TAG, "requestBodyStart:" + requestUrl);

        recordEvent(NetworkTraceBean.REQUEST_BODY_START);
    }

    @Override
    public void requestHeadersEnd(@NotNull Call call, @NotNull Request request) {
        super.requestHeadersEnd(call, request);
        NetLogUtils.log(TAG, "requestHeadersEnd:" + requestUrl);

        recordEvent(NetworkTraceBean.REQUEST_HEADERS_END);
    }

    @Override
    public void requestHeadersStart(@NotNull Call call) {
        super.requestHeadersStart(call);
        NetLogUtils.log(TAG, "requestHeadersStart:" + requestUrl);

        recordEvent(NetworkTraceBean.REQUEST_HEADERS_START);
    }

    @Override
    public void responseBodyEnd(@NotNull Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        NetLogUtils.log(TAG, "responseBodyEnd:" + requestUrl);

        recordEvent(NetworkTraceBean.RESPONSE_BODY_END);
    }

    @Override
    public void responseBodyStart(@NotNull Call call) {
        super.responseBodyStart(call);
        NetLogUtils.log(TAG, "responseBodyStart:" + requestUrl);

        recordEvent(NetworkTraceBean.RESPONSE_BODY_START);
    }

    /**
     * Records the end of the headers phase before copying the response data into the bean. In
     * debug mode it then logs every header by index.
     */
    @Override
    public void responseHeadersEnd(@NotNull Call call, @NotNull Response response) {
        super.responseHeadersEnd(call, response);
        NetLogUtils.log(TAG, "responseHeadersEnd:" + requestUrl);

        recordEvent(NetworkTraceBean.RESPONSE_HEADERS_END);
        recordResponse(response);

        if (ApmClient.debug) {
            Set<String> names = response.headers().names();
            Log.d(TAG, "print response header TraceId:" + response.headers().get("TraceId") + "_" + requestUrl);
            if (names != null) {
                for (int i = 0; i < response.headers().size(); i++) {
                    Log.d(TAG, "print response header name:" + response.headers().name(i) + ",value " + response.headers().value(i));
                }
            }
        }

    }

    @Override
    public void responseHeadersStart(@NotNull Call call) {
        super.responseHeadersStart(call);
        NetLogUtils.log(TAG, "responseHeadersStart:" + requestUrl);

        recordEvent(NetworkTraceBean.RESPONSE_HEADERS_START);
    }

    @Override
    public void secureConnectEnd(@NotNull Call call, @org.jetbrains.annotations.Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        NetLogUtils.log(TAG, "secureConnectEnd:" + requestUrl);

        recordEvent(NetworkTraceBean.SECURE_CONNECT_END);
    }

    @Override
    public void secureConnectStart(@NotNull Call call) {
        super.secureConnectStart(call);
        NetLogUtils.log(TAG, "secureConnectStart:" + requestUrl);

        recordEvent(NetworkTraceBean.SECURE_CONNECT_START);
    }
}
