/*
 * Room data access for the user_profileinfo table. Reads come back as LiveData, which Room emits
 * again when the table changes. Writes replace conflicting rows.
 */
package com.platform.usercenter.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.platform.usercenter.data.db.UserProfileInfo

@Dao
interface UserProfileDao {

    @Query("SELECT * FROM user_profileinfo")
    fun query(): LiveData<UserProfileInfo>

    @Query("DELETE FROM user_profileinfo")
    fun delete()

    @Query("SELECT * FROM user_profileinfo where ssoid = :ssoid")
    fun queryBySsoid(ssoid: String): LiveData<UserProfileInfo>

    @Query("SELECT * FROM user_profileinfo where accountName = :accountName")
    fun queryByAccountName(accountName: String): LiveData<UserProfileInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: UserProfileInfo)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(entity: UserProfileInfo)

    @Transaction
    fun insertOrUpdate(entity: UserProfileInfo) {
        // Clearing the table first leaves exactly one row afterwards, so the unfiltered query()
        // returns that profile. The transaction runs the delete and the insert as one unit, so
        // observers never see the table empty in between.
        delete()
        insert(entity)
    }
}
