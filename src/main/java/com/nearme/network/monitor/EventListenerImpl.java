/*
 * Collects per-call OkHttp timings and outcomes for network monitoring. Every callback first asks
 * NetMonitorHelper.needMonitor whether the call is tracked. It then fetches the request's
 * NetMonitorItem from the helper and writes only its own stage's fields. callStart fills request
 * identity and network type, then the DNS, connect, TLS, acquire, request-body and response
 * callbacks add stage times and results. callEnd or callFailed stamps the final result, logs a
 * summary computed from the earlier timestamps, reports through doReport and clears the request's
 * state. The summaries therefore depend on the earlier callbacks having reached the same item
 * through the helper.
 */
package com.nearme.network.monitor;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.nearme.network.util.LogUtility;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class EventListenerImpl extends EventListener {
    public static final String TAG = "NetMonitor";
    private static final String DEFAULT_DETAIL_SUC = "SUC";
    /**
     * Sequence number of the request this listener was built for, supplied by FACTORY from
     * NetMonitorHelper.getRequestSeq.
     */
    private long mCallId = 0;

    public EventListenerImpl(long callId){
        mCallId = callId;
    }

    /**
     * OkHttp asks this factory for a fresh listener per Call, tagging each with its request's
     * sequence number.
     */
    public static final Factory FACTORY = new Factory() {
        @Override
        public EventListener create(Call call) {
            long seq = NetMonitorHelper.getRequestSeq(call.request());
            return new EventListenerImpl(seq);
        }
    };

    private String getDnsDetail(List<InetAddress> inetAddressList) {
        if (inetAddressList == null)
            return "result is null";
        StringBuffer buffer = new StringBuffer();
        for (InetAddress address : inetAddressList) {
            buffer.append(address.getHostAddress() + "|");
        }
        return buffer.toString();
    }

    @Override
    public void callEnd(Call call) {
        if (!NetMonitorHelper.needMonitor(call)) {
            return;
        }
        NetMonitorItem item = NetMonitorHelper.generateRequestMonitorItem(call.request());
        item.requestSeq = NetMonitorHelper.getRequestSeq(call.request());
        item.recvRespTime = SystemClock.elapsedRealtime();
        // 1 marks success here, and callFailed uses -1. The overall result mirrors the
        // response-stage result.
        item.recvRespResult = 1;
        item.result = item.recvRespResult;
        item.recvRespDetail = DEFAULT_DETAIL_SUC;

        // Cost is measured from the later of connection acquisition and connect start, so it
        // excludes DNS and connect when a connection was set up. For example, connect start 1000,
        // acquire 1200 and response 1500 give 300.
        LogUtility.w(TAG, "callEnd seq: " + item.requestSeq + " url: " + call.request().url()
                + " retry: " + item.retryCount + " code: " + item.recvRespResult
                + " httpCode: " + item.httpRespCode + " contentLength: " + item.recvContentLength
                + " costtime: " + (item.recvRespTime - Math.max(item.acquireSockTime, item.connStartTime))
                + " msg: " + item.recvRespDetail, false);

        if (call != null) {
            String coc = call.request().header("coc");
            // A request without a coc header is reported under "APP".
            if (TextUtils.isEmpty(coc)) {
                coc = "APP";
            }
            NetMonitorHelper.doReport(call.request().url().toString(), coc, null, item,
                    NetMonitorHelper.getRunningState());
            // Clearing happens after the report, because doReport still needs the request's stored
            // data.
            NetMonitorHelper.clearRequest(call.request());
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (!NetMonitorHelper.needMonitor(call)) {
            return;
        }
        NetMonitorItem item = NetMonitorHelper.generateRequestMonitorItem(call.request());
        item.requestSeq = NetMonitorHelper.getRequestSeq(call.request());
        item.recvRespTime = SystemClock.elapsedRealtime();
        item.recvRespResult = -1;
        item.result = item.recvRespResult;
        // The detail becomes a name derived from the exception by the helper instead of the
        // success marker.
        item.recvRespDetail = NetMonitorHelper.getErrorMsgName(ioe);

        LogUtility.w(TAG, "CallFailed seq: " + item.requestSeq + " url: " + call.request().url()
                + " retry: " + item.retryCount + " code: " + item.recvRespResult
                + " httpCode: " + item.httpRespCode + " contentLength: " + item.recvContentLength
                + " costtime: " + (item.recvRespTime - Math.max(item.acquireSockTime, item.connStartTime))
                + " msg: " + item.recvRespDetail, false);

        if (call != null) {
            String coc = call.request().header("coc");
            // Unlike callEnd, the coc header is passed exactly as read, with no "APP" default.
            NetMonitorHelper.doReport(call.request().url().toString(), coc, ioe,
                    item, NetMonitorHelper.getRunningState());
            NetMonitorHelper.clearRequest(call.request());
        }
    }

    @Override
    public void callStart(Call call) {
        if (!NetMonitorHelper.needMonitor(call)) {
           return;
        }
        NetMonitorItem item = NetMonitorHelper.generateRequestMonitorItem(call.request());
        // Identity fields are filled only when the request and URL exist. The URL port is a first
        // guess that connectStart and connectionAcquired later replace with the actual socket
        // port.
        if (call.request() != null) {
            item.retryCount = NetMonitorHelper.getRequestRetryCount(call.request());
            if (call.request().url() != null) {
                item.url = call.request().url().toString();
                item.proto = call.request().url().scheme();
                item.connSocketPort = call.request().url().port();
            }
            item.domain = NetMonitorHelper.getOriginDomain(call.request());
            item.httpDnsIp = NetMonitorHelper.getHttpDnsIp(call.request());
            item.api = NetMonitorHelper.getRequestApi(call.request());
            item.method = call.request().method();

            item.requestSeq = NetMonitorHelper.getRequestSeq(call.request());
            item.accept = call.request().header("Accept");
        }
        // This start time is the baseline for the cost logged by connectEnd and connectFailed.
        item.startCallTime = SystemClock.elapsedRealtime();
        // Network type and detail are a snapshot taken when the call starts, not when it finishes.
        item.netType = NetworkStateMonitor.getInstance().getNetType();
        item.netDetail = NetworkStateMonitor.getInstance().getNetDetail();

        LogUtility.w(TAG, "CallStart seq: " + item.requestSeq + " retry: " + item.retryCount
                + " method: " + item.method + " url: " + item.url
                + " port: " + item.connSocketPort + " originDn: " + item.domain + " httpDnsIp: " + item.httpDnsIp, false);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol) {
        if (!NetMonitorHelper.needMonitor(call)) {
            return;
        }
        NetMonitorItem item = NetMonitorHelper.generateRequestMonitorItem(call.request());
        item.connEndTime = SystemClock.elapsedRealtime();
        item.connSocketDetail = DEFAULT_DETAIL_SUC;
        item.connSocketResult = 1;

        long seq = NetMonitorHelper.getRequestSeq(call.request());
        // This cost runs from call start, so it includes DNS and TLS. Each detail line shows
        // result|duration|target|detail, and the DNS target shows the HTTP-DNS IP when one is set
        // and the origin domain otherwise.
        long costTime = item.connEndTime - item.startCallTime;
        LogUtility.w(TAG, "ConnSucc seq: " + seq + " retry: " + item.retryCount + " result: "
                + 1 + " costtime: " + costTime + " detail:\n" +
                " \t(" + seq + ")DNS[" + item.dnsResult + "|" + (item.endDnsTime - item.startDnsTime) + "|" + (TextUtils.isEmpty(item.httpDnsIp) ? item.domain : item.httpDnsIp) + "|" + item.dnsDetail + "]\n" +
                " \t(" + seq + ")SOCKET[" + item.connSocketResult + "|" + (item.connEndTime - item.connStartTime) + "|" + item.connSocketIp + ":" + item.connSocketPort + "|" + item.connSocketDetail + "]\n" +
                " \t(" + seq + ")TSL[" + item.sslResult + "|" + (item.endSslTime - item.startSslTime) + "|" + item.sslVersion + "|" + item.sslCS + "|" + item.sslDetail + "]\n", false);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol, @Nullable IOException ioe) {
        if (!NetMonitorHelper.needMonitor(call)) {
            return;
        }
        NetMonitorItem item = NetMonitorHelper.generateRequestMonitorItem(call.request());
        // OkHttp may try another route after a failure, and the next connectStart then overwrites
        // the start time and IP, so the item keeps only the latest attempt.
        item.connEndTime = SystemClock.elapsedRealtime();
        item.connSocketDetail = NetMonitorHelper.getErrorMsgName(ioe);
        item.connSocketResult = -1;

        long seq = NetMonitorHelper.getRequestSeq(call.request());
        long costTime = item.connEndTime - item.startCallTime;
        LogUtility.w(TAG, "ConnFailed seq: " + seq + " retry: " + item.retryCount + " result: " + item.connSocketDetail
                + " costtime: " + costTime + " detail:\n" +
                " \t(" + seq + ")DNS[" + item.dnsResult + "|" + (item.endDnsTime - item.startDnsTime) + "|" + (TextUtils.isEmpty(item.httpDnsIp) ? item.domain : item.httpDnsIp) + "|" + item.dnsDetail + "]\n" +
                " \t(" + seq + ")SOCKET[" + item.connSocketResult + "|" + (item.connEndTime - item.connStartTime) + "|" + item.connSocketIp + ":" + item.connSocketPort + "|" + item.connSocketDetail + "]\n" +
                " \t(" + seq + ")TSL[" + item.sslResult + "|" + (item.endSslTime - item.startSslTime) + "|" + item.sslVersion + "|" + item.sslCS + "|" + item.sslDetail + "]\n", false);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (!NetMonitorHelper.needMonitor(call)) {
            return;
        }
        NetMonitorItem item = NetMonitorHelper.generateRequestMonitorItem(call.request());
        // connStartTime also feeds the cost computed in callEnd and callFailed.
        item.connStartTime = SystemClock.elapsedRealtime();
        if (inetSocketAddress != null) {
            if (inetSocketAddress.getAddress() != null) {
                // The resolved IP and port replace the URL-derived port set in callStart.
                item.connSocketIp = inetSocketAddress.getAddress().getHostAddress();
            }
            item.connSocketPort = inetSocketAddress.getPort();
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if (!NetMonitorHelper.needMonitor(call)) {
            return;
        }
        NetMonitorItem item = NetMonitorHelper.generateRequestMonitorItem(call.request());
        // This fires for pooled connections too, when no connect events happen, so acquireSockTime
        // provides the cost baseline used in callEnd.
        item.acquireSockTime = SystemClock.elapsedRealtime();
        if (connection != null) {
            if (connection.socket() != null) {
                if (connection.socket().getInetAddress() != null) {
                    item.connSocketIp = connection.socket().getInetAddress().getHostAddress();
                }
                item.connSocketPort = connection.socket().getPort();
                connection.socket().hashCode();
            }
            if (connection.protocol() != null) {
                // Protocol text is OkHttp's protocol identifier, such as "http/1.1" or "h2".
                item.httpVersion = connection.protocol().toString();
            }
            if (connection.handshake() != null) {
                // TLS details are also read here so that reused connections, which skip the
                // secure-connect callbacks, still get a version and cipher suite.
                item.sslVersion = NetMonitorHelper.getTlsVersion(connection.handshake());
                // Concatenating with an empty string turns the cipher-suite value into text,
                // rendering null as "null".
                item.sslCS = "" + NetMonitorHelper.getCipherSuite(connection.handshake());
            }
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        if (!NetMonitorHelper.needMonitor(call)) {
            return;
        }
        NetMonitorItem item = NetMonitorHelper.generateRequestMonitorItem(call.request());
        item.endDnsTime = SystemClock.elapsedRealtime();
        boolean dnsSucc = list != null && !list.isEmpty();
        if (dnsSucc == true) {
            item.dnsResult = 1;
            item.dnsDetail = "(size=" + (list == null ? 0 : list.size()) + ") " + " " + getDnsDetail(list);
        } else {
            item.dnsResult = -1;
            item.dnsDetail = "dns lookup err";
        }
    }

    @Override
    public void dnsStart(Call call, String s) {
        if (!NetMonitorHelper.needMonitor(call)) {
            return;
        }
        NetMonitorItem item = NetMonitorHelper.generateRequestMonitorItem(call.request());
        item.startDnsTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        if (!NetMonitorHelper.needMonitor(call)) {
            return;
        }
        NetMonitorItem item = NetMonitorHelper.generateRequestMonitorItem(call.request());
        // The body-end time is the send time. sendReqDetail is not set here, so the log shows
        // whatever the item already holds.
        item.sendReqTime = SystemClock.elapsedRealtime();
        item.sendContentLength = byteCount;
        item.sendReqResult = 1;

        LogUtility.w(TAG, "requestBodyEnd seq: " + NetMonitorHelper.getRequestSeq(call.request())
                + " retry: " + item.retryCount + " code: " + item.sendReqResult
                + " contentLength: " + item.sendContentLength + " msg: " + item.sendReqDetail, false);
    }

    @Override
    public void requestBodyStart(Call call) {
        if (!NetMonitorHelper.needMonitor(call)) {
            return;
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
    }

    @Override
    public void requestHeadersStart(Call call) {
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (!NetMonitorHelper.needMonitor(call)) {
            return;
        }
        NetMonitorItem item = NetMonitorHelper.generateRequestMonitorItem(call.request());
        // This receive time is later overwritten by callEnd or callFailed, which stamp the final
        // completion time.
        item.recvRespTime = SystemClock.elapsedRealtime();
        item.recvContentLength = byteCount;
    }

    @Override
    public void responseBodyStart(Call call) {
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (!NetMonitorHelper.needMonitor(call)) {
            return;
        }
        NetMonitorItem item = NetMonitorHelper.generateRequestMonitorItem(call.request());
        // Only the status code is kept from the response headers.
        item.httpRespCode = response.code();
    }

    @Override
    public void responseHeadersStart(Call call) {
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        if (!NetMonitorHelper.needMonitor(call)) {
            return;
        }
        NetMonitorItem item = NetMonitorHelper.generateRequestMonitorItem(call.request());
        item.endSslTime = SystemClock.elapsedRealtime();
        item.sslResult = 1;
        // The version and cipher suite come from the handshake just completed and may be
        // overwritten by connectionAcquired.
        item.sslVersion = NetMonitorHelper.getTlsVersion(handshake);
        item.sslCS = "" + NetMonitorHelper.getCipherSuite(handshake);
    }

    @Override
    public void secureConnectStart(Call call) {
        if (!NetMonitorHelper.needMonitor(call)) {
            return;
        }
        NetMonitorItem item = NetMonitorHelper.generateRequestMonitorItem(call.request());
        // Paired with endSslTime from secureConnectEnd to give the TLS duration in the connect
        // logs.
        item.startSslTime = SystemClock.elapsedRealtime();
    }
}
