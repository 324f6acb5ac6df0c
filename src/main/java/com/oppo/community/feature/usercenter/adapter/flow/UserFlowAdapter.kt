/*
 * Shows a user's post list that mixes rows still being sent (type 1, SendPostInfo) with published
 * posts (type 2, FeedPostBean), and hands each row's binding to a delegate for its type. Every
 * attached row registers an UploadCallBack with PostService. The callback is kept in the row's tag
 * and unregistered on detach, so upload progress and results reach sending rows while they are on
 * screen. New lists go through DiffUtil unless the empty view is showing, and payload updates
 * rebind only published posts. sendCount is a public var passed to both delegates.
 */
package com.oppo.community.feature.usercenter.adapter.flow

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.service.articleflow.ArticleFlowClickEvent
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.post.UploadCallBack
import com.oppo.community.core.service.data.user.IUserFlowBean
import com.oppo.community.core.service.databinding.ArticleFlowItemLayoutBinding
import com.oppo.community.core.service.services.PostService
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.databinding.UserCenterItemPostBinding

/**
 * 用户中心发帖流列表
 */
class UserFlowAdapter(
    private val isLoginUser: Boolean,
    list: List<IUserFlowBean>,
    private val failPostClickEvent: FailPostClickEvent,
    private val flowClick: ArticleFlowClickEvent
) : BaseMultiItemQuickAdapter<IUserFlowBean, BaseViewHolder>(list) {

    init {
        // 1：正在发送的帖子，2：普通帖子
        addItemType(1, R.layout.user_center_item_post)
        addItemType(
            2,
            com.oppo.community.core.service.R.layout.article_flow_item_layout
        )
    }

    private val postService =
        HTAliasRouter.Companion.getInstance().getService(PostService::class.java)

    var sendCount = 0
    /**
     * Holds only the delegate made by the latest type-2 bind. Payload rebinds reuse it with their
     * own binding and item, and it stays null until the first published post is bound.
     */
    private var normalPostDelegate: FlowNormalPostDelegate? = null

    //局部刷新：仅重新绑定普通帖子
    private fun bindPayloads(
        holder: BaseViewHolder,
        item: IUserFlowBean?,
        payloads: MutableList<Any>
    ) {
        if (item is FeedPostBean) {
            val binding = ArticleFlowItemLayoutBinding.bind(holder.itemView)
            normalPostDelegate?.bindData(binding, item, holder.bindingAdapterPosition)
        }
    }

    override fun convert(helper: BaseViewHolder, item: IUserFlowBean) {
        when (helper.itemViewType) {
            1 -> {
                if (item is SendPostInfo) {
                    helper.setAssociatedObject(item)
                    FlowSendPostDelegate(helper, failPostClickEvent, sendCount, item)
                }
            }
            2 -> {
                if (item is FeedPostBean) {
                    normalPostDelegate =
                        FlowNormalPostDelegate(
                            isLoginUser,
                            item,
                            helper,
                            sendCount,
                            flowClick
                        )
                }
            }
        }

    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind through convert; otherwise the position is
        // shifted by the header count to reach the data item.
        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            bindPayloads(holder, getItem(position - headerLayoutCount), payloads)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemView.tag is UploadCallBack) {
            postService?.unregisterUploadCallback(holder.itemView.tag as UploadCallBack)
        }
    }

    override fun setNewData(data: MutableList<IUserFlowBean>?) {
        // toMutableList copies the list, so later changes to the caller's list do not reach mData.
        data?.toMutableList()?.let {
            // With the empty view showing there is nothing to animate from, so the list is swapped
            // whole.
            if (emptyViewCount == 1) {
                mData = it
                notifyDataSetChanged()
            } else {
                DiffUtil.calculateDiff(
                    UserFlowDiffCallBack(
                        getData(),
                        it
                    ),
                    true
                ).run {
                    // mData is replaced before dispatching so the insert, remove and change
                    // callbacks see the new list.
                    mData = it
                    dispatchUpdatesTo(this@UserFlowAdapter)
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val callBack = object : UploadCallBack {
            override fun onUploadStart(postingInfo: SendPostInfo?) {
            }

            override fun onUploadProgress(postingInfo: SendPostInfo?, progress: Int) {
                // Every attached row hears every upload, so a row whose associated object is not
                // this post ignores it; convert sets the associated object only for sending rows.
                if (holder.associatedObject != postingInfo) {
                    return
                }
                // Posted to the row's view so the view change runs on the main thread, whatever
                // thread reports the progress.
                holder.itemView.post {
                    val binding = UserCenterItemPostBinding.bind(holder.itemView)
                    binding.tvPostRetry.isEnabled = false
                    binding.pbPostProgress.setProgress(progress)
                }
            }

            override fun onUploadFinish(postingInfo: SendPostInfo?) {
                // A layoutPosition of -1 means the row is no longer laid out, so a late result is
                // dropped.
                if (holder.associatedObject == postingInfo && holder.layoutPosition != -1) {
                    holder.itemView.post {
                        //是否上传成功
                        if (postingInfo != null && postingInfo.isSuccess) {
                            postService?.publishPost(postingInfo)
                            // The layout position counts headers, so subtracting headerLayoutCount
                            // gives the data index; for example, layout 3 with one header removes
                            // item 2. The index is bounds-checked before removal.
                            val dataPosition = holder.layoutPosition - headerLayoutCount
                            if (dataPosition >= 0 && dataPosition < mData.size) {
                                remove(dataPosition)
                            }
                            failPostClickEvent.onSendSucceeded()
                        } else {
                            // A failed upload puts the row back in its error state and re-enables
                            // retry, which onUploadProgress had turned off.
                            val binding = UserCenterItemPostBinding.bind(holder.itemView)
                            binding.pbPostProgress.isVisible = false
                            binding.tvPostError.isVisible = true
                            binding.tvPostRetry.isEnabled = true
                            binding.tvPostRetry.setTextColor(
                                ContextCompat.getColor(
                                    binding.tvPostRetry.context,
                                    com.heytap.store.base.core.R.color.oui_color_text_primary
                                )
                            )
                        }
                    }
                }
            }
        }
        // onViewDetachedFromWindow reads this tag to unregister, so each attach stores a fresh
        // callback after detach has removed the old one.
        holder.itemView.tag = callBack
        postService?.registerUploadCallback(callBack)
    }
}
