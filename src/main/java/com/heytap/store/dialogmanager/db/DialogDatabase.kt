/*
 * Room database of dialog show records, kept as one process-wide instance built from the
 * application context.
 */
package com.heytap.store.dialogmanager.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [DialogRecord::class],
    version = 1,
    exportSchema = false
)
abstract class DialogDatabase : RoomDatabase() {
    abstract fun getDialogRecordDao(): DialogRecordDao

    companion object {
        @Volatile
        private var INSTANCE: DialogDatabase? = null

        fun getDatabase(context: Context): DialogDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checks again inside the lock so a thread that waited here does not build a
                // second database.
                INSTANCE?.let { return it }
                // Main-thread queries are allowed, so the DAO may be called from the caller's
                // thread.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    DialogDatabase::class.java,
                    "dialog_database"
                )
                    .allowMainThreadQueries()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
