/*
 * Records tracking events for one app id. track() runs each event on one of two single-thread
 * executors, applies the caller's optional filter, stamps the event with NTP time, and then passes
 * it through the blacklist and rule filters. The event is then encrypted and stored in a table
 * chosen by its upload and network type, and the outcome goes back through a callback. The
 * callback receives error code -100 when a filter rejects the event, -200 when the database insert
 * fails, and 200 when the event is stored. Subclasses implement initialize() and may supply a
 * dataType that overrides the event's own.
 */
package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.TrackFilter
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig
import com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventDao
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.AESUtils
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.logger
import com.oplus.nearx.track.internal.utils.toSafeString
import org.json.JSONObject
import java.util.concurrent.Executors

abstract class BaseRecordManager(private val appId:Long, private val trackEventDao: TrackEventDao, private val remoteConfigManager: IRemoteConfig, private val trackBalanceManager: TrackBalanceManager){
    /**
     * Runs events that are not realtime, one at a time in submission order.
     */
    private val defaultExecutor = Executors.newSingleThreadExecutor()


    /**
     * Realtime events get their own thread, so they do not queue behind ordinary events.
     */
    private val specialExecutor = Executors.newSingleThreadExecutor()

    protected abstract fun initialize()
    abstract val dataType: DataType?


    private fun buildEvent(trackBean: TrackBean): ITrackEvent? {
        // A HASH event with NET_TYPE_ALL_NET maps to TrackEventHashAllNet, while any other net
        // type goes to the Wifi table; realtime events ignore the net type.
        val allNet = trackBean.event_net_type.value() == EventNetType.NET_TYPE_ALL_NET.value()
        val uploadType = trackBean.upload_type
        val dataType = trackBean.data_type
        val contentValues: JSONObject = TrackParseUtil.toJson(trackBean,appId)
        /**
         * 操作日志
         */

        logger.debug("TrackRecord", "appId=[$appId] uploadType[$uploadType], track event unencrypted data=[${TrackEventUtils.stripClientId(contentValues)}]")

        // Encrypts with the app's own key; if encryption returns null the event is logged and
        // dropped.
        val json = AESUtils.encrypt(contentValues.toString(), ContextManager.getContext(appId).getEncryptKey())
                ?: return null.also {
                    logger.info("TrackRecord", "appId=[$appId], result=[success:false, msg:\"event encrypt failed\"], data=[$contentValues]")
                }

        return when {
            // Every entity is stored with encryptType 1, matching the AES step above.
            uploadType == UploadType.REALTIME.value() -> TrackEventRealTime(0L, eventData = json, eventTime = trackBean.event_time, encryptType = 1, dataType = dataType, eventCacheStatus = trackBean.event_cache_status)
            uploadType == UploadType.HASH.value() -> {
                if (allNet) {
                    TrackEventHashAllNet(0L, eventData = json, eventTime = trackBean.event_time, encryptType = 1, dataType = dataType, eventCacheStatus = trackBean.event_cache_status)
                } else {
                    TrackEventHashWifi(0L, eventData = json, eventTime = trackBean.event_time, encryptType = 1, dataType = dataType, eventCacheStatus = trackBean.event_cache_status)
                }
            }
            else -> {
                if (allNet) {
                    TrackEventAllNet(0L, eventData = json, eventTime = trackBean.event_time, encryptType = 1, dataType = dataType, eventCacheStatus = trackBean.event_cache_status)
                } else {
                    TrackEventWifi(0L, eventData = json, eventTime = trackBean.event_time, encryptType = 1, dataType = dataType, eventCacheStatus = trackBean.event_cache_status)
                }
            }
        }
    }

    /**
     * 黑白名单过滤
     * @param trackBean TrackBean
     */
    private fun filterBean(trackBean: TrackBean):TrackBean?{
        // The blacklist result is used only as a null check; the rule-map filter receives the
        // original bean.
        val blackListFilterBean = BlackEventRuleService.filterBlackList(trackBean,appId)
        return if (blackListFilterBean != null) {
            EventRuleService.filterByRuleMap(trackBean,appId)
        } else {
            logger.info("TrackRecord", "appId=[$appId], result=[success:false, msg:\"event is filtered by the blacklist\"], data=[$trackBean]")
            null
        }
    }

