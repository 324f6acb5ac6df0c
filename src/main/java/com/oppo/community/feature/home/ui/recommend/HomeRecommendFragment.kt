/*
 * Shows the recommend tab of the community home page: modules come from RecommendViewModel for the
 * argument moduleCode, either from cached config or a network load, and banner and product-column
 * views are built from module configs with exposure reports for their items. onViewCreated,
 * onResume, onConfigurationChanged, onReload and pull-to-refresh all call loadRecommendModule,
 * each under its own condition. onPause, onResume and onConfigurationChanged share isResumed,
 * needRefresh, lastScreenSize and wasInMultiWindow, so a change seen while paused is acted on at
 * the next resume. The builders store their module configs in fields that the bind listeners read
 * later, so a listener reports against the most recently built module. The app bar's collapsed
 * state, tracked by an offset listener, decides how scrollToTop behaves.
 */
package com.oppo.community.feature.home.ui.recommend

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope

import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.business.component.adapter.viewholder.OStoreBannerInnerViewHolder
import com.heytap.store.business.component.entity.BannerDetail
import com.heytap.store.business.component.entity.BannerEntity
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.ProductLatticeDetail
import com.heytap.store.business.component.entity.ProductLatticeEntity
import com.heytap.store.business.component.listener.IOStoreBannerBindListener
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.view.OStoreBanner
import com.heytap.store.homeservice.IHomeService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.application
import com.oppo.community.core.common.utils.argumentLazy
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.common.utils.withArguments
import com.oppo.community.core.service.ComponentCallback
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.util.CommunityGlobalConfigUtil
import com.oppo.community.core.service.widget.PostFloatingActionButton
import com.oppo.community.core.widget.data.home.ItemDetailBean
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.feature.home.databinding.HomeFragmentRecommendBinding
import com.oppo.community.feature.home.databinding.HomeItemBannerBinding
import com.oppo.community.feature.home.databinding.HomeItemColumnBinding
import com.oppo.community.feature.home.databinding.HomeModuleHeaderBinding
import com.oppo.community.feature.home.util.ObtainConfigUtil
import com.oppo.community.feature.home.viewmodel.recommend.RecommendContract
import com.oppo.community.feature.home.viewmodel.recommend.RecommendViewModel

import kotlinx.coroutines.flow.StateFlow

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements ComponentCallback so the host can call scrollToTop and onError on this page.
 */
class HomeRecommendFragment : BusinessFragment<HomeFragmentRecommendBinding>(),ComponentCallback{
    /**
     * Resolved once when the fragment is constructed; it is null when the router has no
     * PostService.
     */
    private val postService: PostService? = HTAliasRouter.getInstance().findService(PostService::class.java)
    /**
     * onPause stops autoplay on every banner here, and onResume restarts it only for those still
     * on screen.
     */
    private val banners = mutableListOf<OStoreBanner>()
    private val viewModel: RecommendViewModel by viewModel()
    /**
     * Read from the arguments that newInstance writes, defaulting to 0 when the key is absent.
     */
    private val moduleCode: Long by argumentLazy(EXTRA_MODULE_CODE, 0L)
    /**
     * Collects every fragment passed to addChildFragmentToLayout, in insertion order.
     */
    private val childFragments: MutableList<Fragment> = java.util.ArrayList()
    private var currentFragment: Fragment? = null
    /**
     * Compared with the current screen size in onResume; a difference triggers a reload.
     */
    private var lastScreenSize: String = ""
    /**
     * True from onResume until onPause; onConfigurationChanged and the app bar offset listener act
     * only while it is set.
     */
    private var isResumed: Boolean = false
    /**
     * Recomputed 50 ms after each app bar offset change; true only when a current fragment exists
     * and the bar is fully collapsed, and scrollToTop branches on it.
     */
    private var appBarMode: Boolean = false
    private var mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posted on mainHandler by onConfigurationChanged; it is removed before each post, so several
     * changes within 100 ms lead to a single load.
     */
    private var refreshRunnable: Runnable = Runnable {
        viewModel.loadRecommendModule(moduleCode)
    }

