/*
 * Room queries over RuleStatus rows: they read when a rule last popped and how often it popped
 * within a window, and they add and prune rows. All calls block, so they run off the main thread
 * unless the database allows main-thread queries.
 */
package com.heytap.store.business.marketingpopup.impl.repository.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * BETWEEN includes both ends, so a row stamped exactly at startTime or endTime is counted.
 * deleteOlderThan keeps a row equal to threshold. REPLACE matters only for a set id, since id 0
 * gets a new row.
 */
@Dao
abstract class RuleStatusDao {
    /**
     * 根据规则id检索最新的一个记录时间戳
     * @param ruleId
     */
    @Query("SELECT time_stamp FROM RuleStatus WHERE rule_id = :ruleId ORDER BY time_stamp DESC LIMIT 1")
    abstract fun getLatestTimeStamp(ruleId: Int): Long


    /**
     * 根据id和时间戳范围检索符合条件的记录数量
     * @param startTime
     * @param endTime
     * @param ruleId
     */
    @Query("SELECT COUNT(*) FROM RuleStatus WHERE rule_id = :ruleId AND time_stamp BETWEEN :startTime AND :endTime")
    abstract fun countInRange(ruleId: Int, startTime: Long, endTime: Long): Int

    /**
     * 插入一新纪录
     * @param status
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(status: RuleStatus)


    /**
     * 删除早于指定时间戳的记录
     * @param threshold
     */
    @Query("DELETE FROM RuleStatus WHERE time_stamp < :threshold")
    abstract fun deleteOlderThan(threshold: Long)

}
