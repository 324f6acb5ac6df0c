/*
 * Exposes a NetRequestEngine both as an app component and as INetRequestEngine, forwarding most
 * calls to the engine or to its underlying HTTP engine. The asynchronous request path stamps the
 * request with the app version and a new RetryHandler. It then wraps the request in a
 * high-priority NetRequestTransaction, which runs on the IO executor and notifies the caller's
 * listener. The app id, DNS flags and JSON deserialization setters write static state, so they
 * affect every request in the process.
 */
package com.nearme.network.extend;

import android.content.Context;

import com.nearme.IComponent;
import com.nearme.cache.Cache;
import com.nearme.cache.ICacheManagerInner;
import com.nearme.common.util.AppUtil;
import com.nearme.network.INetRequestEngine;
import com.nearme.network.NetRequestEngine;
import com.nearme.network.RetryHandler;
import com.nearme.network.cache.ICache;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.BaseRequest;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.nearme.network.internal.RequestInterceptor;
import com.nearme.network.request.IRequest;
import com.nearme.network.util.NetAppUtil;
import com.nearme.serizial.impl.ProtoStuffSerializeTool;
import com.nearme.transaction.BaseTransaction;
import com.nearme.transaction.ITagable;
import com.nearme.transaction.TransactionListener;

import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class NetworkModule implements IComponent, INetRequestEngine {

	private final NetRequestEngine engine;

	public static String NET_OFFLINE_CACHE = "offline";

	/**
	 * Each call looks up the memory-file cache named "offline" and adapts it to ICache. get
	 * performs an unchecked cast to whatever V the caller expects.
	 */
	public static ICache getOfflineCache(ICacheManagerInner cacheManager) {
		final Cache cache = cacheManager.getMemoryFileCache(NET_OFFLINE_CACHE);
		ICache res = new ICache() {

			@Override
			public <K, V> V get(K key) {
				return (V) cache.get(key);
			}

			@Override
			public <K, V> void put(K key, V value) {
				cache.put(key, value);
			}

			@Override
			public <K> void put(K key, K value, int expires) {
				cache.put(key, value, expires);

			}
		};
		return res;
	}

	public NetworkModule(NetRequestEngine engine) {
		this.engine = engine;
	}

	@Override
	public void initial(Context context) {
	}

	/**
	 * The engine arrives fully built through the constructor, so initial has nothing to do and the
	 * component always reports itself as initialized.
	 */
	@Override
	public boolean isInitialed() {
		return true;
	}

	@Override
	public void destroy() {
		// Destroying the component destroys the shared engine, so later calls through this module
		// go to a destroyed engine.
		engine.destroy();
	}

	@Override
	public String getComponentName() {
		return "netengine";
	}

	@Override
	public void setHostnameVerifier(HostnameVerifier cdoHostnameVerifier) {
		engine.setHostnameVerifier(cdoHostnameVerifier);
	}

	@Override
	public <T> T request(BaseRequest<T> req) throws BaseDALException {
		return engine.request(req);
	}

	@Override
	public void registerNetworkInterceptor(Interceptor interceptor) {
		engine.getEngine().registerNetworkInterceptor(interceptor);
	}

	@Override
	public void registerAppInterceptor(Interceptor interceptor) {
		engine.getEngine().registerAppInterceptor(interceptor);
	}

	@Override
	public <T> T requestCache(BaseRequest<T> req) throws BaseDALException {
		return engine.requestCache(req);
	}

	@Override
	public <T> void request(final BaseRequest<T> req,
			TransactionListener<T> callback) {

		// The version is set on the request before the transaction is created, so every
		// asynchronous request carries the current app version code and name.
		req.setVersion(AppUtil.getAppVersionCode(engine.getContext()),
				AppUtil.getAppVersionName(engine.getContext()));
		req.setRetryHandler(new RetryHandler());

		// The engine is passed twice: its HTTP engine performs the call, and the engine itself
		// serves as the cache listener.
		BaseTransaction transaction = new NetRequestTransaction<T>(req,
				engine.getEngine(), engine, BaseTransaction.Priority.HIGH);
		transaction.setListener(callback);
		// Copies the request's tag onto the transaction.
		transaction.setTag(req.getTag());
		transaction.executeAsIO();

	}

	@Override
	public OkHttpClient getOkHttpClient(){
		return engine.getEngine().getOkHttpClient();
	}

	@Override
	public NetworkResponse execute(Request req) throws BaseDALException {
		return engine.execute(req);
	}

	@Override
	public <T> T requestCache(ITagable tag, IRequest req,
			HashMap<String, String> append) throws BaseDALException {
		// A null ITagable is passed on as a null tag rather than rejected; the same holds for
		// request below.
		return engine.requestCache(tag != null ? tag.getTag() : null, req,
				append);
	}

	@Override
	public <T> T request(ITagable tag, IRequest req,
			HashMap<String, String> append) throws BaseDALException {
		return engine.request(tag != null ? tag.getTag() : null, req, append);
	}

	@Override
	public void setAppId(String appId) {
		NetAppUtil.setAppId(appId);
	}

	@Override
	public void setAppVersion(String appVersion) {
		NetAppUtil.setAppVersion(appVersion);
	}

	@Override
	public void setNeedHttpDns(boolean needHttpDns) {
		NetAppUtil.setNeedHttpDns(needHttpDns);
	}

	@Override
	public void setNeedPublicDns(boolean needPublicDns) {
		NetAppUtil.setNeedPublicDns(needPublicDns);
	}

	@Override
	public void setDeserializeWithJson(boolean deserializeWithJson) {
		// Sets a static flag on the serializer, which switches deserialization to JSON for all
		// users in the process, not just this module.
		ProtoStuffSerializeTool.useJson=deserializeWithJson;
	}

	@Override
	public void setInterceptor(RequestInterceptor interceptor) {
		engine.setInterceptor(interceptor);
	}



}
