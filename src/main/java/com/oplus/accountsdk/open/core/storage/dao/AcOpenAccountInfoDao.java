/*
 * Room access to ac_open_account_info_tb: an insert that replaces a conflicting row, and an upsert
 * that hands its work to AcOpenAccountInfoTransactions.replace inside one transaction. It also
 * reads all rows and deletes all rows.
 */
package com.oplus.accountsdk.open.core.storage.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountInfo;

import java.util.List;

@Dao
public interface AcOpenAccountInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AcOpenAccountInfo info);

    @Transaction
    default void upsert(AcOpenAccountInfo info) {
        AcOpenAccountInfoTransactions.replace(this, info);
    }

    @Query("SELECT * FROM ac_open_account_info_tb")
    List<AcOpenAccountInfo> getAll();

    @Query("DELETE FROM ac_open_account_info_tb")
    void delete();
}
