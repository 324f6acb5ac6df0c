/*
 * Reads CoreEntity rows for one module from a local TapDatabase whose file name is built from the
 * module id, a mode kept in SharedPreferences under that id, and an md5 value. The database is
 * opened only when its file already exists, and nothing here creates one. Before each query,
 * reopenIfNeeded rebuilds the name from current preferences and switches files if the open one is
 * gone, while openDatabase lets a caller point at a named file directly. Filters from
 * EntityQueryParams become equality tests on the data columns.
 */
package com.heytap.baselib.cloudctrl.impl

import android.content.Context
import android.content.SharedPreferences
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.bean.EntityQueryParams
import com.heytap.baselib.cloudctrl.database.buildDbName
import com.heytap.baselib.cloudctrl.interface_.EntityProvider
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam

/**
 * 请使用方在使用前务必检查是否就绪
 */
class EntityDBProvider(
    private val context: Context,
    private val moduleId: Long,
    private val mode: Int,
    private var md5: String,
    private val preferences: SharedPreferences
) : EntityProvider<CoreEntity> {

    /**
     * Stays null until a matching database file is found.
     */
    private var database: TapDatabase? = null;
    /**
     * Set before the init block runs, because Kotlin runs property initializers and init blocks in
     * declaration order.
     */
    private var dbName: String = generateDbName()

    private fun buildQueryParam(params: EntityQueryParams): QueryParam {
        val map = params.map
        return if (map.isNullOrEmpty()) {
            QueryParam()
        } else {
            // 生成 "dataX = ? and dataY = ?" 形式的查询条件
            val where = params.map.keys.joinToString(" = ? and ") { "data$it" } + " = ?"
            val selectionArgs = params.map.values.toTypedArray()
            QueryParam(false, null, where, selectionArgs)
        }
    }

    private fun generateDbName(): String {
        // 从SharedPreferences读取以moduleId为键保存的值
        val legacyMode = preferences.getInt(moduleId.toString(), 0)
        return buildDbName(moduleId, legacyMode, md5)
    }

    init {
        // 若数据库文件已存在则打开数据库
        if (database == null && !dbName.isNullOrEmpty()) {
            val databasePath = context.getDatabasePath(dbName)
            if (databasePath != null && databasePath.exists()) {
                // The null check is repeated inside the lock so that two threads do not both open
                // the database.
                synchronized(this) {
                    if (database == null) {
                        database = TapDatabase(context, DbConfig(dbName, 1, arrayOf(CoreEntity::class.java)))
                    }
                }
            }
        }
    }

    private fun reopenIfNeeded() {
        // Runs when nothing is open or the current file was removed; if the name rebuilt from
        // preferences has no file either, nothing changes.
        if (database == null || context.getDatabasePath(dbName)?.exists() == false) {
            val newName = generateDbName()
            if (context.getDatabasePath(newName).exists()) {
                synchronized(this) {
                    // The condition is checked again under the lock, and the old handle is closed
                    // before the name and handle are replaced.
                    if (database == null || context.getDatabasePath(dbName)?.exists() == false) {
                        database?.close()
                        dbName = newName
                        database = TapDatabase(context, DbConfig(newName, 1, arrayOf(CoreEntity::class.java)))
                    }
                }
            }
        }
    }

    override fun isDatabaseReady(): Boolean {
        // Needs both an open handle and a file on disk, so a deleted file makes this false even
        // while a handle is held.
        return database != null && context.getDatabasePath(dbName)?.exists() == true
    }

    override fun queryEntities(queryParams: EntityQueryParams): List<CoreEntity> {
        reopenIfNeeded()
        val contentValueList = database?.queryContentValues(buildQueryParam(queryParams), CoreEntity::class.java)
        return if (contentValueList == null || contentValueList.isEmpty()) {
            emptyList()
        } else {
            contentValueList.map { contentValues ->
                CoreEntity(
                    0,
                    contentValues.getAsString("data1"),
                    contentValues.getAsString("data2"),
                    contentValues.getAsString("data3"),
                    contentValues.getAsString("data4"),
                    contentValues.getAsString("data5"),
                    contentValues.getAsString("data6"),
                    contentValues.getAsString("data7"),
                    contentValues.getAsString("data8"),
                    contentValues.getAsString("data9"),
                    contentValues.getAsString("data10"),
                    contentValues.getAsString("data11"),
                    contentValues.getAsString("data12"),
                    contentValues.getAsString("data13"),
                    contentValues.getAsString("data14"),
                    contentValues.getAsString("data15"),
                    contentValues.getAsString("data16"),
                    contentValues.getAsString("data17"),
                    contentValues.getAsString("data18"),
                    contentValues.getAsString("data19"),
                    contentValues.getAsString("data20")
                )
            }
        }
    }

    override fun configId(): Long {
        return moduleId
    }

    override fun openDatabase(moduleId: Long, mode: Int, moduleName: String) {
        // Requests for another module id, or for a file name with no file on disk, are ignored.
        if (this.moduleId == moduleId) {
            val databasePath = context.getDatabasePath(moduleName)
            if (databasePath != null && databasePath.exists()) {
                dbName = moduleName
                synchronized(this) {
                    database?.close()
                    database = TapDatabase(context, DbConfig(moduleName, 1, arrayOf(CoreEntity::class.java)))
                }
            }
        }
    }

    @Deprecated("此过程多一次反射，不推荐")
    private fun queryEntitiesLegacy(params: EntityQueryParams): List<CoreEntity> {
        val queryResult = database?.query(buildQueryParam(params), CoreEntity::class.java)
        return if (queryResult == null || queryResult.isEmpty()) {
            emptyList()
        } else {
            queryResult
        }
    }

}
