/*
 * Room queries for secondary_token_tb: read every row, or delete every row in one statement.
 */
package com.oplus.accountsdk.open.core.storage.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.oplus.accountsdk.open.core.storage.table.AcOldSecondaryTokenInfo;

import java.util.List;

@Dao
public interface AcOldSecondaryTokenDao {

    @Query("SELECT * FROM secondary_token_tb")
    List<AcOldSecondaryTokenInfo> getAll();

    @Query("DELETE FROM secondary_token_tb")
    void deleteAll();
}
