/*
 * Serves the marketing popup feature from two sources. One is a lazily created network API for
 * rule lists, rule checks, benefit distribution and rule callback reports. The other is a local
 * Room table of popup records used for frequency limits. The network methods only forward
 * arguments and return the API's Observables without subscribing. The local methods insert a
 * record when a rule's popup is saved, count a rule's records for today, the last 7 days or the
 * last 30 days, read its latest time, and prune records older than 30 days. Each DAO call catches
 * exceptions, logs them and returns 0, 0L or skips the write.
 */
package com.heytap.store.business.marketingpopup.impl.repository

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.marketingpopup.impl.api.MarketingPopupAPI
import com.heytap.store.business.marketingpopup.impl.constant.MarketingPopupConstant
import com.heytap.store.business.marketingpopup.impl.model.bean.MarketingPopupRuleCheckResult
import com.heytap.store.business.marketingpopup.impl.model.bean.OriginResponseData
import com.heytap.store.business.marketingpopup.impl.model.bean.ResponseData
import com.heytap.store.business.marketingpopup.impl.model.bean.Rule
import com.heytap.store.business.marketingpopup.impl.repository.db.RuleStatus
import com.heytap.store.business.marketingpopup.impl.repository.db.RuleStatusDao
import com.heytap.store.business.marketingpopup.impl.repository.db.RuleStatusDataBase
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.store.tool.preview.PreViewOperateManager
import io.reactivex.Observable
import java.util.Calendar

/**
 * 营销规则仓库
 *
 */
class MarketingRulesRepository {

    /**
     * Created on the first read of marketingPopupApi, so constructing the repository does not
     * create the network service.
     */
    private val marketingPopupApiLazy: Lazy<MarketingPopupAPI> = lazy {
        HTStoreFacade.getInstance().getNetworkProxy().createService(MarketingPopupAPI::class.java)
    }

    val marketingPopupApi: MarketingPopupAPI
        get() = marketingPopupApiLazy.value

    /**
     * Assigned in init; every method later dereferences it with !!.
     */
    private var ruleStatusDao: RuleStatusDao? = null

