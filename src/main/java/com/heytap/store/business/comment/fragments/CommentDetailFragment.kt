/*
 * Shows a product's comments under filter tags, sort buttons and a current-SKU switch, with
 * paging, media playback, exposure tracking and comment reporting. createViewModel reads skuId and
 * spuId from the arguments, registers observers on the activity-scoped CommentDetailViewModel and
 * starts the first load. onCreateView builds the player manager, the list adapter and a paging
 * helper that pulls pages through the view model. Each comment result goes to the paging helper,
 * and the first non-empty one builds the lists once, guarded by contentShown. Filter clicks update
 * the view model and pause exposure tracking, which resumes on the next non-empty result.
 */
package com.heytap.store.business.comment.fragments

import android.accounts.NetworkErrorException
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.request
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.adapter.CommentDetailContentListAdapter
import com.heytap.store.business.comment.adapter.CommentDetailTagAdapter
import com.heytap.store.business.comment.adapter.decoration.CommentDetailTagDecoration
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.business.comment.data.entity.CommentDetailTagData
import com.heytap.store.business.comment.data.entity.IssueType
import com.heytap.store.business.comment.data.repo.CommentDetailRepository
import com.heytap.store.business.comment.databinding.PfCommentDetailFragmentBinding
import com.heytap.store.business.comment.utils.CommentDetailContentExposureHelper
import com.heytap.store.business.comment.utils.CommentDetailContentUtils
import com.heytap.store.business.comment.utils.CommentDetailPagingHelper
import com.heytap.store.business.comment.utils.CommentReportUtil
import com.heytap.store.business.comment.utils.EmptyException
import com.heytap.store.business.comment.utils.ToastUtilx
import com.heytap.store.business.comment.viewmodel.CommentDetailViewModel
import com.heytap.store.business.comment.widgets.DetailPlayerManager
import com.heytap.store.business.comment.widgets.MaxLineFlexboxLayoutManager
import com.heytap.store.business.comment.widgets.report.ReportSelectDialog
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import io.reactivex.Observable


/**
 * These argument keys match the literal "spuId" and "skuId" strings read in createViewModel.
 */
const val SPU_ID_KEY = "spuId"
const val SKU_ID_KEY = "skuId"
const val TYPE_ALTERNATE = 1
const val TYPE_DEFAULT = 0

/**
 * 商品评论详情
 * 1. 视图结构
 *    顶部筛选区域：包含评论主题筛选标签、偏好筛选标签、当前SKU筛选按钮和排序选项
 *    评论列表区域：展示评论内容列表，支持分页加载
 *
 * 2. 主要功能
 *    评论数据加载与分页
 *    支持多种筛选条件：评论主题类型、偏好（特色/问题点）、是否仅看当前SKU
 *    支持两种排序方式：默认排序或按最新
 *    长按评论或点击更多时举报评论
 *
 * 3. 核心ViewModel
 *    CommentDetailViewModel：负责评论与标签数据的加载及筛选状态
 *
 * 4. 关键组件
 *    CommentDetailTagAdapter：评论详情标签适配器，负责筛选标签的展示与点击交互
 *    CommentDetailContentListAdapter：评论内容列表适配器
 *    CommentDetailPagingHelper：管理评论列表的分页加载
 *    CommentDetailContentExposureHelper：评论内容曝光统计帮助类
 */

class CommentDetailFragment : StoreBaseFragment<CommentDetailViewModel, PfCommentDetailFragmentBinding>() {


    companion object {
        /**
         * Same value as RecyclerView.NO_POSITION (-1), which LinearLayoutManager returns when no
         * item is visible. It is also the fallback when the list's layout manager is not a
         * LinearLayoutManager.
         */
        const val NO_POSITION = -1
        /**
         * Minimum gap between two recorded scroll stops at the end of the list; see
         * onScrollStateChanged.
         */
        const val SCROLL_REPORT_INTERVAL_MS = 500L
        const val PAGE_SIZE = 16
    }

