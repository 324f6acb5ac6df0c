/*
 * A base view model for post feed screens that holds a list of feed posts in a state flow and
 * edits it in response to user actions and app-wide events. Subclasses supply loadPostList, and
 * loadMore and refreshPosts call it with refresh false or true. Each list edit copies the current
 * feed into a mutable list, swaps or drops entries, and publishes a new PostListState, so
 * collectors get a new list rather than a mutated one. Praise and follow requests run in
 * viewModelScope and push any non-blank failure text into a channel read through messageFlow.
 * observePostRemove and observePostUpdate start their listeners only when called.
 */
package com.oppo.community.feature.post.viewmodel

import androidx.lifecycle.viewModelScope
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.core.service.asProtoBufResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FeedPostStateBean
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.post.data.PostRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class PostCommonViewModel<State : UiState, Effect : UiEffect>(private val postRepository: PostRepository) :
    BusinessViewModel<State, Effect>(), PostCommon {
    /**
     * The router may return null here; every use goes through a safe call, so with no service the
     * praise and follow requests are skipped without any message.
     */
    private val userCenterService = HTAliasRouter.getInstance().getService(UserCenterService::class.java)

    protected val mutablePostListState = MutableStateFlow(PostListState())
    val postListState: StateFlow<PostListState> = mutablePostListState.asStateFlow()

    /**
     * A rendezvous channel: send suspends until a collector of messageFlow takes the value, and
     * receiveAsFlow hands each message to one collector only.
     */
    private val messageChannel = Channel<String>()
    val messageFlow: Flow<String> = messageChannel.receiveAsFlow()

    protected val currentListState: PostListState
        get() = postListState.value

    protected fun setPostListState(state: PostListState) {
        mutablePostListState.value = state
    }

    protected suspend fun sendMessage(content: String) {
        messageChannel.send(content)
    }

    override fun likePost(feedPost: FeedPostBean,praisePage:String){
        if (AccountHelper.instance.checkLogin()) {
            viewModelScope.launch {
                // A missing tid or uid is sent as 0, together with the post's current praised flag
                // and the caller's praisePage.
                userCenterService?.praisePost(
                    feedPost.threadBaseInfoVO?.tid ?: 0,
                    feedPost.author?.uid ?: 0,
                    feedPost.praised,
                    praisePage
                )?.asNormalResult()?.collectLatest { result ->
                    var message = ""
                    when (result) {
                        is Result.Success -> {
                            message = result.data.msg.orEmpty()
                            // Code 200 ends this emission without a message; any other code falls
                            // through and sends the server's msg, if it is not blank.
                            if (200 == result.data.code) {
                                return@collectLatest
                            }
                        }
                        is Result.Fail -> {
                            message = result.message.orEmpty()
                        }
                        else -> {}
                    }
                    if (message.isNotBlank()) {
                        messageChannel.send(message)
                    }
                }
            }
        }
    }

    override fun updateFollowState(userId: Long, followState: Int) {
        // Every post by the matching author is updated, because one author can have several
        // entries in the feed.
        val list = currentListState.feedList.toMutableList()
        for( i in list.indices){
            val item = list[i]
            item.author?.let {
                if(it.uid == userId){
                    list[i] = item.copy(author = it.copy(followStatus = followState))
                }
            }
        }
        // refresh is cleared so observers treat this as an in-place update and not a reload.
        mutablePostListState.value = currentListState.copy(refresh = false, feedList = list.toList())
    }

    fun observePostRemove(){
        viewModelScope.launch {
            CommunityStateObserver.longFlow.collectLatest { userId ->
                if(0L != userId){
                    val listFeed = currentListState.feedList.toMutableList()
                    // The emitted value is matched against each post's tid. Only the first match
                    // is removed.
                    val targetFeed = listFeed.firstOrNull { item -> item.threadBaseInfoVO?.tid == userId }
                    if(null != targetFeed){
                        listFeed.remove(targetFeed)
                        mutablePostListState.value = currentListState.copy(feedList = listFeed.toList())
                    }
                }
            }
        }
    }

    /**
     * Subclasses load a page into mutablePostListState. refresh true means replace the list, false
     * means append.
     */
    abstract fun loadPostList(refresh: Boolean = true,force:Boolean = false,isPostFllowFragment: Boolean = false)

    override fun loadMore() {
        loadPostList(refresh = false)
    }

    override fun refreshPosts() {
        loadPostList(refresh = true)
    }

    override fun removePost(feedPost: FeedPostBean) {
        val listFeed = currentListState.feedList.toMutableList()
        // remove matches by equals, so nothing is published unless the given bean equals an entry
        // in the current list.
        if (listFeed.remove(feedPost)) {
            mutablePostListState.value = currentListState.copy(refresh = false, feedList = listFeed.toList())
        }
    }

    override fun followAuthor(feedPost:FeedPostBean){
        if (AccountHelper.instance.checkLogin()) {
            viewModelScope.launch {
                val uid  =  feedPost.author?.uid ?: 0L
                // With no author, followed defaults to true, so the unFollow branch runs with uid
                // 0.
                val isFllowed  =   feedPost.author?.followed ?:true
                val  recommend  =   feedPost.threadBaseInfoVO?.recommend ?:false
                var flowResult =
                    if (isFllowed)
                        userCenterService?.unFollow(uid,recommend)?.asProtoBufResult()
                    else
                        userCenterService?.follow(uid,recommend)?.asProtoBufResult()
                flowResult?.collectLatest { result ->
                    var message = ""
                    when(result){
                        is Result.Success ->{
                            message = result.data.message?.msg.orEmpty()
                            // The result code for follow sits in the nested message object, unlike
                            // the praise response.
                            if (result.data.message?.code ==200){
                                return@collectLatest
                            }
                        }
                        is Result.Fail -> {
                            message = result.message.orEmpty()
                        }
                        else -> {}
                    }
                    if (message.isNotBlank()) {
                        messageChannel.send(message)
                    }
                }
            }
        }
    }

    fun observePostUpdate() {
        viewModelScope.launch {
            CommunityStateObserver.postCommentState.collectLatest { comment ->
                if(0L != comment.tid){
                    val listFeed = currentListState.feedList.toMutableList()
                    val targetFeed = listFeed.firstOrNull { item -> item.threadBaseInfoVO?.tid == comment.tid }
                    targetFeed?.let {
                        // If the post has no stats object, a new one is built that holds only the
                        // comment count.
                        val newThreadVO = it.threadStatVO?.copy(commentCount = comment.commentCount.toLong()) ?: FeedPostStateBean(commentCount = comment.commentCount.toLong())
                        val newFeed = it.copy(threadStatVO = newThreadVO)
                        listFeed[listFeed.indexOf(it)] = newFeed
                        mutablePostListState.value = currentListState.copy(refresh = false, feedList = listFeed.toList())
                    }
                }
            }
        }
    }

    override fun refreshItem(pos:Int) {
        val listFeed = currentListState.feedList.toMutableList()
        // A pos at or beyond the size leaves the list as it is, but a state is still published
        // below.
        if(pos < listFeed.size){
            val item = listFeed.removeAt(pos)
            // remember the removed post's tid under today's date key
            val formatDate = TimeUtil.getFormatDate()
            val remo = SpUtil.getString(formatDate, "")
            item.threadBaseInfoVO?.tid?.let {
                // A tid is appended only when the stored string doesn't already list it as a
                // whole entry, so repeated removals don't grow the string.
                if (!remo.split(" ").contains(it.toString())){
                    // The entry is stored as space-separated tids with a trailing space. For
                    // example, with "12 34 " stored, tid 34 is skipped because the split gives
                    // "12", "34" and "", while tid 5 yields "12 34 5 ".
                    SpUtil.putStringOnBackground(formatDate,  remo + it.toString() + " ")
                }
            }
        }
        // refresh becomes true once the last item is gone, or stays true if it already was. With
        // one item left and refresh false, removing it publishes an empty list with refresh true.
        mutablePostListState.value = currentListState.copy(refresh = listFeed.isEmpty()||currentListState.refresh, feedList = listFeed.toList())
    }

    override fun updatePriseAnimation(tid: Long, needPriseAnim: Boolean) {
        viewModelScope.launch {
            val listFeed = currentListState.feedList.toMutableList()
            for( i in listFeed.indices){
                val item = listFeed[i]
                item.threadBaseInfoVO?.let {
                    if(it.tid == tid){
                        // Every entry with this tid gets the flag.
                        listFeed[i] = item.copy(needPriseAnim = needPriseAnim)
                    }
                }
            }
            mutablePostListState.value = currentListState.copy(refresh = false, feedList = listFeed.toList())
        }
    }

    override fun updatePraiseState(tid: Long, praiseStatus: Int, praisePage: String) {
        viewModelScope.launch {
            val listFeed = currentListState.feedList.toMutableList()
            for( i in listFeed.indices){
                val item = listFeed[i]
                item.threadBaseInfoVO?.let {
                    if(it.tid == tid){
                        // The praise count moves against the old praised value: if praise is 10
                        // and praised is true, it becomes 9, and if praised is false, it becomes
                        // 11. The animation flag is set only for the home_double page and only
                        // when the post was not praised before.
                        listFeed[i] = item.copy(praiseStatus = praiseStatus, threadStatVO = item.threadStatVO?.let { statVo -> statVo.copy(praise = if (item.praised) statVo.praise - 1 else statVo.praise + 1) },needPriseAnim = if(praisePage == "home_double") !item.praised else false)
                    }
                }
            }
            // Reads the current state again so that only feedList and refresh change in the
            // published copy.
            mutablePostListState.value = currentListState.copy(refresh = false, feedList = listFeed.toList())
        }
    }
}
