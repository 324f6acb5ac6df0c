/*
 * Restores account data from an old usercenter.db reached through the data-sharing helper.
 * restore() copies that file from a content Uri into the mTempDb directory, restoreTmpDb opens the
 * copy and asks the subclass's transJson for a JSON snapshot (readSql serves that step), and
 * getDataHandle().decrypt turns the snapshot into the final result. backUp always declines, and
 * clean and restore report outcomes as message strings instead of throwing.
 */
package com.platform.usercenter.ac.storage.datahandle

import android.database.sqlite.SQLiteDatabase
import com.heytap.browser.datamigration.sdk.DataSharedHelper
import com.platform.usercenter.BaseApp
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.io.FileUtils
import com.platform.usercenter.tools.log.UCLogUtil
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * isDebug is handed to the helper before each restore; mTempDb is the scratch directory for the
 * copied database and is deleted once a restore reaches the copy step.
 */
abstract class AbstractOtaDataSource(private val isDebug: Boolean,
                                     private val mTempDb: String) : IDataSource {
    private val mDataShared: DataSharedHelper = DataSharedHelper.l()
    internal abstract fun getDataHandle(): IDataHandle
    override fun backUp(src: String): BackResult {
        return BackResult(false, "do not backup")
    }

    /**
     * Any exception is folded into the returned message, so callers only ever see a string and
     * never a thrown error.
     */
    override fun clean(): String {
        return try {
            var exist = mDataShared.e(BaseApp.mContext, "usercenter.db")
            if (exist) {
                mDataShared.d(BaseApp.mContext)
                mDataShared.a(BaseApp.mContext)
                "clean success"
            } else {
                "ota file is not exist"
            }
        } catch (e: Exception) {
            "clean exception ${e.message}"
        }
    }

    /**
     * Read data from SQL
     */
    internal fun readSql(dataBase: SQLiteDatabase, sql: String, jsonArray: (JSONArray) -> Unit) {
        // A failing query or migration is logged under this source's name and swallowed, and a
        // null array from CursorMigrateHelper is skipped, so in both cases the callback never
        // runs; use closes the cursor either way.
        try {
            dataBase.rawQuery(sql, null).use {
                CursorMigrateHelper.migrate(it)?.let { array ->
                    jsonArray.invoke(array)
                }
            }
        } catch (e: Exception) {
            UCLogUtil.e("dispatch_restore", "${name()} exception ${e.message}")
        }
    }

    /**
     * The outer try catches setup failures before the copy, and the inner try catches copy and
     * decode failures; only the inner finally runs the helper cleanup and deletes mTempDb, so the
     * early returns for a missing file or null Uri skip that cleanup.
     */
    override fun restore(): RestoreResult {
        try {
            Preconditions.checkNotOnMainThread()
            mDataShared.i(isDebug)
            mDataShared.j(BaseApp.mContext, isDebug)
            val exist = mDataShared.e(BaseApp.mContext, "usercenter.db")
            if (!exist) {
                return RestoreResult("ota file is not exist")
            }
            val contentResolver = BaseApp.mContext.contentResolver
            val uri = mDataShared.c(BaseApp.mContext, "usercenter.db")
                    ?: return RestoreResult("uri is null")
            val directoryExists = FileUtils.makeSureDirectoryExists(mTempDb)
            UCLogUtil.i("dispatch_restore", "${name()} directoryExists is exist $directoryExists")
            val fileName = File(mTempDb, "usercenter.db").path
            FileUtils.makeSureFileExist(fileName)
            return try {
                contentResolver.openInputStream(uri).use {
                    // The copy result is only logged, and restoreTmpDb runs next even when the
                    // copy failed.
                    val writeFile = FileUtils.writeToFile(it, fileName)
                    UCLogUtil.i("dispatch_restore",
                            "${name()} fileName copy result usercenter.db${if (writeFile) "success" else "fail"}")
                    val restoreResult = restoreTmpDb(fileName)
                    if (!restoreResult.result) return RestoreResult(restoreResult.resultMsg)
                    val result = getDataHandle().decrypt(restoreResult.restoreData)
                    // This return leaves restore from inside use, so the stream is closed and the
                    // finally cleanup still runs before the success result reaches the caller.
                    result.transformData?.let {
                        return RestoreResult("restore success", it)
                    }
                    return RestoreResult(result.failResult)
                }
            } catch (e: Exception) {
                RestoreResult("ota file exist, but restore exception ${e.message}")
            } finally {
                mDataShared.d(BaseApp.mContext)
                mDataShared.a(BaseApp.mContext)
                FileUtils.deleteDir(File(mTempDb))
            }
        } catch (e: Exception) {
            return RestoreResult("ota restore is fail ${e.message}")
        }
    }

    internal abstract fun transJson(dataBase: SQLiteDatabase): JSONObject

    /**
     * restore old 'usercenter.db' data
     */
    fun restoreTmpDb(tmpDbPath: String): OtaRestoreResult {
        // The handle is closed in the finally block below whether transJson returns or throws.
        val oldDb = SQLiteDatabase.openOrCreateDatabase(tmpDbPath, null)
                ?: return OtaRestoreResult(false, "old db open fail")

        try {
            // An empty JSON object counts as a failure, and the message carries the old database's
            // schema version, for example "3, restore old db by sql fail".
            transJson(oldDb).takeIf { it.length() > 0 }?.let {
                return OtaRestoreResult(restoreData = it.toString())
            }
            return OtaRestoreResult(false, "${oldDb.version}, restore old db by sql fail")
        } finally {
            oldDb.close()
        }
    }
}
