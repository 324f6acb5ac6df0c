/*
 * Holds what is needed to download one offline package. Because the constructor is private,
 * instances come only from the companion factories. Those factories copy pkgId, url, md5 and
 * version from an OfflinePkgData and add an optional old version and patch URL.
 */
package com.braratra.offlinepkg.entity

import android.text.TextUtils

import androidx.annotation.Keep

/**
 * Unified download parameter entity
 */
@Keep
class DownloadParam private constructor() {
    var pkgId: Int = 0
    var url: String = ""
    var patchUrl: String? = null
    var md5: String = ""
    var version: Int = 0
    /**
     * Stays null unless a caller supplies it through fromOfflineDataWithOldVersion or buildParam.
     */
    var oldVersion: Int? = null
    var isPatch: Boolean = false

    companion object {
        fun fromOfflineData(offlineData: OfflinePkgConfig.OfflinePkgData): DownloadParam {
            return buildParam(offlineData)
        }

        fun fromOfflineDataWithOldVersion(offlineData: OfflinePkgConfig.OfflinePkgData, oldVersion: Int?): DownloadParam {
            return buildParam(offlineData, oldVersion)
        }

        /**
         * Neither wrapper passes patchUrl, so their results always have isPatch false.
         */
        fun buildParam(offlineData: OfflinePkgConfig.OfflinePkgData, oldVersion: Int? = null, patchUrl: String? = null): DownloadParam {
            val p = DownloadParam()
            p.pkgId = offlineData.pkgId
            p.url = offlineData.url
            p.patchUrl = patchUrl
            p.md5 = offlineData.md5
            p.version = offlineData.version
            p.oldVersion = oldVersion
            // A null or "" patchUrl gives false; any non-empty URL gives true.
            p.isPatch = !TextUtils.isEmpty(patchUrl)
            return p
        }
    }

    override fun toString(): String {
        return "DownloadParam{pkgId=$pkgId, url='$url', patchUrl='$patchUrl', md5='$md5', version=$version, oldVersion=$oldVersion, isPatch=$isPatch}"
    }
}
