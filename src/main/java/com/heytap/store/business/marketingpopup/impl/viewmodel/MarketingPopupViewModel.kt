/*
 * Decides which marketing popup rules apply to a page and when to show them. Rules come from
 * MarketingRulesRepository, or from a preview request, and updateRules sorts them by trigger type
 * into enterRules and leaveRules, keyed by rule id. On page entry, handleSceneEnterPopup takes the
 * first enter rule that matches the path and parameters. It either checks that rule at once or
 * registers a stay-time listener, which the one-second countdown timer drives. On page exit,
 * handleSceneLeavePopup checks the first matching leave rule. handleRuleIfValid applies count,
 * expiry and interval checks against stored popup records, reports the result and calls back on
 * success; rules must be loaded first, and startTiming must run for listeners to fire.
 */
package com.heytap.store.business.marketingpopup.impl.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.heytap.store.base.core.util.CountDownTimerUtil
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.base.core.util.deeplink.UrlParse
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.core.util.request
import com.heytap.store.business.marketingpopup.impl.constant.MarketingPopupConstant
import com.heytap.store.business.marketingpopup.impl.model.bean.MarketingPopupRuleListBean
import com.heytap.store.business.marketingpopup.impl.model.bean.OriginResponseData
import com.heytap.store.business.marketingpopup.impl.model.bean.Rule
import com.heytap.store.business.marketingpopup.impl.model.bean.TriggerTimeConfig
import com.heytap.store.business.marketingpopup.impl.report.MarketingPopupReportUtil
import com.heytap.store.business.marketingpopup.impl.repository.MarketingRulesRepository
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.store.tool.preview.PreViewOperateManager
import org.json.JSONObject

/**
 * 营销弹窗规则处理
 */
class MarketingPopupViewModel : BaseViewModel() {
    private val mLogTag = MarketingPopupConstant.prefix + javaClass.simpleName

    //页面停留时长监听
    private val mStayTimeListeners = mutableMapOf<String, StayTimeListener>()

    /**
     * Holds both the network queries and the stored popup records that feed the count and interval
     * checks below.
     */
    private val mRulesRepository: MarketingRulesRepository = MarketingRulesRepository()

    //营销规则响应
    val rulesLiveData = MutableLiveData<Any>()

    //营销规则
    var ruleListBean: MarketingPopupRuleListBean? = null


    /**
     * Supplies the last popup time that handleRuleIfValid subtracts from the current time for its
     * interval check.
     */
    private fun getRuleLastPopupTime(ruleId: Int): Long {
        val result = mRulesRepository.getRuleLastPopupTime(ruleId)
        LogUtils.d(mLogTag, "getRuleLastPopupTime, ruleId:$ruleId, ruleLastPopupTime:$result. ")
        return result
    }

    /**
     * Picks the period counter matching the rule's frequency type. Any other type yields 0, so the
     * count check then passes whenever the configured time limit is above zero.
     */
    private fun getRulePopupedCount(frequencyType: String, ruleId: Int): Int {
        val result = when (frequencyType) {
            "day" -> {
                mRulesRepository.getTodayPopupCount(ruleId)
            }

            "week" -> {
                mRulesRepository.getWeekPopupCount(ruleId)
            }

            "month" -> {
                mRulesRepository.getMonthPopupCount(ruleId)
            }

            else -> {
                0
            }
        }
        LogUtils.d(mLogTag, "getRulePopupedCount, ruleId:$ruleId, frequencyType:$frequencyType. count:$result")
        return result
    }

    /**
     * Returns isContainKey unchanged except for the contentTag key on the post detail path. There
     * the page value is parsed as a JSON string array, and the result is true if any tag is in
     * valueList. For example, value ["a","b"] with valueList [b, c] gives true. A parse exception
     * keeps isContainKey.
     */
    private fun matchPostDetailTag(pageRouterPath: String, key: String, value: String?, isContainKey: Boolean, valueList: List<String>): Boolean {
        var result = isContainKey
        //帖子详情 需要特殊处理
        if (pageRouterPath == "/app/community/article/detail" && key == "contentTag") {
            // A TypeToken subclass keeps the generic List<String> type so Gson can parse into it.
            val type = object : TypeToken<List<String>>() {}.type
            try {
                val tagList = GsonUtils.fromJsonByType(value, type) as List<String>?
                result = tagList != null && hasAnyMatchingValue(valueList, tagList)
            } catch (e: Exception) {
                LogUtils.w(mLogTag, "handlePostDetail, e:" + e.message)
            }
        }
        return result
    }

