/*
 * Shows one topic's detail page: a header with the topic's info and filter tabs, an empty-state
 * header, and a staggered grid of the topic's posts loaded page by page through
 * TopicDetailViewModel. onCreate parses the id extra, builds the views, then collects the view
 * model's state and effect flows while the activity is started. Each state emission is routed by
 * its refresh, isPraise and removeBean flags into a full replace, a single-item update, a removal
 * or an appended page. Tab clicks, pull-to-refresh and onReload set listMode to 1 and reload with
 * filterType, which switchFilter keeps current. Joining the topic from the floating button
 * registers an upload callback that inserts a successful article upload for this topic into the
 * list, and click and view analytics carry the topic id and transparent extra.
 */
package com.oppo.community.feature.topic.ui.detail

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.widget.databinding.ViewBindingAdapter
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.intensiveExtra
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.post.UploadCallBack
import com.oppo.community.core.service.data.share.LocalShareBean
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ContentClickBean
import com.oppo.community.core.service.report.bean.ContentViewBean
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.share.ShareManager
import com.oppo.community.core.service.util.CommunityGlobalConfigUtil
import com.oppo.community.core.service.web.utils.WebUtil
import com.oppo.community.core.service.widget.CommunityLoadMoreView
import com.oppo.community.core.service.widget.PostFloatingActionButton
import com.oppo.community.feature.topic.R
import com.oppo.community.feature.topic.data.bean.TopicArticleBean
import com.oppo.community.feature.topic.data.bean.TopicInfoBean
import com.oppo.community.feature.topic.databinding.TopicActivityTopicDetailBinding
import com.oppo.community.feature.topic.databinding.TopicItemTopicDetailHeadBinding
import com.oppo.community.feature.topic.databinding.TopicLayoutEmptyBinding
import com.oppo.community.feature.topic.viewmodel.detail.TopicDetailContract
import com.oppo.community.feature.topic.viewmodel.detail.TopicDetailViewModel
import com.oppo.community.feature.topic.viewmodel.detail.TopicType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/topic/detail")
class TopicDetailActivity : BusinessActivity<TopicActivityTopicDetailBinding>() {

    /**
     * Every use goes through a safe call, so without a PostService the posting menu, progress view
     * and upload callback silently do nothing.
     */
    private val postService: PostService? = HTAliasRouter.getInstance().navigation(PostService::class.java)

    /**
     * The fallback is a single space, which toLongOrNull cannot parse, so a missing id ends up as
     * topicId 0 in onCreate.
     */
    private val topicIdExtra: String by intensiveExtra(TOPIC_ID_KEY, " ")
    private val topicSourceExtra: String by intensiveExtra(TOPIC_SOURCE_KEY, "")
    private val transparentExtra: String by intensiveExtra(TOPIC_TRANSPARENT_KEY, "")

    private val viewModel: TopicDetailViewModel by viewModel()

    /**
     * Added as the second adapter header; it is shown only when the first load fails and hidden
     * again on a successful first load.
     */
    private val emptyViewBinding by lazy {
        TopicLayoutEmptyBinding.inflate(layoutInflater)
    }

    /**
     * First adapter header, filled by bindTopicInfo whenever a state carries a header.
     */
    private val topicInfoBinding by lazy {
        TopicItemTopicDetailHeadBinding.inflate(layoutInflater)
    }

    /**
     * Must be set before initView and initData run, since the adapter's contentId, every load,
     * every report and hasTopic read it.
     */
    private var topicId = 0L
    /**
     * The active tab; refresh and onReload request this list, and switchFilter replaces it.
     */
    private var filterType: TopicType = TopicType.ALL
    /**
     * Applied to the selected tab only; unselected tabs go back to Typeface.DEFAULT.
     */
    private var typeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    private var adapter: TopicDetailAdapter? = null
    /**
     * Only released in onDestroy, and only if busObservable is non-null; the disposable is
     * disposed before the observable is unregistered from RxBus.
     */
    private var busObservable: Observable<RxBus.Event>? = null
    private var busDisposable: Disposable? = null

