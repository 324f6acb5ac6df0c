/*
 * Room DAO of the per-package openId table: a replacing insert, a lookup by package name, and a
 * wipe of every row.
 */
package com.oplus.accountsdk.open.core.storage.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.oplus.accountsdk.open.core.storage.table.AcOpenDeviceInfo;

@Dao
public interface AcOpenDeviceInfoDao {

    /** packageName is the primary key, so a package's stored openId is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AcOpenDeviceInfo info);

    /**
     * No row gives null, which getOpenId in AcOpenStorageHelper turns into an empty string.
     */
    @Query("SELECT * FROM ac_open_device_info_tb WHERE packageName = :packageName")
    AcOpenDeviceInfo findByPackageName(String packageName);

    @Query("DELETE FROM ac_open_device_info_tb")
    void delete();
}
