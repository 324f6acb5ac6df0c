/*
 * Base for transactions that send a preset mRequest through the engine supplied by a subclass.
 * onTask catches every Throwable, so a non-null result is reported as success with code 1.
 * Anything else, including an exception or an unset request, fails with code 0 and a null
 * exception. The request helpers let subclasses make additional synchronous IRequest calls with no
 * tag.
 */
package com.nearme.network.httpdns;

import com.nearme.network.NetRequestEngine;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.BaseRequest;
import com.nearme.network.request.IRequest;
import com.nearme.transaction.BaseTransaction;

import java.util.HashMap;

/**
 * 网络事务基础類
 * 
 */
public abstract class BaseNetTransaction<T> extends BaseTransaction<T> {
	/**
	 * Must be assigned by the subclass before the task runs; if it is null, the engine is not
	 * called and failure is reported.
	 */
	protected BaseRequest mRequest;

	public BaseNetTransaction(int id, Priority pri) {
		super(id, pri);
	}

	public abstract NetRequestEngine getNetRequestEngine();

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected T onTask() {
		T result = null;
		if (this.mRequest != null) {
			try {
				NetRequestEngine engine = getNetRequestEngine();
				result = (T) engine.request(mRequest);
			} catch (Throwable e) {
				e.printStackTrace();
				result = null;
			}
		}
		notifyResult(result);
		return result;
	}

	protected void notifyResult(T result) {
		if (result != null) {
			this.notifySuccess(result, 1);
		} else {
			this.notifyFailed(0, null);
		}
	}

	protected <E> E request(IRequest req) throws BaseDALException {
		return request(req, null);
	}

	protected <E> E request(IRequest req, HashMap<String, String> map) throws BaseDALException {
		NetRequestEngine engine = getNetRequestEngine();
		return engine.request(null, req, map);
	}

}