    /**
     * Registered only when the user picks the join-topic menu entry and unregistered in onDestroy,
     * so uploads started elsewhere never reach this page.
     */
    private val uploadCallBack =
        object : UploadCallBack {
            override fun onUploadStart(postingInfo: SendPostInfo?) {
                if (postingInfo?.from == SendPostInfo.getTopicPageName()) {
                    // The progress view is bound through runOnUiThread so it touches the layout on
                    // the main thread whatever thread the upload reports from.
                    runOnUiThread(bindProgressView())
                }
            }

            override fun onUploadProgress(
                postingInfo: SendPostInfo?,
                progress: Int
            ) {
            }

            override fun onUploadFinish(postingInfo: SendPostInfo?) {
                // Each guard drops the upload unless it is present, succeeded, came from the topic
                // page, names this topicId and is an article; only then is a local bean built and
                // inserted.
                val info = postingInfo ?: return
                if (!info.isSuccess) return
                if (info.from != SendPostInfo.getTopicPageName()) return
                if (!hasTopic(info)) return
                if (info.postType != SendPostInfo.getPostArticleType()) return
                viewModel.insertPost(buildSendArticle(info))
            }

            // The progress view is offset by 55 dp converted with the system display metrics; at
            // density 3.0 that is 165 px.
            private fun bindProgressView(): Runnable {
                return Runnable {
                    postService?.bindPostProgressView(
                        binding.root,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            55f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                }
            }
        }
    /**
     * Reset in every onResume, so reportView measures only the time since the last resume.
     */
    private var enterTime: Long = 0

    private fun setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Assigning the field replaces any other system UI flags with the light-status-bar
            // flag alone; it runs on each onResume and only on API 23 and later.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ids such as "abc" or " " give 0, which is then sent to the view model and reports
        // unchanged.
        topicId = topicIdExtra.toLongOrNull() ?: 0L
        initView()
        initData()
    }

    /**
     * Builds a click event with the fixed page category, this topic's id and the transparent
     * extra; module names the tapped control and the other fields are sent empty.
     */
    private fun reportClick(module: String) {
        val bean = ContentClickBean()
        bean.content_detail = ""
        bean.content_ID = topicId.toString()
        bean.content_category = "话题详情页"
        bean.content_type = ""
        bean.content_status = ""
        bean.module = module
        bean.content_transparent = transparentExtra
        ReportManager.reportContentClick(bean)
    }

    private fun reportView() {
        // With enterTime 10_000 and a call at 25_000 the Duration is 15_000 ms.
        val enterDetailTime = System.currentTimeMillis() - enterTime
        val bean: ContentViewBean = ContentViewBean()
        bean.content_ID = topicId.toString()
        bean.content_category = "话题详情页"
        bean.Duration = enterDetailTime
        bean.Source_Module = topicSourceExtra
        bean.content_type = ""
        bean.content_status = ""
        bean.content_detail = ""
        bean.is_all_view = ""
        bean.content_transparent = transparentExtra
        ReportManager.reportContentView(bean)
    }

    private fun reportClickDetail(
        module: String,
        clickDetail: String
    ) {
        ReportManager.reportModuleClick(module, clickDetail)
    }