    /**
     * Returns true when a request is issued or preview delivery is scheduled. Returns false when
     * throttled, when the API cannot be reached, or when preview is active with no preview rules.
     * The rules themselves arrive asynchronously through updateRules and the callback.
     */
    fun getMarketingPopupRules(sceneCodeList: List<String>?, checkInterval: Boolean, postValue: Boolean, callback: RequestRulesCallback?): Boolean {
        val preViewOperateManager = PreViewOperateManager
        LogUtils.d(
            mLogTag,
            "getMarketingPopupRulesList, begin!  checkInterval：$checkInterval, postValue:$postValue, isPreView: ${preViewOperateManager.isPreViewSelected()}, isScanPreview: ${preViewOperateManager.isPreViewActive()}, PreviewTime: ${preViewOperateManager.getPreviewTime()}, PreviewTime: ${TimeUtil.getDetailTime(preViewOperateManager.getPreviewTime())}"
        )
        // The value is in seconds, so it is multiplied by 1000 below. For example, with 300 and a
        // previous request 100 s ago, a throttled call returns false.
        val checkTime = MarketingPopupConfigViewModel.getAppUpdateTime()
        var isCheckInterval = checkInterval
        //预览状态 不需要校验请求间隔时间
        if (preViewOperateManager.isPreViewSelected() || preViewOperateManager.isPreViewActive()) {
            isCheckInterval = false
        }
        //主动触发请求&& 是查询查询
        if (postValue && isCheckInterval && System.currentTimeMillis() - lastRequestTime < checkTime * 1000) {
            LogUtils.d(mLogTag, "getMarketingPopupRulesList, do not request! because interval < $checkTime,")
            return false
        }
        // Touching the API property acts as a readiness probe. On an exception the call returns
        // before lastRequestTime is updated.
        try {
            mRulesRepository.marketingPopupApi
        } catch (e: Exception) {
            LogUtils.e(mLogTag, "RetrofitManager not init! msg:" + e.message)
            return false
        }
        // Stamped before the response arrives, so a failed request still counts toward the
        // throttle interval.
        lastRequestTime = System.currentTimeMillis()


        var observable = mRulesRepository.queryOriginData(sceneCodeList)

        // In active preview, no network request is made; the rules fetched earlier by
        // getPreviewMarketingPopupRule are replayed.
        if (preViewOperateManager.isPreViewActive()) {
            // 预览回调
            if (previewRuleListBean == null) {
                return false
            } else {
                // 需要延后执行，否则弹窗时可能有页面未完成初始化
                postDelayed(500) {
                    updateRules(previewRuleListBean, postValue, callback)
                    // Turns the preview enabled flag off once the preview rules have been applied.
                    PreViewOperateManager.setPreViewEnabledFlag(false)
                }
                return true
            }
        } else if (preViewOperateManager.isPreViewSelected()) {
            // 预览请求
            observable = mRulesRepository.queryRules(sceneCodeList, null, preViewOperateManager.getPreviewTime())
        }

        // On failure the error is only logged, so the rule maps keep their previous contents.
        observable.map { it }.request(null, {
            LogUtils.e(mLogTag, "getMarketingPopupRulesList, onFail! msg:" + it.message)
        }, { originResponseData: OriginResponseData ->
            val data = originResponseData.data

            // The raw data is posted before parsing, so observers receive it even if the
            // conversion below throws.
            rulesLiveData.value = data
            try {
                // A JSON round trip turns the untyped response data into
                // MarketingPopupRuleListBean.
                val ruleList = GsonUtils.fromJson(GsonUtils.toJson(data), MarketingPopupRuleListBean::class.java)
                LogUtils.d(mLogTag, "getMarketingPopupRulesList, onSuccess! ruleList size ：${ruleList?.ruleList?.size}")
                updateRules(ruleList, postValue, callback)
            } catch (e: Exception) {
                LogUtils.e(mLogTag, "getMarketingPopupRulesList, onException：${e.message}")
            }
        })

        return true
    }

    /**
     * Builds the key for stay-time listeners from the current path and parameters. For example, /a
     * with {id=1, x=2} gives "/a?id=1&x=2", and a null path gives "". If the page fields change
     * between registration and a tick, the listener is no longer found.
     */
    private fun buildPageKey(): String {
        return currentPagePath?.let { path ->
            val query = currentPageParams?.map { "${it.key}=${it.value}" }?.joinToString("&")
            if (!query.isNullOrEmpty()) "$path?$query" else path
        } ?: ""
    }

