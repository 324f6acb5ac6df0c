package com.braratra.offlinepkg.entity

import androidx.annotation.Keep

/**
 * The server's list of offline packages for an app (data of /api/v1/offline-packages/active).
 */
@Keep
class OfflinePkgConfig {
    var pkgs: List<OfflinePkgData>? = null

    /**
     * One package: id, version and the version a patch applies to, archive URL and MD5, size in
     * bytes, and a status (OfflinePkgReportUtil.STATUS_OK when it is in use).
     */
    @Keep
    class OfflinePkgData {
        var pkgId: Int = 0
        var version: Int = 0
        var baseVersion: Int = 0
        var url: String = ""
        var md5: String = ""
        var size: Long = 0
        var status: Int = 0
    }
}
