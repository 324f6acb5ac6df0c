/*
 * Stores tracking beans and account statistics for one module in its own TapDatabase, and routes
 * access through a private QueueTask. Every overridden ITrackDataDbIO method wraps its work in a
 * TaskRunnable that hands the result to the caller's callback and then calls finish(). The extra
 * public overloads that take ntpTime do the same work directly on the calling thread. Write paths
 * run their statements inside database.i with a callback that returns true, and they report a
 * count only when that call does not throw.
 */
package com.heytap.nearx.track.internal.storage.db

import android.content.ContentValues
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean
import com.heytap.nearx.track.internal.storage.data.TrackAccountData
import com.heytap.nearx.track.internal.storage.data.TrackCoreAllNetBean
import com.heytap.nearx.track.internal.storage.data.TrackCoreWifiBean
import com.heytap.nearx.track.internal.storage.data.TrackNotCoreBean
import com.heytap.nearx.track.internal.storage.data.TrackRealTimeBean
import com.heytap.nearx.track.internal.storage.db.dao.ITrackDataDbIO

/**
 * moduleId only picks the database name. For example, moduleId 7 gives track_db_7, so each module
 * keeps separate storage for the five bean classes registered below.
 */
internal class TrackDataDbMainIO(moduleId: Long) : ITrackDataDbIO {

    companion object {
        const val DB_VERSION = 2
    }

    /**
     * Shared by every override. Each task added here must call finish() at the end of run, and
     * every task in this class does so after its callback.
     */
    private val taskQueue = QueueTask()

    private val database: TapDatabase =
            TapDatabase(GlobalConfigHelper.getContext(), DbConfig("track_db_$moduleId", DB_VERSION, arrayOf<Class<*>>(
                    TrackRealTimeBean::class.java,
                    TrackCoreAllNetBean::class.java,
                    TrackCoreWifiBean::class.java,
                    TrackNotCoreBean::class.java,
                    TrackAccountData::class.java)))

    init {
        // Runs once in the constructor, so write-ahead logging is turned off through database.r()
        // before any task can be queued.
        database.r().setWriteAheadLoggingEnabled(false)
    }

    /**
     * Asynchronous form. The callback receives the same possibly null list as the synchronous
     * overload, but it is invoked from the queued task.
     */
    override fun <T : ITrackMetaBean> queryBeans(startIndex: Long, limit: Int, clazz: Class<T>, callBack: (List<T>?) -> Unit) {
        taskQueue.addTask(object : QueueTask.TaskRunnable() {
            override fun run() {
                callBack.invoke(queryBeans(startIndex, limit, clazz))
                finish()
            }
        })
    }

    /**
     * Pages by _id. For example, startIndex 50 and limit 20 build the selection _id >= 50, ordered
     * ascending, with limit 20. Passing the last _id seen plus one therefore fetches the next
     * page. This overload bypasses taskQueue.
     */
    fun <T : ITrackMetaBean> queryBeans(startIndex: Long, limit: Int, clazz: Class<T>): List<T>? {
        return database.k(QueryParam(selection = "_id >= $startIndex", orderBy = "_id ASC", limit = limit.toString()), clazz)
    }

    /**
     * Buckets beans by runtime class and keeps the order in which each class first appears. For
     * example, [A1, B1, A2] gives {A: [A1, A2], B: [B1]}, and an empty list gives an empty map.
     */
    private fun groupByClass(beanList: List<ITrackMetaBean>) =
            LinkedHashMap<Class<out ITrackMetaBean>, MutableList<ITrackMetaBean>>().apply {
                beanList.forEach {
                    val clazz = it.javaClass
                    if (containsKey(clazz)) {
                        get(clazz)!!.add(it)
                    } else {
                        put(clazz, arrayListOf(it))
                    }
                }
            }

