/*
 * Static helpers that tie monitoring data to OkHttp requests and report it. mapNearRequest records
 * in the shared exRequestMap which internal request an OkHttp Request belongs to, and skips
 * requests tagged as not monitored. Most lookups (extras, original URL, sequence number, retry
 * count, HTTP-DNS IP, the NetMonitorItem) go through getNearRequest on that map. They therefore
 * yield null or defaults before the mapping exists and after clearRequest removes it. doReport
 * repairs a NetMonitorItem's timings, derives an error name and code with NetError, and sends one
 * stat event when remote config enables stats and this process is sampled.
 */
package com.nearme.network.monitor;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import com.nearme.common.util.AppUtil;
import com.nearme.network.NetworkInner;
import com.nearme.network.config.RemoteConfig;
import com.nearme.network.util.LogUtility;
import com.nearme.network.util.NetAppUtil;
import com.nearme.network.util.StatUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Handshake;
import okhttp3.Request;
import okhttp3.Response;

public class NetMonitorHelper {

    /**
     * Extras key under which generateRequestMonitorItem stores the NetMonitorItem on the internal
     * request.
     */
    public static final String NET_MONITOR_ITEM = "NET_MONITOR_ITEM";

    /**
     * Extras key holding the request sequence number as a decimal string.
     */
    public static final String CLIENT_REQUEST_SEQ = "CLIENT_REQUEST_SEQ";

    /**
     * Extras key read by getRequestRetryCount; its value is parsed from a String.
     */
    public static final String REQUEST_RETRY_COUNT = "REQUEST_RETRY_COUNT";

    public static final int CODE_FAIL = -1; //请求失败
    public static final int CODE_SUCC = 1; //请求成功
    public static final String TAG = "NetMonitor";

    /**
     * Starts at -1 so the first generateNextRequestSeq call seeds it; after that it only
     * increments.
     */
    private static AtomicLong sRequestSeq = new AtomicLong(-1);

    /**
     * Last non-empty 'x-ocip' response header seen by refreshClientIp, sent as 'clientip' in every
     * event; empty until some response carries that header.
     */
    public static String sClientIp = "";

    /**
     * In needMonitor, the key's presence is checked first, then its value is compared with
     * 'not_monitor'.
     */
    public static final String TAG_NOT_MONITOR = "TAG_NOT_MONITOR";//标签，表示不需要检测

    public static final String TAG_NET_MONITOR = "TAG_NET_MONITOR";//标签，表示需要检测

    public static final String EXT_HTTP_DNS_IP = "extHttpDnsIp";//HttpDns Ip

    /**
     * Decided once by needSample and then cached for the life of the class; later changes to the
     * configured sample rate are not picked up.
     */
    private static int sampleStatus = -1;//-1 没初始化 , 0 不需要采样, 1 需要采样


    /**
     * Removes the mapping added by mapNearRequest. Until this runs, the static map keeps both
     * requests reachable; afterwards every getNearRequest-based lookup for this request returns
     * null.
     */
    public static void clearRequest(Request ex) {
        if (ex == null)
            return;
        synchronized (exRequestMap) {
            exRequestMap.remove(ex);
        }
    }

    /**
     * Repairs the DNS and TLS intervals in place before they are reported. Each interval is either
     * kept, closed at a later timestamp, or zeroed.
     */
    private static void checkConnTimeValid(NetMonitorItem record) {
        //Check Dns calculate value action
        long dnsTime = record.endDnsTime - record.startDnsTime;
        // A negative interval is closed at recvRespTime when that is later than the start,
        // otherwise zeroed. Example: start 1000, end 0, recvRespTime 1300 gives end 1300 and a DNS
        // time of 300.
        if (dnsTime < 0) {
            if (record.recvRespTime - record.startDnsTime > 0) {
                record.endDnsTime = record.recvRespTime;
            } else {
                record.endDnsTime = record.startDnsTime;
            }
        } else if (dnsTime > 1000 * 10) {
            // An interval over 10,000 ms is zeroed by moving the start up to the end.
            record.startDnsTime = record.endDnsTime;
        }

        //Check SSL calculate action
        long sslTime = record.endSslTime - record.startSslTime;
        // Same repair for TLS, using connEndTime instead of recvRespTime as the fallback end.
        if (sslTime < 0) {
            if (record.connEndTime - record.startSslTime > 0) {
                record.endSslTime = record.connEndTime;
            } else {
                //Direct control output to zero
                record.endSslTime = record.startSslTime;
            }
        } else if (sslTime > 1000 * 10) {
            // Over 10,000 ms the TLS time is zeroed the same way.
            record.startSslTime = record.endSslTime;
        }
    }

