/*
 * Builds and registers a shared Retrofit instance on top of an OkHttp client. The Builder keeps
 * client settings (cache, timeouts, interceptors, cookies, logging) in one OkHttpClient.Builder
 * and Retrofit settings in one Retrofit.Builder. install() adds the global headers, builds the
 * client, appends a Gson converter and stores the result through cacheRetrofit. createService
 * reads through getCachedRetrofit, so the services it makes depend on what install has stored.
 * Domain names go into the shared map returned by domains(), which both the object and the Builder
 * write to.
 */
package com.oppo.community.core.common.network.helper

import android.content.Context
import android.util.Log

import com.oppo.community.core.common.network.cacheRetrofit
import com.oppo.community.core.common.network.createCachedService
import com.oppo.community.core.common.network.getCachedRetrofit
import com.oppo.community.core.common.network.cookiejar.PersistentCookieJarFactory
import com.oppo.community.core.common.network.cookiejar.addPersistentCookieJar
import com.oppo.community.core.common.network.interceptor.CacheControlInterceptor
import com.oppo.community.core.common.network.interceptor.CacheControlInterceptorBlock
import com.oppo.community.core.common.network.interceptor.HeadersInterceptor
import com.oppo.community.core.common.network.interceptor.ResponseBodyInterceptorBlock
import com.oppo.community.core.common.network.interceptor.configureHttpLogging
import com.oppo.community.core.common.network.interceptor.domains
import com.oppo.community.core.common.network.interceptor.installDomainInterceptor
import com.oppo.community.core.common.network.interceptor.withGlobalHeaders

import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level
import okhttp3.logging.HttpLoggingInterceptor.Logger

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * retrofit configurator
 */
object RetrofitHelper {

    @JvmStatic
    fun clearCookies() {
        PersistentCookieJarFactory.clear()
    }

    @JvmStatic
    @JvmOverloads
    fun <T> createService(service: Class<T>, useApiUrl: Boolean = true): T {
        // @JvmOverloads gives Java callers a one-argument overload that passes useApiUrl = true.
        return getCachedRetrofit().createCachedService(service, useApiUrl)
    }

    @JvmStatic
    fun newBuilder(): Builder {
        return Builder()
    }

    @JvmStatic
    fun addDomain(name: String, url: String) {
        // Writes to the same map as Builder.addDomain, so a name added twice keeps the later url.
        domains()[name] = url
    }

    /**
     * Hands the underlying builder to the caller in configureRetrofit and configureClient, and
     * works as a single-method interface for Java lambdas.
     */
    interface Callback<P> {
        fun invoke(p: P)
    }

    class Builder {
        /**
         * Declared var because setRetrofit swaps in a builder copied from an existing Retrofit.
         */
        private var retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
        private val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
        /**
         * Fixed headers gathered by putHeader and putHeaders and applied only in install; a
         * repeated name keeps the last value.
         */
        private val headers = mutableMapOf<String, String>()

        /**
         * Backs the default logger in configureLogging, writing each line at debug level under the
         * tag "Http".
         */
        private fun logMessage(message: String) {
            Log.d("Http", message)
        }

        /**
         * The default maxSize is 10 * 1024 * 1024 = 10,485,760 bytes. The same interceptor is
         * registered both as a network interceptor and as an application interceptor, so block can
         * shape cache control on both sides of the OkHttp cache.
         */
        fun enableCache(
                context: Context,
                maxSize: Long = 10L * 1024 * 1024,
                block: (CacheControl.Builder, Request) -> Unit = { _, _ -> }
        ): Builder {
            // The cache lives in a "responses.cache" entry under the app's external cache
            // directory.
            val cacheFile = File(context.externalCacheDir, "responses.cache")
            val interceptor = CacheControlInterceptor(CacheControlInterceptorBlock(block))
            clientBuilder.cache(Cache(cacheFile, maxSize))
            clientBuilder.addNetworkInterceptor(interceptor)
            clientBuilder.addInterceptor(interceptor)
            return this
        }

        /**
         * Does the same as enableCache, but the caller chooses the cache directory instead of the
         * external cache directory.
         */
        fun enableDirectoryCache(
                directory: File,
                maxSize: Long = 10L * 1024 * 1024,
                block: (CacheControl.Builder, Request) -> Unit = { _, _ -> }
        ): Builder {
            val interceptor = CacheControlInterceptor(CacheControlInterceptorBlock(block))
            clientBuilder.cache(Cache(directory, maxSize))
            clientBuilder.addNetworkInterceptor(interceptor)
            clientBuilder.addInterceptor(interceptor)
            return this
        }

        fun addDomain(name: String, url: String): Builder {
            domains()[name] = url
            return this
        }

        fun setReadTimeout(readTimeout: Long, unit: TimeUnit): Builder {
            clientBuilder.readTimeout(readTimeout, unit)
            return this
        }

