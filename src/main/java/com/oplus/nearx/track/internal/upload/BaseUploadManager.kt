/*
 * Drives event uploads for one appId, either doing the work in this process or handing it to the
 * upload process through ContentProvider calls when GlobalConfigHelper says this process may not
 * upload. flush, and the subclass's flushAll, first check the upload switch, the network and the
 * process, then read the per-dataType config values; if both are blank they only ask the remote
 * config to update. Otherwise uploads run as TrackUploadTask instances, one per upload type and
 * net type, each reading events through a TrackUploadDataSource over the shared DAO. Successful
 * batches come back through one shared callback that records their event times with the balance
 * manager. Subclasses supply the provider URI and the per-type dispatch through the abstract
 * methods.
 */
package com.oplus.nearx.track.internal.upload

import android.content.Context
import android.os.Bundle
import android.net.Uri

import androidx.annotation.VisibleForTesting

import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackEventContract
import com.oplus.nearx.track.internal.upload.datasource.TrackUploadDataSource
import com.oplus.nearx.track.internal.utils.NetworkUtil
import com.oplus.nearx.track.internal.utils.ProcessUtil
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.getLogger

/**
 * appId is attached to every log line and every provider Bundle; the DAO is shared by every
 * TrackUploadDataSource this class creates.
 */
