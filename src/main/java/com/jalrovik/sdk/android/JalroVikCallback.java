/*
 * Generic single-method callback that delivers one response of type T.
 */
package com.jalrovik.sdk.android;

public interface JalroVikCallback<T> {
    void callback(T response);
}