    /**
     * Set by buildBanner and read by onBannerSelected; a later banner build replaces it.
     */
    private var bannerModuleConfig: ModuleConfigBean? = null;
    /**
     * Set by buildProductColumn and searched by onComponentBind through findDetailInModule.
     */
    private var columnModuleConfig: ModuleConfigBean? = null;
    /**
     * Set in onResume and reset to 0 in onPause, so a pause with no resume before it reports no
     * dwell time.
     */
    private var resumeTimeMillis: Long = 0
    private var pauseTimeMillis: Long = 0
    /**
     * Set when the configuration changes while paused; the next onResume reloads and clears it.
     */
    private var needRefresh: Boolean = false
    /**
     * Captured in onViewCreated and onPause; onResume compares it with the current mode to detect
     * entering or leaving multi-window.
     */
    private var wasInMultiWindow: Boolean = false
    /**
     * onError decrements it only for error types 1 and 2, and shows the empty view when it equals
     * 0.
     */
    private var pendingRequests = 0  // 网络请求计数器


    companion object {
        private const val EXTRA_MODULE_CODE = "extra_module_code"

        /**
         * Stores moduleCode in the fragment arguments, where the moduleCode delegate reads it.
         */
        @JvmStatic
        fun newInstance(moduleCode: Long): HomeRecommendFragment =
            HomeRecommendFragment().withArguments(EXTRA_MODULE_CODE to moduleCode)
    }

    /**
     * Wraps the fragment in a new FragmentContainerView with a generated id, so several children
     * can share one LinearLayout. commit() is asynchronous, so the container is appended to
     * viewRoot before the transaction runs and looks up that id.
     */
    internal fun addChildFragmentToLayout(viewRoot: LinearLayout, fragment: Fragment) {
        val childView = FragmentContainerView(requireContext())
        val containerId = ViewCompat.generateViewId()
        childView.id = containerId

        childFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()
        childFragments.add(fragment)

        viewRoot.addView(childView)
    }

    /**
     * Animates the behavior offset from its current value to 0, which is the expanded position;
     * for example, an offset of -250 runs -250 to 0. The caller sets the duration and starts it.
     */
    private fun createHeaderCollapseAnimator(behavior: AppBarLayout.Behavior): ValueAnimator {
        return ValueAnimator.ofInt(behavior.topAndBottomOffset, 0).apply {
            addUpdateListener { valueAnimator ->
                behavior.topAndBottomOffset = valueAnimator.animatedValue as Int
            }
        }
    }


    /**
     * Finds the item with the specified detail ID in the module configuration.
     *
     * @param detailId The ID of the item detail to find.
     * @param moduleConfigBean The module configuration containing the item details.
     * @return The item detail with the specified ID, or null if not found.
     */
    internal fun findDetailInModule(detailId: Long, moduleConfigBean: ModuleConfigBean?): ItemDetailBean? {
        // A null module or null detail list returns null; otherwise a linear scan returns the
        // first detail whose id matches, so with duplicate ids the earliest one wins.
        val details = moduleConfigBean?.details ?: return null
        for (i in details.indices) {
            val detailBean: ItemDetailBean = details.get(i)
            if (detailBean.id == detailId) {
                return detailBean
            }
        }

        return null
    }


    private fun buildBanner(moduleConfigBean: ModuleConfigBean,index: Int,context: Context?): OStoreBanner? {
        // Stored first so that selection reports from bannerBindListener refer to this module.
        bannerModuleConfig = moduleConfigBean

        val bannerEntity = BannerEntity()
        bannerEntity.headerInfo = moduleConfigBean.headerInfo?.mapperTo()
        // Only title, link, pic and video are copied; null details leave the banner details null.
        bannerEntity.details = moduleConfigBean.details?.map {
            BannerDetail().apply {
                title = it.title
                link = it.link
                pic = it.pic
                video = it.video
            }
        }
        val root =  HomeItemBannerBinding.inflate(layoutInflater).root


        root.setDisallowParentInterceptDownEvent(true)
        // bannerBindListener handles selection reporting; the trailing lambda does nothing.
        root.bindData(bannerEntity,index,bannerBindListener) { _, _, _ -> }

        root.enableAutoPlay()

        //曝光
        val detailBean = bannerModuleConfig?.details?.getOrNull(0)
        // Two exposure reports fire at build time: the first for position 0 with the first detail,
        // the second for the module at the given index. With no details, the id is rendered by the
        // template as the text "null".
        ReportManager.reportComponentClick("社区-推荐-轮播","社区",
            "${bannerModuleConfig?.id}","","0","${detailBean?.id}","${detailBean?.title?:""}","","")
        ReportManager.reportComponentClick("社区-推荐-轮播","社区",
            "${moduleConfigBean.id}","","$index","${moduleConfigBean.id}","${moduleConfigBean.title?:""}","","")

        return root
    }

