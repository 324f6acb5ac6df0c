/*
 * Aggregates per-route network statistics in memory and periodically hands them to a database
 * writer. Callers first get a key from createKey, which builds it from host, destination IP, ISP,
 * network type and method and makes sure an entity exists for it. The on* event methods then add
 * to counters and timing sums on that entity, creating a bare entity if the key is missing. Call
 * failures, successful calls, connect failures and DNS failures run checkAndUpdateDatabase, which
 * drains every entry out of the shared map and queues the drained copy on a single-thread executor
 * that saves each entity through HubbleDao.
 */
package com.heytap.okhttp.extension.hubble

import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.util.toKey
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object HubbleCache {
    /**
     * Time of the last database write in milliseconds; 0 means no write yet, which
     * checkAndUpdateDatabase treats as its first time-checked call. Volatile because the executor
     * thread also writes it.
     */
    @Volatile
    private var lastUpdateTime = 0L
    const val TAG = "HubbleLog"
    /**
     * Keyed by the string from createKey; updateDatabase removes entries wholesale, so an entity
     * holds only the counts gathered since the last flush.
     */
    private val cache: ConcurrentHashMap<String, HubbleEntity> by lazy { ConcurrentHashMap<String, HubbleEntity>() }
    /**
     * One worker thread with a queue of up to 5000 tasks; DiscardPolicy drops a flush task without
     * error when the queue is full, and queued flushes run one at a time in submission order.
     */
    private var executor =
        ThreadPoolExecutor(
            1,
            1,
            60L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(5000), CacheThreadFactory(), ThreadPoolExecutor.DiscardPolicy()
        )


    // 由网络信息生成key，并确保缓存中有对应的对象
    fun createKey(
        network_type: String,
        isp: String,
        method: String,
        dest_ip: String,
        host: String
    ): String {
        // The five fields are concatenated in this fixed order before toKey is applied, so every
        // caller must pass them in the same order to reach the same entity.
        val key = (host + dest_ip + isp + network_type + method).toKey()
        // Pre-creating the entity here stores the network details, which entities created by
        // getOrCreateEntity do not get.
        getOrCreateEntityWithInfo(key, network_type, isp, method, dest_ip, host)
        return key
    }

    // 获取key对应的对象，不存在时新建
    private fun getOrCreateEntity(key: String, logger: Logger): HubbleEntity? {
        // Reached when an event arrives for a key that createKey did not register, or whose entity
        // updateDatabase has drained; the new entity carries only its key and no network details.
        if (!cache.containsKey(key)) {
            logger.error(
                TAG,
                "HubbleCache: checkAndCache !cache.containsKey(key) key = $key"
            )
            val hubbleEntity = HubbleEntity()
            hubbleEntity.key = key
            // putIfAbsent settles a race with another thread: if that thread inserted first, its
            // entity is returned and this one is discarded.
            return cache.putIfAbsent(key, hubbleEntity) ?: hubbleEntity
        }
        return cache[key]
    }

    // 获取key对应的对象，不存在时新建并写入一组网络信息
    private fun getOrCreateEntityWithInfo(
        key: String,
        network_type: String,
        isp: String,
        method: String,
        dest_ip: String,
        host: String
    ): HubbleEntity? {
        // Fields are set only on a freshly created entity; an existing entity keeps the details it
        // already had.
        if (!cache.containsKey(key)) {
            val hubbleEntity = HubbleEntity()
            hubbleEntity.key = key
            hubbleEntity.network_type = network_type
            hubbleEntity.isp = isp
            hubbleEntity.method = method
            hubbleEntity.dest_ip = dest_ip
            hubbleEntity.host = host
            return cache.putIfAbsent(key, hubbleEntity) ?: hubbleEntity
        }
        return cache[key]
    }

    /**
     * A failed call raises call_cnt but not call_suc_cnt, so the gap between the two counts
     * failures.
     */
    fun onCallFail(key: String, logger: Logger) {
        logger.debug(TAG, "HubbleCache: onCallFail key = $key")
        getOrCreateEntity(key, logger)?.let {
            it.call_cnt += 1
        }
        // needCheckTime is false, so every call failure flushes the whole cache at once, with no
        // interval check.
        checkAndUpdateDatabase(false, logger)
    }

    fun onCallSuc(key: String, time: Long, logger: Logger) {
        logger.debug(TAG, "HubbleCache: onCallSuc key = $key")
        getOrCreateEntity(key, logger)?.let {
            it.call_cnt += 1
            it.call_suc_cnt += 1
            it.call_tm += time
            // Buckets are cumulative: a 250 ms call raises all four counters, a 700 ms call raises
            // only the 1s and 3s counters, and a call over 3000 ms raises none, adding only to
            // call_tm.
            when {
                time <= 300 -> {
                    it.call_300ms_cnt += 1
                    it.call_500ms_cnt += 1
                    it.call_1s_cnt += 1
                    it.call_3s_cnt += 1
                }
                time <= 500 -> {
                    it.call_500ms_cnt += 1
                    it.call_1s_cnt += 1
                    it.call_3s_cnt += 1
                }
                time <= 1000 -> {
                    it.call_1s_cnt += 1
                    it.call_3s_cnt += 1
                }
                time <= 3000 -> {
                    it.call_3s_cnt += 1
                }
            }
            // Sits inside the let block, so the flush runs only when an entity was found or
            // created.
            checkAndUpdateDatabase(false, logger)
        }
    }

    /**
     * Counts the session without logging or flushing.
     */
    fun onConnectSession(key: String, logger: Logger) {
        getOrCreateEntity(key, logger)?.let {
            it.connect_session_cnt += 1
        }
    }

    fun onConnectFail(key: String, logger: Logger) {
        logger.debug(TAG, "HubbleCache: onConnectFail key = $key")
        getOrCreateEntity(key, logger)?.let {
            it.connect_fail_cnt += 1
        }
        // Connect and DNS failures use the time check, so they flush at most once per 30 seconds,
        // and the first such call only sets the timestamp.
        checkAndUpdateDatabase(true, logger)
    }

    fun onConnectStart(key: String, logger: Logger) {
        logger.debug(TAG, "HubbleCache: onConnectStart key = $key")
        getOrCreateEntity(key, logger)?.let {
            it.connect_cnt += 1
        }
    }

    fun onConnectSuc(key: String, time: Long, logger: Logger) {
        logger.debug(TAG, "HubbleCache: onConnectSuc key = $key")
        getOrCreateEntity(key, logger)?.let {
            it.connect_suc_cnt += 1
            it.connect_tm += time
            if (it.connect_max_tm < time) {
                it.connect_max_tm = time
            }
            // 0 marks an unset minimum, so the first success seeds it and later ones only lower
            // it; durations 120, 80, 200 leave 80.
            if (it.connect_min_tm == 0L) {
                it.connect_min_tm = time
            } else if (it.connect_min_tm > time) {
                it.connect_min_tm = time
            }
            when {
                time <= 300 -> {
                    it.connect_300ms_cnt += 1
                    it.connect_500ms_cnt += 1
                    it.connect_1s_cnt += 1
                    it.connect_3s_cnt += 1
                }
                time <= 500 -> {
                    it.connect_500ms_cnt += 1
                    it.connect_1s_cnt += 1
                    it.connect_3s_cnt += 1
                }
                time <= 1000 -> {
                    it.connect_1s_cnt += 1
                    it.connect_3s_cnt += 1
                }
                time <= 3000 -> {
                    it.connect_3s_cnt += 1
                }
            }
        }
    }

    fun onDnsFail(key: String, logger: Logger) {
        logger.debug(TAG, "HubbleCache: onDnsFail key = $key")
        getOrCreateEntity(key, logger)?.let {
            it.dns_fail_cnt += 1
        }
        checkAndUpdateDatabase(true, logger)
    }

    fun onDnsStart(key: String, logger: Logger) {
        logger.debug(TAG, "HubbleCache: onDnsStart key = $key")
        getOrCreateEntity(key, logger)?.let {
            it.dns_cnt += 1
        }
    }

    fun onDnsSuc(key: String, time: Long, logger: Logger) {
        logger.debug(TAG, "HubbleCache: onDnsSuc key = $key")
        getOrCreateEntity(key, logger)?.let {
            it.dns_suc_cnt += 1
            it.dns_tm += time
            if (it.dns_max_tm < time) {
                it.dns_max_tm = time
            }
            // Same seed-at-zero rule as connect_min_tm: 0 means no minimum recorded yet.
            if (it.dns_min_tm == 0L) {
                it.dns_min_tm = time
            } else if (it.dns_min_tm > time) {
                it.dns_min_tm = time
            }
        }
    }

    /**
     * Header timing keeps only a count and a sum, with no minimum, maximum or buckets.
     */
    fun onHeaderSuc(key: String, time: Long, logger: Logger) {
        logger.debug(TAG, "HubbleCache: onHeaderSuc key = $key")
        getOrCreateEntity(key, logger)?.let {
            it.header_suc_cnt += 1
            it.header_tm += time
        }
    }

    fun onHeaderStart(key: String, logger: Logger) {
        logger.debug(TAG, "HubbleCache: onHeaderStart key = $key")
        getOrCreateEntity(key, logger)?.let {
            it.header_cnt += 1
        }
    }

    // needCheckTime为true时，首次或距上次写库不足30秒则不写库
    @Synchronized
    private fun checkAndUpdateDatabase(needCheckTime: Boolean, logger: Logger) {
        logger.debug(TAG, "HubbleCache: checkAndUpdateDataBase")
        // Synchronized so that concurrent events cannot both pass the interval check and flush
        // twice. Example: the first time-checked call at time T only records T; one at T+20 s
        // returns; one at T+35 s stamps the time and flushes.
        if (needCheckTime) {
            val nowTime = System.currentTimeMillis()
            if (lastUpdateTime == 0L) {
                logger.warning(
                    TAG,
                    "HubbleCache: checkAndUpdateDataBase：No database cache for the first detection "
                )
                lastUpdateTime = nowTime
                return
            } else if ((nowTime - lastUpdateTime) < 30000) {
                logger.warning(
                    TAG,
                    "HubbleCache: checkAndUpdateDataBase：" + " Not enough time interval"
                )
                return
            }
            // The executor stamps the time again after saving, and untimed flushes stamp it too,
            // so every completed flush restarts the 30-second window.
            lastUpdateTime = nowTime
        }
        updateDatabase(logger)

    }

    private fun updateDatabase(logger: Logger) {
        logger.debug(TAG, "HubbleCache: updateDatabase cache.size = ${cache.size}")
        // Each entry is moved out of the cache, so counting continues in fresh entities while the
        // copy is written.
        val tempConcurrentHashMap = ConcurrentHashMap<String, HubbleEntity>(cache.size)
        for (entryKey in cache.keys) {
            // remove returns null for a key another thread already took, and that entry is skipped
            // here.
            cache.remove(entryKey)?.let { tempConcurrentHashMap[entryKey] = it }
        }
        // Saving runs on the single worker thread; dao?.save is skipped for the whole batch when
        // HubbleDao.getInstance returns null.
        executor.execute {
            val dao = HubbleDao.getInstance(logger)
            for (entry in tempConcurrentHashMap.values) {
                dao?.save(entry)
            }
            lastUpdateTime = System.currentTimeMillis()
        }
    }

    @JvmName("getCache1")
    fun getCache(): ConcurrentHashMap<String, HubbleEntity> = cache

    fun getCacheSize(): Int = cache.size

    private class CacheThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            val thread = Thread(r)
            val template = "HubbleCacheThreadPool"
            // Names threads HubbleCacheThreadPool-<thread id>; nothing else is set, so each thread
            // inherits daemon status and priority from the thread that creates it.
            val name = String.format("%s-%d", template, thread.id)
            thread.name = name
            return thread
        }
    }

}
