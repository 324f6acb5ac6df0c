/*
 * Holds one shared Volley request queue, built and started when the singleton is constructed,
 * through which requests are added, cancelled by integer tag or stopped. Loading the class also
 * replaces the default HostnameVerifier of HttpsURLConnection for the whole process.
 */
package com.oppo.store.service.http;

import android.os.Handler;
import android.os.Looper;

import com.oppo.store.ContextGetter;
import com.oppo.store.http.SSLUtil;
import com.heytap.store.base.core.util.app.HostDomainCenter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.norvivia.custom.NetStatusExecutorDelivery;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class RequestQueueManager {
	static {
		try {
			// 由 HostDomainCenter 判断域名是否可信，并由系统默认校验器校验证书与域名是否匹配
			final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
			// A host passes only if it is on the HostDomainCenter whitelist and the platform
			// verifier also accepts it. The && skips the platform check for hosts off the list,
			// and as the default this applies to any HttpsURLConnection that sets no verifier of
			// its own.
			HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession session) {
					return HostDomainCenter.verifyServerApiHostWhiteList(hostname)
							&& platformVerifier.verify(hostname, session);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private RequestQueue mRequestQueue;

	private final RequestQueue initQueue() {

		HurlStack stack = new HurlStack(null, SSLUtil.getSslSocketFactory());

       		 File cacheDir = new File(ContextGetter.getContext().getCacheDir(), "volley");

    	    BasicNetwork network = new BasicNetwork(stack);
            // Responses are cached on disk in the volley folder under the app cache dir, four
            // network dispatcher threads run the requests, and results are delivered through a
            // Handler on the main looper.
            RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir),
					network, 4, new NetStatusExecutorDelivery(
					new Handler(Looper.getMainLooper())));
			return queue;
	}

	/**
	 * The holder class is initialized on first access to INSTANCE, so the singleton is built
	 * lazily and concurrent first calls still construct only one instance.
	 */
	private static class LazyHolder {
		static final RequestQueueManager INSTANCE = new RequestQueueManager();
	}

	public static RequestQueueManager getInstance() {
		return LazyHolder.INSTANCE;
	}

	public RequestQueueManager() {
		mRequestQueue = initQueue();
		if (mRequestQueue == null) {
			mRequestQueue = initQueue();
		}
		mRequestQueue.start();
	}

	public void addRequest(Request<String> r) {
		if (mRequestQueue == null) {
			synchronized (RequestQueueManager.class) {
				if (mRequestQueue == null) {
					mRequestQueue = initQueue();
					mRequestQueue.start();
				}
			}
		}
		mRequestQueue.add(r);
	}

	/**
	 * Cancels every queued request whose tag is an Integer equal to opId; requests with a null or
	 * non-Integer tag are left alone.
	 */
	public void cancle(final int opId) {
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {

			@Override
			public boolean apply(Request<?> request) {
				Object tag = request.getTag();
				if (tag == null) {
					return false;
				}
				if (tag instanceof Integer) {
					return opId == ((Integer) tag).intValue();
				}
				return false;
			}
		});
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	// 释放资源
	public void release() {
		mRequestQueue.stop();
	}
}
