/*
 * Shows the module list for one module code, which like the tab name, page name and selected flag
 * comes from the arguments written by create. onViewCreated runs initView, loadData and
 * observeViewModel in that order: initView builds the DelegateManager and binds the list and
 * refresh views, loadData asks the view model for the modules, and the observers send modules,
 * errors and empty results to the list or to the loading, error and empty views. The pause, resume
 * and hidden callbacks pause or resume the delegates and tell the list whether it is out of view.
 * When GlobalParams reports the community app and the tab was selected at creation, the home
 * service is given the root view and the child list.
 */
package com.oppo.community.feature.home.ui.officialselected

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.homeservice.IHomeService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.core.common.utils.argument
import com.oppo.community.core.common.utils.withArguments
import com.oppo.community.core.service.ComponentCallback
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.util.CommunityGlobalConfigUtil
import com.oppo.community.core.service.widget.PostFloatingActionButton
import com.oppo.community.feature.home.R
import com.oppo.community.feature.home.databinding.HomeFragmentOfficialSelectedLayoutBinding
import com.oppo.community.feature.home.manager.DelegateManager
import com.oppo.community.feature.home.viewmodel.OfficialSelectedViewModel

/**
 * getScreenSize returns this on small screens and the large value otherwise.
 */
private const val IMAGE_SIZE_SMALL = "960x1920"

private const val IMAGE_SIZE_LARGE = "1680x2400"

