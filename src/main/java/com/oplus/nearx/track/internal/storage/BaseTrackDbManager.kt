/*
 * Opens one TapDatabase per manager holding the track-event and balance tables, and exposes the
 * database file path. Subclasses provide the DAOs, dbName2 and dbVersion. dbName2 and dbVersion
 * are read while this base class is being constructed, when database and databaseFile are
 * initialized, so their overrides must yield real values before any subclass field is set, for
 * example through getters. buildDbName lets subclasses make a name unique per app and, optionally,
 * per process.
 */
package com.oplus.nearx.track.internal.storage

import androidx.sqlite.db.SupportSQLiteDatabase
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.utils.DowngradeCallback
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.ProcessUtil
import com.oplus.nearx.track.internal.utils.logger
import java.io.File

internal abstract class BaseTrackDbManager(private val appId: Long) {
    companion object {
        private const val TAG = "BaseTrackDbManager"

        val entityClasses = arrayOf(
            TrackEventAllNet::class.java, TrackEventWifi::class.java,
            TrackEventRealTime::class.java, TrackEventHashWifi::class.java,
            TrackEventHashAllNet::class.java, BalanceCompleteness::class.java,
            BalanceRealtimeCompleteness::class.java, BalanceHashCompleteness::class.java
        )
    }

    abstract val trackEventDao: TrackEventDao
    abstract val balanceEventDao: BalanceEventDao
    abstract val dbName2: String
    abstract val dbVersion: Int

    /**
     * It is read once at construction and declared before database, so a dbName2 built through
     * buildDbName during database setup sees this flag instead of false.
     */
    val useProcessName: Boolean = GlobalConfigHelper.multiProcessEnabled

    val database: TapDatabase =
        TapDatabase(GlobalConfigHelper.context,
            DbConfig(
                dbName2,
                dbVersion,
                entityClasses,
                Callback()
            )
        ).apply {
            logger.info(TAG, "tapDatabase create in threadId=${Thread.currentThread().id}")
            this.r().setWriteAheadLoggingEnabled(false)
        }
    /**
     * getDatabasePath only resolves a path, so the file may not exist yet.
     */
    val databaseFile: File = GlobalConfigHelper.context.getDatabasePath(dbName2)

    fun buildDbName(dbPreName: String) =
        run {
            logger.info(TAG, "dbName: ${ProcessUtil.isMainProcess()}, $useProcessName")
            // Only a non-main process with multi-process enabled gets the process suffix. With
            // prefix "track", app id 7 and process "app:push", the name is "track_app:push_7";
            // otherwise it is "track_7".
            if (!ProcessUtil.isMainProcess() && useProcessName) {
                "${dbPreName}_${ProcessUtil.getCurProcessName()}_$appId"
            } else {
                "${dbPreName}_$appId"
            }
        }

    inner class Callback : DowngradeCallback() {
        /**
         * Only logs the two version numbers and touches neither schema nor data.
         */
        override fun a(db: SupportSQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            logger.info(
                TAG,
                "downgrade database from version $oldVersion to $newVersion"
            )
        }
    }
}
