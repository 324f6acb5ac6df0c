/*
 * Room DAO that inserts show records, deletes old ones and counts recent ones by page and parent
 * type.
 */
package com.heytap.store.dialogmanager.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Both time bounds are strict: deleteBefore keeps a row stamped exactly at the threshold, and
 * countRecords skips a row stamped exactly at startTime.
 */
@Dao
abstract class DialogRecordDao {

    @Insert
    abstract fun insertRecord(record: DialogRecord)

    /**
     * 删除指定时间之前的记录
     * */
    @Query("DELETE FROM dialog_records WHERE timestamp < :threshold")
    abstract fun deleteBefore(threshold: Long)

    /**
     * 查询指定时间之后，符合页面和大类型条件的记录数量
     * 支持通配符查询（参数为null时，匹配所有）
     * */
    @Query("SELECT COUNT(*) FROM dialog_records WHERE timestamp > :startTime AND (:queryPage IS NULL OR page = :queryPage) AND (:queryParentType IS NULL OR parentType = :queryParentType)")
    abstract fun countRecords(queryPage: String?, queryParentType: String?, startTime: Long): Int
}
