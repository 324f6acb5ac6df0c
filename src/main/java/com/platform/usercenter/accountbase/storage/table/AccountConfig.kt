/*
 * Room entity for the account_config table, holding one key-value string pair per row.
 */
package com.platform.usercenter.accountbase.storage.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.platform.usercenter.basic.core.mvvm.Objects

@Entity(tableName = "account_config")
data class AccountConfig(
        @ColumnInfo(name = "config_key")
        val configKey: String//键值
        ,
        @ColumnInfo(name = "config_value")
        val configValue: String //实际存储值
) {
    /**
     * With autoGenerate, Room treats the default 0 as unset and assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_uid")
    var uid: Int = 0

    // uid is not part of equality
    override fun equals(other: Any?): Boolean {
        // The generated hashCode also covers only the two constructor fields, which keeps it
        // consistent with this equality.
        return other is AccountConfig
                && Objects.equals(configKey, other.configKey)
                && Objects.equals(configValue, other.configValue)
    }
}