    /**
     * Builds a product column view based on the given module configuration.
     *
     * @param moduleConfigBean The module configuration containing the product details.
     * @param context The context of the column.
     * @param index The position of the column.
     * @return The built product column view.
     */
    private fun buildProductColumn(moduleConfigBean: ModuleConfigBean,context: Context?,index: Int): View? {
        // Copies id, grid, background, form, title, second title and pic for each detail; link and
        // video are not carried over.
        val productLatticeEntity = ProductLatticeEntity().apply {
            this.isOppoCommunityPad = true
            this.isHaveGrid = true
            this.headerInfo = moduleConfigBean.headerInfo?.mapperTo()
            this.details = moduleConfigBean.details?.map {
                ProductLatticeDetail().apply {
                    this.id = it.id
                    this.groupId = it.groupId
                    this.gridType = it.gridType
                    this.backgroundColor = it.backgroundColor
                    this.backgroundPic = it.backgroundPic
                    this.backgroundPicJson = it.backgroundPicJson
                    this.goodsForm = it.goodsForm
                    this.title = it.title
                    this.secondTitle = it.secondTitle
                    this.pic = it.pic
                }
            }
            this.isCardAdaptAspectRatio = true
        }

        // Stored before bindData so that onComponentBind, fired during binding, can resolve
        // details from this module.
        columnModuleConfig = moduleConfigBean
        val root =  HomeItemColumnBinding.inflate(layoutInflater).root
        root.bindData(productLatticeEntity,{ _, _, _ -> },columnBindListener)
        return root
    }

    private val bannerBindListener = object:IOStoreBannerBindListener{
        override fun onBannerSelected(realPos: Int) {
            // getOrNull keeps an out-of-range realPos from throwing; the report then carries
            // "null" as the id and an empty title.
            val detailBean = if(bannerModuleConfig?.details !=null && bannerModuleConfig!=null) bannerModuleConfig!!.details!!.getOrNull(realPos) else null
            ReportManager.reportComponentClick("社区-推荐-轮播","社区",
                "${bannerModuleConfig?.id}","","$realPos","${detailBean?.id}","${detailBean?.title?:""}","","")
        }

        override fun onBannerBind(
            holder: OStoreBannerInnerViewHolder,
            position: Int,
            realPos: Int
        ) {
        }

        override fun onBannerViewAttached(view: View) {
        }

    }


    private val columnBindListener = object:IOStoreCompentBindListener{
        override fun onComponentBind(
            itemView: View,
            type: Int,
            position: Int,
            id: Long,
            reportData: Any?
        ) {
            // A missing module id is reported as "0"; if no detail matches the id, the title and
            // transparent fields are sent empty.
            val detailBean = findDetailInModule(id,columnModuleConfig)
            ReportManager.reportAdExposureWithSearch("社区-推荐-官方专栏","社区",
                "${columnModuleConfig?.id?:0}","",
                "$position","${id}", if(detailBean!=null) "${detailBean?.title?:""}" else "",
                "","",if(detailBean!=null) "${detailBean?.transparent?:""}" else "")
        }

    }



    /**
     * Inflates the header view for a module.
     *
     * @param feedConfigId The ID of the feed configuration.
     * @param headerInfo The information for the header.
     * @return The inflated header view.
     */
    private fun inflateHeaderView(
        feedConfigId: Long,
        headerInfo: OStoreHeaderInfo?
    ): View {
        // Sets title sizes of 16 and 12, binds headerInfo and installs a click action that does
        // nothing.
        val headerInfoBinding = HomeModuleHeaderBinding.inflate(layoutInflater)
        val oStoreHeaderView= headerInfoBinding.root
        oStoreHeaderView.viewBinding?.leftTitle?.setTextSize(16f)
        oStoreHeaderView.viewBinding?.moreTitle?.setTextSize(12f)
        oStoreHeaderView.bindHeader(headerInfo)

        oStoreHeaderView.mClickAction = { }

        return headerInfoBinding.root
    }

    fun collapseHeader() {
        // The second false skips the animation, so the bar jumps straight to its collapsed state.
        binding.layoutAppbar.setExpanded(false, false)
    }

