/*
 * Collects the post detail state flow and a play-control flow for PostDetailActivity, turning each
 * emission into UI changes. On a successful result, the detail bean is copied into the activity's
 * setters and the list is scanned for head and grid-image entries. A fresh PostDetailAdapter is
 * then built, attached and fully redrawn, and the bottom action bar is filled from the thread
 * state. Failure results choose an error message and hide the toolbar user info, the product card
 * and the skeleton. The play flow maps code 1 to resume and code 2 to pause on the scroll listener
 * that drives playback.
 */
package com.oppo.community.feature.post.ui.detail

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.state.CommonConfig
import com.oppo.community.core.common.R
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.post.IPostDetailBean
import com.oppo.community.feature.post.adapters.PostDetailAdapter
import com.oppo.community.feature.post.data.bean.PostDetailBean
import com.oppo.community.feature.post.data.bean.PostDetailHeadBean
import com.oppo.community.feature.post.data.bean.PostGridImageBean
import com.oppo.community.feature.post.viewmodel.detail.PostDetailContract
import kotlinx.coroutines.flow.Flow

@Suppress("CyclomaticComplexMethod", "LongMethod")
internal suspend fun PostDetailActivity.collectDetailState(
    flow: Flow<PostDetailContract.State>,
    helper: PagerSnapHelper
    ) {
    // A value matches at most one of the Success, failure and Loading blocks, since they test
    // different result types, but the final isRefreshing step runs after whichever one applied.
    flow.collect { state ->
        val binding = this.binding
        showPageState(state.postDetailValue, handleLoading = true)
        if (state.postDetailValue is Result.Success) {
            viewModel().loadPostDetail(threadId(), sourceId())
            val postDetailBean = (state.postDetailValue as Result.Success<PostDetailBean>).data
            setThreadInfo(postDetailBean.threadInfo)
            setAuditStatus(postDetailBean.auditStatus)
            setImageList(postDetailBean.imageList)
            setShareBean(postDetailBean.shareBean)
            // Null searchId and searchTabSwitch fall back to an empty string and false before they
            // are stored.
            setSearchId(postDetailBean.searchId ?: "")
            setSearchTabSwitch(postDetailBean.searchTabSwitch ?: false)

            // Every entry is checked, so if several head entries carry an author, the last one
            // wins for both author and uid. Any grid image entry sets the flag, and nothing here
            // resets it to false.
            for (index in 0 until postDetailBean.detailList.size) {
                if (postDetailBean.detailList[index] is PostDetailHeadBean) {
                    val postDetailHeadBean = postDetailBean.detailList[index] as PostDetailHeadBean
                    postDetailHeadBean.author?.let {
                        setAuthor(it)
                        // The options menu is rebuilt as soon as an author is known, so menu items
                        // that depend on the author reflect it.
                        invalidateOptionsMenu()
                        it.uid?.let { uid -> setAuthorUid(uid.toLong()) }
                    }
                }
                if (postDetailBean.detailList[index] is PostGridImageBean) {
                    setHasGridImage(true)
                }
            }

            // The adapter gets this copy, so removing the head entry below leaves
            // postDetailBean.detailList untouched.
            val detailList: MutableList<IPostDetailBean> = ArrayList(postDetailBean.detailList)
            binding.toolbarSkeleton.visibility = View.GONE
            // Toolbar 显示用户信息时，将头部从下方列表中移除
            if (isUserInfoVisible()) {
                binding.toolbarUserInfoRoot.visibility = View.VISIBLE
                binding.toolbarUserInfoRoot.applyStatusBarOffset()
                // Only the first head entry is taken out; for example [head, text, image] becomes
                // [text, image] while the toolbar shows the author.
                val userInfo = detailList.firstOrNull { it is PostDetailHeadBean }
                // 从 RV 列表中移除原本的 Header 渲染
                userInfo?.let { detailList.remove(it) }
            } else {
                binding.toolbarUserInfoRoot.visibility = View.GONE
                hideUserInfo()
            }

            // 检测预览状态
            val currentPreviewState = checkPreviewState(detailList)

            // A new adapter replaces the old one on every successful state instead of updating it
            // in place; it is then attached and redrawn with notifyDataSetChanged.
            setDetailAdapter(
                PostDetailAdapter(
                    dataList = detailList,
                    snapHelper = helper,
                    imageClickListener = imageClickListener,
                    headListener = headListener,
                    videoListener = videoListener,
                    topicTagName = topicTagName(),
                    tid = threadId(),
                    pageSource = pageSource(),
                    imageHeight = postDetailBean.imageHeight,
                    imageCallback = imageCallback,
                    isPreview = currentPreviewState,
                    userInteractionViewModel = viewModel()
                ).apply {
                    // 设置查看更多评论的回调
                    setMoreCommentCallback {
                        showCommentInput()
                    }
                }
            )
            binding.detailRlv.adapter = detailAdapter()
            binding.detailRlv.setTag(R.id.tag_module_name, "社区-帖子详情页-关联内容推荐")
            detailAdapter()?.notifyDataSetChanged()
            binding.postContentView.applyStatusBarOffset()
            setLoadingState(false)
            // One second after the adapter is attached, if the scroll listener reports no playing
            // position (-1), an idle scroll state is dispatched on the list.
            mHandler.postDelayed({
                feedListScrollListener()?.let {
                    if (it.playingPosition == -1) {
                        it.dispatchScrollState(binding.detailRlv, RecyclerView.SCROLL_STATE_IDLE)
                    }
                }
            }, 1000L)

            // Only the exact string "true" opens the comments; a null, empty or other flag does
            // nothing.
            if (!autoScrollFlag().isNullOrEmpty() && autoScrollFlag() == "true") {
                autoOpenComments()
            }

            // The bottom data object is mutated in place, and only when threadStateInfo is
            // non-null; otherwise setData below receives whatever it already held. Praise and
            // favorite status count as on only when equal to 1; for example, a praiseStatus of 0
            // or 2 gives praised = false.
            val bottomData = bottomActionData() // 获取 BottomData 对象
            postDetailBean.threadStateInfo?.let {
                with(bottomData) {
                    tid = threadId()
                    label = ""
                    setCommentCount(it.commentCount)
                    commentCount = it.commentCount
                    praiseCount = it.praise
                    praised = it.praiseStatus == 1
                    collectCount = it.favorite
                    collected = it.favoriteStatus == 1
                    sortOrder = 0
                }
            }

            binding.bottomActionBar.setData(bottomActionData(), pageSource())

            // This check runs after the auto-scroll check, so both flags can take effect on the
            // same state.
            if (!autoCommentFlag().isNullOrEmpty() && autoCommentFlag() == "true") {
                showCommentInput()
            }

        }
            // 获取失败
        if (state.postDetailValue is Result.Fail || state.postDetailValue is Result.Error) {
            // For Fail, the message is chosen in this order: the result's own message, then
            // state.failMessageValue, then the common default. For example, an empty result
            // message with failMessageValue "x" shows "x". Error always uses the default.
            if (state.postDetailValue is Result.Fail) {
                if (!TextUtils.isEmpty((state.postDetailValue as Result.Fail).message)) {
                    showErrorPage(errorMessage = (state.postDetailValue as Result.Fail).message)
                } else if (!TextUtils.isEmpty(state.failMessageValue)) {
                    showErrorPage(errorMessage = state.failMessageValue.orEmpty())
                } else {
                    showErrorPage(errorMessage = CommonConfig.pageErrorStr)
                }
            } else {
                showErrorPage(errorMessage = CommonConfig.pageErrorStr)
            }
            setLoadingState(true)
            invalidateOptionsMenu()
            binding.toolbarUserInfoRoot.visibility = View.GONE
            binding.productCardRoot.visibility = View.GONE
            binding.toolbarSkeleton.visibility = View.GONE
        }
        // The toolbar skeleton reappears only for Loading during a refresh; the success and
        // failure blocks hide it.
        if (state.postDetailValue is Result.Loading && isRefreshing()) {
            binding.toolbarSkeleton.visibility = View.VISIBLE
        }
        // The skeleton drawable is set on every emission while refreshing, whatever the result
        // type.
        if (isRefreshing()) {
            setSkeletonDrawable(com.oppo.community.core.service.R.drawable.picture_skeleton_loading)
        }

    }
}

internal suspend fun PostDetailActivity.collectPlayEvents(flow: Flow<Number>) {
    flow.collect {
        // Codes arrive as any Number and are compared after toInt, so 1.0 also counts as 1. Codes
        // other than 1 and 2 are ignored.
        when(it.toInt()) {
            1 -> {
                // 恢复播放
                feedListScrollListener()?.let { listener ->
                    if (listener.playingPosition == -1) {
                        // With nothing playing, resuming dispatches an idle scroll state instead
                        // of calling onResume, the same step used after loading.
                        listener.dispatchScrollState(binding.detailRlv, RecyclerView.SCROLL_STATE_IDLE)
                    } else {
                        listener.onResume()
                    }
                }
            }
            2 -> {
                // 暂停播放
                setPausedState(true)
                feedListScrollListener()?.onPause()
            }
        }
    }
}
