/*
 * Shows one circle's detail screen: a collapsing header with the circle's profile, a toolbar whose
 * opacity follows the app bar scroll, and a ViewPager of plate fragments paired with a TabLayout.
 * onCreate parses the circle id from the launch extras, wires the listeners in initView, then
 * initData requests the header and collects the view model's state, rebuilding tabs on full loads
 * and refilling the header on every successful emission. Join, quit and publish actions pass
 * through a network-and-login gate. A registered upload callback switches tabs after a post from
 * this circle finishes. Clicks, tab changes and the on-screen time are reported to ReportManager.
 */
package com.oppo.community.feature.circle.ui.detail

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.NetworkUtils
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.AnimUtil
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.getInsetsControllerCompat
import com.oppo.community.core.common.utils.intent
import com.oppo.community.core.common.utils.isDarkMode
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.resolveColor
import com.oppo.community.core.common.utils.resolveDrawable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.post.UploadCallBack
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.report.bean.ContentClickBean
import com.oppo.community.core.service.report.bean.ContentViewBean
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.CommunityGlobalConfigUtil
import com.oppo.community.core.service.web.utils.WebJumpUtil
import com.oppo.community.core.service.widget.PostFloatingActionButton
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.CircleDetailHeaderResponseBean
import com.oppo.community.feature.circle.data.bean.CircleDetailOfficialResponseBean
import com.oppo.community.feature.circle.data.bean.CircleDetailPlateDataBean
import com.oppo.community.feature.circle.databinding.CircleDetailActivityBinding
import com.oppo.community.feature.circle.ui.detail.adapter.CircleDetailFragmentNewAdapter
import com.oppo.community.feature.circle.ui.detail.adapter.CircleDetailToppingItemAdapter
import com.oppo.community.feature.circle.viewmodel.detail.CircleDetailContract
import com.oppo.community.feature.circle.viewmodel.detail.CircleDetailViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.heytap.store.base.core.R as BaseCoreR

/**
 * 圈子详情页
 */
@Route(path = "/circle/detail")
class CircleDetailActivity : BusinessActivity<CircleDetailActivityBinding>() {

    /**
     * Intent extra keys; all four are written as strings by start and read back through the intent
     * delegates below.
     */
    companion object {
        private const val CIRCLE_ID_KEY = "circle_id"
        private const val SOURCE_KEY = "circle_source"
        private const val TRANSPARENT_KEY = "circle_transparent"
        private const val DEFAULT_TYPE_KEY = "circle_default_type" // 默认type值

        /**
         * @param circleId    圈子id
         * @param source      坑位id
         * @param transparent 透传字段
         * @param defaultType optional, 默认type值
         */
        fun start(
            context: Context,
            circleId: String,
            source: String,
            transparent: String,
            defaultType: String = ""
        ) {
            // An empty defaultType is still stored, and initData then skips choosing an initial
            // tab.
            val bundle = bundleOf(
                CIRCLE_ID_KEY to circleId,
                SOURCE_KEY to source,
                DEFAULT_TYPE_KEY to defaultType,
                TRANSPARENT_KEY to transparent
            )
            // putExtras copies the bundle into the intent.
            val intent = Intent(context, CircleDetailActivity::class.java).putExtras(bundle)
            context.startActivity(intent)
        }

    }

    /**
     * Resolved once from the router and may be null, so every use below goes through a safe call.
     */
    private val postService =
        HTAliasRouter.instance.getService(PostService::class.java)
    /**
     * The default is a single space, which toLongOrNull cannot parse, so a missing extra ends up
     * as circleId 0 in onCreate.
     */
    private val circleIdExtra: String by intent(CIRCLE_ID_KEY, " ")
    /**
     * Set in onCreate before initView and initData, both of which read it.
     */
    private var circleId: Long = 0L
    val viewModel: CircleDetailViewModel by viewModel()
    /**
     * Gates the official icon in the opaque toolbar state.
     */
    private var hasTitleBar = true

    //圈子坑位入口
    private val sourceExtra: String by intent(SOURCE_KEY, "")
    /**
     * Holds a plate type as text; initData turns it into an Int and moves the pager to the first
     * plate with that type.
     */
    private val defaultTypeExtra: String by intent(DEFAULT_TYPE_KEY, "")

    //透传字段
    private val transparentExtra: String by intent(TRANSPARENT_KEY, "")
    /**
     * Rebuilt on every full load in initData; its currentFragment and currentPlate drive refreshes
     * and the duration report.
     */
    private var adapter: CircleDetailFragmentNewAdapter? = null
    /**
     * Latest header info from the state; null until the first successful load, so readers fall
     * back to 0L, an empty name or a skipped action.
     */
    private var headerBean: CircleDetailHeaderResponseBean? = null
    /**
     * Provides the jump URL for the official member entry.
     */
    private var officialBean: CircleDetailOfficialResponseBean? = null

