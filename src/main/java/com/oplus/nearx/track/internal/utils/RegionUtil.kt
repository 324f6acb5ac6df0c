/*
 * Reports the device's country or region from three sources: the default locale, and two groups of
 * system properties read through SystemProperty. Each property group is tried in a fixed order
 * until one key yields a non-empty value.
 */
package com.oplus.nearx.track.internal.utils

import android.os.Build
import android.os.LocaleList
import com.oplus.nearx.track.internal.common.Constants.ThreeBrandBase64Code
import java.util.Locale

/**
 * Note：根据系统语言、系统属性获取设备国家地区
 */
object RegionUtil {
    private var TAG = "Track.RegionUtil"


    fun getCountryCode(): String {
        return try {
            // On API 24 and above this uses the first entry of the default locale list, otherwise
            // the default Locale; any exception is logged and yields an empty string.
            if (Build.VERSION.SDK_INT >= 24) LocaleList.getDefault()[0].country else Locale.getDefault().country
        } catch (e: Exception) {
            getLogger().e("Region", "system getRegionCode false , ${e.message}")
            ""
        }
    }


    fun getSystemRegion(): String {
        var region = SystemProperty.get(ThreeBrandBase64Code.systemRegionKey, "");
        // When the primary key is empty, the backup key is read; if both are empty, the result is
        // an empty string.
        if (region.isEmpty()) {
            region = SystemProperty.get(ThreeBrandBase64Code.systemRegionBackupKey, "");
        }
        return region
    }

    /**
     * 依次读取品牌区域属性，返回第一个非空值
     */
    fun getBrandRegion(): String {
        var region = SystemProperty.get(ThreeBrandBase64Code.brandRegionPrimaryKey, "");
        if (region.isNotEmpty() && region.isNotEmpty()) return region

        region = SystemProperty.get(ThreeBrandBase64Code.brandRegionSecondaryKey, "");
        if (region.isNotEmpty() && region.isNotEmpty()) return region

        region = SystemProperty.get(ThreeBrandBase64Code.brandRegionTertiaryKey, "");
        if (region.isNotEmpty() && region.isNotEmpty()) return region

        region = SystemProperty.get(ThreeBrandBase64Code.brandRegionFallbackKey, "");
        if (region.isNotEmpty() && region.isNotEmpty()) return region

        return ""
    }

}
