/*
 * Room entity for table ac_open_device_info_tb that maps each package name to one open ID. The
 * package name is the primary key, so a table holds at most one open ID per package.
 */
package com.oplus.accountsdk.open.core.storage.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.oplus.accountsdk.base.common.util.AcJsonUtils;

import java.io.Serializable;

@Keep
@Entity(tableName = "ac_open_device_info_tb")
public class AcOpenDeviceInfo implements Serializable {

    @NonNull
    public String getOpenId() {
        return openId;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public void setOpenId(@NonNull String openId) {
        this.openId = openId;
    }

    public void setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
    }

    /**
     * Primary key: a second row with the same package name conflicts with the existing one instead
     * of adding a new row.
     */
    @NonNull
    @PrimaryKey
    private String packageName;

    @NonNull
    private String openId;

    @NonNull
    @Override
    public String toString() {
        // The text form is the whole entity serialised to JSON by AcJsonUtils, so both fields
        // appear in it.
        return AcJsonUtils.toJson(this);
    }
}
