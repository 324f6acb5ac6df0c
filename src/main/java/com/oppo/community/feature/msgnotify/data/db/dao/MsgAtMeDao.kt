/*
 * Reads, bulk-writes and clears TableAtMe; insertAll replaces any stored row with the same id, so
 * writing a message again leaves one copy.
 */
package com.oppo.community.feature.msgnotify.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.oppo.community.feature.msgnotify.data.db.entity.MsgAtMineEntity

@Dao
interface MsgAtMeDao {


    /**
     * 获得最近的20条记录
     */
    @Query("SELECT * FROM TableAtMe ORDER BY sendTime DESC LIMIT 20")
    fun getRecent(): MutableList<MsgAtMineEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: MutableList<MsgAtMineEntity>): MutableList<Long>

    /**
     * Returns the number of rows removed, 0 for an empty table.
     */
    @Query("DELETE FROM TableAtMe")
    fun deleteAll(): Int

}
