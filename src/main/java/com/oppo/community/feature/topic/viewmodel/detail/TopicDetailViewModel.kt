/*
 * Holds the state of a topic detail screen: a header plus a paged list of posts, loaded from
 * TopicRepository flows and turned into Result values by asNormalResultDefault. Each result is
 * folded into a fresh State through setState. Loading for TopicType.ALL starts in list mode 1, and
 * on failure or an empty page it switches to mode 2 and restarts from page 1. loadTopicDetail and
 * loadTopicDetailMore share topicId, topicType, page and listMode, so paging continues from
 * whatever loadTopicDetail last set. Long-running collectors on CommunityStateObserver patch
 * single posts, and newBean, removeBean, isPraise and index tell the screen what kind of change a
 * state carries.
 */
package com.oppo.community.feature.topic.viewmodel.detail

import androidx.lifecycle.viewModelScope
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.topic.data.TopicRepository
import com.oppo.community.feature.topic.data.bean.TopicArticleBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TopicDetailViewModel constructor(private val repository: TopicRepository) :
    BusinessViewModel<TopicDetailContract.State, TopicDetailContract.Effect>() {
    /**
     * Stays 0 until loadTopicDetail stores the topic; loadTopicDetailMore reads it from here.
     */
    private var topicId: Long = 0
    /**
     * Set when a more-request starts and cleared only on Success, Fail or Error, so it stays true
     * while Loading is emitted.
     */
    var loadingMore = false
    /**
     * Is 1 or 2 and is passed to the repository. It decides how noMore is computed: mode 1 ends on
     * an empty items list, mode 2 ends when next is 0. This class only ever raises it to 2.
     */
    var listMode = 1
    /**
     * Next page to request; set to 1 on every fresh load or mode switch and incremented on each
     * successful page.
     */
    private var page = 1
    /**
     * Kept so a new loadTopicDetail call can cancel the collector of the previous one.
     */
    private var detailJob: Job? = null
    /**
     * May be null, so praisePost chains its calls with safe calls and sends nothing in that case.
     */
    private val userCenterService = HTAliasRouter.getInstance().getService(UserCenterService::class.java)
    private var topicType = TopicType.ALL
    override fun createInitialState(): TopicDetailContract.State = TopicDetailContract.State()

    /**
     * Writes is_follower straight onto the current header object; no new State is emitted, so
     * observers are not notified.
     */
    fun setFollowState(followed: Int) {
        viewModelScope.launch {
            currentState.header?.is_follower = followed
        }
    }

    /**
     * Does nothing if there is no header yet. Report codes are "1" after a follow, "-1" after an
     * unfollow, "0" for any non-success emission, and "2" when not logged in, in which case no
     * request is sent.
     */
    fun addOrCancelFollow() {
        viewModelScope.launch {
            currentState.header?.let {
                if (AccountHelper.getInstance().checkLogin()) {
                    repository.setFollowState(it.followed, it.id).asNormalResultDefault()
                        .collect { result ->
                            if (result is Result.Success) {
                                // it is the header captured before the request, so a header with
                                // followed false becomes is_follower 1, and one with followed true
                                // becomes 0.
                                setState {
                                    copy(
                                        header = currentState.header?.copy(
                                            is_follower = if (!it.followed) 1 else 0
                                        ), isPraise = false,
                                        newBean = null,
                                        removeBean = null
                                    )
                                }
                                reportTopicFollow(it.id, if (!it.followed) "1" else "-1")
                            } else {
                                reportTopicFollow(it.id, "0")
                            }
                        }
                } else {
                    reportTopicFollow(it.id, "2")
                }
            }
        }

    }

    /**
     * 在列表顶部插入帖子
     */
    fun insertPost(topicArticleBean: TopicArticleBean) {
        val mutableList: MutableList<TopicArticleBean> = currentState.topicPosts.toMutableList()
        mutableList.add(0, topicArticleBean)
        // newBean carries the inserted post so the screen can treat it as a single insertion at
        // the top rather than a full reload.
        setState {
            copy(
                refresh = true,
                result = Result.Success(mutableList.toList()),
                topicPosts = mutableList.toList(),
                isPraise = false,
                newBean = topicArticleBean,
                removeBean = null
            )
        }
    }

    fun loadTopicDetail(topicId: Long, type: TopicType, force: Boolean = false) {
        this.topicId = topicId
        this.topicType = type
        // NEW and HOT go straight to mode 2; ALL keeps the current mode, which is 1 unless a
        // fallback has already happened.
        if (topicType == TopicType.NEW || topicType == TopicType.HOT) {
            listMode = 2
        }
        page = 1
        // Cancels the previous load so two collectors never write the list at once.
        detailJob?.cancel()
        detailJob = viewModelScope.launch {
            // The whole load runs again on each emission of logActionFlow, so a login state change
            // reloads the page.
            AccountHelper.getInstance().logActionFlow.collect {
                val detailFlow = repository.loadTopicDetail(
                    this@TopicDetailViewModel.topicId,
                    topicType.type,
                    topicType.content,
                    listMode
                )
                    .asNormalResultDefault()
                // Starts empty on every reload, so topicPosts is replaced rather than appended to.
                val mutableList = mutableListOf<TopicArticleBean>()
                val newList = mutableListOf<TopicArticleBean>()
                val ids = mutableList.map { topic -> topic.tid }.toSet()
                detailFlow.collect { result ->
                    var noMore = false
                    when (result) {
                        is Result.Fail, is Result.Error -> {
                            // Example: ALL in mode 1 fails, so listMode becomes 2 and page 1. The
                            // recursive call then cancels this job and starts a fresh load in mode
                            // 2. Any other type or mode shows the error instead.
                            if (listMode == 1 && topicType == TopicType.ALL) {
                                listMode = 2
                                page = 1
                                loadTopicDetail(topicId, type, force)//切换到新列表接口请求数据
                            } else {
                                setState {
                                    copy(
                                        result = result,
                                        refresh = true,
                                        force = force,
                                        topicType = type,
                                        isPraise = false
                                    )
                                }
                            }
                        }
                        // Published so the screen can show a loading state; topicPosts is left as
                        // it was.
                        Result.Loading -> {
                            setState {
                                copy(
                                    result = result,
                                    refresh = true,
                                    force = force,
                                    topicType = type,
                                    isPraise = false
                                )
                            }
                        }
                        is Result.Success -> {
                            // After the first page succeeds, page is 2, so the next
                            // loadTopicDetailMore asks for page 2.
                            page++
                            if (listMode == 1) {
                                noMore = result.data.items.isNullOrEmpty()
                            } else {
                                noMore = result.data.next == 0
                            }
                            // An empty first page in mode 1 for ALL is handled like a failure and
                            // falls back to mode 2 instead of being shown.
                            if (noMore && listMode == 1 && topicType == TopicType.ALL) {
                                listMode = 2
                                page = 1
                                loadTopicDetail(topicId, type, force)//切换到新列表接口请求数据
                            } else {
                                result.data.items?.forEach {
                                    if (!ids.contains(it.tid)) {
                                        mutableList.add(it)
                                        newList.add(it)
                                    }
                                }
                                // The header comes from result.data.item, and newList holds just
                                // the posts added by this emission.
                                setState {
                                    copy(
                                        result = result,
                                        refresh = true,
                                        noMore = noMore,
                                        force = force,
                                        topicType = type,
                                        header = result.data.item,
                                        topicPosts = mutableList,
                                        isPraise = false,
                                        newList = newList,
                                        newBean = null,
                                        removeBean = null
                                    )
                                }
                            }

                        }

                    }
                }
            }

        }
    }

    /**
     * Appends the next page using the topic, type, page and mode left by earlier loads. Loading
     * emissions are ignored.
     */
    fun loadTopicDetailMore() {
        loadingMore = true
        viewModelScope.launch {
            val moreFlow = repository.loadTopicDetailMore(topicId, topicType.type, page, listMode)
                .asNormalResultDefault()
            // Starts from the posts already shown; ids drops any incoming post whose tid is
            // already in the list.
            val mutableList = currentState.topicPosts.toMutableList()
            val newList = mutableListOf<TopicArticleBean>()
            val ids = mutableList.map { topic -> topic.tid }.toSet()
            moreFlow.collect { result ->
                var noMore = false
                when (result) {
                    is Result.Success -> {
                        loadingMore = false
                        page++
                        if (listMode == 1) {
                            noMore = result.data.items.isNullOrEmpty()
                        } else {
                            noMore = result.data.next == 0
                        }
                        result.data.items?.forEach {
                            if (!ids.contains(it.tid)) {
                                mutableList.add(it)
                                newList.add(it)
                            }
                        }
                        setState {
                            copy(
                                result = result,
                                noMore = if (listMode == 2) noMore else false,
                                refresh = false,
                                topicPosts = mutableList,
                                isPraise = false,
                                newList = newList,
                                newBean = null,
                                removeBean = null
                            )
                        }
                        // The page is published first and the switch happens afterwards. Example:
                        // an empty mode-1 page for ALL sets mode 2 and page 1, then asks again at
                        // once.
                        if (noMore && listMode == 1 && topicType == TopicType.ALL) {
                            listMode = 2
                            page = 1
                            loadTopicDetailMore() //切换到新列表接口继续请求更多
                        }
                    }
                    is Result.Fail, is Result.Error -> {
                        loadingMore = false
                        // The same fallback as in loadTopicDetail applies: a mode-1 failure for
                        // ALL retries in mode 2 from page 1, and any other case publishes the
                        // error.
                        if (listMode == 1 && topicType == TopicType.ALL) {
                            listMode = 2
                            page = 1
                            loadTopicDetailMore()//切换到新列表接口请求数据
                        } else {
                            setState { this.copy(result = result, refresh = false, isPraise = false) }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Only sends the request when logged in. The list itself is not changed here; posts are
     * patched by the updatePraiseState collector.
     */
    fun praisePost(tid: Long, praisePage: String) {
        if (AccountHelper.getInstance().checkLogin()) {
            viewModelScope.launch {
                val oldPosts: MutableList<TopicArticleBean> = currentState.topicPosts.toMutableList()
                // A tid that is not in the current list sends no request.
                val oldPost = oldPosts.firstOrNull { it.tid == tid } ?: return@launch
                userCenterService?.praisePost(
                    oldPost.tid,
                    oldPost.uid, oldPost.is_praise == 1, praisePage
                )?.asNormalResultDefault()?.collect {
                    if (it is Result.Success) {
                        if (it.data.code != 200) {
                            // A non-200 code shows the server message as a toast, or an empty
                            // string when msg is null.
                            sendEffect { TopicDetailContract.Effect.ShowToast(it.data.msg ?: "") }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a collector that runs until viewModelScope ends; each further call adds another
     * collector.
     */
    fun updatePraiseState() {
        viewModelScope.launch {
            CommunityStateObserver.postPraiseFlow.collect { data ->
                if (data.tid == 0L) return@collect
                //仅在话题详情页且原先未点赞时置为true
                val updatePraised = data.praisePage == "topic_detail"
                val currentList: MutableList<TopicArticleBean> = currentState.topicPosts.toMutableList()
                val oldPost = currentList.firstOrNull { it.tid == data.tid } ?: return@collect
                val index = currentList.indexOf(oldPost)
                // is_praise comes from the event. The count moves opposite to the old praised
                // flag; for example, praised with 10 praises becomes 9.
                currentList[index] = oldPost.copy(
                    needPriseAnim = updatePraised && !oldPost.praised,
                    is_praise = data.praiseStatus,
                    praise = if (oldPost.praised) oldPost.praise - 1 else oldPost.praise + 1
                )
                // isPraise true with index lets the screen update the single row at that position.
                setState {
                    copy(
                        result = Result.Success(Unit),
                        refresh = false,
                        topicPosts = currentList.toList(),
                        isPraise = true, index = index,
                        newBean = null,
                        removeBean = null
                    )
                }
            }
        }
    }

    /**
     * Starts a collector on longFlow that removes a post by tid; each call adds another collector.
     */
    fun observePostRemove() {
        viewModelScope.launch {
            CommunityStateObserver.longFlow.collect {
                // A value of 0 is ignored, as is a tid that is not in the list.
                if (it == 0L) return@collect
                val mutablePosts: MutableList<TopicArticleBean> = currentState.topicPosts.toMutableList()
                val removePost = mutablePosts.firstOrNull { broad -> broad.tid == it }
                    ?: return@collect
                mutablePosts.remove(removePost)
                // removeBean carries the removed post so the screen can drop just that row.
                setState {
                    copy(
                        topicPosts = mutablePosts.toList(),
                        isPraise = false,
                        newBean = null,
                        removeBean = removePost
                    )
                }
            }
        }
    }

    /**
     * Only switches the needPriseAnim flag of one post and publishes it as a single-row change
     * with its index.
     */
    fun updatePriseAnimation(tid: Long, needPriseAnim: Boolean) {
        viewModelScope.launch {
            val currentList: MutableList<TopicArticleBean> = currentState.topicPosts.toMutableList()
            if (tid == 0L) return@launch
            val oldPost = currentList.firstOrNull { it.tid == tid } ?: return@launch
            val index = currentList.indexOf(oldPost)
            currentList[index] = oldPost.copy(needPriseAnim = needPriseAnim)
            setState {
                copy(
                    result = Result.Success(Unit),
                    refresh = false,
                    topicPosts = currentList.toList(),
                    isPraise = true, index = index,
                    newBean = null,
                    removeBean = null
                )
            }
        }
    }

    /**
     * 话题页关注操作数据上报
     */
    private fun reportTopicFollow(id: Long, contentStatus: String) {
        // The labels are fixed, and contentStatus carries the outcome code chosen in
        // addOrCancelFollow.
        ReportManager.reportContentClickDetail(
            "话题详情页",
            "关注话题",
            id.toString(),
            "",
            "",
            contentStatus,
            "",
            "话题详情页"
        )
    }


}
