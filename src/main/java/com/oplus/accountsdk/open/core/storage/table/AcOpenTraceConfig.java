/*
 * Room entity for table ac_open_trace_config_tb that stores one long number per unique string key.
 * Values are primitive, so a stored row never holds a null value.
 */
package com.oplus.accountsdk.open.core.storage.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.oplus.accountsdk.base.common.util.AcJsonUtils;

import java.io.Serializable;

@Keep
@Entity(tableName = "ac_open_trace_config_tb")
public class AcOpenTraceConfig implements Serializable {

    @NonNull
    public String getConfigKey() {
        return configKey;
    }

    public long getConfigValue() {
        return configValue;
    }

    public void setConfigKey(@NonNull String configKey) {
        this.configKey = configKey;
    }

    public void setConfigValue(long configValue) {
        this.configValue = configValue;
    }

    /**
     * Primary key: each config key has at most one row.
     */
    @NonNull
    @PrimaryKey
    private String configKey;

    /**
     * Primitive long, so a newly built object holds 0 until setConfigValue is called.
     */
    @NonNull
    private long configValue;

    @Override
    public String toString() {
        return AcJsonUtils.toJson(this);
    }
}
