/*
 * Runs a web comment activity for topic pages: it keeps the host activity, adds the comment
 * fragment, copies that fragment's BaseParam into globalBaseParam, fetches topic detail once to
 * fill the header views, handles events on the private LiveData bus, and posts statistics events.
 * Call setActivity and setWebCommentActivityView first, because most methods do nothing while the
 * activity or view is null. The page-type checks all return false in this class, so the topic
 * branches only run in subclasses that override them. topicStatData is filled from the intent,
 * from the bus and from the detail response, and every stat bundle reads from it.
 */
package com.heytap.unified.comment.inner.web_impl.def.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.heytap.unified.comment.android.ui.DefaultUnifiedMultiPicDetailFactory
import com.heytap.unified.comment.android.ui.IUnifiedMultiPicDetailFactory
import com.heytap.unified.comment.android.ui.UnifiedMultiPicDetailActivity
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.interact.topic.IUnifiedTopicActionClick
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.ui.IUnifiedCommentViewContainerFactory
import com.heytap.unified.comment.base.common.ui.UnifiedCommentFragment
import com.heytap.unified.comment.base.common.ui.UnifiedCommentViewContainer
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentActivityController
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentActivityView
import com.heytap.unified.comment.base.common.utils.NumUtils
import com.heytap.unified.comment.base.common.utils.runMainThread
import com.heytap.unified.comment.inner.web_impl.R
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.statistic.events.TopicContentBackBtnClickEvent
import com.heytap.unified.statistic.events.TopicContentCommentBtnClickEvent
import com.heytap.unified.statistic.events.TopicContentExposeEvent
import com.heytap.unified.statistic.events.TopicContentMoreBtnClickEvent
import com.heytap.unified.statistic.events.TopicContentStayDurationEvent
import com.heytap.unified.statistic.events.TopicDetailBackBtnClickEvent
import com.heytap.unified.statistic.events.TopicDetailDescribeClickEvent
import com.heytap.unified.statistic.events.TopicDetailIndexClickEvent
import com.heytap.unified.statistic.events.TopicDetailStayDurationEvent
import com.heytap.unified.statistic.events.TopicFollowBackBtnClickEvent
import com.heytap.unified.statistic.events.TopicFollowCommentBtnClickEvent
import com.heytap.unified.statistic.events.TopicFollowMoreActionClickEvent
import com.heytap.unified.statistic.events.TopicFollowShareBtnClickEvent
import com.heytap.unified.statistic.events.TopicFollowStayDurationEvent
import com.heytap.unified.statistic.events.TopicListBackBtnClickEvent
import com.heytap.unified.statistic.events.TopicListStayDurationEvent
import com.heytap.unified.unified_topic.TopicStatData
import com.heytap.unified.unified_topic.UnifiedTopicViewContainerFactory
import com.heytap.unified.unified_topic.bean.TopicDetailResponse
import com.heytap.unified.unified_topic.http.TopicViewModel
import com.heytap.unified.unified_topic.view.UnifiedTopicExpandLayout
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus
import com.heytap.unifiedstatistic.UnifiedStatEventManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Open base implementation whose hooks mostly have empty bodies or return constants, so a subclass
 * can override only the pages and actions it needs.
 */
open class DefaultUnifiedWebCommentActivityController : IUnifiedWebCommentActivityController {

    /**
     * Tag passed to every UnifiedLogKit call in this class.
     */
    private var logTag = "DefaultUnifiedWebCommentActivityController"

    /**
     * Set in addFragment by casting the added fragment; its baseParamLiveData is what feeds
     * globalBaseParam.
     */
    private var commentFragment: UnifiedCommentFragment? = null
    /**
     * Set through assignTopicActionClick; while it is null, the reply-comment share event is
     * ignored.
     */
    var mTopicActionClick: IUnifiedTopicActionClick? = null
    /**
     * These three share fields are written by the event_topic_set_share_data observer and are not
     * read anywhere in this class.
     */
    var mShareUrl = ""
    var mTopicName = ""
    var mShareImageUrl = ""

    // 来自话题的上报属性, 获取自Intent
    val topicStatData = TopicStatData()
    /**
     * onResume calls onFocus(true) and onPause calls onFocus(false) before the duration is read
     * for the stay-duration events.
     */
    private var mDurationRecord = UnifiedImplementsFactory.createDurationRecord()