    // Header/toolbar UI state
    private var headerOpaque = false
    /**
     * Set from the background image's dominant colour in onPaletteReady.
     */
    private var isDeeBg = false

    //圈子板块数据
    private var plateList: MutableList<CircleDetailPlateDataBean> = mutableListOf()
    /**
     * Sort choice for each plate, kept parallel to plateList by index: 0 highlights newest, 1
     * highlights hottest (see updateTitleColors).
     */
    private val tabPositions = mutableListOf<Int>()
    /**
     * Index of the page last reported by onPageSelected; it selects which entry of tabPositions
     * the sort buttons change.
     */
    private var selectedTabIndex = 0
    /**
     * The listeners are kept so a later full load can remove the old ones before adding new ones,
     * which keeps handlers from piling up on the same pager and tab layout.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Reset on every onResume, so the reported duration runs from the most recent resume to
     * destroy.
     */
    private var pageStartTime = 0L

    /**
     * 上传回调
     */
    private val uploadCallBack: UploadCallBack = object : UploadCallBack {

        // runOnUiThread runs the block at once when already on the main thread, otherwise it posts
        // it, so the view work in onPostSentOnMain is always done on the main thread.
        override fun onUploadStart(postingInfo: SendPostInfo?) {
            // 只处理来自圈子页面发的帖子
            if (postingInfo?.from == SendPostInfo.getGroupPageName()) {
                // No circle check is made here; onPostSentOnMain checks membership only before it
                // collapses the header.
                runOnUiThread { onPostSentOnMain(postingInfo) }
            }
        }

        // Progress updates need no handling on this screen.
        override fun onUploadProgress(postingInfo: SendPostInfo?, progress: Int) {
            // do nothing
        }

        // Tab switching needs all three conditions: the post succeeded, it was sent from the group
        // page, and its group id equals this circle's id.
        override fun onUploadFinish(postingInfo: SendPostInfo?) {
            if (postingInfo?.isSuccess == true && postingInfo.from == SendPostInfo.getGroupPageName() && belongsToCircle(
                    postingInfo
                )
            ) {
                // 求助帖就跳到向我求助列表
                if (postingInfo.postType == SendPostInfo.getPostSuggestType()) {
                    // Moves to the first type 3 plate, but only under the same environment gate
                    // used for the default tab.
                    selectSuggestTab()
                } else if (postingInfo.postType == SendPostInfo.getPostArticleType()) {
                    // 动态帖且当前处于求助tab时，跳转到第一个非求助tab
                    val currentPlate = plateList.getOrNull(binding.tabLayout.selectedTabPosition)
                    // Type 3 plates hold the suggest list; an article post made while one is shown
                    // sends the user to the first plate that is not type 3.
                    if (currentPlate?.type == 3) {
                        selectFirstFlowTab()
                    }
                }
            }
        }
    }

    private fun extractPalette(bitmap: Bitmap) {
        // Palette.generate works off the main thread and calls back once the swatches are ready.
        Palette.from(bitmap).generate { palette -> onPaletteReady(bitmap, palette) }
    }

    /**
     * The only caller is extractPalette, which is fed from the Glide bitmap target in initData.
     */
    private fun onPaletteReady(bitmap: Bitmap, palette: Palette?) {
        val defaultColor = Color.GRAY
        // When the palette has no dominant swatch, the gray default is returned instead. Its
        // luminance is about 0.25, so it counts as dark and isDeeBg becomes true.
        val dominantColor: Int? = palette?.getDominantColor(defaultColor)
        if (dominantColor != null) {
            val isDeeBg1 = isDarkColor(dominantColor)
            isDeeBg = isDeeBg1
            val message = "yee -> isDeeBg=$isDeeBg1, bitmap=$bitmap"
            val level = LogLevel.DEBUG.priority
            // 取第一个不属于日志工具自身的调用栈作为tag
            val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
            val tag = if (element != null) simpleClassName(element) else null
            // An empty tag is used when every stack frame is ignorable.
            log(level, tag ?: "", message, null)
        }
    }

    /**
     * Requests the header and plate data; the result comes back through the state flow collected
     * in initData.
     */
    private fun refreshData() {
        viewModel.getCircleDetailHeaderDate(circleId)
    }

    /**
     * Public entry that reloads the header after a login.
     */
    fun onLoginSuccess() {
        refreshData()
    }