    fun onStayTimeUpdated(ruleId: Long) {


    }

    //记录当前页面停留时间
    private var currentSceneStayedTime = 0L

    /**
     * Ten minutes in milliseconds; stays longer than this are not measured because the timer
     * finishes.
     */
    val maxStayTime = 10 * 60 * 1000L
    /**
     * Ticks every 1000 ms, and each tick converts the elapsed time into whole seconds of stay.
     */
    private val countDownTimer = CountDownTimerUtil(maxStayTime, 1000, object : CountDownTimerUtil.OnCounterDownListener {
        fun onTick(remainingMillisUntilFinished: Long) {
            // For example, 595000 ms remaining gives (600000 - 595000) / 1000 = 5 seconds.
            currentSceneStayedTime = (maxStayTime - remainingMillisUntilFinished) / 1000
            // Only the listener registered under the current page key is notified.
            mStayTimeListeners[buildPageKey()]?.onStayTimeUpdated(currentSceneStayedTime)
        }

        override fun onCountDownStart() {}

        override fun onCountDownTick(remainingMillisUntilFinished: Long) {
            // 根据剩余的毫秒数处理倒计时事件
            onTick(remainingMillisUntilFinished)
        }

        // Nothing happens on finish, so the stay time keeps the value from the last tick.
        override fun onCountDownFinish() {
            // 当倒计时结束时执行的方法
        }
    })

    /**
     * Called on every page entry so that stay time is measured from that entry.
     */
    fun resetCurrentSceneStayedTime() {
        currentSceneStayedTime = 0
    }


    // 当前页面路径
    var currentPagePath: String? = null
    /**
     * Set together with currentPagePath in handleSceneEnterPopup, as a copy of the caller's map.
     */
    var currentPageParams: Map<String, String>? = null

    /**
     * 规则id -> 规则
     * 保存进入页面规则  enterPageRule
     */
    val enterRules = mutableMapOf<Int, Rule>()

    /**
     * 规则id -> 规则
     * 离开页面规则  retentionRule
     */
    val leaveRules = mutableMapOf<Int, Rule>()


    /**
     * 判断规则的触发时机：
     * 1、进入场景
     * 2、离开场景触发
     */
    private fun isEnterTriggerType(type: Int?): Boolean {
        // Rules whose trigger type matches neither enter nor leave are not stored by updateRules.
        return type == TriggerTimeConfig.enterPage
    }

    private fun isLeaveTriggerType(type: Int?): Boolean {
        return type == TriggerTimeConfig.leavePage
    }

    //上次查询时间，避免频繁查询
    private var lastRequestTime: Long = 0

    // 预览请求的规则
    var previewRuleListBean: MarketingPopupRuleListBean? = null

    /**
     * Parses ruleId, timeStamp and sceneUrl from the link and fetches those rules into
     * previewRuleListBean. The callback gets {"url": sceneUrl} on failure, success or parse
     * exception. It is not called when a parameter returns early as non-numeric.
     */
    fun getPreviewMarketingPopupRule(url: String, callback: ((JSONObject) -> Unit)? = null) {
        // 解析参数
        val params = UrlParse().getUrlParams(url)
        // A link with a non-numeric ruleId or timeStamp is ignored.
        val ruleId = params["ruleId"]?.let { it.toIntOrNull() ?: return }
        // A missing timeStamp passes null to the query; only a present non-numeric value aborts.
        val timeStamp = params["timeStamp"]?.let { it.toLongOrNull() ?: return }
        // A missing sceneUrl becomes an empty url in the callback object.
        val uri = params["sceneUrl"]?.run { this } ?: ""

        // 创建一个 JSONObject 来存储处理后的 URL
        val resObj = JSONObject()
        resObj.put("url", uri)

        // 重置预览规则
        previewRuleListBean = null

        // Queries by rule id and time only, with no scene codes.
        val observable = mRulesRepository.queryRules(null, ruleId, timeStamp)
        observable.map { it }.request(null, {
            LogUtils.e(mLogTag, "getPreviewMarketingPopupRule, onFail! msg:" + it.message)
            callback?.invoke(resObj)
        }, { originResponseData: OriginResponseData ->
            val data = originResponseData.data
            rulesLiveData.value = data
            try {
                val ruleList = GsonUtils.fromJson(GsonUtils.toJson(data), MarketingPopupRuleListBean::class.java)
                LogUtils.d(mLogTag, "getPreviewMarketingPopupRule, onSuccess! ruleList size ：${ruleList?.ruleList?.size}")

                previewRuleListBean = ruleList
                callback?.invoke(resObj)
            } catch (e: Exception) {
                LogUtils.e(mLogTag, "getPreviewMarketingPopupRule, onException：${e.message}")
                callback?.invoke(resObj)
            }
        })
    }


