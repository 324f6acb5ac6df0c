/*
 * Exposes a module's track database to other processes through URIs, reading with query and
 * writing with update. For query, path segment 0 names the read, and the later segments carry the
 * module ID, a start index or limit, and a class name. Rows are copied into a CursorWindow and
 * wrapped in one of two nested AbstractWindowedCursor subclasses, whose column names must follow
 * the same order as the put calls. For update, the segments are moduleID/command, and the
 * ContentValues carry the arguments, including serialized beans under keys "0".."size-1" and a
 * "callbackID". Results return to the caller through notifyChange on a callback URI. Close, remove
 * and upload-count commands run in order on the shared taskQueue; the other commands run on the
 * calling thread.
 */
package com.heytap.nearx.track.internal.storage.db

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.CursorWindow
import android.net.Uri

import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.internal.common.OverdueDataHelper
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.extension.printLog
import com.heytap.nearx.track.internal.storage.TrackDbManager
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean
import com.heytap.nearx.track.internal.upload.TrackUploadManager
import com.heytap.nearx.track.internal.utils.Base64Util
import com.heytap.nearx.track.internal.utils.DataTransformUtil

class DataProvider : ContentProvider() {

    /**
     * Shared by closeDb, removeTrackMetaBeanList and updateUploadtryCount, so these three run in
     * the order their update calls arrived; each queued task calls finish() after its body.
     */
    private val taskQueue = QueueTask()

    /**
     * Expects segments [op, moduleID, a, b] and passes b as an Int first and a as a Long second.
     * For example, "takeoutAccountToUpload/12/0/50" reads module 12 with 50 and 0. A missing
     * segment or a non-numeric one throws out of query.
     */
    private fun buildTrackAccountDataCursor(pathParams: List<String>): Cursor? {
        val accountList =
            getDbMainIO(pathParams[1]).takeoutAccountToUpload(
                pathParams[3].toInt(),
                pathParams[2].toLong()
            )
        // A null list gives a null cursor; an empty list gives a cursor with zero rows.
        accountList?.let {
            val cursorWindow = CursorWindow("TrackAccountData")
            // The count is 7, taken from the same names and order that
            // TrackAccountDataWindowedCursor returns; the column indices 0..6 below depend on that
            // order.
            cursorWindow.setNumColumns(
                arrayOf(
                    "_id",
                    "startTime",
                    "endTime",
                    "postCount",
                    "successRequestCount",
                    "failRequestCount",
                    "failRequestReason"
                ).size
            )
            for (index in 0 until it.size) {
                // Rows are allocated one per item, so the loop index is also the row number passed
                // to each put call.
                cursorWindow.allocRow()
                val trackAccountData = it[index]
                cursorWindow.putLong(trackAccountData._id, index, 0)
                cursorWindow.putLong(trackAccountData.startTime, index, 1)
                cursorWindow.putLong(trackAccountData.endTime, index, 2)
                cursorWindow.putLong(trackAccountData.postCount, index, 3)
                cursorWindow.putLong(trackAccountData.successRequestCount, index, 4)
                cursorWindow.putLong(trackAccountData.failRequestCount, index, 5)
                cursorWindow.putString(trackAccountData.failRequestReason, index, 6)
            }
            return TrackAccountDataWindowedCursor(cursorWindow)
        }
        return null
    }


