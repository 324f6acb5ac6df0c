package com.braratra.offlinepkg.entity

import androidx.annotation.Keep
import com.braratra.offlinepkg.db.entity.OfflinePkgResRecord

/**
 * manifest.json of an unpacked package: its ids and version, and one record per resource file.
 */
@Keep
data class ManifestEntity(
    var id: Long = 0,
    var pkgId: Int = 0,
    var version: Int = 0,
    var contents: List<OfflinePkgResRecord>? = null
)
