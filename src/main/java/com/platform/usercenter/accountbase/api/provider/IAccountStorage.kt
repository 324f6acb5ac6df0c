/*
 * Declares account storage with a default body for every member, so an implementer may override
 * only what it needs and inherit no-op writes and empty reads.
 */
package com.platform.usercenter.accountbase.api.provider

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import com.platform.usercenter.EmptyUserProfileDao
import com.platform.usercenter.accountbase.storage.table.AccountConfig
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData
import com.platform.usercenter.dao.UserProfileDao

/**
 * Description : 提供存储服务
 */
interface IAccountStorage {
    fun insertConfig(config: AccountConfig?) {
    }

    fun insertOrUpdate(configKey: String?, config: AccountConfig?) {

    }

    fun getDataBase(): RoomDatabase? {
        // No database exists by default, so callers must handle null.
        return null
    }

    fun getUserProfileDao(): UserProfileDao {
        // Returns a fresh EmptyUserProfileDao on each call, never null.
        return EmptyUserProfileDao()
    }

    /**
     * 提供访问类似SharedPreference的能力
     */
    fun getConfigByKey(configKey: String?): LiveData<AccountConfig> {
        // Wraps null whatever the key, so observers only ever see a null config.
        return AbsentLiveData.create(null)
    }

    /**
     * 删除类SharedPreference的键值对
     */
    fun deleteConfigByKey(configKey: String?) {
    }
}
