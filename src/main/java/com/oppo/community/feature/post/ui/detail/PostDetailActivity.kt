/*
 * Shows one community post as a scrolling detail page, built from the post id and flags in the
 * launch intent, with the detail, goods and recommended posts requested from the view model. The
 * view model's state supplies the post, author and counters; detailsFlow supplies the rows for one
 * adapter, made on the first emission; effectFlow drives paging and toasts. App-wide observer
 * flows bring follow, praise, comment and collect changes made on other pages. Taps on comments,
 * replies, follow, praise, collect and goods call the view model or open the reply, report,
 * preview or share screens, most after a network and login check. bottomActionBarData is the one
 * shared counter set that the bottom bar shows and those paths change in place.
 */
package com.oppo.community.feature.post.ui.detail

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.store.base.core.data.HotWordData
import com.heytap.store.base.core.data.IconDetailsForms
import com.heytap.store.base.core.protobuf.IconDetails
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.view.dialog.CommonBottomDialog
import com.heytap.store.base.core.view.search.SearchLayout
import com.heytap.store.business.marketingpopup.service.MarketingPopupServiceUtil
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.Views
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.getStringRes
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.article.ImageBean
import com.oppo.community.core.service.data.article.PostCommentBean
import com.oppo.community.core.service.data.comment.CommentCountBean
import com.oppo.community.core.service.data.post.IPostDetailBean
import com.oppo.community.core.service.data.preview.ImagePreviewBean
import com.oppo.community.core.service.data.share.LocalShareBean
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LogAction
import com.oppo.community.core.common.network.dataOrNull
import com.oppo.community.core.service.preview.image.ImagePreviewActivity
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.share.ShareManager
import com.oppo.community.core.service.util.getSeriesTypeLabel
import com.oppo.community.core.service.util.video.FeedListScrollListener
import com.oppo.community.core.service.widget.PostBottomActionBar
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.adapters.PostCommodityAdapter
import com.oppo.community.feature.post.adapters.PostDetailAdapter
import com.oppo.community.feature.post.base.BindingHolder
import com.oppo.community.feature.post.base.OnRecyclerItemClickListener
import com.oppo.community.feature.post.data.bean.CommentReplyEntity
import com.oppo.community.feature.post.data.bean.GoodsCardInfo
import com.oppo.community.feature.post.data.bean.PostDetailBottomBean
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.data.bean.PostDetailContentBean
import com.oppo.community.feature.post.data.bean.PostDetailHeadBean
import com.oppo.community.feature.post.data.bean.PostDetailRecommendListBean
import com.oppo.community.feature.post.data.bean.PostImageBean
import com.oppo.community.feature.post.data.bean.ThreadInfo
import com.oppo.community.feature.post.data.bean.UserBean
import com.oppo.community.feature.post.data.bean.responseVo.PostReplyResponseVo
import com.oppo.community.feature.post.databinding.PostDetailActivityBinding
import com.oppo.community.feature.post.itemview.ItemDetailComment
import com.oppo.community.feature.post.itemview.ItemDetailHead
import com.oppo.community.feature.post.itemview.ItemDetailImg
import com.oppo.community.feature.post.itemview.ItemGridImage
import com.oppo.community.feature.post.ui.CommentBottomDialog
import com.oppo.community.feature.post.ui.reply.QuickCommentPostActivity
import com.oppo.community.feature.post.ui.report.ReportActivity
import com.oppo.community.feature.post.utils.GsonUtils
import com.oppo.community.feature.post.utils.ImageUtil
import com.oppo.community.feature.post.video.VideoPlayManager
import com.oppo.community.feature.post.viewmodel.detail.PostDetailContract
import com.oppo.community.feature.post.viewmodel.detail.PostDetailViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registered under a router path so other modules can open the page; start in the companion builds
 * the same extras for a direct launch. The class is also the reply panel's listener, so a reply
 * tapped inside the panel comes back through onReplyItemClick.
 */
@Route(path = "/post/detail")
class PostDetailActivity : BusinessActivity<PostDetailActivityBinding>(), PostReplyPanelFragment.FragmentListener {

    /**
     * start writes these keys and onCreate reads them back; all but the nine-picture flag travel
     * as strings.
     */
    companion object {

        private const val ARTICLE_ID_KEY = "article_id"
        private const val AUTO_SCROLL_KEY = "auto_scroll"
        private const val KEY_IMAGE_URI = "key_image_uri"
        private const val KEY_IMAGE_IDS = "key_image_ids"
        private const val PAGE_SOURCE_KEY = "page_source"
        private const val POST_NINE_PICTURE_TYPE_KEY = "post_nine_picture_type"
        private const val TOP_SKU_ID_KEY = "top_skuId"

        /**开放评论弹框*/
        private const val OPEN_COMMENT_DIALOG_KEY = "extra_open_comment_dialog"

        /**
         * The value under this key is passed on unchanged to reports, the adapter, the goods list
         * and share data.
         */
        private const val CONTENT_TRANSPARENT_KEY = "content_transparent"
        /**
         * pageType is compared with PAGE_TYPE_RESTRICTED only in onPrepareOptionsMenu, where it
         * hides share and shows delete.
         */
        private const val PAGE_TYPE_RESTRICTED = 0
        private const val PAGE_TYPE_NORMAL = 1

        /**
         * Flags such as scroll and openCommentDialog go in as text, and the page later tests them
         * with == "true", so any other text, e.g. "TRUE" or "1", counts as off. isNinePictureType
         * has no default and goes in as a real Boolean.
         */
        fun start(
            context: Context,
            postId: String,
            scroll: String = "false",
            source: String = "",
            content_transparent: String = "",
            isNinePictureType: Boolean,
            topSkuId: String = "",
            openCommentDialog: String = "false",
        ) {
            val bundle = bundleOf(
                ARTICLE_ID_KEY to postId,
                AUTO_SCROLL_KEY to scroll,
                OPEN_COMMENT_DIALOG_KEY to openCommentDialog,
                PAGE_SOURCE_KEY to source,
                TOP_SKU_ID_KEY to topSkuId,
                POST_NINE_PICTURE_TYPE_KEY to isNinePictureType,
                CONTENT_TRANSPARENT_KEY to content_transparent,
            )
            // No intent flags are added; the caller's context starts the activity as it is.
            val intent = Intent(context, PostDetailActivity::class.java).putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Koin supplies the view model. The adapter receives it too, and the observers started in
     * onCreate run in its viewModelScope.
     */
    internal val viewModel: PostDetailViewModel by viewModel()

    /**
     * Made on the first detailsFlow emission and kept; each later emission only replaces its list.
     */
    internal var detailAdapter: PostDetailAdapter? = null

    /**文章Id*/
    private var postId: Long = 0

    /**文章Id*/
    private var articleId = "0"

    /**文章自动滚动参数*/
    private var autoScroll: String = "false"

    /**开放评论弹框*/
    private var openCommentDialog: String = "false"

    /**跳转页面来源*/
    internal var pageSource: String = " "

    private var sourceTag: String = ""

    /**置顶商品的skuId*/
    private var topSkuId: String = ""

    /**是否滚动到顶部*/
    private var atTop = true

    /**页面类型*/
    private var pageType = PAGE_TYPE_NORMAL

    /**当前页码*/
    internal var pageIndex = 1

    /**九宫格图片*/
    private var ninePictureType: Boolean = false

    /**滑动控制*/
    private var scrollListener: FeedListScrollListener? = null

    /**分享*/
    private var shareBean: LocalShareBean? = null

    /**评论数*/
    private var replyCount = 0

    /**
     * Main-thread handler for the delayed finish and the delayed footer close; onDestroy clears
     * all its callbacks, so neither runs after the page is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Read from the intent and forwarded unchanged to reports, the adapter, the goods dialog and
     * share.
     */
    private var contentTransparent: String = ""

    /**
     * Set from each successful detail. Until then the tags, topics, images and series type used in
     * reports fall back to empty, zero or null.
     */
    private var threadInfo: ThreadInfo? = null

    //记录进入页面时间戳
    private var resumeTime = 0L

    //记录离开页面的时间戳
    private var pauseTime = 0L

    //首次加载的评论总数
    private var initialCommentCount: Int = 0

    /**
     * The author shown in the toolbar. It also decides in onPrepareOptionsMenu whether delete or
     * report shows, names the image preview, and gives the tuid of a new top-level comment.
     */
    private var authorInfo: UserBean? = null

    //标记是否触摸了回复栏上方的区域
    private var touchedReplyBar: Boolean = false

    /**发布者uid*/
    private var authorUid: Long = 0

    /**
     * The one counter set handed to the bottom bar and to the view-model calls for praise, collect
     * and comments; after each change the bar is redrawn from this same object.
     */
    private val bottomActionBarData = PostBottomActionBar.DataBean()

    /**
     * Goods count shown in the product dialog title, kept in step with goodsCardsFlow.
     */
    private var productCount = 0
    /**
     * Taken from the freshly inflated layout each time the dialog opens.
     */
    private var productRecyclerView: RecyclerView? = null
    /**
     * Made once and reused; each opening gives it new content.
     */
    private var productDialog: COUIBottomSheetDialog? = null
    /**
     * Lives as long as the page, so goods loaded before the dialog opens are already in it.
     */
    private val commodityAdapter = PostCommodityAdapter()

    /**
     * Reused by showArticleDialog, so repeated image taps don't stack new dialog instances.
     */
    private var bottomDialog: CommonBottomDialog? = null

    private var goodsCards: List<GoodsCardInfo>? = null

    /**
     * The current post's images. openImagePreview builds the preview from this list, not from the
     * list handed to the click callback.
     */
    private var imageList: List<PostImageBean>? = null

    //是否被限制访问
    private var limitFlag = false

    //记录当前是否处于前台
    private var inForeground: Boolean = true

    private val pageUuid = Views.createPageUuid()

    /**当前登陆用户的uid*/
    private var currentUid: Long = 0L

    /**
     * Set only from the HasMore effect. While it is false, a load-more pull sends no request.
     */
    private var canLoadMore = false       //是否允许加载更多

    /**
     * Launched by sendReply for replies to comments. sendReply clears inForeground before
     * launching so the onPause that follows skips scrollListener.onPause(); the callback sets it
     * back on any result.
     */
    private val authorLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            inForeground = true
            // A cancel or a missing data intent leaves every count as it was; only OK with data
            // counts as a sent reply.
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent = result.data ?: return@registerForActivityResult
                // The count goes up before parsing, so it rises even when the result holds no
                // comment to show.
                bottomActionBarData.commentCount = bottomActionBarData.commentCount + 1
                // Despite its name this is the parsed reply response; its comment becomes the
                // panel's new row.
                val commentCount: PostReplyResponseVo? = QuickCommentPostActivity.parseReplyResult(data)
                // The returned pid, fuid (passed twice), the two names, tuid and content fill a
                // CommentReply in constructor order; a null tusername becomes empty text.
                commentCount?.comment?.let { comment ->
                    val commentReply = PostDetailCommentBean.CommentReply(
                        comment.pid,
                        comment.fuid,
                        comment.fuid,
                        comment.fusername,
                        comment.tusername ?: "",
                        comment.tuid,
                        comment.content,
                    )
                    // replyPanel is the panel opened last by onShowAllReply; with none opened,
                    // nothing is added and only the count changes.
                    replyPanel?.addNewReply(commentReply)
                }
            }
        }

