/*
 * Runs the library's Request objects over OkHttp. execute builds an okhttp3 request through
 * builder and sends it on a client that getOkHttpClient builds once. It then runs gateway handling
 * on the response and converts the result with OkHttpObjAdapter. Interceptors and the hostname
 * verifier are only read when the client is built, so they must be registered before the first
 * execute or getOkHttpClient call. A registered RequestInterceptor wraps each call with
 * preIntercept and afterIntercept, failures go through the request's retry handler, and each
 * attempt is recorded through NetMonitorHelper.
 */
package com.nearme.network.engine.impl;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.network.adapter.BuilderAdapter;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.NetworkUtil;
import com.nearme.network.cache.ICacheListener;
import com.nearme.network.config.ConfigManager;
import com.nearme.network.config.RemoteConfig;
import com.nearme.network.dns.PublicDns;
import com.nearme.network.engine.IHttpEngine;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.exception.CertificateValidityException;
import com.nearme.network.exception.ProxyCertificateException;
import com.nearme.network.exception.RedirectException;
import com.nearme.network.exception.RootCertificateNotExistException;
import com.nearme.network.gateway.GatewayCmdManager;
import com.nearme.network.internal.GzipNetRequestBody;
import com.nearme.network.internal.NetRequestBody;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.nearme.network.internal.RequestInterceptor;
import com.nearme.network.monitor.DeepsleepMonitor;
import com.nearme.network.monitor.EventListenerImpl;
import com.nearme.network.monitor.NetError;
import com.nearme.network.monitor.NetMonitorHelper;
import com.nearme.network.monitor.NetMonitorItem;
import com.nearme.network.monitor.NetworkStateMonitor;
import com.nearme.network.util.Constants;
import com.nearme.network.util.LogUtility;
import com.nearme.network.util.NetAppUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 基于OkHttp实现的请求
 */

public class OkHttpEngine implements IHttpEngine {
    /**
     * This is a single request-level interceptor. A later registerInterceptor call replaces it,
     * and it runs only on requests for which its apply returns true.
     */
    private RequestInterceptor mInteceptor;
    private HostnameVerifier mHostnameVerifier;
    /**
     * Constructors store the listener, and in this document only the CacheHttpEngine subclass
     * reads it, to obtain its cache.
     */
    protected ICacheListener mCacheListener;
    public final int MAX_FOLLOW_UPS = 3;
    /**
     * Both lists are copied into the client builder once, inside getOkHttpClient, so interceptors
     * added after that point reach no client.
     */
    final List<Interceptor> networkInterceptors = new ArrayList<>();
    final List<Interceptor> appInterceptors = new ArrayList<>();
    /**
     * The client is built lazily and reused by every execute on this engine. exit cancels its
     * calls but keeps the instance.
     */
    private OkHttpClient mOkHttpClient;

    public OkHttpEngine() {
    }

    public OkHttpEngine(ICacheListener cacheListener) {
        mCacheListener = cacheListener;
    }

    /**
     * Translates the library request into an okhttp3 builder, setting the URL, headers, optional
     * gzip body and HTTP method. Method codes 0, 4, 1 and 2 become GET, HEAD, POST and PUT, and
     * checkSupportMethod lets only these reach here from execute. For POST and PUT a missing body
     * makes converToResponseBody throw IOException, which execute handles like any other failed
     * attempt.
     */
    private okhttp3.Request.Builder builder(Request request) throws IOException {

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(request.getUrl());
        // The request tag is attached only when a host header is present.
        if (request.getRequestHeader() != null && request.getRequestHeader().get("host") != null) {
            builder.tag(request.getTag());
        }

        Iterator it = request.getRequestHeader().entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> e = (Map.Entry<String, String>) it
                    .next();
            // Header entries with an empty key or an empty value are dropped rather than sent.
            if (!TextUtils.isEmpty(e.getKey()) && !TextUtils.isEmpty(e.getValue())) {
                builder.addHeader(e.getKey(),
                        e.getValue());
            }
        }

