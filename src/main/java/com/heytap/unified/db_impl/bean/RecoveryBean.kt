package com.heytap.unified.db_impl.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The only column is id, so each row maps straight to a Long.
 */
@Entity(tableName = "recovery")
data class RecoveryBean(@PrimaryKey(autoGenerate = true) @ColumnInfo(name="id") var id: Long = 0)
