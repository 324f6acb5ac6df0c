/*
 * Small device helpers: an optional lookup of the ClientIdUtils object, a choice of
 * device-protected storage when the system reports file-based encryption, and a main-thread check.
 */
package com.oplus.nearx.track.internal.utils

import android.content.Context
import android.os.Build
import android.os.Looper
import com.heytap.baselib.utils.ClientIdUtils

object CommonUtil {
    private const val cryptoTypeProperty = "ro.crypto.type"
    private const val fileCryptoType = "file"
    private const val tag: String = "CommonUtil"


    /**
     * @return the client id utils
     */
    fun getClientIdUtils(): ClientIdUtils? {
        // Touching the object throws at runtime when its class is absent. The catch turns that
        // into null, so callers must handle a missing dependency.
        return try {
            ClientIdUtils
        } catch (e: Throwable) {
            getLogger().d(
                "TrackRecord", "No dependency on ClientId SDK"
            )

            null
        }
    }

    fun getDeviceProtectedContext(context: Context): Context {
        val currentBuildVersion = Build.VERSION.SDK_INT

        getLogger().d(
            tag,
            "currentBuildVersion is $currentBuildVersion, isFBEVersion:" + isFileBasedEncryption()
        )
        // Device-protected storage is chosen only on API 24 or newer when the crypto type property
        // equals "file". Otherwise the given context comes back.
        return if (!(currentBuildVersion >= 24 && isFileBasedEncryption())) {
            context
        } else context.createDeviceProtectedStorageContext()
    }

    fun isFileBasedEncryption(): Boolean {
        return fileCryptoType == SystemProperty.get(cryptoTypeProperty)

    }

    fun isMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

}
