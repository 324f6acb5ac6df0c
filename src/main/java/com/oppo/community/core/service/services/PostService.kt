package com.oppo.community.core.service.services

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.post.UploadCallBack

/**
 * The two launchPostEditActivity overloads both accept (Activity, Long). Kotlin picks the postId
 * overload, because it needs no defaults. To reach the topic overload, name topicId. A call with
 * the activity alone can only match the topic overload. pageName defaults to
 * SendPostInfo.getMainPageName(), which is evaluated on each call. In launchPostDetailActivity,
 * content_transparent has no default and comes after defaulted parameters, so it is usually passed
 * by name. support_preview is the string "1" by default here and in launchVideoDetailActivity.
 * getDraftPosts may return null, which is separate from an empty list. Pass
 * unregisterUploadCallback the same callback instance that was registered. Every
 * launchReportActivity id defaults to an empty string.
 */
interface PostService : CommunityProvider {

    /**
     * 跳转编辑器
     * @param activity Activity
     * @param postId Long
     * @param pageName String
     */
    fun launchPostEditActivity(
        activity: Activity,
        postId: Long,
        pageName: String = SendPostInfo.getMainPageName()
    )

    /**
     * 跳转详情界面
     * @param context Context
     * @param tid String
     * @param autoScroll Boolean
     * @param content_transparent String
     * @param support_preview String
     * @param isNinePictureType Boolean
     * @param topSkuId String
     * @param openCommentDialog Boolean 是否拉起评论弹窗
     */
    fun launchPostDetailActivity(
        context: Context, tid: String, autoScroll: Boolean = false
        , source: String = "", content_transparent: String,
        support_preview: String = "1",
        isNinePictureType: Boolean = false,
        topSkuId: String = "",
        openCommentDialog: Boolean = false
    )

    /**
     * 获取帖子tab的Fragment
     */
    fun getPostFragment(): Fragment


    /**
     * 绑定发帖进度的View
     * @param parent 父类View
     * @param marginTop 顶部边距
     * @return true表示绑定成功，false表示绑定失败
     */
    fun bindPostProgressView(parent: ViewGroup, marginTop: Int = 0): Boolean

    /**
     * 创建区块帖子列表FragmentT
     * @return Fragment
     */
    fun createPostFeedFragment(contentId: Long, feedStyle: Int, moduleCode: Long): Fragment

    /**
     * 获取草稿列表
     * @return List<SendPostInfo>
     */
    fun getDraftPosts(): List<SendPostInfo>?

    /**
     * 保存草稿列表
     */
    fun savePostDraft(sendPostInfo: SendPostInfo)

    /**
     * 注册上传帖子结果回调
     * @param callback UploadCallBack
     */
    fun registerUploadCallback(callback: UploadCallBack)

    /**
     * 绑定发帖结果的view
     * @param parent ViewGroup
     */
    fun bindPostSendView(
        parent: ViewGroup,
    )

    /***
     * 跳转标签详情发帖
     * @param activity Activity
     * @param topicId Long 标签ID
     * @param topicName String 标签名
     * @param groupId Long 分组ID
     * @param groupName String 分组名
     * @param pageName String
     */
    fun launchPostEditActivity(
        activity: Activity,
        topicId: Long = 0,
        topicName: String = "",
        groupId: Long = 0,
        groupName: String = "",
        pageName: String = SendPostInfo.getMainPageName()
    )

    /***
     * 跳转标签详情发帖
     * @param activity Activity
     * @param suggestId Long 互动ID
     * @param suggestName String 互动名
     * @param groupId Long 分组ID
     * @param groupName String 分组名
     */
    fun launchPostSuggestEditActivity(
        activity: Activity,
        suggestId: Long = 0,
        suggestName: String = "",
        groupId: Long = 0,
        groupName: String = ""
    )

    /**
     *  带来源
     * @param context Context
     * @param tid String
     * @param source String
     * @param openCommentDialog Boolean
     * @param support_preview String
     */
    fun launchVideoDetailActivity(
        context: Context,
        tid: String,
        source: String,
        openCommentDialog: Boolean = false,
        support_preview: String = "1"
    )

    /**
     * 取消注册上传帖子结果回调
     * @param callback UploadCallBack
     */
    fun unregisterUploadCallback(callback: UploadCallBack)

    /**
     * 发布草稿
     * @param sendPostInfo SendPostInfo
     */
    fun publishPost(sendPostInfo: SendPostInfo)


    /**
     * 举报
     * @param context Context
     * @param tid String
     * @param pid String
     * @param rid String
     * @param uid String
     * @param type String
     */
    fun launchReportActivity(
        context: Context,
        tid: String = "",
        pid: String = "",
        rid: String = "",
        uid: String = "",
        type: String = ""
    )
}
