/*
 * Resolves dialog priorities and per-page show limits from the "common_config" remote config and
 * falls back to built-in values. It also stores, counts and prunes dialog show records in the Room
 * database. The IDialog default priority() calls getChildTypePriority, and its ascending compareTo
 * orders lower numbers first. Config is read and parsed again on every call and is never cached,
 * so refreshConfig results apply to the next lookup.
 */
package com.heytap.store.dialogmanager.viewmodel

import com.google.gson.reflect.TypeToken
import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.dialogmanager.db.DialogDatabase
import com.heytap.store.dialogmanager.db.DialogRecord
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils

object DialogControlViewModel {

    private const val TAG = "DialogControlViewModel"
    // 弹窗配置文件名
    private const val COMMON_CONFIG_NAME = "common_config"
    // 弹窗小类型优先级key
    private const val CHILD_TYPE_PRIORITY_KEY = "CHILD_TYPE_PRIORITY"
    // 限制弹窗次数key
    private const val DIALOG_COUNT_LIMIT_KEY = "DIALOG_COUNT_LIMIT"

    /**
     * Both fields are set once in init through the router; if the service is missing they stay
     * null and every config read returns its default.
     */
    private var configService: IConfigService? = null
    private var configViewModel: IConfigViewModel? = null

    // 弹窗优先级
    private val priorityMap = mutableMapOf<String, Int>()

    /**
     * Runs once, when the object is first accessed.
     */
    init {
        configService = HTAliasRouter.getInstance().navigation(IConfigService::class.java)
        configViewModel = configService?.configViewModel

        // Built-in ranks: lower sorts first, so "splashAd" (0) comes before "notDetention" (8).
        priorityMap["splashAd"] = 0
        priorityMap["upgrade"] = 1
        priorityMap["private"] = 2
        priorityMap["recognition"] = 3
        priorityMap["msgSwitch"] = 4
        priorityMap["birthday"] = 5
        priorityMap["newcomer"] = 6
        priorityMap["operation"] = 7
        priorityMap["notDetention"] = 8
    }

    /**
     * 功能：获取字符串配置值
     * 使用注意：
     * 1、取不到时返回默认值
     */
    private fun getConfigString(key: String, defaultString: String): String {
        // A null service and a null config value both yield the default.
        return configService?.getStringConfig(COMMON_CONFIG_NAME, key, defaultString) ?: defaultString
    }

    /**
     * 删除30天以前的弹窗记录
     * */
    fun deleteOldRecords() {
        // 删除30天以前的弹窗记录
        val threshold = System.currentTimeMillis() - (30L * 24 * 60 * 60 * 1000)

        // Failures are logged and swallowed, so pruning never throws to the caller.
        try {
            val db = DialogDatabase.getDatabase(ContextGetterUtils.getContext())
            db.getDialogRecordDao().deleteBefore(threshold)
        } catch (e: Exception) {
            LogUtils.e(TAG, "deleteOldRecords error: ${e.message}")
        }
    }

    /**
     * 功能：获取弹窗优先级
     * 使用注意：
     * 1、从配置文件中取，没有的使用内置值
     * 2、如果仍没有，使用默认值
     */
    fun getChildTypePriority(childType: String): Int {
        // The default is an empty string, so missing config leads to parsing "" and falls back to
        // built-in priorities.
        val childTypePriorityRestult = getConfigString(CHILD_TYPE_PRIORITY_KEY, "")
        var childTypePriorityMap: Map<String, Int>? = null
        var priorityResult: Int?
        try {
            // TypeToken keeps the generic Map<String, Int> type for Gson at runtime.
            val mapType = object : TypeToken<Map<String, Int>>() {}.type
            childTypePriorityMap = GsonUtils.fromJson(childTypePriorityRestult, mapType)
        } catch (e: Exception) {
            LogUtils.w(TAG, "getChildTypePriority, e:${e.message}")
        }
        // A config entry overrides the built-in one. For example, config {"upgrade":9} gives
        // "upgrade" the rank 9, "birthday" keeps its built-in 5, and an unknown type gets 99.
        if (childTypePriorityMap != null && childTypePriorityMap.containsKey(childType) && childTypePriorityMap[childType] != null) {
            priorityResult = childTypePriorityMap[childType]
        } else {
            priorityResult = priorityMap[childType]
        }
        if (priorityResult == null) {
            // 99 is above every built-in rank, so unlisted types sort last.
            priorityResult = 99
        }
        return priorityResult
    }

