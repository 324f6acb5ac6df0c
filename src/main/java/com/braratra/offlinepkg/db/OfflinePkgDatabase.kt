/*
 * Room database holding OfflinePkgResRecord rows in offline_pkg_res_record.db, exposed through a
 * lazily built process-wide instance. getDatabase uses double-checked locking on the class with a
 * volatile field, so concurrent first callers do not build two instances.
 */
package com.braratra.offlinepkg.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.braratra.offlinepkg.db.dao.OfflinePkgResRecordDao
import com.braratra.offlinepkg.db.entity.OfflinePkgResRecord
import com.braratra.offlinepkg.utils.ContextUtils

@Database(entities = [OfflinePkgResRecord::class], version = 1)
abstract class OfflinePkgDatabase : RoomDatabase() {
    abstract fun getResRecordDao(): OfflinePkgResRecordDao

    companion object {

        private const val DB_NAME = "offline_pkg_res_record.db"

        @Volatile
        private var INSTANCE: OfflinePkgDatabase? = null

        fun getDatabase(): OfflinePkgDatabase? {
            if (INSTANCE == null) {
                synchronized(OfflinePkgDatabase::class.java) {
                    if (INSTANCE == null) {
                        // fallbackToDestructiveMigration drops and recreates the tables when the
                        // schema version changes, so saved records are discarded rather than
                        // migrated.
                        INSTANCE =
                            Room.databaseBuilder(
                                ContextUtils.getContext(),
                                OfflinePkgDatabase::class.java,
                                DB_NAME
                            ).fallbackToDestructiveMigration().build()

                        // 关闭 WAL 模式，回退到 SQLite 默认的 DELETE 模式。
                        INSTANCE!!.openHelper.setWriteAheadLoggingEnabled(false)
                    }
                }
            }
            return INSTANCE
        }
    }
}