    /**
     * Lives on the fragment, not on a listener, so every scroll listener this fragment creates
     * reads and writes the same timestamp.
     */
    private var lastScrollReportTime: Long = 0L
    /**
     * Created in onCreateView. It observes the fragment lifecycle, is handed to the adapter and is
     * added to the comment list as a scroll listener.
     */
    private var playerManager: DetailPlayerManager? = null
    private var contentAdapter: CommentDetailContentListAdapter? = null
    /**
     * Becomes true after the first showFragmentContentView. It decides whether later results only
     * hide the state layout, and whether an empty result goes to the paging helper or to the full
     * empty page.
     */
    private var contentShown = false

    /**
     * Rebuilt in initCommentContentRv and cleared in onDestroyView. It is paused on filter changes
     * and resumed after the next non-empty comment result.
     */
    private var contentExposureHelper: CommentDetailContentExposureHelper? = null
    
    /**
     * 懒加载的评论主题标签适配器，首次使用时创建并设置标签点击监听
     */
    private val commentTagAdapter: CommentDetailTagAdapter by lazy {
        // Both tag adapters share one click listener. applyTagData submits this adapter's tags
        // with type 0 and the special list's tags with type 1.
        CommentDetailTagAdapter().also { it.tagClickListener = tagClickListener }
    }

    /**
     * 懒加载的特殊标签适配器
     */
    private val specialTagAdapter: CommentDetailTagAdapter by lazy {
        CommentDetailTagAdapter().also { it.tagClickListener = tagClickListener }
    }

    // 分页管理器，帮助管理不同评论筛选条件下的分页加载逻辑
    private var pagingHelper: CommentDetailPagingHelper? = null

    /**
     * 标签点击监听器
     * 当用户点击标签时通知ViewModel更新选中状态，需要时刷新内容曝光
     */
    private val tagClickListener = object : CommentDetailTagAdapter.TagClickListener {
        override fun onTagClick(position: Int, tagType: Int) {
            // The view model decides from the position and tag type whether exposure must be
            // paused. A false result leaves tracking running.
            val needUpdateExposure = viewModel.selectTag(position, tagType)
            if(needUpdateExposure){
                refreshContentExposure()
            }
        }
    }