    /**
     * Cancelling before starting restarts the countdown from its full length, so elapsed stay
     * counts from zero again.
     */
    fun startTiming() {
        LogUtils.d(mLogTag, "startTiming")
        countDownTimer.cancel()
        countDownTimer.start()
    }

    /**
     * Stops further ticks; registered stay-time listeners remain in the map.
     */
    fun cancelTiming() {
        LogUtils.d(mLogTag, "cancelTiming")
        countDownTimer.cancel()
    }

    /**
     * A null rule returns false without a callback. A rule is valid when its popup count is below
     * the limit, the current time is at or before expiredTime, and more than the interval in hours
     * has passed since its last popup. Every non-null rule is reported as hit, a failed one is
     * also reported with a reason, and only a valid one reaches onRuleHandled.
     */
    fun handleRuleIfValid(pageRouterPath: String, pageRouterParam: Map<String, String>?, ruleItem: Rule?, handleSceneRulesCallback: HandleSceneRulesCallback): Boolean {
        var result = false
        //规则id
        ruleItem?.let {

            val id = ruleItem.ruleId
            val triggerTime = ruleItem.triggerTimeConfig.type
            //校验规则有效性  合法有效
            val frequencyConfigInfo = ruleItem.frequencyConfigInfo
            val frequencyType = frequencyConfigInfo.type
            //已弹出次数
            val ruleCount = getRulePopupedCount(frequencyType, id)
            // For example, a limit of 3 passes with 2 popups so far and fails with 3.
            var isCountValid = ruleCount < frequencyConfigInfo.time
            //时间校验
            val triggerEndTime = ruleItem.expiredTime
            var isTimeValid = System.currentTimeMillis() <= triggerEndTime
            //间隔时间校验（小时）
            val specificInterval = frequencyConfigInfo.interval
            val lastUpdateTime = getRuleLastPopupTime(ruleItem.ruleId)
            // The interval is in hours; 24 becomes 24 * 60 * 60 * 1000 = 86,400,000 ms.
            var isIntervalValid = System.currentTimeMillis() - lastUpdateTime > specificInterval * 60L * 60 * 1000

            if (ruleItem.needCheck) {
                LogUtils.w(mLogTag, "checkRuleValid, needCheck，ruleItem:$ruleItem")
            }
            //预览状态 不需要校验弹出次数
            if (PreViewOperateManager.isPreViewSelected()) {
                isCountValid = true
            }
            LogUtils.d(mLogTag, "checkRuleValid, pageRouterPath:$pageRouterPath, mCurrentPageRouterPath:$currentPagePath; " + " pageRouterParam:$pageRouterParam, mCurrentPageRouterParam:$currentPageParams")
            val isRuleValid = isCountValid && isTimeValid && isIntervalValid
            LogUtils.d(
                mLogTag,
                "checkRuleValid, ruleId:${ruleItem.ruleId}, checkValid: isRuleValid:$isRuleValid ! \n " + "checkDetail: isCountValid:$isCountValid; isTimeValid:$isTimeValid; isIntervalValid:$isIntervalValid."
            )
            // Uses the parameters recorded by filterTargetSceneRules. A null map gives the string
            // "null".
            val params = ruleItem.checkedSceneInfo.checkedSceneVauleMap?.let { JSONObject(it) }.toString()
            // The hit report is sent before validity is known, for every non-null rule.
            MarketingPopupReportUtil.reportHitRule(id.toString(), pageRouterPath, params)
            result = if (isRuleValid) {
                true
            } else {
                result = false
                // The reason names the first failing check, in the order count, expiry, interval.
                val unHitReason = if (!isCountValid) {
                    "未达到频控要求"
                } else if (!isTimeValid) {
                    "未达到有效期"
                } else if (!isIntervalValid) {
                    "未达到间隔要求"
                } else {
                    ""
                }
                MarketingPopupReportUtil.reportNotAlert(id.toString(), pageRouterPath, params, unHitReason)
                result
            }
        }
        //回调结果
        if (result && ruleItem != null) {
            handleSceneRulesCallback.onRuleHandled(ruleItem)
        }
        return result
    }