    /***
     * 获取请求完整的url
     * @return
     */
    public static String getOriginUrl(Request request) {
        // Prefers the 'extOriginalUrl' extra of the mapped internal request over the URL OkHttp is
        // actually calling. With no mapping or no such extra, the OkHttp URL is returned.
        if (request == null || request.url() == null)
            return null;
        String url = request.url().toString();
        String orgUrl = getOrgUrl(request);
         if (!TextUtils.isEmpty(orgUrl))
            url = orgUrl;

        return url;
    }


    public static String getUrlWithoutParams(String url) {

        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            return url;
        }
        String noParamsUrl = url;
        try {
            int endIdx = url.indexOf("?");
            noParamsUrl = url.substring(0, endIdx);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return noParamsUrl;
    }

    /**
     * Returns the item already stored for this request, or creates one. When no internal request
     * is mapped, putRequestExtra stores nothing, so each call then returns a fresh, unshared item.
     */
    public static NetMonitorItem generateRequestMonitorItem(Request request) {
        NetMonitorItem item = NetMonitorHelper.getRequestMonitorItem(request);
        if (item == null) {
            item = new NetMonitorItem();
            NetMonitorHelper.putRequestExtra(request, NET_MONITOR_ITEM, item);
        }
        return item;
    }

    /**
     * The first call seeds the counter with a random value in 10000..29999; later calls increment
     * it. Example: nextInt gives 4200, which is raised to 14200, and the next call returns 14201.
     * Being synchronized, only one caller can seed.
     */
    private static synchronized long generateNextRequestSeq() {
        if (sRequestSeq.get() > 0) {
            return sRequestSeq.incrementAndGet();
        }
        Random random = new Random(System.currentTimeMillis());
        long seqMarker = random.nextInt(30000);
        if (seqMarker < 0) {
            seqMarker *= -1;
        }
        if (seqMarker < 10000) {
            seqMarker += 10000;
        }
        sRequestSeq.set(seqMarker);
        return sRequestSeq.get();
    }

    /**
     * Stores the number as a decimal string, which getRequestSeq later parses back. Returns -1 and
     * consumes no number when there are no extras.
     */
    public static long generateRequestSeq(com.nearme.network.internal.Request ex) {
        if (ex == null || ex.getExtras() == null)
            return -1;
        long requestSeq = generateNextRequestSeq();
        ex.getExtras().put(CLIENT_REQUEST_SEQ, "" + requestSeq);
        return requestSeq;
    }

    /**
     * Returns an empty string, not null, when there is no handshake, as with a plain-HTTP
     * connection.
     */
    public static String getCipherSuite(Handshake handshake) {
        if (handshake == null || handshake.cipherSuite() == null)
            return "";
        return handshake.cipherSuite().toString();
    }