    /**
     * Inflated with no parent, so the TabLayout sets the layout params when the view becomes a
     * tab's custom view.
     */
    private fun createTabView(position: Int): View {
        val tabView = LayoutInflater.from(this).inflate(R.layout.circle_detail_tab_layout, null)
        val smallLabel = tabView.findViewById<TextView>(R.id.tab_tv_small)
        val largeLabel = tabView.findViewById<TextView>(R.id.tab_tv_large)

        // Both labels carry the same text; switching which one is visible is how a selected tab
        // looks larger without relaying out the tab.
        smallLabel.text = plateList[position].name
        largeLabel.text = plateList[position].name

        // The pager starts on page 0, so only that tab starts in the large state; later swaps are
        // handled by the tab selected listener in initData.
        if (position == 0) {
            // First tab is initially "selected" (shows large label)
            smallLabel.visibility = View.INVISIBLE
            largeLabel.visibility = View.VISIBLE
        } else {
            smallLabel.visibility = View.VISIBLE
            largeLabel.visibility = View.INVISIBLE
        }
        return tabView
    }

    private fun onOwnerClick(view: View) {
        val userCenterService = HTAliasRouter.instance.getService(UserCenterService::class.java)
        // Before the header loads, the owner uid falls back to 0L.
        userCenterService?.let { service ->
            service.launchUserCenter(this, headerBean?.ownerUid ?: 0L)
        }
    }

    private fun onOfficialClick(view: View) {
        // Does nothing until the official bean has a jump URL.
        officialBean?.jumpUrl?.let {
            WebJumpUtil.openInnerBrowser(this, it, 0)
        }


    }

    private fun onLatestClick(view: View) {
        // Records "newest" for the current plate, recolours the two sort labels, then asks the
        // current flow fragment to reload if its sort differs.
        tabPositions[selectedTabIndex] = 0
        updateTitleColors(0)
        refreshFragmentList(circleId)
        reportContentClick("最新", "")

    }

