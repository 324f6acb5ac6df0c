/*
 * Hosts a live-room goods package screen that switches between a normal list and a search view,
 * both driven by one shared view model. Room arguments are read from the fragment bundle into the
 * view model before either delegate is built. The normal and search delegates forward their clicks
 * to the fragment's public callbacks. A mode observer swaps the two layouts, and the
 * loading/content/error overrides record the last requested state in viewState so that state can
 * be replayed after leaving search.
 */
package com.heytap.store.business.livevideo.packaget

import android.os.Bundle
import android.view.View
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.LiveGoodData
import com.heytap.store.business.livevideo.databinding.PfLivevideoGoodPackageRootFragmentContentLayoutBinding
import com.heytap.store.business.livevideo.delegate.LiveGoodPackageNormalDelegate
import com.heytap.store.business.livevideo.delegate.LiveGoodPackageSearchDelegate
import com.heytap.store.business.livevideo.viewmodel.LiveGoodPackageRootViewModel

class LiveGoodPackageRootFragment :
    StoreBaseFragment<LiveGoodPackageRootViewModel, PfLivevideoGoodPackageRootFragmentContentLayoutBinding>() {

    private var roomTitle: String? = null
    private var recentBrowseSkuId: String? = null
    private var roomId: String? = null
    private var steamCode: String? = null
    private var fromRaffle: Boolean? = null
    private var steamId: String? = null
    private var liveId: String? = null

    var normalDelegate: LiveGoodPackageNormalDelegate? = null
    var searchDelegate: LiveGoodPackageSearchDelegate? = null

    /**
     * Copies the fragment's room fields into the new view model. They hold their last assigned
     * values at that moment, and loadRoomArguments later overwrites the same properties from the
     * bundle.
     */
    override fun createViewModel(): LiveGoodPackageRootViewModel {
        return LiveGoodPackageRootViewModel().apply {
            currentPage = roomTitle
            streamCode = steamCode
            goodsGroup = roomId
            searchEnabled = fromRaffle
            packageId = this@LiveGoodPackageRootFragment.recentBrowseSkuId
        }
    }

    override val layoutId: Int get() {
        return R.layout.pf_livevideo_good_package_root_fragment_content_layout
    }

    /**
     * Last requested page state: 0 content, 1 loading, 2 error, 3 network error. It is replayed
     * when the mode returns to NORMAL.
     */
    private var viewState: Int = 0

    override val needLoadingView get() = true

    /**
     * Also hides contentContainer, so every state change here leaves that container GONE.
     */
    override fun hideLoadingView() {
        super.hideLoadingView()
        binding?.contentContainer?.visibility = View.GONE
    }

    /**
     * The state is recorded even in search mode, but the base view only changes in normal mode.
     * This keeps an arriving result from covering the search layout.
     */
    override fun showContentView() {
        viewState = 0
        binding?.contentContainer?.visibility = View.GONE
        if (isNormalMode()) {
            super.showContentView()
        }
    }

    override fun showErrorView() {
        viewState = 2
        binding?.contentContainer?.visibility = View.GONE
        if (isNormalMode()) {
            super.showErrorView()
        }
    }

    /**
     * Unlike the other states, loading is shown in both modes.
     */
    override fun showLoadingView() {
        super.showLoadingView()
        viewState = 1
        binding?.contentContainer?.visibility = View.GONE
    }

    override fun showNetWorkErrorView() {
        viewState = 3
        binding?.contentContainer?.visibility = View.GONE
        if (isNormalMode()) {
            super.showNetWorkErrorView()
        }
    }

    /**
     * Hiding before showing restarts the loading view from a clean state.
     */
    private fun resetLoadingView() {
        hideLoadingView()
        showLoadingView()
    }

    /**
     * Arguments are loaded first so the view model has room values before the observer and the
     * normal delegate start using it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadRoomArguments()

        resetLoadingView()

        observePackageMode()
        showLoadingView()
        initNormalDelegate()
    }

    /** 为商品包裹初始化正常delegate**/
    private fun initNormalDelegate() {
        normalDelegate = LiveGoodPackageNormalDelegate(binding?.normalLayout, viewModel, context, this).apply {
            onDialogProductVideoEntryClick = { it, info -> this@LiveGoodPackageRootFragment.onDialogProductVideoEntryClick?.invoke(it, info) }
            onItemSelected = { onGiftClick?.invoke(it) }
            setOnItemClickCallback { info, view -> itemClickCallback?.invoke(info, view) }
            onLinkClick = { url, isWebLink, view -> mOnDeepLinkListener?.invoke(url, isWebLink, view) }
        }
    }

    //模式的切换
    private fun observePackageMode() {
        // The first NORMAL event only sets the layouts. For example, opening then leaving search
        // with viewState 2 calls showErrorView on that second NORMAL event.
        var isFirstChange = true
        viewModel.modeEvent.observe(this) {
            // Null mode values are ignored.
            it ?: return@observe
            when (it) {
                LiveGoodPackageRootViewModel.LiveGoodPackageMode.NORMAL -> {
                    // 显示正常界面，隐藏搜索界面
                    binding?.normalLayout?.rootLayout?.visibility = View.VISIBLE
                    binding?.searchLayout?.historyLayout?.visibility = View.GONE

                    if (isFirstChange) {
                        isFirstChange = false
                    } else {
                        when (viewState) {
                            0 -> showContentView()
                            1 -> showLoadingView()
                            2 -> showErrorView()
                            3 -> showNetWorkErrorView()
                        }
                    }
                }

                LiveGoodPackageRootViewModel.LiveGoodPackageMode.SEARCH -> {
                    // 显示搜索界面，隐藏正常界面
                    if (searchDelegate == null) {
                        initSearchDelegate()
                    }

                    // This is reassigned on every switch so the delegate picks up the current
                    // onEditorFocusListener.
                    searchDelegate?.searchVisibilityListener = onEditorFocusListener
                    binding?.normalLayout?.rootLayout?.visibility = View.GONE
                    binding?.searchLayout?.historyLayout?.visibility = View.VISIBLE
                    // Removes any loading overlay that would otherwise cover the search layout.
                    hideLoadingView()
                    searchDelegate?.focusSearchInput()
                }

                else -> {
                }
            }
        }
    }

    //为商品包裹初始化搜索delegate
    private fun initSearchDelegate() {
        searchDelegate = LiveGoodPackageSearchDelegate(binding?.searchLayout, viewModel, context, this).apply {
            dialogProductVideoEntryListener = { it, info -> onDialogProductVideoEntryClick?.invoke(it, info) }
            productListener = { onGiftClick?.invoke(it) }
            setOnItemClickListener { info, view -> itemClickCallback?.invoke(info, view) }
            videoEntryListener = { url, isWebLink, view -> mOnDeepLinkListener?.invoke(url, isWebLink, view) }
        }
    }

    /** 页面模式的判断**/
    private fun isNormalMode(): Boolean {
        // False while the mode value is still null, so state calls before the first mode event
        // only record viewState.
        return viewModel.modeEvent.value == LiveGoodPackageRootViewModel.LiveGoodPackageMode.NORMAL
    }

    private fun loadRoomArguments() {
        // Without arguments nothing is read and the view model keeps its current values.
        val bundle = arguments ?: return
        roomTitle = bundle.getString("roomTitle")
        steamCode = bundle.getString("steamCode")
        roomId = bundle.getString("roomId")
        // A missing fromRaffle becomes false, not null.
        fromRaffle = bundle.getBoolean("fromRaffle", false)
        recentBrowseSkuId = bundle.getString("recentBrowseSkuId")
        steamId = bundle.getString("steamId")
        liveId = bundle.getString("liveId")

        viewModel.currentPage = roomTitle
        viewModel.streamCode = steamCode
        viewModel.goodsGroup = roomId
        viewModel.searchEnabled = fromRaffle
        viewModel.packageId = recentBrowseSkuId
        // The steamId argument goes to searchContent, and liveId goes to recentBrowseSkuId.
        viewModel.searchContent = steamId
        viewModel.recentBrowseSkuId = liveId
    }

    // 设置回调监听器
    var onEditorFocusListener: ((Boolean) -> Unit)? = null

    var onDialogProductVideoEntryClick: ((String, LiveGoodData) -> Unit)? = null
    var onGiftClick: ((LiveGoodData) -> Unit)? = null
    private var itemClickCallback: ((LiveGoodData, View) -> Unit)? = null
    var mOnDeepLinkListener: ((String, Boolean, View) -> Unit)? = null

    /**
     * Stores the values in the bundle so they survive until onViewCreated, which calls
     * loadRoomArguments. Only title, steamCode, roomId and fromRaffle are also kept in fields. The
     * other three values reach the view model only through the bundle.
     */
    fun setLiveRoomData(
        title: String?,
        steamCode: String?,
        roomId: String?,
        fromRaffle: Boolean?,
        recentBrowseSkuId: String?,
        steamId: String?,
        liveId: String?
    ) {
        this.roomTitle = title
        this.steamCode = steamCode
        this.roomId = roomId
        this.fromRaffle = fromRaffle

        // 更新Bundle参数
        val bundle = arguments ?: Bundle()
        bundle.putString("roomTitle", title)
        bundle.putString("steamCode", steamCode)
        bundle.putString("roomId", roomId)
        // A null fromRaffle is stored as false.
        bundle.putBoolean("fromRaffle", fromRaffle ?: false)
        bundle.putString("recentBrowseSkuId", recentBrowseSkuId)
        bundle.putString("steamId", steamId)
        bundle.putString("liveId", liveId)
        arguments = bundle

        // 如果已经可见，立即加载数据
        if (isVisible) {
            loadRoomArguments()
        }
    }

    fun setOnItemClick(callback: (LiveGoodData, View) -> Unit) {
        itemClickCallback = callback
    }

    /**
     * Closes any dialog opened by the search delegate when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        searchDelegate?.dismissDialog()
    }

    /**
     * Both reload paths ask the normal delegate to fetch its initial tab again.
     */
    override fun onReload() {
        super.onReload()

        normalDelegate?.loadInitialTab()
    }

    override fun reload() {
        super.reload()

        normalDelegate?.loadInitialTab()
    }

    //返回正常页面状态
    fun isBackFromSearchMode(): Boolean {
        if (viewModel.modeEvent.value == LiveGoodPackageRootViewModel.LiveGoodPackageMode.SEARCH) {
            viewModel.modeEvent.setValue(LiveGoodPackageRootViewModel.LiveGoodPackageMode.NORMAL)
            return true
        }
        return false
    }

    override val scene: String get() {
        return "Page_TCAudience"
    }
}
