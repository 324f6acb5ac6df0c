package com.oppo.store.service.mvp;

import android.content.Context;

public interface WriteToDatabase<T> {
	/**
	 * The Context is passed on each call rather than held by implementations.
	 */
	void writeToDatabase(Context context, T data);
}