    /**
     * 清理失效规则记录
     */
    fun clearRepositoryRules() {
        // Removes stored popup records the repository treats as outdated.
        mRulesRepository.deleteOldRecords()
    }

    /**
     * 保存记录弹窗状态
     */
    fun saveRulePoppedStatus(rule: Rule?) {
        LogUtils.d(mLogTag, "saveRulePoppedStatus, rule:$rule.")
        // A null rule is ignored. The saved status feeds later count and last-popup-time checks.
        rule?.let { mRulesRepository.saveRuleStatus(it) }
    }

    /**
     * 更新营销规则
     */
    fun updateRules(ruleList: MarketingPopupRuleListBean?, postValue: Boolean, callback: RequestRulesCallback?) {
        // Both maps are emptied first so that rules missing from the new list do not linger. A
        // null list leaves them empty.
        enterRules.clear()
        leaveRules.clear()
        ruleList?.let {
            ruleList.ruleList?.let {
                ruleList.ruleList?.forEach { rule ->
                    val type = rule.triggerTimeConfig.type
                    if (isEnterTriggerType(type)) {
                        //进入页面规则集合
                        enterRules[rule.ruleId] = rule
                    } else if (isLeaveTriggerType(type)) {
                        //离开页面规则集合
                        leaveRules[rule.ruleId] = rule
                    }
                }
            }
        }
        // Stored even when null, replacing the previous list.
        this.ruleListBean = ruleList
        // The callback fires only for calls that asked to post the result.
        if (postValue) {
            callback?.onRulesLoaded(ruleList)
        }
    }

    /**
     * 留存规则处理
     *
     */
    fun handleSceneLeavePopup(pageRouterPath: String, pageRouterParam: Map<String, String>?, handleSceneRulesCallback: HandleSceneRulesCallback): Boolean {
        //当前页场景配置
        val retentionRule = findRetentionRule(pageRouterPath, pageRouterParam)
        // No leave rule matches this path and these parameters, so nothing is checked.
        if (retentionRule == null) {
            LogUtils.d(mLogTag, "handleSceneLeavePopup, pageRouterPath:$pageRouterPath. but retentionRule is null .")
            return false
        }
        // The result is whatever handleRuleIfValid decides for the first matching leave rule.
        val hasValidRetentionRule = handleRuleIfValid(pageRouterPath, pageRouterParam, retentionRule, handleSceneRulesCallback)
        LogUtils.d(mLogTag, "handleSceneLeavePopup, hasValidRetentionRule:$hasValidRetentionRule, pageRouterPath:$pageRouterPath, retentionRule:$retentionRule")
        return hasValidRetentionRule
    }

    fun handleSceneEnterPopup(pageRouterPath: String, pageRouterParam: Map<String, String>?, handleSceneRulesCallback: HandleSceneRulesCallback): Rule? {
        //重置当前页面停留时间
        resetCurrentSceneStayedTime()
        //更新当前页面信息
        currentPagePath = pageRouterPath
        // Copies the caller's parameters so that later changes to their map do not alter the page
        // key.
        currentPageParams = mutableMapOf<String, String>().apply {
            if (pageRouterParam != null) {
                putAll(pageRouterParam)
            }
        }
        //进入页规则
        val queryHitRules = filterTargetSceneRules(enterRules.values, pageRouterPath, pageRouterParam)
        // Only the first hit is used; order follows the insertion order of enterRules.
        val enterPageRule = if (queryHitRules.isNotEmpty()) queryHitRules[0] else null
        if (enterPageRule == null) {
            LogUtils.d(mLogTag, "handleSceneEnterPopup, pageRouterPath:$pageRouterPath. but enterPageRule is null .")
            return enterPageRule
        }

        //停留时长 second
        val targetStayTime = enterPageRule.triggerTimeConfig.stayTime
        LogUtils.d(mLogTag, "handleSceneEnterPopup, pageRouterPath:$pageRouterPath, ruleId:${enterPageRule.ruleId}, targetStayTime:$targetStayTime, mCurrentSceneStayedTime:$currentSceneStayedTime")
        //当前停留时间满足阈值 执行弹窗
        if (currentSceneStayedTime >= targetStayTime) {
            handleRuleIfValid(pageRouterPath, pageRouterParam, enterPageRule, handleSceneRulesCallback)
        } else {
            //监听页面停留时长，满足条件后，取缓存规则去处理
            mStayTimeListeners[buildPageKey()] = object : StayTimeListener {
                override fun onStayTimeUpdated(stayedTime: Long) {
                    LogUtils.d(mLogTag, "handleSceneEnterPopup, mCurrentSceneStayedTime:$currentSceneStayedTime, mCurrentPageRouterPath:$currentPagePath，mCurrentPageRouterParam:$currentPageParams")
                    if (currentSceneStayedTime >= targetStayTime) {
                        handleRuleIfValid(pageRouterPath, pageRouterParam, enterPageRule, handleSceneRulesCallback)
                        // Removed after the first check, whether the rule passed or not, using the
                        // key as it is at that moment.
                        mStayTimeListeners.remove(buildPageKey())
                    }
                }
            }
        }
        // Returned even while waiting for stay time, so the caller knows a rule is pending.
        return enterPageRule
    }

