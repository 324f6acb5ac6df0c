/*
 * Room entity for the RuleStatus table: each row records one pop of a rule, stamped with the time
 * the object was created, and id stays 0 until Room assigns one on insert.
 */
package com.heytap.store.business.marketingpopup.impl.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "RuleStatus")
class RuleStatus {

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    @ColumnInfo(name = "rule_id")
    var ruleId: Int? = null

    @ColumnInfo(name = "rule_type")
    var ruleType: Int? = null

    @ColumnInfo(name = "time_stamp")
    var timeStamp: Long = System.currentTimeMillis()

    override fun toString(): String {
        return "RuleStatus(id=$id, ruleId=$ruleId, timeStamp=$timeStamp)"
    }


}
