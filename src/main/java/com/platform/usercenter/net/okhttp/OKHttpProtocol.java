/*
 * Sends user-center requests and file downloads through one OkHttp client built in the
 * constructor, with timeouts and TLS settings taken from the inherited protocol getters.
 * getInstance keeps a single process-wide instance, so only the first Config passed ever takes
 * effect. request converts the internal request with OkHttpObjAdapter and enqueues it. Every
 * outcome (transport failure, non-2xx status, parse result or parse exception) then goes to
 * mDelivery as a response or a PerformError. OpenIDAppendInterceptor adds headers from
 * OpenIDHelper to each outgoing call when Version.hasQ() is true.
 */
package com.platform.usercenter.net.okhttp;

import android.text.TextUtils;

import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.okhttp.extension.HeyConfig;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.net.okhttp.interceptor.HostInterceptImpl;
import com.platform.usercenter.support.net.toolbox.AbstractProtocol;
import com.platform.usercenter.support.net.toolbox.NetWorkStatusError;
import com.platform.usercenter.support.net.toolbox.NetworkError;
import com.platform.usercenter.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.support.net.toolbox.NoConnectionError;
import com.platform.usercenter.support.net.toolbox.PerformError;
import com.platform.usercenter.support.net.toolbox.ServerError;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.env.EnvUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.utils.DeviceInfoUtil;
import com.platform.usercenter.utils.NetErrorBuryUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp实现的network类
 */
@Deprecated
public class OKHttpProtocol extends AbstractProtocol {

    /**
     * Passed only to the inland HeyConfig builder, together with AreaCode.CN.
     */
    private static final long PRODUCT_ID = 62088;

    /**
     * Created lazily by the synchronized getInstance(Config) and never replaced afterwards.
     */
    private static OKHttpProtocol sInstance = null;

    /**
     * Built once in the constructor and shared by request, download, cancle and cancleAll, so all
     * of them see the same dispatcher.
     */
    private OkHttpClient mOkHttpClient = null;

    /**
     * The Config goes to the superclass first, because the timeout, SSL and hostname-verifier
     * getters used below read from it.
     */
    public OKHttpProtocol(Config config) {
        super(config);
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.j(getConnectTimeout(), TimeUnit.MILLISECONDS);
        okHttpClientBuilder.L(getWriteTimeout(), TimeUnit.MILLISECONDS);
        okHttpClientBuilder.E(getReadTimeout(), TimeUnit.MILLISECONDS);
        okHttpClientBuilder.t(false);
        okHttpClientBuilder.K(getSslSocketFactory(), getX509TrustManager()).v(getHostnameVerifier());
        // Application interceptors run in the order they are added, so HostInterceptImpl sees each
        // request before OpenIDAppendInterceptor appends its headers.
        okHttpClientBuilder.addInterceptor(new HostInterceptImpl());
        okHttpClientBuilder.addInterceptor(new OpenIDAppendInterceptor());
        // A debug APK selects ApiEnv.TEST and verbose logging, and a release APK selects
        // ApiEnv.RELEASE with no logging; getHeyConfig picks the foreign or inland variant.
        HeyConfig heyConfig = getHeyConfig(EnvUtils.isApkInDebug()).a(BaseApp.mContext);
        okHttpClientBuilder.i(heyConfig);
        mOkHttpClient = okHttpClientBuilder.build();
    }

    private HeyConfig.Builder createForeignHeyConfig(boolean isDebug) {
        return new HeyConfig.Builder()
                .k(isDebug ? ApiEnv.TEST : ApiEnv.RELEASE)
                .n(isDebug ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE);
    }

    /**
     * Unlike the foreign builder, this one also passes "CN", the app version and PRODUCT_ID with
     * AreaCode.CN.
     */
    private HeyConfig.Builder createInlandHeyConfig(boolean isDebug) {
        return new HeyConfig.Builder()
                .o("CN", DeviceInfoUtil.getAppVersion(BaseApp.mContext))
                .k(isDebug ? ApiEnv.TEST : ApiEnv.RELEASE)
                .n(isDebug ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE)
                .j(PRODUCT_ID, AreaCode.CN);
    }

