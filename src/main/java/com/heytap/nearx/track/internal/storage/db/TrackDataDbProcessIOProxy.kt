/*
 * Lets one module's track-data storage calls be served through a ContentProvider, turning each
 * ITrackDataDbIO call into a ContentResolver update or query on a URI under
 * TrackProviderKey.trackDb(). Write-style calls pack their arguments into ContentValues with a
 * callbackID and return nothing directly. Their results arrive later as a change notification
 * whose URI carries that id, and the ContentObserver maps it back to the stored callback.
 * Read-style calls query a cursor inside a queued task and rebuild beans from its rows. Except for
 * insertOrUpdateAccount, requests and notification results run as QueueTask tasks, each ending
 * with complete().
 */
package com.heytap.nearx.track.internal.storage.db

import android.content.ContentResolver
import android.content.ContentValues
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.extension.w
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean
import com.heytap.nearx.track.internal.storage.data.TrackAccountData
import com.heytap.nearx.track.internal.storage.data.TrackCoreAllNetBean
import com.heytap.nearx.track.internal.storage.data.TrackCoreWifiBean
import com.heytap.nearx.track.internal.storage.data.TrackNotCoreBean
import com.heytap.nearx.track.internal.storage.data.TrackRealTimeBean
import com.heytap.nearx.track.internal.storage.db.dao.ITrackDataDbIO
import com.heytap.nearx.track.internal.utils.Base64Util
import com.heytap.nearx.track.internal.utils.DataTransformUtil
import com.heytap.nearx.track.internal.utils.ProcessUtil
import com.heytap.nearx.track.internal.utils.TrackParseUtil
import org.json.JSONObject

/**
 * moduleId goes into every provider URI built here, so one proxy only addresses its own module's
 * data.
 */
