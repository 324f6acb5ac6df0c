package com.heytap.store.platform.tools

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.provider.Settings

/**
 * Device and app facts.
 */
object DeviceUtils {
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun getScreenWidthInPixels(): Int = getScreenWidth()

    /** Width of the app window. */
    @JvmStatic
    fun getWindowWidth(): Int = try {
        ContextGetterUtils.getApp().resources.displayMetrics.widthPixels
    } catch (e: Exception) {
        getScreenWidth()
    }

    @JvmStatic
    fun getStatusBarHeight(): Int = SystemUIUtils.getStatusBarHeight()

    @JvmStatic
    fun getBrand(): String = Build.BRAND ?: ""

    @JvmStatic
    fun getDeviceBrand(): String = getBrand()

    @JvmStatic
    fun getModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getDeviceModel(): String = getModel()

    /** Android id of the device (no hardware ids are read). */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String = try {
        Settings.Secure.getString(ContextGetterUtils.getApp().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    } catch (e: Exception) {
        ""
    }

    /** The IMEI is not readable by apps; answers the device id. */
    @JvmStatic
    fun getImei(context: Context?): String = getDeviceId()

    /** Version code of the package [packageName] (this app by default), -1 if not installed. */
    @JvmStatic
    @JvmOverloads
    fun getVersionCode(packageName: String? = null): Long = try {
        val app = ContextGetterUtils.getApp()
        val info = app.packageManager.getPackageInfo(packageName ?: app.packageName, 0)
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
    } catch (e: PackageManager.NameNotFoundException) {
        -1L
    } catch (e: Exception) {
        -1L
    }

    @JvmStatic
    fun getAppVersionCode(): Long = getVersionCode(null)

    @JvmStatic
    fun getAppVersionName(): String = try {
        val app = ContextGetterUtils.getApp()
        app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    /** Whether the account centre that serves the membership pages is on the device. */
    @JvmStatic
    fun isVipSupported(): Boolean = getVersionCode("com.heytap.vip") > 0
}
