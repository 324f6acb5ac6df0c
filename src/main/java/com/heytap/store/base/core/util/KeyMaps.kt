/*
 * Keeps the key names adid, bd_vid and referer in one place.
 */
package com.heytap.store.base.core.util

object KeyMaps {
    const val OCPX_ADID = "adid"
    const val BD_VID = "bd_vid"
    const val REFERER = "referer"
}
