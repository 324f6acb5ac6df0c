/*
 * Reports whether the GPS location provider is on, giving false when no LocationManager is
 * available.
 */
package com.oppo.community.core.common.utils

import android.location.LocationManager
import androidx.core.content.ContextCompat

fun isGpsEnabled(): Boolean {
    return ContextCompat.getSystemService(appContext(), LocationManager::class.java)
        ?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
}