    /**
     * 留存规则  返回命中的第一条规则
     *
     */
    fun findRetentionRule(pageRouterPath: String, pageRouterParam: Map<String, String>?): Rule? {
        //配置筛选
        val retentionRules = filterTargetSceneRules(leaveRules.values, pageRouterPath, pageRouterParam)
        //不处理除第一条外的其他规则
        return if (retentionRules.isNotEmpty()) retentionRules[0] else null
    }

    /**
     * 规则场景配置筛选
     */
    private fun filterTargetSceneRules(rules: MutableCollection<Rule>, pageRouterPath: String, pageRouterParam: Map<String, String>?): MutableList<Rule> {
        //场景命中规则
        val filterRules = mutableListOf<Rule>()
        //筛选规则配置
        for (rule in rules) {
            var isRuleTargetScene = false
            val relateSceneInfoList = rule.relateSceneInfoList
            //关联场景
            for (relateSceneInfo in relateSceneInfoList) {
                val sceneCode = relateSceneInfo.sceneCode
                val valueMap = relateSceneInfo.sceneVauleMap

                //1、判断路径
                if (sceneCode == pageRouterPath) {
                    //记录命中的场景
                    rule.checkedSceneInfo = relateSceneInfo
                    //2、判断参数
                    if (!valueMap.isNullOrEmpty()) {
                        //参数筛选
                        rule.checkedSceneInfo.checkedSceneVauleMap = mutableMapOf()
                        var isSceneQueryHit = true
                        for (entry in valueMap) {
                            val key = entry.key
                            val valueList = entry.value
                            //帖子详情 需要特殊处理
                            val value = pageRouterParam?.get(key)
                            // A missing page parameter gives a null value, which only counts as
                            // contained if valueList holds null.
                            val isContainKey = matchPostDetailTag(pageRouterPath, key, value, valueList.contains(value), valueList)
                            LogUtils.d(mLogTag, "filterTargetSceneRules, checkValueMap，isContainKey:$isContainKey : key:$key, value:$value, valueList:$valueList")
                            // The loop keeps checking the remaining keys after a miss, recording
                            // only the keys that hit. For example, {tab:[a,b]} with tab=b records
                            // tab=b.
                            if (!isContainKey) {
                                //尝试其他
                                isSceneQueryHit = false
                            } else {
                                //记录命中参数
                                rule.checkedSceneInfo.checkedSceneVauleMap += (key to value.toString())
                            }
                        }
                        //场景全命中
                        if (isSceneQueryHit) {
                            isRuleTargetScene = true
                            LogUtils.d(mLogTag, "filterTargetSceneRules, isRuleTargetScene:true, pageRouterPath：$pageRouterPath，pageRouterParam：$pageRouterParam.| rule relateSceneInfo:$relateSceneInfo")
                        }
                    } else {
                        isRuleTargetScene = true
                        LogUtils.d(mLogTag, "filterTargetSceneRules, isRuleTargetScene:true: pageRouterPath：$pageRouterPath，pageRouterParam：$pageRouterParam.| rule relateSceneInfo:$relateSceneInfo")
                    }
                }
            }
            if (isRuleTargetScene) {
                filterRules.add(rule)
            }
        }
        return filterRules
    }

    /**
     * Returns true on the first value the two lists share; an empty list on either side gives
     * false.
     */
    private fun hasAnyMatchingValue(list1: List<String>, list2: List<String>): Boolean {
        for (item1 in list1) {
            for (item2 in list2) {
                if (item1 == item2) {
                    return true // 找到至少一个匹配的值
                }
            }
        }
        return false // 没有找到匹配的值
    }

}