    init {
        // allowMainThreadQueries lets the synchronous DAO calls below run on whichever thread
        // calls these methods. The 1-to-2 migration adds the rule_type column, so an existing
        // version-1 database is upgraded in place.
        ruleStatusDao =
            Room.databaseBuilder(
                ContextGetterUtils.getAppContext(),
                RuleStatusDataBase::class.java,
                "marketingPopupDB.db"
            ).allowMainThreadQueries().setQueryExecutor(AppExecutors.getInstance().diskIO())
                .addMigrations(object : Migration(1, 2) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        database.execSQL("ALTER TABLE RuleStatus ADD COLUMN rule_type INTEGER")
                    }
                }).build().ruleStatusDao
    }

    /**
     * 发放营销权益包
     *
     */
    fun queryBenefit(
        businessId: Long,
        benefitType: Int,
        benefitValue: String,
        scence: String,
    ): Observable<ResponseData<Boolean>> {
        return marketingPopupApi.distributeBenefit(
            businessId,
            benefitType,
            benefitValue,
            scence
        )
    }

    /**
     * 查询规则结果
     *
     */
    fun checkRuleResult(
        sceneCode: String,
        ruleIdList: List<Long>
    ): Observable<ResponseData<MarketingPopupRuleCheckResult>> {
        return marketingPopupApi.checkMarketingPopupRule(sceneCode, ruleIdList)
    }

    /**
     * 删除超过 30 天的数据
     */
    fun deleteOldRecords() {
        // 30 * 24 * 60 * 60 is 2,592,000 as an Int. Multiplying by 1000L makes the product a Long
        // of 2,592,000,000 ms, which is above the Int maximum of about 2.147e9.
        val oneMonthAgoMillisTimeStamp = System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L
        try {
            ruleStatusDao!!.deleteOlderThan(oneMonthAgoMillisTimeStamp)
        } catch (e: Exception) {
            LogUtils.e(
                MarketingPopupConstant.prefix,
                "deleteOldRecords error: ${e.message}"
            )
        }
    }

    /**
     * 获取本日弹窗次数
     */
    fun getTodayPopupCount(ruleId: Int): Int {
        // Counts from local midnight, so at 09:30 only popups since 00:00 today count, not those
        // of the last 24 hours.
        val startTimeStampMillis = getTodayStartTimeMillis()
        LogUtils.debug(
            MarketingPopupConstant.prefix,
            "\u672c\u65e5\u5f00\u59cb\u7684\u65f6\u95f4\u6233\uff08\u6beb\u79d2\uff09: $startTimeStampMillis"
        )
        return try {
            // A failure returns 0, the same value as a rule with no recorded popups.
            ruleStatusDao!!.countInRange(ruleId, startTimeStampMillis, System.currentTimeMillis())
        } catch (e: Exception) {
            LogUtils.e(MarketingPopupConstant.prefix, "getCountOfCurDay, msg:{${e.message}}")
            0
        }
    }

    /**
     * 获取近 7 天弹窗次数
     */
    fun getWeekPopupCount(ruleId: Int): Int {
        val calendar = Calendar.getInstance()
        // This is a rolling window: at Wednesday 15:00 it starts at the previous Wednesday 15:00,
        // not at the start of a calendar week.
        calendar.add(Calendar.DAY_OF_YEAR, -7)
        val weekAgoTimeStampMillis = calendar.timeInMillis
        LogUtils.debug(
            MarketingPopupConstant.prefix,
            "\u672c\u5468\u5f00\u59cb\u7684\u65f6\u95f4\u6233\uff08\u6beb\u79d2\uff09: $weekAgoTimeStampMillis"
        )
        return try {
            ruleStatusDao!!.countInRange(ruleId, weekAgoTimeStampMillis, System.currentTimeMillis())
        } catch (e: Exception) {
            LogUtils.e(MarketingPopupConstant.prefix, "getCountOfCurWeek, msg:{${e.message}}")
            0
        }
    }

    /**
     * 获取近 30 天弹窗次数
     */
    fun getMonthPopupCount(ruleId: Int): Int {
        val calendar = Calendar.getInstance()
        // Uses 30 calendar days, the same span that deleteOldRecords keeps, so pruning does not
        // remove records this count still needs.
        calendar.add(Calendar.DAY_OF_YEAR, -30)
        val monthAgoTimeStampMillis = calendar.timeInMillis
        LogUtils.debug(
            MarketingPopupConstant.prefix,
            "\u672c\u6708\u5f00\u59cb\u7684\u65f6\u95f4\u6233\uff08\u6beb\u79d2\uff09: $monthAgoTimeStampMillis"
        )
        return try {
            ruleStatusDao!!.countInRange(
                ruleId,
                monthAgoTimeStampMillis,
                System.currentTimeMillis()
            )
        } catch (e: Exception) {
            LogUtils.e(MarketingPopupConstant.prefix, "getCountOfCurMonth, msg:{${e.message}}")
            0
        }
    }

    /**
     * 获取规则最近弹框时间
     */
    fun getRuleLastPopupTime(ruleId: Int): Long {
        return try {
            // A failure yields 0L.
            ruleStatusDao!!.getLatestTimeStamp(ruleId)
        } catch (e: Exception) {
            LogUtils.e(MarketingPopupConstant.prefix, "getRuleLastPopupTime, msg:{${e.message}}")
            0L
        }
    }

    /**
     * 获取本日开始的时间戳（毫秒）
     */
    fun getTodayStartTimeMillis(): Long {
        val calendar = Calendar.getInstance()
        // Uses the device's default time zone. For example, 14:25:07.300 becomes 00:00:00.000 of
        // the same day once these four fields are zeroed.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * 上报规则回调状态
     *
     */
    fun queryRuleStatus(ruleId: Long): Observable<ResponseData<Boolean>> {
        return marketingPopupApi.reportRuleCallback(ruleId)
    }

    /**
     * 查询规则列表
     *
     */
    fun queryRules(
        sceneCodeList: List<String>?,
        ruleId: Int?,
        timeStamp: Long?
    ): Observable<OriginResponseData> {
        // Passes true, ruleId, timeStamp and a trailing null positionally. queryOriginData calls
        // the same endpoint with only the scene list.
        return marketingPopupApi.getMarketingPopupRuleList(sceneCodeList,
            true,
            ruleId,
            timeStamp,
            null)
    }

    /**
     * 查询规则原始数据
     */
    fun queryOriginData(sceneCodeList: List<String>?): Observable<OriginResponseData> {
        return marketingPopupApi.getMarketingPopupRuleList(sceneCodeList)
    }

    /**
     * 保存规则弹窗状态到本地（预览模式下不保存）
     *
     */
    fun saveRuleStatus(rule: Rule) {
        // In preview mode nothing is recorded, so previewed popups never count toward the daily,
        // weekly or monthly limits.
        if (PreViewOperateManager.isPreViewSelected()) return
        val ruleStatus = RuleStatus()
        ruleStatus.ruleId = rule.ruleId
        // The trigger config's type fills the rule_type column added by the migration. Only these
        // two fields are set here.
        ruleStatus.ruleType = rule.triggerTimeConfig.type
        try {
            // An insert failure is only logged, so the popup goes uncounted and later counts come
            // out lower.
            ruleStatusDao!!.insert(ruleStatus)
        } catch (e: Exception) {
            LogUtils.e(
                MarketingPopupConstant.prefix,
                "saveRuleStatusToLocal, msg:{${e.message}}"
            )
        }
    }
}