    /**
     * Scopes every bus observation and stat post. Observers in observeTopicEvent use the key
     * current at the time of the call, so set it before that call.
     */
    override var mPrivateBusKey: String = ""

    // 评论页面信息
    override var globalBaseParam: MutableLiveData<BaseParam> = MutableLiveData<BaseParam>()
    /**
     * Makes sure only the first BaseParam emission triggers the topic detail request.
     */
    var initialized = false

    /**
     * Background scope for the detail request; it is cancelled when the activity is destroyed,
     * after which coroutines launched from it no longer run.
     */
    private val coroutineScope by lazy { CoroutineScope(Dispatchers.Default) }
    /**
     * Built directly by the factory rather than through a ViewModelStore. The lazy value is cached
     * on first read, null included, so reading it before setActivity leaves it null for good.
     */
    private val topicViewModel by lazy {
        this.context?.run {
            ViewModelProvider.AndroidViewModelFactory(application).create(TopicViewModel::class.java)
        }
    }

    /**
     * Open so subclasses can supply their own factory; a null factory stops the multi-picture page
     * from opening.
     */
    open val multiPicDetailFactory: IUnifiedMultiPicDetailFactory? by lazy { DefaultUnifiedMultiPicDetailFactory() }

    /**
     * Host activity, cleared on destroy, so each access goes through a null-safe call.
     */
    private var context: FragmentActivity? = null

    override fun getActivity(): FragmentActivity? {
        return context
    }

