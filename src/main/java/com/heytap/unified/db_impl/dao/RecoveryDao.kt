/*
 * Room DAO exposing the recovery table's ids as LiveData, which Room re-queries when the table
 * changes.
 */
package com.heytap.unified.db_impl.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

@Dao
interface RecoveryDao{

    @Query("SELECT * FROM recovery")
    fun getAllIds(): LiveData<List<Long>>

}
