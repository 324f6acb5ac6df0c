/*
 * Decides whether an item, keyed by an id and a scene number, may be shown, using an in-memory set
 * of closed pairs plus close, click and exposure rows stored through the DAO of FrequencyDatabase.
 * shouldShow validates its input and checks the memory set, then moves to the IO dispatcher to
 * read the newest close and click rows and count exposures in each configured window. Any failing
 * check returns false, but a database exception returns true. recordExposure, recordClose and
 * recordClick each insert one timestamped row from a new IO coroutine, so a shouldShow call made
 * right after may not see that row yet. recordClose also adds its pair to the memory set at once,
 * and nothing in this object ever removes entries from that set.
 */
package com.heytap.store.base.core.frequencycontrol

import androidx.annotation.Keep
import com.heytap.store.base.core.frequencycontrol.db.FloatingAdFrequencyRecord
import com.heytap.store.base.core.frequencycontrol.db.FloatingAdFrequencyRecordDao
import com.heytap.store.base.core.frequencycontrol.db.FrequencyDatabase
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 悬浮广告/气泡引导频控管理器（Kotlin 版本）
 *
 * 支持功能：
 * - 关闭行为逻辑：关闭后不再展示（closeLogic=1）、关闭后当天不再展示（closeLogic=2）、本次关闭不再展示（closeLogic=3）
 * - 点击行为逻辑：点击后不再展示（clickLogic=1）、点击后当天不再展示（clickLogic=2）、总是展示（clickLogic=3）
 * - 频控窗口：时间窗口频控，基于 frequencyControlLimit 配置（frequencyControl > 0 时生效）
 *
 * 设计要点：
 * - 核心方法：shouldShow/recordExposure/recordClose/recordClick
 * - 关闭和点击的最新记录分开查询，分别判断 closeLogic 和 clickLogic
 */
object FloatingAdFrequencyManager {
    private const val TAG = "FloatingAdFrequencyManager"

    /** 本次关闭不再展示的 ID+场景 */
    private val notThisTimeClosedIds = mutableSetOf<Pair<Long, Int>>()

    // 行为类型常量
    private const val ACTION_TYPE_CLOSE = 1     // 关闭
    /**
     * These codes are written into each row's actionType and passed to getLatestRecord, so
     * changing them would stop rows already stored from matching.
     */
    private const val ACTION_TYPE_CLICK = 2     // 点击
    private const val ACTION_TYPE_EXPOSURE = 3  // 曝光

    // 业务场景常量
    const val SCENE_BUBBLE = 1      // 气泡
    /**
     * Scene is the second half of the memory key and a column of every row, and no method here
     * checks its range, so any Int is accepted.
     */
    const val SCENE_FLOATING_AD = 2 // 悬浮广告
    const val SCENE_NPS = 3         // NPS

    // 关闭行为逻辑常量
    // 注意：默认值为 CLOSE_LOGIC_NOT_THIS_TIME（本次关闭不再展示）
    const val CLOSE_LOGIC_DISAPPEAR = 1      // 关闭后不再展示
    const val CLOSE_LOGIC_NOT_TODAY = 2       // 关闭后当天不再展示
    /**
     * Only this value makes shouldShow consult the in-memory set; with 1 or 2 the memory entry
     * that recordClose adds is ignored and the stored rows decide.
     */
    const val CLOSE_LOGIC_NOT_THIS_TIME = 3   // 本次关闭不再展示（默认值）

    // 点击行为逻辑常量
    // 注意：默认值为 CLICK_LOGIC_ALWAYS（总是展示）
    const val CLICK_LOGIC_DISAPPEAR = 1      // 点击后不再展示
    const val CLICK_LOGIC_NOT_TODAY = 2      // 点击后当天不再展示
    /**
     * Any clickLogic other than 1 or 2, including unknown values, falls through to showing, the
     * same as this one.
     */
    const val CLICK_LOGIC_ALWAYS = 3          // 点击后总是展示（默认值）

    /**
     * 获取数据库实例
     */
    private fun getDatabase(): FrequencyDatabase {
        // Runs on every check and every record call, each time resolving the database from the
        // context supplied by ContextGetterUtils.
        return FrequencyDatabase.getInstance(ContextGetterUtils.getContext())
    }

