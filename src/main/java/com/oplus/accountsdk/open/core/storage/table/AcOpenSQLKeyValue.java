/*
 * Room entity for table ac_open_sql_config_tb that stores string values under unique string keys.
 * Reading a value means looking up the row whose sqlKey matches.
 */
package com.oplus.accountsdk.open.core.storage.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.oplus.accountsdk.base.common.util.AcJsonUtils;

import java.io.Serializable;

@Keep
@Entity(tableName = "ac_open_sql_config_tb")
public class AcOpenSQLKeyValue implements Serializable {

    @NonNull
    public String getSqlKey() {
        return sqlKey;
    }

    public String getSqlValue() {
        return sqlValue;
    }

    public void setSqlKey(@NonNull String sqlKey) {
        this.sqlKey = sqlKey;
    }

    public void setSqlValue(String sqlValue) {
        this.sqlValue = sqlValue;
    }

    /**
     * Primary key: each key appears at most once, so storing a key again conflicts with its
     * existing row.
     */
    @NonNull
    @PrimaryKey
    private String sqlKey;

    @NonNull
    private String sqlValue;

    @NonNull
    @Override
    public String toString() {
        // The text form is the entity serialised to JSON by AcJsonUtils, with key and value.
        return AcJsonUtils.toJson(this);
    }
}
