/*
 * Room queries for user_tb: a single-row lookup by the alive column and a delete of rows matching
 * an ssoid.
 */
package com.oplus.accountsdk.open.core.storage.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.oplus.accountsdk.open.core.storage.table.AcOldAccountInfo;

@Dao
public interface AcOldAccountInfoDao {

    @Query("SELECT * FROM user_tb WHERE alive = :alive")
    AcOldAccountInfo findByAlive(String alive);

    @Query("DELETE FROM user_tb WHERE ssoid = :ssoid")
    void deleteBySsoid(String ssoid);
}
