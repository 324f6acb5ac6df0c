package com.oplus.nearx.track.internal.common

import java.util.Locale

/**
 * The region codes that a device's region mark may hold: the ISO 3166 country codes, upper case.
 */
object CountryCodeDict {

    private val isoCountryCodes: Set<String> by lazy { Locale.getISOCountries().toHashSet() }

    @JvmStatic
    fun getCountryCodes(): Set<String> = isoCountryCodes
}