    /**
     * 判断是否应该展示媒资
     *
     * @param id 媒资ID或资源ID
     * @param scene 业务场景：1-气泡 2-悬浮广告 3-NPS
     * @param config 频控配置
     * @return 是否应该展示
     */
    suspend fun shouldShow(
        id: Long,
        scene: Int,
        config: FrequencyConfig?
    ): Boolean {
        // 参数校验
        if (!validateParams(id, config)) {
            // A bad id or a null config hides the item, whereas a database failure later on lets
            // it show.
            return false
        }

        // config 已经保证不为 null，使用 !! 操作符
        val nonNullConfig = config!!

        // 检查本次关闭限制（内存）
        if (!checkNotThisTimeClose(id, scene, nonNullConfig)) {
            // The memory check comes before any database access, so a close in this process blocks
            // at once, even before its row insert has finished.
            return false
        }

        // 检查数据库相关逻辑（行为逻辑和时间窗口）
        return checkShouldShowInDatabase(id, scene, nonNullConfig)
    }

    /**
     * 校验参数
     *
     * @param id 媒资ID或资源ID
     * @param config 频控配置
     * @return 参数是否有效
     */
    private fun validateParams(id: Long, config: FrequencyConfig?): Boolean {
        // Zero and negative ids are both rejected; for example id = 0 logs a warning and returns
        // false.
        if (id <= 0 || config == null) {
            LogUtils.w(TAG, "shouldShow: invalid id = $id or config is null")
            return false
        }
        return true
    }

    /**
     * 检查是否本次关闭不再展示
     *
     * @param id 媒资ID或资源ID
     * @param scene 业务场景
     * @param config 频控配置
     * @return 是否应该展示（true 表示应该展示，false 表示不应该展示）
     */
    private fun checkNotThisTimeClose(
        id: Long,
        scene: Int,
        config: FrequencyConfig
    ): Boolean {
        // 如果关闭时不是本次关闭，直接返回 true（应该展示）
        if (CLOSE_LOGIC_NOT_THIS_TIME != config.closeLogic) {
            // For closeLogic 1 or 2 the set is skipped entirely, even though recordClose always
            // adds to it.
            return true
        }
        // Locks the same set object that recordClose locks, because recordClose may add to it from
        // another thread while this reads.
        synchronized(notThisTimeClosedIds) {
            // Pair equality compares both the id and the scene, so the same id closed under scene
            // 1 is not blocked under scene 2.
            if (notThisTimeClosedIds.contains(Pair(id, scene))) {
                LogUtils.i(TAG, "shouldShow: closeLogic=NOT_THIS_TIME, id=$id scene=$scene found in memory, return false")
                return false
            }
        }
        return true
    }

    /**
     * 从数据库查询记录
     *
     * @param dao FloatingAdFrequencyRecordDao
     * @param id 媒资ID或资源ID
     * @param scene 业务场景
     * @return Pair<最新关闭记录, 最新点击记录>
     */
    private fun fetchRecords(
        dao: FloatingAdFrequencyRecordDao,
        id: Long,
        scene: Int
    ): Pair<FloatingAdFrequencyRecord?, FloatingAdFrequencyRecord?> {
        // One row per type is enough for the rules that follow, since DISAPPEAR blocks on any row
        // and NOT_TODAY needs only the newest one; a null result means nothing of that type was
        // recorded.
        val latestClose = dao.getLatestRecord(id, scene, ACTION_TYPE_CLOSE)
        val latestClick = dao.getLatestRecord(id, scene, ACTION_TYPE_CLICK)
        return Pair(latestClose, latestClick)
    }

    /**
     * 检查行为逻辑（关闭和点击）
     *
     * @param records Pair<最新关闭记录, 最新点击记录>
     * @param config 频控配置
     * @return 是否应该展示
     */
    private fun checkBehaviorLogic(
        records: Pair<FloatingAdFrequencyRecord?, FloatingAdFrequencyRecord?>,
        config: FrequencyConfig
    ): Boolean {
        val (latestClose, latestClick) = records

        // 分别检查关闭和点击逻辑，满足任一即不展示
        if (latestClose != null && !checkCloseLogic(latestClose, config)) {
            return false
        }

        if (latestClick != null && !checkClickLogic(latestClick, config)) {
            return false
        }

        return true
    }