    override fun insertTrackMetaBeanList(beanList: List<ITrackMetaBean>, callBack: ((Int) -> Unit)?) {
        taskQueue.addTask(object : QueueTask.TaskRunnable() {
            override fun run() {
                // Stays 0 if database.i throws. On success it becomes the size of the input list,
                // not a count reported by the database.
                var affectCount=0
                try {
                    database.i(object:IDbTransactionCallback{
                        override fun a(db: ITapDatabase): Boolean {
                            // each bean type lives in its own table, so insert per class
                            groupByClass(beanList).forEach {
                                db.l(it.value, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                            }
                            return true
                        }

                    })
                    affectCount=beanList.size;
                }catch (t:Throwable){
                }
                callBack?.invoke(affectCount)
                finish()
            }
        })
    }

    override fun deleteTrackMetaBeanList(beanList: List<ITrackMetaBean>, callBack: ((Int) -> Unit)?) {
        taskQueue.addTask(object : QueueTask.TaskRunnable() {
            override fun run() {
                var affectCount = 0;
                try {
                    database.i(object : IDbTransactionCallback {
                        override fun a(db: ITapDatabase): Boolean {
                            // Each bean is matched by its sequenceId against its own runtime
                            // class, so a list that mixes bean types needs no grouping here.
                            beanList.forEach { db.a("sequence_id='${it.sequenceId}'", it.javaClass) }
                            return true
                        }
                    })
                    affectCount = beanList.size;
                } catch (t: Throwable) {
                }
                callBack?.invoke(affectCount)
                finish()
            }
        })
    }

    override fun clearOverdueNotCoreData(overdueTime: Long, callBack: ((Int) -> Unit)?) {
        taskQueue.addTask(object : QueueTask.TaskRunnable() {
            override fun run() {
                // Uses the device clock as the reference time. The two-argument overload lets a
                // caller supply a different reference.
                val clearCount = clearOverdueNotCoreData(overdueTime, System.currentTimeMillis())
                callBack?.invoke(clearCount)
                finish()
            }
        })
    }

    /**
     * Only TrackNotCoreBean is targeted. For example, ntpTime 10,000 and overdueTime 3,000 give
     * the selection event_time<7000. Returns the value db.a reports, or 0 if database.i throws
     * before it is assigned.
     */
    fun clearOverdueNotCoreData(overdueTime: Long, ntpTime: Long): Int {
        var clearCount = 0
        try {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    clearCount = db.a("event_time<${ntpTime - overdueTime}", TrackNotCoreBean::class.java)
                    return true
                }
            })
        } catch (t: Throwable) {
        }
        return clearCount
    }

    override fun clearOverdueData(overdueTime: Long, callBack: ((Int) -> Unit)?) {
        taskQueue.addTask(object : QueueTask.TaskRunnable() {
            override fun run() {
                val clearCount = clearOverdueData(overdueTime, System.currentTimeMillis())
                callBack?.invoke(clearCount)
                finish()
            }
        })
    }

    /**
     * Covers the three event classes listed below, but not TrackNotCoreBean or TrackAccountData.
     * It sums the value db.a returns for each class. If a later class throws, the sum gathered so
     * far is still returned.
     */
    fun clearOverdueData(overdueTime: Long, ntpTime: Long): Int {
        var clearCount = 0
        try {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    arrayOf<Class<*>>(TrackRealTimeBean::class.java,
                            TrackCoreAllNetBean::class.java,
                            TrackCoreWifiBean::class.java).forEach {
                        clearCount += db.a("event_time<${ntpTime - overdueTime}", it)
                    }
                    return true
                }
            })
        } catch (t: Throwable) {
        }
        return clearCount
    }

    override fun updateUploadTryCount(beautList: List<ITrackMetaBean>, callBack: ((Int) -> Unit)?) {
        taskQueue.addTask(object : QueueTask.TaskRunnable() {
            override fun run() {
                var affectCount = 0;
                try {
                    database.i(object : IDbTransactionCallback {
                        override fun a(db: ITapDatabase): Boolean {
                            // One ContentValues object is reused, and clear() runs per bean so
                            // each update carries only upload_try_count.
                            val contentValues = ContentValues()
                            beautList.forEach {
                                contentValues.clear()
                                // The counter is raised on the bean object itself before the
                                // update. Callers holding these objects see the new value even if
                                // a later step throws.
                                it.uploadTryCount += 1
                                contentValues.put("upload_try_count", it.uploadTryCount)
                                db.c(contentValues, "sequence_id='${it.sequenceId}'", it.javaClass)
                            }
                            return true
                        }
                    })
                    affectCount = beautList.size;
                } catch (t: Throwable) {
                }
                callBack?.invoke(affectCount)
                finish()
            }
        })
    }

    override fun insertOrUpdateAccountData(accountData: TrackAccountData) {
        taskQueue.addTask(object : QueueTask.TaskRunnable() {
            override fun run() {
                // Account rows are identified by the start_time, end_time and fail_request_reason
                // triple. The same selection is reused for the update, so the summed counters are
                // written back to the matched rows.
                val selection = "start_time=${accountData.startTime} AND " +
                        "end_time=${accountData.endTime} AND " +
                        "fail_request_reason='${accountData.failRequestReason}'"
                val queryResult = database.k(QueryParam(selection = selection), TrackAccountData::class.java)
                // With no match, the new record goes to database.l unchanged. With a match, the
                // counts are added to the first result's. For example, a stored postCount of 3
                // plus an incoming 2 writes 5, and success and fail request counts are summed the
                // same way.
                if (queryResult.isNullOrEmpty()) {
                    database.l(listOf(accountData), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                } else {
                    val oldData = queryResult[0]
                    val contentValues = ContentValues()
                    contentValues.put("post_count", accountData.postCount + oldData.postCount)
                    contentValues.put("success_request_count", accountData.successRequestCount + oldData.successRequestCount)
                    contentValues.put("fail_request_count", accountData.failRequestCount + oldData.failRequestCount)
                    database.c(contentValues, selection, TrackAccountData::class.java)
                }
                finish()
            }
        })
    }

    override fun takeoutAccountToUpload(limit: Int, callBack: (List<TrackAccountData>) -> Unit) {
        taskQueue.addTask(object : QueueTask.TaskRunnable() {
            override fun run() {
                // A null result is replaced by an empty list, so this callback never receives
                // null.
                callBack.invoke(takeoutAccountToUpload(limit, System.currentTimeMillis()) ?: emptyList())
                finish()
            }
        })
    }

    /**
     * Takes up to limit records whose end_time is at or before ntpTime, oldest end_time first. It
     * then passes each one to db.a inside database.i before returning them. Runs on the caller's
     * thread. A null query result skips that step and is returned as null.
     */
    fun takeoutAccountToUpload(limit: Int, ntpTime: Long): List<TrackAccountData>? {
        val result =
                database.k(QueryParam(selection = "end_time <= $ntpTime", orderBy = "end_time ASC", limit = limit.toString())
                        , TrackAccountData::class.java)
        if (result != null) {
            database.i(object : IDbTransactionCallback {
                override fun a(db: ITapDatabase): Boolean {
                    result.forEach {
                        // This delete matches on start_time, end_time and fail_request_reason, so
                        // only the row that was returned is removed.
                        db.a("start_time=${it.startTime} AND end_time=${it.endTime} AND " +
                                "fail_request_reason='${it.failRequestReason}'", TrackAccountData::class.java)
                    }
                    return true
                }
            })
        }
        return result
    }


    /**
     * Queued like every other operation, so database.close() runs from taskQueue rather than on
     * the calling thread.
     */
    override fun close() {
        taskQueue.addTask(object : QueueTask.TaskRunnable() {
            override fun run() {
                database.close()
                finish()
            }
        })
    }
}
