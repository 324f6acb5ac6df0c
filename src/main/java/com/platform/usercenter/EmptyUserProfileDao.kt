package com.platform.usercenter

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData
import com.platform.usercenter.dao.UserProfileDao
import com.platform.usercenter.data.db.UserProfileInfo

/**
 * The profile table of a storage without a database: every query answers no profile, writes are
 * dropped.
 */
class EmptyUserProfileDao : UserProfileDao {

    override fun query(): LiveData<UserProfileInfo> {
        return AbsentLiveData.create(null)
    }

    override fun delete() {
    }

    override fun queryBySsoid(ssoid: String): LiveData<UserProfileInfo> {
        return AbsentLiveData.create(null)
    }

    override fun queryByAccountName(accountName: String): LiveData<UserProfileInfo> {
        return AbsentLiveData.create(null)
    }

    override fun insert(entity: UserProfileInfo) {
    }

    override fun update(entity: UserProfileInfo) {
    }
}