    /**入口-评论，返回时根据是否有草稿更新输入提示*/
    private val draftLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            inForeground = true
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent = result.data ?: return@registerForActivityResult
                if (data.getBooleanExtra(QuickCommentPostActivity.EXTRA_HAS_DRAFT, false)) {
                    binding.bottomBar.setCommentHint(getString(R.string.post_pack_should_input_draft_hint))
                } else {
                    // Without a draft the hint is set to empty text; initBottomActionBar starts it
                    // at null.
                    binding.bottomBar.setCommentHint("")
                }
            }
        }

    /**键盘是否可见*/
    private var keyboardVisible = false

    /**
     * Recomputed from each detail list by checkHeaderFade. While true, the header fades in on list
     * updates and is hidden while the keyboard is up.
     */
    private var shouldFadeHeader = false // 是否需要处理头布局的淡入淡出

    /**
     * When true, onPrepareOptionsMenu hides both share and delete.
     */
    private var readOnly = false  //是否只读

    /**
     * The last comment dialog opened. showCommentDialog makes a new one unless this one is still
     * showing, and a configuration change hides it.
     */
    private var commentDialog: CommentBottomDialog? = null

    /**
     * Set by onShowAllReply; the reply-result callback adds new replies to it.
     */
    private var replyPanel: PostReplyPanelFragment? = null

    /**
     * Hands the base activity the post content view rather than the whole root.
     */
    override fun getContentView(): View {
        return binding.postContentView
    }

    /**
     * Observers start before the intent is read. Those in lifecycleScope wait for STARTED, and
     * those in viewModelScope keep running until the view model is cleared, which onDestroy forces
     * with viewModelStore.clear().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A second collector of detailsFlow, apart from the one in initView, that only fades the
        // header in. It skips the fade while the keyboard is up, because the keyboard listener
        // holds the header at alpha 0 then.
        lifecycleScope.launchWhenStarted {
            viewModel.detailsFlow.collect {
                if (shouldFadeHeader && !keyboardVisible) {
                    fadeInView(binding.headerLayout)
                }
            }
        }
        // Follow changes from any page. Only an event for this post's author with a real state
        // (not -1) reaches the view model, but the toolbar is redrawn from authorInfo on every
        // event.
        viewModel.viewModelScope.launch {
            CommunityStateObserver.userFollowFlow.collectLatest {
                if (it.userId == authorUid && it.followState != -1) viewModel.updateFollowState(it.userId, it.followState)
                authorInfo?.let { user -> setToolbarUserInfo(user) }
            }
        }
        // A praise event with a non-zero tid goes to the view model together with this post's id
        // and bottomActionBarData; the bar is then redrawn from that object.
        viewModel.viewModelScope.launch {
            CommunityStateObserver.postPraiseFlow.collectLatest {
                if (it.tid != 0L) viewModel.updatePraiseState(bottomActionBarData, it.tid, postId, it.praisePage)
                binding.bottomBar.setPraiseCount(bottomActionBarData.praiseCount.toLong(), bottomActionBarData.praised)
            }
        }
        viewModel.viewModelScope.launch {
            CommunityStateObserver.commentCountFlow.drop(1).collectLatest {
                // This post's comment events (a time and its tid) change its list and counts; the
                // state's current value is an earlier one, already in the list the page loads.
                if (it.tid != 0L && it.time != 0L && it.tid == postId) viewModel.updateCommentCount(it, bottomActionBarData)
            }
        }
        // The event itself isn't read; the collect count and state are redrawn from whatever
        // bottomActionBarData holds.
        viewModel.viewModelScope.launch {
            CommunityStateObserver.postCollectFlow.collectLatest {
                binding.bottomBar.setCollectCount(bottomActionBarData.collectCount.toLong(), bottomActionBarData.collected)
            }
        }
        viewModel.viewModelScope.launch {
            // Only a change reloads the post: the state's current value is no change (the post id
            // isn't read yet, and a late answer for post 0 would replace the post being shown).
            CommunityStateObserver.postCommentFlow.drop(1).collectLatest {
                requestDetailData()
            }
        }
        // Any login or logout rebuilds the options menu, so the choice between delete and report
        // is made again.
        viewModel.viewModelScope.launch {
            AccountHelper.getInstance().logActionFlow.collectLatest {
                invalidateOptionsMenu()
            }
        }
        //监听评论发送结果，发送成功后打开评论弹框
        CommunityStateObserver.commentCountLiveData
            .observe(this) { bean: CommentCountBean ->
                val commentBean = bean.commentBean as PostDetailCommentBean?
                if (commentBean != null) {
                    // Only a sendStatus of 0 for this post's tid opens the dialog; the nullable
                    // cast lets a missing commentBean through as null, and that case is skipped.
                    if (commentBean.sendStatus == 0 && bean.tid == postId) {
                        showCommentDialog()
                    }
                }
            }
        //更新热词
        lifecycleScope.launchWhenStarted {
            // Each hot-word result replaces the search bar's list, capped at eight by
            // getHotWordList.
            viewModel.hotWordFlow.collect {
                binding.searchView.initHotRv(getHotWordList(it))
            }
        }
        window.statusBarColor = ContextCompat.getColor(
            this@PostDetailActivity,
            com.heytap.store.base.core.R.color.oui_color_bg_white
        )
        // String extras go through templates, so a missing one reads as the text "null"; only the
        // exact text "true" later turns on auto scroll or the comment dialog.
        autoScroll = "${intent.getStringExtra(AUTO_SCROLL_KEY)}"
        openCommentDialog = "${intent.getStringExtra(OPEN_COMMENT_DIALOG_KEY)}"
        articleId = "${intent.getStringExtra(ARTICLE_ID_KEY)}"
        // A missing or non-numeric id gives postId 0, e.g. "123" → 123 and "abc" → 0; articleId
        // keeps the raw text.
        postId = articleId.toLongOrNull() ?: 0
        ninePictureType = intent.getBooleanExtra(POST_NINE_PICTURE_TYPE_KEY, false)
        pageSource = "${intent.getStringExtra(PAGE_SOURCE_KEY)}"
        // Unlike the other strings, a missing sku id becomes empty text, and that text goes
        // straight into the goods request.
        topSkuId = intent.getStringExtra(TOP_SKU_ID_KEY) ?: ""
        contentTransparent = "${intent.getStringExtra(CONTENT_TRANSPARENT_KEY)}"
        // threadInfo is still null here, so contentTag is built from the empty-string fallback.
        // The same listener gets onSceneDismiss in onStart, onSceneHide in onStop and
        // onSceneIntercept on back.
        MarketingPopupServiceUtil.getSceneChangeListener()?.onScenePause(this, "/app/community/article/detail", mutableMapOf(
            "contentId" to "${postId}",
            "contentTag" to GsonUtils.toJson(threadInfo?.tags ?: "")
        ))
        // initView sets up the views and collectors and sends the first detail request with the
        // postId read above.
        initView()
    }

    /**
     * 热词，最多取8个
     */
    private fun getHotWordList(hotWordData: HotWordData?): List<IconDetailsForms> {
        // A null response or a null form list gives an empty list; e.g. 12 words → the first 8, 5
        // words → all 5.
        return hotWordData?.iconDetailsForms?.take(8) ?: emptyList()
    }

    /**读取本地缓存的热词*/
    private fun getHotWordsFromCache(): List<IconDetails> {
        val hotWordsString = SpUtil.getString("search_hot_words", "")
        val type = object : TypeToken<List<IconDetails>>() {}.type
        val localDatas = Gson().fromJson<List<IconDetails>>(hotWordsString, type)
        return localDatas
    }

    /**
     * Called on every successful detail. Whatever show is, the setup below runs again: it asks for
     * hot words and resets the list to empty until hotWordFlow refills it.
     */
    private fun showSearchView(show: Boolean) {
        binding.searchDivider.isVisible = show
        binding.searchView.isVisible = show

        binding.searchView.apply {
            // The result of this request comes back through hotWordFlow, which onCreate collects.
            viewModel.getSearchHotWord()
            initHotRv(emptyList())
            setQuickSearchVisible(true)
            updateSearchViews(R.drawable.post_detail_search_view_bg)
            setHotWordDefaultHint(
                this.resources.getString(com.oppo.community.core.service.R.string.search_hot_word_default_hint)
            )
            // All three entry points track the same search event; what the tap then opens is left
            // to SearchLayout.
            setOnSearchClickListener(object : SearchLayout.OnSearchClickListener {
                override fun onContainerClick() {
                    trackEvent("搜索", "")
                }

                override fun onHotWordClick() {
                    trackEvent("搜索", "")
                }

                override fun onQuickClick() {
                    trackEvent("搜索", "")
                }
            })
        }
        // Only a shown bar fades in; hiding takes effect at once.
        if (show) {
            fadeInView(binding.searchView)
        }
    }

    /**
     * Inflates the post menu into the toolbar; onPrepareOptionsMenu then decides which items are
     * visible.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        binding.toolbar.inflateMenu(R.menu.post_activity_menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns an anonymous object whose one method opens the restricted-article dialog; each call
     * makes a new object, but the dialog itself is shared through bottomDialog.
     */
    private fun getCallback() = object {
        /**
         * @param confirm 弹框的确认状态
         * */
        fun showArticleDialog(confirm: Boolean) {
            val pkDataBean = CommonBottomDialog.CommonDataBean()
            pkDataBean.contentTitle = getString(R.string.post_detail_article_limit)
            pkDataBean.confirm = confirm
            // Reuses the last dialog; its listener and data are replaced on every call.
            val dialog = bottomDialog ?: CommonBottomDialog()
            bottomDialog = dialog
            dialog.listener = object : CommonBottomDialog.CommonDialogListener {

                // Dismissing clears limitFlag, so the next image tap opens the preview instead of
                // this dialog.
                override fun popupDismiss() {
                    dialog.dismiss()
                    //恢复原样
                    limitFlag = false
                }
            }
            dialog.commonDataBean = pkDataBean
            dialog.show(supportFragmentManager, null)
        }
    }

    /**
     * Reached from the bottom bar, the more-comments row, a successful send for this post and the
     * openCommentDialog extra.
     */
    fun showCommentDialog() {
        //只处理一次
        if (commentDialog?.isShowing == true) {
            return
        }

        // Uses postId and authorUid as they are now, so a dialog opened before the detail arrives
        // gets author uid 0.
        commentDialog = CommentBottomDialog(postId, authorUid)
        commentDialog?.showDialog(this)
    }

    private fun imageClickCallBack() = object : ItemGridImage.ImageClickCallBack {

        override fun onImageClick(position: Int, imageList: List<PostImageBean>) {
            // While limitFlag is set, a tap opens the restricted dialog with confirm false instead
            // of the preview.
            if (limitFlag) {
                getCallback().showArticleDialog(false)
                return
            }
            // An index outside the list, e.g. 5 in a list of 3, is ignored.
            val clickItem = imageList.getOrNull(position) ?: return
            openImagePreview(clickItem)
        }
    }

    /**
     * Builds the preview from the page's imageList; the start index is where the clicked item sits
     * in that list, found by equality.
     */
    private fun openImagePreview(clickItem: PostImageBean) {
        // indexOf gives -1 when the item isn't in imageList; 0 comes only from a null imageList.
        val currentItem = imageList?.indexOf(clickItem) ?: 0

        //view转换
        val data = ArrayList<ImagePreviewBean>()
        imageList?.let {
            it.forEach { image ->
                val imagePreview = ImagePreviewBean()
                imagePreview.url = image.path
                // Only a ".gif" or ".GIF" ending marks a GIF: a.gif and a.GIF do, a.Gif does not.
                imagePreview.isGif = image.path.endsWith(".gif") || image.path.endsWith(".GIF")
                imagePreview.isLong = ImageUtil.isLongImage(image.width, image.height)
                imagePreview.isLive = image.isLiveImage()
                // A non-live image gets an empty video path.
                imagePreview.videoSource = image.liveImageVideoPath ?: ""
                imagePreview.widght = image.width
                imagePreview.height = image.height
                data.add(imagePreview)
            }
            // The launch sits inside let, so with imageList null nothing opens.
            ImagePreviewActivity.launch(
                this,
                data,
                currentItem,
                authorInfo?.nickname ?: ""
            )
        }
    }

    /** The head row reports its avatar and nickname clicks here ("头像", "昵称"). */
    private fun reportCallback() = object : ItemDetailHead.ReportCallBack {
        override fun a(type: String) {
            trackEvent(type, "")
        }
    }

    /** The comment rows of the detail list and the reply panel call back here. */
    private fun commentCallback(): ItemDetailComment.CallBack = object : ItemDetailComment.CallBack {
        // Offline this only shows a toast; online the report screen gets the post, comment and
        // reply ids as strings.
        override fun onReport(pid: Long, rid: Long) {
            if (isNetworkAvailable()) {
                val intent = Intent(this@PostDetailActivity, ReportActivity::class.java)
                intent.putExtra("article_report_tid", postId.toString())
                intent.putExtra("article_report_Pid", pid.toString())
                intent.putExtra("article_report_rid", rid.toString())
                // A rid of -1 reports the comment itself (type "2"), any other rid a reply ("3").
                intent.putExtra("article_report_type", if (rid == -1L) "2" else "3")
                startActivity(intent)
            } else {
                showToast(
                    this@PostDetailActivity,
                    getString(R.string.post_network_error)
                )
            }
        }

        // Returns the post author's uid, not the logged-in user's currentUid; it is 0 until the
        // detail's head row arrives.
        override fun currentUid(): Long? = authorUid

        override fun onUidAction(uid: Long, pid: Long, rid: Long) {
        }

        // Forwards to the same handler the reply panel uses, so a reply tapped in the list and one
        // tapped in the panel build the same request.
        override fun onReplyClick(
            commentItem: PostDetailCommentBean,
            replyItem: PostDetailCommentBean.CommentReply,
            position: Int
        ) {
            onReplyItemClick(commentItem, replyItem, position)
        }

        // Needs the network; the ids go to the view model together with bottomActionBarData, the
        // object the bar shows.
        override fun onDeleteComment(item: PostDetailCommentBean, position: Int) {
            if (isNetworkAvailable()) {
                viewModel.deleteComment(postId, item.pid, bottomActionBarData)
            } else {
                showToast(this@PostDetailActivity, getString(R.string.post_network_error))
            }
        }

        // Goes to the view model with the post, comment and reply ids and the shared bar data.
        override fun onDeleteReply(pid: Long, rid: Long) {
            viewModel.deleteReply(postId, pid, rid, bottomActionBarData)
        }

        override fun onCommentClick(itemDetail: PostDetailCommentBean, position: Int) {
            // A reply to a top-level comment uses rid 0 and is addressed to the comment's author.
            val commentReplyEntity = CommentReplyEntity()
            commentReplyEntity.tid = postId
            commentReplyEntity.pid = itemDetail.pid
            commentReplyEntity.rid = 0
            // A comment with no author gives uid 0 for both ends.
            commentReplyEntity.fuid = itemDetail.author?.uid ?: 0L
            commentReplyEntity.tuid = itemDetail.author?.uid ?: 0L
            commentReplyEntity.fusername = itemDetail.author?.nickname
            commentReplyEntity.tusername = ""
            commentReplyEntity.commentType = 1
            sendReply(commentReplyEntity)
        }

        // The tracked content is the state before the tap: "0" when not yet praised, "1" when
        // already praised. The same isPraise == 1 test goes to the view model with the author uid,
        // or 0 without an author.
        override fun onPraise(itemDetail: PostDetailCommentBean) {
            trackEvent("点赞", if (itemDetail.isPraise == 0) "0" else "1")
            if (isNetworkAvailable()) {
                viewModel.doCommentPraise(postId, itemDetail.pid, itemDetail.author?.uid ?: 0L, itemDetail.isPraise == 1)
            } else {
                showToast(this@PostDetailActivity, getString(R.string.post_network_error))
            }
        }

        override fun onShowAllReply(item: PostDetailCommentBean?, position: Int) {
            // Each call builds a new panel in a new bottom dialog.
            val panel = PostReplyPanelFragment(this)
            replyPanel = panel
            // The comment travels as JSON in the arguments, next to the author uid and the post
            // id.
            panel.arguments = bundleOf(
                "fragment_reply" to GsonUtils.toJson(item),
                "fragment_reply_host_uid" to authorUid,
                "fragment_tid" to postId
            )
            // A fixed-height sheet with no close button.
            val dialog = CommonBottomDialog(panel)
            dialog.setFixedHeight(true)
            dialog.setCloseButton(false)
            dialog.showDialog(this@PostDetailActivity)
        }

        override fun onReplyUser(uid: Long, pid: Long, rid: Long) {
        }
    }

    /**
     * A reply to a reply: rid is that reply's id, and the from and to users are copied from it as
     * they stand, e.g. a reply by A to B gives fuid A and tuid B.
     */
    override fun onReplyItemClick(
        comment: PostDetailCommentBean,
        reply: PostDetailCommentBean.CommentReply,
        position: Int
    ) {
        val commentReplyEntity = CommentReplyEntity()
        commentReplyEntity.tid = postId
        commentReplyEntity.pid = comment.pid
        commentReplyEntity.rid = reply.replyId
        commentReplyEntity.fuid = reply.creatorUid
        commentReplyEntity.tuid = reply.respondentUid
        commentReplyEntity.fusername = reply.creatorName
        commentReplyEntity.tusername = reply.respondentName
        commentReplyEntity.commentType = 1
        sendReply(commentReplyEntity)
    }

    /**
     * Passes the relation to onFollowClick with the current authorUid.
     */
    private fun followCallback() = object : ItemDetailHead.CallBack {
        override fun a(relation: Int) {
            onFollowClick(authorUid, relation)
        }
    }

    /**
     * Relations 0 and 1 follow at once; any other value asks first in a list dialog and unfollows
     * from it. Tracked content: "1" follow, "-1" unfollow, "2" login check failed, "0" offline.
     */
    private fun onFollowClick(authorUid: Long, relation: Int) {
        if (isNetworkAvailable()) {
            // The follow goes on only when the login check returns true.
            if (AccountHelper.getInstance().checkLogin(true, null)) {
                if (relation == 0 || relation == 1) {
                    viewModel.followUser(authorUid)
                    trackEvent("关注", "1")
                } else {
                    // The dialog items come from a resource array, and any item tapped unfollows.
                    val builder: COUIAlertDialogBuilder = CommunityAlertDialogBuilder(this)
                    builder.setItems(com.oppo.community.core.service.R.array.community_user_operation) { dialog, _ ->
                        dialog?.dismiss()
                        viewModel.unFollowUser(authorUid)
                        trackEvent("关注", "-1")
                    }
                    builder.setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialog, _ -> dialog.dismiss() }
                    builder.show()
                }
            } else {
                trackEvent("关注", "2")
            }
        } else {
            trackEvent("关注", "0")
            showToast(
                this@PostDetailActivity,
                getString(R.string.post_network_error)
            )
        }
    }

    /**找到底部栏前一项，判断是否需要处理头布局淡入淡出*/
    private fun checkHeaderFade(newList: List<IPostDetailBean>): Boolean {
        // Looks at the row just before the first bottom row, e.g. [head, content, bottom] → false,
        // [head, image, bottom] → true; a bottom row first, or no bottom row, → false.
        for (index in newList.indices) {
            if (newList[index] is PostDetailBottomBean) {
                if (index == 0) {
                    return false
                }
                return newList[index - 1] !is PostDetailContentBean
            }
        }
        return false
    }

    /**滚动到适配器指定的位置*/
    private fun scrollToTargetPosition() {
        // A comment title at index 0 needs no scroll, and a null index (no title) means no target,
        // so only a positive index scrolls.
        val position = detailAdapter?.findCommentTitleIndex()
        if (position == null || position != 0) {
            val manager = binding.detailRlv.layoutManager as LinearLayoutManager
            if (position != null) {
                // Offset 0 puts the comment title at the top edge of the list.
                manager.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    /**
     * Also stores the user as authorInfo, which the menu, the preview and the comment entry read.
     */
    private fun setToolbarUserInfo(userBean: UserBean) {
        this.authorInfo = userBean

        // Runs after layout through post, because the toolbar children's widths are known only
        // then.
        binding.toolbarUserInfoRoot.post {
            //计算当前控件昵称的最终大小
            val sum =
                (0 until binding.toolbar.childCount).sumOf {
                    // Adds the widths of every toolbar child except those tagged "userInfo" and
                    // "skeleton", giving the space already taken.
                    val tagInfo = binding.toolbar.getChildAt(it).tag
                    if (tagInfo == "userInfo" || tagInfo == "skeleton") {
                        0
                    } else {
                        binding.toolbar.getChildAt(it).measuredWidth
                    }
                }

            // measure(0, 0) is an unspecified spec, so the badge reports its natural width even
            // before layout.
            binding.userLevel.measure(0, 0)
            //活跃度徽章宽度
            val levelSize = binding.userLevel.measuredWidth
            // Fixed allowances of 2, 8, 12, 28 and 11 dp, converted with the system display
            // metrics.
            val followIcon = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            )
            val followIconMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics
            )
            val locationSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            )
            val toolbarPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                28f,
                Resources.getSystem().displayMetrics
            )
            val measure = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                11f,
                Resources.getSystem().displayMetrics
            )
            // Name width = screen width − taken width − badge − 61 dp of allowances; e.g. 1080 px
            // wide, 300 px taken, a 60 px badge and density 3 (183 px) leaves 537 px.
            val followWeight =
                if (userBean.followStatus == 4) {
                    appContext().resources.displayMetrics.widthPixels - sum - levelSize -
                            followIcon - followIconMargin - measure - locationSize - toolbarPadding
                } else {
                    appContext().resources.displayMetrics.widthPixels - sum - measure -
                            levelSize - followIcon - followIconMargin - locationSize - toolbarPadding
                }
            // The float is truncated, e.g. 537.9 → 537.
            binding.toolbarUserName.width = followWeight.toInt()
        }

        //用户信息控件
        ImageLoader.load(userBean.avatarUrl ?: "")
            .circleCrop()
            .placeholder(
                AppCompatResources.getDrawable(
                    this,
                    com.oppo.community.core.service.R.drawable.oppo_default_header
                )
            )
            .into(binding.toolbarUserIcon)
        // Avatar and name both track a click and open the author's user center with uid 0 when the
        // user has none; nothing opens if the service lookup returns null.
        binding.toolbarUserIcon.setOnClickListener {
            trackEvent("头像", "")
            HTAliasRouter.getInstance().getService(UserCenterService::class.java)
                ?.launchUserCenter(this, userBean.uid ?: 0L)
        }

        binding.toolbarUserName.apply {
            text = userBean.nickname
            setOnClickListener {
                trackEvent("昵称", "")
                HTAliasRouter.getInstance().getService(UserCenterService::class.java)
                    ?.launchUserCenter(this@PostDetailActivity, userBean.uid ?: 0L)
            }
        }

        val context = application.applicationContext
        binding.toolbarUserFollow.isVisible = true
        //根据关注状态设置按钮文案
        when (userBean.followStatus) {
            // Statuses 0 and 1 share the post_unfollow string, 2 shows post_followed and 3
            // post_fan_each; any other status hides the button.
            0 -> binding.toolbarUserFollow.text = context.resources.getString(com.oppo.community.core.widget.R.string.post_unfollow)
            1 -> binding.toolbarUserFollow.text = context.resources.getString(com.oppo.community.core.widget.R.string.post_unfollow)
            2 -> binding.toolbarUserFollow.text = context.resources.getString(com.oppo.community.core.widget.R.string.post_followed)
            3 -> binding.toolbarUserFollow.text = context.resources.getString(com.oppo.community.core.widget.R.string.post_fan_each)
            else -> {
                binding.toolbarUserFollow.isVisible = false
            }
        }

        binding.toolbarUserFollow.apply {

            setOnClickListener {
                // Uses the status captured in this call; the follow observer in onCreate runs this
                // method again with authorInfo to refresh it.
                onFollowClick(authorUid, userBean.followStatus)
            }

            // Statuses 2 and 3 get the disabled text color and the followed background; every
            // other status gets the green color and the unfollow background.
            setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    if (userBean.followStatus != 2 && userBean.followStatus != 3) {
                        R.color.post_bg_color_theme_green
                    } else {
                        com.heytap.store.base.core.R.color.oui_color_text_disabled
                    }
                )
            )

            setBackgroundResource(
                if (userBean.followStatus != 2 && userBean.followStatus != 3) {
                    R.drawable.post_bg_user_unfollow
                } else {
                    R.drawable.post_bg_user_followed
                }
            )
        }
    }

    /**
     * Inflates a fresh layout each time, ties it to the shared commodityAdapter and reuses one
     * bottom sheet; a sheet already showing is left alone.
     */
    private fun showProductDialog() {
        if (productDialog?.isShowing == true) return

        val view =
            LayoutInflater.from(this).inflate(R.layout.post_detail_product_card_dialog, null)
        productRecyclerView = view?.findViewById(R.id.product_recyclerview)
        productRecyclerView?.layoutManager = LinearLayoutManager(this)
        // The listener reads productDialog when it fires, so it closes whichever sheet is current.
        commodityAdapter.setOnDialogDismissListener(object :
                PostCommodityAdapter.OnDialogDismissListener {
            override fun onDismiss() {
                productDialog?.dismiss()
            }
        })
        // Goods clicks are reported with this page name, the pass-through text, the author uid and
        // the post id.
        commodityAdapter.setReportParams(
            "社区-帖子详情页-商品",
            contentTransparent,
            authorUid.toString(),
            postId.toString()
        )
        val productTitle = view?.findViewById<TextView>(R.id.product_title)
        // The title is filled in with productCount, e.g. 3 goods → post_all_product with 3.
        productTitle?.text = getString(R.string.post_all_product, productCount)
        productRecyclerView?.adapter = commodityAdapter
        if (productDialog == null) {
            productDialog =
                COUIBottomSheetDialog(
                    this,
                    com.support.panel.R.style.COUIFitContentBottomSheetDialog
                )
        }
        // Exposure is turned on for the new list and reported at once; dismissing the sheet clears
        // the exposure cache.
        productRecyclerView?.let {
            ReportManager.enableExposure(it)
            ReportManager.reportExposure(it)
        }
        productDialog?.let {
            it.setOnDismissListener { ReportManager.clearExposureCache() }
            it.setContentView(view)
            it.o3(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_select_drag_image
                )
            )
            it.setCancelable(true)
            it.create()
            it.setCanceledOnTouchOutside(true)
            it.l3(
                ContextCompat.getColor(
                    it.context,
                    com.heytap.store.base.core.R.color.oui_color_bg_withcard
                )
            )

            it.show()
        }
    }

    private fun initView() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }

        // Keyboard detection: the visible frame's bottom is compared with the screen height. E.g.
        // on a 2400 px screen a frame ending at 1500 leaves 900 px, above the 360 px (15%)
        // threshold, so the keyboard counts as up. The header changes alpha only when the state
        // flips, and only on pages that fade it.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            binding.root.getWindowVisibleDisplayFrame(r)
            val screenHeight = appContext().resources.displayMetrics.heightPixels
            val keypadHeight = screenHeight - r.bottom
            if (keypadHeight > screenHeight * 0.15) { // 键盘可见
                if (!keyboardVisible) {
                    keyboardVisible = true
                    if (shouldFadeHeader) {
                        binding.headerLayout.alpha = 0f
                    }
                }
            } else { // 键盘隐藏
                if (keyboardVisible) {
                    keyboardVisible = false
                    if (shouldFadeHeader) {
                        binding.headerLayout.alpha = 1f
                    }
                }
            }
        }

        window.navigationBarColor = ContextCompat.getColor(
            this,
            com.heytap.store.base.core.R.color.oui_color_bg_white
        )

        //切换menu的图标
        binding.toolbar.overflowIcon =
            ContextCompat.getDrawable(this, R.drawable.post_toolbar_more_menu)

        /**获取当前登陆用户的uid*/
        currentUid = runBlocking {
            // runBlocking waits on the main thread for the stored uid before initView goes on; it
            // is read only here.
            PreferenceStorage(this@PostDetailActivity).getValue<Long>("community_uid")
        }

        //未登录时监听登录状态
        with(AccountHelper.getInstance()) {
            if (!isLogin()) {
                // Only a login (IN) refetches; the flow starts at OUT for a guest.
                val loginFlow = logActionFlow.filter { it == LogAction.IN }
                // Collected only while started; each login asks for the detail and goods again.
                lifecycleScope.launchWhenStarted {
                    loginFlow.collect {
                        requestDetailData()
                    }
                }
            }
        }

        // Pull-to-refresh is off; load-more pages the recommended posts under the detail.
        binding.refreshLayout.apply {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setEnableOverScrollBounce(false)
            setEnableScrollContentWhenLoaded(true)
            setEnableAutoLoadMore(true)
            setEnableFooterFollowWhenNoMoreData(true)
            setNoMoreData(false)
            setOnLoadMoreListener {
                //判断是否有网络，有网络再请求
                if (isNetworkAvailable()) {
                    // Without canLoadMore nothing is requested.
                    if (canLoadMore) {
                        viewModel.getMoreRecommendPost(postId, pageIndex)
                    }
                } else {
                    finishLoadMore(false)
                    showToast(
                        this@PostDetailActivity,
                        getStringRes(
                            this@PostDetailActivity,
                            R.string.post_network_error
                        )
                    )
                }
            }
        }

        // The bottom bar gets its listeners before any data reaches it.
        initBottomActionBar()

        // One snap helper, shared with the adapter and attached to the list only for nine-picture
        // posts, in the state collector.
        val snapHelper = PagerSnapHelper()

        (binding.detailRlv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // Change animations are switched off and then the animator is removed, so updates redraw
        // without animation; the cast above needs the default animator still in place, which is
        // why it comes first.
        binding.detailRlv.itemAnimator = null
        binding.detailRlv.layoutManager = LinearLayoutManager(this@PostDetailActivity)
        ReportManager.enableExposure(binding.detailRlv)

        //界面请求数据-进入加载
        requestDetailData()

        lifecycleScope.launchWhenStarted {
            // The adapter is built from the first list with the callbacks, postId, authorUid and
            // image height as they stand then; later lists only replace its data.
            viewModel.detailsFlow.collect { list ->
                shouldFadeHeader = checkHeaderFade(list)
                val adapter = detailAdapter ?: PostDetailAdapter(
                    list.toMutableList(),
                    snapHelper,
                    commentCallback(),
                    followCallback(),
                    reportCallback(),
                    imageClickCallBack(),
                    postId,
                    authorUid,
                    viewModel.currentState.postDetail.dataOrNull()?.imageHeight ?: 0,
                    contentTransparent,
                    false,
                    viewModel
                ).also {
                    // The more-comments row opens the same dialog as the bottom bar.
                    it.setMoreCommentCallback { showCommentDialog() }
                    detailAdapter = it
                    binding.detailRlv.adapter = it
                    // The scroll listener is attached once, together with the adapter.
                    setupFeedScrollListener()
                }
                // A copy of the list is set and the whole list redrawn.
                adapter.setList(list.toMutableList())
                adapter.notifyDataSetChanged()
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.isLoadingFlow.collect {
                // false closes the load-more footer.
                if (!it) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    // The view model raises it once the post is deleted. The finish is delayed by
                    // 250 ms; onDestroy removes it if the page goes first.
                    handler.postDelayed({
                        finish()
                    }, 250)
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            // A null value leaves the counters as they are but still redraws praise and collect
            // from them.
            viewModel.bottomBarFlow.collect {
                it?.let { bar ->
                    bottomActionBarData.praised = bar.isPraised
                    bottomActionBarData.praiseCount = bar.praiseCount
                    bottomActionBarData.commentCount = bar.commentCount
                    bottomActionBarData.collected = bar.isCollected
                    bottomActionBarData.collectCount = bar.collectCount
                }
                binding.bottomBar.setPraiseCount(bottomActionBarData.praiseCount.toLong(), bottomActionBarData.praised)
                binding.bottomBar.setCollectCount(bottomActionBarData.collectCount.toLong(), bottomActionBarData.collected)
            }
        }
        lifecycleScope.launchWhenStarted {
            // Keeps the baseline that onBackPressed compares with the bar's count.
            viewModel.commentCountFlow.collect {
                initialCommentCount = it
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.effectFlow.collect { effect ->
                when (effect) {
                    is PostDetailContract.Effect.HasMore -> {
                        // 1 means another page of recommended posts can be loaded. The footer is
                        // closed one second later in any case.
                        canLoadMore = effect.hasMore == 1
                        // A page came (2 is a failure): the next load-more asks for the one after it.
                        if (effect.hasMore != 2) pageIndex++
                        handler.postDelayed({
                            binding.refreshLayout.finishLoadMore()
                        }, 1000L)
                    }

                    is PostDetailContract.Effect.ShowToast -> {
                        // Null or empty messages are dropped.
                        if (!effect.msg.isNullOrEmpty()) {
                            showToast(this@PostDetailActivity, effect.msg)
                        }
                    }

                    else -> Unit
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            // The adapter takes the goods as given; a null list gives a count of 0.
            viewModel.goodsCardsFlow.collect {
                commodityAdapter.setNewData(it)
                productCount = it?.size ?: 0
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state: PostDetailContract.State ->
                // The post detail arrives as a Result; each Success refreshes the page.
                val detail = state.postDetail.dataOrNull() ?: return@collect
                // Images, share data and thread info are replaced on each success, so preview,
                // share and reports follow the newest detail.
                threadInfo = detail.threadInfo
                imageList = detail.imageList
                shareBean = detail.shareBean
                // A null switch counts as off.
                showSearchView(detail.searchTabSwitch == true)
                // The author comes with the head row of the detail list.
                detail.detailList.firstOrNull { it is PostDetailHeadBean }?.let { head ->
                    (head as PostDetailHeadBean).author?.let { author ->
                        authorUid = author.uid ?: 0L
                        // The menu is rebuilt once the author is known, because delete versus
                        // report depends on it.
                        setToolbarUserInfo(author)
                        invalidateOptionsMenu()
                    }
                }
                detail.threadStateInfo?.let {
                    // Counters come from the thread state; without it the bar keeps its earlier
                    // values. The comment count also becomes the back-press baseline.
                    bottomActionBarData.tid = postId
                    bottomActionBarData.commentCount = it.commentCount
                    bottomActionBarData.praiseCount = it.praise
                    bottomActionBarData.praised = it.praiseStatus == 1
                    bottomActionBarData.collectCount = it.favorite
                    bottomActionBarData.collected = it.favoriteStatus == 1
                    initialCommentCount = it.commentCount
                }
                // setData runs even without thread state, using whatever the shared counters hold.
                binding.bottomBar.setData(bottomActionBarData, authorUid)
                // The rows go to the view model's details holder; the adapter collector reads them
                // through detailsFlow.
                viewModel.details.value = detail.detailList.toList()
                // The first page of recommended posts follows the detail, once: the view model
                // appends the recommend block to this same list.
                if (detail.detailList.none { it is PostDetailRecommendListBean }) {
                    pageIndex = 1 // a reloaded post starts its list again
                    viewModel.getRecommendPost(postId, pageIndex)
                }

                // This runs on every refresh, but attaching a SnapHelper to the RecyclerView it
                // is already attached to does nothing. Paging applies only to nine-picture posts.
                if (ninePictureType) {
                    snapHelper.attachToRecyclerView(binding.detailRlv)
                }
                // Each successful refresh repeats the scroll and the dialog when their extras were
                // "true"; showCommentDialog skips a dialog that is still showing.
                if (autoScroll == "true") {
                    scrollToTargetPosition()
                }
                if (openCommentDialog == "true") {
                    showCommentDialog()
                }
            }
        }
        // A tap on an image row opens the preview; rows of view type 2 are the ones whose holder
        // carries ItemDetailImg with a PostImageBean.
        binding.detailRlv.addOnItemTouchListener(
            object : OnRecyclerItemClickListener(binding.detailRlv) {
                override fun onItemClick(vh: RecyclerView.ViewHolder?) {
                    //图片类型的item点击打开大图预览
                    if (vh?.itemViewType == 2) {
                        val holder = vh as BindingHolder<ItemDetailImg>
                        openImagePreview(holder.item.data as PostImageBean)
                    }
                }
            }
        )
        //滑动器
        scrollListener = FeedListScrollListener()
    }

    /**
     * Runs when the adapter is first made, which is after initView has created scrollListener;
     * with no listener, nothing is attached.
     */
    private fun setupFeedScrollListener() {
        scrollListener?.let {
            it.setToolbarStateListener(object : FeedListScrollListener.ToolbarStateListener {
                // The toolbar's user block shows and hides with the listener's toolbar state.
                override fun onToolbarVisibilityChanged(state: Boolean) {
                    if (state) {
                        binding.toolbarUserInfoRoot.visibility = View.VISIBLE
                    } else {
                        binding.toolbarUserInfoRoot.visibility = View.GONE
                    }
                }
            })
            //开始监听列表信息
            binding.detailRlv.addOnScrollListener(it)
        }
    }

    /**
     * Animates alpha from 0 to 1 over 500 ms from the animated fraction, so the view drops to 0 at
     * the start even if it was already visible.
     */
    private fun fadeInView(view: View) {
        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f)
        alphaAnimator.addUpdateListener { animator ->
            view.alpha = animator.animatedFraction
        }
        alphaAnimator.duration = 500
        alphaAnimator.start()
    }

    private fun initBottomActionBar() {
        binding.bottomBar.apply {
            // Starts with a null hint; the draft launcher later sets text or empty.
            setCommentHint(null)
            setOnCommentClickListener {
                // The three-argument login check gates the comment screen; when it fails, nothing
                // is tracked or opened.
                if (!AccountHelper.getInstance().checkLogin(true, null, true)) return@setOnCommentClickListener
                trackEvent("评论", "")
                val commentReplyEntity = CommentReplyEntity()
                commentReplyEntity.tid = postId
                // The new comment targets the author, or uid 0 before authorInfo is known.
                commentReplyEntity.tuid = authorInfo?.uid ?: 0L
                // Launched for a result so a remaining draft can set the hint.
                draftLauncher.launch(
                    QuickCommentPostActivity.buildIntent(this@PostDetailActivity, commentReplyEntity, "")
                )
            }
            setCallBack(object : PostBottomActionBar.CallBack {
                override fun onContentSubmit(comment: PostBottomActionBar.ContentBean) {

                }

                override fun onCommentClick() {
                    showCommentDialog()
                }
            })
            // A null bean is ignored. The tracked content is the praised state as the bar passes
            // it; offline the request is skipped and a toast shown.
            setPraiseCallBack { dataBean ->
                if (dataBean == null) return@setPraiseCallBack
                trackEvent("点赞", (if (dataBean.praised) "1" else "0"))
                if (isNetworkAvailable()) {
                    viewModel.doThreadPraise(postId, authorUid, dataBean)
                } else {
                    showToast(
                        this@PostDetailActivity,
                        getString(R.string.post_network_error)
                    )
                }
            }

            setCollectCallBack { dataBean ->
                if (dataBean == null) return@setCollectCallBack
                // The tracked content is the collected state as the bar passes it.
                trackEvent("收藏", (if (dataBean.collected) "1" else "0"))
                if (isNetworkAvailable()) {
                    // Favoriting runs only once the login check passes.
                    if (AccountHelper.getInstance().checkLogin(true, null)) {
                        viewModel.collectArticle(postId, dataBean)
                    }
                } else {
                    showToast(
                        this@PostDetailActivity,
                        getString(R.string.post_network_error)
                    )
                }
            }

            // The goods bag opens the product sheet filled from goodsCardsFlow.
            setGoodsBagClickCallBack {
                showProductDialog()
            }
        }
    }

    /**进行埋点上报*/
    fun trackEvent(module: String, content: String) {

        // The thread's images are converted so the series label can be worked out from them;
        // without threadInfo the list is empty and the series type is 0.
        val listImage = ArrayList<ImageBean>()
        threadInfo?.imglist?.forEach {
            listImage.add(
                ImageBean(
                    it.id, it.path ?: "", it.width, it.height,
                    it.imageType, it.liveImageVideoPath ?: ""
                )
            )
        }
        // The content click of this page; the store's report takes no page uuid.
        ReportManager.reportContentClickDetail(
            "帖子详情页",
            module,
            postId.toString(),
            content,
            getSeriesTypeLabel((threadInfo?.seriesType ?: 0).toLong(), listImage),
            authorUid.toString(),
            contentTransparent
        )
    }

    /** A topic or circle of the post was opened from this page: tracked as a click on that module. */
    fun setSourceInfo(module: String, content: String) {
        trackEvent(module, content)
    }

    /**
     * Detail and goods are requested together; this runs on create, after login, on reload and on
     * every new post-comment event.
     */
    private fun requestDetailData() {
        viewModel.getPostDetailInfo(postId)
        viewModel.getPostDetailGoodsInfo(postId, topSkuId)
    }

    /**
     * While the reply bar is up, a press above it is swallowed, and its release or cancel closes
     * the bar instead of reaching any view; e.g. a tap at y 400 with the bar's top at 1800 closes
     * it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val bottomBar = binding.bottomBar
        if (bottomBar.isReplyBarVisible) {
            //点击回复栏上方区域时收起回复栏
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val location = IntArray(2)
                bottomBar.getLocationInWindow(location)
                // Both the touch y and the bar's location are window coordinates.
                if (ev.y < location[1]) {
                    touchedReplyBar = true
                    return false
                }
            }
            if ((ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) && touchedReplyBar) {
                touchedReplyBar = false
                bottomBar.showBottomActionBar()
                return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The marketing popup listener is told the scene is visible again, with this post's id and
     * tags.
     */
    override fun onStart() {
        super.onStart()
        MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneDismiss(this, "/app/community/article/detail", mutableMapOf(
            "contentId" to "${postId}",
            "contentTag" to GsonUtils.toJson(threadInfo?.tags ?: "")
        ))
    }

    /**
     * With nothing playing (-1), an idle scroll state is sent to the listener as if scrolling had
     * just stopped; otherwise the playing item resumes.
     */
    override fun onResume() {
        super.onResume()
        binding.searchView.startFlipping()
        resumeTime = System.currentTimeMillis()
        scrollListener?.let {
            if (it.getPlayingPosition() == -1) {
                it.dispatchScrollState(binding.detailRlv, RecyclerView.SCROLL_STATE_IDLE)
            } else {
                it.onResume()
            }
        }
        //曝光帖子详情页埋点
        ReportManager.reportExposure(binding.detailRlv)
    }

    override fun onStop() {
        super.onStop()
        MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneHide(this, "/app/community/article/detail", mutableMapOf(
            "contentId" to "${postId}",
            "contentTag" to GsonUtils.toJson(threadInfo?.tags ?: "")
        ))
    }

    /**
     * Sends the time on page and closes the exposure round; playback pauses only when the page
     * isn't handing over to the reply screen.
     */
    override fun onPause() {
        super.onPause()
        binding.searchView.stopFlipping()
        pauseTime = System.currentTimeMillis()
        // Time since the last resume, e.g. resumed at 10000 ms and paused at 25000 ms gives 15000.
        val duration = pauseTime - resumeTime
        var topicIds = ""
        // Topic names, each followed by a semicolon, e.g. A and B → "A;B;".
        threadInfo?.topics?.forEach {
            topicIds += it.name + ";"
        }

        //上报停留时长
        ReportManager.reportContentViewDuration(
            "帖子详情页",
            pageSource,
            postId.toString(),
            authorUid.toString(),
            threadInfo?.seriesType.toString(),
            topicIds,
            duration,
            " ",
            contentTransparent
        )

        // sendReply clears inForeground before opening the reply screen, so that pause keeps
        // playback going.
        if (inForeground) {
            scrollListener?.onPause()
        }

        // Exposure records are cleared so onResume reports the list afresh.
        ReportManager.clearExposureCache()
    }

    /**
     * The marketing popup listener may take the back press first.
     */
    override fun onBackPressed() {
        val backStatus =
            MarketingPopupServiceUtil.getSceneChangeListener()?.onSceneIntercept(this, "/app/community/article/detail", mutableMapOf(
                    "contentId" to "${postId}",
                    "contentTag" to GsonUtils.toJson(threadInfo?.tags ?: "")))
        // Only an explicit true stops here; null or false goes on.
        if (backStatus == true) return

        when {
            // With the reply bar up, back only closes the bar.
            binding.bottomBar.isReplyBarVisible -> {
                //关闭评论输入栏
                binding.bottomBar.showBottomActionBar()
            }
            else -> {
                // When the bar's count differs from the baseline, e.g. 10 at load and 12 now, the
                // new count is published for the previous page before finishing.
                if (!binding.bottomBar.isDataBeanEmpty) {
                    val commentCount = binding.bottomBar.getCommentCount()

                    if (this.initialCommentCount != commentCount) {
                        //评论数有变化时通知上一级页面
                        CommunityStateObserver.postCommentState.value = PostCommentBean(
                            postId,
                            commentCount
                        )
                    }
                }

                super.onBackPressed()
            }
        }
    }

    /**帖子删除*/
    private fun delete() {
        // Offline shows a toast and stops before any dialog opens.
        if (!isNetworkAvailable()) {
            showToast(
                this@PostDetailActivity,
                getString(R.string.post_network_error)
            )
            return
        }
        val builder: COUIAlertDialogBuilder = CommunityAlertDialogBuilder(this)
        // A one-item list dialog: tapping the item asks the view model to delete the post, and the
        // isLoadingFlow collector then finishes the page.
        builder.setItems(arrayOf<CharSequence>(getString(R.string.post_delete_this_article))) { dialog, _ ->
            dialog.dismiss()
            viewModel.deleteThread(
                postId
            )
        }
        builder.setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    /**
     * Report, delete and share run their action and fall through to super; only home returns true
     * early.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.report) {
            if (isNetworkAvailable()) {
                val intent = Intent(this, ReportActivity::class.java)
                    .apply {
                        putExtra("article_report_tid", postId.toString())
                        // Type "1" carries only the tid, with no comment or reply ids.
                        putExtra("article_report_type", "1")
                    }
                startActivity(intent)
            } else {
                showToast(
                    this@PostDetailActivity,
                    getString(R.string.post_network_error)
                )
            }
        }

        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        if (item.itemId == R.id.delete) {
            delete()
        }
        if (item.itemId == R.id.share) {
            // Share needs the detail's share data, so before it arrives the item does nothing; the
            // bean is stamped with the source, pass-through text, author uid and tid before
            // showing.
            shareBean?.let {
                it.source = "帖子详情页"
                it.contentTransparent = contentTransparent
                it.uid = authorUid
                it.tid = postId
                ShareManager.obtain()
                    .show(this, it)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Own post: delete on, report off; someone else's post: the reverse; author unknown: items
     * stay as inflated. A restricted page then hides share and shows delete, and read-only hides
     * share and delete, each later rule overriding the ones before.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Compares a nullable uid with currentUid; a null uid never matches.
        if (authorInfo != null && authorInfo?.uid == currentUid) {
            //自己的帖子可以删除，不展示举报
            menu?.findItem(R.id.delete)?.isVisible = true
            menu?.findItem(R.id.report)?.isVisible = false
        } else {
            if (authorInfo != null) {
                //不是自己的帖子，展示举报
                menu?.findItem(R.id.delete)?.isVisible = false
                menu?.findItem(R.id.report)?.isVisible = true
            }
        }

        if (pageType == PAGE_TYPE_RESTRICTED) {
            menu?.findItem(R.id.share)?.isVisible = false
            menu?.findItem(R.id.delete)?.isVisible = true
        }

        //只读模式，则不能分享和删除
        if (readOnly) {
            menu?.findItem(R.id.share)?.isVisible = false
            menu?.findItem(R.id.delete)?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Hides the comment dialog. If the comment panel is visible, its top margin becomes 70% of the
     * root height, or of the screen height before layout; e.g. a 2000 px root gives 1400 px.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        commentDialog?.hideDialog()

        val commentPanel = binding.commentPanel
        if (commentPanel.visibility == View.VISIBLE) {
            (commentPanel.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                ((if (binding.root.height > 0) binding.root.height else DisplayUtil.getScreenHeight(this@PostDetailActivity)) * 0.7).toInt()
        }
    }

    /**
     * The base activity's reload asks for the detail and goods again.
     */
    override fun onReload() {
        super.onReload()
        requestDetailData()
    }

    /**
     * Pending delayed finishes and footer closes are dropped first. Clearing the view model store
     * ends the viewModelScope observers started in onCreate; then the global page uuid is reset
     * and every video player released.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        viewModelStore.clear()
        Views.setPageUuid("")
        VideoPlayManager.getInstance().destroyAll()
        super.onDestroy()
    }

    /**
     * The comment event is tracked even when nothing is sent. Offline shows the send-failed toast,
     * and a failed login check stops before the reply screen opens.
     */
    private fun sendReply(commentReplyEntity: CommentReplyEntity) {
        trackEvent("评论", " ")
        if (isNetworkAvailable()) {
            if (!AccountHelper.getInstance().checkLogin(true, null)) {
                return
            }
            // Cleared so the onPause caused by the reply screen keeps the video playing; the
            // launcher's callback sets it back.
            inForeground = false
            val intent = QuickCommentPostActivity.buildLaunchIntent(this@PostDetailActivity, commentReplyEntity, "")
            authorLauncher.launch(intent)
        } else {
            showToast(
                this@PostDetailActivity,
                getString(R.string.post_network_fail_send_reply)
            )
        }
    }
}
