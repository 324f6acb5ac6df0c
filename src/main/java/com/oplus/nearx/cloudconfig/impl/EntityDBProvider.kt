/*
 * Serves CoreEntity rows for one config from a local database named after the last segment of the
 * config path. onConfigChanged keeps that name and the trace's version and path current.
 * queryEntities counts active callers under this object's lock and opens the database lazily, only
 * when the trace is ready and the file exists. It then builds an equal or LIKE selection, maps the
 * returned columns into entities, and closes the database when the last caller leaves.
 */
package com.oplus.nearx.cloudconfig.impl

import android.content.Context
import com.oplus.nearx.cloudconfig.api.EntityProvider
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.bean.CoreEntity
import com.oplus.nearx.cloudconfig.bean.EntityQueryParams
import com.oplus.nearx.cloudconfig.bean.isReady
import com.oplus.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.cloudconfig.util.LogUtils
import com.oplus.nearx.database.DbConfig
import com.oplus.nearx.database.TapDatabase
import com.oplus.nearx.database.param.QueryParam
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Description: 本地DB配置文件
 */
class EntityDBProvider(
        private val context: Context,
        private val configTrace: ConfigTrace
) : EntityProvider<CoreEntity> {

    private val tag = "EntityDBProvider"

    private var databaseName = configTrace.configPath.fileName()

    /**
     * Volatile because queries read it outside the lock; null means closed.
     */
    @Volatile
    private var database: TapDatabase? = null

    /**
     * Number of queryEntities calls in progress; the call that brings it to zero closes the
     * database.
     */
    private val activeCount = AtomicInteger(0)

    /**
     * 配置变更时更新数据库名称及配置版本
     */
    override fun onConfigChanged(configId: String, version: Int, configPath: String) {
        val configFileName = configPath.fileName()
        // Switches only to a non-empty, different name whose file already exists in the app's
        // database directory.
        if (configFileName.isNotEmpty() && configFileName != databaseName &&
                context.getDatabasePath(configFileName)?.exists() == true) {
            databaseName = configFileName
        } else if (version == -1) {
            // 数据库文件不可用且版本为-1时，异步回调配置文件
            Scheduler.execute(Runnable {
                configTrace.configListener.onConfigUpdated(configId, 1, File(configPath))
            })
        }

        //更新配置版本
        if (configTrace.configVersion != version || configTrace.configPath != configPath) {
            configTrace.configVersion = version
            configTrace.configPath = configPath
        }
    }

    private fun openDatabaseIfNeeded() {
        // Does nothing while a database is open, so a changed path takes effect only after the
        // next close.
        if (isClosed && configTrace.state.isReady()) {
            databaseName = configTrace.configPath.fileName()
            if (databaseName.isNotEmpty()) {
                //数据库文件不存在时不创建数据库
                val databasePath = context.getDatabasePath(databaseName)
                if (databasePath == null || databasePath.exists()) {
                    createDatabase()
                }
            }
        }
    }

    private fun createDatabase() {
        // Double-checked locking keeps two threads from both creating a TapDatabase.
        if (isClosed) {
            synchronized(this) {
                if (isClosed) {
                    //创建数据库
                    database = TapDatabase(
                            context,
                            DbConfig(
                                    databaseName,
                                    1,
                                    arrayOf(CoreEntity::class.java)
                            )
                    )
                }
            }
        }
    }

    private fun closeDatabase() {
        // Nulling the reference lets the next query reopen the database, using the possibly
        // updated name.
        database?.close()
        database = null
    }

    private fun String.fileName(): String {
        // "/data/conf/abc_db" gives "abc_db"; an empty path stays empty, which
        // openDatabaseIfNeeded refuses to open.
        return if (this.isEmpty()) "" else File(this).name
    }

    private val isClosed: Boolean
        get() {
            return database == null
        }

    @Suppress("DEPRECATION")
    @Deprecated("此过程多一次反射，不推荐")
    private fun queryEntitiesByParams(params: EntityQueryParams): List<CoreEntity> {
        val queryParam = buildQueryParam(params)
        val records = database?.query(queryParam, CoreEntity::class.java)
        return if (records == null || records.isEmpty()) {
            return listOf()
        } else {
            records
        }
    }


    override fun queryEntities(params: EntityQueryParams): List<CoreEntity> {
        // Returns before incrementing, so the finally block never decrements for this call.
        if (!configTrace.state.isReady()) {
            return listOf()
        }
        return try {
            // Counting and opening under one lock keeps a finishing query from closing the
            // database in between.
            synchronized(this) {
                activeCount.incrementAndGet()
                openDatabaseIfNeeded()
            }
            val queryParam = buildQueryParam(params)

            // Runs outside the lock; database stays null when the file was missing, which gives an
            // empty list.
            val records = database?.queryContentValues(queryParam, CoreEntity::class.java)
            if (records == null || records.isEmpty()) {
                listOf()
            } else {
                // Columns data1 to data20 fill the entity fields in order, with the id fixed at
                // 0L.
                records.map {
                    CoreEntity(
                            0L,
                            it.getAsString("data1"),
                            it.getAsString("data2"),
                            it.getAsString("data3"),
                            it.getAsString("data4"),
                            it.getAsString("data5"),
                            it.getAsString("data6"),
                            it.getAsString("data7"),
                            it.getAsString("data8"),
                            it.getAsString("data9"),
                            it.getAsString("data10"),
                            it.getAsString("data11"),
                            it.getAsString("data12"),
                            it.getAsString("data13"),
                            it.getAsString("data14"),
                            it.getAsString("data15"),
                            it.getAsString("data16"),
                            it.getAsString("data17"),
                            it.getAsString("data18"),
                            it.getAsString("data19"),
                            it.getAsString("data20")
                    )
                }
            }
        } catch (e: Exception) {
            // Failures are logged and become an empty result.
            LogUtils.e(tag, "queryEntities error ,message : ${e.message}")
            emptyList<CoreEntity>()
        } finally {
            synchronized(this) {
                // Two overlapping queries raise the count to 2; the first to finish leaves 1, and
                // the second drops it to 0 and closes the database.
                if (activeCount.decrementAndGet() <= 0) {
                    closeDatabase()
                }
            }
        }
    }


    override fun hasInit(): Boolean {
        // Reflects the trace state only, not whether the database file exists.
        return configTrace.state.isReady()
    }


    private fun buildSelectorParam(
            selectorKey: String,
            selectorValue: Map<String, String>
    ): QueryParam {
        val where = { key: String -> key }
        //各字段以and连接
        val selection = selectorValue.keys.joinToString(" $selectorKey ? and ", transform = where) + " $selectorKey ?"
        return QueryParam(
                selection = selection,
                selectionArgs = if (selectorKey == "LIKE") {
                    selectorValue.values.map {
                        "%$it%"
                    }.toTypedArray()
                } else {
                    selectorValue.values.map {
                        it
                    }.toTypedArray()
                }
        )
    }

    /**
     * Equality parameters win if both are set; with neither, a default QueryParam is used.
     */
    private fun buildQueryParam(params: EntityQueryParams): QueryParam = when {
        !params.equalParams.isNullOrEmpty() -> {
            params.equalParams?.let {
                buildSelectorParam("=", it)
            }
                    ?: QueryParam()
        }
        !params.likeParams.isNullOrEmpty() -> {
            params.likeParams?.let {
                buildSelectorParam("LIKE", it)
            }
                    ?: QueryParam()
        }
        else -> {
            QueryParam()
        }
    }

}
