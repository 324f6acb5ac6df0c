/*
 * Builds one T per Singleton object, lazily, with double-checked locking on the volatile field.
 * Only the first call's param reaches create, and later params are ignored.
 */
package com.nearme.network.util;

public abstract class Singleton<T, P> {

    private volatile T mInstance;

    protected abstract T create(P param);

    public final T getInstance(P param) {
        if (mInstance == null) {
            // The lock is the Singleton class itself, so creation in all subclasses is serialized.
            synchronized (Singleton.class) {
                if (mInstance == null) {
                    mInstance = create(param);
                }
            }
        }
        return mInstance;
    }
}
