/*
 * Describes how HTTP requests are made: request implementation and response converter classes, an
 * optional call adapter class, interceptors and an environment number. The nested Builder starts
 * from the same class defaults as DefaultUnifiedHttpConfig and changes them through chained
 * setters.
 */
package com.heytap.unifiedcomment.webservice

import okhttp3.Interceptor

open class UnifiedHttpConfig(
    val requestImplClassType: Class<*>,
    val responseDataConverterFactoryClass: Class<*>,
    val callAdapterClass: Class<*>?,// 回调线程配置
    val interceptors: List<Interceptor>,
    val env:Int
) {
    // 构造这个类，就从实现类入手
    class Builder {

        private var interceptors = ArrayList<Interceptor>()

        /**
         * Resolved by name through DefaultUnifiedHttpConfig, so this is Any when the class is
         * absent.
         */
        private var requestImplClass = DefaultUnifiedHttpConfig.getOkHttpImplClass()

        private var responseConverterFactoryClass = DefaultUnifiedHttpConfig.getGsonConverterClass()

        private var callAdapterClass:Class<*>? = null

        private var env: Int = 0

        fun addInterceptor(interceptor: Interceptor): Builder {
            interceptors.add(interceptor)
            return this
        }
        /**
         * Hands over the builder's own interceptor list, so interceptors added after build also
         * appear in configs already built.
         */
        fun build() = UnifiedHttpConfig(requestImplClass, responseConverterFactoryClass, callAdapterClass, interceptors, env)

        fun setEnv(env: Int): Builder {
            this.env = env
            return this
        }

        fun setRequestImplClass(type: Class<*>): Builder {
            this.requestImplClass = type
            return this
        }

        fun setCallAdapterClass(retrofitCallAdapter: Class<*>): Builder {
            this.callAdapterClass = retrofitCallAdapter
            return  this
        }

        fun setResponseConverterFactoryClass(converterFactory: Class<*>): Builder {
            this.responseConverterFactoryClass = converterFactory
            return this
        }

    }
}
