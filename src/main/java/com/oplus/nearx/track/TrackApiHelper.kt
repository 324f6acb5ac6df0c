/*
 * Works out a region code for the tracker. getRegion returns the brand region from RegionUtil if
 * it is non-empty, then the system region, and otherwise an empty string. checkUserRegion keeps a
 * caller's mark only when it is a known country code; otherwise it falls back to getRegion.
 */
package com.oplus.nearx.track

import android.util.Log
import com.oplus.nearx.track.internal.common.CountryCodeDict
import com.oplus.nearx.track.internal.utils.RegionUtil
import java.util.Locale

/**
 *
 * Track Helper Api
 */
internal object TrackApiHelper {

    private var TAG = "Track.TrackApiHelper"

    fun getRegion(): String {
        val brandRegionCode = RegionUtil.getBrandRegion()
        if (brandRegionCode.isNotEmpty()) {
            Log.v(TAG, "==== getRegion【$brandRegionCode】 from RegionMark")
            return brandRegionCode
        }
        val systemRegionCode = RegionUtil.getSystemRegion()
        if (systemRegionCode.isNotEmpty()) {
            Log.v(TAG, "==== getRegion【$systemRegionCode】 from UserRegionCode")
            return systemRegionCode
        }

        return ""
    }

    /**
     * 检查regionMark是否可用
     */
    internal fun checkUserRegion(regionMark: String): String {
        // Trims and uppercases first, so " cn " is checked as "CN". The fallback result is
        // normalized the same way and can still be empty.
        val reg = regionMark.trim().uppercase(Locale.getDefault())
        if (CountryCodeDict.getCountryCodes().contains(reg)) {
            return reg
        }
        return getRegion().trim().uppercase(Locale.getDefault())
    }
}