    /**
     * Expects segments [op, moduleID, startIndex, limit, bean class name], for example
     * "queryTrackMetaBeanList/12/100/20/<class>". If the class cannot be loaded, or the query
     * returns null, the result is a null cursor.
     */
    private fun buildTrackMetaBeanCursor(pathParams: List<String>): Cursor? {
        val clazz = try {
            Class.forName(pathParams[4])
        } catch (e: Exception) {
            null
        }
        clazz?.let {
            val result =
                getDbMainIO(pathParams[1]).queryBeans(pathParams[2].toLong(), pathParams[3].toInt(), it)
            result?.let {
                // The window name is only a label; the layout comes from the 12 names below, which
                // must match ITrackMetaBeanWindowedCursor.getColumnNames and indices 0..11.
                val cursorWindow = CursorWindow("TrackAccountData")
                cursorWindow.setNumColumns(
                    arrayOf(
                        "_id",
                        "eventType",
                        "eventId",
                        "eventTime",
                        "eventCount",
                        "appVersion",
                        "access",
                        "sequenceId",
                        "uploadTryCount",
                        "sessionId",
                        "eventInfo",
                        "eventExtField"
                    ).size
                )
                for (index in 0 until it.size) {
                    cursorWindow.allocRow()
                    val trackAccountData = it[index]
                    cursorWindow.putLong(trackAccountData._id, index, 0)
                    cursorWindow.putString(trackAccountData.eventType, index, 1)
                    cursorWindow.putString(trackAccountData.eventId, index, 2)
                    cursorWindow.putLong(trackAccountData.eventTime, index, 3)
                    cursorWindow.putLong(trackAccountData.eventCount, index, 4)
                    cursorWindow.putString(trackAccountData.appVersion, index, 5)
                    cursorWindow.putString(trackAccountData.access, index, 6)
                    cursorWindow.putString(trackAccountData.sequenceId, index, 7)
                    cursorWindow.putLong(trackAccountData.uploadTryCount, index, 8)
                    cursorWindow.putString(trackAccountData.sessionId, index, 9)
                    cursorWindow.putString(trackAccountData.eventInfo, index, 10)
                    cursorWindow.putString(trackAccountData.eventExtField, index, 11)
                }
                return ITrackMetaBeanWindowedCursor(cursorWindow)
            }
        }
        return null
    }

    /**
     * Synchronized on the provider instance, so binder threads and taskQueue tasks look up the IO
     * object one at a time. A moduleID that is not numeric throws NumberFormatException.
     */
    @Synchronized
    private fun getDbMainIO(moduleID: String): TrackDataDbMainIO =
        TrackDbManager.getInstance().getTrackDataDbMainIO(moduleID.toLong())

    /**
     * Does no setup here; NearxTrackHelper is initialized lazily in update.
     */
    override fun onCreate(): Boolean = true

