/*
 * Process-wide singleton that shares community state changes between screens. Each kind of change
 * has a MutableStateFlow that writers set and a read-only StateFlow view that collectors observe.
 * The kinds are post comment count, reply, circle, topic and user follow, collect, post praise,
 * comment praise and comment count. Every flow is seeded with a placeholder bean built from zeros,
 * -1 or null. A new collector receives that placeholder first, until some writer replaces it.
 */
package com.oppo.community.core.service.base

import androidx.lifecycle.MutableLiveData
import com.oppo.community.core.service.data.article.PostCollectBean
import com.oppo.community.core.service.data.article.PostCommentBean
import com.oppo.community.core.service.data.article.PostPraiseBean
import com.oppo.community.core.service.data.article.PostReplyBean
import com.oppo.community.core.service.data.circle.CircleFollowStateBean
import com.oppo.community.core.service.data.comment.CommentCountBean
import com.oppo.community.core.service.data.comment.CommentPraiseBean
import com.oppo.community.core.service.data.topic.TopicFollowStateBean
import com.oppo.community.core.service.data.user.UserFollowStateBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 *  社区中各项数据状态的观察类
 */
object CommunityStateObserver {

    /**
     * longState and intState are untyped channels with no meaning fixed here. Writers set their
     * value, and readers collect longFlow or intFlow.
     */
    val longState = MutableStateFlow(0L)

    val longFlow: StateFlow<Long> = longState.asStateFlow()

    val intState = MutableStateFlow(0)

    val intFlow: StateFlow<Int> = intState.asStateFlow()

    /**
     * 帖子评论数量更新监听
     */
    val postCommentState = MutableStateFlow(PostCommentBean(0L, 0))

    /**
     * asStateFlow returns a read-only wrapper, so collectors cannot cast it back to
     * MutableStateFlow and emit through it.
     */
    val postCommentFlow: StateFlow<PostCommentBean> = postCommentState.asStateFlow()

    /**
     * 帖子回复更新监听
     */
    val postReplyState = MutableStateFlow(PostReplyBean(0L, 0L, 0L))

    val postReplyFlow: StateFlow<PostReplyBean> = postReplyState.asStateFlow()

    /**
     * 圈子关注状态监听
     */
    val circleFollowState = MutableStateFlow(CircleFollowStateBean(0L, false))

    val circleFollowFlow: StateFlow<CircleFollowStateBean> = circleFollowState.asStateFlow()

    /**
     * 话题关注状态更新监听
     */
    val topicFollowState = MutableStateFlow(TopicFollowStateBean(0L, -1))

    /**
     * Collectors should expect the -1 seed before any real follow state arrives.
     */
    val topicFollowFlow: StateFlow<TopicFollowStateBean> = topicFollowState.asStateFlow()

    /**
     * 用户关注状态更新监听
     */
    val userFollowState = MutableStateFlow(UserFollowStateBean(0L, -1))

    val userFollowFlow: StateFlow<UserFollowStateBean> = userFollowState.asStateFlow()

    /**
     * 帖子收藏状态更新监听
     */
    val postCollectState = MutableStateFlow(PostCollectBean(0L, 0))

    val postCollectFlow: StateFlow<PostCollectBean> = postCollectState.asStateFlow()

    /**
     * 帖子点赞状态更新监听
     */
    val postPraiseState = MutableStateFlow(PostPraiseBean(0L, -1, 0L))

    /**
     * StateFlow drops a value equal to its current one. So setting an equal praise bean twice in a
     * row notifies collectors only once.
     */
    val postPraiseFlow: StateFlow<PostPraiseBean> = postPraiseState.asStateFlow()

    /**
     * 帖子评论点赞状态更新监听
     */
    val commentPraiseState = MutableStateFlow(CommentPraiseBean(0L, 0L, 0L, -1))

    val commentPraiseFlow: StateFlow<CommentPraiseBean> = commentPraiseState.asStateFlow()

    /**
     * 帖子评论回复数量变化监听
     */
    val commentCountState = MutableStateFlow(CommentCountBean(0L, 0L, null, null, false))

    /**
     * commentCountLiveData below carries the same bean type independently. Setting
     * commentCountState does not update it, and the reverse is also true.
     */
    val commentCountFlow: StateFlow<CommentCountBean> = commentCountState.asStateFlow()

    /**
     * 总评论数
     */
    val commentCountLiveData: MutableLiveData<CommentCountBean> = MutableLiveData()
}