    /**
     * UCRuntimeEnvironment.sIsExp set means the foreign builder; otherwise the inland one is used.
     */
    private HeyConfig.Builder getHeyConfig(boolean isDebug) {
        return UCRuntimeEnvironment.sIsExp ? createForeignHeyConfig(isDebug) : createInlandHeyConfig(isDebug);
    }

    /**
     * 获取实例
     */
    public static OKHttpProtocol getInstance() {
        // A fresh default Config is built on every call, but it is ignored once an instance
        // exists.
        return getInstance(Config.newDefault());
    }

    /**
     * 获取实例
     */
    public static synchronized OKHttpProtocol getInstance(Config config) {
        // A later call with a different Config still gets the first instance, so settings passed
        // after that are silently dropped.
        if (sInstance == null) {
            sInstance = new OKHttpProtocol(config);
        }
        return sInstance;
    }

    @Override
    public boolean cancle(Object requestTag) {
        boolean isCancel = false;
        // Both call collections are scanned, so a tag can match more than one call. The result is
        // true if at least one call was cancelled. requestTag must be non-null, because equals is called
        // on it.
        for (Call call : mOkHttpClient.dispatcher().k()) {
            Object tag = call.request().tag();
            if (requestTag.equals(tag)) {
                call.cancel();
                isCancel = true;
            }
        }
        for (Call call : mOkHttpClient.dispatcher().dispatcher()) {
            Object tag = call.request().tag();
            if (requestTag.equals(tag)) {
                call.cancel();
                isCancel = true;
            }
        }
        return isCancel;
    }

    @Override
    public void cancleAll() {
        for (Call call : mOkHttpClient.dispatcher().k()) {
            call.cancel();
        }
        for (Call call : mOkHttpClient.dispatcher().dispatcher()) {
            call.cancel();
        }
    }

    @Override
    public void download(String url, String destFileDir,
                         String destFileName, OnDownloadListener listener) {
        // The download is a plain GET of the URL, yet it still passes through the client's
        // interceptors. Listener callbacks run on OkHttp's callback thread, not through mDelivery.
        final Request request = new Request.Builder()
                .url(url).build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status closes the response and reports a failure such as "HTTP 404"
                // without creating the file.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    return;
                }
                InputStream is;
                byte[] buf = new byte[2048];
                int len;
                //储存下载文件的目录
                File dir = new File(destFileDir);
                // The result of mkdirs is not checked; if the directory cannot be created, opening
                // the FileOutputStream below throws and the catch reports the failure.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                // A missing body makes this throw, which is reported as a download failure instead
                // of escaping the callback.
                try {
                    is = response.body().byteStream();
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                    return;
                }
                // Both streams are closed even when writing fails, and an existing file with the
                // same name is overwritten from the start.
                try (InputStream input = is; FileOutputStream fos = new FileOutputStream(file)) {
                    long total = response.body().contentLength();
                    long sum = 0;

                    while ((len = input.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when the size is unknown, so such downloads report
                        // no progress, only success or failure.
                        if (total > 0) {
                            // Integer percent of bytes written so far; for example 512 of 2048
                            // bytes gives 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                }
            }
        });
    }