    /**
     * 保存数据
     */

    private fun saveEvent(trackBean: TrackBean,callBack:(rowId:Int,isRealTimeEvent:Boolean,isSuccess:Boolean,errorCode:Int)->Unit){
        //子类返回的dataType不为null时替换事件原有的dataType
        this.dataType?.let {
            // Runs before buildEvent, so the overriding type is the one that gets serialized,
            // stored and counted.
            trackBean.data_type = it.value()
        }
        val isRealtime = trackBean.is_realtime
        val uploadType = trackBean.upload_type
        val dataType = trackBean.data_type
        // When building or encryption fails, the method returns here without invoking the
        // callback.
        val trackEntity = buildEvent(trackBean)?:return
        val rowId = trackEventDao.insertEvent(mutableListOf(trackEntity))
        // insertEvent reports failure as -1.
        val isSuccess = rowId != -1
        val isTech =  dataType == DataType.TECH.value()

        if (!isSuccess) {
            logger.info("TrackRecord", "appId=[$appId], result=[success:false, msg:\"event save database failed\"], data=[$trackBean]")
            callBack(rowId,isRealtime,isSuccess,-200)
            return
        }
        // Tech events are excluded from balance tracking.
        if (isSuccess && !isTech) {
            recordBalance(trackBean)
        }
        // On success the callback's rowId is whatever the event counter's addCount returns, not
        // the raw insert result.
        callBack(TrackApi.getInstance(appId).getTrackManager().getEventCounter().addCount(appId,dataType,uploadType,rowId),isRealtime,isSuccess,200)
    }


    private fun doTrack(trackBean: TrackBean,callBack:(trackBean: TrackBean?,rowId:Int, isRealtime:Boolean,isSuccess:Boolean,errorCode:Int)->Unit){
        logger.info("TrackEvent", "appId=[$appId], data=[$trackBean]]")
        val newTrackBean =filterBean(trackBean)
        if (newTrackBean==null){
            // A rejected event is reported with the original bean, rowId 0 and isRealtime false.
            callBack(trackBean,0,false,false,-100)
            return
        }
        saveEvent(newTrackBean) { rowId, isRealtime, isSuccess, errorCode ->
            callBack(newTrackBean, rowId, isRealtime, isSuccess, errorCode)
        }
    }



    private fun recordBalance(trackBean: TrackBean) {
        // Balance events are queued only while remote config is enabled; each one carries the
        // upload type and the single event time.
        if (remoteConfigManager.isEnabled()) {
            trackBalanceManager.addBalanceEvent(BalanceEvent.obtain().apply {
                uploadType = trackBean.upload_type
                eventTimes = mutableListOf(trackBean.event_time)
            })
        }
    }

    /**
     * If the caller's filter returns false, the event is dropped silently and the callback is
     * never invoked.
     */
    fun track(eventGroup:String, eventId:String, data: JSONObject,filter: TrackFilter?,callBack:(trackBean: TrackBean?,rowId:Int, isRealtime:Boolean,isSuccess:Boolean,errorCode:Int)->Unit){
        val runnable = Runnable{
            if (filter==null || filter.filter(eventGroup,eventId,data)){
                // These defaults of 0 and 1 remain unless the NTP callback has run before
                // TrackBean is built.
                var eventTime = 0L
                var eventCacheStatus = 1
                NtpHelper.getNtpTime { time, cacheStatus ->
                    eventTime = time
                    eventCacheStatus = cacheStatus
                }
                val trackBean = TrackBean(eventGroup,eventId,eventTime,toSafeString(data),eventCacheStatus)
                doTrack(trackBean,callBack)
            }
        }
        // The realtime decision is made when the event is submitted, before the runnable runs any
        // filters.
        if (EventRuleService.isRealtimeEvent(appId,eventGroup,eventId)){
            specialExecutor.execute(runnable)
        }else{
            defaultExecutor.execute(runnable)
        }
    }
}
