/*
 * Backs the vertical video stream. Each action reads the list in the current state, launches a
 * coroutine in viewModelScope that calls the repository or the user-centre service, wraps the flow
 * with asResult or asNormalResult, and collects it with a handler object that receives this view
 * model and writes the outcome back. The observe methods collect app-wide CommunityStateObserver
 * flows so that praise, follow, favourite and comment changes made on other pages reach this list.
 * Each observe call starts another collector that runs until viewModelScope is cancelled.
 */
package com.oppo.community.feature.post.viewmodel.video

import androidx.lifecycle.viewModelScope
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.core.service.asResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.post.data.PostDetailRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 视频详情（上下滑动的视频流）页面的 ViewModel。
 * 列表与加载结果放在 [VideoSteamContract.State]，各请求的结果交给同包下的 *Handler 处理。
 */
class VideoSteamViewModel(
    internal val repository: PostDetailRepository,
) : BusinessViewModel<VideoSteamContract.State, VideoSteamContract.Effect>() {

    /** 下一次请求的页码，从 1 开始；VideoStreamResultHandler 在每次成功后加一 */
    private var page = 1

    /**
     * Looked up once through the router and may be null, in which case the safe-call chains in
     * praise and followUser make those actions do nothing.
     */
    private val userCenterService: UserCenterService? =
        HTAliasRouter.getInstance().getService(UserCenterService::class.java)

    override fun createInitialState(): VideoSteamContract.State {
        return VideoSteamContract.State()
    }

    /**
     * page is private, so these two methods are the only access to it from outside the class.
     */
    fun getPage(): Int = page

    fun setPage(page: Int) {
        this.page = page
    }

    /**
     * 以 [tid] 为起点加载视频流。刷新时从第一页开始、列表清空；加载更多时追加到当前列表后（按 tid 去重）。
     */
    fun getVideoStream(tid: Long, needRefresh: Boolean, isResumePlay: Boolean) {
        // Resetting before the request means a refresh always asks the repository for page 1.
        if (needRefresh) {
            page = 1
        }
        // The list is taken before launching and handed to the handler. Refresh starts from an
        // empty list, while load-more uses a copy of the current one, so the list in state is not
        // changed directly.
        val list = if (needRefresh) mutableListOf() else currentState.videoList.toMutableList()
        viewModelScope.launch {
            repository.getVideoStream(tid, page)
                .asResult()
                .collectLatest(VideoStreamResultHandler(this@VideoSteamViewModel, list, needRefresh, isResumePlay))
        }
    }

    /** 加载第 [position] 个视频的商品卡片 */
    fun loadGoodsCardInfo(position: Int, skuId: String) {
        // A position outside the list, or an item without thread data, returns without making a
        // request.
        val tid = currentState.videoList.getOrNull(position)?.videoStreamThreadVO?.tid ?: return
        viewModelScope.launch {
            repository.getCommodityCards(tid, skuId)
                .asResult()
                .collectLatest(GoodsCardResultHandler(this@VideoSteamViewModel, position))
        }
    }

    /** 加载第 [position] 个视频的广告卡片，之后接着加载它的商品卡片 */
    fun loadAdvertCardInfo(position: Int, topSkuId: String) {
        val tid = currentState.videoList.getOrNull(position)?.videoStreamThreadVO?.tid ?: return
        viewModelScope.launch {
            repository.getAdvertCards(tid)
                .asResult()
                .collectLatest(AdvertCardResultHandler(this@VideoSteamViewModel, position))
            // collectLatest suspends until the advert flow completes, so the goods request only
            // starts after that.
            loadGoodsCardInfo(position, topSkuId)
        }
    }

    /** 记一次浏览：列表里该帖子的浏览数加一。适配器绑定一行时调用，所以只改这条数据，不再发出列表 */
    fun addViewCount(tid: Long) {
        // The stat object is changed in place and no new state is emitted. A tid missing from the
        // list, or an item with no threadStatVO, leaves everything unchanged.
        currentState.videoList.firstOrNull { it.videoStreamThreadVO?.tid == tid }?.threadStatVO?.let { it.browse++ }
    }

    /** 点赞 / 取消点赞第 [position] 个视频，结果经 CommunityStateObserver 回到 [observePraiseState] */
    fun praise(tid: Long, uid: Long, position: Int) {
        val item = currentState.videoList.getOrNull(position) ?: return
        viewModelScope.launch {
            // The third argument is true when the item's praiseStatus is 1.
            userCenterService?.praisePost(tid, uid, item.praiseStatus == 1)
                ?.asNormalResult()
                ?.collectLatest(DoPraiseHandler(this@VideoSteamViewModel))
        }
    }

    /** 关注 / 取消关注第 [position] 个视频的作者 */
    fun followUser(position: Int, uid: Long) {
        val item = currentState.videoList.getOrNull(position) ?: return
        viewModelScope.launch {
            // followStatus 1 leads to unFollow; any other value, including a null author, leads to
            // follow.
            val flow = if (item.author?.followStatus == 1) {
                userCenterService?.unFollow(uid)
            } else {
                userCenterService?.follow(uid)
            }
            flow?.asNormalResult()?.collectLatest(FollowUserResultHandler(this@VideoSteamViewModel))
        }
    }

    /** 收藏 / 取消收藏第 [position] 个视频 */
    fun favorite(position: Int, tid: Long) {
        val list = currentState.videoList.toMutableList()
        val item = list.getOrNull(position) ?: return
        val collectStatus = item.favoriteStatus
        // The count is boxed in a mutable IntRef so the handler can change it; a missing favorite
        // count starts at 0.
        val collectCount = Ref.IntRef().apply { element = item.threadStatVO?.favorite ?: 0 }
        viewModelScope.launch {
            // A favoriteStatus of 0 creates the favourite, and any other value cancels it.
            val flow = if (collectStatus == 0) repository.createCollect(tid) else repository.cancelCollect(tid)
            flow.asNormalResult().collectLatest(
                CollectArticleHandler(
                    this@VideoSteamViewModel, collectStatus, collectCount, item.threadStatVO, item, list, position, tid
                )
            )
        }
    }

    /** 预约广告卡片里的商品 */
    fun reserveGoods(tid: Long, goodsSkuId: Long) {
        viewModelScope.launch {
            repository.subscribeGoods(goodsSkuId)
                .asNormalResult()
                .collectLatest(AdvertReserveHandler(this@VideoSteamViewModel, tid))
        }
    }

    /** 去掉 [tid] 那条视频上的广告卡片（预约成功后调用），列表其余不变 */
    fun removeAdvertPos(tid: Long, isReserved: Boolean) {
        val list = currentState.videoList.toMutableList()
        val index = list.indexOfFirst { it.videoStreamThreadVO?.tid == tid }
        // If the tid is not in the list, the state is left as it is.
        if (index == -1) return
        // The item is replaced by a copy rather than changed in place, so the new list differs
        // from the one in the current state.
        list[index] = list[index].copy(advertCardInfo = null, hasGetAdvertCardInfo = true)
        updateStateOf(RemoveAdvertPosStateReducer(list))
    }

    /** 删除帖子，成功后经 longState 通知各页面移除 */
    fun deleteThread(tid: Long) {
        viewModelScope.launch {
            repository.deleteThread(tid)
                .asNormalResult()
                .collectLatest(DeleteVideoHandler(this@VideoSteamViewModel, tid))
        }
    }

    fun observePraiseState() {
        viewModelScope.launch {
            CommunityStateObserver.postPraiseFlow.collect { updatePraiseStateOf(it) }
        }
    }

    fun observeFollowState() {
        viewModelScope.launch {
            CommunityStateObserver.userFollowFlow.collect { updateFollowStateOf(it) }
        }
    }

    fun observeFavoriteState() {
        viewModelScope.launch {
            CommunityStateObserver.postCollectFlow.collect { updateCollectState(it) }
        }
    }

    fun observeCommentState() {
        viewModelScope.launch {
            CommunityStateObserver.commentCountFlow.collect { updateCommentCount(it) }
        }
    }
}
