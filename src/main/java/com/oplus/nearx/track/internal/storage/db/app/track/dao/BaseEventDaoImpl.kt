/*
 * Implements the table-independent parts of a TrackEventDao over a TapDatabase, leaving subclasses
 * to supply the eviction size through getDeleteSize. Inserts first compare the size of
 * databaseFile with the app's configured maximum. They then split the events by concrete class and
 * hand each group to the database separately. insertEvent, removeEvent, queryEvent and
 * queryEventCount each hold one private lock. deleteEventsForType removes the oldest rows of one
 * data type, first from the new data's class and then from other classes, until a requested count
 * is reached. Exceptions in the insert and delete paths become ERROR or 0.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.utils.logger

import java.io.File

/**
 * @Description:实现一些表无关、差异较小的共有功能
 */
internal abstract class BaseEventDaoImpl(
    private val appId: Long,
    private val database: TapDatabase,
    private val databaseFile: File
) : TrackEventDao {

    companion object {
        private const val TAG = "Track.BaseEventDaoImpl"

        /**
         * ERROR (-1) is the failure result of insertEvent and insertGroupedEvents, and it is also
         * compared with the first id returned by a batch insert.
         */
        const val ERROR = -1

    }

    /**
     * Shared monitor for the synchronized sections; JVM monitors are reentrant, so a removeEvent
     * reached from code that already holds the lock does not block itself.
     */
    private val lock = Any()

    /**
     * 获取进行FIFO前需要删除的数据总量
     */
    abstract fun getDeleteSize(startTable: List<ITrackEvent>): Int

    /**
     * 查询数据库大小，如果大于等于maxDatabaseSize返回true，否则返回false
     */
    private fun isDatabaseFull(): Boolean {
        // A database file that does not exist yet counts as not full.
        var isDatabaseFull = false
        if (databaseFile.exists()) {
            logger.debug(
                TAG,
                "database size is:${(databaseFile.length() / 1024f / 1024f)}M"
            )
            val curdatabaseLength = (databaseFile.length())
            val maxDbSize = TrackApi.getInstance(appId).getMaxDatabaseSize()
            // The maximum is compared directly with the byte length using >=, so with a maximum of
            // 10485760 a file of exactly 10485760 bytes already counts as full.
            if (curdatabaseLength >= maxDbSize) {
                isDatabaseFull = true
            }
        }
        return isDatabaseFull
    }

    override fun insertEvent(data: List<ITrackEvent>): Int {

        var rowId = ERROR.toLong()
        logger.info(TAG, "insert ITrackEventList:${data.size}")
        // An empty list returns ERROR, not 0, and never takes the lock.
        if (data.isEmpty()) {
            return ERROR
        }
        synchronized(lock) {
            if (isDatabaseFull()) {
                logger.info(
                    TAG,
                    "There is not enough space left on the device to store events, so will delete 100 oldest events"
                )
                // When the file is full, events are inserted only if getDeleteSize reports a
                // positive count; zero or a negative count gives ERROR and nothing is written.
                rowId = getDeleteSize(data).takeIf {
                    it > 0
                }?.let {
                    insertGroupedEvents(data)
                }?.toLong() ?: ERROR.toLong()

            } else {
                rowId = insertGroupedEvents(data).toLong()
            }
        }

        return rowId.toInt()
    }

    override fun removeEvent(data: List<ITrackEvent>): Int {
        if (data.isEmpty()) {
            logger.debug(
                "TrackRecord",
                "appId=[$appId], delete event data is null or empty."
            )
            return 0
        }
        synchronized(lock) {
            return try {
                // Ids are joined with commas and the trailing comma is cut off, e.g. ids 4, 7 and
                // 9 give "4,7,9" inside the _id in (...) clause.
                val builder = StringBuilder()
                for (trackMeta in data) {
                    builder.append(trackMeta._id).append(",")
                }
                val deleteIds = builder.substring(0, builder.length - 1)
                // Only data[0]'s class goes with the id list, so each call should carry events of
                // a single class, as the per-class lists from deleteOldestEvents do.
                database.a(
                    "_id in ($deleteIds)",
                    data[0].javaClass
                )
                // On success the input size is reported, not a count from the database; any
                // exception gives 0.
                data.size
            } catch (t: Throwable) {
                0
            }
        }
    }

    override fun queryEvent(
        startIndex: Long,
        limit: Int,
        dataType: Int,
        clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>? {
        logger.debug(
            TAG,
            "appId[$appId]  queryTrackMetaBeanList start, " + "clazz=${clazz.simpleName}"
        )

        synchronized(lock) {
            // Pages by id: at most limit rows with _id at or above startIndex and the given
            // data_type, in ascending _id order, so a caller can continue from the last returned
            // _id plus one.
            return database.k(
                QueryParam(
                    false,
                    null,
                    "_id >= $startIndex" + " AND " + "data_type=$dataType",
                    null,
                    null,
                    null,
                    "_id ASC",
                    limit.toString()
                ), clazz
            )
        }
    }

    override fun queryEventCount(dataType: Int, clazz: Class<out ITrackEvent>): Int {
        synchronized(lock) {
            return database.g(clazz, "data_type=$dataType")
        }
    }

    /**
     * 根据不同的数据类型分别进行数据库插入-处理
     */
    private fun insertGroupedEvents(eventList: List<ITrackEvent>): Int {
        return try {
            // Splitting by class lets each call to database.l receive a list of one concrete event
            // type.
            val groupedEvents = groupByClass(eventList)
            var insertArray: Array<Long>? = null

            for (eventGroup in groupedEvents.values) {
                insertArray =
                    database.l(eventGroup, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                logger.debug(TAG,
                    "appId[$appId] insertTrackMetaBean array=${insertArray?.get(0)}")
            }

            // Only the array from the last group processed is kept, and if its first element is
            // not ERROR the full eventList.size is reported; any exception gives ERROR.
            if (insertArray != null && insertArray[0] != ERROR.toLong()) eventList.size else ERROR
        } catch (e: Throwable) {
            ERROR
        }
    }

    /**
     * 将事件列表按照其类型进行分组
     */
    private fun groupByClass(beanList: List<ITrackEvent>): MutableMap<Class<out ITrackEvent>, MutableList<ITrackEvent>> {
        // Keys are runtime classes, so subclasses form separate groups; the map keeps groups in
        // first-seen order and events keep input order within each group.
        val events = mutableMapOf<Class<out ITrackEvent>, MutableList<ITrackEvent>>()

        for (event in beanList) {
            val eventClass = event.javaClass
            if (events.containsKey(eventClass)) {
                events[eventClass]!!.add(event)
            } else {
                events[eventClass] = mutableListOf(event)
            }
        }

        return events
    }

    /**
     * Removes up to deleteSize rows of one dataType and returns how many went. For example, with
     * deleteSize 100 and 60 removed from data[0]'s class, the next other class is asked for 40,
     * and so on through tables. data must not be empty, because data[0] is read.
     */
    fun deleteEventsForType(
        deleteSize: Int,
        data: List<ITrackEvent>,
        dataType: DataType,
        tables: List<Class<out ITrackEvent>>
    ): Int {
        var deleteCount = 0

        // Construct the selection clause based on the dataType
        val selection = "data_type = ${dataType.value()}"

        // Delete the oldest events from the type of the new data
        deleteCount +=
            deleteOldestEvents(
                deleteSize,
                data[0].javaClass,
                selection
            )

        // Iterate over other tables
        var i = 0
        while (deleteCount < deleteSize && i < tables.size) {
            // Skips the class already handled before the loop.
            if (tables[i] != data[0].javaClass) {
                // Delete the oldest events from other tables
                deleteCount +=
                    deleteOldestEvents(
                        (deleteSize - deleteCount),
                        tables[i],
                        selection
                    )
            }
            i++
        }
        return deleteCount
    }

    private fun deleteOldestEvents(
        deleteSize: Int,
        clazz: Class<out ITrackEvent>,
        selection: String
    ): Int {
        return try {
            // Query the oldest events from the database
            val queryParam = QueryParam(
                false,
                null,
                selection,
                null,
                null,
                null,
                "event_time ASC",
                deleteSize.toString()
            )

            // Rows come oldest first by event_time, capped at the remaining size and limited to
            // the selection's data_type. They are passed to removeEvent, whose count (or 0) is
            // returned.
            val events = database.k(queryParam, clazz)

            // If there are events, delete them and return the number of deleted events
            events?.let { removeEvent(it) } ?: 0
        } catch (e: Throwable) {
            0 // If an exception occurs, return 0
        }
    }
}