    /**
     * 检查关闭行为逻辑
     *
     * @param closeRecord 最新关闭记录
     * @param config 频控配置
     * @return 是否应该展示（true 表示应该展示，false 表示不应该展示）
     */
    private fun checkCloseLogic(
        closeRecord: FloatingAdFrequencyRecord,
        config: FrequencyConfig
    ): Boolean {
        // Values outside 1 to 3 match no branch and return true.
        when (config.closeLogic) {
            CLOSE_LOGIC_DISAPPEAR -> {
                // 关闭后不再展示
                LogUtils.i(TAG, "shouldShow: close record exists, closeLogic=DISAPPEAR, return false")
                return false
            }
            CLOSE_LOGIC_NOT_TODAY -> {
                // 关闭后当天不再展示
                if (isSameDay(closeRecord.timestamp, System.currentTimeMillis())) {
                    LogUtils.i(TAG, "shouldShow: close record exists, closeLogic=NOT_TODAY, closed today, return false")
                    return false
                }
            }
            // This rule is enforced from memory by checkNotThisTimeClose, so under it stored close
            // rows never block.
            CLOSE_LOGIC_NOT_THIS_TIME -> {
                // 本次关闭不再展示
                // 默认值，不需要检查
            }
        }
        return true
    }

    /**
     * 检查点击行为逻辑
     *
     * @param clickRecord 最新点击记录
     * @param config 频控配置
     * @return 是否应该展示（true 表示应该展示，false 表示不应该展示）
     */
    private fun checkClickLogic(
        clickRecord: FloatingAdFrequencyRecord,
        config: FrequencyConfig
    ): Boolean {
        when (config.clickLogic) {
            CLICK_LOGIC_DISAPPEAR -> {
                // 点击后不再展示
                LogUtils.i(TAG, "shouldShow: click record exists, clickLogic=DISAPPEAR, return false")
                return false
            }
            CLICK_LOGIC_NOT_TODAY -> {
                // 点击后当天不再展示
                if (isSameDay(clickRecord.timestamp, System.currentTimeMillis())) {
                    LogUtils.i(TAG, "shouldShow: click record exists, clickLogic=NOT_TODAY, clicked today, return false")
                    return false
                }
            }
            CLICK_LOGIC_ALWAYS -> {
                // 点击后总是展示
                // 不需要阻止展示
            }
        }
        return true
    }

    /**
     * 检查频控窗口（frequencyControlLimit）
     *
     * @param dao FloatingAdFrequencyRecordDao
     * @param id 媒资ID或资源ID
     * @param scene 业务场景
     * @param config 频控配置
     * @return 是否应该展示（true 表示应该展示，false 表示不应该展示）
     */
    private fun checkFrequencyControlLimits(
        dao: FloatingAdFrequencyRecordDao,
        id: Long,
        scene: Int,
        config: FrequencyConfig
    ): Boolean {
        // 检查频控窗口（frequencyControlLimit），frequencyControl > 0 且 frequencyControlLimit 不为空时生效
        if (config.frequencyControl <= 0 || config.frequencyControlLimit.isNullOrEmpty()) {
            return true
        }

        val now = System.currentTimeMillis()
        // 按天数排序，逐个检查
        val sortedLimits = config.frequencyControlLimit!!.toList().sortedBy { it.first }

        for ((days, limit) in sortedLimits) {
            val startTime = getStartTimeForFrequencyControl(days, now)
            // Counts exposures between the window start and now. For example, with {1: 3, 30: 6},
            // three exposures today give 3 >= 3 at days = 1, and the result is false.
            val exposureCount = dao.getExposureCount(id, scene, startTime, now)
            // The comparison is >=, so if an exposure is recorded on each display, a limit of 3
            // allows three displays and a limit of 0 blocks every one.
            if (exposureCount >= limit) {
                LogUtils.i(TAG, "shouldShow: frequencyControl limit reached for days=$days, " +
                    "exposureCount=$exposureCount, limit=$limit, return false")
                return false
            }
            LogUtils.i(TAG, "shouldShow: frequencyControl check passed for days=$days, " +
                "exposureCount=$exposureCount, limit=$limit, continue checking next window")
        }

        LogUtils.i(TAG, "shouldShow: all frequencyControl windows check passed, return true")
        return true
    }

