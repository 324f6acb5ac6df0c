/*
 * Routes upload work for one appId to two workers. Realtime uploads and realtime beans go to a
 * RealtimeWorker; hash and timing uploads and all other beans go to a Worker. flushByCount
 * compares the pending count with remote-config thresholds to choose between an immediate and a
 * delayed upload. flushAll flushes the BIZ and TECH channels after the base-class switch, network
 * and process checks.
 */
package com.oplus.nearx.track.internal.upload

import android.net.Uri

import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackEventContract
import com.oplus.nearx.track.internal.upload.worker.RealtimeWorker
import com.oplus.nearx.track.internal.upload.worker.Worker
import com.oplus.nearx.track.internal.utils.ProcessUtil
import com.oplus.nearx.track.internal.utils.getLogger

/**
 * 每次接收到[flushAll]请求时的处理逻辑：
 * - 新增上传任务，分别上传对应类型的日志
 */
internal class TrackUploadManager (
    private val appId: Long,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: IRemoteConfig,
    private val balanceManager: TrackBalanceManager
) : BaseUploadManager(appId, trackEventDao, remoteConfigManager, balanceManager) {

    private val worker: Worker = Worker(appId, this)

    private val realtimeWorker: RealtimeWorker = RealtimeWorker(appId, this)

    override fun getEventUri(): Uri {
        return TrackEventContract.getEventContentUri()
    }

    override fun flushByCount(count: Int, uploadType: Int, dataType: Int) {
        // REALTIME ignores count. HASH compares it with getMaxRetryCount, and every other
        // uploadType, TIMING included, compares it with getRetryCount. Reaching the threshold
        // uploads now; otherwise the delayed variant gets the last update time or the last check
        // time. Example: HASH with count 5 and a threshold of 10 calls uploadHashDelayed.
        if (uploadType == UploadType.REALTIME.value()) {
            realtimeWorker.uploadRealtime(dataType)
        } else if (uploadType == UploadType.HASH.value()) {
            if (count >= remoteConfigManager.getMaxRetryCount()) {
                worker.uploadHash(dataType)
            } else {
                worker.uploadHashDelayed(remoteConfigManager.getLastUpdateTime(), dataType)
            }
        } else {
            if (count >= remoteConfigManager.getRetryCount()) {
                worker.uploadTiming(dataType)
            } else {
                worker.uploadTimingDelayed(remoteConfigManager.getLastCheckTime(), dataType)
            }
        }
    }

    /**
     * Only the batched worker is flushed; realtimeWorker is not touched.
     */
    override fun stop() {
        worker.flush()
    }

    override fun flushAll() {
        getLogger().debug(
            TAG,
            "appId=[$appId] flushAll isMainProcess=${ProcessUtil.isMainProcess()}, enableUploadProcess =${GlobalConfigHelper.getEnableUploadProcess()}"
        )
        if (!isCanUpload()) {
            return
        }
        //检测是否可上报
        if (!checkUploadProcess()) return
        // AUTO is not flushed here, and each call repeats the blank-config check inside
        // flushDataType.
        flushDataType(DataType.BIZ.value())
        flushDataType(DataType.TECH.value())
    }

    override fun dispatchTrackBean(trackBean: TrackBean){
        // Any upload_type other than REALTIME, hash and timing alike, is queued on the batched
        // worker.
        if (trackBean.upload_type == UploadType.REALTIME.value()) {
            realtimeWorker.uploadTrackBean(trackBean)
        } else {
            worker.enqueueTrack(trackBean)
        }
    }

    override fun flushRealtime(dataType: Int) {
        realtimeWorker.uploadRealtime(dataType)
    }

    companion object {
        private const val TAG = "TrackUploadManager"
    }
}
