package com.oppo.community.feature.post.ui.feed

import com.heytap.store.base.core.util.SpUtil
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.service.data.article.FeedAuthorBean
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.article.FeedPostContentBean
import com.oppo.community.core.service.data.article.FeedPostStateBean
import com.oppo.community.core.service.data.article.FeetCircleBean
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.data.article.PostTopicBean
import com.oppo.community.core.service.data.article.VideoBean
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.login.AccountHelper
import kotlinx.coroutines.runBlocking

fun createFeedPost(info: SendPostInfo): FeedPostBean {
    return info.buildFeedPost()
}

/**
 * 根据 SendPostInfo 构造 FeedPostBean
 */
private fun SendPostInfo.buildFeedPost(): FeedPostBean {
    //author
    val accountInfo = AccountHelper.getInstance().getAccountInfo()
    // 读取本地保存的社区 uid
    val uid = runBlocking {
        PreferenceStorage(appContext())
        // This blocks the calling thread, and the uid is 0 when no community uid was ever stored.
        SpUtil.getLong("community_uid", 0L)
    }
    val author = FeedAuthorBean(accountInfo.nickname, 4, accountInfo.avatarUrl, "", uid)

    //feetCircle
    val group = group?.let { FeetCircleBean("", it.groupId, it.groupName!!) }

    //images
    val localImageList = imageList?.takeIf { it.isNotEmpty() }?.let {
        it.mapTo(java.util.ArrayList()) { image ->
            ImageBean(
                0,
                "file://${image.path!!}",
                image.width,
                image.height,
                if (image.isLivePhoto) 3 else 1
            )
        }
    }

    //video
    val localVideo = videoList?.takeIf { it.isNotEmpty() }?.let {
        // Only the first video is used. Its local path fills all three string fields.
        val video = it[0]
        val localThumb = "file://${video.path!!}"
        VideoBean(
            localThumb,
            localThumb,
            0L,
            video.height,
            0L,
            localThumb,
            video.width
        )
    }

    //topics
    val topics = topicList?.takeIf { it.isNotEmpty() }?.let {
        // A null or empty topic list yields null, not an empty list. Null names become "".
        it.mapTo(java.util.ArrayList()) { topic ->
            PostTopicBean(topic.topicId, topic.topicName ?: "")
        }
    }

    //content
    val content = FeedPostContentBean(
        group,
        "刚刚",
        localImageList,
        "",
        seriesType,
        "",
        "",
        postId,
        "",
        content ?: "",
        topics,
        localVideo,
        0,
        "",
        "0"
    )

    // Built only from local draft data, so the post shows as "刚刚" with a default state.
    return FeedPostBean(author, content = content, state = FeedPostStateBean())

}
