/*
 * Room data access for the offline_pkg_res_record table, whose rows are looked up and deleted by
 * appId alone or by appId plus pkgId. Two transactional default methods build on the plain
 * queries. Before deleting, both pass the package's existing rows to OfflinePkgCacheManager.
 * replaceByAppAndPkg then inserts the new list. purgeByAppAndPkg instead removes the package's
 * cache directory and its cached resources.
 */
package com.braratra.offlinepkg.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.braratra.offlinepkg.core.OfflinePkgCacheManager
import com.braratra.offlinepkg.db.entity.OfflinePkgResRecord
import com.braratra.offlinepkg.utils.FileUtils
import com.braratra.offlinepkg.utils.OfflinePkgResUtils

/**
 * 离线资源表
 */
@Dao
interface OfflinePkgResRecordDao {

    @Query("SELECT * FROM offline_pkg_res_record WHERE appId = :appId and pkgId = :pkgId")
    fun queryByAppAndPkg(appId: String?, pkgId: Int): List<OfflinePkgResRecord>?

    @Query("SELECT * FROM offline_pkg_res_record WHERE appId = :appId")
    fun queryByAppId(appId: String?): List<OfflinePkgResRecord>?

    @Query("DELETE FROM  offline_pkg_res_record WHERE appId = :appId and pkgId = :pkgId")
    fun deleteByAppAndPkg(appId: String?, pkgId: Int)

    @Query("DELETE FROM offline_pkg_res_record WHERE appId = :appId")
    fun deleteByAppId(appId: String?)

    /**
     * url is the entity's primary key, so an incoming record with an existing url overwrites that
     * row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(offlinePkgResRecords: List<OfflinePkgResRecord>)

    /**
     * Returns null when the package has no rows.
     */
    @Query("SELECT * FROM offline_pkg_res_record WHERE appId = :appId and pkgId = :pkgId limit 1")
    fun queryFirstByAppAndPkg(appId: String?, pkgId: Int): OfflinePkgResRecord?


    /**
     * 原子替换：同一事务内删除旧记录，然后插入新记录
     */
    @Transaction
    fun replaceByAppAndPkg(appId: String, pkgId: Int, offlinePkgResRecords: List<OfflinePkgResRecord>) {
        // Deleting first drops old rows whose url is missing from the new list, which REPLACE
        // alone would keep.
        backupAndDeleteRecords(appId, pkgId)
        insertAll(offlinePkgResRecords)
    }

    /**
     * 原子清除：同一事务内删除旧记录，同时清除缓存资源和磁盘文件
     */
    @Transaction
    fun purgeByAppAndPkg(appId: String, pkgId: Int) {
        backupAndDeleteRecords(appId, pkgId)
        // The directory is the cache prefix followed by the decimal pkgId.
        val path = OfflinePkgResUtils.getCachePrefix() + pkgId
        FileUtils.deleteDir(path)
        OfflinePkgResUtils.clearResources(appId, pkgId)
    }

    /**
     * 删除指定 appId 和 pkgId 的所有记录（需在事务内调用）
     */
    private fun backupAndDeleteRecords(appId: String, pkgId: Int) {
        // A null or empty result skips both the cache removal and the delete.
        queryByAppAndPkg(appId, pkgId)?.let { existingRecords ->
            if (existingRecords.isNotEmpty()) {
                OfflinePkgCacheManager.getInstance().removeRecords(appId, existingRecords)
                deleteByAppAndPkg(appId, pkgId)
            }
        }
    }
}