    /**
     * 检查数据库相关逻辑（行为逻辑和时间窗口）
     *
     * @param id 媒资ID或资源ID
     * @param scene 业务场景
     * @param config 频控配置
     * @return 是否应该展示
     */
    private suspend fun checkShouldShowInDatabase(
        id: Long,
        scene: Int,
        config: FrequencyConfig
    ): Boolean = withContext(Dispatchers.IO) {
        // Any exception in the database path returns true, so a broken database shows the item
        // without applying the behaviour or window checks.
        try {
            // The DAO is fetched inside the IO context, so every query below runs off the caller's
            // thread.
            val dao = getDatabase().floatingAdFrequencyRecordDao()

            // 1. 从数据库查询记录
            val records = fetchRecords(dao, id, scene)

            // 2. 检查行为逻辑（关闭和点击）
            if (!checkBehaviorLogic(records, config)) {
                return@withContext false
            }

            // 3. 检查频控窗口（frequencyControlLimit）
            if (!checkFrequencyControlLimits(dao, id, scene, config)) {
                return@withContext false
            }

            LogUtils.i(TAG, "shouldShow: all checks passed, return true")
            return@withContext true
        } catch (e: Exception) {
            LogUtils.e(TAG, "shouldShow error: ${e.message}")
            // This fail-open result differs from the false returned for invalid input.
            return@withContext true
        }
    }

