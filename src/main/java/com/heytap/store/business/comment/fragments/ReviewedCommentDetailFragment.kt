/*
 * Shows a single reviewed comment together with the product it belongs to, and lets the user
 * delete it. The comment id and list position come from the host activity's intent in
 * createViewModel, which also wires up the observers and starts the first load. Each value posted
 * to commentResult is handed to a one-item adapter list and fills the product header, while
 * errorEvent picks the empty, network-error or generic error state. A successful delete is
 * broadcast on RxBus and either closes the page or posts the edited comment back through
 * commentResult, which runs the same rendering path again.
 */
package com.heytap.store.business.comment.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.state.CommonConfig
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.adapter.CommentDetailContentListAdapter
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.business.comment.databinding.PfCommentFragmentReviewedCommentDetailBinding
import com.heytap.store.business.comment.utils.CommentDetailContentUtils
import com.heytap.store.business.comment.utils.EmptyException
import com.heytap.store.business.comment.utils.ToastUtilx
import com.heytap.store.business.comment.utils.rxbus.RxBus
import com.heytap.store.business.comment.utils.rxbus.RxEvent
import com.heytap.store.business.comment.viewmodel.ReviewedCommentDetailFragmentViewModel
import com.heytap.store.business.comment.widgets.DetailPlayerManager
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.ToastUtils

