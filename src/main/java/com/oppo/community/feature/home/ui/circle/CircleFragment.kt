/*
 * Hosts a circle page: it asks a view model for a list of modules and turns each successful result
 * into child fragments, each placed in a generated container inside a vertical layout, next to two
 * fixed own and category fragments. State flows from loadCircleModule through uiState into the
 * collector started in onViewCreated. That collector either reattaches the fragments remembered in
 * childFragments or removes them and builds new ones from circleModules. Pull-to-refresh,
 * scrollToTop and onReload reload the module list and also call clearCircleCache and
 * launchCircleCenter on the circle service. Child fragments report failures through onError, and
 * moduleStates keeps one status per module so the page swaps to an empty or no-network view only
 * when every module agrees.
 */
package com.oppo.community.feature.home.ui.circle

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.toolbar.ToolbarConfig
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SPUtils
import com.heytap.store.platform.tools.SystemUIUtils
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.lazyArgument
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.common.utils.withArguments
import com.oppo.community.core.service.ComponentCallback
import com.oppo.community.core.service.IComponentAction
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.core.service.delegate.CustomViewType
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.core.service.services.TopicService
import com.oppo.community.core.service.util.CommunityGlobalConfigUtil
import com.oppo.community.feature.home.R
import com.oppo.community.feature.home.databinding.HomeFragmentCircleBinding
import com.oppo.community.feature.home.viewmodel.circle.CircleContract
import com.oppo.community.feature.home.viewmodel.circle.CircleViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.coroutines.flow.StateFlow
import org.koin.androidx.viewmodel.ext.android.viewModel

class CircleFragment : BusinessFragment<HomeFragmentCircleBinding>(), ComponentCallback {

    companion object {
        private const val EXTRA_MODULE_CODE = "extra_module_code"
        private const val EXTRA_HAS_TOOL_BAR = "extra_has_tool_bar"

        /**
         * The code and toolbar flag stored here are read back later: the code by the lazyArgument
         * delegate for moduleCode, and the flag in initView2.
         */
        @JvmStatic
        fun newInstance(code: Long, hasToolBar: Boolean = true): CircleFragment = CircleFragment().withArguments(
            EXTRA_MODULE_CODE to code,
            EXTRA_HAS_TOOL_BAR to hasToolBar
        )
    }

    /********************私有变量********************/
    private var resumeTime = 0L
    /**
     * Paired with resumeTime so onPause can report how long the page was visible; both hold
     * wall-clock milliseconds.
     */
    private var pauseTime = 0L

    // MVI ViewModel 注入
    private val viewModel: CircleViewModel by viewModel()

    // 圈子服务借口
    private val circleService: CircleService? =
        HTAliasRouter.getInstance().getService(CircleService::class.java)
    /**
     * Resolved once, when the fragment is constructed; if the router has no implementation this is
     * null and every topic fragment request is skipped through the safe calls below.
     */
    private val topicService: TopicService? =
        HTAliasRouter.getInstance().getService(TopicService::class.java)

    /**
     * Created on first access, which is initView2, and then reused for the life of this fragment
     * instance, so a recreated view gets the same child fragment object.
     */
    private val ownFragment by lazy {
        circleService?.getCircleFragment()
    }
    private val categoryFragment by lazy {
        circleService?.getCircleListFragment()
    }
    /**
     * Falls back to one of two fixed codes, depending on the app type, when the arguments carry no
     * module code.
     */
    private val moduleCode: Long by lazyArgument(
        EXTRA_MODULE_CODE, if (GlobalParams.isCommunityAPP()) {
            520001L
        } else {
            260004L
        }
    )

    // 模块状态管理
    private val moduleStates = mutableMapOf<Long, Int>() // moduleCode -> state

    // 状态管理
    private val childFragments = mutableListOf<Fragment>()

    // 主线程 Handler，视图销毁时清空
    private var handler = Handler(Looper.getMainLooper())

    /************************************************/

