/*
 * Builds the home screen's data as cold flows: each flow calls the HTTP service when collected and
 * emits the response, sometimes reshaped. The service is created on first use through a shared
 * lazy holder, and every call goes through getApiService. Requests that need the user or device
 * identity put it in headers built at collection time. getRankingList fetches each configured
 * ranking one after another, drops the empty ones and trims the rest to a common length.
 * getHomeConfig turns the first module config into tab items for the home tab bar.
 */
package com.oppo.community.feature.home.data

import android.util.Log
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.business.component.entity.OStoreTabItemBean
import com.oppo.community.core.common.network.lazyService
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.application
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.feature.home.data.bean.HomeConfigResponseVo
import com.oppo.community.feature.home.data.bean.RankType
import com.oppo.community.feature.home.data.bean.RankingBean
import com.oppo.community.feature.home.data.bean.RankingListBean
import kotlinx.coroutines.flow.flow

class HomeRepositoryImpl : HomeRepository {

    /**
     * Service creation is deferred until a flow first needs it and then reused by every later
     * request.
     */
    private val apiServiceLazy: Lazy<HomeApiService> =
        lazyService(HomeApiService::class.java)

    private fun getApiService() = apiServiceLazy.value

    /**
     * The user id is read when the flow is collected, so each collection sends the current
     * account's id.
     */
    override fun getSearchHotWord(index: Int) = flow {
        val headers = mapOf("TOKENSID" to AccountHelper.getInstance().getUserId())

        emit(getApiService().getSearchHotWord(headers, index))
    }

    override fun getCircleRank(rankId: Long, maxNum: Int) = flow {
        emit(getApiService().getCircleRank(rankId, maxNum))
    }

    override fun getTopicRank(rankId: Long, maxNum: Int) = flow {
        emit(getApiService().getTopicRank(rankId, maxNum))
    }

    /**
     * Builds one entry per config, fills each from its topic or circle ranking request, keeps only
     * entries that got data, and cuts all of them to the shortest list's length.
     */
    override fun getRankingList(
        configs: MutableList<ContentInfoBean>,
        maxNumber: Int
    ) = flow<MutableList<RankingListBean>> {
        // Int.MAX_VALUE lowers to the smallest non-empty ranking size, so the first filled list
        // always sets it.
        var minRankItemCount = Int.MAX_VALUE
        // Null config items still yield an entry with id 0, empty strings and the type for ordinal
        // 0.
        val result = configs.map {
            RankingListBean(
                id = it?.contentItem ?: 0L,
                listTitle = it?.appointTitleText.orEmpty(),
                listTitleColor = it?.appointTitleColor.orEmpty(),
                type = RankType.getByOrdinal(it?.contentType ?: 0),
                icon = it?.appointTitleIcon.orEmpty(),
                showMore = it?.isShowMore == 1,
                showButton = it?.isShowButton == 1,
                buttonBgColor = it?.buttonColorValue.orEmpty(),
                buttonDescribe = it?.buttonDescribe.orEmpty(),
                buttonColor = it?.buttonDescribeColorValue.orEmpty(),
            )
        }.toMutableList().apply {
            // Requests run one at a time in list order; replacing by index keeps each ranking at
            // its config's position.
            forEachIndexed { index, rankingListBean ->
                try {
                    when (rankingListBean.type) {
                        RankType.RANK_TOPIC -> {
                            val data = getApiService().getTopicRank(
                                rankId = rankingListBean.id,
                                maxNum = maxNumber
                            ).data.orEmpty()
                            // An empty or missing result leaves the entry unchanged and does not
                            // affect the shared minimum.
                            if (data.isNotEmpty()) {
                                minRankItemCount = minOf(data.size, minRankItemCount)
                                this[index] = rankingListBean.copy(
                                    rankingList = data.map {
                                        RankingBean(
                                            it.id,
                                            it.name,
                                            it.hotDiscussionCount,
                                            it.smallImg
                                        )
                                    }
                                )
                            }
                        }
                        RankType.RANK_CIRCLE -> {
                            val data = getApiService().getCircleRank(
                                rankId = rankingListBean.id,
                                maxNum = maxNumber
                            ).data.orEmpty()
                            if (data.isNotEmpty()) {
                                minRankItemCount = minOf(data.size, minRankItemCount)
                                this[index] = rankingListBean.copy(
                                    rankingList = data.map {
                                        RankingBean(
                                            it.id,
                                            it.name.orEmpty(),
                                            it.joinerCount,
                                            it.avatar.orEmpty()
                                        )
                                    }
                                )
                            }
                        }
                        else -> Unit
                    }
                } catch (e: Exception) {
                    // A failed request is only logged: that entry stays unfilled and is dropped
                    // later, and the other rankings still load.
                    val message = e.message
                    val level = LogLevel.ERROR.value
                    // Tag is the class of the first stack frame that is not part of the logger
                    val tag = Thread.currentThread().stackTrace
                        .firstOrNull { !it.isIgnorable() }
                        ?.simpleClassName()
                        .orEmpty()
                    log(level, tag, message, null)
                }
            }
        }.asSequence()
            .filter { it.rankingList.isNotEmpty() }
            .map {
                // For example, with a topic list of 8 and a circle list of 5, both entries are cut
                // to 5. If no list got data, every entry is filtered out and an empty list is
                // emitted.
                it.copy(
                    rankingList = it.rankingList.take(minRankItemCount)
                )
            }.toMutableList()
        emit(result)
    }

