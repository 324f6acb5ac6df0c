/*
 * Room database for the user profile, account config and component config tables at schema version
 * 6, exposed as one process-wide instance through getDataBase, with the DAO getters as the entry
 * points.
 */
package com.platform.usercenter.ac.storage.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.platform.usercenter.ac.storage.dao.AccountConfigDao
import com.platform.usercenter.ac.storage.dao.ComponentConfigDao
import com.platform.usercenter.ac.storage.dao.UserProfileDao
import com.platform.usercenter.ac.storage.table.AccountConfig
import com.platform.usercenter.ac.storage.table.ComponentConfig
import com.platform.usercenter.ac.storage.table.UserProfileInfo

/**
 * User center database
 */
@Database(entities = [
    UserProfileInfo::class,
    AccountConfig::class,
    ComponentConfig::class], version = 6)
abstract class CoreDataBase : RoomDatabase() {

    abstract fun userProfileDao(): UserProfileDao

    abstract fun accountConfigDao(): AccountConfigDao

    abstract fun componentConfigDao(): ComponentConfigDao

    companion object {
        /**
         * Volatile makes an instance written inside the lock visible to threads that read it on
         * the unlocked fast path.
         */
        @Volatile
        private var INSTANCE: CoreDataBase? = null

        /**
         * Double-checked locking: the first check avoids locking once the instance exists, and the
         * second, inside synchronized, stops two threads that both saw null from building two
         * databases. applicationContext keeps the singleton from holding an Activity.
         */
        fun getDataBase(context: Context): CoreDataBase {
            INSTANCE?.let { return it }
            return synchronized(this) {
                INSTANCE?.let { return it }
                // Room chains the registered migrations by their start and end versions to upgrade
                // an older file while keeping its rows; opening a file whose version is above 6
                // drops and recreates every table instead of failing.
                val instance = Room.databaseBuilder(
                        context.applicationContext,
                        CoreDataBase::class.java,
                        "Users.db")
                        .addMigrations(
                                MIGRATION1_2, MIGRATION2_3, MIGRATION3_4, MIGRATION4_5, MIGRATION5_6
                        )
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .build()
                INSTANCE = instance
                instance
            }
        }

    }
}