internal class TrackDataDbProcessIOProxy(val moduleId: Long) : ITrackDataDbIO {
    /**
     * Shared by all queued requests and by the observer, so provider calls and callbacks fired
     * from notifications run as queue tasks rather than directly on the caller or main thread.
     */
    private val queueTask = QueueTask()
    /**
     * Holds caller callbacks under keys. put returns the key sent as callbackID; the same key
     * comes back in the notification URI, where invokeOne or invokeInt look it up.
     */
    private val callbackInvokeManager by lazy { CallbackInvokeManager() }
    private val contentResolver: ContentResolver = GlobalConfigHelper.app.contentResolver
    /**
     * The Handler uses the main looper, so onChange is called on the main thread. It only reads
     * the URI there and hands the callback work to queueTask.
     */
    private val contentObserver by lazy {
        object : ContentObserver(Handler(GlobalConfigHelper.app.mainLooper)) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                w(
                    "TrackDataDbIO  onChange " +
                            " isMainProcess :${ProcessUtil.isMainProcess()} and uri is $uri ",
                    "ProcessData"
                )
                if (uri != null) {
                    // path segments: [2] callback id, [3] result type, [4] Base64 encoded result
                    val uriList = uri.pathSegments
                    val key = uriList[2].toInt()
                    queueTask.put(object : QueueTask.TaskRunnable {
                        override fun run() {
                            val data = Base64Util.decode2String(uriList[4])
                            val type = uriList[3]
                            // Example: if segments 2 to 4 are 7, Int and the Base64 form of "12",
                            // data becomes "12" and the callback under key 7 receives 12. Any
                            // other type calls the no-argument callback and ignores data.
                            if (type != "Int") {
                                callbackInvokeManager.invokeOne(key)?.invoke()
                            } else {
                                // An empty payload or the literal "unknown" becomes null, which is
                                // the same value invokeDataProvider passes when the update throws,
                                // so the callback sees one value for both cases.
                                val value = if (!TextUtils.isEmpty(data) && data != "unknown") data.toInt() else null
                                callbackInvokeManager.invokeInt(key)?.invoke(value)
                            }
                            complete()
                        }
                    })
                }
            }
        }
    }

    /**
     * notifyForDescendants is true, so notifications on any URI below trackDb(), including those
     * carrying callback ids, reach this observer.
     */
    init {
        contentResolver.registerContentObserver(
            Uri.parse(
                TrackProviderKey.trackDb()
            ), true, contentObserver
        )
    }

    /**
     * Builds trackDb()/moduleId/method; for example, module 3 and "clearOverdueData" give
     * trackDb()/3/clearOverdueData. The update's return value is ignored because results come back
     * through the observer.
     */
    private fun invokeDataProvider(moduleId: String, methods: String, valueData: ContentValues) {
        val uris = "${TrackProviderKey.trackDb()}/$moduleId/$methods"
        try {
            contentResolver.update(Uri.parse(uris), valueData, null, null)
        } catch (e: Exception) {
            w("invokeDataProvider $uris  and  exception is ${Log.getStackTraceString(e)}", "ProcessData")
            // If the update throws, the int callback stored under callbackID, if there is one,
            // still gets an answer, namely null.
            valueData.getAsInteger("callbackID")?.let { callbackInvokeManager.invokeInt(it)?.invoke(null) }
        }
    }

    override fun insertTrackMetaBeanList(
        beanList: List<ITrackMetaBean>,
        callback: ((count: Int?) -> Unit)?
    ) {
        queueTask.put(object : QueueTask.TaskRunnable {
            override fun run() {
                val valueData = ContentValues()
                val key = callbackInvokeManager.put(callback)
                // Beans go under keys "0" to size-1. For two beans the values hold size=2, "0" and
                // "1" as serialized beans, and callbackID.
                valueData.put("size", beanList.size)

                beanList.indices.forEach {
                    valueData.put(it.toString(), DataTransformUtil.objectToString(beanList[it]))
                }
                valueData.put("callbackID", key)

                // The count does not come back from this call; it arrives later through
                // contentObserver.
                invokeDataProvider(moduleId.toString(), "insertTrackMetaBeanList", valueData)
                complete()
            }
        })
    }

    override fun clearOverdueData(
        time: Long,
        callback: ((count: Int?) -> Unit)?
    ) {
        queueTask.put(object : QueueTask.TaskRunnable {
            override fun run() {
                val valueData = ContentValues()
                // put runs even when callback is null, and its key is sent all the same.
                val key = callbackInvokeManager.put(callback)
                valueData.put("overdueTime", time)
                valueData.put("callbackID", key)

                invokeDataProvider(moduleId.toString(), "clearOverdueData", valueData)
                complete()
            }
        })
    }

    /**
     * Same payload shape as clearOverdueData, namely overdueTime plus callbackID, but sent to the
     * clearOverdueNotCoreData method.
     */
    override fun clearOverdueNotCoreData(
        time: Long,
        callback: ((count: Int?) -> Unit)?
    ) {
        queueTask.put(object : QueueTask.TaskRunnable {
            override fun run() {
                val valueData = ContentValues()
                val key = callbackInvokeManager.put(callback)
                valueData.put("overdueTime", time)
                valueData.put("callbackID", key)

                invokeDataProvider(moduleId.toString(), "clearOverdueNotCoreData", valueData)
                complete()
            }
        })
    }


    override fun <T : ITrackMetaBean> queryTrackMetaBeanList(
        start: Long,
        limit: Int,
        userClass: Class<T>,
        callback: (beanList: List<T?>) -> Unit
    ) {
        queueTask.put(object : QueueTask.TaskRunnable {
            override fun run() {
                // Query URIs put the method name before moduleId, the reverse of
                // invokeDataProvider's moduleId/method order. start, limit and the class name
                // follow as further segments.
                val uris =
                    "${TrackProviderKey.trackDb()}/queryTrackMetaBeanList/$moduleId/$start/$limit/${userClass.name}"
                val cursor = contentResolver.query(
                    Uri.parse(uris),
                    null,
                    null,
                    null,
                    null
                )
                w(
                    "TrackDataDbIO  queryTrackMetaBeanList  isMainProcess :${ProcessUtil.isMainProcess()} and cursor is $cursor ",
                    "ProcessData"
                )
                // When query returns null, the callback is never called, but complete() still
                // runs.
                if (cursor != null) {
                    val list = ArrayList<T>()
                    while (cursor.moveToNext()) {
                        // Columns are read by position 0 to 11, so the provider's cursor must keep
                        // this order. The keys written here are the JSON names TrackParseUtil maps
                        // onto the bean.
                        val queryObject = JSONObject()
                        queryObject.put("_id", cursor.getLong(0))
                        queryObject.put("eventType", cursor.getString(1))
                        queryObject.put("eventId", cursor.getString(2))
                        queryObject.put("eventTime", cursor.getLong(3))
                        queryObject.put("eventCount", cursor.getLong(4))
                        queryObject.put("appVersion", cursor.getString(5))
                        queryObject.put("access", cursor.getString(6))
                        queryObject.put("sequenceId", cursor.getString(7))
                        queryObject.put("uploadTryCount", cursor.getLong(8))
                        queryObject.put("sessionId", cursor.getString(9))
                        queryObject.put("eventInfo", cursor.getString(10))
                        queryObject.put("eventExtField", cursor.getString(11))

                        // The parse class follows userClass. Any class other than the three listed
                        // is parsed as TrackNotCoreBean.
                        val bean: ITrackMetaBean? = when (userClass) {
                            TrackCoreWifiBean::class.java -> {
                                TrackParseUtil.parseObject(
                                    queryObject.toString(),
                                    TrackCoreWifiBean::class.java
                                )
                            }
                            TrackCoreAllNetBean::class.java -> {
                                TrackParseUtil.parseObject(
                                    queryObject.toString(),
                                    TrackCoreAllNetBean::class.java
                                )
                            }
                            TrackRealTimeBean::class.java -> {
                                TrackParseUtil.parseObject(
                                    queryObject.toString(),
                                    TrackRealTimeBean::class.java
                                )
                            }
                            else -> {
                                TrackParseUtil.parseObject(
                                    queryObject.toString(),
                                    TrackNotCoreBean::class.java
                                )
                            }
                        }
                        list.add(bean as T)
                    }
                    // The cursor is closed before the callback runs. The callback gets the list
                    // even when it is empty.
                    cursor.close()
                    callback.invoke(list)
                }
                complete()
            }
        })
    }

    override fun removeTrackMetaBeanList(
        beanList: List<ITrackMetaBean>,
        callback: ((count: Int?) -> Unit)?
    ) {
        queueTask.put(object : QueueTask.TaskRunnable {
            override fun run() {
                val valueData = ContentValues()
                val key = callbackInvokeManager.put(callback)
                // Uses the same size, "0".."n-1" and callbackID encoding as
                // insertTrackMetaBeanList.
                valueData.put("size", beanList.size)

                beanList.indices.forEach {
                    valueData.put(it.toString(), DataTransformUtil.objectToString(beanList[it]))
                }
                valueData.put("callbackID", key)

                invokeDataProvider(moduleId.toString(), "removeTrackMetaBeanList", valueData)
                complete()
            }
        })
    }

    override fun takeoutAccountToUpload(number: Int, callback: (list: List<TrackAccountData>) -> Unit) {
        queueTask.put(object : QueueTask.TaskRunnable {
            override fun run() {
                // Builds the URI trackDb()/takeoutAccountToUpload/moduleId/number.
                val uris = "${TrackProviderKey.trackDb()}/takeoutAccountToUpload/$moduleId/$number"
                val cursor = contentResolver.query(
                    Uri.parse(uris),
                    null,
                    null,
                    null,
                    null
                )
                if (cursor != null) {
                    val list = ArrayList<TrackAccountData>()
                    while (cursor.moveToNext()) {
                        val queryObject = JSONObject()
                        // Unlike queryTrackMetaBeanList, every column is copied under its own name
                        // as a string, so the field mapping follows the provider's column names
                        // rather than their positions.
                        cursor.columnNames.forEachIndexed { index, name ->
                            queryObject.put(name, cursor.getString(index))
                        }
                        // Rows that parse to null are skipped, so the list can hold fewer entries
                        // than the cursor had rows.
                        TrackParseUtil.parseObject(
                            queryObject.toString(),
                            TrackAccountData::class.java
                        )?.let { list.add(it) }
                    }
                    cursor.close()
                    callback.invoke(list)
                }
                complete()
            }
        })
    }

    /**
     * Runs on the caller's thread without the queue and takes no callback. A failure is only
     * logged unless valueData happens to contain a callbackID entry.
     */
    override fun insertOrUpdateAccount(trackAccountData: TrackAccountData) {
        val valueData = DataTransformUtil.trackToValueData(trackAccountData)
        invokeDataProvider(moduleId.toString(), "insertOrUpdateAccount", valueData)
    }

    override fun updateUploadtryCount(
        beanList: List<ITrackMetaBean>,
        callback: ((count: Int?) -> Unit)?
    ) {
        queueTask.put(object : QueueTask.TaskRunnable {
            override fun run() {
                val valueData = ContentValues()
                val key = callbackInvokeManager.put(callback)
                // Uses the same encoding as insertTrackMetaBeanList, sent to the
                // updateUploadtryCount method.
                valueData.put("size", beanList.size)

                beanList.indices.forEach {
                    valueData.put(it.toString(), DataTransformUtil.objectToString(beanList[it]))
                }
                valueData.put("callbackID", key)

                invokeDataProvider(moduleId.toString(), "updateUploadtryCount", valueData)
                complete()
            }
        })
    }

    /**
     * close goes through queueTask like the other requests instead of being sent at once. Its
     * ContentValues are empty, so a failed update has no callback to notify.
     */
    override fun close() {
        queueTask.put(object : QueueTask.TaskRunnable {
            override fun run() {
                invokeDataProvider(moduleId.toString(), "close", ContentValues())
                complete()
            }
        })
    }
}