    override fun getUnreadCount() = flow {
        emit(getApiService().getUnreadCount())
    }

    override fun getNewMessageInfo() = flow {
        val headers = mapOf("TOKENSID" to AccountHelper.getInstance().getUserId())
        emit(getApiService().getNewMessageInfo(headers))
    }

    override fun loadRecommendModule(code: Long, screenSize: String?) = flow<BaseResponse<MutableList<ModuleConfigBean>>> {
        // A blank cached device id falls back to the value stored under "community_duid", which
        // may also be empty.
        val duid = DeviceInfoUtil.getCachedDUID().ifBlank {
            SpUtil.getString("community_duid", "")
        }
        // A null screenSize is replaced by the size computed from the application context.
        val headers = mapOf(
            "TOKENSID" to AccountHelper.getInstance().getUserId(),
            "guid" to duid,
            "screen_size" to (screenSize ?: DisplayUtil.getNetNeedScreenSize(application())),
            "sa_device_id" to StatisticsUtil.getDistinctId()
        )
        // Gson fills the list as an ArrayList, so it can be handed on as a mutable list.
        @Suppress("UNCHECKED_CAST")
        emit(getApiService().getModuleConfigsWithHeaders(code, headers) as BaseResponse<MutableList<ModuleConfigBean>>)
    }

    override fun getUserInfo() = flow {
        emit(getApiService().getUserInfo())
    }

    override fun getHomeConfig() = flow {
        // The app id sent depends only on whether GlobalParams reports the community app.
        val appId =
            if (GlobalParams.isCommunityAPP()) 500006L else 260006L
        val homeConfigBean = getApiService().getModuleConfigs(appId)
        emit(toHomeConfigResponse(homeConfigBean))
    }

    /**
     * Maps the server's module list into the tab bar response while keeping the server's code and
     * msg.
     */
    private fun toHomeConfigResponse(response: BaseResponse<List<ModuleConfigBean>>): BaseResponse<HomeConfigResponseVo> {
        Log.d("hometest", "getHomeConfigResponseVo")
        val tabList = arrayListOf<OStoreTabItemBean>()
        val homeConfigBean = response.data
        if (!homeConfigBean.isNullOrEmpty()) {
            // Only the first module config is read; any others are ignored.
            val moduleConfigBean = homeConfigBean[0]
            var hasDefaultBar = false
            moduleConfigBean.details?.let {
                for (iconBeanItem in it) {
                    // Each detail becomes a new tab item, added in server order.
                    OStoreTabItemBean().apply {
                        // The config item id is the page id; the native page id picks the page type.
                        pageId = iconBeanItem.id
                        tabName = iconBeanItem.title
                        // Tabs with picStyle 1 show no title text, but tabName always keeps the
                        // title.
                        title = if (iconBeanItem.picStyle != 1) iconBeanItem.title else ""
                        // A missing or non-numeric native page id becomes 0.
                        navigateId = iconBeanItem.nativePageId?.toIntOrNull() ?: 0
                        imageUrl = iconBeanItem.picSvg ?: ""
                        selectedImageUrl = iconBeanItem.picSelectSvg ?: ""
                        linkUrl = iconBeanItem.link ?: ""
                        // A server-provided navigation type takes precedence; the link is checked
                        // only when it is null.
                        tabType = iconBeanItem.navigationType ?: resolveNavigationType(iconBeanItem.link)
                        selectedTextColor = iconBeanItem.columnColor
                        // Only the first tab flagged as default is kept as default
                        if (iconBeanItem.defaultTab && !hasDefaultBar) {
                            isSelected = true
                            hasDefaultBar = true
                        } else {
                            isSelected = false
                        }
                        tabList.add(this)
                    }
                }
            }
        }

        // A response is built even when the server returned no data and the tab list is empty;
        // code and msg are passed through unchanged.
        return BaseResponse(
            code = response.code,
            data = HomeConfigResponseVo(
                communityHomeTabVOS = tabList
            ),
            msg = response.msg
        )
    }

    // 2 for links starting with "http", otherwise 1
    private fun resolveNavigationType(link: String?): Int {
        // Null and empty links return 1 before the prefix check; a link beginning "https" also
        // starts with "http", so it yields 2.
        if (link.isNullOrEmpty()) return 1
        return if (link.startsWith("http")) 2 else 1
    }
}