    /**
     * Writes are not accepted through insert or delete; every change goes through update commands.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        printLog("DataProvider  query   Uri is $uri", "ProcessData")
        val pathParams = uri.pathSegments
        // An empty path has no segment 0 and throws; an unknown operation returns a null cursor.
        return when (pathParams[0]) {
            "takeoutAccountToUpload" -> {
                buildTrackAccountDataCursor(pathParams)
            }
            "queryTrackMetaBeanList" -> {
                buildTrackMetaBeanCursor(pathParams)
            }
            else -> null
        }

    }

    // Hands a result back to the calling process as a change notification on a callback URI
    private fun notifyChange(
        moduleID: String,
        values: ContentValues,
        dataType: String? = "Int",
        data: Any?,
        methodName: String
    ) {
        // Builds "<key>/<moduleID>/<methodName>/<callbackID>/<type>/<Base64 of data>", for example
        // ".../12/insertTrackMetaBeanList/7/Int/<Base64 of "3">". A null data or type becomes
        // "unknown". A missing callbackID is rendered as "null" by the string template.
        GlobalConfigHelper.getContext().contentResolver?.notifyChange(
            Uri.parse(
                "${TrackProviderKey.getKey()}/$moduleID/$methodName/${values.getAsString(
                    "callbackID"
                )}/${dataType ?: "unknown"}/${Base64Util.encode(data?.toString() ?: "unknown")}"
            ), null
        )
    }

    /**
     * Segments are [moduleID, command] and the return value is always 0; results reach the caller
     * only through notifyChange. Null values return before any initialization.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        printLog("DataProvider  update   Uri is $uri and value is $values ", "ProcessData")
        val pathParams = uri.pathSegments
        val moduleID = pathParams[0]
        val command = pathParams[1]
        values ?: return 0
        // Initializes tracking with the application context when this process has not done so. If
        // context is null, initialization is skipped and startUpload below is then ignored.
        if (!NearxTrackHelper.isInitialized) {
            context?.apply {
                NearxTrackHelper.init(applicationContext as Application)
            }
        }
        // Unknown commands are ignored. The clear, account, insert and startUpload commands run
        // synchronously on the binder thread; close, remove and updateUploadtryCount are queued.
        when (command) {
            "clearOverdueData" -> {
                clearOverdueData(moduleID, values)
            }
            "clearOverdueNotCoreData" -> {
                clearOverdueNotCoreData(moduleID, values)
            }
            "insertOrUpdateAccount" -> {
                insertOrUpdateAccount(moduleID, values)
            }
            "removeTrackMetaBeanList" -> {
                removeTrackMetaBeanList(moduleID, values)
            }
            "updateUploadtryCount" -> {
                updateUploadtryCount(moduleID, values)
            }
            "insertTrackMetaBeanList" -> {
                insertTrackMetaBeanList(moduleID, values)
            }
            "close" -> {
                closeDb(moduleID)
            }
            "startUpload" -> {
                if (NearxTrackHelper.isInitialized) {
                    startUpload(moduleID, values)
                }
            }
            else -> {
            }
        }
        return 0
    }

    private fun clearOverdueNotCoreData(moduleID: String, values: ContentValues) {
        // Inside apply, the two-Long call resolves to the IO object's clearOverdueNotCoreData. Its
        // return value is sent back as the notification data under the default "Int" type.
        getDbMainIO(moduleID).apply {
            notifyChange(
                moduleID, values, data = clearOverdueNotCoreData(
                    values.getAsLong(
                        "overdueTime"
                    ),
                    values.getAsLong("ntpTime")
                ), methodName = "clearOverdueNotCoreData"
            )
        }
    }

    private fun clearOverdueData(moduleID: String, values: ContentValues) {
        // As in clearOverdueNotCoreData: the IO method gets "overdueTime" and "ntpTime", and its
        // result is reported back through notifyChange.
        getDbMainIO(moduleID).apply {
            notifyChange(
                moduleID, values, data = clearOverdueData(
                    values.getAsLong(
                        "overdueTime"
                    ),
                    values.getAsLong("ntpTime")
                ), methodName = "clearOverdueData"
            )
        }
    }

    /**
     * Reads "isContainRealtime" and "TrackNum" from values. If flushIfNeeded(trackNum) is true,
     * overdue data is checked first and the module's events are then uploaded. Only when no flush
     * happens does the real-time flag trigger an immediate upload of this module. With neither
     * condition, nothing is uploaded.
     */
    private fun startUpload(moduleID: String, values: ContentValues) {
        val isRealTime = values.getAsBoolean("isContainRealtime")
        val trackNum = values.getAsInteger("TrackNum")
        val trackContext = TrackContext.getInstance(moduleID.toLong())
        printLog(
            "Not main process need upload " +
                    " moduleID $moduleID " + "trackNum $trackNum " +
                    " isContainRealtime " + " $isRealTime " + " ", "RealTimeDataReceiver"
        )
        when {
            trackContext.flushIfNeeded(trackNum) -> {
                OverdueDataHelper.checkOverdueData()
                trackContext.uploadEvents()
            }
            isRealTime -> {
                printLog(
                    "moduleId=[$moduleID], realTimeData, upload soon inMainProcess",
                    "RealTimeDataReceiver"
                )
                TrackUploadManager.uploadByModuleIds(listOf(moduleID.toLong()))
            }
        }
    }

    /**
     * Queued, so the close happens after any remove or update tasks already added for earlier
     * calls.
     */
    private fun closeDb(moduleID: String) {
        taskQueue.addTask(object : QueueTask.TaskRunnable() {
            override fun run() {
                getDbMainIO(moduleID).close()
                finish()
            }
        })
    }

    /**
     * "size" gives the entry count, and each key "0".."size-1" holds one serialized bean. Entries
     * that deserialize to null are dropped: with size "3" and key "1" failing, two beans are
     * removed. The count passed to the callback is sent back under "removeTrackMetaBeanList".
     */
    private fun removeTrackMetaBeanList(moduleID: String, values: ContentValues) {
        taskQueue.addTask(object : QueueTask.TaskRunnable() {
            override fun run() {
                val sizeString = values.getAsString("size")
                val listSize = sizeString.toInt()
                val list = ArrayList<ITrackMetaBean>()
                for (index in 0 until listSize) {
                    val byteStr = values.getAsString(index.toString())
                    val obj = DataTransformUtil.deserialize(byteStr) as ITrackMetaBean?
                    obj?.apply {
                        list.add(this)
                    }
                }
                getDbMainIO(moduleID).removeTrackMetaBeanList(list,
                    object : Function1<Int, Unit> {
                        override fun invoke(p1: Int) {
                            notifyChange(
                                moduleID,
                                values,
                                data = p1,
                                methodName = "removeTrackMetaBeanList"
                            )
                        }
                    })
                finish()
            }
        })
    }

