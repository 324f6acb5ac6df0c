/*
 * Room database holding the frequency-record table, exposed as one process-wide instance built
 * lazily from the application context.
 */
package com.heytap.store.base.core.frequencycontrol.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [
        FloatingAdFrequencyRecord::class
    ],
    version = 1,
    exportSchema = false
)
abstract class FrequencyDatabase : RoomDatabase() {
    abstract fun floatingAdFrequencyRecordDao(): FloatingAdFrequencyRecordDao
    
    companion object {
        @Volatile
        private var INSTANCE: FrequencyDatabase? = null
        
        /**
         * Double-checked locking: the volatile read skips the lock once the database is built, and
         * the second check inside synchronized stops two threads from building separate instances.
         * allowMainThreadQueries lets the blocking DAO methods run on the main thread.
         */
        fun getInstance(context: Context): FrequencyDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    FrequencyDatabase::class.java,
                    "frequency_database"
                )
                .allowMainThreadQueries()
                .build()
                .also { INSTANCE = it }
            }
        }
    }
}
