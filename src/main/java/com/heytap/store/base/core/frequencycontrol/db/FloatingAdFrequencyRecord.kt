/*
 * Room entity for one frequency event: a component, scene and action type stamped with a time.
 */
package com.heytap.store.base.core.frequencycontrol.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The composite index matches the DAO's equality filters on componentId, scene and actionType, and
 * the timestamp index serves range queries and expiry deletes.
 */
@Entity(
    tableName = "floating_ad_frequency_records",
    indices = [
        Index(value = ["componentId", "scene", "actionType"], name = "idx_component_scene_action"),
        Index(value = ["timestamp"], name = "idx_timestamp")
    ]
)
data class FloatingAdFrequencyRecord(
    /** 主键ID，自增 */
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    
    /** 组件ID */
    val componentId: Long,
    
    /** 业务场景 */
    val scene: Int,
    
    /** 行为类型 */
    val actionType: Int,
    
    /** 记录时间戳 */
    val timestamp: Long,
    
    /** 记录创建时间(系统时间) */
    val createdAt: Long? = null,
)
