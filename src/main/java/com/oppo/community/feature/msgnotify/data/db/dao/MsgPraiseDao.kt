/*
 * Gives TablePraise single-row and bulk access: listings, lookup by id, inserts, updates and
 * deletes. Every insert uses REPLACE, so a row whose id already exists is overwritten instead of
 * failing. All sendTime orderings compare the stored text, so getAllSorted lists rows in ascending
 * string order.
 */
package com.oppo.community.feature.msgnotify.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.oppo.community.feature.msgnotify.data.db.entity.MsgPraiseEntity

@Dao
interface MsgPraiseDao {

    /**
     * 获得最近的20条记录
     */
    @Query("SELECT * FROM TablePraise ORDER BY sendTime DESC LIMIT 20")
    fun getRecent(): MutableList<MsgPraiseEntity>?

    /**
     * 将记录插入数据库.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: MutableList<MsgPraiseEntity>): MutableList<Long>

    /**
     * 删除所有记录
     */
    @Query("DELETE FROM TablePraise")
    fun deleteAll(): Int

    /**
     * Matches the row by id alone and returns how many rows were removed, 0 if none has that id.
     */
    @Delete
    fun delete(msg: MsgPraiseEntity): Int

    @Query("DELETE FROM TablePraise WHERE id = :id")
    fun deleteById(id: Long): Int

    /**
     * Also keyed on id; returns the count of rows changed, so 0 means no stored row had that id.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(msg: MsgPraiseEntity): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cacheBean: MsgPraiseEntity): Long

    @Query("select * from TablePraise where id =:id")
    fun getById(id: Long): MsgPraiseEntity?

    /**
     * 获得最近的10条记录
     */
    @Query("SELECT * FROM TablePraise ORDER BY sendTime DESC LIMIT 10")
    fun getRecentTen(): MutableList<MsgPraiseEntity>?

    @Query("select * from TablePraise ORDER BY sendTime")
    fun getAllSorted(): MutableList<MsgPraiseEntity>?

    @Query("select * from TablePraise")
    fun getAll(): MutableList<MsgPraiseEntity>?

}