    private fun onHotClick(view: View) {
        // Same as onLatestClick but with sort value 1, which highlights "hottest".
        tabPositions[selectedTabIndex] = 1
        updateTitleColors(1)
        refreshFragmentList(circleId)
        reportContentClick("最热", "")

    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onPublishClick(view: View) {
        // Goes through the network and login gate before joining or quitting.
        runIfLoggedIn { toggleJoin() }
    }

    private fun onRealmeAccessClick(view: View) {
        val access = headerBean?.realmeAccessVO
        if (access != null) {
            // The bridge callback gets the access data first; navigation follows only when a URL
            // is left after trimming, so a blank URL still fires the callback.
            CircleRealmeAccessBridge.getCallback()?.invoke(access)
            val accessUrl = access.accessUrl?.trim()
            if (!accessUrl.isNullOrEmpty()) {
                DeeplinkHelper.navigation(this, accessUrl)
            }
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // With no network, the refresh indicator is closed at once and nothing is reloaded.
        if (!isNetworkAvailable()) {
            binding.refreshLayout.finishRefresh()
        } else {
            var entryBindPostService =
                HTAliasRouter.instance.getService(PostService::class.java)
            //在该页，需要绑定相关数据
            entryBindPostService?.bindPostSendView(binding.rootFrame)
            // Reloads the header and the current page's fragment; the indicator closes after a 500
            // ms delay rather than when the data arrives.
            refreshCurrentFragment()
            refreshLayout.finishRefresh(500)
        }
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and grows negative as it collapses;
     * totalScrollRange is the largest collapse.
     */
    private fun onHeaderOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        // Fully expanded: the toolbar background is fully transparent.
        if (verticalOffset == 0) {
            binding.tbCircleDetails.background.setAlpha(0)
            headerOpaque = false
        } else if (abs(verticalOffset) >= range) {
            binding.tbCircleDetails.background.setAlpha(255)
            headerOpaque = true
        } else if (abs(verticalOffset) < 266f) {
            // Alpha fades in over the first 266 pixels of scroll. For example, an offset of -133
            // gives percent 0.5, alpha 127 and headerOpaque false, because the switch needs
            // strictly more than half.
            val percent = abs(verticalOffset) / 266f
            headerOpaque = percent > 0.5F
            binding.tbCircleDetails.background?.setAlpha((255 * percent).toInt())
        } else {
            // Beyond the fade band but not fully collapsed, the toolbar stays opaque.
            binding.tbCircleDetails.background.setAlpha(255)
            headerOpaque = true
        }
        // Called on every offset change so icon tint, visibility and status bar appearance follow
        // headerOpaque.
        updateToolbarStyle()
    }

    private fun onJoinClick(view: View) {
        runIfLoggedIn { toggleJoin() }
    }

    private fun isDarkColor(@ColorInt color: Int): Boolean {
        // Uses relative luminance from 0 to 1; below the midpoint counts as dark.
        return ColorUtils.calculateLuminance(color) < 0.5
    }

    private fun isLoggedIn(): Boolean {
        return AccountHelper.instance.isLoggedIn()
    }

    private fun toggleJoin() {
        // A joinStatus of 1 means joined, so the action becomes quit after confirmation. Any other
        // value, including a header not yet loaded, joins.
        if (headerBean?.joinStatus == 1) {
            showQuitDialog()
        } else {
            viewModel.joinCircle(circleId)
            reportContentClick("加入圈子", "")

        }
    }

    private fun requireLogin() {
        // On success the header is reloaded so the join state matches the new account; the action
        // that called for login is not retried.
        AccountHelper.instance.checkLogin(true, object : LoginHelperCallBack {
            override fun loginSuccess(accountInfo: AccountBean) {
                refreshData()
            }

            override fun loginFailed() {
                // ignore
            }
        })
    }

    private fun showQuitDialog() {
        // The dialog lists the items of a string array; choosing any item runs onQuitConfirmed,
        // whatever its index.
        val dialogBuilder = CommunityAlertDialogBuilder(this).setItems(
            com.oppo.community.core.service.R.array.community_circle_quit_circle
        ) { dialog, which -> onQuitConfirmed(dialog, which) }
        // The builder's setters may return null here, so the chain is guarded with safe calls.
        dialogBuilder?.setNegativeButton(
            R.string.cancel
        ) { dialog, which -> onQuitCancelled(dialog, which) }
            ?.show()
    }

    private fun onQuitConfirmed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The updated join state comes back through the state flow.
        viewModel.quitCircle(circleId)
        reportContentClick("退出圈子", "")
    }

    private fun onQuitCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * 上报圈子点击行为
     */
    private fun reportContentClick(module: String, status: String) {
        // Each click report carries the circle id and the launch's pass-through field; module
        // names the action or plate.
        val contentClickBean = ContentClickBean()
        contentClickBean.content_detail = ""
        contentClickBean.content_ID = circleId.toString()
        contentClickBean.content_category = "圈子详情页"
        contentClickBean.content_type = ""
        contentClickBean.content_status = status
        contentClickBean.module = module
        contentClickBean.content_transparent = transparentExtra
        ReportManager.instance.reportContentClick(contentClickBean)
    }

    /**
     * 上报圈子详情页时长
     */
    private fun reportPageView() {
        // Uses the adapter's current plate name as the content type, or an empty string before any
        // full load.
        val status = adapter?.currentPlate?.name ?: ""
        val joinStatus: Int? = headerBean?.joinStatus
        val endTime = System.currentTimeMillis()
        // For example, a resume at 10_000 ms and a destroy at 25_000 ms report 15_000 ms. Time
        // spent paused after the last resume is included.
        val stayTime = endTime - pageStartTime

        val contentViewBean = ContentViewBean()
        contentViewBean.content_ID = circleId.toString()
        contentViewBean.content_category = "圈子详情页"
        contentViewBean.Duration = stayTime
        contentViewBean.Source_Module = sourceExtra
        contentViewBean.content_type = status
        // String interpolation turns a null join status into the text "null".
        contentViewBean.content_status = "$joinStatus"
        contentViewBean.content_detail = ""
        contentViewBean.is_all_view = ""
        contentViewBean.content_transparent = transparentExtra
        ReportManager.instance.reportContentView(contentViewBean)
    }

    /**
     * 模块点击上报
     *
     * @param module  模块
     * @param content 内容
     */
    private fun reportModuleClick(module: String, content: String) {
        // Passes through to the report manager.
        ReportManager.instance.reportModuleClick(module, content)
    }

    /**
     * 更新标题的颜色
     *
     * @param flag 1：最热的高亮，其他：最新的高亮
     */
    private fun updateTitleColors(flag: Int) {
        // Any value other than 1, including the default 0, highlights "newest".
        when (flag) {
            1 -> {
                binding.tvCircleNewest.setTextColor(resolveColor(this, BaseCoreR.color.oui_color_text_disabled))
                binding.tvCircleHottest.setTextColor(resolveColor(this, BaseCoreR.color.oui_color_text_primary))
            }

            else -> {
                binding.tvCircleNewest.setTextColor(resolveColor(this, BaseCoreR.color.oui_color_text_primary))
                binding.tvCircleHottest.setTextColor(resolveColor(this, BaseCoreR.color.oui_color_text_disabled))
            }
        }
    }

    /**
     * Hands the loaded background bitmap to colour extraction.
     */
    private fun onBackgroundReady(bitmap: Bitmap) {
        extractPalette(bitmap)
    }

    private fun updateToolbarStyle() {
        // The opaque state shows the compact avatar, name and join button, and hides the access
        // entry.
        if (headerOpaque) {
            // The icon tint follows the system theme in the opaque state; the transparent state
            // always uses the same tint as dark mode.
            binding.tbCircleDetails.tintNavigationIconDrawable(if (isDarkMode(this)) -0x1 else -0x1000000)
            binding.iconDetailsToolbar.visibility = View.VISIBLE
            binding.toolbarCircleName.visibility = View.VISIBLE
            binding.toolbarJoinCircle.visibility = View.VISIBLE
            binding.toolbarRealmeAccess.visibility = View.GONE
            if (hasTitleBar) {
                binding.ivCircleOfficialIcon.visibility = View.VISIBLE
            }
            val isLight = !isDarkMode(this)
            // Light status bar appearance means dark icons, which are used only when the toolbar
            // is opaque and the app is not in dark mode.
            getInsetsControllerCompat(window.decorView)?.isAppearanceLightStatusBars = isLight
        } else {
            binding.tbCircleDetails.tintNavigationIconDrawable(-0x1)
            binding.iconDetailsToolbar.visibility = View.INVISIBLE
            binding.toolbarCircleName.visibility = View.INVISIBLE
            binding.toolbarJoinCircle.visibility = View.GONE
            // Over the header image, the access entry appears only when it has a non-blank title.
            binding.toolbarRealmeAccess.visibility =
                if (hasRealmeAccessTitle()) View.VISIBLE else View.GONE
            binding.ivCircleOfficialIcon.visibility = View.INVISIBLE
            getInsetsControllerCompat(window.decorView)?.isAppearanceLightStatusBars = false
        }
        // Reapplied after each style change so the layout stays under a transparent status bar.
        setFullscreenStatusBar(this)
    }

    private fun setFullscreenStatusBar(activity: Activity) {
        val window = activity.window
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun hasRealmeAccessTitle(): Boolean {
        // Null, empty and whitespace-only titles all count as absent.
        return !headerBean?.realmeAccessVO?.accessTitle?.trim().isNullOrEmpty()
    }

    /**
     * Styles the compact join button in the toolbar; initData styles the larger header button
     * separately with its own drawable for the joined state.
     */
    private fun updateJoinButton(joined: Boolean) {
        if (joined) {
            binding.toolbarJoinCircle.text = resources.getString(R.string.btn_already_join)
            binding.toolbarJoinCircle.setTextColor(
                resolveColor(
                    this,
                    BaseCoreR.color.oui_color_text_disabled
                )
            )
            binding.toolbarJoinCircle.background =
                resolveDrawable(
                    this, R.drawable.circle_detail_join_circle_button_bg
                )
        } else {
            binding.toolbarJoinCircle.text =
                resources.getString(R.string.circle_own_join)
            binding.toolbarJoinCircle.setTextColor(
                resolveColor(
                    this, BaseCoreR.color.oui_color_text_primary_white
                )
            )
            binding.toolbarJoinCircle.background = resolveDrawable(
                this,
                R.drawable.circle_detail_button_not_join_bg
            )
        }
    }

    private fun initData() {
        refreshData()
        val stateFlow: StateFlow<CircleDetailContract.State> = viewModel.state
        // launchWhenStarted pauses collection while the activity is below STARTED and resumes it
        // after, so views are only touched while visible.
        lifecycleScope.launchWhenStarted {
            stateFlow.collect { state ->
                if (state.operate == 1) {
                    switchState(state.result as Result<Any>)
                }
                if (state.result is Result.Success<*>) {
                    // A full load rebuilds the topping list, the plates, the adapter and the tabs;
                    // other successful emissions skip straight to the header update below.
                    if (state.operate == 1) {
                        val response = state.toppingInfo
                        response?.let {
                            val adapterTopping = CircleDetailToppingItemAdapter()
                            binding.rvTopping.adapter = adapterTopping
                            adapterTopping.setNewData(it.topList)
                            // The divider is hidden when there are no pinned items.
                            binding.toppingDivider.visibility =
                                if (it.topList.isEmpty()) View.GONE else View.VISIBLE
                        }

                        // Both lists are cleared together so tabPositions keeps one entry for each
                        // plate.
                        tabPositions.clear()
                        plateList.clear()
                        // A synthetic "all talk" plate with id 0 and type 0 is always placed
                        // first, ahead of the plates sent by the server, so the pager always has a
                        // page 0.
                        val bean = CircleDetailPlateDataBean()
                        bean.id = 0
                        bean.name = getString(R.string.circle_detail_plate_all_talk)
                        bean.type = 0
                        plateList.add(bean)
                        state.header?.let { header ->
                            header.headerInfo?.let { info ->
                                info.circlePlateBaseVOS?.let { vos -> plateList.addAll(vos) }
                            }
                        }
                        for (index in plateList.indices) {
                            tabPositions.add(0)
                        }
                        // Every plate starts on sort 0, so the labels open with "newest"
                        // highlighted.
                        updateTitleColors(tabPositions[0])
                        adapter = CircleDetailFragmentNewAdapter(
                            supportFragmentManager,
                            circleId,
                            plateList
                        )
                        // A limit equal to the plate count keeps every plate's fragment alive, so
                        // switching tabs does not reload them.
                        binding.viewPager.offscreenPageLimit = plateList.size
                        binding.viewPager.adapter = adapter
                        pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
                        pageChangeListener = object :
                            ViewPager.OnPageChangeListener {
                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int,
                            ) {
                            }

                            // Restores the sort highlight saved for the new page and hides the
                            // sort bar on type 3 plates, which have no newest/hottest choice.
                            override fun onPageSelected(position: Int) {
                                selectedTabIndex = position
                                if (tabPositions.size > position) {
                                    updateTitleColors(tabPositions[position])
                                }
                                binding.plateSortLayout.visibility =
                                    if (plateList[position].type == 3) View.GONE else View.VISIBLE
                                reportContentClick(plateList[position].name, "")
                            }

                            override fun onPageScrollStateChanged(state: Int) {
                            }
                        }.also { binding.viewPager.addOnPageChangeListener(it) }
                        // setupWithViewPager recreates the tabs from the adapter, so custom views
                        // must be attached after it; the loop below does that.
                        binding.tabLayout.setupWithViewPager(binding.viewPager)
                        for (i in 0 until binding.tabLayout.tabCount) {
                            val tab = binding.tabLayout.getTabAt(i)
                            tab?.customView = createTabView(i)
                        }
                        // The new listener is stored through also, so the next full load can
                        // remove it.
                        tabSelectedListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
                        binding.tabLayout.addOnTabSelectedListener(object :
                            TabLayout.OnTabSelectedListener {
                            @SensorsDataInstrumented
                            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                                tab?.customView?.apply {
                                    findViewById<TextView>(R.id.tab_tv_small)?.visibility =
                                        View.INVISIBLE
                                    findViewById<TextView>(R.id.tab_tv_large)?.visibility =
                                        View.VISIBLE
                                }
                                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                            }

                            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                                tab?.customView?.apply {
                                    findViewById<TextView>(R.id.tab_tv_small)?.visibility =
                                        View.VISIBLE
                                    findViewById<TextView>(R.id.tab_tv_large)?.visibility =
                                        View.INVISIBLE
                                }
                            }

                            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
                        }.also { tabSelectedListener = it })
                        // toInt is applied to the raw extra; the chosen plate must match by type,
                        // not by position.
                        if (!defaultTypeExtra.isNullOrEmpty()) {
                            val defaultType = defaultTypeExtra.toInt()
                            // 仅动态圈（id=1）或非正式环境生效
                            if (circleId == 1L || !UrlConfig.ENV.isRelease()) {
                                val position =
                                    plateList.indexOfFirst { plate -> plate.type == defaultType }
                                // When no plate has that type, the pager stays on the first page.
                                if (position != -1) {
                                    binding.viewPager.currentItem = position
                                }
                            }
                        }
                    }
                    // Updated on every successful emission, not only on full loads.
                    officialBean = state.header?.officialUser
                    state.header?.let { item ->
                        item.headerInfo?.let { headerInfo ->
                            this@CircleDetailActivity.headerBean = headerInfo
                            // The background is loaded twice: once for display, and once as a
                            // bitmap for colour extraction.
                            ImageLoader.load(headerInfo.backgroundImage)
                                .scaleType(ImageView.ScaleType.CENTER_CROP)
                                .into(binding.ivImage)

                            Glide.with(this@CircleDetailActivity).asBitmap().load(headerInfo.backgroundImage)
                                .into(object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        bitmap: Bitmap,
                                        transition: Transition<in Bitmap>?
                                    ) {
                                        onBackgroundReady(bitmap)
                                    }

                                    // The bitmap is only passed on and not kept, so there is
                                    // nothing to release when the target is cleared.
                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                })
                            ImageLoader.load(headerInfo.avatar)
                                .asCircle()
                                .scaleType(ImageView.ScaleType.CENTER_CROP)
                                .into(binding.iconDetailsToolbar)
                            binding.toolbarCircleName.text = headerInfo.name
                            // Join state is shown twice: in the collapsed toolbar and in the
                            // header button below.
                            updateJoinButton(headerInfo.joinStatus == 1)
                            binding.toolbarRealmeAccess.text =
                                headerInfo.realmeAccessVO?.accessTitle?.trim() ?: ""
                            ImageLoader.load(headerInfo.avatar).cornerRadii(36f, 36f, 36f, 36f)
                                .scaleType(ImageView.ScaleType.CENTER_CROP)
                                .into(binding.dvCircleIcon)
                            // Header type 1 shows the official badge.
                            binding.dvCircleOfficialIcon.visibility =
                                if (headerInfo.type == 1) View.VISIBLE else View.GONE
                            if (headerInfo.joinStatus == 1) {
                                binding.btnCircleJoin.text =
                                    binding.btnCircleJoin.context.getString(R.string.btn_already_join)
                                binding.btnCircleJoin.setTextColor(
                                    resolveColor(
                                        binding.btnCircleJoin.context,
                                        BaseCoreR.color.oui_color_text_disabled
                                    )
                                )
                                binding.btnCircleJoin.background =
                                    resolveDrawable(
                                        binding.btnCircleJoin.context,
                                        R.drawable.circle_detail_button_join_bg
                                    )
                            } else {
                                binding.btnCircleJoin.text =
                                    binding.btnCircleJoin.context.getString(R.string.circle_own_join)
                                binding.btnCircleJoin.setTextColor(
                                    resolveColor(
                                        binding.btnCircleJoin.context,
                                        BaseCoreR.color.oui_color_text_primary_white
                                    )
                                )
                                binding.btnCircleJoin.background = resolveDrawable(
                                    binding.btnCircleJoin.context,
                                    R.drawable.circle_detail_button_not_join_bg
                                )
                            }
                            AnimUtil.setupPressAnimation(binding.btnCircleJoin)
                            binding.tvCircleName.text = headerInfo.name
                            binding.tvCircleIntroduce.text = headerInfo.description
                            binding.tvCircleMemberNum.text =
                                getString(
                                    R.string.circle_detail_circle_member_num,
                                    formatCount(headerInfo.circleMembersCount)
                                )

                            binding.tvCircleOwner.text = headerInfo.nickname
                            ImageLoader.load(headerInfo.ownerAvatar)
                                .asCircle()
                                .scaleType(ImageView.ScaleType.CENTER_CROP)
                                .into(binding.dvCircleOwnerIcon)
                        }
                    }
                    // Posting waits for layout, so the toolbar's measured height is known before
                    // it becomes the refresh layout's top margin. The margin is not reapplied with
                    // setLayoutParams here.
                    binding.tbCircleDetails.post {
                        val params = binding.refreshLayout.layoutParams as? FrameLayout.LayoutParams
                        params?.topMargin = binding.tbCircleDetails.height
                    }
                    // Reapplied so visibility reflects the new header, such as whether the access
                    // title is blank.
                    updateToolbarStyle()
                }
            }
        }
    }

    /**
     * Must run after circleId is parsed, because the post switch below depends on it.
     */
    private fun initView() {
        setSupportActionBar(binding.tbCircleDetails)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Starts transparent over the header in practice, since the first offset callback sets the
        // background alpha.
        binding.tbCircleDetails.setBackgroundColor(resolveColor(this, BaseCoreR.color.oui_color_bg_withcard))
        binding.tbCircleDetails.navigationIcon =
            resolveDrawable(this, R.drawable.circle_detail_ic_back)
        binding.tbCircleDetails.tintNavigationIconDrawable(-0x1)
        binding.tbCircleDetails.setNavigationOnClickListener { onBackClick(it) }
        // The toolbar join button and the header join button both lead to toggleJoin through the
        // login gate.
        binding.toolbarJoinCircle.setOnClickListener { onPublishClick(it) }
        binding.toolbarRealmeAccess.setOnClickListener { onRealmeAccessClick(it) }
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onHeaderOffsetChanged(
                appBarLayout,
                verticalOffset
            )
        })
        binding.btnCircleJoin.setOnClickListener { onJoinClick(it) }
        binding.tvCircleOwner.setOnClickListener { onOwnerClick(it) }
        binding.tvCircleOfficialMember.setOnClickListener { onOfficialClick(it) }
        binding.tvCircleNewest.setOnClickListener { onLatestClick(it) }
        binding.tvCircleHottest.setOnClickListener { onHotClick(it) }

        val isEnablePost: Boolean =
            if (circleId == 1L || !UrlConfig.ENV.isRelease()) {
                true
            } else {
                CommunityGlobalConfigUtil.getSwitchConfig(
                    "common_config",
                    "POST_OPEN_ALL", false
                )
            }
        binding.fabMenuCircle.setMenuEnable(isEnablePost)
        binding.fabMenuCircle.setOnMenuClickListener(object : PostFloatingActionButton.MenuClick {
            override fun onItemClick(position: Int) {
                // Menu item 0 opens the suggest editor and item 1 the regular post editor. Both
                // get this circle's id and name, which is empty before the header loads.
                when (position) {
                    0 -> {
                        val service = HTAliasRouter.instance.getService(PostService::class.java)
                        service?.launchPostSuggestEditActivity(
                            this@CircleDetailActivity,
                            0L,
                            "",
                            circleId,
                            headerBean?.name ?: ""
                        )
                    }

                    1 -> {
                        val service = HTAliasRouter.instance.getService(PostService::class.java)
                        service?.launchPostEditActivity(
                            this@CircleDetailActivity,
                            0L,
                            "",
                            circleId,
                            headerBean?.name ?: ""
                        )
                    }
                }
            }

        })
    }

    private fun refreshFragmentList(circleID: Long) {
        // Reads the tab layout's selection but indexes tabPositions with selectedTabIndex; the two
        // agree once onPageSelected has run for the current page.
        val currentPlate = plateList[binding.tabLayout.selectedTabPosition]
        // Type 3 plates have no sort, so the sort buttons change nothing there.
        if (currentPlate.type != 3) {
            val currentFragment = adapter?.currentFragment
            val circleDetailFlowFragment = currentFragment as? CircleDetailFlowFragment
            // Skips the reload when the fragment already uses the chosen sort. For example, with
            // sort 1 chosen and a fragment of type 0, it continues and reloads; when the page is
            // not a flow fragment, its type reads as 0, so choosing 0 returns early.
            if ((circleDetailFlowFragment?.type ?: 0) == tabPositions[selectedTabIndex]) {
                return
            }
            circleDetailFlowFragment?.setCircleInfo(
                circleID,
                currentPlate.id,
                tabPositions[selectedTabIndex]
            )
            circleDetailFlowFragment?.refresh()
        }
    }

    /**
     * 当已登录并网络已连接时，执行参数里面的动作
     */
    private fun runIfLoggedIn(action: () -> Unit) {
        // The network check comes before login, so offline users get a toast and no login prompt.
        if (!NetworkUtils.isNetworkConnected(this)) {
            showToast(
                this, R.string.network_fail
            )
            return
        }
        if (isLoggedIn()) {
            action()
        } else {
            requireLogin()
        }
    }

    /**
     * Picks the first plate whose type is not 3, which is normally the synthetic "all talk" plate
     * at index 0.
     */
    private fun selectFirstFlowTab() {
        val currentPlate = plateList.indexOfFirst { it.type != 3 }
        if (currentPlate != -1) {
            binding.viewPager.currentItem = currentPlate
        }
    }

    private fun selectSuggestTab() {
        // 仅动态圈（id=1）或非正式环境生效
        if (circleId == 1L || !UrlConfig.ENV.isRelease()) {
            val currentPlate = plateList.indexOfFirst { it.type == 3 }
            if (currentPlate != -1) {
                binding.viewPager.currentItem = currentPlate
            }
        }
    }

    /**
     * A null post or a post with no group never matches, because null is not equal to a Long id.
     */
    private fun belongsToCircle(postingInfo: SendPostInfo?): Boolean {
        return postingInfo?.group?.groupId == circleId
    }

    private fun onPostSentOnMain(postingInfo: SendPostInfo?) {
        // The progress view is placed 85 dp from the reference edge, converted to pixels for the
        // device density.
        val showed = postService?.bindPostProgressView(
            binding.rootFrame,
            DisplayUtil.dip2px(application, 85f)
        )
        // The header is collapsed and the toolbar forced opaque only when the progress view was
        // shown and the post is for this circle, so the progress stays visible under a solid
        // toolbar.
        if (showed == true && belongsToCircle(postingInfo)) {
            binding.appbar.setExpanded(false)
            binding.tbCircleDetails.background?.setAlpha(255)
            headerOpaque = true
            updateToolbarStyle()
        }
    }

    fun refreshCurrentFragment() {
        // Uses the view model's refresh call for the header, then reloads whichever list the
        // current plate holds.
        viewModel.refreshCircleDetailHeaderDate(circleId)
        val currentPlate = plateList[binding.tabLayout.selectedTabPosition]
        // Type 3 pages hold the suggest list fragment; all others hold flow fragments. A cast that
        // does not match is skipped.
        if (currentPlate.type == 3) {
            val currentFragment = adapter?.currentFragment
            val circleDetailFlowFragment = currentFragment as? CircleSuggestListFragment
            circleDetailFlowFragment?.refresh()
        } else {
            val currentFragment = adapter?.currentFragment
            val circleDetailFlowFragment = currentFragment as? CircleDetailFlowFragment
            circleDetailFlowFragment?.refresh()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only a press that starts to the left of the menu's width, measured from the right edge
        // of the root frame, triggers the call; the event is passed on to normal dispatch either
        // way.
        if (event.action == MotionEvent.ACTION_DOWN && event.x < binding.rootFrame.width - binding.fabMenuCircle.width) {
            binding.fabMenuCircle.G()
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Parsing runs before setup, so a missing or non-numeric id becomes 0 everywhere.
        circleId = circleIdExtra.toLongOrNull() ?: 0L
        // Applied before the first layout, so content starts behind a transparent status bar.
        setFullscreenStatusBar(this)
        initView()
        // The upload callback is registered after the views exist, because its handlers touch the
        // binding; it is unregistered in onDestroy.
        initData()
        // 注册接口
        postService?.registerUploadCallback(uploadCallBack)
    }

    override fun onDestroy() {
        // The report is sent before the callback is removed and the base class tears down, while
        // the header and adapter are still set.
        reportPageView()
        // 注销接口
        postService?.unregisterUploadCallback(uploadCallBack)
        super.onDestroy()
    }

    /**
     * The base class's reload hook fetches the header again.
     */
    override fun onReload() {
        super.onReload()
        refreshData()
    }

    override fun onResume() {
        super.onResume()
        // Starts or restarts the timer read by reportPageView.
        pageStartTime = System.currentTimeMillis()
    }
}