    /**
     * 视图点击监听器，处理顶部筛选按钮的点击事件
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            // Sort type 1 selects sortHotText and clears sortTimeText. The sort_by_default branch
            // below does the opposite with type 0, which is also the state bindClickListener sets
            // at first.
            R.id.sort_by_latest -> {
                binding?.sortHotText?.isSelected = true
                binding?.sortTimeText?.isSelected = false
                viewModel.changeSortType(1)
                refreshContentExposure()

            }
            R.id.sort_by_default -> {
                binding?.sortHotText?.isSelected = false
                binding?.sortTimeText?.isSelected = true
                viewModel.changeSortType(0)
                refreshContentExposure()
            }
            R.id.show_current_btn -> {
                // The comparison is true only when binding and checkBox both exist, so the switch
                // state is forwarded only in that case.
                if(binding?.checkBox?.isChecked != null){
                    viewModel.onlyShowCurrentSku(binding!!.checkBox!!.isChecked)
                    refreshContentExposure()
                }
            }
        }
    }

    /**
     * 创建并返回一个用于监听RecyclerView滚动状态的监听器
     * 列表滚动到末尾且最后一项基本可见时做标记，
     * 滚动停止时按设定间隔限流，更新上次记录的时间。
     */
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        // Each call returns a new listener with its own needReport flag, and initCommentContentRv
        // adds one per call.
        return object : RecyclerView.OnScrollListener() {
            // 标识滚动停止时是否需要处理
            var needReport = false

            /**
             * 滚动状态改变时回调
             * - 当滚动停止（SCROLL_STATE_IDLE）且有标记时，判断是否满足限流条件
             */
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && needReport) {

                    // Cleared before the time check, so a stop skipped by the throttle does not
                    // carry its flag over to the next stop.
                    needReport = false
                    // Example: with the last record at 1000 ms, a stop at 1300 ms (300 < 500) is
                    // skipped and the timestamp stays put. A stop at 1600 ms (600 ms later) is
                    // recorded.
                    val currentTime = System.currentTimeMillis()
                    // 距离上一次记录尚未超过设定间隔，跳过本次
                    if (currentTime - lastScrollReportTime < SCROLL_REPORT_INTERVAL_MS) {
                        return
                    }
                    // 更新上次记录时间戳
                    lastScrollReportTime = currentTime
                }
            }

            /**
             * Runs on every scroll step and only sets or clears needReport. The time check waits
             * until the scroll settles.
             */
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 获取可见范围内的第一个和最后一个 item 的位置
                val firstVisibleItemPosition =
                    (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                        ?: NO_POSITION
                val lastVisibleItemPosition =
                    (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                        ?: NO_POSITION

                // 若不存在可见位置则提前退出
                if (firstVisibleItemPosition == NO_POSITION || lastVisibleItemPosition == NO_POSITION) {
                    return
                }

                // 仅处理最后一个元素，非最后一个元素重置标志后返回
                if ((recyclerView.adapter?.itemCount
                        ?: 0) - 1 != lastVisibleItemPosition
                ) {
                    // Example: with 20 items the flag can be set only while index 19 is the last
                    // visible one, and scrolling back up clears it.
                    needReport = false
                    return
                }

                // 查找并验证最后一个可见的RecyclerView项View
                val lastView: View =
                    recyclerView.layoutManager?.findViewByPosition(lastVisibleItemPosition)
                        ?: return

                // A zero-height view would make the ratio below a division by zero, so such views
                // are skipped.
                if (lastView.height == 0) return

                // getLocalVisibleRect fills the rect with the on-screen part of the view in its
                // own coordinates, so the rect's height is the visible height.
                val dxVisibleRect = Rect()
                lastView.getLocalVisibleRect(dxVisibleRect)

                // Ratio of the last item's visible height to its full height; e.g. 900 px visible of
                // 1000 px gives 0.9, which passes the 0.85 threshold and sets the flag.
                val percentDxView = dxVisibleRect.height().toFloat() / lastView.height.toFloat()
                if (percentDxView > 0.85) {
                    needReport = true
                }

            }
        }
    }


    /**
     * 绑定视图点击监听器
     * 设置顶部筛选区域的点击监听，并默认选中默认排序
     */
    private fun bindClickListener() {
        // Inside apply, clickListener is the binding's own variable, so the fragment's listener is
        // reached with a qualified this.
        binding?.apply {
            this.clickListener = this@CommentDetailFragment.clickListener
            sortTimeText.isSelected = true
        }
    }

    /**
     * 初始化评论内容列表，并配置必要参数
     *
     * 该方法主要完成以下工作：
     * 1. 为RecyclerView设置纵向布局管理器（LinearLayoutManager）与适配器
     * 2. 设置加载更多监听
     * 3. 添加列表滚动监听器及播放器的滚动监听
     * 4. 停止旧的曝光助手并重建，以追踪可见的评论内容
     */
    private fun initCommentContentRv() {
        // The adapter was built in onCreateView. This runs from initViews, which
        // showFragmentContentView calls only while contentShown is false.
        binding?.commentContentList?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = contentAdapter
        }
        // Reaching the end of the list calls requestNextPage, which asks the paging helper for the
        // next page.
        contentAdapter?.setOnLoadMoreListener({ requestNextPage() }, binding?.commentContentList)
        binding?.commentContentList?.addOnScrollListener(createScrollListener())
        // The player manager is added as a second scroll listener, so it receives the same scroll
        // events as the listener above.
        playerManager?.let { manager ->
            binding?.commentContentList?.addOnScrollListener(manager)
        }
        binding?.commentContentList?.let {
            // Stopping the previous helper first keeps two helpers from tracking the same list.
            contentExposureHelper?.stopExposureTracking()
            // The lambdas are evaluated on each use, so later changes to the adapter, the SKU and
            // SPU ids or the selected tag names reach the helper.
            contentExposureHelper = CommentDetailContentExposureHelper(
                it,
                { contentAdapter },
                { viewModel.defaultSkuId },
                { viewModel.spuId },
                { viewModel.getSpecialTagName() },
                { viewModel.getCommentTagName() }
            )
            contentExposureHelper?.startExposureTracking()
        }
    }

    /**
     * 请求下一个页面的数据。
     *
     * 通过调用pagingHelper的loadData方法加载下一页数据。
     */
    private fun requestNextPage() {
        pagingHelper?.loadData()
    }

    /**
     * 初始化评论标签RecyclerView。
     *
     * 配置RecyclerView的适配器和布局管理器，使用FlexboxLayoutManager实现流式布局，
     * 最多显示2行标签。
     */
    private fun initCommentTagRv() {
        // applyTagData calls this again on every tag update, so each update re-sets the adapter
        // and installs a new flexbox layout manager.
        binding?.commentTagList?.apply {
            adapter = commentTagAdapter
            // 使用FlexboxLayoutManager实现流式布局，最多显示2行
            layoutManager = MaxLineFlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                maxLine = 2
                flexDirection = FlexDirection.ROW
            }
        }
    }

    /**
     * 初始化各视图组件。
     *
     * 调用各子视图初始化方法，完成UI组件的配置。
     */
    private fun initViews() {
        initCommentTagRv()
        initSpecialTagRv()
        initCommentContentRv()
    }

    /**
     * 初始化特殊标签RecyclerView。
     *
     * 配置RecyclerView的适配器、布局管理器和装饰器，
     * 用于显示特色或问题点标签。
     */
    private fun initSpecialTagRv() {
        binding?.specialTagList?.apply {
            adapter = specialTagAdapter
            // Special tags sit in one horizontal scrolling row, unlike the comment tags, which
            // wrap over at most two lines.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(CommentDetailTagDecoration())
        }
    }

    /**
     * 观察ViewModel中的LiveData变化。
     *
     * 设置多个观察者来监听不同数据变化：
     * - tagDataLiveData：标签数据变化时更新UI
     * - commentLiveData：评论数据变化时处理分页逻辑
     * - errorLiveData：错误发生时展示相应的错误视图
     * - issueTypesLiveData：问题类型列表到达时显示举报选择框
     */
    private fun observeViewModel(vm: CommentDetailViewModel) {
        // 标签列表发生变化时更新标签UI
        vm.getTagDataLiveData().observe(this) { data -> data?.let { applyTagData(it) } }

        // 评论数据加载完成或有更新
        vm.getCommentLiveData().observe(this) { data ->
            val worthCount = data?.worthlessCount ?: 0L

            // 将最新数据同步到分页辅助工具
            pagingHelper?.setComments(data?.datas, worthCount)
            // 评论列表为空且没有其他评论时展示空状态
            val isEmptyComments = data?.datas.isNullOrEmpty()
            // A result counts as empty only when its list is empty and worthlessCount is 0. For
            // example, an empty list with worthlessCount 3 still shows the content view.
            if (isEmptyComments && worthCount == 0L) {
                handleEmptyResult()
                // Returning here skips resumeExposureTracking, so tracking paused by a filter
                // change stays paused after an empty result.
                return@observe
            }
            // The first non-empty result builds the views. Later results only hide the state
            // layout.
            if(!contentShown){
                showFragmentContentView()
            }else{
                hideStateLayout()
            }
            // Pairs with refreshContentExposure, which pauses tracking on sort, tag and SKU filter
            // changes.
            contentExposureHelper?.resumeExposureTracking()
        }


        // 检测异常发生时设置为错误视图
        vm.getErrorLiveData().observe(this) { error ->
            error?.let { throwable ->
                val state: Throwable = throwable.cause ?: throwable
                // 检测是否是网络出错
                if (state.isOStoreStateNetError()) {
                    // The cause is checked before the exception itself, so a wrapper around a
                    // network failure still shows the network error view. Any other error shows
                    // the general error view.
                    showNetWorkErrorView()
                } else {
                    showErrorView()
                }
            }
        }

        // Any non-null emission, an empty list included, opens a ReportSelectDialog built from the
        // context alone. showReportDialog also reads this LiveData's current value as a cache of
        // issue types.
        vm.getIssueTypeLiveData().observe(this) { data ->
            data?.let {
                context?.let { context -> ReportSelectDialog(context).show() }
            }
        }
        // 初始加载评论数据
        vm.reload("", 0, "", 0)
    }

    /**
     * 评论项长按时显示举报弹出框
     * @param adapter 适配器实例
     * @param view 被点击的View
     * @param position 被点击的列表项位置
     * @return true表示事件已消费，后续不触发点击事件
     */
    private fun onCommentLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        // The item is cast without a check, so a null item or one that is not a Comment throws
        // here.
        val comment = adapter.getItem(position) as Comment
        comment.id?.let { showReportDialog(it.toLong()) }
        // The long press is consumed even when the comment has no id and no dialog opens.
        return true
    }

    /**
     * 在排序、标签或当前SKU筛选项变更时调用，暂停当前的评论内容曝光追踪
     */
    private fun refreshContentExposure(){
        // This only pauses tracking. Resuming waits until the comment observer receives a
        // non-empty result.
        contentExposureHelper?.pauseExposureTracking()
    }

    /**
     * 显示评论举报对话框
     *
     * 弹出举报确认对话框，确认后展示问题类型选择框
     * 如果ViewModel中没有问题列表则先请求列表并登录，已持有则直接显示
     *
     * @param commentId 举报目标评论的ID
     */
    private fun showReportDialog(commentId: Long) {
        // A detached fragment has no context, so nothing is shown.
        val context = context ?: return
        CommentReportUtil().showReportDialog(context) { isConfirmed ->
            if (isConfirmed) {
                // ViewModel 中已有问题类型列表时直接显示选择框，否则先请求列表
                val storedIssueTypes = viewModel.getIssueTypeLiveData().value
                // Cached issue types skip both the request and the login step. Only the request
                // path goes through loginIfNeeded.
                if (!storedIssueTypes.isNullOrEmpty()) {
                    openIssueSelectDialog(commentId, storedIssueTypes)
                } else {
                    CommentDetailRepository.getReportDataList().request(
                        onError = {
                            // 加载问题类型列表失败时toast 提示用户
                            ToastUtilx.showText("暂时无法举报，请稍后重试")
                        },
                        onSuccess = { result ->
                            if (result.code == 200) {
                                // A 200 response without data throws EmptyException from the
                                // success callback instead of opening the dialog. A non-200 code
                                // throws NetworkErrorException.
                                val response = result.data ?: throw EmptyException()
                                // If the user service is not found, the safe call skips login and
                                // no dialog opens. A failed login only writes a debug log.
                                HTAliasRouter.Companion.getInstance().getService(IStoreUserService::class.java)?.loginIfNeeded(
                                    true, object : LoginCallBack {
                                        override fun loginSuccess(account: AccountInfo) {
                                            openIssueSelectDialog(commentId, response)
                                        }

                                        override fun loginFailed() {
                                            Log.d("MainActivity", "登录失败")
                                        }

                                    }
                                )
                            } else {
                                throw NetworkErrorException()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * 处理评论列表空结果的状态提示
     * - 如果评论内容尚未展示，显示空状态页
     * - 如果评论内容已经展示，交由分页状态显示空提示
     */
    private fun handleEmptyResult() {
        // Once the list is shown, an empty result becomes an error in the paging helper. Before
        // that, the whole fragment switches to the empty state page.
        if (this.contentShown) {
            pagingHelper?.setError(EmptyException())
        } else {
            // 内容尚未展示时以空状态页提示
            val emptyBean = StateEmptyBean(
                ResourcesUtils.getString(R.string.pf_comment_detail_empty_tips),
            )
            // This empty page carries only the tips text, unlike the adapter's empty view, which
            // also sets an icon.
            showEmptyView(emptyBean)
        }
    }

    /**
     * 开启问题类型选择对话框
     * @param commentId 评论id
     * @param issueTypes 问题类型列表
     */
    private fun openIssueSelectDialog(commentId: Long, issueTypes: List<IssueType>) {
        // Of the two values the selection callback receives, only type is passed to
        // submitIssueReport, together with the comment id.
        val context = context ?: return
        CommentReportUtil().showReportSelectDialog(
            context,
            issueTypes
        ) { type, issueType ->
            viewModel.submitIssueReport(type, commentId)
                .request(
                    onError = {
                        ToastUtilx.showText("提交失败，请稍后重试")
                    },
                    onSuccess = {
                        if(it.code == 200){
                            // The thanks toast appears only for code 200. Any other code throws
                            // NetworkErrorException from the success callback.
                            ToastUtilx.showText("提交成功，感谢你的反馈")
                        }else{
                            throw NetworkErrorException()
                        }
                    }
                )
        }
    }

    /**
     * 应用标签数据到UI。
     *
     * 根据返回的数据设置评论主题（0）和偏好（1）的标签列表，
     * 并更新对应的适配器数据。
     *
     * @param data 标签数据，包含评论主题和偏好标签列表
     */
    private fun applyTagData(data: CommentDetailTagData) {
        // 应用上评论标签
        data.commentTags?.let {
            // A null commentTags or specialTags list leaves that list's current tags untouched.
            initCommentTagRv()
            commentTagAdapter.submitTags(it, 0)
        }
        // 应用上特殊标签
        data.specialTags?.let {
            specialTagAdapter.submitTags(it, 1)
        }
    }

    /**
     * 创建并返回ViewModel实例。
     *
     * 获取Activity作用域的ViewModel，设置初始输入数据，
     * 并观察ViewModel中的LiveData变化。
     *
     * @return CommentDetailViewModel实例
     */
    override fun createViewModel(): CommentDetailViewModel {
        // Activity scope lets other fragments of the same activity share this view model instance.
        // Missing arguments become empty strings.
        val vm = getActivityScopeViewModel(CommentDetailViewModel::class.java)
        //设置目标 SKU 进入 ViewModel
        val skuId = arguments?.getString("skuId") ?: ""
        vm.setInputValue(skuId)
        val spuId = arguments?.getString("spuId") ?: ""
        vm.spuId = spuId
        // observeViewModel also starts the first load with reload("", 0, "", 0), the same call
        // that reload() makes.
        observeViewModel(vm)
        return vm
    }

    /**
     * 获取布局资源ID。
     *
     * @return Fragment对应的布局资源ID
     */
    override val layoutId: Int = R.layout.pf_comment_detail_fragment

   override val isStateViewFullScreenCenter: Boolean
        get() = true

    /**
     * 创建Fragment视图。
     *
     * 初始化加载状态样式和点击行为，以及播放器管理器。
     *
     * @param inflater LayoutInflater实例
     * @param container 父ViewGroup
     * @param savedInstanceState 保存的实例状态
     * @return 创建的View
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The state layout uses the white background color from the base core module.
        stateBgColor = (
            ContextCompat.getColor(
                requireActivity(),
                com.heytap.store.base.core.R.color.oui_color_bg_white
            )
        )
        // Clicks on the state view run reload, which shows the loading view and requests the
        // comments again.
        mStateClickAction = { _, _ ->
            reload()
        }

        // The manager observes the fragment lifecycle. It is passed to the adapter below and added
        // to the list as a scroll listener in initCommentContentRv.
        playerManager = DetailPlayerManager(requireContext()).also {
            lifecycle.addObserver(it)
        }

        // Listeners, the load-more footer, the empty view and the player manager are all set
        // before initCommentContentRv attaches this adapter to the list.
        contentAdapter = CommentDetailContentListAdapter().apply {

            // 设置评论项的长按监听
            setOnItemLongClickListener { adapter, view, position ->
                onCommentLongClick(
                    adapter,
                    view,
                    position
                )
            }
            // The more button opens the same report flow as a long press, with the same unchecked
            // cast.
            setOnMoreClickListener { position ->
                val comment = getItem(position) as Comment
                comment.id?.let { showReportDialog(it.toLong()) }
            }
            setLoadMoreView(FooterLoadMoreView())
            // This state view becomes the adapter's empty view, showing the empty tips text with
            // its icon.
            val stateView = OStoreStateView(requireContext())
            stateView.initView("",true)
            showLoadingView()
            val emptyInfo = StateEmptyBean(
                getString(R.string.pf_comment_detail_empty_tips),
                R.drawable.pf_comment_common_empty_view_icon
            )
            stateView.updateEmptyRes(emptyInfo)
            emptyView = stateView
            // Image taps open the gallery only while the fragment is attached to an activity.
            setOnImageClickListener { data, list, videoUrl, availableHeight, disableTopSpace ->
                activity?.let {
                    CommentDetailContentUtils.openImageGallery(
                        data,
                        list,
                        videoUrl,
                        availableHeight,
                        disableTopSpace,
                        it
                    )
                }
            }
            setPlayerManager(playerManager)
        }

        //分页管理者
        pagingHelper = CommentDetailPagingHelper(
            requireContext(),
            contentAdapter!!,
            object : CommentDetailPagingHelper.RequestDataAction{
                // Each page request maps the view model's response to a triple of worth, comments
                // and worthlessCount. Missing data gives an empty list and 0, and worth is passed
                // back unchanged.
                override fun requestPage(
                    currentPage: Int,
                    pageSize: Int,
                    worth: Int
                ): Observable<Triple<Int, List<Comment>, Long>> {
                    return viewModel.queryCommentList(
                        currentPage,
                        pageSize,
                        worth
                    ).map {
                        val data = it.data
                        Triple(
                            worth,
                            data?.datas ?: emptyList(),
                            (data?.worthlessCount ?: 0L)
                        )
                    }
                }
            }
        )

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 销毁视图时清理资源
     * 停止曝光追踪并释放曝光助手
     */
    override fun onDestroyView() {
        // The helper holds the list view passed in initCommentContentRv, so it is stopped and
        // released before the view is destroyed.
        contentExposureHelper?.stopExposureTracking()
        contentExposureHelper = null
        super.onDestroyView()
    }

    /**
     * 重新加载数据。
     *
     * 显示加载视图，并请求ViewModel重新加载数据。
     */
    override fun reload() {
        super.reload()
        showLoadingView()
        // Same arguments as the first load started in observeViewModel.
        viewModel.reload("", 0, "", 0)
    }

    /**
     * 显示Fragment内容视图。
     *
     * 首次显示时初始化所有视图并绑定点击监听，之后标记内容已展示。
     */
    override fun showFragmentContentView() {
        super.showFragmentContentView()
        // initViews and bindClickListener run only on the first call for this fragment instance.
        // Later calls only run the base class version.
        if (!contentShown) {
            initViews()
            bindClickListener()
        }
        contentShown = true
    }

    override val needLoadingView: Boolean = true

    override val scene: String
        get() = "Page_CommentDetail"
}
