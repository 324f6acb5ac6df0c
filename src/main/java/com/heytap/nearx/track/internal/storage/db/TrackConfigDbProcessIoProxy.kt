/*
 * Implements the config storage interface by forwarding each call to a content provider and
 * waiting for the answer to arrive as a content change notification. Every call stores its
 * callback in a CallbackInvokeManager, puts the returned id into the ContentValues under
 * callbackID, and calls update on a URI built from the provider URL, a module id and the method
 * name. The provider's answer arrives as a changed URI under the same URL. The observer reads the
 * callback id and payload from that URI and runs the matching callback on a private task queue. If
 * the update call throws, the callback is released at once instead.
 */
package com.heytap.nearx.track.internal.storage.db

import android.content.ContentValues
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.util.Log
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.extension.w
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.ModuleIdData
import com.heytap.nearx.track.internal.storage.db.dao.ITrackConfigDbIo
import com.heytap.nearx.track.internal.utils.Base64Util
import com.heytap.nearx.track.internal.utils.DataTransformUtil
import com.heytap.nearx.track.internal.utils.ProcessUtil

class TrackConfigDbProcessIoProxy : ITrackConfigDbIo {

    private val taskQueue = QueueTask()
    private val callbackInvokeManagerLazy = lazy {
        CallbackInvokeManager()
    }

    private val callbackInvokeManager by callbackInvokeManagerLazy
    private val contentResolver = GlobalConfigHelper.getContext().contentResolver
    /**
     * Holds the id set from the latest Set result and stays null until one arrives.
     * insertOrUpdateModuleIdData adds ids to it locally.
     */
    private var moduleIds: HashSet<Long>? = null

    // Results come back as changed URIs: segment 2 is the callback id, 3 the data type, 4 the Base64 data
    private val contentObserver = object : ContentObserver(Handler(GlobalConfigHelper.getContext().mainLooper)) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            "TrackDataDbIO  onChange  isMainProcess :${ProcessUtil.isMainProcess()} and uri is $uri ".w("ProcessData")
            uri?.let { uriValue ->
                val pathSegments = uriValue.pathSegments
                // The id is read here on the main-looper thread; decoding and dispatch happen
                // later on the task queue. A null URI is ignored.
                val callbackId:Int = pathSegments[2].toInt()
                taskQueue.execute(object : QueueTask.TaskRunnable() {
                    override fun run() {
                        val realDataStr = Base64Util.decode(pathSegments[4])
                        when (pathSegments[3]) {
                            "ModuleConfig" -> {
                                // The text unknown stands for no stored config, so the query
                                // callback gets null.
                                val moduleConfig: ModuleConfig? = if ("unknown" == realDataStr) {
                                    null
                                } else {
                                    DataTransformUtil.deserialize(realDataStr)
                                }
                                val queryModuleConfigCallback = callbackInvokeManager.getQueryCallback(callbackId)
                                    // The callback is queued as a task of its own before next()
                                    // releases the current one, rather than being invoked inside
                                    // this task.
                                    taskQueue.execute(object : QueueTask.TaskRunnable() {
                                        override fun run() {
                                            queryModuleConfigCallback?.invoke(moduleConfig)
                                            next()
                                        }
                                    })
                                next()
                                return
                            }
                            "Set" -> {
                                val idsSet = DataTransformUtil.deserializeIdSet(realDataStr)
                                moduleIds = idsSet
                                val queryModuleIdsCallback: ((Set<Long>?) -> Unit)? = callbackInvokeManager.getQueryCallback(callbackId)
                                taskQueue.execute(object : QueueTask.TaskRunnable() {
                                    override fun run() {
                                        queryModuleIdsCallback?.invoke(idsSet)
                                        next()
                                    }
                                })
                                next()
                                return
                            }
                        }
                        // Any other data type is taken as the end of an insert or update, so the
                        // update callback for the id runs directly in this task.
                        val callback = callbackInvokeManager.getUpdateCallback(callbackId)
                        callback?.invoke()
                        next()
                    }
                })
            }
        }
    }

    init {
        // Descendants are included, so changes to any path below the provider URL, which carry the
        // results, reach onChange.
        contentResolver.registerContentObserver(Uri.parse(TrackProviderKey.url), true, contentObserver)
    }


    private fun invokeConfigProvider(moudleId: String, mehodID: String, valueData: ContentValues) {
        // For example, queryModuleConfig(42) calls update on TrackProviderKey.url +
        // "/42/queryModuleConfig".
        val url = TrackProviderKey.url + "/" + moudleId + "/" + mehodID
        // A provider exception is logged and the waiting callback is released: a query gets null.
        try {
            contentResolver.update(Uri.parse(url), valueData, null, null)
        } catch (e: Exception) {
            "invokeConfigProvider $url  and  exception is ${Log.getStackTraceString(e)}".w("ProcessData")
            // The id is read back from the values this call sent. Method names starting with query
            // take the query path; all others take the update path.
            valueData.getAsInteger("callbackID")?.let {
                if (mehodID.startsWith("query")) {
                    val queryCallback: ((Any?) -> Unit)? = callbackInvokeManager.getQueryCallback(it)
                    queryCallback?.invoke(null)
                } else {
                    callbackInvokeManager.getUpdateCallback(it)?.invoke()
                }
            }
        }
    }

    override fun queryModuleIds(callBack: (Set<Long>?) -> Unit) {
        // Here the module part of the URL is the fixed text moduleId, as this call has no module
        // id.
        invokeConfigProvider("moduleId", "queryModuleIds", ContentValues().apply {
            put("callbackID", callbackInvokeManager.addQueryCallback(callBack))
        })
    }

    override fun insertOrUpdateModuleIdData(idData: ModuleIdData, callBack: (() -> Unit)?) {
        // The local set is updated before the provider answers and whether or not the write
        // succeeds.
        moduleIds?.add(idData.moduleId)
        invokeConfigProvider(idData.moduleId.toString(), "insertOrUpdateModuleIdData",
                DataTransformUtil.moduleIdDataToContentValues(idData).apply {
                    put("callbackID", callbackInvokeManager.addUpdateCallback(callBack))
                }
        )
    }

    override fun queryModuleConfig(moduleId: Long, callBack: ((ModuleConfig?) -> Unit)?) {
        invokeConfigProvider(moduleId.toString(), "queryModuleConfig", ContentValues().apply {
            put("callbackID", callbackInvokeManager.addQueryCallback(callBack))
        })
    }


    override fun insertOrUpdateModuleConfig(config: ModuleConfig, callBack: (() -> Unit)?) {
        // As with the other writes, the callback runs when the provider's notification for its id
        // arrives, or at once if update throws.
        invokeConfigProvider(config.moduleId.toString(), "insertOrUpdateModuleConfig",
                DataTransformUtil.moduleConfigToContentValues(config).apply {
                    put("callbackID", callbackInvokeManager.addUpdateCallback(callBack))
                })

    }
}