    private fun initData() {
        // Observers are set up after the first load is started; the state flow still delivers its
        // latest value once collection begins.
        viewModel.loadTopicDetail(topicId, filterType)
        viewModel.observePostRemove()
        viewModel.updatePraiseState()
        val stateFlow = viewModel.state
        // launchWhenStarted suspends collection while the activity is stopped, so the adapter is
        // not touched in the background.
        lifecycleScope.launchWhenStarted {
            stateFlow.collect { uiState ->
                val result = uiState.result
                // The refresh branch replaces the whole list; the isPraise, removeBean and page
                // branches are only reached when refresh is false.
                if (uiState.refresh) { //首次数据加载
                    // On a failed first load the list is cleared, the empty header shown and
                    // pull-to-refresh disabled, so recovery goes through onReload.
                    if (result is Result.Fail || result is Result.Error) {
                        adapter?.setNewData(null)
                        emptyViewBinding.root.isVisible = true
                        binding.refreshLayout.setEnableRefresh(false)
                    } else if (result is Result.Success && !uiState.isPraise) {
                        emptyViewBinding.root.isVisible = false
                        adapter?.setNewData(uiState.topicPosts.toMutableList())
                        binding.refreshLayout.setEnableRefresh(true)
                        if (uiState.noMore) {
                            adapter?.loadMoreEnd()
                        }
                    }
                } else if (uiState.isPraise) {
                    //更新点赞数字
                    uiState.topicPosts.getOrNull(uiState.index)?.let { post ->
                        adapter?.data?.set(uiState.index, post)
                        adapter?.notifyItemChanged(uiState.index + (adapter?.headerLayoutCount ?: 0), post)
                    }
                } else if (uiState.removeBean != null) {
                    //移除
                    val removeIndex = adapter?.data?.indexOfFirst { it.tid == uiState.removeBean.tid } ?: -1
                    if (removeIndex >= 0) {
                        adapter?.remove(removeIndex)
                    }
                } else { //普通加载指定页
                    if (result is Result.Fail || result is Result.Error) {
                        // A failed page only marks the load-more footer as failed; the posts
                        // already shown stay.
                        adapter?.loadMoreFail()
                    } else if (result is Result.Success) {
                        // The state is kept after a page load, so only posts not yet shown are added.
                        val shown = adapter?.data?.map { it.tid }?.toSet() ?: emptySet()
                        adapter?.addData(uiState.newList.filter { it.tid !in shown })
                        // noMore ends paging for good; otherwise loadMoreComplete lets the next
                        // scroll to the bottom ask for another page.
                        if (uiState.noMore) {
                            adapter?.loadMoreEnd()
                        } else {
                            adapter?.loadMoreComplete()
                        }
                    }
                }
                // Runs after every branch, so each emission carrying a header rebinds the header
                // text, styles and click listeners.
                uiState.header?.let {
                    bindTopicInfo(it)
                }
            }
        }
        val effectFlow = viewModel.effects
        lifecycleScope.launchWhenStarted {
            // Effects are one-off events; only ShowToast is handled, as a short toast.
            effectFlow.collect { effect ->
                when (effect) {
                    is TopicDetailContract.Effect.ShowToast -> {
                        Toast.makeText(this@TopicDetailActivity, effect.content, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun initView() {
        initToolbar()
        initRecyclerView()

        //悬浮按钮
        binding.floatingButton.run {
            // The menu is enabled only by the POST_OPEN_ALL switch in common_config, which
            // defaults to false.
            setMenuEnable(CommunityGlobalConfigUtil.getSwitchConfig("common_config",
                "POST_OPEN_ALL",
                false))
            setOnMenuClickListener(object : PostFloatingActionButton.MenuClick {
                override fun onItemClick(position: Int) {
                    when (position) {
                        // Entry 0 opens the editor with no topic and does not register the upload
                        // callback, so those posts never appear in this list.
                        0 -> {
                            postService?.launchPostEditActivity(this@TopicDetailActivity, 0L, "")
                        }
                        1 -> {
                            // Entry 1 prefills this topic's id and current header name, tags the
                            // post with the topic page name that uploadCallBack checks, then
                            // registers the callback.
                            postService?.launchPostEditActivity(
                                this@TopicDetailActivity,
                                topicId,
                                viewModel.currentState.header?.name ?: "",
                                0L,
                                "",
                                SendPostInfo.getTopicPageName()
                            )
                            postService?.registerUploadCallback(uploadCallBack)
                            reportClick("参与话题")
                        }
                    }
                }
            })
        }

        //刷新
        binding.refreshLayout.setOnRefreshListener {
            // A refresh rebinds the post-send view, resets listMode to 1 and forces a reload of
            // the current tab.
            postService?.bindPostSendView(binding.root)
            viewModel.listMode = 1
            viewModel.loadTopicDetail(topicId, filterType, true)
            // Called right after the load starts, not when it finishes, so the spinner stops after
            // 500 ms regardless of the result.
            binding.refreshLayout.finishRefresh(500)
        }
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.run {
            setIsTitleCenterStyle(false)
            // The toolbar's navigation icon goes through onBackPressed, the same path as the
            // system back button.
            setNavigationOnClickListener {
                onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated straight into the toolbar rather than into the menu parameter.
        binding.toolbar.inflateMenu(R.menu.topic_detail_activity_menu)
        return super.onCreateOptionsMenu(menu)
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the send item is handled here; every item still goes to the superclass and is
        // tracked.
        if (item.itemId == com.oppo.community.feature.topic.R.id.menu_send_normal) {
            shareTopic()
        }
        return super.onOptionsItemSelected(item).also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // a touch outside the floating button closes its menu
        if (ev != null && MotionEvent.ACTION_DOWN == ev.action) {
            // The check uses x only: with a root 1080 px wide and a button 168 px wide, any down
            // event with x below 912 qualifies.
            if (ev.x < (binding.root.width - binding.floatingButton.width)) {
                binding.floatingButton.G()
            }
        }
        // The event is always passed on, so the check never consumes touches.
        return super.dispatchTouchEvent(ev)
    }

    override fun shouldColorBars(): Boolean {
        // Both bars take the card background color here before false is returned.
        window.statusBarColor =
            ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_withcard)
        window.navigationBarColor =
            ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_withcard)
        return false
    }

    private fun initRecyclerView() {
        adapter = TopicDetailAdapter(viewModel)
        // The loadingMore check stops a second request while one is running; offline, the footer
        // is set to failed without calling the view model.
        adapter?.setOnLoadMoreListener({
            LogUtils.log("TopicDetail", "OnLoadMore-->")
            if (!viewModel.loadingMore) {
                LogUtils.log("TopicDetail", "doLoading-->")
                if (isNetworkAvailable()) {
                    viewModel.loadTopicDetailMore()
                } else {
                    adapter?.loadMoreFail()
                }
            }
        }, binding.recyclerView)
        // Header order matters: the topic info sits above the empty view, and both count in
        // headerLayoutCount when positions are offset.
        adapter?.addHeaderView(topicInfoBinding.root)
        adapter?.addHeaderView(emptyViewBinding.root)
        adapter?.setLoadMoreView(CommunityLoadMoreView(android.R.color.transparent))
        // Requires topicId to be parsed already, which is why onCreate sets it before initView.
        adapter?.contentId = topicId.toString()
        binding.recyclerView.run {
            setAdapter(this@TopicDetailActivity.adapter)
            setTag(com.oppo.community.core.common.R.id.tag_module_name, "话题详情页")
            // Small screens get 2 columns, others 3.
            val span = if (OStoreScreenAdapterUtil.isSmallScreen(binding.root.context)) 2 else 3
            layoutManager = StaggeredGridLayoutManager(span, RecyclerView.VERTICAL).also {
                // GAP_HANDLING_NONE keeps items from being moved between columns to fill gaps, and
                // the null item animator stops change notifications from animating.
                it.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
            itemAnimator = null
        }
        // Exposure tracking is attached here, enabled on each onResume and its cache cleared on
        // each onPause.
        ReportManager.attachExposureListener(binding.recyclerView, 1)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Every scroll state other than idle, dragging or settling, triggers the floating
                // button's G call.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    binding.floatingButton.G()
                }
            }
        })
    }

    private fun bindTopicInfo(topicInfoBean: TopicInfoBean) {
        topicInfoBinding.run {
            // A null name still yields the two hash marks around an empty title.
            tvTopicTitle.text = "#" + (topicInfoBean.name ?: "") + "#"
            tvTopicDescription.text = topicInfoBean.desc ?: ""
            tvDiscuss.text = buildString {
                // Discussion and read counts go through formatCount, joined by " | ".
                append(getString(R.string.topic_discuss_sum_format, formatCount(topicInfoBean.thread.toLong())))
                append(" | ")
                append(getString(R.string.topic_read_sum_format, formatCount(topicInfoBean.look.toLong())))
            }
            tvFollow.text = getString(
                if (topicInfoBean.followed) com.oppo.community.core.service.R.string.followed
                else com.oppo.community.core.service.R.string.follow
            )
            // Followed and unfollowed states differ in background, text color and horizontal
            // padding (8 dp versus 11 dp); 4.5 dp at density 2.75 is 12.375, truncated to 12 px.
            if (topicInfoBean.followed) {
                ViewBindingAdapter.bindBackgroundResource(
                    tvFollow,
                    R.drawable.topic_detail_attention_followed_background
                )
                tvFollow.setTextColor(resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_disabled))
                tvFollow.setPadding(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, Resources.getSystem().displayMetrics).toInt()
                )
            } else {
                ViewBindingAdapter.bindBackgroundResource(
                    tvFollow,
                    R.drawable.topic_detail_attention_background
                )
                tvFollow.setTextColor(
                    resources.getColor(com.heytap.store.business.component.R.color.pf_heytap_business_widget_unfollow)
                )
                tvFollow.setPadding(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, Resources.getSystem().displayMetrics).toInt()
                )
            }
            // Nothing happens unless checkLogin passes; unfollowing asks for confirmation first,
            // while following calls the view model straight away.
            tvFollow.setOnClickListener {
                if (AccountHelper.instance.checkLogin()) {
                    if (topicInfoBean.followed) {
                        showUnfollowDialog()
                    } else {
                        viewModel.addOrCancelFollow()
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            tvTopicType.setOnClickListener {
                // Tapping the tab that is already selected still reloads its list and reports a
                // click.
                switchFilter(TopicType.ALL)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            tvTopicTypeNew.setOnClickListener {
                switchFilter(TopicType.NEW)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            tvTopicTypeHot.setOnClickListener {
                switchFilter(TopicType.HOT)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * The selected tab gets the primary color and medium typeface; unselected tabs get the
     * disabled color and the default typeface.
     */
    private fun setTabSelected(isSelected: Boolean, textView: TextView) {
        if (isSelected) {
            textView.setTextColor(ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_text_primary))
            textView.setTypeface(typeface)
        } else {
            textView.setTextColor(ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_text_disabled))
            textView.setTypeface(Typeface.DEFAULT)
        }
    }

    private fun switchFilter(filtrationType: TopicType) {
        // Each branch marks exactly one tab as selected, reports its own click label and yields
        // the same type it was given.
        val type: TopicType = when (filtrationType) {
            TopicType.ALL -> {
                topicInfoBinding.run {
                    setTabSelected(true, tvTopicType)
                    setTabSelected(false, tvTopicTypeNew)
                    setTabSelected(false, tvTopicTypeHot)
                    reportClick("全部")
                }
                TopicType.ALL
            }
            TopicType.NEW -> {
                topicInfoBinding.run {
                    setTabSelected(false, tvTopicType)
                    setTabSelected(true, tvTopicTypeNew)
                    setTabSelected(false, tvTopicTypeHot)
                    reportClick("最新发布")
                }
                TopicType.NEW
            }
            TopicType.HOT -> {
                topicInfoBinding.run {
                    setTabSelected(false, tvTopicType)
                    setTabSelected(false, tvTopicTypeNew)
                    setTabSelected(true, tvTopicTypeHot)
                    reportClick("最热讨论")
                }
                TopicType.HOT
            }
        }
        // Storing the type before loading keeps pull-to-refresh and onReload on the same tab.
        filterType = type // a refresh or reload asks for the chosen tab's list
        viewModel.listMode = 1
        // The third argument is true here as in refresh, but onReload omits it.
        viewModel.loadTopicDetail(topicId, type, true)
    }

    override fun onReload() {
        super.onReload()
        // Reloads the current tab after resetting listMode, the path back from the failed first
        // load that disabled refresh.
        viewModel.listMode = 1
        viewModel.loadTopicDetail(topicId, filterType)
    }

    private fun showUnfollowDialog() {
        val builder: COUIAlertDialogBuilder = CommunityAlertDialogBuilder(this)
        builder.setTitle("确定不再关注?")
        builder.setPositiveButton("确定") { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            // Login is checked again at confirm time before the follow state is toggled.
            if (AccountHelper.instance.checkLogin()) {
                viewModel.addOrCancelFollow()
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }
        builder.setNegativeButton("取消") { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }
        builder.show()
    }

    private fun shareTopic() {
        //创建分享内容
        val topicInfo = viewModel.currentState.header
        // Before any header has arrived the url is empty and title, image, description are null,
        // with tid 0.
        val url = if (topicInfo != null) buildShareUrl(topicInfo) else ""
        val message = "ray -> url=$url"
        // The log tag is the simple class name of the first stack frame not marked ignorable, or
        // empty if none is found.
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(LogLevel.DEBUG, element?.simpleClassName() ?: "", message, null)
        val localShareBean = LocalShareBean()
        localShareBean.url = url
        localShareBean.isApplet = true
        localShareBean.appletUrl = ""
        localShareBean.title = topicInfo?.name
        localShareBean.imageUrl = topicInfo?.img
        localShareBean.platform = ""
        localShareBean.description = topicInfo?.desc
        localShareBean.source = "话题详情页"
        localShareBean.tid = topicInfo?.id ?: 0L

        // The bean is marked as an applet share with an empty applet url and platform.
        ShareManager.obtain().show(this@TopicDetailActivity, localShareBean)
    }

    private fun buildShareUrl(topic: TopicInfoBean): String {
        // The topic id is formatted into the share url resource, then resolved against the web
        // base url.
        return WebUtil.withBaseUrl(getString(R.string.topic_share_topic_url, topic.id))
    }

    override fun onResume() {
        super.onResume()
        setLightStatusBar()
        enterTime = System.currentTimeMillis()
        // Each resume resets enterTime, so a pause and resume restarts the measured view duration.
        ReportManager.enableExposure(binding.recyclerView)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the exposure cache on pause lets items be reported again once exposure is
        // re-enabled on resume.
        ReportManager.clearExposureCache()
    }

    override fun onDestroy() {
        // The callback is dropped and the view duration reported before super.onDestroy, while the
        // activity still holds its state.
        postService?.unregisterUploadCallback(uploadCallBack)
        reportView()
        // Clearing the store explicitly drops this activity's view models at destruction.
        viewModelStore.clear()
        super.onDestroy()
        busObservable?.let { observable ->
            busDisposable?.dispose()
            RxBus.get().unregister(RxBus.Event::class.java, observable)
            busObservable = null
            busDisposable = null
        }
    }

    private fun hasTopic(postingInfo: SendPostInfo?): Boolean {
        // Null info or a null topic list give an empty set, so hasTopic returns false.
        val ids = postingInfo?.topicList?.map {
            it.topicId
        }?.toSet() ?: emptySet()
        return ids.contains(topicId)
    }

    /**
     * Builds a local article from the upload and the signed-in account so the new post appears
     * before a reload.
     */
    private fun buildSendArticle(postingInfo: SendPostInfo): TopicArticleBean {
        val userName = AccountHelper.instance.getAccountInfo().userName
        val userIcon = AccountHelper.instance.getAccountInfo().avatarUrl
        var mediaContent = ""
        var mediaWidth = 0
        var mediaHeight = 0
        // Only the first video is used; with no videos the media fields stay empty and 0.
        postingInfo.videoList?.let {
            if (it.isNotEmpty()) {
                // The non-null assertion throws if the first video has no path.
                mediaContent = "file://${it[0].path!!}"
                mediaWidth = it[0].width
                mediaHeight = it[0].height
            }
        }
        // A missing or non-numeric account id gives -1.
        val userId = AccountHelper.instance.getAccountInfo().userId?.toLongOrNull() ?: -1L

        var imageBeans: ArrayList<ImageBean>? = null
        postingInfo.imageList?.let {
            if (it.isNotEmpty()) {
                imageBeans = ArrayList<ImageBean>()
                it.forEach {
                    imageBeans?.add(
                        ImageBean(0,
                            "file://${it.path!!}",
                            it.width,
                            it.height,
                            if (it.isLivePhoto) {
                                3
                            } else {
                                1
                            }))
                }
            }
        }
        return TopicArticleBean(
            postingInfo.postId,
            userId,
            userName,
            imageBeans,
            "",
            0,
            0,
            "",
            postingInfo.content,
            userIcon,
            null,
            mediaContent,
            mediaWidth,
            mediaHeight,
            postingInfo.seriesType,
            "0"
        )
    }

    /**
     * start passes only the topic id, so source and transparent fall back to empty;
     * startWithSource sets all three extras.
     */
    companion object {

        private const val TOPIC_ID_KEY = "topic_id"
        private const val TOPIC_SOURCE_KEY = "topic_source"
        private const val TOPIC_TRANSPARENT_KEY = "topic_transparent"

        fun start(context: Context, topicId: String) {
            val bundle = bundleOf(TOPIC_ID_KEY to topicId)
            val intent = Intent(context, TopicDetailActivity::class.java).putExtras(bundle)
            context.startActivity(intent)
        }

        fun startWithSource(context: Context, topicId: String, source: String, transparent: String) {
            val bundle = bundleOf(TOPIC_ID_KEY to topicId, TOPIC_SOURCE_KEY to source,
                TOPIC_TRANSPARENT_KEY to transparent)
            val intent = Intent(context, TopicDetailActivity::class.java).putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
