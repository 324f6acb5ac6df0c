/*
 * Implements IAccountStorage only by calling its default bodies, so writes and deletes are dropped
 * and reads return empty placeholders.
 */
package com.platform.usercenter.accountbase.api

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import com.platform.usercenter.accountbase.api.provider.IAccountStorage
import com.platform.usercenter.accountbase.storage.table.AccountConfig
import com.platform.usercenter.dao.UserProfileDao

class EmptyStorage : IAccountStorage {
    override fun insertConfig(config: AccountConfig?) {
        super.insertConfig(config)
    }

    override fun insertOrUpdate(configKey: String?, config: AccountConfig?) {
        super.insertOrUpdate(configKey, config)
    }

    override fun getDataBase(): RoomDatabase? {
        // Resolves to the default, which returns null, so callers must handle a missing database.
        return super.getDataBase()
    }

    override fun getUserProfileDao(): UserProfileDao {
        return super.getUserProfileDao()
    }

    override fun getConfigByKey(configKey: String?): LiveData<AccountConfig> {
        // Yields the default AbsentLiveData built with null for any key, including a null one.
        return super.getConfigByKey(configKey)
    }

    override fun deleteConfigByKey(configKey: String?) {
        super.deleteConfigByKey(configKey)
    }
}
