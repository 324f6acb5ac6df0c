/*
 * Holds shared state for HTTP service factories: configureRequest stores domain, environment and
 * HTTPS flag in a bundle and returns this for chaining, while the config supplies interceptors
 * that subclasses add to their OkHttp builder. configureRequest must run before the bundle is
 * read.
 */
package com.heytap.unifiedcomment.webservice

import okhttp3.OkHttpClient

abstract class AbstractUnifiedHttpRequest : IUnifiedService {
    lateinit var unifiedRequestBundle: UnifiedRequestBundle<*>
    private var config: UnifiedHttpConfig? = null

    companion object {
        private val httpScheme: String = "http://"
        private val httpsScheme: String = "https://"

        fun getHttpScheme(): String {
            return httpScheme
        }

        fun getHttpsScheme(): String {
            return httpsScheme
        }
    }

    override fun <D : Any> configureRequest(
        domain: Class<D>,
        env: Int,
        useHttps: Boolean
    ): IUnifiedService {
        this.unifiedRequestBundle = UnifiedRequestBundle(env, useHttps, domain)
        return this
    }

    override fun setConfig(config: UnifiedHttpConfig?) {
        this.config = config
    }

    fun addInterceptors(builder: OkHttpClient.Builder) {
        getConfig().interceptors.forEach {
            builder.addInterceptor(it)
        }
    }

    /**
     * Falls back to DefaultUnifiedHttpConfig when none was set or setConfig(null) cleared it, and
     * keeps that fallback for later calls.
     */
    override fun getConfig(): UnifiedHttpConfig {
        if (this.config == null) {
            this.config = DefaultUnifiedHttpConfig()
        }
        return this.config!!
    }
}
