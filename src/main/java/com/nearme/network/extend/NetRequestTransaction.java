/*
 * Runs one typed request as a background transaction and reports its outcome through the
 * transaction callbacks. onTask builds a fresh cache-aware store from the HTTP engine and cache
 * listener, fetches the data, and on success calls notifySuccess with code 200. Any exception goes
 * to handleFailed, which maps it to a failure code.
 */
package com.nearme.network.extend;

import com.nearme.network.NetRequireCacheStore;
import com.nearme.network.cache.ICacheListener;
import com.nearme.network.engine.IHttpEngine;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.BaseRequest;
import com.nearme.network.internal.NetWorkError;
import com.nearme.transaction.BaseTransaction;

public class NetRequestTransaction<T> extends BaseTransaction<T> {
	private static int TYPE = 1000;

	private BaseRequest<T> mRequest;

	private IHttpEngine mEngine;

	private ICacheListener mCacheListener;

	public NetRequestTransaction(BaseRequest<T> request, IHttpEngine engine,
			ICacheListener listener, Priority pri) {
		super(TYPE, pri);
		this.mRequest = request;
		this.mCacheListener = listener;
		this.mEngine = engine;
	}

	@Override
	protected T onTask() {

		NetRequireCacheStore<T> mNetRequireCacheStore = new NetRequireCacheStore<T>(
				this.mEngine, this.mCacheListener);

		try {
			T result = mNetRequireCacheStore.getData(mRequest);
			this.notifySuccess(result, 200);
		} catch (Exception e) {
			handleFailed(e);
		}
		// The result is delivered only through notifySuccess or notifyFailed, so the task itself
		// always returns null.
		return null;
	}

	/**
	 * BaseDALException instances fail with code 201 and any other exception with 500. Exceptions
	 * that are not already a NetWorkError are wrapped in one, so listeners always receive a
	 * NetWorkError.
	 */
	private void handleFailed(Exception e) {
		if (e instanceof BaseDALException) {
			if (e instanceof NetWorkError) {
				this.notifyFailed(201, e);

			} else {
				this.notifyFailed(201, new NetWorkError(e));
			}
		} else {
			this.notifyFailed(500, new NetWorkError(e));
		}
	}


}
