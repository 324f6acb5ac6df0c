/*
 * Shows the credits home page: a RecyclerView of page sections under a transparent toolbar that
 * fades in as the list scrolls. onViewCreated sets up the toolbar and status bar margin,
 * subscribes to two view-model streams (the credit balance and the home page sections), and then
 * calls loadData, which requests both. The balance stream shows either the gold icon with the
 * amount or a "my credits" login prompt. The home page stream fills CreditsPageAdapter or shows
 * the empty or error view, and the first success from either stream builds the page once through
 * initViewOnce. The scroll offset becomes an alpha between 0 and 1 that drives the toolbar, the
 * status bar tint and the external listener, while dataRequested, viewInitialized and
 * skipNextReload tie loading to reloads and network state.
 */
package com.heytap.store.business.marketing.fragment

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.BarUtils
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.activity.InteralActivity
import com.heytap.store.business.marketing.adapter.interal.CreditsPageAdapter
import com.heytap.store.business.marketing.bean.CreditHomeBean
import com.heytap.store.business.marketing.bean.IntegralBaseEntity
import com.heytap.store.business.marketing.common.MarketingUserCenterProxy
import com.heytap.store.business.marketing.extension.applyStatusBarTint
import com.heytap.store.business.marketing.listener.IIntergalReturnTopListener
import com.heytap.store.business.marketing.util.MarketingContextGetter
import com.heytap.store.business.marketing.util.trackPageView
import com.heytap.store.business.marketing.util.trackSortClick
import com.heytap.store.business.marketing.viewmodel.InteralViewModel
import com.heytap.store.business.marketing.widget.ActionNestedScrollHelper
import com.heytap.store.business.marketing.widget.IMenuItemClickListener
import com.heytap.store.business.marketing.widget.NearToolbarMaintainer
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.CreditEntity
import com.heytap.store.usercenter.LoginCallBack
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.business.marketing.databinding.PfMarketingPointsLayoutBinding
import com.readystatesoftware.systembartint.SystemBarTintManager
import java.math.BigDecimal
import java.net.ConnectException
import java.net.UnknownHostException
import kotlin.jvm.JvmStatic
import kotlin.math.abs

/**
 * Implements IMenuItemClickListener so the toolbar maintainer can call back here; onViewCreated
 * passes this to bindPointsClickListener and onOptionsItemSelected passes it to bindMenuItemClick.
 */