class ReviewedCommentDetailFragment :
    StoreBaseFragment<ReviewedCommentDetailFragmentViewModel, PfCommentFragmentReviewedCommentDetailBinding>() {

    override val layoutId: Int by lazy {
        R.layout.pf_comment_fragment_reviewed_comment_detail
    }

    private var playerManager: DetailPlayerManager? = null

    override val needLoadingView: Boolean by lazy {
        true
    }

    // 评论的ID
    private var commentId: Long = 0

    /**
     * Defaults to -1 when the intent has no position extra. It is copied onto the deleted comment
     * before the RxBus broadcast.
     */
    private var commentPosition = -1

    /**
     * Becomes true after the first non-null result. Later results skip the RecyclerView setup and
     * only hide the state layout instead of switching to the content view again.
     */
    private var contentShown = false

    override val scene: String
        get() = "Page_ReviewedCommentDetail"

    // 评论内容View的适配器
    private val contentListAdapter: CommentDetailContentListAdapter by lazy {
        CommentDetailContentListAdapter().apply {
            setEnableLoadMore(false)
            setLoadMoreView(FooterLoadMoreView())
            setEmptyView(OStoreStateView(requireContext()).apply {
                initView("", true)
                showLoadView()
                updateEmptyRes(StateEmptyBean(getString(R.string.pf_comment_detail_empty_tips), R.drawable.pf_comment_common_empty_view_icon))
            })
            setOnImageClickListener { data, list, videoUrl, position, isVideo ->
                activity?.let { activity ->
                    CommentDetailContentUtils.openImageGallery(
                        data,
                        list,
                        videoUrl,
                        position,
                        isVideo,
                        activity
                    )
                }
            }
            // Hands over playerManager as it is when the adapter is first built, on the first
            // non-null result. onCreateView must have created the manager by then.
            setPlayerManager(playerManager)
            setOnDeleteClick {
                // Copies the list position from the intent onto the comment being deleted, so it
                // travels with the broadcast event.
                it.postion = commentPosition
                context?.let { context ->
                    if (NetworkUtils.isConnected(context)) {
                        viewModel.deleteComment(it.id) { isSuccess ->
                            if (isSuccess) {
                                // 删除评论后发广播
                                RxBus.post(RxEvent("success_delete_comment", it))
                                // 如果删除的是主评论，弹窗 Toast ，并结束当前页面
                                if (it.isMainComment) {
                                    // A zero delay still queues the toast as a later message on
                                    // the view's thread, after the current callback returns.
                                    binding?.root?.postDelayed({ ToastUtilx.showText("评价已删除") }, 0)
                                    (context as? Activity)?.finish()
                                } else {
                                    // 删除的是追加评论，清空后刷新数据
                                    val commentData = viewModel.commentResult.value
                                    // Changes the comment object held by commentResult. Reposting
                                    // it calls the observer again, and the observer rebuilds the
                                    // adapter list without the follow-up comment.
                                    commentData?.additionalComment = null
                                    viewModel.commentResult.postValue(commentData)
                                }
                            } else {
                                binding?.root?.postDelayed({
                                    ToastUtilx.showText(CommonConfig.toastErrorStr)
                                }, 0)
                            }
                        }
                    } else {
                        ToastUtils.showToast(CommonConfig.toastNoNetStr)
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // 主要的列表
        binding?.contentList?.apply {
            val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            layoutManager = manager
            adapter = contentListAdapter
        }
        // 设置recyclerView 滑动监听器，用于视频播放控制
        playerManager?.let { binding?.contentList?.addOnScrollListener(it) }
    }

    private fun initRecyclerView() {
        setupRecyclerView()
    }

    /**
     * 观察 ViewModel 的数据变化
     */
    private fun observeViewModel(viewModel: ReviewedCommentDetailFragmentViewModel) {

        // A null value shows the empty tips and stops, so the list and header keep whatever they
        // showed before.
        viewModel.commentResult.observe(this) { data ->
            // 数据为空
            if (data == null) {
                showEmptyTips()
                return@observe
            }
            if (!contentShown) {
                initRecyclerView()
            }
            bindClickListener(data)
            // The adapter always holds one item, the whole comment, and loading more is ended at
            // once.
            contentListAdapter.setNewData(arrayListOf(data))
            contentListAdapter.loadMoreEnd()
            // Only the first picture is loaded into the header image, and only when the list is
            // non-empty.
            data.orderItemInfo?.picList?.takeIf { it.isNotEmpty() }?.get(0)
                ?.let { binding?.productPic?.let { it1 -> ImageLoader.with(it).load(it1) } }
            data.orderItemInfo?.skuName?.let { binding?.productTitle?.text = it }
            if (!contentShown) showFragmentContentView() else hideStateLayout()
            contentShown = true
        }

        viewModel.errorEvent.observe(this) { error ->
            if (error != null) {
                if (error is EmptyException) showEmptyTips() else {
                    // Tests the wrapped cause when there is one, otherwise the error itself, to
                    // tell a network failure from any other error.
                    if (isOStoreStateNetError(error.cause ?: error)) {
                        showNetWorkErrorView()
                    } else {
                        showErrorView()
                    }
                }
            }
        }
        // Starts the first fetch straight after the observers are registered, so no result is
        // missed.
        viewModel.loadComment(commentId)
    }

    private fun bindClickListener(data: Comment) {
        binding?.topProductInfo?.setOnClickListener {
            (it.context as? Activity)?.let { curAct ->
                val commodityTotalInfo = data.orderItemInfo
                // With no order info the sku id is empty, and the detail link is still opened.
                val skuId = commodityTotalInfo?.skuId ?: ""
                val detailUrl =
                    "https://shop.example/cn/app/product/index?isNative=1&skuId=$skuId&cfId=&secKillRoundId=&jfId=&us=&um=304"
                DeeplinkHelper.navigation(curAct, detailUrl)
            }
        }
    }

    private fun showEmptyTips() {
        val emptyBean = StateEmptyBean(getString(R.string.pf_comment_detail_empty_tips))
        showEmptyView(emptyBean)
    }

    override fun createViewModel(): ReviewedCommentDetailFragmentViewModel {
        activity?.intent?.let {
            // Missing extras leave the id at 0 and the position at -1.
            commentId = it.getLongExtra("comment_id", 0L)
            commentPosition = it.getIntExtra("comment_id_position", -1)
        }
        return ReviewedCommentDetailFragmentViewModel().apply {
            observeViewModel(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Created before super.onCreateView, so it already exists when the adapter is built and
        // when the scroll listener is attached. Registering it with the fragment lifecycle lets it
        // follow lifecycle events.
        playerManager = DetailPlayerManager(requireContext()).also { lifecycle.addObserver(it) }
        stateBgColor = ContextCompat.getColor(requireContext(), com.heytap.store.base.core.R.color.oui_color_bg_top)
        // Tapping a state view (empty or error) retries through reload.
        mStateClickAction = { _, _ -> reload() }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Shows the loading view and fetches the same id again. The result comes back through the
     * commentResult or errorEvent observers. Because contentShown is already true after the first
     * success, that result then only hides the state layout.
     */
    override fun reload() {
        super.reload()
        showLoadingView()
        viewModel.loadComment(commentId)
    }

}
