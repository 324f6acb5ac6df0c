/*
 * Room DAO over the frequency-record table. Events are inserted one at a time, read back per
 * component, scene and action type, counted within a time window, and pruned by age.
 */
package com.heytap.store.base.core.frequencycontrol.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
abstract class FloatingAdFrequencyRecordDao {
    
    /**
     * 插入频次记录
     */
    @Insert
    abstract fun insert(record: FloatingAdFrequencyRecord)
    
    
    /**
     * 获取指定组件和场景的记录列表
     *
     * @param componentId 组件ID
     * @param scene 业务场景
     * @param actionType 行为类型
     * @param timestamp 开始时间戳（可选）
     * @return 记录列表，按时间戳降序排列
     */
    @Query("""
        SELECT * FROM floating_ad_frequency_records 
        WHERE componentId = :componentId 
        AND scene = :scene
        AND actionType = :actionType 
        AND (:timestamp IS NULL OR timestamp > :timestamp)
        ORDER BY timestamp DESC
    """)
    /**
     * A null timestamp makes the first OR branch true, so every matching record is returned. A
     * given value is an exclusive lower bound: with 1000, a record at 1001 is kept but one at 1000
     * is not.
     */
    abstract fun getRecords(
        componentId: Long,
        scene: Int,
        actionType: Int,
        timestamp: Long? = null
    ): List<FloatingAdFrequencyRecord>
    
    /**
     * 获取最新的一条记录
     */
    @Query("""
        SELECT * FROM floating_ad_frequency_records 
        WHERE componentId = :componentId 
        AND scene = :scene
        AND actionType = :actionType 
        ORDER BY timestamp DESC 
        LIMIT 1
    """)
    /**
     * Returns null when no record matches all three keys.
     */
    abstract fun getLatestRecord(
        componentId: Long,
        scene: Int,
        actionType: Int
    ): FloatingAdFrequencyRecord?
    
    /**
     * 获取总计曝光次数
     */
    @Query("""
        SELECT COUNT(*) 
        FROM floating_ad_frequency_records 
        WHERE componentId = :componentId 
        AND scene = :scene
        AND actionType = 3 
        AND timestamp >= :startTime 
        AND timestamp <= :endTime
    """)
    /**
     * The action type is fixed at 3 here whatever the caller wants, and both ends of the window
     * are inclusive.
     */
    abstract fun getExposureCount(
        componentId: Long,
        scene: Int,
        startTime: Long,
        endTime: Long
    ): Int
    
    /**
     * 删除过期的记录
     * @param timestamp 删除该时间戳之前的记录
     */
    @Query("""
        DELETE FROM floating_ad_frequency_records 
        WHERE timestamp < :timestamp
    """)
    /**
     * The comparison is strict, so a record whose timestamp equals the cutoff is kept.
     */
    abstract fun deleteExpiredRecords(timestamp: Long)
}