    /**
     * Converts values straight into a TrackAccountData; no notification is sent back for this
     * command.
     */
    private fun insertOrUpdateAccount(moduleID: String, values: ContentValues) {
        getDbMainIO(moduleID).apply {
            insertOrUpdateAccount(DataTransformUtil.toTrackAccountData(values))
        }
    }

    /**
     * Same decoding as removeTrackMetaBeanList. The beans go to updateUploadTryCount, and the
     * callback count is reported under "updateUploadtryCount".
     */
    private fun updateUploadtryCount(moduleID: String, values: ContentValues) {
        taskQueue.addTask(object : QueueTask.TaskRunnable() {
            override fun run() {
                val sizeString = values.getAsString("size")
                val listSize = sizeString.toInt()
                val list = ArrayList<ITrackMetaBean>()
                for (index in 0 until listSize) {
                    val byteStr = values.getAsString(index.toString())
                    val obj = DataTransformUtil.deserialize(byteStr) as ITrackMetaBean?
                    obj?.apply {
                        list.add(this)
                    }
                }
                getDbMainIO(moduleID).updateUploadTryCount(list,
                    object : Function1<Int, Unit> {
                        override fun invoke(p1: Int) {
                            notifyChange(
                                moduleID,
                                values,
                                data = p1,
                                methodName = "updateUploadtryCount"
                            )
                        }
                    })
                finish()
            }
        })
    }

    /**
     * Decodes beans the same way but runs directly on the calling thread without taskQueue, so it
     * is not ordered against queued tasks. The insert callback's count is reported under
     * "insertTrackMetaBeanList".
     */
    private fun insertTrackMetaBeanList(moduleID: String, values: ContentValues) {
        val sizeString = values.getAsString("size")
        val listSize = sizeString.toInt()
        val list = ArrayList<ITrackMetaBean>()
        for (index in 0 until listSize) {
            val byteStr = values.getAsString(index.toString())
            val obj = DataTransformUtil.deserialize(byteStr) as ITrackMetaBean?
            obj?.apply {
                list.add(this)
            }
        }
        getDbMainIO(moduleID).insertTrackMetaBeanList(list, object : Function1<Int, Unit> {
            override fun invoke(p1: Int) {
                notifyChange(
                    moduleID,
                    values,
                    data = p1,
                    methodName = "insertTrackMetaBeanList"
                )
            }
        })
    }

    override fun getType(uri: Uri): String? = null

    /**
     * Presents the window built by buildTrackAccountDataCursor. The column names must keep the
     * order of the indices used there, and the row count is read from the window.
     */
    class TrackAccountDataWindowedCursor constructor(window: CursorWindow) :
        AbstractWindowedCursor() {

        init {
            setWindow(window)
        }


        override fun getColumnNames(): Array<String> = arrayOf(
            "_id",
            "startTime",
            "endTime",
            "postCount",
            "successRequestCount",
            "failRequestCount",
            "failRequestReason"
        )

        override fun getCount(): Int = window.numRows
    }

    /**
     * Presents the window built by buildTrackMetaBeanCursor, with 12 column names in the same
     * order as indices 0..11 there.
     */
    class ITrackMetaBeanWindowedCursor constructor(window: CursorWindow) :
        AbstractWindowedCursor() {

        init {
            setWindow(window)
        }

        override fun getColumnNames(): Array<String> = arrayOf(
            "_id",
            "eventType",
            "eventId",
            "eventTime",
            "eventCount",
            "appVersion",
            "access",
            "sequenceId",
            "uploadTryCount",
            "sessionId",
            "eventInfo",
            "eventExtField"
        )

        override fun getCount(): Int = window.numRows
    }
}