    /**
     * In appBarMode it forwards to the current fragment when that fragment is a ComponentCallback,
     * then animates the app bar offset back to 0 over 300 ms; otherwise it smooth-scrolls
     * nsvRecommend to the top.
     */
    override fun scrollToTop(needRefresh: Boolean) {
        if (appBarMode) {
            val params = binding.layoutAppbar.layoutParams
            (currentFragment as? ComponentCallback)?.scrollToTop()
            if (params is CoordinatorLayout.LayoutParams) {
                val behavior = params.behavior
                // The log tag is the class name of the first stack frame that isIgnorable does not
                // filter out, or an empty string.
                val behaviorLogTag = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }?.simpleClassName()
                log(LogLevel.ERROR, behaviorLogTag ?: "", "当前behavior$behavior", null)
                if (behavior is AppBarLayout.Behavior) {
                    val headerCollapseAnimator = createHeaderCollapseAnimator(behavior)
                    headerCollapseAnimator.duration = 300
                    headerCollapseAnimator.start()
                    val scrollTopLogTag = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }?.simpleClassName()
                    log(LogLevel.ERROR, scrollTopLogTag ?: "", "首页置顶$behavior", null)
                }
            }
        } else {
            binding.nsvRecommend.smoothScrollTo(0,0)
        }
    }

    override fun onError(code: Long,errorType:Int) {
       if(errorType ==1 || errorType == 2){
           pendingRequests--
       }
        if (pendingRequests == 0) {
            showEmptyView()
        }
    }

    /**
     * While resumed, the reload is debounced through mainHandler; while paused, it is deferred to
     * the next onResume, except in magic-window mode, where onResume is called directly and reads
     * needRefresh at once.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (isResumed) {
            // 移除之前的回调以避免重复
            mainHandler.removeCallbacks(refreshRunnable)
            mainHandler.postDelayed(refreshRunnable, 100) // 延迟刷新UI
        } else {
            needRefresh = true;
            if(DisplayUtil.isInMagicWindow()){ //适配魔法空间
                onResume()
            }
        }
        // The page is switched to loading on every configuration change, whichever branch ran
        // above.
        switchState(Result.Loading,false)
        val margin =
            OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(
                requireContext()
            )
        // Horizontal padding is recomputed from the new screen metrics; the vertical padding stays
        // 0.
        binding.fcvFeed.setPadding(margin, 0, margin, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending refresh so loadRecommendModule is not posted against a fragment whose view is
        // gone.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        wasInMultiWindow = isInMultiWindow(this.context)
        isResumed = false
        banners.forEach {
            it.disableAutoPlay()
        }

        // For example, a resume at 10,000 ms and a pause at 70,000 ms report a duration of 60,000
        // ms.
        pauseTimeMillis = System.currentTimeMillis()
        // 计算停留时长
        if (resumeTimeMillis != 0L) {
            val durationMillis = pauseTimeMillis - resumeTimeMillis
            ReportManager.reportPageView("社区频道","推荐",durationMillis)
        }
        resumeTimeMillis = 0

    }


    /**
     * Returns early while a load is running or has succeeded; otherwise it shows loading and,
     * after 500 ms, loads with true as the second argument, but only if the fragment is still
     * attached and has a context.
     */
    override fun onReload() {
        super.onReload()
        if(viewModel.uiState.value.result is Result.Loading || viewModel.uiState.value.result is Result.Success<*>){
            return
        }
        switchState(Result.Loading, false)
        postDelayed(500L) {
            if (!isDetached && context != null) {
                viewModel.loadRecommendModule(moduleCode, true)
            }
        }
    }
    override fun onResume() {
        super.onResume()
        val currentScreenSize = DisplayUtil.getNetNeedScreenSize(application)
        // Reloads when the screen size changed, when multi-window was entered or left, or when a
        // change arrived while paused; for example, wasInMultiWindow true and now false reloads.
        if(currentScreenSize != lastScreenSize || ((!wasInMultiWindow && isInMultiWindow(this.context))) || wasInMultiWindow && !isInMultiWindow(this.context) ||
            needRefresh){
            needRefresh = false
            viewModel.loadRecommendModule(moduleCode)
        }
        // Updated after the check so the next resume compares against this size.
        lastScreenSize = DisplayUtil.getNetNeedScreenSize(application)
        isResumed = true;
        ReportManager.reportStorePage("社区频道","内容切换","推荐")
        resumeTimeMillis = System.currentTimeMillis()
        // getLocalVisibleRect is true when any part of the banner is visible, so off-screen
        // banners stay paused.
        banners.forEachIndexed { index, banner ->
            if(banner.getLocalVisibleRect(Rect())){
                banner.enableAutoPlay()
            }
        }
        //添加首页浮层
        if(isMainApp()){
            HTAliasRouter.getInstance().findService(IHomeService::class.java)?.addToContainer(binding.containerFrame)
        }

    }



    /**
     * Cached module config is reused only if it is non-empty and the stored is_pad_data flag
     * matches the current pad layout; config cached in a phone window and read in a pad window
     * triggers a network load instead.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lastScreenSize = DisplayUtil.getNetNeedScreenSize(application)
        wasInMultiWindow = isInMultiWindow(this.context);
        val moduleConfigs = ObtainConfigUtil.getRecommendModuleConfig()
        if(!moduleConfigs.isNullOrEmpty() && SpUtil.getBoolean("is_pad_data",false)==DisplayUtil.isPadWindow()){
            viewModel.updateRecommendModule(moduleConfigs)
        }else{
            viewModel.loadRecommendModule(moduleCode)
        }
        val stateFlow: StateFlow<RecommendContract.State> = viewModel.uiState
        // Collects uiState only while the fragment is at least started; the collector body is
        // empty.
        lifecycleScope.launchWhenStarted {
            stateFlow.collect { }
        }


    }


    /**
     * Returns false for a null or non-Activity context and below API 24; otherwise it returns the
     * activity's multi-window mode.
     */
    fun isInMultiWindow(context: Context?): Boolean {
        return context is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.isInMultiWindowMode
    }
    private fun isMainApp(): Boolean {
        val pkg = application.packageName
        return "com.oppo.community" == pkg;
    }

    /**
     * Always returns true.
     */
    fun isLazyLoadEnabled(): Boolean = true

    @SuppressLint("ClickableViewAccessibility")
    override fun initView2() {
        super.initView2()
        // Pull-to-refresh rebinds the post send view and starts a load with true unless one is
        // already loading. The indicator finishes after 500 ms whether or not a load started, and
        // the home floating layer is added again when in the main app.
        binding.refreshLayout.setOnRefreshListener {
            HTAliasRouter.getInstance().findService(PostService::class.java)?.bindPostSendView(binding.containerFrame)
            if(viewModel.uiState.value.result !is Result.Loading) viewModel.loadRecommendModule(moduleCode, true)
            it.finishRefresh(500)
            if(isMainApp()){
                HTAliasRouter.getInstance().findService(IHomeService::class.java)?.addToContainer(binding.containerFrame)
            }
        }


        // The main app hides the post button; elsewhere the POST_OPEN_ALL switch, false by
        // default, enables its menu.
        if(isMainApp()){
            binding.fabMenuCircle.visibility = View.GONE
        }else{

            val enable = CommunityGlobalConfigUtil.getSwitchConfig("common_config","POST_OPEN_ALL",false)
            if(enable){
                // While fabMenuCircle.f0() is true, every touch on the container is consumed, and
                // ACTION_DOWN also calls G().
                binding.floatButtonContainer.setOnTouchListener { _, event ->
                    var intercept = false
                    if (binding.fabMenuCircle.f0()) {
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            binding.fabMenuCircle.G()
                        }
                        intercept = true
                    }
                    intercept
                }
            }
            binding.fabMenuCircle.setMenuEnable(enable)
            binding.fabMenuCircle.setOnMenuClickListener(object :PostFloatingActionButton.MenuClick{
                override fun onItemClick(position: Int) {
                    // Both items need a host activity and a PostService; position 0 passes 0L and
                    // an empty string, position 1 uses the defaults, and any other position does
                    // nothing.
                    when(position){
                        0->{
                            val postService= HTAliasRouter.getInstance().findService(PostService::class.java)
                            val hostActivity: FragmentActivity? = activity
                            if (hostActivity!=null && postService != null){
                                postService.launchPostEditActivity(hostActivity, 0L, "")
                            }
                        }
                        1->{
                            val postService= HTAliasRouter.getInstance().findService(PostService::class.java)
                            val hostActivity: FragmentActivity? = activity
                            if (hostActivity!=null && postService != null){
                                postService.launchPostEditActivity(hostActivity)
                            }
                        }
                    }
                }

            })
        }


        // Recomputes appBarMode only while resumed, 50 ms after the offset change is reported.
        binding.layoutAppbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, _ ->
            if(isResumed){
                postDelayed(50L) {
                    // 判断应用栏是否已完全折叠
                    val layoutParams = binding.layoutAppbar.layoutParams as? CoordinatorLayout.LayoutParams
                    val behavior = layoutParams?.behavior as? AppBarLayout.Behavior
                    // Collapsed means the negated offset reaches the total scroll range; for
                    // example, an offset of -300 with a range of 300 gives true.
                    appBarMode = currentFragment != null && behavior != null &&
                        -behavior.topAndBottomOffset >= binding.layoutAppbar.totalScrollRange
                }
            }
        })
    }

}
