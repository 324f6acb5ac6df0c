/*
 * Supplies the fallback HTTP config: the implementation and converter classes are looked up by
 * name once, on first use, with no call adapter, no interceptors and env 0.
 */
package com.heytap.unifiedcomment.webservice

class DefaultUnifiedHttpConfig : UnifiedHttpConfig(
    getOkHttpImplClass(),
    getGsonConverterClass(),
    null,
    emptyList(),
    0)
{

    companion object {
        private val gsonConverterClassLazy = lazy {
            // If the class cannot be loaded, Any is used so the config still builds.
            try {
                Class.forName("com.heytap.unifiedcomment.webservice.gsonconverter.UnifiedGsonDataConverterFactory")
            } catch (e: Exception) {
                Any::class.java
            }
        }
        private val okHttpImplClassLazy = lazy {
            try {
                Class.forName("com.heytap.unified.inner.unified_http_impl.UnifiedRequestOKHttpImpl")
            } catch (e: Exception) {
                Any::class.java
            }
        }
        fun getOkHttpImplClass(): Class<*>{
            return okHttpImplClassLazy.value
        }
        fun getGsonConverterClass(): Class<*>{
            return gsonConverterClassLazy.value
        }
    }
}
