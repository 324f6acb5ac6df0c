/*
 * Keeps an article feed list in its own state flow and gives subclasses shared follow and like
 * actions that call the repository and write the server result back into that list. The list lives
 * in mutableState, separate from the State type handled by BusinessViewModel. Subclasses fill it
 * through setMutableState, and the UI reads it through stateFlow. Each action first takes a
 * snapshot of the list to find the post, collects the repository flow, and sends any non-blank
 * message text to the messages channel. On success it rebuilds the list from the latest state.
 */
package com.oppo.community.core.service.articleflow.data

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asResponseResultFlow
import com.oppo.community.core.service.asResultFlow
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.login.AccountHelper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class ArticleFlowCommonViewModel<State : UiState, Effect : UiEffect>(
    private val repository: ArticleFlowRepository,
) : BusinessViewModel<State, Effect>(), ArticleCommon {

    /**
     * The feed state starts as a default ArticleListState until a subclass replaces it, for
     * example from loadPostList.
     */
    private val mutableState = MutableStateFlow(ArticleListState())
    private val listState = mutableState.asStateFlow()

    /**
     * A channel built with no capacity argument is a rendezvous channel, so send suspends until a
     * collector of messages takes the text, and each message reaches only one collector.
     */
    private val messageChannel = Channel<String>()
    val messages = messageChannel.receiveAsFlow()

    protected val currentListState: ArticleListState
        get() = listState.value

    protected fun setMutableState(state: ArticleListState) {
        mutableState.value = state
    }

    val stateFlow: StateFlow<ArticleListState>
        get() = listState

    protected suspend fun sendMessage(message: String) {
        messageChannel.send(message)
    }

    /**
     * refresh defaults to true, so a plain call reloads the list from its first page in subclasses
     * that follow that contract.
     */
    abstract fun loadPostList(refresh: Boolean = true, forceRefresh: Boolean = false)

    override fun followAuthor(position: Int) {
        // When checkLogin returns false, nothing is launched here.
        if (AccountHelper.getInstance().checkLogin()) {
            viewModelScope.launch {
                // The list is copied when the coroutine starts to find the post, and read again
                // when the response arrives, so feed changes made meanwhile are kept.
                val newData = currentListState.feedList.toMutableList()
                val postBean = newData.getOrNull(position)
                // A position outside the current list does nothing, with no message.
                if (postBean == null) {
                } else {
                    // A post without an author sends uid 0, and the follow flag then defaults to
                    // true.
                    val authorId = postBean.author?.uid ?: 0L
                    val startUS = postBean.author?.followed ?: true
                    // collectLatest cancels the handling of an earlier emission if a new one
                    // arrives before it finishes.
                    repository.followAuthor(authorId, startUS).asResultFlow().collectLatest {
                        when (it) {
                            is Result.Fail -> {
                                val message = it.message.orEmpty()
                                if (message.isNotBlank()) {
                                    messageChannel.send(message)
                                }
                            }

                            is Result.Success -> {
                                with(messageChannel) {
                                    val message = it.data.message?.msg.orEmpty()
                                    if (message.isNotBlank()) {
                                        send(message)
                                    }
                                }
                                // Every post by the same author is updated, not only the tapped
                                // one. If uid 42 wrote the posts at indexes 2 and 5, both get the
                                // returned relation.
                                val latestData = currentListState.feedList.toMutableList()
                                latestData.forEachIndexed { index, post ->
                                    if (post.author?.uid == authorId) {
                                        latestData[index] = post.copy(
                                            author = post.author?.copy(followStatus = it.data.relation)
                                        )
                                    }

                                }
                                // The state is copied from the current value, so only feedList
                                // changes and its other fields are kept.
                                mutableState.value = currentListState.copy(
                                    feedList = latestData.toList()
                                )
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    override fun likePost(position: Int) {
        if (AccountHelper.getInstance().checkLogin()) {
            viewModelScope.launch {
                val newData = currentListState.feedList.toMutableList()
                val postBean = newData.getOrNull(position)
                if (postBean == null) {
                } else {
                    val postId = postBean.threadBaseInfoVO?.tid ?: 0L
                    val authorId = postBean.author?.uid ?: 0L
                    repository.likePost(postId, authorId).asResponseResultFlow().collectLatest {
                        when (it) {
                            is Result.Success -> {
                                // The toggle uses the snapshot taken at launch. A praised post
                                // with praise 10 becomes praise 9 and praiseStatus 0. A missing
                                // threadStatVO stays null.
                                val newStat = postBean.threadStatVO?.let { stat ->
                                    stat.copy(
                                        praise = if (postBean.praised) stat.praise - 1 else stat.praise + 1
                                    )
                                }
                                val newThread = postBean.copy(
                                    praiseStatus = if (postBean.praised) 0 else 1, threadStatVO = newStat)
                                val latestData = currentListState.feedList.toMutableList()
                                // The post is found again by tid, so it is updated even if it
                                // moved. If it was removed, the index is -1 and the state is left
                                // alone.
                                val index = latestData.indexOfFirst { post ->
                                    (post.threadBaseInfoVO?.tid ?: 0L) == postId
                                }
                                if (index >= 0) {
                                    latestData[index] = newThread
                                    mutableState.value = currentListState.copy(
                                        feedList = latestData.toList()
                                    )
                                }
                            }

                            is Result.Fail -> {
                                val message = it.message.orEmpty()
                                if (message.isNotBlank()) {
                                    messageChannel.send(message)
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