    /**
     * 功能：获取弹窗优先级Map
     */
    fun getPriorityMap(): Map<String, Int> {
        // Returns the built-in map only, without config overrides, through a read-only view of the
        // live map.
        return priorityMap
    }

    /**
     * 功能：获取配置：限制弹窗次数
     */
    fun getPageParentTypeShowLimitCount(page: String, parentType: String): Map<Int, Int>? {
        // Expected JSON shape is page → parentType → an object with integer keys and integer
        // values.
        val pageParentTypeShowLimitCountResult = getConfigString(DIALOG_COUNT_LIMIT_KEY, "")
        var pageParentTypeShowLimitCountMap: Map<String, Map<String, Map<Int, Int>>>? = null
        var limitCountmap: Map<Int, Int>? = null
        try {
            val mapType = object : TypeToken<Map<String, Map<String, Map<Int, Int>>>>() {}.type
            pageParentTypeShowLimitCountMap = GsonUtils.fromJson(pageParentTypeShowLimitCountResult, mapType)
        } catch (e: Exception) {
            LogUtils.w(TAG, "getPageParentTypeShowLimitCount, e:${e.message}")
        }
        // Exact-key lookup with no wildcard fallback; null when config is absent, fails to parse,
        // or lacks the page or parentType.
        limitCountmap = pageParentTypeShowLimitCountMap?.get(page)?.get(parentType)
        LogUtils.d(TAG, "getPageParentTypeShowLimitCount, page:${page}, parentType:${parentType}, limitCountMap:${limitCountmap}")
        return limitCountmap
    }

    /**
     * 功能：查询指定时间内，符合条件的记录数量
     * 使用注意：
     * 1、period<=0时，直接返回0
     *    period>0时，表示查询周期，单位是天
     * 2、NULL表示通配符，可以匹配到所有内容
     * */
    suspend fun getShowedCountFromDB(page: String, parentType: String, period: Int): Int {
        // A period of 0 or less counts nothing, so no database query is made.
        if (period <= 0) {
            LogUtils.w(TAG, "Invalid period: $period")
            return 0
        }

        // The first three products are Int; multiplying by 1000L makes the result Long. For
        // example, period 7 gives a start time 604,800,000 ms ago.
        val startTime = System.currentTimeMillis() - (period * 24 * 60 * 60 * 1000L)
        // 全部页面、全部大类型时传null表示通配符
        val queryPage = if (page == "all_page") null else page
        val queryParentType = if (parentType == "all_type") null else parentType

        var count = 0
        // The query runs on the caller's thread with no dispatcher switch; any error is logged and
        // counted as 0 shows.
        try {
            val db = DialogDatabase.getDatabase(ContextGetterUtils.getContext())
            count = db.getDialogRecordDao().countRecords(
                queryPage = queryPage,
                queryParentType = queryParentType,
                startTime = startTime
            )
        } catch (e: Exception) {
            LogUtils.e(TAG, "getShowedCountFromDB error:${e.message}")
            count = 0
        }
        return count
    }

    /**
     * 插入弹窗记录
     * */
    suspend fun insertDialogRecord(record: DialogRecord) {
        // Insert errors are logged and swallowed, so a failed write leaves later counts lower than
        // actual.
        try {
            val db = DialogDatabase.getDatabase(ContextGetterUtils.getContext())
            db.getDialogRecordDao().insertRecord(record)
        } catch (e: Exception) {
            LogUtils.e(TAG, "insertDialogRecord error: ${e.message}")
        }
    }

    /**
     * 重新请求配置数据
     */
    fun refreshConfig() {
        // 重新请求common_config配置
        configViewModel?.requestConfig(COMMON_CONFIG_NAME)
    }
}
