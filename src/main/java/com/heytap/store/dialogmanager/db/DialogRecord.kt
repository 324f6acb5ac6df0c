package com.heytap.store.dialogmanager.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id 0 lets Room assign the key on insert; timestamp is epoch milliseconds.
 */
@Entity(tableName = "dialog_records")
data class DialogRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    // 适用页面
    val page: String,
    // 大类型
    val parentType: String,
    // 小类型
    val childType: String,
    // 记录时间戳（毫秒）
    val timestamp: Long
)
