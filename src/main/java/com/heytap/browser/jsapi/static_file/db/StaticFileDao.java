/*
 * Declares the queries on static_file that StaticFileDao_Impl carries out and StaticFileDbHelper
 * calls.
 */
package com.heytap.browser.jsapi.static_file.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public abstract class StaticFileDao {

    @Query("SELECT * FROM static_file")
    public abstract List<StaticFile> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(StaticFile data);

    /**
     * versionCode arrives as a String, which SQLite's INTEGER affinity stores as a number when it
     * is numeric text. Returns how many rows changed.
     */
    @Query("UPDATE static_file SET version_code = :versionCode, md5 = :md5 WHERE module_name = :module")
    public abstract int updateVersionAndMd5(String versionCode, String md5, String module);

    /**
     * Yields the id of the first matching row, or 0 when no row matches.
     */
    @Query("SELECT * FROM static_file WHERE module_name = :module and md5 = :md5")
    public abstract long findIdByModuleAndMd5(String module, String md5);

}
