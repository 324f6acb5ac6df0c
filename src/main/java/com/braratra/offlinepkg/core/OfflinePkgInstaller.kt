/*
 * Installs a downloaded offline package: it checks the archive's MD5, unzips it into a directory
 * named by pkgId under the package base dir, then reads manifest.json from there. It stamps each
 * content record with the app and package identifiers, replaces that package's database rows and
 * adds the records to the memory cache. Every outcome is a TraceBean code: 3001 for an MD5
 * mismatch, 3002 for an unzip failure, 3003 to 3005 for manifest problems and 3100 for success.
 * The manifest step must follow the unzip, since it reads from the fresh directory.
 */
package com.braratra.offlinepkg.core

import android.text.TextUtils
import com.google.gson.Gson
import com.braratra.offlinepkg.db.OfflinePkgDatabase
import com.braratra.offlinepkg.entity.ManifestEntity
import com.braratra.offlinepkg.entity.TraceBean
import com.braratra.offlinepkg.service.ServerContainer
import com.braratra.offlinepkg.utils.FileUtils
import com.braratra.offlinepkg.utils.OfflinePkgResUtils
import java.io.File
import java.io.IOException

/**
 * 离线包安装器（下载结果安装流程）
 *
 * 编排：
 *   1. MD5 校验
 *   2. 解压到指定目录
 *   3. 解析 manifest.json 写入 Room 数据库并加入内存缓存
 */
class OfflinePkgInstaller {

    companion object {

        private const val TAG = "OfflinePkgInstaller"

        /**
         * Returns false for a missing file or a differing MD5; TextUtils.equals is an exact string
         * match, so digests that differ only in letter case also fail.
         */
        private fun verifyMd5(filePath: String, md5: String): Boolean {
            val localFile = File(filePath)
            if (!localFile.exists()) {
                ServerContainer.getLogger().d(TAG, "checkMd5 file path:$filePath is not exist")
                return false
            }
            // 磁盘新文件md5
            val fileMd5 = FileUtils.getFileMd5(localFile)
            val isSame = TextUtils.equals(fileMd5, md5)
            if (!isSame) {
                ServerContainer.getLogger().e(TAG,
                    "checkMd5，false！ md5:$md5  fileMd5:$fileMd5.  path:$filePath")
            }
            return isSame
        }



        /**
         * 解析 manifest.json，持久化到 Room 数据库并加入内存缓存
         */
        private fun saveManifestToDb(appId: String, parentPath: String): TraceBean {
            try {
                // A null or empty text gives 3004, while an exception from the read or from Gson
                // falls to the outer catch as 3005.
                val jsonStr = FileUtils.readText("$parentPath/manifest.json")
                if (TextUtils.isEmpty(jsonStr)) {
                    val temp = "manifest is null, parentPath:  $parentPath"
                    return TraceBean.create(3004, temp)
                }
                val manifestEntity = Gson().fromJson(jsonStr, ManifestEntity::class.java)
                val records = manifestEntity.contents
                // Empty contents delete the unzipped directory before returning 3003.
                if (records == null || records.isEmpty()) {
                    FileUtils.deleteFileByPath(parentPath)
                    val temp = "manifest is parse json, entity is null"
                    return TraceBean.create(3003, temp)
                }
                // 设置 appId、id、pkgId 和 pkgVersion
                for (bean in records) {
                    // Each record takes the caller's appId and the manifest's id, pkgId and
                    // version, so the rows written below carry the same app and package keys that
                    // replaceByAppAndPkg is called with.
                    bean.appId = appId
                    bean.id = manifestEntity.id
                    bean.pkgId = manifestEntity.pkgId
                    bean.pkgVersion = manifestEntity.version
                }
                val entity = manifestEntity.contents
                ServerContainer.getLogger().d(TAG, "save2Db, manifestEntity:$manifestEntity")
                if (entity != null) {
                    // A null database skips the write and a failing write is only logged; either
                    // way the records still reach the memory cache and 3100 is returned.
                    try {
                        OfflinePkgDatabase.getDatabase()?.getResRecordDao()
                            ?.replaceByAppAndPkg(appId, manifestEntity.pkgId, entity)
                    } catch (e: Exception) {
                        ServerContainer.getLogger().e(TAG,
                                        "save2Db, insertAllOfflineRecord failed, e:${e.message}")
                    }
                }

                OfflinePkgCacheManager.getInstance().addCache(appId, entity)

                return TraceBean.create(3100, "success to save db!")
            } catch (e: Throwable) {
                val temp = "save2Db failed! ${e.message}"
                return TraceBean.create(3005, temp)
            }
        }

        /**
         * 安装单个离线包
         *
         * 流程：
         * 1. MD5 校验（失败返回 3001）
         * 2. 删除旧目录 → 解压到 {base}{pkgId}
         * 3. 解析 manifest.json → 数据库与内存缓存（失败返回对应错误码）
         *
         * @param appId     应用 ID
         * @param pkgId     包 ID
         * @param md5       期望的 MD5 值
         * @param filePath  下载的压缩包本地路径
         * @return TraceBean 安装结果（包含 code 和 message）
         */
        fun install(appId: String, pkgId: Int, md5: String, filePath: String): TraceBean {

            // 第一步：MD5 校验
            val isMd5Check = verifyMd5(filePath, md5)
            if (!isMd5Check) {
                return TraceBean.create(3001,
                        "MD5 check failed")
            }

            // The target is the base dir string plus the decimal id, e.g. base "/data/pkg/" and
            // pkgId 12 give "/data/pkg/12"; the old directory is deleted first so files of an
            // earlier version cannot remain, and it is gone even if the unzip then fails.
            val newPkgCacheDir =
                    OfflinePkgResUtils.getPkgBaseDir() + pkgId.toString()


            // 删除旧目录

            FileUtils.deleteDirectory(File(newPkgCacheDir))


            var result: TraceBean
            try {
                val isUpZipSuccess = OfflinePkgResUtils.unzip(filePath, newPkgCacheDir)

                ServerContainer.getLogger().d(TAG, "upZip isUpZipSuccess:$isUpZipSuccess, path:$filePath")

                // A false return from unzip and an IOException both yield 3002; other exceptions
                // are not caught by install.
                if (isUpZipSuccess) {
                    result = saveManifestToDb(appId, newPkgCacheDir)
                } else {
                    result = TraceBean.create(3002, "unzip failed! ")
                }
            } catch (e: IOException) {
                result = TraceBean.create(3002, "unzip failed! ${e.message}")
            }
            ServerContainer.getLogger().i(TAG, "install finished! result:$result, pkgId:$pkgId, path:$filePath")
            return result

        }
    }
}