    /**
     * Registers a lifecycle observer so destroying the activity cancels pending requests and drops
     * the reference, and no callback can touch a dead activity.
     */
    override fun setActivity(activity: FragmentActivity) {
        context = activity
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                cancelCoroutines()
                context = null
            }
        })
    }

    /**
     * Empty hook that createContentView calls before it builds the view.
     */
    override fun parseIntent() {
    }

    /**
     * Runs only on the topic detail page. The callback runs on a Default dispatcher thread, so
     * topicStatData is written there and every view update is posted through runMainThread.
     */
    private fun loadTopicDetailIfNeeded() {
        if (isTopicDetailPage()) {
            requestTopicDetail { detailResponse ->
                detailResponse.data?.topicDocs?.let { value ->
                    if (value.isNotEmpty()) {
                        // Uses the first document whose isMain is "1". For docs with isMain "0",
                        // "1", "1", the second one is used and the loop stops there. Its id and
                        // source replace the values read from the intent.
                        for (bean in value) {
                            if ("1" == bean.isMain) {
                                topicStatData.mainDocUrl = bean.docUrl
                                topicStatData.docPageId = bean.docId
                                topicStatData.topicFrom = bean.source ?: ""
                                // The document entry is made visible only when both title and URL
                                // are non-empty; otherwise it keeps its layout visibility.
                                runMainThread {
                                    if (bean.docTitle.isNotEmpty() && bean.docUrl.isNotEmpty()) {
                                        docTitleText?.text = bean.docTitle
                                        docEntryLayout?.visibility = View.VISIBLE
                                    }
                                }
                                break
                            }
                        }
                    }
                }

                // The header block below runs even when topic is null, so the texts fall back to
                // empty strings, the empty-description text and zero counts.
                val topic = detailResponse.data?.topic
                runMainThread {
                    // The image loads are skipped when there is no topic, no picture URL or no
                    // backImage; the !! below relies on this check in the same main-thread block.
                    if (topic != null && !topic.topicPicUrl.isNullOrEmpty() && backImage != null) {
                        UnifiedImplementsFactory.imageLoader.loadImage(
                            url = topic.topicPicUrl,
                            imageView = backImage!!,
                            placeHolderImage = R.drawable.unified_topic_detail_place_holder
                        )
                        blurImage?.let {
                            UnifiedImplementsFactory.imageLoader.loadImageBlur(
                                topic.topicPicUrl,
                                it,
                                null,
                                75
                            )
                        }
                    }

                    // Skipped when the activity was destroyed before the response arrived.
                    context?.run {
                        // index was set one-based in fillTopicStatData. The cast on the following
                        // lines requires activityView to be a
                        // DefaultUnifiedWebCommentActivityView.
                        hotListText?.text =
                            getString(R.string.unified_topic_hot_list, topicStatData.index)
                        titleText?.text = topic?.topicTitle ?: ""
                        (activityView as DefaultUnifiedWebCommentActivityView).titleString =
                            topic?.topicTitle ?: ""
                        // mainDocUrl was set by the loop above before this block was posted, so
                        // the doc icon shows only when a main document was found by that loop or
                        // was already set earlier.
                        if (topicStatData.mainDocUrl.isNotEmpty()) {
                            docImageView?.visibility = View.VISIBLE
                        } else {
                            docImageView?.visibility = View.GONE
                        }
                        // A null or empty introduction is replaced by the describe_is_empty string
                        // resource.
                        describeLayout?.describeText = if (topic?.introduction.isNullOrEmpty()) {
                            getString(R.string.unified_topic_describe_is_empty)
                        } else {
                            topic?.introduction!!
                        }
                        // Writes the number and unit into two separate views; a missing joinCount
                        // is shown as 0.
                        NumUtils.setNumAndUnit(
                            commentCountText,
                            commentUnitText,
                            topic?.joinCount ?: 0,
                            this
                        )
                        // Same split for the participation count, with hotPartInCount defaulting
                        // to 0.
                        NumUtils.setNumAndUnit(
                            followCountText,
                            followUnitText,
                            topic?.hotPartInCount ?: 0,
                            this
                        )
                    }
                }
            }
        }
    }

    /**
     * Needs the activity to be set and mPrivateBusKey to be final. Each observer is bound to the
     * activity lifecycle, and calling this twice registers every observer twice.
     */
    fun observeTopicEvent() {
        getActivity()?.run {
            // 打开多图详情页
            UnifiedLiveDataBus.getInstance().getGroupLiveData(
                mPrivateBusKey,
                "event_topic_show_pic_detail"
            ).observe(this) { event ->
                val data = event as UnifiedDataBundle
                // Bundle.getInt returns 0 for a missing key. An index outside the list throws from
                // get. Only a null bundle, list or entry reaches the error log.
                val index = data.bundle?.getInt("key_pic_detail_current_index")
                val imageList = data.bundle?.getStringArrayList("key_pic_detail_image_list")
                val url = index?.let { imageList?.get(it) }
                if (url != null) {
                    // The resolved url only gates the launch; the whole bundle, index included, is
                    // passed to the detail activity.
                    multiPicDetailFactory?.let { factory ->
                        UnifiedMultiPicDetailActivity.start(
                            this,
                            data.bundle,
                            mPrivateBusKey,
                            factory
                        )
                    }
                } else {
                    UnifiedLogKit.e(logTag, "image url is null")
                }
            }

            // 分享按钮点击
            UnifiedLiveDataBus.getInstance().getGroupLiveData(
                mPrivateBusKey,
                "event_topic_reply_comment"
            ).observe(this) { event: Any? ->
                val data = event as UnifiedDataBundle
                // Missing values become empty strings before they reach topicShareActionClick.
                val shareUrl = data.getValue("key_topic_share_url") as String? ?: ""
                val topicName = data.getValue("key_topic_name") as String? ?: ""
                val topicImageURL = data.getValue("key_topic_image_url") as String? ?: ""

                // Inside apply, getString resolves against the activity received from run, and
                // this@run passes that activity as the context.
                mTopicActionClick?.apply {
                    val shareContentString = getString(R.string.unified_topic_share_summary_content)
                    topicShareActionClick(
                        this@run,
                        null,
                        shareUrl,
                        topicName,
                        shareContentString,
                        topicImageURL
                    )
                }
            }

            // 设置分享数据
            UnifiedLiveDataBus.getInstance().getGroupLiveData(
                mPrivateBusKey,
                "event_topic_set_share_data"
            ).observe(this) { event: Any? ->
                val data = event as UnifiedDataBundle
                // Stores the share data for later use; nothing is sent at this point.
                mShareUrl = data.getValue("key_topic_share_url") as String? ?: ""
                mTopicName = data.getValue("key_topic_name") as String? ?: ""
                mShareImageUrl = data.getValue("key_topic_image_url") as String? ?: ""
            }

            // 设置公用数据
            UnifiedLiveDataBus.getInstance().getGroupLiveData(
                mPrivateBusKey,
                "event_topic_common_data"
            ).observe(this) { event: Any? ->
                val data = event as UnifiedDataBundle
                // The value under key_topic_common_detail_tab is stored in shareUrl, which onPause
                // later reports as "tab" on the detail page.
                topicStatData.shareUrl = data.getValue("key_topic_common_detail_tab") as String? ?: ""
            }

            // 设置评论的公用数据信息
            UnifiedLiveDataBus.getInstance().getGroupLiveData(
                mPrivateBusKey,
                "event_comment_common_data"
            ).observe(this) { event: Any? ->
                val data = event as UnifiedDataBundle
                // -1 marks an unknown count until a value arrives.
                topicStatData.commentCount = data.getValue("key_comment_common_comment_count") as Int? ?: -1
                topicStatData.followCommentUrl = data.getValue("key_comment_more_url") as String? ?: ""
            }

            // 监听评论信息的变化
            UnifiedLiveDataBus.getInstance().getGroupLiveData(
                mPrivateBusKey,
                "event_comment_change"
            ).observe(this) { event: Any? ->
                val data = event as UnifiedDataBundle
                // Adds the delta to the count, treating an unknown count as zero. For example, -1
                // with delta 1 becomes 0 and then 1, and 5 with delta -2 becomes 3.
                val delta = data.getValue("key_comment_count_changed") as Int? ?: 0
                if (topicStatData.commentCount < 0) {
                    topicStatData.commentCount = 0
                }
                topicStatData.commentCount += delta
            }

            // 跳转文档详情
            UnifiedLiveDataBus.getInstance().getGroupLiveData(
                mPrivateBusKey,
                "event_topic_start_doc_detail_activity"
            ).observe(this) { event: Any? ->
                val data = event as UnifiedDataBundle

                val url = data.getValue("key_topic_doc_url") as String? ?: ""
                val topicOpenSource = data.getValue("key_topic_open_source") as String? ?: ""
                val docPageId = data.getValue("key_topic_doc_stat_content_id") as String? ?: ""
                val docCurPageSource = data.getValue("key_topic_doc_stat_content_source") as String? ?: ""

                // Forwards to the same hook the document entry click uses, so a subclass's
                // navigation covers both paths.
                jumpToDocDetailActivity(topicOpenSource, url, docPageId, docCurPageSource)
            }
        }
    }

    /**
     * Empty here; subclasses perform the navigation using the topic source, document URL and stat
     * ids.
     */
    override fun jumpToDocDetailActivity(
        topicOpenSource: String,
        docUrl: String,
        contentId: String,
        contentSource: String,
    ) {
    }

    /**
     * Returns null in this base class; subclasses supply the fragment.
     */
    override fun createWebCommentFragment(): UnifiedCommentFragment? {
        return null
    }

    /**
     * Does nothing without an activity. The fragment must be a UnifiedCommentFragment, or the cast
     * throws after the transaction is already committed.
     */
    override fun addFragment(resId: Int, fragment: Fragment) {
        context?.apply {
            supportFragmentManager
                .beginTransaction()
                .add(resId, fragment)
                .commit()
            commentFragment = (fragment as UnifiedCommentFragment)
            // Each BaseParam emission refreshes globalBaseParam, and only the first one starts the
            // detail load, which then reads that value.
            commentFragment?.baseParamLiveData?.observe(this@apply) {
                globalBaseParam.value = it
                // The flag is set right after the async request starts, so a later emission never
                // starts a second request, even while the first is still pending.
                if (!initialized) {
                    loadTopicDetailIfNeeded()
                    initialized = true
                }
            }
        }
    }

    override fun isReplyPage(): Boolean {
        return false
    }

    override fun onNewIntent(intent: Intent?) {
    }

    override fun onStart() {
    }

    /**
     * Focus starts the duration timer; the exposure event is posted only on the document detail
     * page.
     */
    override fun onResume() {
        mDurationRecord.onFocus(true)
        if (isTopicDocDetailPage()) {
            UnifiedDataBundle.obtain().apply {
                put("module", "105")
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    TopicContentExposeEvent::class.java,
                    this
                )
            }
        }
    }

    /**
     * Focus is dropped first so the duration read below includes this visit. Each page check is
     * independent, so an override returning true for several pages posts several events.
     */
    override fun onPause() {
        mDurationRecord.onFocus(false)
        if (isTopicListPage()) {
            UnifiedDataBundle.obtain().apply {
                put("module", "102")
                put("dur", mDurationRecord.duration)
                put("topicList", topicStatData.statTopicList)
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    TopicListStayDurationEvent::class.java,
                    this
                )
            }
        }
        if (isTopicFollowPage()) {
            UnifiedDataBundle.obtain().apply {
                put("module", "104")
                put("dur", mDurationRecord.duration)
                put("topicList", topicStatData.statTopicList)
                put("followId", topicStatData.followId)
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    TopicFollowStayDurationEvent::class.java,
                    this
                )
            }
        }
        if (isTopicDetailPage()) {
            UnifiedDataBundle.obtain().apply {
                put("module", "103")
                put("tab", topicStatData.shareUrl)
                put("dur", mDurationRecord.duration)
                put("topicList", topicStatData.statTopicList)
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    TopicDetailStayDurationEvent::class.java,
                    this
                )
            }
        }
        if (isTopicDocDetailPage()) {
            UnifiedDataBundle.obtain().apply {
                put("module", "105")
                put("dur", mDurationRecord.duration)
                put("topicList", topicStatData.statTopicList)
                put("contentId", topicStatData.docPageId)
                put("contentSource", topicStatData.topicFrom)
                put("contentTitle", topicStatData.listUrl)
                put("contentUrl", topicStatData.docUrl)
                put("contentType", topicStatData.contentType)
                put("contentMedia", topicStatData.contentMedia)
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    TopicContentStayDurationEvent::class.java,
                    this
                )
            }
        }
    }

    override fun onStop() {
    }

    /**
     * Only builds the view wiring; the activity argument is not used here.
     */
    override fun onCreate(activity: FragmentActivity) {
        initView()
    }

    override fun onDestroy() {
    }

    /**
     * activityView.init runs before the listeners are attached and before the stat data is filled;
     * listeners on views that are still null are skipped.
     */
    override fun initView() {
        activityView?.init()
        hotListText?.setOnClickListener { v ->
            onTopicRankBtnClick(v)
        }
        // A doc entry click reports the describe click, then jumps using the main document data
        // from the detail response with the source "detail".
        docEntryLayout?.setOnClickListener {
            reportDescribeClick()
            jumpToDocDetailActivity(
                topicOpenSource = "detail",
                docUrl = topicStatData.mainDocUrl,
                contentId = topicStatData.docPageId,
                contentSource = topicStatData.topicFrom
            )
        }
        fillTopicStatData()
    }

    /**
     * Runs only on topic pages with a key_topic_extra_bundle extra. A stored index of 0, or a
     * missing key, becomes "1". topicId takes the loc id and topicName takes the topic id key,
     * which the events later send as locId and topicId.
     */
    private fun fillTopicStatData() {
        if (isTopicPage().not()) return
        context?.apply {
            intent.getBundleExtra("key_topic_extra_bundle")?.run {
                // 适配话题评论的上报字段
                topicStatData.index = (getInt("key_topic_index") + 1).toString()
                topicStatData.statTopicList = getString("key_topic_stat_topic_list") ?: ""
                topicStatData.topicId = getString("key_topic_stat_loc_id") ?: ""
                topicStatData.topicName = getString("key_topic_stat_topic_id") ?: ""
                topicStatData.topicSource = getString("key_topic_stat_topic_source") ?: ""
                topicStatData.followId = getString("key_topic_stat_follow_id") ?: ""

                // 话题文档详情相关字段
                topicStatData.docPageId = getString("key_topic_doc_stat_content_id") ?: ""
                // The doc id and source set here may be overwritten by the main document from the
                // detail response.
                topicStatData.topicFrom = getString("key_topic_doc_stat_content_source") ?: ""
                topicStatData.docUrl = getString("key_topic_doc_stat_content_url") ?: ""
            }
        }
    }

    /**
     * Called from the destroy observer. Reading coroutineScope here creates the lazy scope if it
     * was never used.
     */
    fun cancelCoroutines() {
        if (coroutineScope.coroutineContext[Job] != null) {
            UnifiedLogKit.debug(logTag, "Cancel jobs with coroutineScope onActivityDestroyed.")
            coroutineScope.cancel()
        } else {
            UnifiedLogKit.debug(
                logTag,
                "CoroutineScope no need to be cancelled because it does not have a job onActivityDestroyed."
            )
        }
    }

    /**
     * 通过 fragment 的 ViewTag 配置私有总线
     */
    override fun initPrivateBusKeyByFragmentViewTag(view: View) {
        // Kept only to document the behavior; it delegates to the interface's default
        // implementation.
        super.initPrivateBusKeyByFragmentViewTag(view)
    }

    override fun hideStatusBar(): Boolean {
        return false
    }

    /**
     * Must be called before createContentView and initView; until then both leave the UI
     * untouched.
     */
    override fun setWebCommentActivityView(view: IUnifiedWebCommentActivityView) {
        activityView = view
    }

    /**
     * Required for share clicks coming from the bus to have any effect.
     */
    fun assignTopicActionClick(unifiedTopicActionClick: IUnifiedTopicActionClick) {
        this.mTopicActionClick = unifiedTopicActionClick
    }

    /**
     * parseIntent runs first so subclasses can read the intent before the view is built; the
     * result is null without an activity or a view.
     */
    override fun createContentView(): View? {
        parseIntent()
        return context?.let { activityView?.createContentView(it) }
    }

    override fun createBottomBarViewContainer(): UnifiedCommentViewContainer? {
        return null
    }

    /**
     * Wraps the view's bottom bar container; the result is null until the view provides one.
     */
    override fun getTopicViewContainerFactory(): IUnifiedCommentViewContainerFactory? {
        return activityView?.commentBottomBarContainer?.let {
            UnifiedTopicViewContainerFactory(it)
        }
    }

    override fun getJsApiObjectList(): MutableList<Any>? {
        return null
    }

    override fun isTopicListPage(): Boolean {
        return false
    }

    override fun isTopicFollowPage(): Boolean {
        return false
    }

    /**
     * Posts the follow-page or document-page click event, depending on which page check is true.
     */
    override fun onCommentBtnClick(view: View) {
        if (isTopicFollowPage()) {
            // 话题-点赞-评论按钮
            UnifiedDataBundle.obtain().apply {
                put("module", "104")
                put("locId", topicStatData.topicId)
                put("topicId", topicStatData.topicName)
                put("topicSource", topicStatData.topicSource)
                put("followId", topicStatData.followId)
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    TopicFollowCommentBtnClickEvent::class.java,
                    this
                )
            }
        }

        if (isTopicDocDetailPage()) {
            UnifiedDataBundle.obtain().apply {
                put("module", "105")
                put("topicId", topicStatData.topicName)
                put("topicSource", topicStatData.topicSource)
                put("contentId", topicStatData.docPageId)
                put("contentSource", topicStatData.topicFrom)
                put("contentTitle", topicStatData.listUrl)
                put("contentUrl", topicStatData.docUrl)
                put("contentType", topicStatData.contentType)
                put("contentMedia", topicStatData.contentMedia)
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    TopicContentCommentBtnClickEvent::class.java,
                    this
                )
            }
        }
    }

    /**
     * Posts the follow share event whatever the page type, with no page check.
     */
    override fun onShareBtnClick(view: View) {
        // 监控话题-点赞-分享
        UnifiedDataBundle.obtain().apply {
            put("module", "104")
            put("locId", topicStatData.topicId)
            put("topicId", topicStatData.topicName)
            put("topicSource", topicStatData.topicSource)
            put("followId", topicStatData.followId)
            UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                TopicFollowShareBtnClickEvent::class.java,
                this
            )
        }
    }

    /**
     * Same page split as the comment button, but with the "more" events.
     */
    override fun onTopBarActionBtnClick(view: View) {
        if (isTopicFollowPage()) {
            // 话题-点赞-更多
            UnifiedDataBundle.obtain().apply {
                put("module", "104")
                put("locId", topicStatData.topicId)
                put("topicId", topicStatData.topicName)
                put("topicSource", topicStatData.topicSource)
                put("followId", topicStatData.followId)
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    TopicFollowMoreActionClickEvent::class.java,
                    this
                )
            }
        }

        if (isTopicDocDetailPage()) {
            UnifiedDataBundle.obtain().apply {
                put("module", "105")
                put("topicId", topicStatData.topicName)
                put("topicSource", topicStatData.topicSource)
                put("contentId", topicStatData.docPageId)
                put("contentSource", topicStatData.topicFrom)
                put("contentTitle", topicStatData.listUrl)
                put("contentUrl", topicStatData.docUrl)
                put("contentType", topicStatData.contentType)
                put("contentMedia", topicStatData.contentMedia)
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    TopicContentMoreBtnClickEvent::class.java,
                    this
                )
            }
        }
    }

    /**
     * Posts one back-click event for each page check that returns true.
     */
    override fun onTopBarBackBtnClick(view: View) {
        if (isTopicListPage()) {
            UnifiedDataBundle.obtain().apply {
                put("module", "102")
                put("topicList", topicStatData.statTopicList)
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    TopicListBackBtnClickEvent::class.java,
                    this
                )
            }
        }

        if (isTopicDetailPage()) {
            UnifiedDataBundle.obtain().apply {
                put("module", "103")
                put("topicList", topicStatData.statTopicList)
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    TopicDetailBackBtnClickEvent::class.java,
                    this
                )
            }
        }

        if (isTopicFollowPage()) {
            UnifiedDataBundle.obtain().apply {
                put("module", "104")
                put("topicList", topicStatData.statTopicList)
                put("followId", topicStatData.followId)
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    TopicFollowBackBtnClickEvent::class.java,
                    this
                )
            }
        }

        if (isTopicDocDetailPage()) {
            UnifiedDataBundle.obtain().apply {
                put("module", "105")
                put("topicList", topicStatData.statTopicList)
                put("contentId", topicStatData.docPageId)
                put("contentSource", topicStatData.topicFrom)
                put("contentTitle", topicStatData.listUrl)
                put("contentUrl", topicStatData.docUrl)
                put("contentType", topicStatData.contentType)
                put("contentMedia", topicStatData.contentMedia)
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    TopicContentBackBtnClickEvent::class.java,
                    this
                )
            }
        }
    }

    /**
     * Header views are public and assigned from outside this class; every use is null-safe, so
     * unassigned views are simply skipped.
     */
    var backImage: ImageView? = null
    var titleText: TextView? = null
    var contentLayout: ConstraintLayout? = null
    var describeLayout: UnifiedTopicExpandLayout? = null
    var docEntryLayout: LinearLayout? = null
    var blurImage: ImageView? = null
    var docTitleText: TextView? = null

    var commentCountText: TextView? = null
    var followCountText: TextView? = null
    var hotListText: TextView? = null
    var commentUnitText: TextView? = null
    var followUnitText: TextView? = null
    var docImageView: ImageView? = null
    /**
     * Set by setWebCommentActivityView; protected so subclasses can reach their own view
     * implementation.
     */
    protected var activityView: IUnifiedWebCommentActivityView? = null

    /**
     * Wired to hotListText in initView; reports the rank click with the topic ids from the intent.
     */
    override fun onTopicRankBtnClick(view: View) {
        UnifiedDataBundle.obtain().apply {
            put("module", "103")
            put("locId", topicStatData.topicId)
            put("topicId", topicStatData.topicName)
            put("topicSource", topicStatData.topicSource)
            UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                TopicDetailIndexClickEvent::class.java,
                this
            )
        }
    }

    override fun handleLaunchReplyPage(it: UnifiedDataBundle) {
    }

    /**
     * Copies globalBaseParam into a fresh BaseParam when one exists and adds fixed query values:
     * the first five items sorted by hot, as JSON. The topic id comes from topicName. Exceptions
     * are only logged. A null view model or a null response skips the callback, which runs on the
     * Default dispatcher.
     */
    private fun requestTopicDetail(callback: (TopicDetailResponse) -> Unit) {
        val baseParam = BaseParam()
        globalBaseParam.value?.let { baseParam.init(it) }

        val requestParam = baseParam.toUnifiedRequestParam()
        requestParam.addParam("topicId", topicStatData.topicName)
        requestParam.addParam("sortType", "hot")
        requestParam.addParam("offset", "0")
        requestParam.addParam("limit", "5")
        requestParam.addParam("f", "json")
        coroutineScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                UnifiedLogKit.error(logTag, "getTopicDetail exception: msg=${throwable.message}")
            }
        ) {
            topicViewModel?.run {
                val topicDetailResponse = fetchTopicDetail(requestParam)
                topicDetailResponse?.let(callback)
            }
        }
    }

    /**
     * All page checks return false in this base class, so every topic stat branch and the detail
     * load stay inactive unless a subclass overrides them.
     */
    override fun isTopicDocDetailPage(): Boolean {
        return false
    }

    override fun isTopicPage(): Boolean {
        return false
    }

    override fun isTopicDetailPage(): Boolean {
        return false
    }

    private fun reportDescribeClick() {
        UnifiedDataBundle.obtain().apply {
            put("module", "103")
            put("locId", topicStatData.topicId)
            put("topicId", topicStatData.topicName)
            put("topicSource", topicStatData.topicSource)
            put("contentSource", topicStatData.topicFrom)
            UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                TopicDetailDescribeClickEvent::class.java,
                this
            )
        }
    }

    /**
     * The only page check that returns true here.
     */
    override fun isCommentPage(): Boolean {
        return true
    }
}
