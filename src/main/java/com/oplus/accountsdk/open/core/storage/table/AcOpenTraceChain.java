/*
 * Room entity for table ac_open_trace_chain_tb_new that stores chain content text tagged with a
 * trace ID. The generated integer ID is the only key, so one trace ID can own many rows.
 */
package com.oplus.accountsdk.open.core.storage.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.oplus.accountsdk.base.common.util.AcJsonUtils;

import java.io.Serializable;

@Keep
@Entity(tableName = "ac_open_trace_chain_tb_new")
public class AcOpenTraceChain implements Serializable {

    @NonNull
    public String getChainContent() {
        return chainContent;
    }

    public int getId() {
        return id;
    }

    @NonNull
    public String getTraceId() {
        return traceId;
    }

    public void setChainContent(@NonNull String chainContent) {
        this.chainContent = chainContent;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTraceId(@NonNull String traceId) {
        this.traceId = traceId;
    }

    /**
     * With autoGenerate, Room assigns the ID on insert when the field still holds 0, the default
     * for a new object. For example, three inserts into an empty table get 1, 2 and 3.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Not a key and not unique: several rows may share one trace ID.
     */
    @NonNull
    private String traceId;

    @NonNull
    private String chainContent;

    @NonNull
    @Override
    public String toString() {
        return AcJsonUtils.toJson(this);
    }

}
