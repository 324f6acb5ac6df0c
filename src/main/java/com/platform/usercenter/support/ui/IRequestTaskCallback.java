package com.platform.usercenter.support.ui;

/** Result of a request task; null stands for a failure. */
public interface IRequestTaskCallback<T> {

    void onResult(T result);
}
