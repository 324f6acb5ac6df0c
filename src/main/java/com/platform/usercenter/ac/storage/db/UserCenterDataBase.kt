/*
 * Room database stored as usercenter.db, the same file name the OTA restore copies, holding the
 * account and secondary-token tables at version 114000. It is shared as one process-wide instance
 * through getDataBase. It allows queries on the main thread, runs Room's background queries on the
 * disk-IO executor, and attaches UserCenterDataBaseCallback to its lifecycle.
 */
package com.platform.usercenter.ac.storage.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.platform.usercenter.ac.storage.dao.AccountDao
import com.platform.usercenter.ac.storage.dao.SecondaryTokenDao
import com.platform.usercenter.ac.storage.table.AccountInfo
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo
import com.platform.usercenter.basic.core.mvvm.AppExecutors

@Database(entities = [
    AccountInfo::class,
    SecondaryTokenInfo::class], version = 114000)
abstract class UserCenterDataBase : RoomDatabase() {

    abstract fun accountDao(): AccountDao
    abstract fun secondaryTokenDao(): SecondaryTokenDao

    companion object {
        /**
         * Volatile publishes the instance built inside the lock to threads that check it without
         * locking.
         */
        @Volatile
        private var INSTANCE: UserCenterDataBase? = null

        /**
         * Same double-checked pattern as CoreDataBase: the unlocked fast path serves later calls,
         * and the recheck under the lock ensures only one build even when threads race on the
         * first call.
         */
        fun getDataBase(context: Context): UserCenterDataBase {
            INSTANCE?.let { return it }
            return synchronized(this) {
                INSTANCE?.let { return it }
                // Files at versions 1 through 13, or at any version above 114000, are dropped and
                // recreated, so their data is lost. Each registered migration upgrades straight to
                // 114000 from its own start version rather than step by step. Room throws when
                // opening a file whose version is covered by neither rule.
                val instance = Room.databaseBuilder(
                        context.applicationContext,
                        UserCenterDataBase::class.java,
                        "usercenter.db")
                        //allow queries in main thread.
                        .allowMainThreadQueries()
                        .setQueryExecutor(AppExecutors.getInstance().diskIO())
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13)
                        .addCallback(UserCenterDataBaseCallback())
                        .addMigrations(
                                MIGRATION80302_114000,
                                MIGRATION80114_114000,
                                MIGRATION80108_114000,
                                MIGRATION80105_114000,
                                MIGRATION80104_114000,
                                MIGRATION80101_114000,
                                MIGRATION80200_114000,
                                MIGRATION26_114000,
                                MIGRATION25_114000,
                                MIGRATION24_114000,
                                MIGRATION23_114000,
                                MIGRATION22_114000,
                                MIGRATION21_114000,
                                MIGRATION20_114000,
                                MIGRATION19_114000,
                                MIGRATION18_114000,
                                MIGRATION17_114000,
                                MIGRATION16_114000,
                                MIGRATION15_114000,
                                MIGRATION14_114000)
                        .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
