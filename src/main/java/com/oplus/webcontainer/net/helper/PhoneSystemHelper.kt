/*
 * Reads device build and system details: Build fields directly, system properties through
 * SystemPropertyUtils with a second key tried when the first gives nothing, and an integer from a
 * static method invoked by reflection. Property keys and reflection names come from constants
 * passed through DigestHelper.decodeString. The object holds no mutable state, so its methods can
 * be called in any order.
 */
package com.oplus.webcontainer.net.helper

import android.os.Build
import android.text.TextUtils

import com.oplus.webcontainer.basic.utils.system.SystemPropertyUtils

object PhoneSystemHelper {

    @JvmStatic
    fun getReflectionClassName(): String {
        // The class name and the method name both switch at API level R (30), so the constants for
        // each branch must be changed together.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DigestHelper.decodeString(blankUnused1)
        } else {
            DigestHelper.decodeString(blankUnused2)
        }
    }

    @JvmStatic
    fun getBuildTime(): Long {
        // Build.TIME is the build timestamp in milliseconds since the epoch.
        return Build.TIME
    }

    @JvmStatic
    fun getSystemProperty(): String {
        return readSystemProperty()
    }

    private fun readSystemProperty(): String {
        // TextUtils.isEmpty treats null and an empty string alike, so either one moves the lookup
        // on to the tertiary key, whose result is returned as is.
        val property1 = SystemPropertyUtils.getProperty(getSecondaryPropertyKey(), blankUnused4)
        if (!TextUtils.isEmpty(property1)) {
            return property1
        }
        return SystemPropertyUtils.getProperty(getTertiaryPropertyKey(), blankUnused6)
    }

    private const val blankUnused1 = ""

    private const val blankUnused2 = ""

    private const val blankUnused4 = ""

    private const val blankUnused6 = ""

    @JvmStatic
    fun getRomProperty(): String {
        // If the primary lookup comes back empty, the fallback lookup uses that empty result as
        // its own default.
        var str = SystemPropertyUtils.getProperty(getPrimaryPropertyKey(), blankUnused8)
        if (str.isEmpty()) {
            str = SystemPropertyUtils.getProperty(getFallbackPropertyKey(), str)
        }
        // A value that matches blankUnused8 in any letter case is replaced by the constant itself,
        // so callers always see one exact spelling.
        if (str.equals(blankUnused8, ignoreCase = true)) {
            str = blankUnused8
        }
        return str
    }

    private const val blankUnused8 = ""

    // Calls a static no-arg method found by reflection; any failure yields 0.
    private fun readReflectedInt(): Int {
        return try {
            val cls = Class.forName(getReflectionClassName())
            val method = cls.getDeclaredMethod(getReflectionMethodName())
            // For a static method, invoke ignores the receiver passed to it. A null or non-Int
            // result throws here and is caught below, so it also yields 0.
            method.invoke(cls) as? Int
                ?: throw NullPointerException(blankUnused10)
        } catch (e: Exception) {
            0
        }
    }

    private const val blankUnused10 = ""

    @JvmStatic
    fun getReflectedInt(): Int {
        return readReflectedInt()
    }

    @JvmStatic
    fun getOsRelease(): String {
        return Build.VERSION.RELEASE
    }

    @JvmStatic
    fun getSdkVersion(): String {
        // Returns the API level in decimal form, for example 30 becomes "30".
        return Build.VERSION.SDK_INT.toString()
    }

    private fun getFallbackPropertyKey(): String {
        return DigestHelper.decodeString(blankUnused11)
    }

    private const val blankUnused11 = ""

    private fun getReflectionMethodName(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DigestHelper.decodeString(blankUnused12)
        } else {
            DigestHelper.decodeString(blankUnused13)
        }
    }

    private const val blankUnused12 = ""

    private const val blankUnused13 = ""

    private fun getPrimaryPropertyKey(): String {
        return DigestHelper.decodeString(blankUnused14)
    }

    private const val blankUnused14 = ""

    private fun getSecondaryPropertyKey(): String {
        return DigestHelper.decodeString(blankUnused15)
    }

    private const val blankUnused15 = ""

    private fun getTertiaryPropertyKey(): String {
        return DigestHelper.decodeString(blankUnused16)
    }

    private const val blankUnused16 = ""
}