class CreditsRootFragment :
    StoreBaseFragment<InteralViewModel, PfMarketingPointsLayoutBinding>(),
    IMenuItemClickListener {
    /**
     * Set only in newInstance; it receives credit results, credit errors and every alpha change,
     * so the host can follow the toolbar fade.
     */
    private var creditListener: IResponseCredit? = null

    private var toolbarMaintainer: NearToolbarMaintainer? = null
    private var backIcon: Drawable? = null
    /**
     * Created in onViewCreated from the host activity; applyAlpha tints the status bar only once
     * this is non-null.
     */
    var systemBarTintManager: SystemBarTintManager? = null
    private var pageAdapter: CreditsPageAdapter? = null

    // 标记是否已触发数据请求
    private var dataRequested = false

    // 标记页面视图是否已初始化过
    private var viewInitialized = false

    // 首次 onReload 时跳过加载
    private var skipNextReload = true

    // 滚动透明度，未滚动时为 0，最大为 1
    private var scrollAlpha = 0f

    /**
     * Shared by the back arrow and the credits mask, and both go through onBackClick, which acts
     * only on the back_iv id.
     */
    private val navigationClickListener = View.OnClickListener { v ->
        onBackClick(v)
    }

    private val returnTopListener = object : IIntergalReturnTopListener {
        override fun onReturnTop() {
            // no-op
        }

        // Scrolls the page list back to its first item and resets the fade to fully transparent,
        // telling the listener before applying the change locally.
        override fun onCloseReturnTop() {
            binding?.pageRv?.scrollToPosition(0)
            creditListener?.onAlphaChanged(0f)
            applyAlpha(0f)
        }
    }

    /**
     * Runs at most once through initViewOnce: on the first successful credits or home page result,
     * or on the not-logged-in credits error.
     */
    private fun initView() {
        showFragmentContentView()
        binding?.let { binding ->
            val toolbarLayout = binding.toolbarLayout
            toolbarLayout.visibility = View.VISIBLE
            //沉浸适配
            val layoutParams = toolbarLayout.layoutParams as ConstraintLayout.LayoutParams
            // Pushes the toolbar layout down by the status bar height so it starts below the
            // status bar.
            layoutParams.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)

            applyAlpha(0f)
            binding.backIv.setOnClickListener(navigationClickListener)
            binding.creditsMask.setOnClickListener(navigationClickListener)

            binding.pageRv.initLayoutManager()
            // The adapter is created only when fragmentManager is available; reload and onReload
            // load data again only while pageAdapter is still null.
            fragmentManager?.let { fragmentManager ->
                pageAdapter = CreditsPageAdapter(fragmentManager, returnTopListener)
            }
            binding.pageRv.setAdapter(pageAdapter)
            // Scroll events drive both the toolbar fade and the nested child list state in
            // nestedScrollListener.
            binding.pageRv.addOnScrollListener(nestedScrollListener)
        }
    }

    /**
     * Stores the alpha in scrollAlpha so onCreditError and onCreditLoaded can pick a text color
     * later; the toolbar and status bar are updated only while appBarLayout is present.
     */
    private fun applyAlpha(alpha: Float) {
        binding?.toolbarLayout?.visibility = View.GONE
        scrollAlpha = alpha
        if (binding?.appBarLayout != null) {
            toolbarMaintainer?.applyScrollAlpha(alpha, backIcon!!)
            if (systemBarTintManager != null) {
                context?.let { context ->
                    applyStatusBarTint(context, systemBarTintManager!!, alpha)
                }
            }
        }
    }

    private val nestedScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // Looks at the last attached child and, only when it is the category item and the adapter
        // holds a category holder, tells the helper whether the outer list counts as at its top.
        private fun updateNestedScroll(recyclerView: RecyclerView, newState: Int) {
            val holder =
                pageAdapter?.categoryViewHolder
            // childCount - 1 is the last attached child; with no children getChildAt returns null
            // and the method returns early.
            val position = recyclerView.childCount - 1
            val itemView: View = recyclerView.getChildAt(position) ?: return
            val viewHolder: RecyclerView.ViewHolder = recyclerView.getChildViewHolder(itemView)
            // 类型 2 为嵌套分类列表条目
            if (holder != null && viewHolder.itemViewType == 2) {
                val helper: ActionNestedScrollHelper? = pageAdapter?.categoryViewHolder?.nestedScrollHelper
                binding?.pageRv?.let {
                    if (helper != null) {
                        // True only when the child list cannot scroll up and the outer list is not
                        // at its end.
                        val isScrollTop = !(it.isChildRecyclerViewCanScrollUp() || it.isScrollEnd)
                        helper.onScrollTopChanged(isScrollTop)
                    }
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The idle state records the final nested state after a fling, while onScrolled keeps
            // it current during movement.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateNestedScroll(recyclerView, newState)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateNestedScroll(recyclerView, RecyclerView.SCROLL_STATE_DRAGGING)
            // Example: if dp2px(150f) is 450 px and the status bar is 75 px, total is 375; an
            // offset of 150 gives 0.40, and an offset of 600 gives 1.60, which is then clamped to
            // 1.
            val dist = recyclerView.computeVerticalScrollOffset()
            val total = SizeUtils.dp2px(150f) - BarUtils.getStatusBarHeight()
            // Division rounds half up to two decimals, and total must be positive because
            // BigDecimal.divide throws on a zero divisor.
            var alpha = BigDecimal(abs(dist)).divide(BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP).toFloat()
            if (alpha > 1f) alpha = 1f

            applyAlpha(alpha)
            creditListener?.onAlphaChanged(alpha)
        }
    }

    /**
     * When online, shows the loading view, asks the view model for both the home page and the
     * credit balance, and marks data as requested.
     */
    private fun loadData() {
        //无网网络提示
        if (NetworkUtils.isConnected(requireActivity().applicationContext)) {
            showLoadingView()
            viewModel.setCreditHomePageId()
            viewModel.setCreditsValueId()
            dataRequested = true
        } else if (!dataRequested) {
            showNetWorkErrorView()
            // Clearing the flag here lets the next onReload actually retry the load after the
            // offline error.
            skipNextReload = false
        }
    }

    private fun initViewOnce() {
        // Both observers call this, so the flag stops a second initView from creating another
        // adapter and adding the scroll listener again.
        if (viewInitialized) return
        viewInitialized = true
        initView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered on attach and removed in onDetach, so the network listener lives exactly as
        // long as the attachment.
        NetworkUtils.registerNetworkStatusChangedListener(networkObserver)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override val layoutId: Int
        get() = R.layout.pf_marketing_points_layout

    override fun createViewModel(): InteralViewModel {
        return getFragmentScopeViewModel(InteralViewModel::class.java)
    }

    override fun onDetach() {
        super.onDetach()
        NetworkUtils.unregisterNetworkStatusChangedListener(networkObserver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Delegates to the maintainer, which reports taps back through onMenuItemClick.
        toolbarMaintainer?.bindMenuItemClick(item, this)
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every tag opens the credit history; the tag value is not checked.
     */
    override fun onMenuItemClick(tag: Int) {
        openCreditHistory()
    }

    override fun onReload() {
        super.onReload()
        // The first call is swallowed while skipNextReload is still true; after that, data loads
        // only if no adapter exists yet.
        if (skipNextReload) {
            skipNextReload = false
            return
        }
        if (pageAdapter == null) {
            loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the host activity and must exist before applyAlpha can tint the status bar.
        systemBarTintManager = SystemBarTintManager(activity)

        binding?.let { binding ->
            //沉浸适配
            val layoutParams = binding.appBarLayout.layoutParams
            // Uses a nullable cast, so a parent with other layout params just skips the status bar
            // margin.
            val lp = layoutParams as? ConstraintLayout.LayoutParams
            if (lp != null) {
                lp.setMargins(
                    lp.leftMargin,
                    BarUtils.getStatusBarHeight(),
                    lp.rightMargin,
                    lp.bottomMargin
                )
            }
            // Hides the built-in title view; the visible text is set later through the
            // maintainer's setText.
            binding.toolbar.getCOUITitleTextView()?.apply {
                visibility = View.GONE
            }
            binding.toolbar.apply {
                setBackgroundColor(Color.TRANSPARENT)
            }
            binding.appBarLayout.apply {
                setBackgroundColor(Color.TRANSPARENT)
            }
            val toolbar = binding.toolbar
            val maintainer = NearToolbarMaintainer(binding.toolbar)
            maintainer.setTitle(
                resources
                    .getString(R.string.pf_marketing_interal)
            )
            maintainer.bindPointsClickListener(this)
            toolbarMaintainer = maintainer
            backIcon =
                ResourcesUtils.getDrawable(R.drawable.pf_marketing_base_back_arrow_white)
            // Tints the back arrow white with SRC_ATOP and installs it as the navigation icon; the
            // same drawable is later passed to applyScrollAlpha.
            backIcon?.let { icon ->
                context?.let { ctx ->
                    icon.setColorFilter(
                        ContextCompat.getColor(ctx, R.color.store_white),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
                // Color 0 is fully transparent ARGB, so the toolbar's own title text is invisible.
                toolbar.setTitleTextColor(0)
                toolbar.navigationIcon = icon
            }
            toolbar.setNavigationOnClickListener { v ->
                onNavigationClick(v)
            }
        }
        viewModel.credits.observe(viewLifecycleOwner) { result ->
            when (result) {
                is IntegralBaseEntity.Error -> {
                    creditListener?.onCreditError(result.e)
                    // Matches the exact not-logged-in message; any other error hides the gold
                    // icon, the mask and the amount.
                    if (result.e?.message == "获取积分失败,用户未登陆") {
                        // Builds the page even for a logged-out user, then shows the mask and a
                        // white "my credits" label instead of a number.
                        initViewOnce()
                        binding?.let { binding ->
                            binding.gold.visibility = View.GONE
                            binding.creditsMask.visibility = View.VISIBLE
                            binding.myIntegral.visibility = View.VISIBLE
                            binding.myIntegral.alpha = 1f
                            binding.myIntegral.setTextColor(
                                MarketingContextGetter.getApplicationContext().getColor(R.color.store_white)
                            )
                            binding.myIntegral.text =
                                getString(R.string.pf_marketing_my_credits)
                        }
                    } else {
                        binding?.let { binding ->
                            binding.gold.visibility = View.GONE
                            binding.creditsMask.visibility = View.GONE
                            binding.myIntegral.visibility = View.GONE
                        }
                    }
                }
                is IntegralBaseEntity.Success -> {
                    initViewOnce()
                    val data = result.data
                    // A success whose payload is not a CreditEntity hides the balance views and
                    // returns without notifying the listener.
                    if (data !is CreditEntity) {
                        binding?.let { binding ->
                            binding.gold.visibility = View.GONE
                            binding.myIntegral.visibility = View.GONE
                        }
                        return@observe
                    } else {
                        creditListener?.onCreditLoaded(data)
                        binding?.let { binding ->
                            binding.gold.visibility = View.VISIBLE
                            binding.myIntegral.visibility = View.VISIBLE
                            binding.myIntegral.text = data.getAmount().toString()
                        }
                    }

                }
            }
        }
        viewModel.creditHomePage.observe(viewLifecycleOwner) { result ->
            when (result) {
                is IntegralBaseEntity.Error -> {
                    // Connection and unknown-host failures show the network error view; every
                    // other error shows the generic error view.
                    if (result.e is ConnectException || result.e is UnknownHostException) {
                        showNetWorkErrorView()
                    } else {
                        showErrorView()
                    }
                }

                is IntegralBaseEntity.Success -> {
                    initViewOnce()
                    val dataResults: List<CreditHomeBean>? = result.data
                    // A null list and an empty list both show the empty view; otherwise the list
                    // is handed to the adapter.
                    if (dataResults == null || dataResults.isEmpty()) {
                        showEmptyView()
                    } else {
                        pageAdapter?.setNewData(dataResults)
                    }
                }
            }

        }
        loadData()
        trackPageView()
    }

    /**
     * Holds either the "my credits" label or the amount string, and openCreditHistory compares it
     * with the label to decide whether login is needed.
     */
    private var toolbarTitleText = ""
    /**
     * Reacts only to the not-logged-in message, switching the toolbar to the label with menu type
     * 103; null and other exceptions are ignored.
     */
    fun onCreditError(exception: Exception?) {
        if (exception != null && "获取积分失败,用户未登陆" == exception.message) {
            toolbarTitleText = getString(R.string.pf_marketing_my_credits)
            toolbarMaintainer?.setMenuType(103)
            val textColor = MarketingContextGetter.getApplicationContext().getColor(
                if (scrollAlpha < 0.45f) {
                    R.color.store_white
                } else {
                    R.color.store_black
                }
            )
            toolbarMaintainer!!.setText(toolbarTitleText, textColor)
        }
    }

    /**
     * Shows the amount as toolbar text with menu type 105 and uses the same 0.45 color rule;
     * without a maintainer only the stored text changes.
     */
    fun onCreditLoaded(entity: CreditEntity) {
        toolbarTitleText = entity.getAmount().toString()

        toolbarMaintainer?.let {
            it.setMenuType(105)
            val textColor = MarketingContextGetter.getApplicationContext().getColor(
                if (scrollAlpha < 0.45f) {
                    R.color.store_white
                } else {
                    R.color.store_black
                }
            )
            toolbarMaintainer!!.setText(toolbarTitleText, textColor)
        }
    }

    override fun reload() {
        super.reload()
        // Same guard as onReload: data is requested only while no adapter exists.
        if (pageAdapter == null) {
            loadData()
        }
    }

    /**
     * An empty title becomes the detail string, and the toolbar is made fully transparent when the
     * host InteralActivity reports shouldHideToolbar; an existing title is kept.
     */
    fun setToolbarTitle() {
        binding?.toolbar?.let {
            val text = it.title
            if (text == null || text.isEmpty()) {
                it.title = resources.getString(R.string.pf_marketing_detial)
                val interalActivity = activity as? InteralActivity
                if (interalActivity != null && interalActivity.shouldHideToolbar()) {
                    it.alpha = 0f
                }
            } else {
                it.title = it.title
            }
        }
    }

    private fun onNavigationClick(v: View) {
        activity?.finish()
    }

    private fun onBackClick(v: View) {
        // Only back_iv finishes the host, and only when the context is an AppCompatActivity; the
        // other ids take no action.
        when (v.id) {
            R.id.back_iv -> {
                if (context is AppCompatActivity) {
                    (context as AppCompatActivity).finish()
                }
            }

            R.id.my_integral, R.id.gold -> {}
            else -> {}
        }
    }


    /**
     * Sends the click tracking first. If the toolbar shows the label, meaning logged out, the user
     * logs in first, and the history opens only on success and is followed by a credit refresh;
     * otherwise the history opens directly.
     */
    private fun openCreditHistory() {
        trackSortClick(3, "", "")
        if (getString(R.string.pf_marketing_my_credits) == toolbarTitleText) {
            MarketingUserCenterProxy.userService()?.let { userCenter ->
                userCenter.loginIfNeeded(true, object : LoginCallBack {
                    override fun loginSuccess(account: AccountInfo) {
                        context?.let {
                            MarketingUserCenterProxy.userService()?.startCreditHistoryActivity(it)
                        }
                        refreshCredits()
                    }

                    // A failed login leaves the page unchanged.
                    override fun loginFailed() {}
                })
            }
        } else {
            context?.let {
                MarketingUserCenterProxy.userService()?.startCreditHistoryActivity(it)
            }
        }
    }

    /**
     * Opts into the base fragment's loading view, which loadData shows before requesting data.
     */
    override val needLoadingView: Boolean
        get() = true

    fun refreshCredits() {
        // Requests the balance again with argument 2, while loadData uses the no-argument form.
        viewModel.setCreditsValueId(2)
    }

    companion object {
        /**
         * 创建积分页面
         *
         * @param arguments 参数
         * @param listener  回调
         */
        @JvmStatic
        fun newInstance(arguments: Bundle?, listener: IResponseCredit?): CreditsRootFragment {
            // This is the only place the credit listener is set, and the arguments bundle is
            // stored as given.
            val f = CreditsRootFragment()
            f.creditListener = listener
            f.arguments = arguments
            return f
        }
    }
}
