/*
 * Builds, sends and caches typed network requests on top of an IHttpEngine obtained from
 * HttpEnginePlugin. The constructor wires the engine with IP-cache, HTTP DNS and hostname-verifier
 * support, and hands itself to RemoteConfig and HttpDns. As an ICacheListener it supplies the
 * offline cache, either given directly or created lazily from an ICacheCreator. generateRequest
 * turns an IRequest into a ProtoRequest with encryption and caller headers. request then sends it
 * through a fresh NetRequireCacheStore, while requestCache parses the stored offline copy without
 * touching the network.
 */
package com.nearme.network;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.common.util.AppUtil;
import com.nearme.common.util.RSAUtil;
import com.nearme.network.cache.ICache;
import com.nearme.network.cache.ICacheListener;
import com.nearme.network.config.RemoteConfig;
import com.nearme.network.engine.HttpEnginePlugin;
import com.nearme.network.engine.IHttpEngine;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.gateway.GatewayCmdManager;
import com.nearme.network.httpdns.CdoHostnameVerifier;
import com.nearme.network.httpdns.HttpDns;
import com.nearme.network.httpdns.HttpDnsInterceptor;
import com.nearme.network.internal.BaseRequest;
import com.nearme.network.internal.NetRequestBody;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.nearme.network.internal.RequestInterceptor;
import com.nearme.network.ipcache.IPRequestInterceptor;
import com.nearme.network.ipcache.IpCacheInterceptor;
import com.nearme.network.manager.NetStatusManager;
import com.nearme.network.proto.ProtoRequest;
import com.nearme.network.request.GetRequest;
import com.nearme.network.request.IRequest;
import com.nearme.network.request.PostRequest;
import com.nearme.network.util.NetAppUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;

public class NetRequestEngine implements ICacheListener {
    private final IHttpEngine mEngine;
    private final Context mContext;
    /**
     * Volatile so the double-checked creation in getOfflineCache publishes a fully built cache to
     * other threads.
     */
    private volatile ICache mOfflineCache;
    private NetRequestEngine.ICacheCreator mCacheCreator;
    private HttpDnsInterceptor mHttpDnsInterceptor;

    public NetRequestEngine(Context context, ICacheCreator cacheCreator) throws Exception {
        this(context, cacheCreator, null);
    }

    /**
     * Creates the cache at most once from mCacheCreator, and stays null when neither a cache nor a
     * creator was supplied.
     */
    private ICache getOfflineCache() {
        if (this.mOfflineCache == null) {
            synchronized (this) {
                if (this.mOfflineCache == null && this.mCacheCreator != null) {
                    this.mOfflineCache = this.mCacheCreator.createOfflineCache();
                }
            }
        }
        return this.mOfflineCache;
    }

    public void destroy(){
        mEngine.exit();
    }

    public NetworkResponse execute(Request request) throws BaseDALException {
        return this.mEngine.execute(request);
    }