    @Override
    public <T> void request(final com.platform.usercenter.support.net.toolbox.Request<T> request) {
        Request okHttpRequest = OkHttpObjAdapter.builder(request);
        final Call call = mOkHttpClient.newCall(okHttpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException is wrapped in a PerformError and then passed through the
                // request's own parseNetworkError before delivery.
                PerformError error = request.parseNetworkError(OkHttpObjAdapter.convertToNetWorkError(e));
                mDelivery.postError(request, error);
                if (false) {
                    if (error != null) {
                        NetErrorBuryUtil.buryNetError(error.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This only logs; processing continues below with the same response.
                if (response != null && !response.isSuccessful()) {
                    UCLogUtil.e(String.format(Locale.US, "Unexpected okhttp response code %d and message is %s for %s"
                            , response.code(), response.message(), request.getUrl()));
                    if (false) {
                        NetErrorBuryUtil.buryNetError(response.toString());
                    }
                }
                // The adapter returns null for any non-2xx status, so a 404, for example, ends in
                // the NoConnectionError branch further down.
                NetworkResponse responseNew = OkHttpObjAdapter.convertToNetWorkResponse(response);
                if (responseNew != null) {
                    boolean success = responseNew.statusCode >= 200 && responseNew.statusCode <= 299;
                    success |= responseNew.notModified;
                    if (!success) {
                        UCLogUtil.e(String.format(Locale.US, "Unexpected response code %d for %s",
                                responseNew.statusCode, request.getUrl()));
                        PerformError error;
                        if (responseNew.isHttpmoveTemp()) {
                            //302 of need login or verify
                            UCLogUtil.d("302 need login and verify");
                            error = new NetWorkStatusError(2, null);
                        } else if (responseNew.data != null && (responseNew.statusCode == 401
                                || responseNew.statusCode == 403)) {
                            error = new NetworkError();
                        } else if (responseNew.data != null) {
                            error = new ServerError();
                        } else {
                            error = new NetworkError();
                        }
                        // Network time is the gap between OkHttp's sent and received timestamps
                        // for this response.
                        error.setNetworkTimeMs(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
                        mDelivery.postError(request, error);
                        if (false) {
                            NetErrorBuryUtil.buryNetError(error.getMessage());
                        }
                    } else {
                        try {
                            // The request's parser decides success at the application level, so an
                            // HTTP 200 can still be delivered as information.error.
                            com.platform.usercenter.support.net.toolbox.Response<T> information = request.parserResponse(responseNew);

                            UCLogUtil.e("tag", "req==" + information.isSuccess());
                            if (information.isSuccess()) {
                                mDelivery.postResponse(request, information.result);
                            } else {
                                mDelivery.postError(request, information.error);
                                if (false) {
                                    if (information != null && information.error != null) {
                                        NetErrorBuryUtil.buryNetError(information.error.getMessage());
                                    }
                                }
                            }
                        } catch (Throwable throwable) {
                            // Any throwable from parsing, including runtime errors, is turned into
                            // a PerformError so the caller still receives exactly one callback.
                            PerformError error = OkHttpObjAdapter.convertToNetWorkError(throwable);
                            mDelivery.postError(request, error);
                            throwable.printStackTrace();
                            if (false) {
                                if (error != null) {
                                    NetErrorBuryUtil.buryNetError(error.getMessage());
                                }
                            }
                        }
                    }
                } else {
                    // Reached for every non-2xx HTTP status, because the adapter gives null for
                    // those.
                    PerformError error = new NoConnectionError();
                    error.setNetworkTimeMs(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
                    mDelivery.postError(request, error);
                    if (false) {
                        NetErrorBuryUtil.buryNetError(error.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Adds the header map from OpenIDHelper.getOpenIdHeader to each request when Version.hasQ() is
     * true; otherwise the request passes through unchanged.
     */
    private static class OpenIDAppendInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            if (Version.hasQ()) {
                Request originalRequest = chain.request();
                Map<String, String> oaids = OpenIDHelper.getOpenIdHeader(BaseApp.mContext);
                // A null or empty map forwards the original request untouched.
                if (oaids != null && oaids.size() > 0) {
                    Request.Builder newBuilder = originalRequest.newBuilder();
                    for (Map.Entry<String, String> entry : oaids.entrySet()) {
                        if (!TextUtils.isEmpty(entry.getValue()) && !TextUtils.isEmpty(entry.getKey())) {
                            // Entries with an empty key or value are skipped, and the rest are
                            // trimmed and appended, so an existing header of the same name is kept
                            // alongside.
                            newBuilder = newBuilder.addHeader(entry.getKey().trim(), entry.getValue().trim());
                        }
                    }
                    Request finalRequest = newBuilder.build();
                    return chain.proceed(finalRequest);
                } else {
                    return chain.proceed(originalRequest);
                }
            }
            return chain.proceed(chain.request());
        }
    }

}
