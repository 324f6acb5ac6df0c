/*
 * Stores module-id records and per-module configs in a local tap database, running every read and
 * write in order on a private task queue. Each queued runnable does its work, invokes the caller's
 * callback and then calls next() so the queue moves to the following task. Without that next()
 * call, later operations would stall. The database is opened lazily by the first task that touches
 * it. A volatile id set is filled by the first successful id query and kept in step by id writes,
 * so later id queries answer without queueing.
 */
package com.heytap.nearx.track.internal.storage.db

import android.content.ContentValues
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.ModuleIdData
import com.heytap.nearx.track.internal.storage.db.dao.ITrackConfigDbIo

class TrackConfigDbMainIo : ITrackConfigDbIo {

    private val taskQueue = QueueTask()
    /**
     * Null until an id query gets a non-null result. The set is always replaced whole and never
     * changed in place, so another thread reads either the old set or the new one.
     */
    @Volatile
    private var moduleIdCache: HashSet<Long>? = null

    companion object {
        const val DB_VERSION = 1
    }

    private val tapDatabaseLazy = lazy {
        createTapDatabase()
    }

    private val tapDatabase by tapDatabaseLazy


    override fun queryModuleIds(callBack: (Set<Long>?) -> Unit) {
        // A cached set goes straight to the callback on the caller's thread, without waiting for
        // writes still in the queue.
        if (null != moduleIdCache) {
            callBack.invoke(moduleIdCache!!)
            return
        }
        taskQueue.execute(object : QueueTask.TaskRunnable() {
            override fun run() {
                val ids = tapDatabase.query(QueryParam(), ModuleIdData::class.java)?.map { it.moduleId }?.toSet()
                // A null result leaves the cache null, so the next call queries again. The
                // callback still receives null.
                if (ids != null) {
                    // Copied into its own set; insertOrUpdateModuleIdData replaces it with a new copy rather than changing it.
                    moduleIdCache = HashSet<Long>(ids)
                }
                callBack.invoke(ids)
                next()
            }
        })
    }

    override fun insertOrUpdateModuleIdData(idData: ModuleIdData, callBack: (() -> Unit)?) {
        taskQueue.execute(object : QueueTask.TaskRunnable() {
            override fun run() {
                // Writes the record stamped with the given time, then lets the queue go on
                val saveWithTime: (Long) -> Unit = { time ->
                    if (tapDatabase.query(QueryParam(selection = "module_id=${idData.moduleId}"),
                            ModuleIdData::class.java) != null) {
                        // Any non-null query result counts as an existing row, and then only
                        // update_time is rewritten; the other fields of idData are not written.
                        tapDatabase.update(ContentValues().apply {
                            put("update_time", time)
                        }, "module_id=${idData.moduleId}", idData::class.java)
                    } else {
                        // New rows get one time for both stamps, e.g. time 1000 sets createTime
                        // and updateTime to 1000; idData itself is changed by apply.
                        tapDatabase.insert(listOf(idData.apply {
                            createTime = time
                            updateTime = createTime
                        }), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                    }
                    moduleIdCache = moduleIdCache?.let { HashSet<Long>(it).apply { add(idData.moduleId) } }
                    callBack?.invoke()
                    next()
                }
                saveWithTime(System.currentTimeMillis())
            }
        })
    }


    override fun queryModuleConfig(moduleId: Long, callBack: ((ModuleConfig?) -> Unit)?) {
        taskQueue.execute(object : QueueTask.TaskRunnable() {
            override fun run() {
                // With no callback the query is skipped, but next() still runs so the queue is not
                // held.
                if (callBack != null) {
                    val list = tapDatabase.query(QueryParam(selection = "module_id='${moduleId}'"),
                            ModuleConfig::class.java)
                    // Only the first matching row is returned; a null or empty result gives null.
                    callBack.invoke(if (list?.isNotEmpty() == true) list[0] else null)
                }
                next()
            }
        })
    }


    override fun insertOrUpdateModuleConfig(config: ModuleConfig, callBack: (() -> Unit)?) {
        taskQueue.execute(object : QueueTask.TaskRunnable() {
            override fun run() {
                if (tapDatabase.query(QueryParam(selection = "module_id=${config.moduleId}"),
                        ModuleConfig::class.java) != null) {
                    // An existing row gets only these four columns rewritten, while the insert
                    // below writes the whole config.
                    tapDatabase.update(ContentValues().apply {
                        put("url", config.url)
                        put("head_property", config.headProperty)
                        put("event_property", config.eventProperty)
                        put("channel", config.channel)
                    }, "module_id=${config.moduleId}", config::class.java)
                } else {
                    tapDatabase.insert(listOf(config), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                }
                callBack?.invoke()
                next()
            }
        })
    }
}
