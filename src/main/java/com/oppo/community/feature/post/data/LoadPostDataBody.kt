/*
 * Results reach the caller through list, post and the Ref parameters: response code, message,
 * comment counts, maximum image height and the empty-comment flag. The caller should read them
 * only after this returns. Detail data is applied before comment data, so list ends up as head,
 * parsed content, then the comment section. The comment section is a title plus rows or an empty
 * placeholder and an optional footer, or a title plus placeholder when the comment request failed.
 */
package com.oppo.community.feature.post.data

import android.text.TextUtils
import com.heytap.store.base.core.http.GlobalParams
import com.oppo.community.core.common.utils.application
import com.oppo.community.core.service.R
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.data.post.IPostDetailBean
import com.oppo.community.core.service.data.share.LocalShareBean
import com.oppo.community.core.service.data.share.ThreadData
import com.oppo.community.feature.post.data.bean.PostCommentEmptyBean
import com.oppo.community.feature.post.data.bean.PostDetailBean
import com.oppo.community.feature.post.data.bean.PostDetailCommentFootBean
import com.oppo.community.feature.post.data.bean.PostDetailCommentTitleBean
import com.oppo.community.feature.post.data.bean.PostDetailHeadBean
import com.oppo.community.feature.post.data.bean.ThreadStateInfo
import com.oppo.community.feature.post.data.bean.responseVo.PostCommentResponseVo
import com.oppo.community.feature.post.utils.PostDetailDataTypeHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 并发拉取详情主体与热门评论，然后将结果填充到 [post]：
 * - [list] 列表追加帖子头、详情内容、评论标题与评论项；
 * - [PostDetailBean] 补充分享、状态、搜索等信息。
 *
 * 评论失败时只置 [addEmptyCommentView] 为 true，并加入空评论占位。
 */
