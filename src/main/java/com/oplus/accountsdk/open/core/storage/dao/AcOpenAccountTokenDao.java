/*
 * Room access to ac_open_account_token_tb: a replacing insert, and an upsert that runs
 * AcOpenAccountTokenTransactions.update on this DAO within one transaction. It also reads all rows
 * and deletes all rows.
 */
package com.oplus.accountsdk.open.core.storage.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;

import java.util.List;

@Dao
public interface AcOpenAccountTokenDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AcOpenAccountToken info);

    @Transaction
    default void upsert(AcOpenAccountToken info) {
        AcOpenAccountTokenTransactions.update(this, info);
    }

    @Query("SELECT * FROM ac_open_account_token_tb")
    List<AcOpenAccountToken> getAll();

    @Query("DELETE FROM ac_open_account_token_tb")
    void delete();
}
