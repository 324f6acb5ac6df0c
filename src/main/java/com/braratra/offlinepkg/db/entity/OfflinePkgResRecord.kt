package com.braratra.offlinepkg.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 离线资源表
 */
@Keep
@Entity(tableName = "offline_pkg_res_record")
data class OfflinePkgResRecord(
    var id: Long = 0,
    var appId: String,
    var pkgId: Int,
    var pkgVersion: Int,
    @PrimaryKey
    var url: String,
    var name: String,
    var md5: String,
    var type: String,
    var headers: String
)