        NetRequestBody body = null;
        // With gzip on, the body is wrapped in GzipNetRequestBody and Content-Encoding tells the
        // server the bytes are compressed. Without a body, the gzip flag has no effect.
        if (request.getRequestBody() != null && request.isNeedGzip()) {
            builder.addHeader("Content-Encoding", "gzip");
            body = new GzipNetRequestBody(request.getRequestBody());
        } else {
            body = request.getRequestBody();
        }
        // 方法1和2携带请求体
        if (request.getMethod() == 0) {
            builder.get();
        } else if (request.getMethod() == 4) {
            builder.head();
        } else if (request.getMethod() == 1) {
            builder.post(OkHttpObjAdapter.converToResponseBody(body));
        } else if (request.getMethod() == 2) {
            builder.put(OkHttpObjAdapter.converToResponseBody(body));
        }
        return builder;
    }


    /**
     * Sends the request in a loop that ends by returning a response, by breaking on a certificate
     * error, or when the retry handler throws. If the handler returns normally, the request is
     * sent again. Each pass rebuilds the okhttp request from the current URL, headers and extras,
     * so changes made between passes take effect.
     */
    @Override
    public NetworkResponse execute(final Request request) throws BaseDALException {
        if (Constants.debuggable && request != null) {
            Log.i("network", "OkHttpEngine, execute: " + request.getUrl());
        }
        if (request == null || !checkSupportMethod(request.getMethod())) {
            throw new BaseDALException(new IllegalArgumentException("request cannot be null ! or current protocol is not support"));
        }
        // The client is built here on the first call, which fixes the interceptor lists and
        // hostname verifier from then on.
        mOkHttpClient = getOkHttpClient();
        // 全局可以修改的中间件
        if (mInteceptor != null && mInteceptor.apply(request)) {
            mInteceptor.preIntercept(request);
        }
        long requestSeq = NetMonitorHelper.generateRequestSeq(request);
        long createTimestamp = System.currentTimeMillis();
        // Tracking headers are added once, before the loop, unless the URL is empty or equals
        // "http:" in any case. Retries therefore carry the same rsq and ct values.
        if (!TextUtils.isEmpty(request.getUrl()) && !request.getUrl().toLowerCase().equals("http:")) {
            request.getRequestHeader().put("rsq", "" + requestSeq);
            request.getRequestHeader().put("ct", "" + createTimestamp);
            request.getRequestHeader().put("appid", NetAppUtil.getAppId());
            request.getRequestHeader().put("appversion", NetAppUtil.getAppVersion());
        }
        NetworkResponse response = null;
        boolean needMonitor = false;
        BaseDALException dalException = null;
        int requestRetryCount = 0;
        ArrayList<NetMonitorItem> list = new ArrayList<>();

        while (true) {
            okhttp3.Request requestTemp = null;
            try {
                requestTemp = builder(request).build();

                //建立okhttp request与内部request的映射,key requestTemp,value request
                NetMonitorHelper.mapNearRequest(requestTemp, request);
                //往request extras里put每次请求retry次数
                request.getExtras().put("REQUEST_RETRY_COUNT", String.valueOf(requestRetryCount));

                // Only the first attempt decides whether this request is monitored, and later
                // attempts keep that decision.
                if (requestRetryCount > 0) {
                    //this is a retry request, so remove httpdns ip from extras.
                    request.getExtras().remove("extHttpDnsIp");
                } else {
                    needMonitor = NetMonitorHelper.needMonitor(requestTemp);
                }

                Response okrespon = mOkHttpClient.newCall(requestTemp).execute();
                // Gateway feedback is processed for every response, including the 4xx and 5xx
                // responses that trigger the URL fallback below.
                handleGatewayResp(okrespon);

                //url已被替换且返回4xx、5xx时，恢复原始url后重新请求
                if (request.getUrl().equalsIgnoreCase(request.getOriginUrl())
                        || ((okrespon.code() < 400
                        || okrespon.code() > 599))) {
                    response = OkHttpObjAdapter.convertToNetWorkResponse(okrespon);
                    if (mInteceptor != null && mInteceptor.apply(request)) {
                        mInteceptor.afterIntercept(request, response, null);
                    }
                    if (Constants.debuggable) {
                        Log.i("network", "OkHttpEngine, execute end, originUrl: "
                                + request.getOriginUrl() + ", url: " + request.getUrl()
                                + ", code: " + response.getCode());
                    }
                    updateNetMonitorData(needMonitor, requestTemp, requestSeq, true, null, list);
                    return response;
                } else {
                    // Closing releases the discarded response before the next send.
                    okrespon.close();
                    request.setUrl(request.getOriginUrl());
                    requestRetryCount = NetMonitorHelper.getRequestRetryCount(requestTemp) + 1;
                    updateNetMonitorData(needMonitor, requestTemp, requestSeq, true, null, list);
                }

            } catch (Exception e) {
                e.printStackTrace();
                updateNetMonitorData(needMonitor, requestTemp, requestSeq, false, e, list);
                Throwable throwable = e;
                // Walking to the root cause lets certificate errors wrapped in other exceptions
                // still be recognised.
                while (throwable.getCause() != null) {
                    throwable = throwable.getCause();
                }
                if (Constants.debuggable) {
                    Log.i("network", "Exception cause: " + throwable);
                }

                // Certificate failures end the loop without consulting the retry handler. The root
                // cause itself is thrown after afterIntercept sees it.
                if ((throwable instanceof CertificateValidityException)
                        || throwable instanceof RootCertificateNotExistException
                        || throwable instanceof ProxyCertificateException) {
                    dalException = (BaseDALException) throwable;
                    break;
                }
                // If no retry handler is set, attemptRetryOnException throws, so the request fails
                // on its first non-certificate exception. The error then reaches afterIntercept
                // before being rethrown.
                try {
                    // support for retry handler
                    attemptRetryOnException(request,
                            TextUtils.isEmpty("") ? new BaseDALException(e) : new RedirectException("", e));
                    requestRetryCount = NetMonitorHelper.getRequestRetryCount(requestTemp) + 1;
                } catch (BaseDALException ex) {
                    if (mInteceptor != null && mInteceptor.apply(request)) {
                        mInteceptor.afterIntercept(request, response, ex);
                    }
                    throw ex;
                }
            }
        }

        if (mInteceptor != null && mInteceptor.apply(request)) {
            mInteceptor.afterIntercept(request, response, dalException);
        }
        throw dalException;
    }


    private void attemptRetryOnException(Request request, BaseDALException e) throws BaseDALException {
        // A null handler means no retries, so the error is thrown directly. A handler must throw
        // to stop the loop in execute, because returning normally causes another send.
        if (request.getRetryHandler() == null) {
            throw e;
        }
        request.getRetryHandler().retry(request, e);
    }


    @Override
    public void exit() {
        // Cancels every queued and running call of the client, then clears the shared exRequestMap
        // while holding that map's monitor. The client itself is kept, so a later execute reuses
        // it.
        if (mOkHttpClient != null) {
            mOkHttpClient.dispatcher().cancelAll();
        }
        synchronized (NetMonitorHelper.exRequestMap) {
            NetMonitorHelper.exRequestMap.clear();
        }
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // This is a double-checked lazy build. The first caller, under the engine's lock,
        // registers the network-state listener, starts deep-sleep monitoring and builds the
        // client. It uses a 10 s connect timeout, 30 s read and write timeouts, and a
        // 10,485,760-byte disk cache in the app cache directory. It also enables
        // connection-failure retry and sets PublicDns and EventListenerImpl.FACTORY.
        if (mOkHttpClient == null) {
            synchronized (this) {
                if (mOkHttpClient == null) {
                    NetworkUtil.addNetWorkStateChangedListener(NetworkStateMonitor.getInstance());
                    DeepsleepMonitor.getInstance().startMonitor();
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();

                    builder.connectTimeout(10, TimeUnit.SECONDS);
                    builder.writeTimeout(30, TimeUnit.SECONDS);
                    builder.readTimeout(30, TimeUnit.SECONDS);
                    // 10MB磁盘缓存
                    builder.cache(new Cache(AppUtil.getAppContext().getCacheDir(), 10 * 1024 * 1024));

                    builder.retryOnConnectionFailure(true);
                    builder.dns(new PublicDns());
                    // The HTTPS_CHECK system property, default "true", sets the global
                    // Constants.httpsCheck flag. Boolean.valueOf turns any value other than
                    // "true", ignoring case, into false, and then the builder is passed to
                    // BuilderAdapter.wrapperBuilder.
                    String httpsCheck = System.getProperty("HTTPS_CHECK", "true");
                    Constants.httpsCheck = Boolean.valueOf(httpsCheck);
                    builder.eventListenerFactory(EventListenerImpl.FACTORY);
                    // With no verifier set, OkHttp's default hostname verification stays in place.
                    if (mHostnameVerifier != null) {
                        builder.hostnameVerifier(mHostnameVerifier);
                    }

                    if (!Constants.httpsCheck) {
                        BuilderAdapter.wrapperBuilder(builder);
                    }

                    // Interceptors are added in registration order. OkHttp runs network
                    // interceptors on each network exchange and app interceptors once per call.
                    if (networkInterceptors.size() > 0) {
                        for (Interceptor interceptor : networkInterceptors) {
                            builder.addNetworkInterceptor(interceptor);
                        }
                    }
                    if (appInterceptors.size() > 0) {
                        for (Interceptor interceptor : appInterceptors) {
                            builder.addInterceptor(interceptor);
                        }
                    }
                    mOkHttpClient = builder.build();
                }
            }
        }
        return mOkHttpClient;
    }

    @Override
    public void registerAppInterceptor(Interceptor interceptor) {
        appInterceptors.add(interceptor);
    }

    @Override
    public void registerInterceptor(RequestInterceptor interceptor) {
        // Replaces any earlier RequestInterceptor. Passing null turns interception off, since
        // execute checks for null each time.
        mInteceptor = interceptor;
    }

    @Override
    public void registerNetworkInterceptor(Interceptor interceptor) {
        networkInterceptors.add(interceptor);
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        mHostnameVerifier = hostnameVerifier;
    }

    /**
     * 获取当前引擎支持的方法
     *
     * @param method
     * @return
     */
    public boolean checkSupportMethod(int method) {
        // Codes 0, 1, 2 and 4 are accepted because builder maps exactly these to GET, POST, PUT
        // and HEAD. Any other code makes execute throw BaseDALException before sending.
        return method == 0
                || method == 1
                || method == 2
                || method == 4;
    }


    /**
     * handle feedback from gateway
     *
     * @param okrespon
     */
    private void handleGatewayResp(Response okrespon) {
        // Runs in order: refresh the client IP from the response, then apply gateway commands.
        // Next it checks for a remote config update when no config-version delegate is set, and
        // finally it passes the response to cacheIdc. execute calls this before looking at the
        // status code.
        NetMonitorHelper.refreshClientIp(okrespon);
        GatewayCmdManager.getInstance().handleGatewayCommand(okrespon);
        //更新configversion
        if (ConfigManager.getInstance().getConfigVersionDelegateImp() == null) {
            RemoteConfig.checkNeedUpdate();
        }
        //保存传递过来的ols等信息
        handleReceiveOLS(okrespon);
    }

    /**
     * 保存传递过来的ols
     *
     * @param okrespon
     */
    private void handleReceiveOLS(Response okrespon) {
        GatewayCmdManager.getInstance().cacheIdc(okrespon);
    }

    private void updateNetMonitorData(boolean needMonitor, okhttp3.Request request, long requestSeq, boolean isSuccess, Exception exception, ArrayList<NetMonitorItem> netMonitorItemList) {
        // Skips unmonitored requests, and attempts whose okhttp request failed to build and so is
        // null. Otherwise it marks the attempt's item 1 for success or -1 for failure, derives
        // resultDetail from the exception (null on success) and appends the item to the list. A
        // missing item is only logged.
        if (!needMonitor || request == null || netMonitorItemList == null) {
            return;
        }
        NetMonitorItem monitorItem = NetMonitorHelper.getRequestMonitorItem(request);
        if (monitorItem != null) {
            if (isSuccess) {
                monitorItem.result = 1;
            } else {
                monitorItem.result = -1;
            }
            monitorItem.resultDetail = NetError.getErrorFromException(exception, false);
            netMonitorItemList.add(monitorItem);
        } else {
            LogUtility.w("NetMonitor", "updateNetMonitorData fail, item is null, " + requestSeq, false);
        }
    }

    /**
     * 解析请求的超时时间
     *
     * @param request
     * @return 合法区间(5000, 30000]毫秒， 非法区间按照默认时间30s返回
     */
    private int parseConnTimeout(Request request) {
        // Reads extTimeout from the extras as milliseconds. Values in (5000, 30000] are kept, and
        // anything else, including a missing or non-numeric value, gives 30000. Example: "8000"
        // returns 8000, while "5000" and "45000" both return 30000.
        int timeout = 30000;

        try {
            timeout = Integer.parseInt((String) request.getExtras().get("extTimeout"));
        } catch (Throwable e) {
        }

        if (timeout <= 30000 && timeout > 5000) {
            return timeout;
        } else {
            return 30000;
        }
    }

    /**
     * check the same connect.
     *
     * @param originurl
     * @param desturl
     * @return
     */
    private boolean sameConnection(String originurl, String desturl) {
        boolean isSame = false;
        try {
            URL x = new URL(originurl);
            URL y = new URL(desturl);

            isSame = x.getHost().equals(y.getHost())
                    && (x.getPort() == y.getPort())
                    && x.getProtocol().equals(y.getProtocol());

        } catch (MalformedURLException e) {
            e.printStackTrace();
            isSame = false;
        }

        return isSame;
    }

    private X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store. Exactly
            // one X509TrustManager is required, otherwise IllegalStateException is thrown.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError(); // The system has no TLS. Just give up.
        }
    }

    /**
     * Returns an SSLSocketFactory built on the given trust manager.
     */
    private SSLSocketFactory systemDefaultSslSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Builds a TLS context trusting only the given manager, with default key managers and
            // the default random source.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new AssertionError(); // The system has no TLS. Just give up.
        }
    }


}