    /**
     * Takes the host from java.net.URL. If parsing fails, it falls back to the URL minus its
     * query, so 'domain' can then hold a whole path.
     */
    public static String getDomainFromUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl))
            return null;
        String domain = null;
        try {
            URL uri = new URL(originUrl);
            domain = uri.getHost();
        } catch (Exception e) {
            e.printStackTrace();
            domain = getUrlWithoutParams(originUrl);
        }
        return domain;
    }

    /**
     * Builds and sends one request event. The record's timing fields are modified in place by
     * checkConnTimeValid before they are read. A null coc is reported as the text 'null'.
     */
    public static void doReport(String url, String coc, Throwable error,
                                NetMonitorItem record, int result) {
        if (record == null)
            return;
        checkConnTimeValid(record);
        //处理了httpcode == 0 的问题
        String error_des = NetError.getErrorFromException(error, false);
        int httpCode = record.httpRespCode;
        // A status below 200 is replaced by the NetError code when an error name was derived.
        // Example: status 0 and a trace containing 'refused' give error_des 'connError_refused'
        // and code -15003. A null error leaves the status as is.
        if (httpCode < 200 && !TextUtils.isEmpty(error_des)) {
            httpCode = NetError.valueOf(error_des).getValue();
        }

        Map<String, String> reportData = new HashMap<String, String>();
        reportData.put(NetMonitorStatConstants.KEY_NAME, NetMonitorStatConstants.EVENT_REQUEST_FULL);
        reportData.put("url", getUrlWithoutParams(url));
        reportData.put("seq", String.valueOf(record.requestSeq));
        reportData.put("sts", String.valueOf(result));
        reportData.put("clientip", sClientIp);
        reportData.put("ip", record.connSocketIp);
        reportData.put("domain", record.domain);
        reportData.put("dt", "" + (record.endDnsTime - record.startDnsTime));
        reportData.put("tt", "" + (record.endSslTime - record.startSslTime));
        reportData.put("ct", "" + (record.connEndTime - record.connStartTime));
        reportData.put("at", "" + (record.recvRespTime - record.startCallTime));
        reportData.put("api", record.api);
        reportData.put("ac", record.accept);
        reportData.put("code", String.valueOf(httpCode));
        reportData.put("suc", String.valueOf(record.result));
        reportData.put("error", error_des);
        reportData.put("retry", String.valueOf(record.retryCount));
        reportData.put("netType", String.valueOf(record.netType));
        reportData.put("coc", "" + coc);

        // The event is sent only when the remote 'stat' config (defaulting to
        // NetAppUtil.needNetStat()) equals 1 and this process is in the sample; otherwise the
        // built map is discarded.
        int stat = RemoteConfig.getIntConfig("stat", NetAppUtil.needNetStat());
        if (stat == 1) {
            //需要采集
            if (needSample()) {
                //当前满足采集的条件
                StatUtil.onCustomEvent(NetMonitorStatConstants.CATEGORY, NetMonitorStatConstants.EVENT_REQUEST_FULL, false, reportData);
            }
        }
    }

    /****
     * 按配置的比例随机采样
     * @return
     */
    private static boolean needSample() {

        // The draw happens once, on first use; every later call returns the cached decision.
        if (sampleStatus == -1) {
            //还没初始化
            int sample = (int) (Math.random() * 100); //普通采集
            int dstSample = RemoteConfig.getIntCommonConfig("statSample", NetAppUtil.getNetStatSample());
            // sample is 0..99, so with dstSample 10 the values 0..10 pass, about 11% of processes.
            // A dstSample of 99 or more always passes, and a negative one never does.
            if (sample >= 0 && sample <= dstSample)
                sampleStatus = 1;
            else
                sampleStatus = 0;
        }
        if (sampleStatus <= 0)
            return false;
        return true;
    }

    /**
     * Reads 'extOriginalUrl' from the mapped internal request. A non-String value throws a
     * ClassCastException that is swallowed, and the method returns null.
     */
    public static String getOrgUrl(Request request) {
        com.nearme.network.internal.Request ex = getNearRequest(request);
        if (ex != null && ex.getExtras() != null && ex.getExtras().get("extOriginalUrl") != null) {
            try {
                return (String) ex.getExtras().get("extOriginalUrl");
            } catch (Throwable e) {

            }
        }
        return null;
    }

    /**
     * Shared across threads; every access in this class synchronizes on the map itself. Entries
     * stay until clearRequest removes them.
     */
    public static HashMap<Request, com.nearme.network.internal.Request> exRequestMap = new HashMap<Request, com.nearme.network.internal.Request>();

    /**
     * Only monitored requests are mapped, so for opted-out requests getNearRequest returns null
     * and needMonitor(Request) returns false.
     */
    public static void mapNearRequest(Request ok, com.nearme.network.internal.Request near) {
        if (!needMonitor(near))
            return;
        synchronized (exRequestMap) {
            exRequestMap.put(ok, near);
        }
    }

    /**
     * Monitoring is on unless the extras contain TAG_NOT_MONITOR. With the value 'not_monitor'
     * (any case) it is off. With any other value it is off only when the current or original URL
     * contains '/common/v1', which also covers '/common/v1/stream'. A null request, missing extras
     * or an exception all mean monitored.
     */
    private static boolean needMonitor(com.nearme.network.internal.Request request) {

        if (request == null)
            return true;

        try {

            if(request.getExtras() == null)
                return true;
            if(!request.getExtras().containsKey(TAG_NOT_MONITOR))
                return true;
            String extra = request.getExtra(TAG_NOT_MONITOR);
            //如果包含不需要监控的flag则不需要监控，否则校验url
            if ("not_monitor".equalsIgnoreCase(extra))
                return false;
            else {
                String key = request.getUrl();
                String orgKey = request.getOriginUrl();
                if (key != null && (key.contains("/common/v1/stream") || key.contains("/common/v1")))
                    return false;
                else if (orgKey != null && (orgKey.contains("/common/v1/stream") || orgKey.contains("/common/v1")))
                    return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Delegates with the call's OkHttp request; a null call is not monitored.
     */
    public static boolean needMonitor(Call ok){
        if(ok != null) return needMonitor(ok.request());
        return false;
    }

    /**
     * Requires that the request was mapped, that the global NetworkInner.needNetMonitor() switch
     * is on, and that the mapped request passes the opt-out check again. containsKey and get run
     * under one lock, so a concurrent clearRequest cannot slip between them.
     */
    public static boolean needMonitor(Request ok) {
        if(ok == null || exRequestMap == null) return false;
        try {
            com.nearme.network.internal.Request near = null;
            synchronized (exRequestMap) {
                if (!exRequestMap.containsKey(ok)) return false;
                near = exRequestMap.get(ok);
            }
            boolean bRequestMonitor = NetworkInner.needNetMonitor() && needMonitor(near);
            return bRequestMonitor;
        } catch (Exception e) {
            e.printStackTrace();
            //走到这里不应该有异常，一旦有了异常，则该次请求不需要统计
            return false;
        }

    }

    /****
     * 判断是否为图片url
     * @param url
     * @return
     */
    private static boolean isPicUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        String lowPattern = url.toLowerCase();
        if (lowPattern.contains(".jpg") &&
                lowPattern.contains(".gif") &&
                lowPattern.contains(".png") &&
                lowPattern.contains(".webp")) {
            return true;
        }
        return false;
    }

    /**
     * Host of the recorded original URL when one exists, otherwise of the URL OkHttp calls.
     */
    public static String getOriginDomain(Request request) {
        if (request == null || request.url() == null)
            return null;
        String requestUrl = request.url().toString();
        String originUrl = getOriginUrl(request);
        if (!TextUtils.isEmpty(originUrl))
            return getDomainFromUrl(originUrl);
        else
            return getDomainFromUrl(requestUrl);
    }

    /**
     * Gives, for example, 'SocketTimeoutException(timeout)'; a null message shows as 'null' inside
     * the parentheses.
     */
    public static String getErrorMsgName(Throwable error) {
        if (error == null || error.getClass() == null)
            return null;
        return error.getClass().getSimpleName() + "(" + error.getMessage() + ")";
    }

    /**
     * Extras live on the mapped internal request, so nothing is read for an unmapped OkHttp
     * request or an empty key.
     */
    public static Object getRequestExtra(Request request, String key) {
        com.nearme.network.internal.Request ex = NetMonitorHelper.getNearRequest(request);
        if (ex == null || ex.getExtras() == null || TextUtils.isEmpty(key))
            return null;
        return ex.getExtras().get(key);
    }

    /**
     * Writes nothing when the request is unmapped, has no extras, or the key is empty or the value
     * null.
     */
    public static void putRequestExtra(Request request, String key, Object value) {
        com.nearme.network.internal.Request ex = NetMonitorHelper.getNearRequest(request);
        if (ex == null || ex.getExtras() == null || TextUtils.isEmpty(key) || value == null)
            return;
        ex.getExtras().put(key, value);
    }

    /**
     * A stored value of another type causes a ClassCastException, which is caught and turned into
     * null.
     */
    public static NetMonitorItem getRequestMonitorItem(Request request) {
        try {
            Object extra = NetMonitorHelper.getRequestExtra(request, NET_MONITOR_ITEM);
            if (extra != null)
                return (NetMonitorItem) extra;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the string stored by generateRequestSeq. Returns -1 when the request is unmapped, the
     * value is missing, or it is not a number.
     */
    public static long getRequestSeq(Request request) {
        long requestSeq = -1;
        com.nearme.network.internal.Request ex = getNearRequest(request);

        if (ex != null && ex.getExtras() != null) {

            if (ex.getExtra(CLIENT_REQUEST_SEQ) != null) {
                try {
                    String seq = ex.getExtra(CLIENT_REQUEST_SEQ);
                    requestSeq = Long.parseLong(seq);
                } catch (Throwable throwable) {

                }
            }
        }
        return requestSeq;
    }

    /**
     * Combines bit flags by addition: 1 for deep sleep at this moment, 2 for app in foreground, 4
     * for screen on. For example, foreground with the screen on gives 6.
     */
    public static int getRunningState() {
        int _state = 0;
        long time = System.currentTimeMillis();
        if (DeepsleepMonitor.getInstance().isInDeepsleep(time))
            _state += 1;
        if (AppUtil.isForeground())
            _state += 2;
        if (isScreenOn())
            _state += 4;
        return _state;
    }

    /**
     * Walks at most 11 levels of the cause chain, so a cause loop ends at the cap. If any level is
     * an UnknownHostException it returns an empty string. Otherwise it returns the full stack
     * trace of the outer throwable; null only if printing throws.
     */
    public static String getSimpleErrorMsg(Throwable result) {
        if (result == null)
            return null;
        String errorMsg = null;
        Throwable throwable = result;
        int tryCount = 0;
        try {
            while (throwable != null) {
                tryCount++;
                if (tryCount > 11)
                    break;
                if (throwable instanceof UnknownHostException) {
                    return "";
                } else {
                    throwable = throwable.getCause();
                }
            }
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            result.printStackTrace(printWriter);
            printWriter.flush();
            errorMsg = writer.toString();
            return errorMsg;
        } catch (Throwable erx) {

        }

        return null;
    }

    /**
     * get TlsVersion();
     *
     * @param handshake
     * @return
     */
    public static String getTlsVersion(Handshake handshake) {
        if (handshake == null || handshake.tlsVersion() == null)
            return null;
        return handshake.tlsVersion().javaName();
    }

    public static String getRequestApi(Request request) {
        if (request == null || request.url() == null
                || request.url().pathSegments() == null
                || request.url().pathSegments().size() <= 0) //获取相对路径
            return null;
        StringBuilder _api = new StringBuilder();
        for (int i = 0; i < request.url().pathSegments().size(); i++) {
            _api.append("/");
            _api.append(request.url().pathSegments().get(i));
        }
        return _api.toString();
    }

    /**
     * Asks the system PowerManager, reached through the application context held by AppUtil.
     */
    private static boolean isScreenOn() {
        PowerManager pm = (PowerManager) AppUtil.getAppContext().getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    /**
     * Being synchronized, concurrent responses update sClientIp one at a time. Empty or unchanged
     * values are ignored, so the log line fires only on a change.
     */
    public static synchronized void refreshClientIp(Response response) {
        if (response == null)
            return;
        String ip = response.header("x-ocip");
        if (TextUtils.isEmpty(ip) || ip.equalsIgnoreCase(sClientIp))
            return;
        NetMonitorHelper.sClientIp = ip;
        LogUtility.w(NetMonitorHelper.TAG, "refreshClientIp: " + sClientIp, false);
    }

    /**
     * Returns null when the OkHttp request was never mapped (including opted-out requests) or has
     * been cleared.
     */
    public static com.nearme.network.internal.Request getNearRequest(Request ex) {
        synchronized (exRequestMap) {
            return exRequestMap.get(ex);
        }
    }

    /**
     * Value of the 'extHttpDnsIp' extra. Returns null when it is absent or the request is
     * unmapped; a non-String value is caught and also yields null.
     */
    public static String getHttpDnsIp(Request ex) {
        com.nearme.network.internal.Request near = getNearRequest(ex);
        if (near != null && near.getExtras() != null && near.getExtras().get(EXT_HTTP_DNS_IP) != null) {
            try {
                return (String) near.getExtras().get(EXT_HTTP_DNS_IP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The count is stored as a String. A non-String or unparsable value is ignored and 0 is
     * returned.
     */
    public static int getRequestRetryCount(Request ex) {
        int retryCount = 0;

        com.nearme.network.internal.Request near = getNearRequest(ex);
        if (near != null && near.getExtras() != null && near.getExtras().get(REQUEST_RETRY_COUNT) != null) {
            try {
                String count = (String) near.getExtras().get(REQUEST_RETRY_COUNT);
                retryCount = Integer.parseInt(count);
            } catch (Throwable e) {

            }
        }
        return retryCount;
    }
}