internal suspend fun CoroutineScope.loadPostDataBody(
    detailResponseCode: Ref.IntRef,
    list: MutableList<IPostDetailBean>,
    realCommentCount: Ref.IntRef,
    commentAndReplyCount: Ref.IntRef,
    addEmptyCommentView: Ref.BooleanRef,
    repository: PostDetailRepositoryImpl,
    tid: Long,
    detailResponseMsg: Ref.ObjectRef<String>,
    post: PostDetailBean,
    height: Ref.IntRef,
) {

    /**
     * 1.加载详情主体内容
     */
    val mPostDataBody = async {
        loadPostDetailContent(repository = repository, tid = tid)
    }
    /**
     * 2 . 加载评论内容
     */
    val mPostCommentBody = async {
        // This starts before the first await below, so it runs concurrently with the detail
        // request; a failure here sets the flag instead of throwing.
        loadHotCommentsOrEmpty(
            repository = repository,
            tid = tid,
            addEmptyCommentView = addEmptyCommentView
        )
    }

    /**
     * 3. 填充数据
     */
    mPostDataBody.await().apply {
        // The detail is awaited first so that its items land in list before any comment items, and
        // the message is overwritten only when it is non-null.
        msg?.let {
            detailResponseMsg.element = it
        }
        detailResponseCode.element = code
        // With null data, post and list are left untouched, though the response code has already
        // been recorded.
        data?.let { responseData ->
            post.apply {
                responseData.threadBaseInfoVO?.let { detailInfo ->
                    threadInfo = detailInfo
                    val localShareBean = LocalShareBean().apply {
                        // The share title falls back to shareSummary when subject is null or
                        // empty.
                        title =
                            if (TextUtils.isEmpty(detailInfo.subject)) detailInfo.shareSummary else detailInfo.subject
                        url = detailInfo.shareLink
                        appletUrl = detailInfo.shareLink
                       description = detailInfo.summary
                        detailInfo.imglist?.let {
                            post.imageList = it
                            it.forEachIndexed { index, threadImage ->
                                if (threadImage.width == 0) return@forEachIndexed
                                // Each image is scaled to screen width: 500 high and 1000 wide on
                                // a 1080-pixel screen gives 540 with integer division. height
                                // keeps the largest value seen, including any value the caller
                                // passed in.
                                val mHeight =
                                    (threadImage.height * (application.resources.displayMetrics.widthPixels)) / threadImage.width
                                if (mHeight > height.element) {
                                    height.element = mHeight
                                    post.imageHeight = mHeight
                                }
                            }

                            // The first image path is the default share image, and a non-empty
                            // video cover below replaces it.
                            if (it.isNotEmpty()) {
                              imageUrl = it[0].path
                            }
                        }
                        if (!TextUtils.isEmpty(detailInfo.video?.cover)) {
                           imageUrl = detailInfo.video?.cover
                        }

                        thread = ThreadData().apply {
                            this.tid = detailInfo.tid
                            type =
                                if (detailInfo.seriesType == 22) 1 else 0
                            cover = imageUrl ?: ""
                            avatar = responseData.author?.avatarUrl ?: ""
                            nickname = responseData.author?.nickname ?: ""
                            desc = title ?: ""
                            isVoteOrPk = responseData.votePkVO != null
                            // An empty description falls back to the default share title, or to
                            // the vote/PK title when votePkVO is present; in the community app a
                            // fixed phrase in it is then rewritten.
                            if (TextUtils.isEmpty(desc)) {
                                desc = application.getString(R.string.community_share_default_title)
                                if (isVoteOrPk) {
                                    desc = application.getString(R.string.community_share_pk_title)
                                }
                                if (GlobalParams.isCommunityAPP()) {
                                    desc = desc.replace("OPPO商城", "OPPO社区")
                                }
                            }
                        }
                    }
                    shareBean = localShareBean
                }

                //此处为帖子头内容
                val postDetailHeadBean = PostDetailHeadBean(
                    author = responseData.author,
                    title = responseData.threadBaseInfoVO?.subject
                )
                // Audit status defaults to 1 when the base info or its status is null.
                auditStatus = responseData.threadBaseInfoVO?.auditStatus ?: 1
                // The head is inserted at index 0 so it comes before everything, even items
                // already in list.
                list.add(0, postDetailHeadBean)

                val postDetailDataTypeHelper = PostDetailDataTypeHelper()

                val postDataParse = postDetailDataTypeHelper.buildDetailList(responseData)

                list.addAll(postDataParse)

                // threadStateInfo is always replaced, but its fields and both count Refs are set
                // only when threadStatVO is present.
                threadStateInfo = ThreadStateInfo().apply {
                    responseData.threadStatVO?.let { statVO ->
                        realCommentCount.element = statVO.remarkNum
                        browse = statVO.browse
                        commentCount = statVO.commentCount
                        commentAndReplyCount.element = statVO.commentCount
                        praise = statVO.praise
                        remarkNum = statVO.remarkNum
                        reply = statVO.reply
                        praiseStatus = responseData.praiseStatus
                        favorite = statVO.favorite
                        favoriteStatus = responseData.favoriteStatus
                    }
                }
                searchTabSwitch = responseData.searchTabSwitch
                searchId = responseData.searchId
            }
        }
    }

    mPostCommentBody.await().apply {
        // A Unit result from a failed comment request skips this block and is handled by the
        // placeholder check at the end.
        if (this is BaseResponse<*>) {
            if (code == 200) {
                // A 200 response with null data, or with a payload that is not
                // PostCommentResponseVo, adds nothing to the comment section.
                data?.let {
                    if (it is PostCommentResponseVo) {
                        list.add(PostDetailCommentTitleBean())
                        // Null rows and empty rows both produce one empty placeholder after the
                        // title.
                        it.rows?.let { rows ->
                            if (rows.size == 0) {
                                list.add(PostCommentEmptyBean())
                            } else {
                                list.addAll(rows)
                            }
                        } ?: kotlin.run {
                            list.add(PostCommentEmptyBean())
                        }
                        // The footer appears only when remarkNum exceeds 3 and carries
                        // commentCount; for example, remarkNum 5 with commentCount 12 adds a
                        // footer holding 12.
                        if (realCommentCount.element > 3) {
                            list.add(
                                PostDetailCommentFootBean(
                                    commentAndReplyCount.element
                                )
                            )
                        }
                    }
                }

            } else {
                // A non-200 response gets a title plus placeholder, and the return skips the final
                // check so these are not added twice.
                list.add(PostDetailCommentTitleBean())
                list.add(PostCommentEmptyBean())
                return
            }
        }
    }


    // 加入“占位”
    if (addEmptyCommentView.element) {
        list.add(PostDetailCommentTitleBean())
        list.add(PostCommentEmptyBean())
    }
}