    /********************生命周期********************/
    override fun onResume() {
        super.onResume()
        // 以调用方类名为 tag 打印日志
        val resumeTag = Thread.currentThread().stackTrace
            .firstOrNull { !it.isIgnorable() }
            ?.simpleClassName()
        // The tag is the simple class name of the first stack frame that isIgnorable rejects; if
        // no frame qualifies, an empty tag is logged.
        log(LogLevel.Debug, resumeTag ?: "", "========onResume========", null)
        // 记录进入页面时间
        resumeTime = System.currentTimeMillis()
        // 页面曝光埋点
        ReportManager.reportStorePage(
            "社区频道", "内容切换", "圈子"
        )
    }

    override fun onPause() {
        super.onPause()
        // 记录离开页面时间
        pauseTime = System.currentTimeMillis()
        // 上报页面浏览耗时
        if (resumeTime != 0L) {
            // Example: resume at 1000 and pause at 4500 give a reported duration of 3500 ms.
            val duration = pauseTime - resumeTime
            ReportManager.reportPageView("社区频道", "圈子", duration)
        }
        // Resetting to 0 makes a second onPause without an onResume in between skip the report,
        // rather than reporting a stale duration.
        resumeTime = 0
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The side margins depend on the current screen, so they are recomputed whenever the
        // configuration changes.
        super.onConfigurationChanged(newConfig)
        // 更新margin
        updateMargins()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 以调用方类名为 tag 打印日志
        val viewCreatedTag = Thread.currentThread().stackTrace
            .firstOrNull { !it.isIgnorable() }
            ?.simpleClassName()
        log(LogLevel.Debug, viewCreatedTag ?: "", "========onViewCreated========", null)
        // 加载模块
        viewModel.loadCircleModule(moduleCode)

        // 状态收集：转换状态 -> 视图
        val flow: StateFlow<CircleContract.State> = viewModel.uiState
        // Collection follows the view's lifecycle and is suspended below STARTED, so state updates
        // are applied only while the view exists and the fragment is at least started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each emitted state first updates the page-level loading, success or error view
            // through switchState, and only then rebuilds the child fragments.
            flow.collect { state ->
                switchState(state.result, state.force)

                if (state.result is Result.Success<*>) {
                    // When the module list is unchanged, the fragment objects kept in
                    // childFragments are reused. This matters after a view recreation, because
                    // onDestroyView removes the containers and fragments but leaves this list
                    // intact.
                    if (state.same) {
                        // 恢复已保存的 Fragment
                        childFragments.forEach { fragment ->
                            val containerId = if (fragment.id == 0) {
                                ViewCompat.generateViewId()
                            } else {
                                fragment.id
                            }
                            addFragmentToContainer(fragment, containerId)
                            if (fragment is IComponentAction) {
                                // Reused components are asked to run again via execute, since they
                                // are not rebuilt from new data.
                                fragment.execute()
                            }
                        }
                    } else {
                        // 清理旧的 Fragment
                        childFragments.forEach {
                            // The fragment's id is the id of the container it was replaced into,
                            // which is how its container view is found and removed.
                            binding.llCircleContent.findViewById<View>(it.id)?.let { container ->
                                binding.llCircleContent.removeView(container)
                            }
                            childFragmentManager.beginTransaction()
                                .remove(it)
                                .commit()
                        }
                        // Cleared so the list holds only the fragments created for this new module
                        // list.
                        childFragments.clear()
                        // 添加新的 Fragment
                        state.circleModules.forEach { moduleDTO ->
                            // 记录模块头部链接中的 us 和 um
                            val moreLink = moduleDTO.headerInfo?.moreLink
                            // Every module with a moreLink writes to the same two keys, so the
                            // values from the last such module in circleModules are the ones left
                            // in SP.
                            moreLink?.let { url ->
                                // 解析并保存 us 和 um
                                val us = ReportManager.parseUsFromUrl(url)
                                val um = ReportManager.parseUmFromUrl(url)

                                // 保存到 SP
                                SPUtils.put("report_public_us", us)
                                SPUtils.put("report_public_um", um)
                            }

                            when (moduleDTO.modelCode) {
                                // Only module codes 863 and 864 are turned into fragments; any
                                // other code is ignored, with no container, no state entry and no
                                // report.
                                863 -> {
                                    // Details without contentInfo are dropped. A null details list
                                    // builds no fragment, but an empty list still reaches the
                                    // provider.
                                    val itemList: List<ContentInfoBean>? =
                                        moduleDTO.details?.mapNotNull { it.contentInfo }
                                    itemList?.let {
                                        // The topic style falls back to 4 when the module has no
                                        // style info.
                                        val fragment2 = topicService?.providerTopicHotFragment(
                                            it,
                                            moduleDTO.styleInfo?.contentMaxNum,
                                            moduleDTO.styleInfo?.topicStyle ?: 4,
                                            moduleDTO.headerInfo?.mapperTo(),
                                            moduleDTO.id
                                        )
                                        fragment2?.let {
                                            val containerId = ViewCompat.generateViewId()
                                            addFragmentToContainer(it, containerId)
                                            // Status 0 registers the module with onError, so its
                                            // later error type takes part in the all-modules
                                            // check.
                                            moduleStates[moduleDTO.id] = 0
                                            // 上报曝光日志
                                            ReportManager.reportAdExposureWithSearch(
                                                "社区-圈子-热门话题", "社区",
                                                moduleDTO.id.toString(),
                                                "",
                                                "",
                                                moduleDTO.id.toString(),
                                                moduleDTO.title ?: "",
                                                "", ""
                                            )
                                        }
                                    }
                                }

                                864 -> {
                                    val itemList: List<ContentInfoBean>? =
                                        moduleDTO.details?.mapNotNull { it.contentInfo }
                                    itemList?.let {
                                        // Same flow as the 863 branch, but the circle service
                                        // builds the fragment and circleStyle, defaulting to 4,
                                        // picks the layout.
                                        val fragment3 = circleService?.providerHotCircleFragment(
                                            it,
                                            moduleDTO.styleInfo?.contentMaxNum,
                                            moduleDTO.styleInfo?.circleStyle ?: 4,
                                            moduleDTO.headerInfo?.mapperTo(),
                                            moduleDTO.id
                                        )
                                        fragment3?.let {
                                            val containerId = ViewCompat.generateViewId()
                                            addFragmentToContainer(it, containerId)
                                            moduleStates[moduleDTO.id] = 0

                                            // 上报曝光日志
                                            ReportManager.reportAdExposureWithSearch(
                                                "社区-圈子-热门圈子", "社区",
                                                moduleDTO.id.toString(),
                                                "",
                                                "",
                                                moduleDTO.id.toString(),
                                                moduleDTO.title ?: "",
                                                "", ""
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // 添加初始边距
        updateMargins()
    }

    override fun onDestroyView() {
        // Containers and child fragments are removed so that the next view starts empty;
        // childFragments itself is kept for reuse by the unchanged-list branch.
        super.onDestroyView()
        // 清除 Handler 中的所有待执行任务
        handler.removeCallbacksAndMessages(null)

        // 移除所有模块容器
        binding.llCircleContent.removeAllViews()
        // 移除子 Fragment
        FragmentUtils.removeAll(childFragmentManager)
    }
    /************************************************/

    fun canRefresh(): Boolean {
        // Always true, so the host may start a refresh on this page in every state.
        return true
    }

    override fun initView2() {
        // A missing arguments bundle or a missing flag both default to showing the toolbar.
        super.initView2()
        // 非Arguments或者传入true
        if (arguments == null || requireArguments().getBoolean(EXTRA_HAS_TOOL_BAR, true)) {
            // 初始化toolbar
            setupToolBar()
        }
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            onRefreshRequested(refreshLayout)
        }
        ownFragment?.let {
            childFragmentManager.beginTransaction().replace(R.id.fcv_circle_own, it).commit()
            // 865 is the status key used for the own-circle fragment; it exists only when the
            // service supplied that fragment.
            moduleStates[865L] = 0
        }
        categoryFragment?.let {
            childFragmentManager.beginTransaction().replace(R.id.fcv_circle_category, it).commit()
            // 866 is the status key used for the category fragment, under the same rule.
            moduleStates[866L] = 0
        }
    }

    /***********************工具函数方法***********************/
    private fun addFragmentToContainer(fragment: Fragment, containerId: Int) {
        // A new container is built on every call, and its id is the one later used to find and
        // remove it.
        val container = FragmentContainerView(requireContext()).apply {
            id = containerId
        }
        // Guards against listing the same fragment twice when reused fragments are added back.
        if (!childFragments.contains(fragment)) {
            childFragments.add(fragment)
        }

        childFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()

        if (binding.llCircleContent.indexOfChild(container) < 0) {
            binding.llCircleContent.addView(container)
        }
    }

    /**
     * Only the two fixed containers get the screen-dependent side margin; the generated module
     * containers are not touched here.
     */
    private fun updateMargins() {
        val margin =
            OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(requireContext())
        (binding.fcvCircleOwn.layoutParams as ViewGroup.MarginLayoutParams?)?.apply {
            leftMargin = margin
            rightMargin = margin
        }
        (binding.fcvCircleCategory.layoutParams as ViewGroup.MarginLayoutParams?)?.apply {
            leftMargin = margin
            rightMargin = margin
        }
    }

    private fun onRefreshRequested(refreshLayout: RefreshLayout) {
        // The second argument requests a forced load; the circle service cache is cleared and the
        // circle center relaunched alongside the module reload.
        viewModel.loadCircleModule(moduleCode, true)
        circleService?.clearCircleCache()
        circleService?.launchCircleCenter()

        // Closes the refresh indicator after 500 ms without waiting for the reload to finish.
        refreshLayout.finishRefresh(500)
    }

    private fun setupToolBar() {
        // Top padding equal to the status bar height keeps the content below the status bar when
        // this page draws its own toolbar.
        binding.root.setPadding(0, SystemUIUtils.getStatusBarHeight(), 0, 0)
        val searchOpenConfig = CommunityGlobalConfigUtil.getSwitchConfig(
            "common_config",
            "SEARCH_OPEN",
            false
        )
        // The search switch defaults to false, so the toolbar stays in its layout-defined
        // visibility unless the config enables it.
        if (searchOpenConfig) {
            binding.ostoreToolbar.setVisibility(View.VISIBLE)
            val toolbarConfig = ToolbarConfig(
                scene = 102
            )
            binding.ostoreToolbar.init(toolbarConfig)
        }
    }
    /**************************************************/

    override fun onReload() {
        super.onReload()
        val currentState = viewModel.uiState.value
        // A reload is ignored while a load is already running or after a success; only an error or
        // other non-success state triggers one.
        if (currentState.result is Result.Loading) {
            return
        }
        if (currentState.result is Result.Success<*>) {
            return
        }
        // The loading view is shown right away, while the actual reload starts 500 ms later.
        switchState(Result.Loading, false)
        // 延迟重新加载模块
        postDelayed(500L) {
            viewModel.loadCircleModule(moduleCode)
            circleService?.clearCircleCache()
            circleService?.launchCircleCenter()
        }
    }

    override fun scrollToTop(refresh: Boolean) {
        binding.nsvCircle.smoothScrollTo(0, 0)
        if (refresh) {
            // With refresh set, the loading view is shown and the same forced reload as
            // pull-to-refresh is run.
            binding.refreshView.showLoading {
                viewModel.loadCircleModule(moduleCode, true)
                circleService?.clearCircleCache()
                circleService?.launchCircleCenter()
            }
        }
    }

    override fun onError(moduleCode: Long, type: Int) {
        // Overwrites the module's previous status, so one module reporting twice still counts
        // once.
        moduleStates[moduleCode] = type

        // 错误时 直接展示空白页
        if (moduleStates.values.all { it == 1 }) {
            // Example: statuses {865: 1, 866: 1, 12345: 0} show nothing yet; once 12345 also
            // reports 1, every value is 1 and the empty view is shown. Mixed 1s and 2s show
            // neither view.
            showEmptyView()
            return
        }

        // 网络问题时 统一展示无网页面
        if (moduleStates.values.all { it == 2 }) {
            // Reached only when not every status is 1, and shown only when every status is 2.
            showCustomView(CustomViewType.NO_NET)
        }
    }

}