    /**
     * 记录曝光
     *
     * @param id 媒资ID或资源ID
     * @param scene 业务场景
     */
    fun recordExposure(id: Long, scene: Int) {
        // Only the id is validated here; any scene value is stored as given.
        if (id <= 0) {
            LogUtils.w(TAG, "recordExposure: invalid id = $id")
            return
        }

        // A new scope with no parent job is created on each call, so this method returns before
        // the insert, and the insert is not cancelled with the caller.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // timestamp and createdAt come from two separate clock reads and can differ by a
                // millisecond; shouldShow reads only timestamp.
                val record = FloatingAdFrequencyRecord(
                    componentId = id,
                    scene = scene,
                    actionType = ACTION_TYPE_EXPOSURE,
                    timestamp = System.currentTimeMillis(),
                    createdAt = System.currentTimeMillis()
                )
                getDatabase().floatingAdFrequencyRecordDao().insert(record)
                LogUtils.i(TAG, "recordExposure: success, id = $id, scene = $scene")
            } catch (e: Exception) {
                LogUtils.e(TAG, "recordExposure error: ${e.message}")
            }
        }
    }

    /**
     * 记录关闭
     *
     * @param id 媒资ID或资源ID
     * @param scene 业务场景
     */
    fun recordClose(id: Long, scene: Int) {
        if (id <= 0) {
            LogUtils.w(TAG, "recordClose: invalid id = $id")
            return
        }

        // 记录到内存（用于本次关闭不再展示）
        // 无论 closeLogic 是什么值，都记录到内存，这样可以同时支持多个限制
        synchronized(notThisTimeClosedIds) {
            // The pair is added before the insert is launched and whatever the closeLogic, so a
            // later shouldShow under logic 3 is blocked even if the database write fails.
            notThisTimeClosedIds.add(Pair(id, scene))
        }
        LogUtils.i(TAG, "recordClose: added to memory, id = $id, scene = $scene")

        // The close row is what closeLogic 1 and 2 check, and it is written asynchronously as for
        // exposures.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val record = FloatingAdFrequencyRecord(
                    componentId = id,
                    scene = scene,
                    actionType = ACTION_TYPE_CLOSE,
                    timestamp = System.currentTimeMillis(),
                    createdAt = System.currentTimeMillis()
                )
                getDatabase().floatingAdFrequencyRecordDao().insert(record)

                LogUtils.i(TAG, "recordClose: success, id = $id, scene = $scene")
            } catch (e: Exception) {
                LogUtils.e(TAG, "recordClose error: ${e.message}")
            }
        }
    }

    /**
     * 记录点击
     *
     * @param id 媒资ID或资源ID
     * @param scene 业务场景
     */
    fun recordClick(id: Long, scene: Int) {
        if (id <= 0) {
            LogUtils.w(TAG, "recordClick: invalid id = $id")
            return
        }

        // A click changes no memory state; only the stored row affects later clickLogic checks.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val record = FloatingAdFrequencyRecord(
                    componentId = id,
                    scene = scene,
                    actionType = ACTION_TYPE_CLICK,
                    timestamp = System.currentTimeMillis(),
                    createdAt = System.currentTimeMillis()
                )
                getDatabase().floatingAdFrequencyRecordDao().insert(record)
                LogUtils.i(TAG, "recordClick: success, id = $id, scene = $scene")
            } catch (e: Exception) {
                LogUtils.e(TAG, "recordClick error: ${e.message}")
            }
        }
    }

    /**
     * 清理过期数据
     * @param maxDays 保留天数（默认30天）
     */
    fun cleanupExpiredRecords(maxDays: Int = 30) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The day count is multiplied up to seconds as an Int and then by 1000L as a Long;
                // with the default of 30 days, the cutoff is now minus 2,592,000,000 ms.
                val cutoffTime = System.currentTimeMillis() - maxDays * 24 * 60 * 60 * 1000L
                // Runs in its own fire-and-forget coroutine, so callers cannot wait for the
                // deletion to finish.
                getDatabase().floatingAdFrequencyRecordDao().deleteExpiredRecords(cutoffTime)
                LogUtils.i(TAG, "cleanupExpiredRecords: success, maxDays = $maxDays")
            } catch (e: Exception) {
                LogUtils.e(TAG, "cleanupExpiredRecords error: ${e.message}")
            }
        }
    }

    /**
     * 频控配置
     *
     * 示例：
     * {
     *   "frequencyControl": 1,
     *   "frequencyControlLimit": { "1": 3, "30": 6 },
     *   "closeLogic": 1,
     *   "clickLogic": 2
     * }
     */
    @Keep
    data class FrequencyConfig(
        // 关闭行为逻辑：1-关闭后不再展示，2-关闭后当天不再展示，3-本次关闭不再展示
        val closeLogic: Int = CLOSE_LOGIC_NOT_THIS_TIME,
        // 点击行为逻辑：1-点击后不再展示，2-点击后当天不再展示，3-总是展示
        val clickLogic: Int = CLICK_LOGIC_ALWAYS,
        // 频控开关：大于 0 时频控窗口生效
        val frequencyControl: Int = 0,
        // 频控次数限制：Map<窗口天数, 次数>，1 为自然天，其他数值为近 N 天滑动窗口
        // 例如：{ "1": 3, "30": 6 } 表示当天最多 3 次，近 30 天内最多 6 次
        val frequencyControlLimit: Map<Int, Int>? = null,
    )

    /**
     * 判断两个时间戳是否在同一天
     */
    private fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
        /**
         * Both calendars use the default time zone and locale, so the day boundary follows the
         * device settings.
         */
        val cal1 = java.util.Calendar.getInstance().apply { timeInMillis = timestamp1 }
        val cal2 = java.util.Calendar.getInstance().apply { timeInMillis = timestamp2 }
        /**
         * YEAR is compared as well, because DAY_OF_YEAR alone would match the same date in
         * different years.
         */
        return cal1.get(java.util.Calendar.YEAR) == cal2.get(java.util.Calendar.YEAR) &&
               cal1.get(java.util.Calendar.DAY_OF_YEAR) == cal2.get(java.util.Calendar.DAY_OF_YEAR)
    }

    /**
     * 计算频控窗口的起始时间
     * @param frequencyControl 窗口天数：1-自然天，其他正数-滑动窗口（天），非正数-当前时间
     * @param currentTime 当前时间
     * @return 窗口起始时间
     */
    private fun getStartTimeForFrequencyControl(frequencyControl: Int, currentTime: Long): Long {
        // Key 1 means the current calendar day, while 7 and 30 give the same result as the general
        // formula in the else branch.
        return when (frequencyControl) {
            1 -> {
                // 自然天：从当天0点开始
                val cal = java.util.Calendar.getInstance().apply {
                    timeInMillis = currentTime
                    set(java.util.Calendar.HOUR_OF_DAY, 0)
                    set(java.util.Calendar.MINUTE, 0)
                    set(java.util.Calendar.SECOND, 0)
                    set(java.util.Calendar.MILLISECOND, 0)
                }
                // For a check at 15:00, the window starts at 00:00 of the same day in the default
                // time zone, not 24 hours earlier.
                cal.timeInMillis
            }
            7 -> {
                // For example, now minus 604,800,000 ms.
                currentTime - 7L * 24 * 60 * 60 * 1000 // 近7天窗口
            }
            30 -> {
                currentTime - 30L * 24 * 60 * 60 * 1000 // 近30天窗口
            }
            else -> {
                // 其他数值：按天数计算滑动窗口
                if (frequencyControl <= 0) {
                    // A zero or negative day key makes the window start at now, so it has zero
                    // width.
                    currentTime
                } else {
                    // The product is computed as an Int up to seconds, then widened by 1000L; for
                    // example, 3 days gives now minus 259,200,000 ms.
                    currentTime - frequencyControl * 24 * 60 * 60 * 1000L
                }
            }
        }
    }
}
