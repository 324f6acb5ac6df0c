/*
 * Configures client TLS session caching on an SSLContext or a Conscrypt OpenSSLContextImpl: each
 * entry point returns at once on null input, sets the client session context to hold 800 sessions
 * for 7 * 24 * 3600 seconds (one week), and attaches a persistent cache when it can. The Android
 * SSLSessionCache variants use a reflective static install only on API 27 and below and swallow
 * every failure. The Conscrypt variants attach a FileClientSessionCache directory, and
 * configureSessionCache also picks the session strategy from HeyConfig.
 */
package com.heytap.okhttp.extension.util

import android.net.SSLSessionCache
import android.os.Build
import com.heytap.conscrypt.Strategy
import com.heytap.okhttp.extension.HeyConfig
import java.io.File
import java.io.IOException
import javax.net.ssl.SSLContext
import org.conscrypt.ClientSessionContext
import org.conscrypt.FileClientSessionCache
import org.conscrypt.OpenSSLContextImpl
import org.conscrypt.SSLClientSessionCache

internal object SSLUtils {
  /**
   * Install Android session cache.
   * The reflective install is only attempted up to API 27.
   *
   * @suppress
   */
  fun installSessionCache(
      cache: SSLSessionCache?, context: SSLContext) {
    cache ?: return
    // Size and timeout are applied even on API 28 and above, where the install below is skipped.
    context.clientSessionContext.sessionCacheSize = 800
    context.clientSessionContext.sessionTimeout = 7 * 24 * 3600
    if (Build.VERSION.SDK_INT <= 27) {
      try {
        val installMethod = SSLSessionCache::class.java
            .getMethod("install",
                SSLSessionCache::class.java,
                SSLContext::class.java)
        // The install method is static, hence the null receiver; any reflection or invocation
        // error is ignored, which leaves only the size and timeout settings in effect.
        installMethod.invoke(null, cache, context)
      } catch (ignored: Throwable) {
      }
    }
  }

  /**
   * Install Android session cache stored in the given directory.
   * The reflective install is only attempted up to API 27.
   *
   * @suppress
   */
  fun installFileSessionCache(
      filePath: File?, context: SSLContext) {
    filePath ?: return
    context.clientSessionContext.sessionCacheSize = 800
    context.clientSessionContext.sessionTimeout = 7 * 24 * 3600
    if (Build.VERSION.SDK_INT <= 27) {
      try {
        //noinspection ConstantConditions
        val cache = SSLSessionCache(filePath)
        val installMethod = SSLSessionCache::class.java
            .getMethod("install",
                SSLSessionCache::class.java,
                SSLContext::class.java)
        installMethod.invoke(null, cache, context)
      } catch (ignored: Throwable) {
      }
    }
  }

  /**
   * Setup SSL session cache both File and Memory.
   *
   * @suppress
   */
  fun setupFileSessionCache(
      cacheDir: File?, sslContext: OpenSSLContextImpl) {
    cacheDir ?: return
    var cache: SSLClientSessionCache? = null
    try {
      // If the directory cannot be used, the IOException is printed and the persistent cache stays
      // unset, but size and timeout below still apply.
      cache = FileClientSessionCache.usingDirectory(cacheDir)
    } catch (ignored: IOException) {
      ignored.printStackTrace()
    }
    val sessionContext = sslContext.engineGetClientSessionContext()
    // A persistent cache can only be attached when the context is Conscrypt's
    // ClientSessionContext.
    if (sessionContext is ClientSessionContext && cache != null) {
      sessionContext.setPersistentCache(cache)
    }
    sslContext.engineGetClientSessionContext().sessionCacheSize = 800
    sslContext.engineGetClientSessionContext().sessionTimeout = 7 * 24 * 3600
  }

  /**
   * Configure SSL based on HeyConfig.
   *
   * @suppress
   */
  fun configureSessionCache(
      config: HeyConfig?, sslContext: OpenSSLContextImpl) {
    config ?: return
    val sslStrategy = config.sslStrategy
    val sessionCachePath = config.sslSessionCachePath

    var cache: SSLClientSessionCache? = null
    if (sessionCachePath != null) {
      try {
        cache = FileClientSessionCache.usingDirectory(sessionCachePath)
      } catch (ignored: IOException) {
      }
    }

    val sessionContext = sslContext.engineGetClientSessionContext()
    sessionContext?.sessionCacheSize = 800
    sessionContext?.sessionTimeout = 7 * 24 * 3600

    if (sessionContext is ClientSessionContext) {
      try {
        // A strategy value of 1 selects Strategy.OPEN; any other value selects GOOGLE_RECOMMEND,
        // and a failure to set either is ignored.
        if (sslStrategy == 1) {
          sessionContext.setStrategy(Strategy.OPEN)
        } else {
          sessionContext.setStrategy(Strategy.GOOGLE_RECOMMEND)
        }

      } catch (ignored: Throwable) {

      }

      // A null or unusable sslSessionCachePath leaves the session context without a persistent
      // cache.
      if (cache != null) {
        sessionContext.setPersistentCache(cache)
      }
    }
  }
}
