/*
 * Mutable holder for a post being composed or uploaded. It carries the source page label, the post
 * kind, the text, media, topics, group and upload flags. The companion exposes its private
 * page-name labels and post-kind codes through getters, and these constants also set the defaults
 * of from and postType. Nested classes describe each attached image, video, topic, suggestion,
 * group and user. As an IUserFlowBean it always reports item type 1.
 */
package com.oppo.community.core.service.data.post

import androidx.annotation.Keep
import com.oppo.community.core.service.data.user.IUserFlowBean

@Keep
class SendPostInfo : IUserFlowBean {
    companion object {
        private const val MAINPAGE: String = "首页推荐"
        private const val TOPICPAGE: String = "话题详情页"
        private const val GROUPPAGE: String = "圈子详情页"
        private const val USERCENTERPAGE: String = "个人主态页"
        private const val POSTARTICLE: Int = 1
        private const val POSTSUGGEST: Int = 2


        fun getMainPageName(): String {
            return MAINPAGE
        }

        fun getTopicPageName(): String {
            return TOPICPAGE
        }

        fun getGroupPageName(): String {
            return GROUPPAGE
        }

        fun getUserCenterPageName(): String {
            return USERCENTERPAGE
        }

        fun getPostArticleType(): Int {
            return POSTARTICLE
        }

        fun getPostSuggestType(): Int {
            return POSTSUGGEST
        }
    }

    /**
     * Defaults to the home-recommend label. The companion getters return the other page labels.
     */
    var from: String = MAINPAGE
    var isPosting: Boolean = false
    var isShow: Boolean = false
    var isDeleted: Boolean = false
    /**
     * 1 means an article, which is the default, and 2 means a suggestion, matching
     * getPostArticleType and getPostSuggestType.
     */
    var postType: Int = POSTARTICLE
    var title: String? = null
    var content: String? = null
    var isHaveAi: Int = 0
    var imageList: List<Image>? = null
    var videoList: List<Video>? = null
    var topicList: List<Topic>? = null
    var suggest: SendPostInfo.Suggest? = null
    var group: SendPostInfo.Group? = null
    var user: SendPostInfo.User? = null
    var isSuccess: Boolean = false
    var postId: Long = 0L
    var postTime: Long = 0L
    var seriesType: Long = 23L
    var isDraft: Boolean = false

    class User {
        var name: String = ""
    }

    @Keep
    class Group {
        var groupId: Long = 0L
        var groupName: String? = null
        var isAddToGroup: Boolean = true
    }

    @Keep
    class Topic {
        var topicId: Long = 0L
        var topicName: String? = null
    }

    @Keep
    class Suggest {
        var suggestId: Long = 0L
        var suggestName: String? = null
    }

    @Keep
    class Video {
        var mimeType: String? = null
        var path: String? = null
        var cover: String? = null
        var height: Int = 0
        var width: Int = 0
        var size: Long = 0
    }

    @Keep
    class Image {
        var mimeType: String? = null
        var path: String? = null
        var height: Int = 0
        var width: Int = 0
        var size: Long = 0
        var imageUri: String? = null
        var isLivePhoto: Boolean = false
        var videoUri: String? = null
        var videoPath: String? = null
        var serverId: Long = 0
        var uploadPath: String? = null
    }

    fun hasVideo(): Boolean {
        // A null videoList and an empty one both give false.
        return this.videoList?.isNotEmpty() ?: false
    }

    /**
     * Prefers the path of the first image and falls back to the first video's path, not its cover,
     * only when there are no images. For example, one image plus one video gives the image path.
     * Returns null when both lists are null or empty.
     */
    fun getCover(): String? {
        return if (imageList?.isNotEmpty() == true) imageList?.get(0)?.path else if (videoList?.isNotEmpty() == true) videoList?.get(
            0
        )?.path else null
    }

    override fun getItemType(): Int {
        return 1
    }

}
