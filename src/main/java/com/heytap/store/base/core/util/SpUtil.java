/*
 * Reads and writes one private SharedPreferences file. Plain getters and the put* writers run on
 * the caller's thread, and put* commits to disk before it returns. The *OnBackground writers and
 * clearValues use apply. Readers that take a SpResultSubscriber run the plain getter on an io
 * thread through async and call the subscriber on the main thread; the *Async names only forward
 * to them.
 */
package com.heytap.store.base.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.store.platform.tools.ContextGetterUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Key-value storage of the store app, kept in one SharedPreferences file.
 * The *OnBackground writers apply asynchronously; the *Async readers and the readers that take a
 * {@link SpResultSubscriber} read on an io thread and deliver on the main thread.
 */
public class SpUtil {

    private static final String SP_NAME = "heytap_store_sp";

    /**
     * Nothing is cached here; each call asks the current app context for the file by its name.
     */
    private static SharedPreferences sp() {
        Context context = ContextGetterUtils.INSTANCE.getContext();
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** Result of an asynchronous read; failures go to {@link #onFailure(Throwable)}. */
    public abstract static class SpResultSubscriber<T> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {
        }

        /**
         * A read emits one value and then completes, so onSuccess runs at most once per call;
         * onComplete does nothing.
         */
        @Override
        public void onNext(T t) {
            onSuccess(t);
        }

        @Override
        public void onError(Throwable e) {
            onFailure(e);
        }

        @Override
        public void onComplete() {
        }

        protected abstract void onSuccess(T t);

        protected void onFailure(Throwable e) {
        }
    }

    /**
     * fromCallable defers the read until subscribe, subscribeOn moves it to an io thread, and
     * observeOn brings the value or error back to the main thread. Without a subscriber the read
     * still runs and its value is dropped.
     */
    private static <T> void async(Callable<T> reader, SpResultSubscriber<T> subscriber) {
        Observable<T> observable = Observable.fromCallable(reader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (subscriber != null) {
            observable.subscribe(subscriber);
        } else {
            observable.subscribe();
        }
    }

    // ---- readers

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    /** Doubles are kept as the bits of a long. */
    public static double getDouble(String key, double defValue) {
        SharedPreferences sp = sp();
        // The contains check returns defValue untouched. Otherwise the stored long is turned back
        // into a double: putDouble(k, 1.0) stores the bits 0x3FF0000000000000, and this gives 1.0
        // back.
        if (!sp.contains(key)) return defValue;
        return Double.longBitsToDouble(sp.getLong(key, Double.doubleToRawLongBits(defValue)));
    }

    public static Set<String> getSet(String key) {
        // A missing key gives a new empty HashSet, not null.
        return sp().getStringSet(key, new HashSet<String>());
    }

    public static void getBoolean(final String key, final boolean defValue, SpResultSubscriber<Boolean> subscriber) {
        async(() -> getBoolean(key, defValue), subscriber);
    }

    public static void getString(final String key, final String defValue, SpResultSubscriber<String> subscriber) {
        // RxJava 2 treats a null from fromCallable as an error, so a missing key with a null
        // default is delivered as an empty string.
        async(() -> {
            String value = getString(key, defValue);
            return value == null ? "" : value;
        }, subscriber);
    }

    public static void getLong(final String key, final long defValue, SpResultSubscriber<Long> subscriber) {
        async(() -> getLong(key, defValue), subscriber);
    }

    public static void getInt(final String key, final int defValue, SpResultSubscriber<Integer> subscriber) {
        async(() -> getInt(key, defValue), subscriber);
    }

    public static void getBooleanAsync(String key, boolean defValue, SpResultSubscriber<Boolean> subscriber) {
        getBoolean(key, defValue, subscriber);
    }

    public static void getStringAsync(String key, String defValue, SpResultSubscriber<String> subscriber) {
        getString(key, defValue, subscriber);
    }

    public static void getIntAsync(String key, int defValue, SpResultSubscriber<Integer> subscriber) {
        getInt(key, defValue, subscriber);
    }

    public static void getLongAsync(String key, long defValue, SpResultSubscriber<Long> subscriber) {
        getLong(key, defValue, subscriber);
    }

    // ---- writers (synchronous)

    public static void putBoolean(String key, boolean value) {
        // commit writes to disk on the calling thread and blocks until it is done; its success
        // flag is discarded.
        sp().edit().putBoolean(key, value).commit();
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).commit();
    }

    public static void putDouble(String key, double value) {
        // The raw long bits keep the exact double, NaN and negative zero included, and are what
        // getDouble reads back.
        sp().edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public static void putSet(String key, Set<String> value) {
        sp().edit().putStringSet(key, value).commit();
    }

    // ---- writers (applied in the background)

    public static void putBooleanOnBackground(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk later, so a read that
        // follows in this process already sees the value.
        sp().edit().putBoolean(key, value).apply();
    }

    public static void putStringOnBackground(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void pubIntegerOnBackground(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void putIntOnBackground(String key, int value) {
        pubIntegerOnBackground(key, value);
    }

    public static void putLongOnBackground(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /** Removes the given keys. */
    public static void clearValues(String... keys) {
        // A null array is ignored. All removals go into one editor and are applied together; an
        // empty array applies an edit that changes nothing.
        if (keys == null) return;
        SharedPreferences.Editor editor = sp().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
