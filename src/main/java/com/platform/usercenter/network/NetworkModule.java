/*
 * Builds the account network stack once per module: an OkHttp client with fixed timeouts and the
 * builder's interceptors, and a Retrofit over that client with Gson conversion. Both are created
 * lazily on first request and reused after that. The Builder's settings are read when the client
 * is first built, not when build() is called. The host's network config sits in one static field
 * that every builder and module shares.
 */
package com.platform.usercenter.network;

import android.text.TextUtils;

import com.platform.usercenter.network.header.IBizHeaderManager;
import com.platform.usercenter.network.provider.INetConfigProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * OkHttp client and Retrofit of the account modules, built from a {@link Builder}: the "first"
 * interceptors run first, the "last" ones after them; in a debug build the bodies are logged.
 */
public class NetworkModule {

    /**
     * Used for connect, read and write alike, so each phase of a stalled call fails on its own
     * after 30 seconds.
     */
    private static final int TIMEOUT_SECONDS = 30;

    private final Builder mBuilder;
    /**
     * mClient and mRetrofit stay null until first asked for, then are reused; the synchronized
     * provide methods guard them.
     */
    private OkHttpClient mClient;
    private Retrofit mRetrofit;

    private NetworkModule(Builder builder) {
        mBuilder = builder;
    }

    /** A new OkHttp builder carrying this module's timeouts and interceptors. */
    public OkHttpClient.Builder providesOkHttpBuilder() {
        // Each call returns a fresh builder, so a caller can add more to it without touching the
        // shared client.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // Interceptors run in the order they are added: all first ones, then all last ones, then
        // logging. Logging therefore sees the request after every other interceptor has changed
        // it.
        for (Interceptor interceptor : mBuilder.firstInterceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : mBuilder.lastInterceptors) {
            builder.addInterceptor(interceptor);
        }
        // Logging is added last and at BODY level, so full request and response bodies reach the
        // log in debug builds only.
        if (mBuilder.isDebug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        return builder;
    }

    /**
     * Synchronized, so two threads asking at the same moment still share one client.
     */
    public synchronized OkHttpClient provideNormalOkHttpClient() {
        if (mClient == null) {
            mClient = providesOkHttpBuilder().build();
        }
        return mClient;
    }

    public synchronized Retrofit provideNormalRetrofit() {
        if (mRetrofit == null) {
            // Goes through provideNormalOkHttpClient, so Retrofit uses the same cached client; the
            // nested call takes the same reentrant lock.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(mBuilder.baseUrl)
                    .client(provideNormalOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    public IBizHeaderManager getBizHeaderManager() {
        return mBuilder.bizHeaderManager;
    }

    /**
     * Keeps the interceptor lists by reference. Anything added to them after build(), and before
     * the client is first built, is still picked up.
     */
    public static class Builder {

        /** Network setting of the host app, read by the host interceptors; null until set. */
        public static WeakReference<INetConfigProvider> configProvider;

        private final String baseUrl;
        private final List<Interceptor> firstInterceptors = new ArrayList<>();
        private final List<Interceptor> lastInterceptors = new ArrayList<>();
        private boolean isDebug;
        private IBizHeaderManager bizHeaderManager;

        /** A missing or relative url falls back to the local address; a "/" is added when absent. */
        public Builder(String baseUrl) {
            // An empty value, or one not starting with "http", falls back to the loopback default.
            String url = TextUtils.isEmpty(baseUrl) || !baseUrl.startsWith("http") ? "http://127.0.0.1/" : baseUrl;
            // Retrofit rejects a base url whose path does not end in "/", so it is appended; for
            // example, a path ending in "v1" becomes "v1/".
            this.baseUrl = url.endsWith("/") ? url : url + "/";
        }

        /**
         * Appends rather than replaces: two calls keep both lists, in call order. A null list is
         * ignored.
         */
        public Builder setFirstInterceptorList(List<Interceptor> interceptors) {
            if (interceptors != null) {
                firstInterceptors.addAll(interceptors);
            }
            return this;
        }

        public Builder setFirstInterceptors(Interceptor... interceptors) {
            if (interceptors != null) {
                firstInterceptors.addAll(Arrays.asList(interceptors));
            }
            return this;
        }

        public Builder setLastInterceptors(Interceptor... interceptors) {
            if (interceptors != null) {
                lastInterceptors.addAll(Arrays.asList(interceptors));
            }
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setBizHeaderManager(IBizHeaderManager bizHeaderManager) {
            this.bizHeaderManager = bizHeaderManager;
            return this;
        }

        public Builder setConfigProvider(INetConfigProvider provider) {
            // Writes the static field, so the last call on any builder wins for all modules. A
            // null provider clears it, and the weak reference can read null once the provider is
            // collected.
            configProvider = provider == null ? null : new WeakReference<>(provider);
            return this;
        }

        public NetworkModule build() {
            return new NetworkModule(this);
        }
    }
}
