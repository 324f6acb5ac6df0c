package com.oplus.nearx.track.internal.utils

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.stdid.sdk.StdIDSDK

/**
 * Facts of the phone and the host app that track events and H5 app info carry. The open ids come from
 * the system's standard-id service, empty where it is not supported.
 */
object PhoneMsgUtil {

    @Volatile
    private var stdIdInitialized = false

    private val context: Context
        get() = GlobalConfigHelper.getContext()

    private fun stdIdSupported(): Boolean {
        if (!stdIdInitialized) {
            StdIDSDK.init(context)
            stdIdInitialized = true
        }
        return StdIDSDK.isSupported()
    }

    fun getOuid(): String =
        runCatching { if (stdIdSupported()) StdIDSDK.getOUID(context) ?: "" else "" }.getOrDefault("")

    fun getDuid(): String =
        runCatching { if (stdIdSupported()) StdIDSDK.getDUID(context) ?: "" else "" }.getOrDefault("")

    fun getBrand(): String = Build.BRAND ?: ""

    fun getModel(): String = Build.MODEL ?: ""

    fun getAndroidVersion(): String = Build.VERSION.RELEASE ?: ""

    /** Version code of the host app, 0 when it can't be read. */
    @Suppress("DEPRECATION")
    fun getAppVersionCode(): Int = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }.getOrDefault(0)

    /** Mobile operator (MCC+MNC of the SIM), empty without one. */
    fun getOperation(): String = runCatching {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        tm?.simOperator ?: ""
    }.getOrDefault("")
}
