/*
 * Room database holding only the RuleStatus table and exposing its DAO; DATABASE_VERSION must rise
 * whenever that table's schema changes.
 */
package com.heytap.store.business.marketingpopup.impl.repository.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [RuleStatus::class], version = RuleStatusDataBase.DATABASE_VERSION)
abstract class RuleStatusDataBase : RoomDatabase() {
    abstract val ruleStatusDao: RuleStatusDao

    companion object {
        const val DATABASE_VERSION = 2
    }

}