        /**
         * block runs at once against the current retrofitBuilder, so a later setRetrofit discards
         * whatever it set.
         */
        fun configureRetrofit(block: Callback<in Retrofit.Builder>): Builder {
            block.invoke(retrofitBuilder)
            return this
        }

        fun setRetryOnConnectionFailure(retryOnConnectionFailure: Boolean): Builder {
            clientBuilder.retryOnConnectionFailure(retryOnConnectionFailure)
            return this
        }

        fun setWriteTimeout(writeTimeout: Long, unit: TimeUnit): Builder {
            clientBuilder.writeTimeout(writeTimeout, unit)
            return this
        }

        fun addCallAdapterFactory(factory: CallAdapter.Factory): Builder {
            retrofitBuilder.addCallAdapterFactory(factory)
            return this
        }

        fun addConverterFactory(factory: Converter.Factory): Builder {
            retrofitBuilder.addConverterFactory(factory)
            return this
        }

        fun putHeader(name: String, value: String): Builder {
            headers[name] = value
            return this
        }

        fun putHeaders(headers: Map<String, String>): Builder {
            this.headers.putAll(headers)
            return this
        }

        /**
         * Unlike putHeaders, these headers are worked out for each request by calling block with
         * that request.
         */
        fun addHeaders(block: (Request) -> Map<String, String>): Builder {
            return addInterceptor(object : HeadersInterceptor() {
                override fun resolveHeaders(request: Request): Map<String, String> {
                    return block.invoke(request)
                }
            })
        }

        fun addInterceptor(interceptor: Interceptor): Builder {
            clientBuilder.addInterceptor(interceptor)
            return this
        }

        fun addNetworkInterceptor(interceptor: Interceptor): Builder {
            clientBuilder.addNetworkInterceptor(interceptor)
            return this
        }

        fun setAuthenticator(authenticator: Authenticator): Builder {
            clientBuilder.authenticator(authenticator)
            return this
        }

        fun setBaseUrl(baseUrl: String): Builder {
            retrofitBuilder.baseUrl(baseUrl)
            return this
        }

        fun setConnectTimeout(connectTimeout: Long, unit: TimeUnit): Builder {
            clientBuilder.connectTimeout(connectTimeout, unit)
            return this
        }

        fun setCookieJar(cookieJar: CookieJar): Builder {
            clientBuilder.cookieJar(cookieJar)
            return this
        }

        /**
         * Each call registers one more application interceptor, which wraps block.
         */
        fun addResponseBodyInterceptor(block: (Response, String, String) -> Response): Builder {
            clientBuilder.addInterceptor(ResponseBodyInterceptorBlock(block))
            return this
        }

        /**
         * withGlobalHeaders runs before build so the fixed headers reach the client. Gson is added
         * last, so converters added earlier through addConverterFactory come first in Retrofit's
         * lookup order. Calling install again builds and stores a new instance.
         */
        fun install() {
            val retrofit = retrofitBuilder
                    .client(clientBuilder.withGlobalHeaders(headers).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            retrofit.cacheRetrofit()
        }

        /**
         * Replaces every earlier Retrofit setting (base URL, factories, configureRetrofit changes)
         * with those of the given instance. Its client does not survive, because install sets the
         * one built from clientBuilder. Returns nothing, so it cannot be chained.
         */
        fun setRetrofit(retrofit: Retrofit) {
            retrofitBuilder = retrofit.newBuilder()
        }

        fun addDomainInterceptor(): Builder {
            clientBuilder.installDomainInterceptor()
            return this
        }

        fun configureClient(block: Callback<in OkHttpClient.Builder>): Builder {
            block.invoke(clientBuilder)
            return this
        }

        fun enablePersistentCookies(context: Context): Builder {
            clientBuilder.addPersistentCookieJar(context)
            return this
        }

        /**
         * Uses all of configureLogging's defaults: debug true, the "Http" Log.d logger and level
         * BODY.
         */
        fun enableLogging(): Builder {
            return configureLogging()
        }

        fun enableLogging(debug: Boolean): Builder {
            return configureLogging(debug)
        }

        /**
         * These overloads exist for Java callers, who cannot use configureLogging's default
         * arguments.
         */
        fun enableLogging(debug: Boolean, logger: Logger): Builder {
            return configureLogging(debug, logger)
        }

        /**
         * The defaults log full bodies through logMessage; debug and level are handed on to
         * configureHttpLogging.
         */
        fun configureLogging(
                debug: Boolean = true,
                logger: Logger = Logger(::logMessage),
                level: Level = HttpLoggingInterceptor.Level.BODY
        ): Builder {
            clientBuilder.configureHttpLogging(debug, level, logger)
            return this
        }
    }
}