    public final <T> ProtoRequest<T> generateRequest(String requestTag, IRequest request, HashMap<String, String> requestHeaders) {
        ProtoRequest content;
        // A PostRequest becomes method 1 with an optional body and a gzip flag. Anything else must
        // be a GetRequest: it becomes method 0, built from generateRequestBody and carrying its
        // own cache strategy.
        if (request instanceof PostRequest) {
            content = new ProtoRequest(1, request.getUrl());
            content.setEnableGzip(((PostRequest) request).gzip());
            NetRequestBody requestBody = ((PostRequest) request).getRequestBody();
            if (requestBody != null) {
                content.setRequestBody(requestBody);
            }

        } else {
            content = new ProtoRequest(0, ((GetRequest) request).generateRequestBody());
            content.setCacheStragegy(((GetRequest) request).cacheStrategy());
        }

        content.addExtCacheKey(request.getCacheKey());
        content.setClazz(request.getResultDtoClass());
        // Encryption headers are added only when a network config exists. Without a session
        // ticket, the request key is RSA-encrypted with the config's public key and sent as X-Key;
        // otherwise the ticket itself is sent. In both cases the plain key is stored on the
        // request.
        if (request.needEncrypt() && null != NetAppUtil.getNetworkConfig()) {
            if (TextUtils.isEmpty(NetAppUtil.getNetworkConfig().getSessionTicket())) {
                content.addHeader("X-Key", RSAUtil.encrypt(request.getEncryptKey(), NetAppUtil.getNetworkConfig().getRsaPubKey()));
            } else {
                content.addHeader("X-Session-Ticket", NetAppUtil.getNetworkConfig().getSessionTicket());
            }

            content.setEncryptKey(request.getEncryptKey());
        }

        if (requestHeaders != null) {
            Iterator<Map.Entry<String, String>> iterator = requestHeaders.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String requestTemp = entry.getValue();

                // Header values are URL-encoded as UTF-8; if encoding fails, the raw value is sent
                // unchanged.
                try {
                    requestTemp = URLEncoder.encode((String) entry.getValue(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                content.addHeader((String) entry.getKey(), requestTemp);
            }
        }

        if (requestTag != null) {
            content.setTag(requestTag);
        }

        content.setVersion(AppUtil.getAppVersionCode(this.mContext), AppUtil.getAppVersionName(this.mContext));
        return content;
    }

    /**
     * 获取对应业务缓存对象的句柄，类型 1 为离线缓存
     */
    @Override
    public ICache getCache(int cacheType) {
        // Only type 1, the offline cache, is known, and any other type yields null.
        switch (cacheType) {
            case 1:
                return this.getOfflineCache();
            default:
                return null;
        }
    }

    public final Context getContext() {
        return this.mContext;
    }

    public final IHttpEngine getEngine() {
        return this.mEngine;
    }

    public <T> T request(String requestTag, IRequest request, HashMap<String, String> requestHeaders) throws BaseDALException {

        // Extra headers are copied onto the built request with addExtra, separately from the
        // header map handled in generateRequest. The ProtoRequest then goes through
        // request(BaseRequest), so it uses the cache store and retry handler.
        ProtoRequest<T> protoRequest = generateRequest(requestTag, request, requestHeaders);

        HashMap<String, String> extHeaders = request.getExtraHeader();
        if (extHeaders != null) {
            Set<String> keys = request.getExtraHeader().keySet();
            for (String key : keys) {
                String value = extHeaders.get(key);
                protoRequest.addExtra(key, value);
            }
        }
        return request(protoRequest);
    }

    public <T> T requestCache(String requestTag, IRequest request, HashMap<String, String> requestHeaders) throws BaseDALException {
        ProtoRequest<T> protoRequest = generateRequest(requestTag, request, requestHeaders);
        // Reads only the offline cache under the request's cache key and parses whatever is
        // stored; no network call is made.
        Object reponseObject = getCache(1).get(protoRequest.getCacheKey(protoRequest.getOriginUrl()));
        return (T) protoRequest.parseNetworkResponse((NetworkResponse) reponseObject);
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        mEngine.setHostnameVerifier(hostnameVerifier);
    }

    public void setInterceptor(RequestInterceptor requestInterceptor) {
        // The caller's interceptor is wrapped together with the stored HttpDnsInterceptor, which
        // is a separate instance from the one the constructor registers directly.
        IPRequestInterceptor ipgatewayInterceptor=new IPRequestInterceptor(requestInterceptor,mHttpDnsInterceptor);
        this.mEngine.registerInterceptor(ipgatewayInterceptor);
    }

    /**
     * Supplies the offline cache lazily, on first use from getOfflineCache.
     */
    public interface ICacheCreator {
        ICache createOfflineCache();
    }

    public NetRequestEngine(Context context, ICache offlineCache) throws Exception {
        this(context, null, offlineCache);
    }

    private NetRequestEngine(Context context, ICacheCreator factory, ICache offlineCache) throws Exception {
        // The app context is set and the engine obtained and configured before this object is
        // passed to RemoteConfig and HttpDns, so they receive it with every field assigned.
        if (context == null) {
            throw new Exception("context cannot be null");
        } else {
            this.mContext = context;
            NetAppUtil.setAppContext(context);
            NetStatusManager.getInstance(context).startGetNetSSIDTask();
            this.mEngine = HttpEnginePlugin.getInstance().getCacheHttpEngine(this);
            this.mEngine.registerNetworkInterceptor(new IpCacheInterceptor());
            this.mOfflineCache = offlineCache;
            this.mCacheCreator = factory;
            this.mHttpDnsInterceptor = new HttpDnsInterceptor();
            mEngine.setHostnameVerifier(new CdoHostnameVerifier());
            mEngine.registerInterceptor(new HttpDnsInterceptor());
            RemoteConfig.init(this);
            HttpDns.getInstance().setNetRequestEngine(this);
            GatewayCmdManager.getInstance().init();
        }
    }

    public <T> T requestCache(BaseRequest<T> request) throws BaseDALException {
        // The app version is set on the request before its cache key is computed and the cache is
        // read.
        request.setVersion(AppUtil.getAppVersionCode(this.mContext), AppUtil.getAppVersionName(this.mContext));
        Object response = this.getCache(1).get(request.getCacheKey(request.getOriginUrl()));
        return request.parseNetworkResponse((NetworkResponse) response);
    }

    public <T> T request(BaseRequest<T> request) throws BaseDALException {
        request.setVersion(AppUtil.getAppVersionCode(this.mContext), AppUtil.getAppVersionName(this.mContext));
        // A new cache store is made for each call, with this object as its cache listener, and a
        // fresh RetryHandler is attached before fetching.
        NetRequireCacheStore<T> store = new NetRequireCacheStore<>(this.mEngine, this);
        request.setRetryHandler(new RetryHandler());
        return store.getData(request);
    }
}
