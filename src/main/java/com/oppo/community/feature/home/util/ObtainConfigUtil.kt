/*
 * Fetches the home configuration in the background and caches it as JSON in shared preferences,
 * where the getter methods read it back synchronously. obtainConfig chains three requests: the
 * home config is saved first, its recommend tab's pageId then selects the recommend module list,
 * and each module with model code 861 triggers a ranking request. Each put method serialises with
 * Gson under its own key, and the matching get method parses that key back with the same
 * TypeToken, so the two must keep the same type. Failed requests store empty or null data for that
 * step.
 */
package com.oppo.community.feature.home.util

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.SpUtil
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.feature.home.data.HomeRepositoryImpl
import com.oppo.community.feature.home.data.bean.HomeConfigResponseVo
import com.oppo.community.feature.home.data.bean.RankingListBean
import com.oppo.community.feature.home.ui.home.CommunityTab
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object ObtainConfigUtil {
    /**
     * 主要提供 Home模块首页 两个接口的数据
     * 1.获取社区通用配置信息，如 首页的页签 tab 信息
     * 2.获取推荐页模块配置信息
     */
    fun obtainConfig(context: Context) {
        try {
            val configuration = context.resources.configuration
            val isMagicWindow = configuration.toString().contains("magic-windows")
            val foldDevice = DisplayUtil.isFoldDevice()
            val isPadWindow = DisplayUtil.isPadWindow()
            var isPadData = isPadWindow
            // isPadData starts as the pad-window flag and is cleared only in this split case,
            // where all three conditions must hold. The size string is half the width by the full
            // width, so widthPixels 1600 gives "800x1600". In every other case screenSize stays
            // null and is passed to loadRecommendModule as null.
            val screenSize = if (isMagicWindow && foldDevice && isPadWindow) {
                isPadData = false
                "${(context.resources.displayMetrics.widthPixels / 2)}x${context.resources.displayMetrics.widthPixels}"
            } else {
                null
            }
            Log.d(
                "communitySdk",
                "obtainConfig isInMagicWindow: $isMagicWindow ,isFoldDevice: $foldDevice  ,isPadWindow: $isPadWindow ,screenSize: $screenSize"
            )
            val repository = HomeRepositoryImpl()
            // The scope is created here and not kept, so the work runs on the Default dispatcher
            // after obtainConfig has returned and nothing here can cancel it. The surrounding try
            // only sees exceptions thrown before launch returns; failures inside the coroutine do
            // not reach that catch.
            CoroutineScope(Dispatchers.Default).launch {
                repository.getHomeConfig()
                    .asResultDefault()
                    .collect { result ->
                        when (result) {
                            is Result.Success<HomeConfigResponseVo> -> {
                                val data = result.data
                                // The whole response is cached before the tab list is checked, so
                                // tab data is stored even when no recommend module load follows.
                                putTabConfig(data)
                                // With no tabs, module and rank loading is skipped, and the
                                // previously cached module config, rank data and is_pad_data stay
                                // as they are.
                                if (!data.communityHomeTabVOS.isNullOrEmpty()) {
                                    // Picks the first tab that maps to the recommend tab; when no
                                    // tab matches, 0 is sent as the page id.
                                    val obtainRecommendId = data.communityHomeTabVOS?.firstOrNull {
                                        CommunityTab.findByNavigateId(it.navigateId) == CommunityTab.TAB_RECOMMEND
                                    }?.pageId?.toLong() ?: 0L
                                    repository.loadRecommendModule(
                                        obtainRecommendId,
                                        screenSize
                                    ).asResultDefault().collect { moduleListResult ->
                                        when (moduleListResult) {
                                            is Result.Success<List<ModuleConfigBean>?> -> {
                                                val moduleList = moduleListResult.data
                                                // is_pad_data is written only together with a
                                                // successful module list, so it matches the cached
                                                // modules and is not touched when the module request
                                                // fails.
                                                SpUtil.putBooleanOnBackground("is_pad_data", isPadData)
                                                putRecommendModuleConfig(moduleList)
                                                // Modules are handled in order, and each ranking
                                                // flow is collected before the next module is
                                                // checked. With several matching modules, the last
                                                // one's rank data is what remains under
                                                // recommend_rank_key.
                                                moduleList?.forEach { moduleBean ->
                                                    if (moduleBean.modelCode == 861) {
                                                        moduleBean.details
                                                            ?.map { contentInfoBean -> contentInfoBean.contentInfo }
                                                            ?.let { rankList ->
                                                                val rankMaxNum =
                                                                    moduleBean.styleInfo?.contentMaxNum
                                                                        ?: 0
                                                                // The maximum count falls back to 0 when the module
                                                                // has no styleInfo or no contentMaxNum.
                                                                repository.getRankingList(
                                                                    // Entries without content info carry no rank and are left out.
                                                                    rankList.filterNotNull().toMutableList(),
                                                                    rankMaxNum
                                                                ).asNormalResultDefault()
                                                                    .collect { rankingListResponse ->
                                                                        when (rankingListResponse) {
                                                                            is Result.Success<List<RankingListBean>?> -> {
                                                                                putRankData(
                                                                                    rankingListResponse.data
                                                                                )
                                                                            }
                                                                            is Result.Error, is Result.Fail<*> -> {
                                                                                // A failed ranking request stores an empty list,
                                                                                // which reads back as an empty list rather than
                                                                                // null.
                                                                                putRankData(listOf())
                                                                            }
                                                                            else -> {
                                                                            }
                                                                        }
                                                                    }
                                                            }
                                                    }
                                                }
                                            }
                                            is Result.Error, is Result.Fail<*> -> {
                                                // A failed module request stores an empty list,
                                                // while is_pad_data keeps its earlier value.
                                                putRecommendModuleConfig(listOf())
                                            }
                                            else -> {
                                            }
                                        }
                                    }
                                }
                            }
                            is Result.Error, is Result.Fail<*> -> {
                                // Storing null writes the JSON text null, so getTabConfig then
                                // returns null.
                                putTabConfig(null)
                            }
                            else -> {
                            }
                        }
                    }
            }
        } catch (exception: Exception) {
            // tag is taken from the first stack frame that is not part of the logger
            val tag = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }?.simpleClassName()
            // Only a fixed message is logged; the exception itself is not passed to the logger.
            LogLevel.errorLevel.log(
                tag ?: "",
                "obtain config error",
                null
            )
        }
    }

    fun putRankData(rankData: List<RankingListBean>?) {
        try {
            // The TypeToken keeps the list's element type so Gson writes each RankingListBean with
            // its fields; getRankData parses with the same type.
            val type = object : TypeToken<List<RankingListBean?>?>() {}.type
            //子线程更新
            SpUtil.putStringOnBackground(
                "recommend_rank_key",
                Gson().toJson(rankData, type)
            )
        } catch (exception: Exception) {
            //解析异常
        }
    }

    fun getRankData(): List<RankingListBean>? {
        // runBlocking blocks the calling thread until the read and parse finish and then returns
        // their value. When nothing is stored, or the stored text is null, the result is null.
        // Text that fails to parse is caught and also gives null.
        return runBlocking<List<RankingListBean>?> {
            try {
                val rankDataJson: String? = SpUtil.getString("recommend_rank_key", "")
                val type: Type =
                    object : TypeToken<List<RankingListBean?>?>() {}.type
                Gson().fromJson(rankDataJson, type)
            } catch (exception: Exception) {
                //解析异常
                null
            }
        }
    }

    /**
     * Called with the fetched list on success and with an empty list on failure. The getter can
     * tell both apart from the case where nothing was stored, which reads back as null.
     */
    fun putRecommendModuleConfig(moduleConfig: List<ModuleConfigBean>?) {
        try {
            val type = object : TypeToken<List<ModuleConfigBean?>?>() {}.type
            //子线程更新
            SpUtil.putStringOnBackground(
                "recommend_module_config_key",
                Gson().toJson(moduleConfig, type)
            )
        } catch (exception: Exception) {
            //解析异常
        }
    }

    /**
     * Reads back what putRecommendModuleConfig stored and blocks the caller while doing so.
     * Returns null when nothing is stored or when the text cannot be parsed into the list type.
     */
    fun getRecommendModuleConfig(): List<ModuleConfigBean>? {
        return runBlocking<List<ModuleConfigBean>?> {
            try {
                val moduleConfigJson: String? =
                    SpUtil.getString("recommend_module_config_key", "")
                val type: Type =
                    object : TypeToken<List<ModuleConfigBean?>?>() {}.type
                Gson().fromJson(moduleConfigJson, type)
            } catch (exception: Exception) {
                //解析异常
                null
            }
        }
    }

    /**
     * Stores the full response, not only the tab list, so getTabConfig returns every field the
     * request returned.
     */
    fun putTabConfig(homeConfigResponseVo: HomeConfigResponseVo?) {
        try {
            val type: Type =
                object : TypeToken<HomeConfigResponseVo?>() {}.type
            //子线程更新
            SpUtil.putStringOnBackground("tab_oms_config_key", Gson().toJson(homeConfigResponseVo, type))
        } catch (exception: Exception) {
            //解析异常
        }
    }

    /**
     * Blocking read of tab_oms_config_key. It returns null when the last request failed, when
     * nothing is stored, or when parsing throws.
     */
    fun getTabConfig(): HomeConfigResponseVo? {
        return runBlocking<HomeConfigResponseVo?> {
            try {
                val homeConfigJson = SpUtil.getString("tab_oms_config_key", "")
                val type = object : TypeToken<HomeConfigResponseVo?>() {}.type
                Gson().fromJson(homeConfigJson, type)
            } catch (exception: Exception) {
                //解析异常
                null
            }
        }
    }
}