internal abstract class BaseUploadManager(
    private val appId: Long,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: IRemoteConfig,
    private val balanceManager: TrackBalanceManager
) : ITrackUpload {


    /**
     * Read once when the manager is built and used only for the ContentProvider calls below; the
     * network checks fetch the context from GlobalConfigHelper again each time.
     */
    val context: Context = GlobalConfigHelper.getContext()

    /**
     * Target of the flushCheck and flush provider calls; flushWithTrackBeanRemote does not use it
     * and always calls TrackEventContract.getEventContentUri().
     */
    abstract fun getEventUri(): Uri

    /**
     * Called by flushChecked only when this process is allowed to upload; count is the number of
     * events not yet uploaded, as the remote variant's doc describes it.
     */
    abstract fun flushByCount(
        count: Int,
        uploadType: Int,
        dataType: Int
    )

    /**
     * Run before the hash or timing uploads in flush and first in flushDataType, so realtime
     * events are sent ahead of the batched classes.
     */
    abstract fun flushRealtime(dataType: Int)

    /**
     * Local path for flushTrackBean when this process may upload.
     */
    abstract fun dispatchTrackBean(trackBean: TrackBean)

    override fun flush(uploadType: Int, dataType: Int) {
        getLogger().debug(
            TAG,
            "appId=[$appId] dataType=[$dataType] flush isMainProcess=${ProcessUtil.isMainProcess()}, enableUploadProcess =${GlobalConfigHelper.getEnableUploadProcess()}, uploadType=$uploadType"
        )
        // With no upload switch or no network it returns before the process check, so nothing is
        // forwarded to the upload process either.
        if (!isCanUpload()) {
            return
        }
        //检测是否可上报
        if (!checkUploadProcess()) return
        val productID = TrackUploadHelper.getRemoteConfigValue(appId, dataType, remoteConfigManager)
        val serverAddress = TrackUploadHelper.getGlobalConfigValue(appId, dataType)
        // Both values are normalised so whitespace-only counts as blank; with neither set there is
        // nowhere to send events, so only a config refresh is requested.
        if (productID.isBlank() && serverAddress.isBlank()) {
            remoteConfigManager.checkUpdate()
        } else {
            // REALTIME uploads only the all-net realtime class; HASH and TIMING first flush
            // realtime, then their all-net class, then their Wi-Fi class only while Wi-Fi is
            // connected. Example: TIMING on mobile data runs flushRealtime and uploadTimingAllNet
            // and skips uploadTimingWifi.
            if (uploadType == UploadType.REALTIME.value()) {
                uploadRealtimeAllNet(dataType)
            } else if (uploadType == UploadType.HASH.value()) {
                //先上传实时事件
                flushRealtime(dataType)
                //然后上传Hash事件
                uploadHashAllNet(dataType)
                if (NetworkUtil.isWifiConnected(GlobalConfigHelper.getContext())) {
                    uploadHashWifi(dataType)
                }
            } else if (uploadType == UploadType.TIMING.value()) {
                //先上传实时事件
                flushRealtime(dataType)
                //然后上传定时上传事件
                uploadTimingAllNet(dataType)
                if (NetworkUtil.isWifiConnected(GlobalConfigHelper.getContext())) {
                    uploadTimingWifi(dataType)
                }
            } else {
                getLogger().warn(TAG, "uploadType=[$uploadType] is error")
            }
        }
    }

    /**
     * Unlike flush, neither the upload switch nor the network is checked here; whether to upload
     * now is left to flushByCount in this process or to the upload process through
     * flushCheckRemote.
     */
    override fun flushChecked(count: Int, uploadType: Int, dataType: Int) {
        getLogger().debug(
            TAG,
            "appId=[$appId] flushChecked count=$count, uploadType=$uploadType, dataType=$dataType, enableUploadProcess=${GlobalConfigHelper.getEnableUploadProcess()}"
        )
        if (GlobalConfigHelper.getEnableUploadProcess()) {
            flushByCount(count, uploadType, dataType)
        } else {
            flushCheckRemote(appId, count, uploadType, dataType)
        }
    }


    /**
     * Returns true when this process may upload; otherwise it forwards a plain flush for appId to
     * the upload process and returns false, so callers stop at once.
     */
    fun checkUploadProcess(): Boolean {
        if (!GlobalConfigHelper.getEnableUploadProcess()) {
            getLogger().debug(
                TAG,
                "appId=[$appId] not allow upload in this process, it will be execute in main process"
            )
            flushRemote(appId)
            return false
        }
        return true
    }

    /**
     * 上传单条TrackBean
     */
    override fun uploadWithTrackBean(trackBean: TrackBean) {
        getLogger().debug(
            TAG,
            "appId=[$appId] trackBean=[$trackBean] uploadWithTrackBean isMainProcess=${ProcessUtil.isMainProcess()}, enableUploadProcess =${GlobalConfigHelper.getEnableUploadProcess()}"
        )
        if (!isCanUpload()) {
            return
        }
        // The values go to the task as read; unlike flush, there is no process check and no
        // blank-config shortcut here.
        val dataType = trackBean.data_type
        val productID = TrackUploadHelper.getRemoteConfigValue(appId, dataType, remoteConfigManager)
        val serverAddress = TrackUploadHelper.getGlobalConfigValue(appId, dataType)
        TrackUploadWithTrackBeanTask(
            appId,
            productID,
            serverAddress,
            trackBean,
            remoteConfigManager
        ).execute()
    }


    /**
     * 逻辑：手机网络为wifi获取流量类型为wifi上传或者全网上传的日志
     * 手机网络为其他获取流量类型为全网上传的日志
     */
    protected fun flushDataType(dataType: Int) {
        // 1、通知后台，刷新配置
        val productID = TrackUploadHelper.getRemoteConfigValue(appId, dataType, remoteConfigManager)
        val serverAddress = TrackUploadHelper.getGlobalConfigValue(appId, dataType)
        // Same blank check as flush. When set, realtime goes first, then both all-net classes,
        // then both Wi-Fi classes; the caller, flushAll in the subclass, has already checked the
        // switch, the network and the process.
        if (productID.isBlank() && serverAddress.isBlank()) {
            remoteConfigManager.checkUpdate()
        } else {
            //上传实时事件
            flushRealtime(dataType)
            //定时事件,全网上传
            uploadTimingAllNet(dataType)
            //hash事件,全网上传
            uploadHashAllNet(dataType)
            //定时事件+hash事件,wifi上传
            if (NetworkUtil.isWifiConnected(GlobalConfigHelper.getContext())) {
                uploadTimingWifi(dataType)
                uploadHashWifi(dataType)
            }
        }
    }

    /**
     * Empty defaults; TrackUploadManager overrides both.
     */
    override fun flushAll() {
    }

    override fun stop() {
    }

    /**
     * No switch or network check happens here; in a process that may not upload, the bean is
     * serialised to JSON and sent through the provider.
     */
    override fun flushTrackBean(trackBean: TrackBean) {
        if (GlobalConfigHelper.getEnableUploadProcess()) {
            dispatchTrackBean(trackBean)
        } else {
            flushWithTrackBeanRemote(appId, trackBean)
        }
    }

    /**
     * The five upload helpers differ only in the netType and uploadType pair that TrackEventUtils
     * turns into the event class the data source reads; each re-reads the config values and
     * reports through trackUploadCallBack.
     */
    private fun uploadHashAllNet(dataType: Int) {
        val uploadType = UploadType.HASH.value()
        val netType = EventNetType.NET_TYPE_ALL_NET.value()
        val eventClass = TrackEventUtils.getEventClass(netType, uploadType)
        val productID =
            TrackUploadHelper.getRemoteConfigValue(appId, dataType, remoteConfigManager)
        val serverAddress = TrackUploadHelper.getGlobalConfigValue(appId, dataType)
        TrackUploadTask(
            appId,
            productID,
            serverAddress,
            TrackUploadDataSource(dataType, eventClass, trackEventDao),
            trackUploadCallBack
        ).execute()
    }

    /**
     * Called only after a Wi-Fi check, in flush and in flushDataType.
     */
    private fun uploadHashWifi(dataType: Int) {
        val uploadType = UploadType.HASH.value()
        val netType = EventNetType.NET_TYPE_WIFI.value()
        val eventClass = TrackEventUtils.getEventClass(netType, uploadType)
        val productID =
            TrackUploadHelper.getRemoteConfigValue(appId, dataType, remoteConfigManager)
        val serverAddress = TrackUploadHelper.getGlobalConfigValue(appId, dataType)
        TrackUploadTask(
            appId,
            productID,
            serverAddress,
            TrackUploadDataSource(dataType, eventClass, trackEventDao),
            trackUploadCallBack
        ).execute()
    }

    private fun uploadRealtimeAllNet(dataType: Int) {
        val uploadType = UploadType.REALTIME.value()
        val netType = EventNetType.NET_TYPE_ALL_NET.value()
        val eventClass = TrackEventUtils.getEventClass(netType, uploadType)
        val productID =
            TrackUploadHelper.getRemoteConfigValue(appId, dataType, remoteConfigManager)
        val serverAddress = TrackUploadHelper.getGlobalConfigValue(appId, dataType)
        TrackUploadTask(
            appId,
            productID,
            serverAddress,
            TrackUploadDataSource(dataType, eventClass, trackEventDao),
            trackUploadCallBack
        ).execute()
    }

    private fun uploadTimingAllNet(dataType: Int) {
        val uploadType = UploadType.TIMING.value()
        val netType = EventNetType.NET_TYPE_ALL_NET.value()
        val eventClass = TrackEventUtils.getEventClass(netType, uploadType)
        val productID =
            TrackUploadHelper.getRemoteConfigValue(appId, dataType, remoteConfigManager)
        val serverAddress = TrackUploadHelper.getGlobalConfigValue(appId, dataType)
        TrackUploadTask(
            appId,
            productID,
            serverAddress,
            TrackUploadDataSource(dataType, eventClass, trackEventDao),
            trackUploadCallBack
        ).execute()
    }

    private fun uploadTimingWifi(dataType: Int) {
        val uploadType = UploadType.TIMING.value()
        val netType = EventNetType.NET_TYPE_WIFI.value()
        val eventClass = TrackEventUtils.getEventClass(netType, uploadType)
        val productID =
            TrackUploadHelper.getRemoteConfigValue(appId, dataType, remoteConfigManager)
        val serverAddress = TrackUploadHelper.getGlobalConfigValue(appId, dataType)
        TrackUploadTask(
            appId,
            productID,
            serverAddress,
            TrackUploadDataSource(dataType, eventClass, trackEventDao),
            trackUploadCallBack
        ).execute()
    }

    /**
     * Acts only when the remote config is enabled: it copies each event's eventTime, in list
     * order, into one BalanceEvent tagged with uploadType. Example: three events with times 100,
     * 200, 300 give [100, 200, 300]; an empty list still adds an event with no times.
     */
    fun reportBalanceEvent(dataList: List<ITrackEvent>, uploadType: Int) {
        if (remoteConfigManager.isEnabled()) {
            val balanceEvent = BalanceEvent.create()
            balanceEvent.setUploadType(uploadType)
            val list = ArrayList<Long>()
            dataList.forEach {
                list.add(it.eventTime)
            }
            balanceEvent.setEventTimes(list)
            balanceManager.addBalanceEvent(balanceEvent)
        }
    }

    /**
     * 是否可以上报
     */
    fun isCanUpload(): Boolean {
        // Needs both the global upload switch and a network connection; the log line is written
        // only on refusal.
        val isAllowUpload = GlobalConfigHelper.isUploadEnabled()
                && (NetworkUtil.isNetworkAvailable(GlobalConfigHelper.getContext()))
        if (!isAllowUpload) {
            getLogger().debug(
                "UploadTaskStart",
                "appId=[$appId], flush isCanUpload:$isAllowUpload"
            )
        }
        return isAllowUpload
    }

    /**
     * Shared by every TrackUploadTask built here. Only successful batches are reported, and
     * dataIndex is not used.
     */
    private val trackUploadCallBack = object : OnTrackUploadCallBack {


        override fun onUploadResult(
            dataIndex: Long,
            events: List<ITrackEvent>,
            uploadType: Int,
            isUploadSuccess: Boolean
        ) {
            if (isUploadSuccess) {
                reportBalanceEvent(events, uploadType)
            }
        }
    }

    /**
     * 通过ContentProvider交给上传进程检查是否上传
     * @param num 未上传的事件的个数
     * @param uploadType 上传方式
     * @param dataType 通道类型
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun flushCheckRemote(
        appId: Long,
        num: Int,
        uploadType: Int,
        dataType: Int
    ) {
        getLogger().debug(
                TAG,
                "appId=[$appId] flushCheckRemote count=$num, uploadType=$uploadType, dataType=$dataType" +
                        " enableUploadProcess=${GlobalConfigHelper.getEnableUploadProcess()}"
        )
        // runCatching catches any Throwable from the provider call and only logs it at debug
        // level, so callers get no signal that the request was not delivered.
        kotlin.runCatching {
            context
                .contentResolver
                .call(getEventUri(), "flushCheck", null, Bundle().apply {
                    // The method name flushCheck and these four keys form the contract with
                    // whatever handles this URI, so renaming any of them breaks the hand-off.
                    putLong("appId", appId)
                    putInt("num", num)
                    putInt("uploadType", uploadType)
                    putInt("dataType", dataType)
                })
        }.onFailure {
            getLogger().debug(TAG, "appId=[$appId] dataType=[$dataType] flushCheckRemote: error=$it")
        }
    }

    /**
     * Sends only appId under the method name flush; checkUploadProcess calls it.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun flushRemote(appId: Long) {
        getLogger().debug(TAG, "appId=[$appId] flushRemote")
        kotlin.runCatching {
            context
                .contentResolver
                .call(getEventUri(), "flush", null, Bundle().apply {
                    putLong("appId", appId)
                })
        }.onFailure {
            getLogger().debug(TAG, "appId=[$appId] flushRemote: error=$it")
        }
    }

    /**
     * 上传单条TrackBean
     */
    private fun flushWithTrackBeanRemote(appId: Long, trackBean: TrackBean) {

        getLogger().debug(
            TAG,
            "appId=[$appId] flushWithTrackBeanRemote trackBean=$trackBean enableUploadProcess=${GlobalConfigHelper.getEnableUploadProcess()}"
        )

        // The bean crosses the process boundary as a JSON string from TrackBean.toJSONObject, and
        // failures here are logged at error level rather than debug.
        kotlin.runCatching {
            context
                .contentResolver
                .call(
                    TrackEventContract.getEventContentUri(),
                    "flushWithTrackBean",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                        putString("trackBean", TrackBean.toJSONObject(trackBean).toString())
                    })
        }.onFailure {
            getLogger().error(TAG, "appId=[$appId] trackBean=[$trackBean] flushWithTrackBeanRemote: error=$it")
        }
    }

    companion object {
        private const val TAG = "BaseUploadManager"
    }

}
