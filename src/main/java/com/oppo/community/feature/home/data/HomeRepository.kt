/*
 * Declares the home data contract as Flows, so callers collect results in coroutines instead of
 * calling HomeApiService directly. Most streams keep the BaseResponse wrapper, but getRankingList
 * emits plain RankingListBean lists.
 */
package com.oppo.community.feature.home.data

import com.heytap.store.base.core.data.HotWordData
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.core.service.data.topic.CategoryTopicBean
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.feature.home.data.bean.HomeConfigResponseVo
import com.oppo.community.feature.home.data.bean.HomeUserBean
import com.oppo.community.feature.home.data.bean.NewMessageBean
import com.oppo.community.feature.home.data.bean.RankCircleBean
import com.oppo.community.feature.home.data.bean.RankingListBean
import kotlinx.coroutines.flow.Flow

interface HomeRepository {
    /**
     * A null screenSize leaves the choice to the implementation; fetchModuleConfigs, for example,
     * computes the size from the display when given null.
     */
    fun loadRecommendModule(code: Long, screenSize: String? = null): Flow<BaseResponse<MutableList<ModuleConfigBean>>>

    fun getSearchHotWord(index: Int = 9): Flow<BaseResponse<HotWordData>>

    fun getCircleRank(rankId: Long, maxNum: Int): Flow<BaseResponse<List<RankCircleBean>>>

    fun getTopicRank(rankId: Long, maxNum: Int): Flow<BaseResponse<List<CategoryTopicBean>>>

    /**
     * Takes content configs and a per-list cap and emits a mutable list of ranking entries, not a
     * BaseResponse.
     */
    fun getRankingList(configs: MutableList<ContentInfoBean>, maxNumber: Int): Flow<MutableList<RankingListBean>>

    fun getUnreadCount(): Flow<BaseResponse<Int>>

    fun getNewMessageInfo(): Flow<BaseResponse<NewMessageBean>>

    // 获取头像 昵称
    fun getUserInfo(): Flow<BaseResponse<HomeUserBean>>

    fun getHomeConfig(): Flow<BaseResponse<HomeConfigResponseVo>>
}
