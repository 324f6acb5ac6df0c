/*
 * Merges repeated tracking events per module before recording them. A commit passes the event to a
 * per-module entity, keyed by moduleId, which does its work as tasks on its own QueueTask. Events
 * with the same type, id and serialized attributes share a hash key, so a repeat only raises the
 * stored event's count. The entity turns its stored events into TrackBeans and hands them to
 * TrackRecordManager in three cases: when the number of puts reaches maxRetryCount, when
 * reportDelay has passed since the last flush, or when the app goes to the background.
 */
package com.heytap.nearx.track.event

import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.dao.ITrack
import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.AppLifeManager
import com.heytap.nearx.track.internal.common.IGoBackGroundListener
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.extension.toHashKey
import com.heytap.nearx.track.internal.extension.toJsonString
import com.heytap.nearx.track.internal.record.TrackBean
import com.heytap.nearx.track.internal.record.TrackRecordManager
import com.heytap.nearx.track.internal.utils.TrackParseUtil
import com.heytap.nearx.visulization_assist.TrackSerializable
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic
import kotlin.jvm.Synchronized
import kotlin.math.abs
import org.json.JSONObject

open class AccumulateTrackEvent<T : ITrack> internal constructor(
    private val eventType: String, private val eventId: String
) : ITrack {
    /**
     * Shared by every AccumulateTrackEvent instance, so all merged events of one module go into
     * the same entity.
     */
    companion object {
        /**
         * KEY:$moduleId,VALUE: CacheAccumulateEntity
         */
        private val moduleAccumulateCache =
            ConcurrentHashMap<Long, CacheAccumulateEntity>()

        /**
         * Runs once, when the companion is first initialised; after that, each move to the
         * background flushes the pending events of every module.
         */
        init {
            AppLifeManager.instance
                .addGoBackGroundListener(object : IGoBackGroundListener {
                    override fun onGoBackGround() {
                        flushAllCaches()
                    }

                })
        }

        /**
         * 清空缓存
         */
        @JvmStatic
        fun flushAllCaches() {
            moduleAccumulateCache.values.forEach {
                it.flush()
            }
        }

        /**
         * Tries a lock-free lookup first; only a miss takes the synchronized creation path.
         */
        private fun findOrCreateEntity(context: TrackContext): CacheAccumulateEntity =
            moduleAccumulateCache[context.moduleId]
                ?: createEntity(context)

        @Synchronized
        private fun createEntity(context: TrackContext): CacheAccumulateEntity {
            // Checked again under the lock so that two threads missing at the same time still end
            // up sharing one entity.
            if (moduleAccumulateCache[context.moduleId] == null) {
                moduleAccumulateCache.putIfAbsent(
                    context.moduleId,
                    CacheAccumulateEntity(context)
                )
            }
            return moduleAccumulateCache[context.moduleId]!!

        }


    }

    override fun put(key: String, value: Any?): T {
        jsonData.put(key, value)
        return this as T
    }

    override fun putSerializable(target: TrackSerializable): T {
        TrackParseUtil.parseToJson(target, jsonData)
        return this as T
    }

    private val jsonData = JSONObject()
    /**
     * A stored event stands for at least one occurrence; each repeat adds one to this.
     */
    private var count = 1L

    //合并事件的开始时间
    private var startTime = System.currentTimeMillis()

    override fun commit(context: TrackContext) {
        // Nothing is recorded here: the event is queued into its module's entity and reaches
        // TrackRecordManager only when that entity flushes.
        findOrCreateEntity(context).putEvent(this as AccumulateTrackEvent<ITrack>)
    }

    fun incrementCount(): Long {
        count++
        return count
    }

    fun toTrackBean(): TrackBean = TrackBean(
        eventType,
        eventId,
        startTime,
        jsonData.toJsonString(),
        count
    )

    /**
     * The serialized attributes are part of the key, so the same type and id with different values
     * are kept as separate entries.
     */
    fun getCacheKey(): String = (eventType + eventId + jsonData).toHashKey()


    /**
     * Called when the event is first stored: the start time becomes the entity's last flush time,
     * which marks the start of the merge window rather than when this instance was built.
     */
    fun resetWithTime(time: Long): AccumulateTrackEvent<ITrack> {
        count = 1
        startTime = time
        return this as AccumulateTrackEvent<ITrack>
    }


    private class CacheAccumulateEntity(val context: TrackContext) {

        /**
         * Counts puts since the last flush, not distinct events: A, A, B gives 3 while the map
         * holds 2 entries.
         */
        private val count = AtomicInteger(0)
        private var lastFlushTime = System.currentTimeMillis()
        /**
         * Insertion-ordered, so beans come out in the order events were first seen; read and
         * changed only inside tasks run on queue.
         */
        private val events = LinkedHashMap<String, AccumulateTrackEvent<ITrack>>()
        private val queue = QueueTask()

        /**
         * The count check fires once the count reaches maxRetryCount, and resets it to 0
         * (e.g. with 3, the third put flushes). abs keeps a backwards clock change from blocking
         * the time check.
         */
        private fun checkFlushCondition(): Boolean {
            //1.当前次数满足最大合并次数；2.最后flush时间到当前flush时间满足间隔
            if (count.get() >= SDKConfigService.instance.maxRetryCount) {
                count.set(0)
                return true
            }
            // Example: with reportDelay 5000 and the last flush at 10000, a put at 15000 or later
            // triggers a flush.
            return abs(System.currentTimeMillis() - lastFlushTime) >= SDKConfigService.instance.reportDelay
        }

        /**
         * Returns null when nothing is stored so that flush skips recording; otherwise it copies
         * every entry into a bean and empties the map.
         */
        private fun collectEvents(): List<TrackBean>? {
            val values = events.values
            return if (values.isNotEmpty()) {
                val listCache = ArrayList<TrackBean>()
                for (value in values) {
                    listCache.add(value.toTrackBean())
                }
                events.clear()
                return listCache
            } else null


        }

        fun putEvent(trackEvent: AccumulateTrackEvent<ITrack>) {
            queue.addTask(object : QueueTask.TaskRunnable() {
                override fun run() {
                    events.let {
                        // For a known key, the stored instance's count goes up and the new
                        // instance is dropped; for a new key, this instance is stored with count
                        // 1.
                        val key = trackEvent.getCacheKey()
                        //有存在相同事件累加次数，否则添加新的事件元素
                        it[key]?.incrementCount()
                            ?: it.put(
                                key,
                                trackEvent.resetWithTime(lastFlushTime)
                            )
                    }
                    count.incrementAndGet()
                    // Example with maxRetryCount 3: puts A, A, B bring count to 3, so a flush is
                    // queued that records A with count 2 and B with count 1.
                    if (checkFlushCondition()) {
                        flush()
                    }
                    finish()
                }
            })
        }

        fun flush() {
            queue.addTask(object : QueueTask.TaskRunnable() {
                override fun run() {
                    val trackBeans = collectEvents()
                    if (trackBeans != null) {
                        TrackRecordManager.recordTrackBeans(context, trackBeans)
                    }
                    // Reset even when nothing was stored, so the time window and the put count
                    // restart at every flush, background flushes included.
                    lastFlushTime = System.currentTimeMillis()
                    count.set(0)
                    finish()
                }
            })
        }
    }
}