class OfficialSelectedFragment :
    StoreBaseFragment<OfficialSelectedViewModel, HomeFragmentOfficialSelectedLayoutBinding>(),
    ComponentCallback {

    /**
     * Last value from onHiddenChanged; onResume reads it because that callback does not run on
     * resume.
     */
    private var isHidden: Boolean = false

    /**
     * Read from the arguments, with 0 when the key is absent.
     */
    private val moduleCode: Long by argument(moduleCodeKey, 0L)

    private val tabSelected: Boolean by argument(tabSelectedKey, false)

    private val pageName: String by argument(pageNameKey, "")

    private val tabName: String by argument(tabNameKey, "")


    private var delegateManager: DelegateManager? = null

    /**
     * Size class in effect when data was last loaded; empty until initView sets it.
     */
    private var screenSize=""

    /**
     * Uses requireActivity, so it must only run while the fragment is attached.
     */
    private fun getScreenSize():String{
        return  if(OStoreScreenAdapterUtil.isSmallScreen(requireActivity())){
            IMAGE_SIZE_SMALL
        }else{
            IMAGE_SIZE_LARGE
        }
    }

    override val needLoadingView = true

    override val layoutId: Int
        get() {
        return R.layout.home_fragment_official_selected_layout
    }

    /**
     * 监听配置变更如分屏切换
     * @param newConfig Configuration
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // For example, leaving split screen can move the result from the small to the large value;
        // a change reloads the modules, otherwise the list only redoes its layout.
        val size=getScreenSize()
        if(screenSize!= size){
            screenSize=size
            loadData()
        }else{
            delegateManager?.recyclerViewDelegate?.updateConfiguration()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before the base class builds the view so the state views use this background colour.
        stateBgColor = resources.getColor(com.oppo.community.core.widget.R.color.widget_F6F6F6)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Hidden变化，onResume时不回调
     * @param hidden Boolean
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.log("OfficialSelectedFragment", "OfficialSelectedFragment onHiddenChanged hidden: $hidden tabName : $tabName")
        isHidden = hidden
        // A hidden page tells the list to act as if scrolling has stopped.
        delegateManager?.recyclerViewDelegate?.callListScrollIdle(hidden)
    }

    override fun onPause() {
        super.onPause()
        LogUtils.log("OfficialSelectedFragment", "OfficialSelectedFragment onPause tabName : $tabName")
        // While paused, the page's delegates are paused and the list is treated as hidden.
        delegateManager?.pauseDelegates()
        delegateManager?.recyclerViewDelegate?.callListScrollIdle(true)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.log("OfficialSelectedFragment", "OfficialSelectedFragment onResume tabName : $tabName mIsHidden = $isHidden")
        delegateManager?.resumeDelegates()
        // Restores the hidden state recorded by onHiddenChanged, since the page may be resumed
        // while still hidden.
        delegateManager?.recyclerViewDelegate?.callListScrollIdle(isHidden)
        // tabSelected is fixed at creation, so this follows the tab that was selected when the
        // page was built, not the current selection.
        if (GlobalParams.isCommunityAPP() && tabSelected) {
            val mService = HTAliasRouter.getInstance()
                .getService(IHomeService::class.java)
            mService?.addToContainer(binding!!.root as ViewGroup)
        }
    }

    override fun onError(code: Long, errorType: Int) {
    }

    override fun createViewModel(): OfficialSelectedViewModel {
        return getFragmentScopeViewModel(OfficialSelectedViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView must run first so that the observers and the refresh layout find the
        // DelegateManager already built.
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
        observeViewModel()
    }

    /**
     * 滑动到顶端
     *
     * @param needRefresh
     */
    override fun scrollToTop(needRefresh: Boolean) {
        delegateManager?.recyclerViewDelegate?.scrollToFirst()
        if (needRefresh) {
            // With needRefresh, the refresh view shows loading and runs loadData through its
            // callback.
            binding?.refreshView?.showLoading {
                loadData()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.modulesEvent.observe(
            this
        ) {
            // Each modules result replaces the list, resumes the list delegate and shows its top
            // part only if this tab was selected at creation.
            hideLoadingView()
            delegateManager?.recyclerViewDelegate?.updateList(it)
            delegateManager?.recyclerViewDelegate?.onResume()
            delegateManager?.recyclerViewDelegate?.callTopShow(tabSelected)
        }
        viewModel.errorEvent.observe(
            this
        ) {
            // A network error, checked on the cause when one exists, gets the network error view;
            // any other error, or a null one, gets the general error view.
            it?.let { error ->
                if ((error.cause ?: error).isOStoreStateNetError()) {
                    showNetWorkErrorView()
                } else {
                    showErrorView()
                }
            } ?: showErrorView()
        }
        viewModel.emptyEvent.observe(this) {
            showEmptyView()
        }
    }

    private fun loadData() {
        viewModel.loadModules(moduleCode)
    }

    /**
     * 初始化View
     */
    private fun initView() {
        screenSize=getScreenSize()
        delegateManager = DelegateManager()
        // The pageName argument goes to moduleId, tabName to pageName, and the module code as text
        // to referrer.
        delegateManager?.moduleId = pageName
        delegateManager?.pageName = tabName
        delegateManager?.referrer = moduleCode.toString()
        delegateManager?.initDelegates()

        binding?.let {
            if (GlobalParams.isCommunityAPP() && tabSelected) {
                val mService =
                    HTAliasRouter.getInstance()
                        .getService(IHomeService::class.java)
                // The child list is handed to the home service after a 1000 ms delay, and only if
                // it exists by then.
                postDelayed(1000) {
                    delegateManager?.recyclerViewDelegate?.getChildRecyclerView() ?.let{
                        mService?.bindRecyclerView(it)
                    }
                }
            }
            delegateManager?.recyclerViewDelegate?.bindParentRecyclerView(it.parentRecyclerView)
            // Pulling to refresh reloads the modules.
            delegateManager?.refreshDelegate?.bindRefreshLayout(context, it.refreshLayout) {
                loadData()
            }
        }
        setupFloatingButton()
    }

    /**
     * 初始化悬浮发帖按钮，仅模块260007显示
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupFloatingButton() {
        // With no binding the button is left unchanged.
        val binding = binding ?: return
        // The community app check comes first, so the button is hidden there whatever the module
        // code.
        if (GlobalParams.isCommunityAPP()) {
            binding.fabMenuCircle.visibility = View.GONE
            return
        }
        if (moduleCode != 260007L) {
            binding.fabMenuCircle.visibility = View.GONE
            return
        }
        // Config switch, false when unset; it enables the menu and the touch interception below.
        var isFloatButtonOpen = CommunityGlobalConfigUtil.getSwitchConfig(
            "common_config",
            "POST_OPEN_ALL",
            false
        )
        if (isFloatButtonOpen) {
            // While fabMenuCircle.f0() returns true the container consumes every touch and a
            // press-down calls G(); otherwise touches pass through to the views below.
            binding.floatButtonContainer.setOnTouchListener { v, event ->
                if (binding.fabMenuCircle.f0()) {
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        this.binding?.fabMenuCircle?.G()
                    }
                    true
                } else {
                    false
                }
            }
        }
        binding.fabMenuCircle.setMenuEnable(isFloatButtonOpen)
        //点击回调
        binding.fabMenuCircle.setOnMenuClickListener(object : PostFloatingActionButton.MenuClick {
            override fun onItemClick(position: Int) {
                when (position) {
                    // Item 0 opens the post editor with 0L and an empty string, item 1 with only
                    // the activity; both need the fragment to be attached to an activity.
                    0 -> {
                        val mService = HTAliasRouter.getInstance()
                            .getService(PostService::class.java)
                        activity?.let {
                            mService?.launchPostEditActivity(it, 0L, "")
                        }
                    }

                    1 -> {
                        val mService = HTAliasRouter.getInstance()
                            .getService(PostService::class.java)
                        mService?.let {
                            activity?.let { act ->
                                it.launchPostEditActivity(act)
                            }
                        }
                    }
                }
            }
        })
    }

    companion object {

        /**
         * These keys are shared by create, which writes the arguments, and the property delegates
         * that read them back.
         */
        private const val moduleCodeKey = "extra_module_code"

        private const val tabSelectedKey = "extra_tab_selected"

        private const val pageNameKey = "extra_page_name"

        private const val tabNameKey = "extra_tab_name"

        /**
         * Use this factory method to create a new instance
         *
         * @param code 分区code
         * @param pageName 页面名称统计页面配置模块id 用于SDK看板区分不同板块来源
         * @param tabName 页面tab名称 用于SDK找出页面所在的位置
         * @param isSelected 页面tab是否选中
         * @return A new instance of fragment
         */
        @JvmStatic
        fun create(code: Long, pageName: String, tabName: String, isSelected: Boolean): OfficialSelectedFragment =
            OfficialSelectedFragment().withArguments(
                moduleCodeKey to code,
                pageNameKey to pageName,
                tabNameKey to tabName,
                tabSelectedKey to isSelected
            )
    }
}
