package com.oppo.store.service.mvp;

public interface INetResult<T> {
	void onSuccess(T result);

	/**
	 * A failure carries only an integer code, never a partial result.
	 */
	void onFail(int code);
}
