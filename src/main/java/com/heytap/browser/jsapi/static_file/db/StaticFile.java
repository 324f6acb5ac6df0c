/*
 * Row shape of the static_file table: one record per stored file, holding its module name, file
 * path, integer version and md5 signature.
 */
package com.heytap.browser.jsapi.static_file.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = StaticFile.TABLE_NAME)
public class StaticFile {
    public static final String TABLE_NAME = "static_file";

    /**
     * An id of 0 marks an unsaved row; the insert SQL turns 0 into NULL, so SQLite assigns the
     * next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "version_code")
    public int versionCode;

    @ColumnInfo(name = "module_name")
    public String moduleName;

    @ColumnInfo(name = "file_path")
    public String filePath;

    @ColumnInfo(name = "md5")
    public String md5;
}
